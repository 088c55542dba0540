/*
 * Applies slider moves to the Arabic or translation text size of the reading screen and shows the
 * new size on a preview line. It reads optionSelected to pick the target. It writes the
 * whole-number size back into the shared arabicSize or translationSize holder and into the
 * adapter. It also builds a label such as "<option name>: 18" in the shared tooltip holder, then
 * redraws every row and copies that label into the preview.
 */
package app.quran.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Listener untuk slider perubahan ukuran font teks Arab/terjemahan (QuranReadActivity)
public final class FontSizeSliderListener implements Slider.OnChangeListener {
    public final Ref.ObjectRef optionSelected;
    public final Ref.IntRef arabicSize;
    public final QuranReadActivity activity;
    public final Ref.ObjectRef tooltip;
    public final Ref.IntRef translationSize;
    public final MaterialTextView tvTextPreview;
    public FontSizeSliderListener(Ref.ObjectRef optionSelected, Ref.IntRef arabicSize, QuranReadActivity act, Ref.ObjectRef tooltip, Ref.IntRef translationSize, MaterialTextView tvTextPreview) {
        this.optionSelected = optionSelected;
        this.arabicSize = arabicSize;
        this.activity = act;
        this.tooltip = tooltip;
        this.translationSize = translationSize;
        this.tvTextPreview = tvTextPreview;
    }
    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Slider sliderView = slider;
        Ref.ObjectRef optionRef = optionSelected;
        Ref.IntRef arabicSizeRef = arabicSize;
        QuranReadActivity act = activity;
        Ref.ObjectRef tooltipRef = tooltip;
        Ref.IntRef translationRef = translationSize;
        TextView textView = tvTextPreview;
        Intrinsics.checkNotNullParameter(optionRef, "$optionSelected");
        Intrinsics.checkNotNullParameter(arabicSizeRef, "$arabicSize");
        Intrinsics.checkNotNullParameter(act, "this$0");
        Intrinsics.checkNotNullParameter(tooltipRef, "$tooltip");
        Intrinsics.checkNotNullParameter(translationRef, "$translationSize");
        Intrinsics.checkNotNullParameter(textView, "$tvTextPreview");
        Intrinsics.checkNotNullParameter(sliderView, "<anonymous parameter 0>");
        // Only user moves are handled; value changes made in code are ignored.
        if (fromUser) {
            String option = (String) optionRef.element;
            StringBuilder builder;
            int size;
            if (Intrinsics.areEqual(option, "arabic")) {
                // The float is truncated toward zero, e.g. 18.7 becomes 18, and that same int goes
                // to the holder and the adapter.
                int newSize = arabicSizeRef.element = (int) value;
                AyatAdapter adapter = act.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.arabicTextSize = newSize;
                builder = new StringBuilder();
                builder.append(act.getResources().getString(R.string.quran_read_setting_option_arabic));
                builder.append(": ");
                size = arabicSizeRef.element;
                // The label is the localized option name, a colon and a space, then the size, e.g.
                // 18 gives "<name>: 18"; it stays in tooltip where the dialog's other code can
                // read it.
                tooltipRef.element = builder.append(size).toString();
            } else if (Intrinsics.areEqual(option, "translation")) {
                int newSize = translationRef.element = (int) value;
                AyatAdapter adapter = act.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.translationTextSize = newSize;
                builder = new StringBuilder();
                builder.append(act.getResources().getString(R.string.quran_read_setting_option_translation));
                builder.append(": ");
                size = translationRef.element;
                tooltipRef.element = builder.append(size).toString();
            }
            // Reached for any option, so an option matching neither branch still redraws the list
            // and shows whatever label tooltip held before.
            RecyclerView.Adapter listAdapter = act.adapter;
            if (listAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // notifyDataSetChanged makes every row rebind and use the new text size.
            listAdapter.notifyDataSetChanged();
            textView.setText((CharSequence) tooltipRef.element);
        }
    }
}
