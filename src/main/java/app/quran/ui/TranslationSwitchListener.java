/*
 * Handles the reader setting that shows or hides verse translations: it records the choice in a
 * shared flag, pushes it into the reader's AyatAdapter and rebinds every row so the change shows
 * at once. It also ties whether the Arabic switch can be used to this switch's state.
 */
package app.quran.ui;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TranslationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef translationShown;
    public final QuranReadActivity activity;
    public final SwitchMaterial switchArabic;
    public final Ref.BooleanRef arabicShown;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Ref.BooleanRef flag = this.translationShown;
        QuranReadActivity quranReadActivity = this.activity;
        SwitchMaterial switchMaterial = this.switchArabic;
        Ref.BooleanRef arabicFlag = this.arabicShown;
        int count = QuranReadActivity.initialCount;
        Intrinsics.checkNotNullParameter(flag, "$translationShown");
        Intrinsics.checkNotNullParameter(quranReadActivity, "this$0");
        Intrinsics.checkNotNullParameter(switchMaterial, "$switchArabic");
        Intrinsics.checkNotNullParameter(arabicFlag, "$arabicShown");
        // The flag is a Ref shared with the code that built the switches, so it holds the latest
        // choice after this returns.
        flag.element = isChecked;
        AyatAdapter ayatAdapter = quranReadActivity.adapter;
        // The activity's adapter must be set before the switch is toggled; otherwise this throws
        // an uninitialized-property error.
        if (ayatAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ayatAdapter.translationVisible = isChecked;
        RecyclerView.Adapter recyclerAdapter = quranReadActivity.adapter;
        if (recyclerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Every row is rebound because translation visibility affects all rows and no single
        // changed row can be reported.
        recyclerAdapter.notifyDataSetChanged();
        // The Arabic switch stays enabled only while the translation text is shown.
        switchMaterial.setEnabled(flag.element);
    }

    public TranslationSwitchListener(Ref.BooleanRef flag, QuranReadActivity quranReadActivity, SwitchMaterial switchMaterial, Ref.BooleanRef arabicFlag) {
        this.translationShown = flag;
        this.activity = quranReadActivity;
        this.switchArabic = switchMaterial;
        this.arabicShown = arabicFlag;
    }
}
