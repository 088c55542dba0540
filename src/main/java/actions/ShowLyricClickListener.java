package actions;

import android.view.View;

import com.renlanex.alquran_tamil.QuranMp3Activity;

/**
 * The player's "show lyric" button: opens the lyric settings sheet, where lyrics are turned on.
 */
public final class ShowLyricClickListener implements View.OnClickListener {
    public final QuranMp3Activity activity;

    public ShowLyricClickListener(QuranMp3Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No bound or playing check here, unlike the play/pause and next buttons.
        activity.showLyricSettings();
    }
}
