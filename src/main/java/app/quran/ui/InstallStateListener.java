/*
 * Watches Play Core install state changes for an in-app update and, once the update has
 * downloaded, asks the shared snackbar presenter to show its prompt in the captured activity.
 */
package app.quran.ui;

import android.app.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import kotlin.jvm.internal.Intrinsics;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final Activity context;

    public InstallStateListener(Activity activity) {
        this.context = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        Activity activity = this.context;
        Intrinsics.checkNotNullParameter(activity, "$context");
        Intrinsics.checkNotNullParameter(installState, "p0");
        // 11: the update has finished downloading
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            UpdateSnackbarHelper.presenter.showUpdateSnackbar(activity);
        }
    }
}
