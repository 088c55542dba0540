package app.quran.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.renlanex.alquran_tamil.R;

public final class SliderSelectedListener implements AdapterView.OnItemSelectedListener {
    public final rd.e_2<String> settingValue;
    public final Slider slider;
    public final rd.d_2 arabicValue;
    public final rd.e_2<String> summaryText;
    public final QuranReadActivity activity;
    public final rd.d_2 translationValue;
    public final MaterialTextView previewText;

    public SliderSelectedListener(rd.e_2<String> holder, Slider slider, rd.d_2 counter, rd.e_2<String> holder2, QuranReadActivity quranReadActivity, rd.d_2 counter2, MaterialTextView materialTextView) {
        this.settingValue = holder;
        this.slider = slider;
        this.arabicValue = counter;
        this.summaryText = holder2;
        this.activity = quranReadActivity;
        this.translationValue = counter2;
        this.previewText = materialTextView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != 0) {
            if (position == 1) {
                this.settingValue.n = "translation";
                this.slider.setValue(this.translationValue.n);
                rd.e_2<String> holder = this.summaryText;
                StringBuilder translationBuilder = new StringBuilder();
                translationBuilder.append(this.activity.getResources().getString(R.string.quran_read_setting_option_translation));
                translationBuilder.append(": ");
                translationBuilder.append(this.translationValue.n);
                holder.n = translationBuilder.toString();
            }
        } else {
            this.settingValue.n = "arabic";
            this.slider.setValue(this.arabicValue.n);
            rd.e_2<String> holder2 = this.summaryText;
            StringBuilder arabicBuilder = new StringBuilder();
            arabicBuilder.append(this.activity.getResources().getString(R.string.quran_read_setting_option_arabic));
            arabicBuilder.append(": ");
            arabicBuilder.append(this.arabicValue.n);
            holder2.n = arabicBuilder.toString();
        }
        this.previewText.setText(this.summaryText.n);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
