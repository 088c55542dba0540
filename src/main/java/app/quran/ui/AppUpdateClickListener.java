/*
 * A single shared click handler that tells the Play Core update manager, kept in a static field of
 * the snackbar helper, to install an update that has already downloaded.
 */
package app.quran.ui;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateClickListener implements View.OnClickListener {
    public final static AppUpdateClickListener INSTANCE = new AppUpdateClickListener();

    @Override
    public final void onClick(View view) {
        AppUpdateManager appUpdateManager = UpdateSnackbarHelper.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
    }
}
