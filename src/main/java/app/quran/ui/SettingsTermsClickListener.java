/*
 * Opens the settings menu screen for the terms of use, passing its localized title as the title
 * extra and the fixed name zz_terms_of_use as the file_name extra.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.R;
import com.renlanex.alquran_tamil.SettingsActivity;
import com.renlanex.alquran_tamil.SettingsMenuActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsTermsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsTermsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settings = this.activity;
        int i = SettingsActivity.defaultValue;
        Intrinsics.checkNotNullParameter(settings, "this$0");
        Intent intentSetting = new Intent(settings, SettingsMenuActivity.class);
        intentSetting.putExtra("title", settings.getString(R.string.settings_menu_general_option_terms_of_use));
        // The file_name extra is the key the menu screen receives; changing this text changes what
        // that screen is asked to show.
        intentSetting.putExtra("file_name", "zz_terms_of_use");
        // CLEAR_TOP reuses a menu screen already in the task instead of adding a second one on
        // top.
        intentSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settings.startActivity(intentSetting);
    }
}
