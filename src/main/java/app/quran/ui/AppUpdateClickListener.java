package app.quran.ui;

import android.view.View;

/**
 * Completes a downloaded in-app update when its snackbar action is tapped.
 */
public final class AppUpdateClickListener implements View.OnClickListener {
    public final static AppUpdateClickListener INSTANCE = new AppUpdateClickListener();

    @Override
    public final void onClick(View view) {
        // The manager must be set before this click, or the handler throws.
        j7.b_2 appUpdateManager = UpdateSnackbarHelper.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.c();
        } else {
            l2.a_2.f("appUpdateManager");
            throw null;
        }
    }
}
