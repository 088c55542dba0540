package app.quran.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.renlanex.alquran_tamil.R;
import com.skydoves.colorpickerview.ColorPickerView;

/**
 * Switches the colour picker and preview between the Arabic and translation colour settings.
 */
public final class TextStyleSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final rd.e_2<String> settingValue;
    public final ColorPickerView colorPicker;
    public final rd.d_2 arabicColor;
    public final rd.e_2<String> summaryText;
    public final QuranReadActivity activity;
    public final MaterialTextView previewText;
    public final rd.d_2 translationColor;

    public TextStyleSpinnerListener(rd.e_2<String> holder, ColorPickerView colorPickerView, rd.d_2 counter, rd.e_2<String> holder2, QuranReadActivity quranReadActivity, MaterialTextView materialTextView, rd.d_2 counter2) {
        this.settingValue = holder;
        this.colorPicker = colorPickerView;
        this.arabicColor = counter;
        this.summaryText = holder2;
        this.activity = quranReadActivity;
        this.previewText = materialTextView;
        this.translationColor = counter2;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is Arabic and 1 is translation; any other position keeps the previous values
        // and only resets the preview text.
        if (position != 0) {
            if (position == 1) {
                this.settingValue.n = "translation";
                // Only the initial colour is set, so the picker shows the stored value rather than
                // reporting a new pick.
                this.colorPicker.setInitialColor(this.translationColor.n);
                rd.e_2<String> holder = this.summaryText;
                String string = this.activity.getResources().getString(R.string.quran_read_setting_option_translation);
                l2.a_2.c(string, "resources.getString(R.st…tting_option_translation)");
                holder.n = string;
                this.previewText.setTextColor(this.translationColor.n);
            }
        } else {
            this.settingValue.n = "arabic";
            this.colorPicker.setInitialColor(this.arabicColor.n);
            rd.e_2<String> holder2 = this.summaryText;
            String string2 = this.activity.getResources().getString(R.string.quran_read_setting_option_arabic);
            l2.a_2.c(string2, "resources.getString(R.st…ad_setting_option_arabic)");
            holder2.n = string2;
            this.previewText.setTextColor(this.arabicColor.n);
        }
        // The preview is set after both branches, so it always reflects the current summary text.
        this.previewText.setText(this.summaryText.n);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
