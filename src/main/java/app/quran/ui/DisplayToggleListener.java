/*
 * Toggles whether Arabic text appears in the reading list, keeping the shared flag, the adapter
 * and the translation switch in step with the new switch state.
 */
package app.quran.ui;

import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Ref;

public final class DisplayToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final Ref.BooleanRef arabicShown;
    public final QuranReadActivity activity;
    public final SwitchMaterial switchTranslation;
    public final Ref.BooleanRef translationShown;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked){
        // The BooleanRef is the one passed in by the creator of this listener, so the creator sees
        // the new state without any callback.
        arabicShown.element = isChecked;
        activity.adapter.arabicVisible = isChecked;
        activity.adapter.notifyDataSetChanged();
        // The translation switch is enabled only while Arabic is shown, so both texts cannot be
        // hidden together.
        switchTranslation.setEnabled(arabicShown.element);
    }

    public DisplayToggleListener(final Ref.BooleanRef arabicShown, final QuranReadActivity activity,
                                 final SwitchMaterial switchTranslation, final Ref.BooleanRef translationShown){
        this.arabicShown = arabicShown;
        this.activity = activity;
        this.switchTranslation = switchTranslation;
        this.translationShown = translationShown;
    }
}
