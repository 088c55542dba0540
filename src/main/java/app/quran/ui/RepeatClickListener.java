package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles repeat playback, keeping the in-memory flag, the stored "repeat" value, the icon and the
 * toast in step.
 */
public final class RepeatClickListener implements View.OnClickListener {
    public final QuranMp3Activity activity;

    public RepeatClickListener(QuranMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QuranMp3Activity this$0 = this.activity;
        int i = QuranMp3Activity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The prefs must exist before anything changes; otherwise it throws before the flag is
        // touched.
        SharedPreferences sharedPreferences = this$0.audioPrefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            // The flag is flipped before the button is checked, so a missing button throws with
            // the flag already changed and nothing written.
            if (this$0.isRepeat) {
                this$0.isRepeat = false;
                spEditor.putBoolean("repeat", false);
                ImageView imageView = this$0.repeatButton;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_baseline_repeat_24);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(this$0.getString(R.string.quran_mp3_repeat));
                    stringBuilder.append(" OFF");
                    Toast.makeText(this$0, stringBuilder.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRepeat");
                    throw null;
                }
            } else {
                this$0.isRepeat = true;
                spEditor.putBoolean("repeat", true);
                ImageView imageView2 = this$0.repeatButton;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_baseline_repeat_on_24);
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(this$0.getString(R.string.quran_mp3_repeat));
                    stringBuilder2.append(" ON");
                    Toast.makeText(this$0, stringBuilder2.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnRepeat");
                    throw null;
                }
            }
            // apply() writes in the background, so a read straight after may still see the old
            // value.
            spEditor.apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spAudio");
        throw null;
    }
}
