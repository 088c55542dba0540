/*
 * Applies a color chosen in the picker to either the Arabic or the translation text of the reading
 * screen and to a preview line. The Ref holders are shared with the code that built the settings
 * dialog. optionSelected tells which text the picker currently edits, and the chosen color is
 * written back into arabicColor or translationColor so that code can read it later. The list
 * adapter gets the same color and is told its whole data set changed, which redraws every visible
 * verse row.
 */
package app.quran.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.skydoves.colorpickerview.listeners.ColorListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Listener untuk color picker perubahan warna teks Arab/terjemahan (QuranReadActivity)
public final class ColorPickerListener implements ColorListener {
    public final Ref.ObjectRef optionSelected;
    public final Ref.IntRef arabicColor;
    public final QuranReadActivity activity;
    public final Ref.IntRef translationColor;
    public final MaterialTextView tvTextPreview;
    public ColorPickerListener(Ref.ObjectRef optionSelected, Ref.IntRef arabicColor, QuranReadActivity act, Ref.IntRef translationColor, MaterialTextView tvTextPreview) {
        this.optionSelected = optionSelected;
        this.arabicColor = arabicColor;
        this.activity = act;
        this.translationColor = translationColor;
        this.tvTextPreview = tvTextPreview;
    }
    @Override
    public final void onColorSelected(int selectedColor, boolean fromUser) {
        Ref.ObjectRef optionRef = optionSelected;
        Ref.IntRef arabicColorRef = arabicColor;
        QuranReadActivity act = activity;
        Ref.IntRef translationColorRef = translationColor;
        TextView textView = tvTextPreview;
        Intrinsics.checkNotNullParameter(optionRef, "$optionSelected");
        Intrinsics.checkNotNullParameter(arabicColorRef, "$arabicColor");
        Intrinsics.checkNotNullParameter(act, "this$0");
        Intrinsics.checkNotNullParameter(translationColorRef, "$translationColor");
        Intrinsics.checkNotNullParameter(textView, "$tvTextPreview");
        // Only user picks count; calls with fromUser false, such as the picker reporting a color
        // set in code, change nothing.
        if (fromUser) {
            String option = (String) optionRef.element;
            RecyclerView.Adapter listAdapter;
            // Any option other than "arabic" or "translation" leaves both holders and the adapter
            // untouched, yet the preview below is still recolored.
            if (Intrinsics.areEqual(option, "arabic")) {
                arabicColorRef.element = selectedColor;
                AyatAdapter adapter = act.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.arabicTextColor = selectedColor;
                listAdapter = act.adapter;
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // notifyDataSetChanged rebinds all rows so they pick up the new arabicTextColor;
                // without it only rows bound later would show the change.
                listAdapter.notifyDataSetChanged();
            } else if (Intrinsics.areEqual(option, "translation")) {
                translationColorRef.element = selectedColor;
                AyatAdapter adapter = act.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.translationTextColor = selectedColor;
                listAdapter = act.adapter;
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                listAdapter.notifyDataSetChanged();
            }
            textView.setTextColor(selectedColor);
        }
    }
}
