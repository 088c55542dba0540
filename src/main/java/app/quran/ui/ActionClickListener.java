/*
 * Routes clicks from three different screens through one listener. The action code picked at
 * construction decides whether target is treated as the about screen, the audio player or the
 * favorites player, and onClick casts target to that type. Code 0 opens the open-source licenses
 * list. Code 1 flips the player's shuffle state in memory, in its preferences and on its button.
 * Any other code starts or pauses playback in the favorites screen's service. The code and the
 * target type must match, or the cast throws ClassCastException on the first click.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.renlanex.alquran_tamil.AboutActivity;
import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.QuranMp3FavoriteActivity;
import com.renlanex.alquran_tamil.QuranMp3Service;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk tombol aksi (about, shuffle, favorite play) pada berbagai activity
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 are explicit, and every other value falls to the
     * favorites branch.
     */
    public final int action;
    /**
     * Held as the common base type and cast per branch, so one field serves all three screens.
     */
    public final AppCompatActivity target;
    public ActionClickListener(AppCompatActivity item, int index) {
        this.action = index;
        this.target = item;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                Context aboutActivity = (AboutActivity) target;
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                // Buka halaman lisensi open source (OSS Licenses)
                aboutActivity.startActivity(new Intent(aboutActivity, OssLicensesMenuActivity.class));
                return;
            case 1:
                QuranMp3Activity player = (QuranMp3Activity) target;
                Intrinsics.checkNotNullParameter(player, "this$0");
                // Toggle shuffle mode dan update icon serta preferensi
                SharedPreferences preferences = player.audioPrefs;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spAudio");
                    throw null;
                }
                SharedPreferences.Editor editor = preferences.edit();
                StringBuilder builder;
                String suffix;
                // The in-memory flag is read first and decides every later step: true becomes
                // false with the plain shuffle icon and an OFF toast, and false becomes true with
                // the shuffle_on icon and an ON toast.
                if (player.isShuffle) {
                    player.isShuffle = false;
                    editor.putBoolean("shuffle", false);
                    ImageView shuffleButton = player.shuffleButton;
                    if (shuffleButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnShuffle");
                        throw null;
                    }
                    shuffleButton.setImageResource(R.drawable.ic_baseline_shuffle_24);
                    builder = new StringBuilder();
                    builder.append(player.getString(R.string.quran_mp3_shuffle));
                    suffix = " OFF";
                } else {
                    player.isShuffle = true;
                    editor.putBoolean("shuffle", true);
                    ImageView shuffleButton = player.shuffleButton;
                    if (shuffleButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnShuffle");
                        throw null;
                    }
                    shuffleButton.setImageResource(R.drawable.ic_baseline_shuffle_on_24);
                    builder = new StringBuilder();
                    builder.append(player.getString(R.string.quran_mp3_shuffle));
                    suffix = " ON";
                }
                // The toast text is the localized shuffle label plus the chosen suffix, e.g. the
                // label followed by " ON". apply() then writes the flag asynchronously, while the
                // in-memory field already holds the new state.
                Toast.makeText(player, builder.append(suffix).toString(), Toast.LENGTH_SHORT).show();
                editor.apply();
                return;
            default:
                QuranMp3FavoriteActivity favoriteActivity = (QuranMp3FavoriteActivity) target;
                Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
                // Toggle play/pause audio untuk item favorit
                if (!favoriteActivity.isPlaying() && !favoriteActivity.isPaused()) {
                    QuranMp3Service service = favoriteActivity.quranMp3Service;
                    if (service == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                        throw null;
                    }
                    service.play(favoriteActivity.getCurrentMode(), 1);
                } else {
                    QuranMp3Service service = favoriteActivity.quranMp3Service;
                    if (service == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("quranMp3Service");
                        throw null;
                    }
                    service.pause();
                }
                return;
        }
    }
}
