/*
 * Reacts to the choice in a text-colour spinner of the reader settings: picking Arabic or
 * translation records which text the colour picker now edits, seeds the picker with that text's
 * stored colour, and shows the option's label in the preview painted in that colour. The Ref
 * holders are passed in by the code that builds the dialog, so values written here are visible to
 * every other holder of the same Ref objects.
 */
package app.quran.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.renlanex.alquran_tamil.R;
import com.skydoves.colorpickerview.ColorPickerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TextStyleSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Set to "arabic" or "translation" to name the colour being edited.
     */
    public final Ref.ObjectRef<String> settingValue;
    public final ColorPickerView colorPicker;
    /**
     * Colours are int colour values, the form setTextColor and setInitialColor take.
     */
    public final Ref.IntRef arabicColor;
    public final Ref.ObjectRef<String> summaryText;
    public final QuranReadActivity activity;
    public final MaterialTextView previewText;
    public final Ref.IntRef translationColor;

    public TextStyleSpinnerListener(Ref.ObjectRef<String> holder, ColorPickerView colorPickerView, Ref.IntRef counter, Ref.ObjectRef<String> summaryRef, QuranReadActivity quranReadActivity, MaterialTextView previewText, Ref.IntRef translationColorRef) {
        this.settingValue = holder;
        this.colorPicker = colorPickerView;
        this.arabicColor = counter;
        this.summaryText = summaryRef;
        this.activity = quranReadActivity;
        this.previewText = previewText;
        this.translationColor = translationColorRef;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only positions 0 (Arabic) and 1 (translation) change state; any other position
        // re-applies the current summary text and leaves the preview's previous colour.
        if (position != 0) {
            if (position == 1) {
                this.settingValue.element = "translation";
                this.colorPicker.setInitialColor(this.translationColor.element);
                Ref.ObjectRef<String> holder = this.summaryText;
                String string = this.activity.getResources().getString(R.string.quran_read_setting_option_translation);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…tting_option_translation)");
                // Unlike the size spinner, the label carries no value; the colour is shown by
                // tinting the preview text itself.
                holder.element = string;
                this.previewText.setTextColor(this.translationColor.element);
            }
        } else {
            this.settingValue.element = "arabic";
            this.colorPicker.setInitialColor(this.arabicColor.element);
            Ref.ObjectRef<String> summaryRef = this.summaryText;
            String arabicLabel = this.activity.getResources().getString(R.string.quran_read_setting_option_arabic);
            Intrinsics.checkNotNullExpressionValue(arabicLabel, "resources.getString(R.st…ad_setting_option_arabic)");
            summaryRef.element = arabicLabel;
            this.previewText.setTextColor(this.arabicColor.element);
        }
        // Runs for both branches, so the preview text always matches the summary holder.
        this.previewText.setText(this.summaryText.element);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
