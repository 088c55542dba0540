/*
 * Runs the settings screen. It colors the status bar through ThemeUtils.helper, sets up the
 * toolbar and shows the current theme on a dark mode switch, which then reports changes to
 * ThemeCheckedListener. It also wires the privacy, terms, share and update items. onResume
 * refreshes the premium logo, the app status text and the manage subscription button from the
 * is_premium flag, so they follow changes made while the screen was hidden. On back, a set
 * is_change flag in sp_config is cleared and MainActivity is brought forward before the normal
 * back handling runs.
 */
package com.renlanex.alquran_tamil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import androidx.core.content.res.ResourcesCompat;

import actions.ShareClickListener;
import actions.SubscriptionClickListener;
import actions.UpdateClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.ActionBar;

import app.quran.ui.PlayerOrStoreClickListener;
import app.quran.ui.AdManager;
import app.quran.ui.MenuItemClickListener;
import app.quran.ui.SettingsTermsClickListener;
import app.quran.ui.ThemeCheckedListener;
import app.quran.ui.ThemeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends AppCompatActivity {

    public static final int defaultValue;

    /**
     * Set in onCreate; onResume throws a Kotlin uninitialized-property exception if it is still
     * null.
     */
    public ImageView premiumLogo;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onBackPressed() {
        if (getSharedPreferences("sp_config", 0).getBoolean("is_change", false)) {
            // The flag is cleared before MainActivity starts, so only the first back press after a
            // change restarts it.
            getSharedPreferences("sp_config", 0).edit().putBoolean("is_change", false).apply();
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings back the existing MainActivity and
            // closes activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The default back handling still runs after the restart, so this screen closes as usual.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_activity);
        ThemeUtils.ThemeHelper themeHelper = ThemeUtils.helper;
        // Unlike the other screens, the status bar color comes from the helper and not from an API
        // level check.
        themeHelper.applyStatusBarColor(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        ActionBar upActionBar = getSupportActionBar();
        if (upActionBar != null) {
            upActionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.toolbar_premium_logo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar_premium_logo)");
        this.premiumLogo = (ImageView) findViewById;
        View darkModeView = findViewById(R.id.settings_menu_option_switch_dark_mode);
        Intrinsics.checkNotNullExpressionValue(darkModeView, "findViewById(R.id.settin…_option_switch_dark_mode)");
        SwitchMaterial switchMaterial = (SwitchMaterial) darkModeView;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        // Apply the saved theme choice and reflect it on the dark mode switch.
        themeSelection:
        {
            // Traced with the helper giving the same answer on each call: if dark mode is saved,
            // night mode is turned on and the switch is checked. If neither the saved choice nor
            // the system is dark, night mode is turned off and the switch is unchecked. If only
            // the system is dark, the second block is reached and turns night mode on and checks
            // the switch.
            if (!themeHelper.isDarkMode(applicationContext)) {
                Context themePrefsContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(themePrefsContext, "this.applicationContext");
                if (!themeHelper.isDarkMode(themePrefsContext)) {
                    Context uiModeContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(uiModeContext, "this.applicationContext");
                    if (!themeHelper.isSystemDarkMode(uiModeContext)) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        switchMaterial.setChecked(false);
                        break themeSelection;
                    }
                }
                // Reached only when the saved choice is light and the system check reported dark.
                Context themePrefsContextAgain = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(themePrefsContextAgain, "this.applicationContext");
                if (!themeHelper.isDarkMode(themePrefsContextAgain)) {
                    Context uiModeContextAgain = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(uiModeContextAgain, "this.applicationContext");
                    if (themeHelper.isSystemDarkMode(uiModeContextAgain)) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        switchMaterial.setChecked(true);
                    }
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                switchMaterial.setChecked(true);
            }
        }
        // The listener is attached after setChecked, so setting the initial state does not call
        // it.
        switchMaterial.setOnCheckedChangeListener(new ThemeCheckedListener(this));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_privacy_policy)).setOnClickListener(new MenuItemClickListener(this, 1));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_terms_of_use)).setOnClickListener(new SettingsTermsClickListener(this));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_share_this_app)).setOnClickListener(new ShareClickListener(this, 1));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_check_update)).setOnClickListener(new UpdateClickListener(this, 2));
        // Ads load only when the helper reports the user as not premium.
        if (!themeHelper.isPremium(this)) {
            AdManager.AdLoader adLoader = AdManager.loader;
            adLoader.addCustomAd(this, (FrameLayout) findViewById(R.id.banner_ad_layout));
            adLoader.loadBanner(this, (FrameLayout) findViewById(R.id.banner_ad_layout));
        }
    }

    @Override
    public final void onDestroy() {
        AdManager.loader.destroyAds();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdManager.loader.pauseAds();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdManager.loader.resumeAds();
        ImageView imageView = this.premiumLogo;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumLogo");
            throw null;
        }
        // The flag is read again at each resume, and once more for the status block below.
        boolean isPremium = getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false);
        int visibility;
        if (isPremium) {
            visibility = View.VISIBLE;
            imageView.setVisibility(visibility);
        } else if (!isPremium) {
            visibility = View.GONE;
            imageView.setVisibility(visibility);
        }
        // The status text and the button are looked up on each resume rather than kept in fields.
        MaterialTextView statusText = (MaterialTextView) findViewById(R.id.settings_app_status);
        MaterialTextView manageSubscriptionButton = (MaterialTextView) findViewById(R.id.settings_btn_manage_subscription);
        View.OnClickListener listener;
        if (getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false)) {
            statusText.setText(getString(R.string.settings_app_status_premium));
            // ResourcesCompat.getColor resolves the color with the activity's theme on all API
            // levels.
            statusText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gold, getTheme()));
            // The manage button shows for premium users and is hidden otherwise; the listener
            // is set in both cases.
            manageSubscriptionButton.setVisibility(View.VISIBLE);
            listener = new SubscriptionClickListener(this, 3);
        } else {
            statusText.setText(getString(R.string.settings_app_status_free));
            statusText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_text, getTheme()));
            manageSubscriptionButton.setVisibility(View.GONE);
            listener = new PlayerOrStoreClickListener(this, 3);
        }
        manageSubscriptionButton.setOnClickListener(listener);
    }
}
