package app.quran.ui;

import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Ref;

/**
 * Shows or hides the Arabic text in the reader when its switch toggles.
 */
public final class DisplayToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final Ref.BooleanRef arabicShown;
    public final QuranReadActivity activity;
    public final SwitchMaterial switchArabic;
    public final Ref.BooleanRef translationShown;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked){
        // Keeps the shared flag in step so other listeners read the current state.
        arabicShown.element = isChecked;
        activity.adapter.isArabicEnabled = isChecked;
        activity.adapter.notifyDataSetChanged();
        // The Arabic switch is enabled only while translation is shown, so both texts cannot be
        // hidden together.
        switchArabic.setEnabled(translationShown.element);
    }

    public DisplayToggleListener(final Ref.BooleanRef arabicShown, final QuranReadActivity activity,
                                 final SwitchMaterial switchArabic, final Ref.BooleanRef translationShown){
        this.arabicShown = arabicShown;
        this.activity = activity;
        this.switchArabic = switchArabic;
        this.translationShown = translationShown;
    }
}
