/*
 * Holds a static AppUpdateManager slot and a single shared Presenter. The Presenter shows an
 * indefinite snackbar announcing that an update has downloaded, with an activate action wired to
 * the shared AppUpdateClickListener.INSTANCE. Because of LENGTH_INDEFINITE, the snackbar stays
 * until the action is tapped or it is dismissed.
 */
package app.quran.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.renlanex.alquran_tamil.R;

public final class UpdateSnackbarHelper {
    public static AppUpdateManager appUpdateManager;
    public static final Presenter presenter = new Presenter();

    public static final class Presenter {
        public final void showUpdateSnackbar(Activity activity) {
            // The activity's layout must contain coordinator_layout as a CoordinatorLayout,
            // otherwise the cast fails.
            View findViewById = activity.findViewById(R.id.coordinator_layout);
            Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById, activity.getString(R.string.message_update_downloaded), Snackbar.LENGTH_INDEFINITE);
            String string = activity.getString(R.string.btn_activate);
            AppUpdateClickListener listener = AppUpdateClickListener.INSTANCE;
            // Shows the action button only when there is a label for it
            snackbar.setAction(string, listener);
            snackbar.show();
        }
    }
}
