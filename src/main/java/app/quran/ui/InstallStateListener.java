package app.quran.ui;

import android.app.Activity;

import com.google.android.play.core.install.InstallState;

/**
 * Shows the update-ready message once an in-app update finishes downloading.
 */
public final class InstallStateListener implements s7.a_2 {
    public final Activity context;

    public InstallStateListener(Activity activity) {
        this.context = activity;
    }

    /**
     * Only status 11 reacts; all other install states are ignored.
     */
    @Override
    public final void a(Object obj) {
        Activity activity = this.context;
        InstallState installState = (InstallState) obj;
        l2.a_2.d(activity, "$context");
        l2.a_2.d(installState, "p0");
        // 11: the update has finished downloading
        if (installState.c() == 11) {
            UpdateSnackbarHelper.INSTANCE.notifyUpdateDownloaded(activity);
        }
    }
}
