package actions;

import android.view.View;

import com.renlanex.alquran_tamil.SettingsActivity;

import app.quran.ui.UpdateSnackbarHelper;
import update.UpdateInfoListener;

/**
 * "Check for update" in the settings: asks the update manager MainActivity keeps in
 * UpdateSnackbarHelper for the update info again, and acts on it as at start (an available update
 * starts the update flow, a downloaded one shows the install snackbar on this screen).
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public UpdateClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The info arrives asynchronously, and only a success listener is added, so a failed
        // request shows nothing. appUpdateManager must already be set, or this throws.
        UpdateSnackbarHelper.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(activity));
    }
}
