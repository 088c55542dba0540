/*
 * Switches the app between dark and light theme from the settings switch. The choice is saved as
 * is_dark in sp_theme and applied through AppCompatDelegate's default night mode. A change is then
 * flagged as is_change in sp_config, and the settings screen is restarted from its own intent so
 * it redraws in the new theme.
 */
package app.quran.ui;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.renlanex.alquran_tamil.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public ThemeCheckedListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SettingsActivity settings = this.activity;
        int i = SettingsActivity.defaultValue;
        Intrinsics.checkNotNullParameter(settings, "this$0");
        // 2 turns night mode on, 1 turns it off
        if (checked) {
            // Mode 0 opens sp_theme as a private preferences file; apply() writes asynchronously.
            settings.getSharedPreferences("sp_theme", 0).edit().putBoolean("is_dark", true).apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            settings.getSharedPreferences("sp_theme", 0).edit().putBoolean("is_dark", false).apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // is_change is set to true for either choice, and this listener never clears it.
        settings.getSharedPreferences("sp_config", 0).edit().putBoolean("is_change", true).apply();
        // Restarting with the screen's own intent carries its extras over to the new copy.
        settings.startActivity(settings.getIntent());
        // The new copy replaces this screen; a copy left behind would be recreated with a stale
        // switch state and flip the theme again.
        settings.finish();
        settings.getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settings.getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Passing zero for both animations makes the restart show no transition.
        settings.overridePendingTransition(0, 0);
    }
}
