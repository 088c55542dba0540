package app.quran.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.renlanex.alquran_tamil.R;

public final class UpdateSnackbarHelper {
    public static j7.b_2 banner;
    public static final Presenter presenter = new Presenter();

    public static final class Presenter {
        /**
         * Needs an activity with a coordinator_layout view, otherwise the cast fails. The length
         * -2 keeps the snackbar shown until it is acted on or dismissed.
         */
        public final void showUpdateSnackbar(Activity activity) {
            View findViewById = activity.findViewById(R.id.coordinator_layout);
            Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById, activity.getString(R.string.message_update_downloaded), -2);
            String string = activity.getString(R.string.btn_activate);
            AppUpdateClickListener listener = AppUpdateClickListener.INSTANCE;
            Button actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
            // Shows the action button only when there is a label for it
            if (!TextUtils.isEmpty(string)) {
                snackbar.r = true;
                actionView.setVisibility(0);
                actionView.setText(string);
                // The click goes through c7.g_2 together with the snackbar, and uses the shared
                // AppUpdateClickListener.
                actionView.setOnClickListener(new c7.g_2(snackbar, listener, 0));
            } else {
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                snackbar.r = false;
            }
            snackbar.l();
        }
    }
}
