/*
 * Radio group listener for the lyric type setting. It writes "arabic" or "translation" into a
 * shared ObjectRef, then asks the activity to refresh its lyric view with the current enabled flag
 * and that type.
 */
package app.quran.ui;

import android.widget.RadioGroup;

import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class LyricTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
   /**
    * Both refs are mutable holders shared with the code that created this listener, so a value set
    * on one side is seen on the other.
    */
   public final ObjectRef lyricType;
   public final QuranMp3Activity activity;
   public final BooleanRef lyricEnabled;

   public LyricTypeCheckListener(ObjectRef lyricType,
                                 QuranMp3Activity activity,
                                 BooleanRef lyricEnabled) {
      this.lyricType = lyricType;
      this.activity = activity;
      this.lyricEnabled = lyricEnabled;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkId) {
      int initialCount = QuranMp3Activity.DEFAULT_VALUE;

      switch (checkId) {
         case R.id.quran_mp3_setting_lyric_rb_option_arabic:
            lyricType.element = "arabic";
            break;
         case R.id.quran_mp3_setting_lyric_rb_option_translation:
            lyricType.element = "translation";
            break;
         // Any other id leaves the type unchanged, but the refresh below still runs.
         default:
            break;
      }

      activity.updateLyricVisibility(lyricEnabled.element, (String) lyricType.element);
   }
}
