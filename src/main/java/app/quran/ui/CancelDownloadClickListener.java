/*
 * Asks the user to confirm cancelling a download in a non-cancellable dialog built from the
 * general dialog layout. The shared dialog banner ad is moved into the dialog's banner slot. Both
 * buttons get listeners that receive that slot and the shown dialog: yes goes to
 * DownloadCancelClickListener along with the activity, and no goes to MultiTargetClickListener
 * with kind 1.
 */
package app.quran.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.R;

/**
 * The "x" of the download progress: asks for confirmation in the general dialog, with the dialog
 * banner; yes cancels the download, no closes the dialog.
 */
public final class CancelDownloadClickListener implements View.OnClickListener {
    public final QuranMp3TrackActivity activity;

    public CancelDownloadClickListener(QuranMp3TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        View dialogView = View.inflate(activity, R.layout.view_dialog_general, null);
        ((MaterialTextView) dialogView.findViewById(R.id.dialog_title)).setText(activity.getString(R.string.quran_mp3_track_dialog_cancel_title));
        ((MaterialTextView) dialogView.findViewById(R.id.dialog_message)).setText(activity.getString(R.string.quran_mp3_track_dialog_cancel_message));
        MaterialButton btnYes = dialogView.findViewById(R.id.dialog_btn_positive);
        MaterialButton btnNo = dialogView.findViewById(R.id.dialog_btn_negative);
        btnYes.setText(activity.getString(R.string.btn_yes));
        btnNo.setText(activity.getString(R.string.btn_no));

        FrameLayout dialogBannerAdContainer = dialogView.findViewById(R.id.dialog_banner_ad);
        AdView banner = AdManager.dialogBannerAd;
        if (banner != null) {
            // the shared banner may still sit in an earlier dialog
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            // Without the removal above, addView would throw IllegalStateException, because a view
            // can have only one parent.
            dialogBannerAdContainer.addView(banner);
        }

        // setCancelable(false) blocks back presses and outside taps, so the dialog can only be
        // closed with its two buttons. show() returns the dialog, which both button listeners
        // below need.
        AlertDialog confirmDialog = new MaterialAlertDialogBuilder(activity).setView(dialogView).setCancelable(false).show();
        btnYes.setOnClickListener(new DownloadCancelClickListener(activity, dialogBannerAdContainer, confirmDialog));
        btnNo.setOnClickListener(new MultiTargetClickListener(dialogBannerAdContainer, confirmDialog, 1));
    }
}
