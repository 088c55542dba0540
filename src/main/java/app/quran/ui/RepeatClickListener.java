/*
 * Toggles repeat mode for the MP3 player. Each click flips the activity's isRepeat flag, saves the
 * new value under repeat in the audio preferences, swaps the repeat icon, and shows a short toast
 * with the localized repeat label followed by ON or OFF. Both branches take the same steps with
 * opposite values, and the editor is applied once after whichever branch ran.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

public final class RepeatClickListener implements View.OnClickListener {
    public final QuranMp3Activity activity;

    public RepeatClickListener(QuranMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QuranMp3Activity player = this.activity;
        int i = QuranMp3Activity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(player, "this$0");
        SharedPreferences sharedPreferences = player.audioPrefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            // The new state is the opposite of the current one: true becomes false with the plain
            // icon, and false becomes true with the on icon.
            if (player.isRepeat) {
                player.isRepeat = false;
                spEditor.putBoolean("repeat", false);
                // The flag and the editor change are made before this null check; if repeatButton
                // is null the exception skips apply(), so the stored preference keeps its old
                // value while isRepeat has already flipped.
                ImageView imageView = player.repeatButton;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_baseline_repeat_24);
                    // If the label resource reads Repeat, this builds Repeat OFF; the ON branch
                    // builds Repeat ON the same way.
                    StringBuilder offMessage = new StringBuilder();
                    offMessage.append(player.getString(R.string.quran_mp3_repeat));
                    offMessage.append(" OFF");
                    Toast.makeText(player, offMessage.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRepeat");
                    throw null;
                }
            } else {
                player.isRepeat = true;
                spEditor.putBoolean("repeat", true);
                ImageView repeatIcon = player.repeatButton;
                if (repeatIcon != null) {
                    repeatIcon.setImageResource(R.drawable.ic_baseline_repeat_on_24);
                    StringBuilder onMessage = new StringBuilder();
                    onMessage.append(player.getString(R.string.quran_mp3_repeat));
                    onMessage.append(" ON");
                    Toast.makeText(player, onMessage.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRepeat");
                    throw null;
                }
            }
            // A single apply() commits whichever branch's putBoolean ran; it writes
            // asynchronously.
            spEditor.apply();
            return;
        }
        // Thrown when audioPrefs is null, before any state has changed.
        Intrinsics.throwUninitializedPropertyAccessException("spAudio");
        throw null;
    }
}
