package update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.quran.ui.UpdateSnackbarHelper;

/**
 * Acts on the update info MainActivity asks for at start: an available update starts the flexible
 * update flow (InstallStateListener then reports its download), and an update already downloaded
 * shows the snackbar that installs it.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    /**
     * Passed back with the flow's result; it must not clash with other request codes the activity
     * handles.
     */
    private static final int REQUEST_CODE_UPDATE = 17;

    public final Activity activity;

    public UpdateInfoListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Checked first, so a finished download is offered for install instead of starting a new
        // flow.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            UpdateSnackbarHelper.presenter.showUpdateSnackbar(activity);
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                UpdateSnackbarHelper.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), REQUEST_CODE_UPDATE);
            } catch (IntentSender.SendIntentException e) {
                // A failure to start the flow is only logged; the user sees nothing.
                e.printStackTrace();
            }
        }
    }
}
