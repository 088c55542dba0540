/*
 * Applies the saved Arabic and translation text colours to the reading screen when tapped, then
 * closes the settings bottom sheet.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;
import com.renlanex.alquran_tamil.R;

public final class ColorSettingsClickListener implements View.OnClickListener{
    public final QuranReadActivity activity;
    public final SharedPreferences prefs;
    public final BottomSheetDialog bottomSheet;

    @Override
    public final void onClick(final View view){
        // A key missing from prefs falls back to the theme colour color_text; notifyDataSetChanged
        // then redraws every visible row with the new colours.
        activity.adapter.arabicTextColor = prefs.getInt("arabic", ContextCompat.getColor(activity, R.color.color_text));
        activity.adapter.translationTextColor = prefs.getInt("translation", ContextCompat.getColor(activity, R.color.color_text));
        activity.adapter.notifyDataSetChanged();
        bottomSheet.dismiss();
    }

    public ColorSettingsClickListener(final QuranReadActivity activity,
                                      final SharedPreferences prefs,
                                      final BottomSheetDialog bottomSheet){
        this.activity = activity;
        this.prefs = prefs;
        this.bottomSheet = bottomSheet;
    }
}
