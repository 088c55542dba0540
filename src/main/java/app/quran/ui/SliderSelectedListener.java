/*
 * Reacts to the choice in a text-size spinner of the reader settings: picking Arabic or
 * translation records which text the slider now edits, moves the slider to that text's stored size
 * and writes a label such as the option name plus ": 24" into the preview. The Ref holders are
 * passed in by the code that builds the dialog, so values written here are visible to every other
 * holder of the same Ref objects.
 */
package app.quran.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Ref;

public final class SliderSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Holds "arabic" or "translation", naming which size the slider currently edits.
     */
    public final Ref.ObjectRef<String> settingValue;
    public final Slider slider;
    public final Ref.IntRef arabicValue;
    public final Ref.ObjectRef<String> summaryText;
    public final QuranReadActivity activity;
    public final Ref.IntRef translationValue;
    public final MaterialTextView previewText;

    public SliderSelectedListener(Ref.ObjectRef<String> holder, Slider slider, Ref.IntRef counter, Ref.ObjectRef<String> summaryRef, QuranReadActivity quranReadActivity, Ref.IntRef translationSizeRef, MaterialTextView previewText) {
        this.settingValue = holder;
        this.slider = slider;
        this.arabicValue = counter;
        this.summaryText = summaryRef;
        this.activity = quranReadActivity;
        this.translationValue = translationSizeRef;
        this.previewText = previewText;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is Arabic and 1 is translation; any other position changes no state and only
        // re-applies the last summary to the preview.
        if (position != 0) {
            if (position == 1) {
                this.settingValue.element = "translation";
                // Slider values are floats, so a stored size of 18 becomes 18.0 on the slider.
                this.slider.setValue(this.translationValue.element);
                Ref.ObjectRef<String> holder = this.summaryText;
                StringBuilder translationBuilder = new StringBuilder();
                translationBuilder.append(this.activity.getResources().getString(R.string.quran_read_setting_option_translation));
                translationBuilder.append(": ");
                // The label ends with the size, e.g. 18 gives the translation option name followed
                // by ": 18".
                translationBuilder.append(this.translationValue.element);
                holder.element = translationBuilder.toString();
            }
        } else {
            this.settingValue.element = "arabic";
            this.slider.setValue(this.arabicValue.element);
            Ref.ObjectRef<String> summaryRef = this.summaryText;
            StringBuilder arabicBuilder = new StringBuilder();
            arabicBuilder.append(this.activity.getResources().getString(R.string.quran_read_setting_option_arabic));
            arabicBuilder.append(": ");
            arabicBuilder.append(this.arabicValue.element);
            summaryRef.element = arabicBuilder.toString();
        }
        // Runs for both branches, so the preview always matches the current summary holder.
        this.previewText.setText(this.summaryText.element);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
