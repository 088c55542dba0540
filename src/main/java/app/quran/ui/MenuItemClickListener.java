/*
 * One click handler serving two screens, chosen by the mode given at construction: mode 0 shares
 * the app's store link from the main fragment, and any other mode opens the privacy policy page in
 * the settings menu screen. The owner is cast according to the mode, so it must be a MainFragment
 * for mode 0 and a SettingsActivity otherwise, or the click throws ClassCastException.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.R;
import com.renlanex.alquran_tamil.SettingsActivity;
import com.renlanex.alquran_tamil.SettingsMenuActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                final MainFragment mainFragment = (MainFragment) this.owner;
                MainFragment.Companion companion = MainFragment.Companion;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                // Message and link are joined by one space, e.g. "Try this app" and link "L" give
                // "Try this app L".
                String shareText = mainFragment.getString(R.string.setting_share_app_message) + " " + mainFragment.getString(R.string.app_url_playstore);
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                shareIntent.setType("text/plain");
                // A null chooser title leaves the system's default heading.
                mainFragment.startActivity(Intent.createChooser(shareIntent, null));
                return;
            }
        }
        // Reached for every mode other than 0, because the switch has no other case.
        final SettingsActivity settingsActivity = (SettingsActivity) this.owner;
        int defaultValue = SettingsActivity.defaultValue;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Intent intent = new Intent(settingsActivity, SettingsMenuActivity.class);
        intent.putExtra("title", settingsActivity.getString(R.string.settings_menu_general_option_privacy_policy));
        intent.putExtra("file_name", "zz_privacy_policy");
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing menu screen is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settingsActivity.startActivity(intent);
    }

    public MenuItemClickListener(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }
}
