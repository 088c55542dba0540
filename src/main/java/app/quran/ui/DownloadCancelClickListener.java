/*
 * Cancels an MP3 download from a confirmation dialog. It resets the track screen's progress text
 * to the zero-percent string, hides the progress layout, empties the container it was given and
 * closes the dialog. Only after that, and only if the activity's isDownloading flag is set, does
 * it tell the download service to stop and show a short toast. The listener keeps no state of its
 * own and works entirely on fields and views owned by QuranMp3TrackActivity.
 */
package app.quran.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranMp3ServiceDownload;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.R;

public final class DownloadCancelClickListener implements View.OnClickListener {
    public DownloadCancelClickListener(QuranMp3TrackActivity activity, FrameLayout bannerContainer, AlertDialog alertDialog) {
        this.activity = activity;
        this.progressContainer = bannerContainer;
        this.dialog = alertDialog;
    }
    public final FrameLayout progressContainer;
    public final AlertDialog dialog;
    public final QuranMp3TrackActivity activity;
    @Override
    public final void onClick(View view) {
        QuranMp3TrackActivity trackActivity = activity;
        ViewGroup bannerContainer = progressContainer;
        AlertDialog alertDialog = dialog;
        // Both views are looked up on every click, so the activity's current layout must contain
        // both IDs. A missing view gives a null and fails on the calls below.
        ConstraintLayout progressLayout = (ConstraintLayout) trackActivity.findViewById(R.id.quran_mp3_track_download_progress_layout);
        ((MaterialTextView) trackActivity.findViewById(R.id.quran_mp3_track_download_tv_progress)).setText(trackActivity.getString(R.string.quran_mp3_track_message_download_zero_percent));
        progressLayout.setVisibility(View.GONE);
        bannerContainer.removeAllViews();
        alertDialog.dismiss();
        // With no download running, the UI is still reset and the dialog closed, but nothing is
        // cancelled and no toast appears.
        if (trackActivity.isDownloading) {
            QuranMp3ServiceDownload quranMp3ServiceDownload = trackActivity.quranMp3ServiceDownload;
            if (quranMp3ServiceDownload != null) {
                quranMp3ServiceDownload.cancelDownload();
                Toast.makeText(trackActivity, trackActivity.getString(R.string.quran_mp3_track_message_download_canceled), Toast.LENGTH_SHORT).show();
                return;
            }
            // The isDownloading flag is set but there is no service reference, so this throws
            // after the UI has already been reset and the dialog dismissed.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("quranMp3ServiceDownload");
            throw null;
        }
    }
}
