package listener;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;

/**
 * The mini player's title on the track list: returns to the player, reusing one already on the
 * back stack (as PlayerOrStoreClickListener kind 1 does from the favourites).
 */
public final class MiniPlayerClickListener implements View.OnClickListener {
    public final QuranMp3TrackActivity activity;
    // kind is the number the caller passes; there is only this one action
    public MiniPlayerClickListener(QuranMp3TrackActivity activity, int kind) {
        // kind is not stored; every instance does the same thing.
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, QuranMp3Activity.class);
        // Without CLEAR_TOP, each tap would stack another player on top of the track list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
