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
    public DownloadCancelClickListener(QuranMp3TrackActivity quranMp3TrackActivity, FrameLayout frameLayout, AlertDialog alertDialog) {
        this.activity = quranMp3TrackActivity;
        this.progressContainer = frameLayout;
        this.dialog = alertDialog;
    }
    public final FrameLayout progressContainer;
    public final AlertDialog dialog;
    public final QuranMp3TrackActivity activity;
    @Override
    public final void onClick(View view) {
        QuranMp3TrackActivity quranMp3TrackActivity = activity;
        ViewGroup viewGroup = progressContainer;
        AlertDialog alertDialog = dialog;
        // The progress text is reset to zero percent before the layout is hidden, so the next
        // download starts from a clean display.
        ConstraintLayout constraintLayout = (ConstraintLayout) quranMp3TrackActivity.findViewById(R.id.quran_mp3_track_download_progress_layout);
        ((MaterialTextView) quranMp3TrackActivity.findViewById(R.id.quran_mp3_track_download_tv_progress)).setText(quranMp3TrackActivity.getString(R.string.quran_mp3_track_message_download_zero_percent));
        constraintLayout.setVisibility(8);
        viewGroup.removeAllViews();
        alertDialog.dismiss();
        // The service is told to cancel only while a download is running. Otherwise the click just
        // resets the UI and closes the dialog.
        if (quranMp3TrackActivity.isDownloading) {
            QuranMp3ServiceDownload quranMp3ServiceDownload = quranMp3TrackActivity.quranMp3ServiceDownload;
            if (quranMp3ServiceDownload != null) {
                quranMp3ServiceDownload.cancelDownload();
                Toast.makeText(quranMp3TrackActivity, quranMp3TrackActivity.getString(R.string.quran_mp3_track_message_download_canceled), 0).show();
                return;
            }
            // A download marked as running with no service bound ends here. The method always
            // throws after reporting the field name.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("quranMp3ServiceDownload");
            throw null;
        }
    }
}
