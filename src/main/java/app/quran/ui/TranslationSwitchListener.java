package app.quran.ui;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renlanex.alquran_tamil.QuranReadActivity;

/**
 * Keeps the translation flag, the adapter and the switch in step when the translation switch is
 * toggled.
 */
public final class TranslationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final rd.c_2 translationShown;
    public final QuranReadActivity activity;
    public final SwitchMaterial switchTranslation;
    public final rd.c_2 arabicShown;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        rd.c_2 flag = this.translationShown;
        QuranReadActivity quranReadActivity = this.activity;
        SwitchMaterial switchMaterial = this.switchTranslation;
        rd.c_2 arabicFlag = this.arabicShown;
        int count = QuranReadActivity.initialCount;
        l2.a_2.d(flag, "$translationShown");
        l2.a_2.d(quranReadActivity, "this$0");
        l2.a_2.d(switchMaterial, "$switchTranslation");
        l2.a_2.d(arabicFlag, "$arabicShown");
        // The shared flag is written before the adapter so both read the same state after the
        // toggle.
        flag.n = isChecked;
        AyatAdapter ayatAdapter = quranReadActivity.adapter;
        if (ayatAdapter == null) {
            l2.a_2.f("adapter");
            throw null;
        }
        ayatAdapter.translationVisible = isChecked;
        RecyclerView.e_2 recyclerAdapter = quranReadActivity.adapter;
        if (recyclerAdapter == null) {
            l2.a_2.f("adapter");
            throw null;
        }
        // A full refresh is needed because every bound row must show or hide its translation.
        recyclerAdapter.e();
        // The switch stays enabled only while the Arabic text is shown.
        switchMaterial.setEnabled(arabicFlag.n);
    }

    public TranslationSwitchListener(rd.c_2 flag, QuranReadActivity quranReadActivity, SwitchMaterial switchMaterial, rd.c_2 arabicFlag) {
        this.translationShown = flag;
        this.activity = quranReadActivity;
        this.switchTranslation = switchMaterial;
        this.arabicShown = arabicFlag;
    }
}
