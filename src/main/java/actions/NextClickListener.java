package actions;

import android.view.View;

import com.renlanex.alquran_tamil.QuranMp3Activity;

import java.util.ArrayList;

import app.quran.ui.MyAppData;

/**
 * The player's "next" button, the mirror of "previous" (PlayerOrStoreClickListener kind 0): from
 * the surah list the next surah's first ayat, from favourites the next favourite's; both wrap
 * around.
 */
public final class NextClickListener implements View.OnClickListener {
    public final QuranMp3Activity activity;

    /**
     * The source is passed to play unchanged, so the next track stays in the same list as the
     * current one.
     */
    public NextClickListener(QuranMp3Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when bound and a track is playing or paused.
        if (activity.serviceBound && (activity.isPlaying() || activity.isPaused())) {
            int from = activity.getLastPlayFrom();
            int next;
            if (from == 0) {
                // LIST_SURAH_START_AYAT is 0-based, so index lastPlaySurah is the next surah; 114 wraps to 1.
                next = MyAppData.LIST_SURAH_START_AYAT.get(activity.getLastPlaySurah() < 114 ? activity.getLastPlaySurah() : 0);
            } else {
                ArrayList<Integer> list = activity.quranMp3Service.listFavoriteStartAyat();
                int index = activity.getLastPlaySurahFavorite();
                // Example: with three favourites, index 0 gives list.get(1) and index 2 wraps
                // round to list.get(0).
                next = list.get(index < list.size() - 1 ? index + 1 : 0);
            }
            activity.quranMp3Service.play(next, from);
        }
    }
}
