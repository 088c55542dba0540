/*
 * Reacts to the lyric on/off switch in the player's lyric settings sheet. The new checked state
 * goes into a mutable boolean box, the two lyric-type radio buttons are enabled only while lyrics
 * are on, and the activity redraws its lyrics from the box values. Nothing is written to
 * preferences here, so the change stays pending in the boxes, where any other code holding the
 * same boxes can read it.
 */
package app.quran.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.renlanex.alquran_tamil.QuranMp3Activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LyricCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Box for the pending lyric on/off choice; every toggle overwrites its element.
     */
    public final Ref.BooleanRef lyricEnabled;
    public final RadioButton rbArabic;
    public final RadioButton rbTranslation;
    public final QuranMp3Activity activity;
    /**
     * Box whose element is read as the String lyric type; this listener only reads it.
     */
    public final Ref.ObjectRef lyricType;

    public LyricCheckedListener(Ref.BooleanRef lyricEnabled,
                                RadioButton rbArabic,
                                RadioButton rbTranslation,
                                QuranMp3Activity activity,
                                Ref.ObjectRef lyricType) {
        this.lyricEnabled = lyricEnabled;
        this.rbArabic = rbArabic;
        this.rbTranslation = rbTranslation;
        this.activity = activity;
        this.lyricType = lyricType;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Ref.BooleanRef $tempLyricEnabled = this.lyricEnabled;
        RadioButton $rbArabic = this.rbArabic;
        RadioButton $rbTranslation = this.rbTranslation;
        QuranMp3Activity player = this.activity;
        Ref.ObjectRef $tempLyricType = this.lyricType;
        int i = QuranMp3Activity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter($tempLyricEnabled, "$tempLyricEnabled");
        Intrinsics.checkNotNullParameter($rbArabic, "$rbArabic");
        Intrinsics.checkNotNullParameter($rbTranslation, "$rbTranslation");
        Intrinsics.checkNotNullParameter(player, "this$0");
        Intrinsics.checkNotNullParameter($tempLyricType, "$tempLyricType");
        $tempLyricEnabled.element = isChecked;
        // The type buttons follow the switch: turning lyrics off greys both out, and turning them
        // on enables both again.
        $rbArabic.setEnabled(isChecked);
        $rbTranslation.setEnabled(isChecked);
        // The preview reads the pending box values, not the activity's lyricEnabled and lyricType
        // fields, so the visible lyrics change before anything is saved.
        player.updateLyricVisibility($tempLyricEnabled.element, (String) $tempLyricType.element);
    }
}
