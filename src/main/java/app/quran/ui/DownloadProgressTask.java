/*
 * Resets one track row's download display after a download ends: the progress text returns to the
 * zero-percent message, the progress layout is hidden, and the activity's track adapter is
 * refreshed. It touches views, so it has to run on the main thread.
 */
package app.quran.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressTask implements Runnable {
    public final MaterialTextView v;
    public final QuranMp3TrackActivity activity;
    public final ConstraintLayout layout;
    public final int position;

    public DownloadProgressTask(MaterialTextView progressText, QuranMp3TrackActivity activity, ConstraintLayout layout, int position) {
        this.v = progressText;
        this.activity = activity;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void run() {
        TextView v = this.v;
        QuranMp3TrackActivity activity = this.activity;
        View layout = this.layout;
        int position = this.position;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        v.setText(activity.getString(R.string.quran_mp3_track_message_download_zero_percent));
        layout.setVisibility(View.GONE);
        RecyclerView.Adapter adapterTrack = activity.trackAdapter;
        // If the activity has not yet created its track adapter, this throws the
        // uninitialized-property exception after the views were already reset.
        if (adapterTrack == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterTrack");
            throw null;
        }
        // The whole list is refreshed, since a search may have moved the surah to another row.
        adapterTrack.notifyDataSetChanged();
    }
}
