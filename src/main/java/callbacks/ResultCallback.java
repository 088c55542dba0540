/*
 * Handles the result of acknowledging a purchase through Play Billing. On success it shows, on the
 * main thread, a non-cancellable dialog with only an OK button; that button's listener gets the
 * dialog and the activity so it can restart the app from the splash screen. Any other result shows
 * nothing.
 */
package callbacks;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import app.quran.ui.RestartSplashClickListener;

/**
 * Answer to the acknowledge request of a verified purchase: once acknowledged, a dialog offers to
 * restart the app from the splash screen so every screen picks up the premium status.
 */
public final class ResultCallback implements AcknowledgePurchaseResponseListener {
    public final Activity activity;

    public ResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // 0 is the billing library's OK response code; any error response returns here with no
        // dialog.
        if (result.getResponseCode() != 0) {
            return;
        }
        // View and dialog work must run on the main thread, whichever thread delivers the billing
        // response.
        activity.runOnUiThread(() -> {
            View view = View.inflate(activity, R.layout.view_dialog_general, null);
            // The dialog is created but not yet shown, so it can be handed to the restart listener
            // before show().
            AlertDialog dialog = new MaterialAlertDialogBuilder(activity).setView(view).setCancelable(false).create();
            ((MaterialTextView) view.findViewById(R.id.dialog_title)).setText(R.string.settings_app_status_premium);
            ((MaterialTextView) view.findViewById(R.id.dialog_message)).setText(R.string.message_success);
            MaterialButton restart = view.findViewById(R.id.dialog_btn_positive);
            restart.setText(R.string.btn_ok);
            restart.setOnClickListener(new RestartSplashClickListener(dialog, activity));
            // With the negative button hidden and cancelling turned off, OK is the only way to
            // close the dialog.
            view.findViewById(R.id.dialog_btn_negative).setVisibility(View.GONE);
            dialog.show();
        });
    }
}
