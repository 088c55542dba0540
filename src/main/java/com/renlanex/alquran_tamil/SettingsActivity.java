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

    public ImageView premiumLogo;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onBackPressed() {
        // is_change marks a settings change that needs MainActivity rebuilt; it is cleared first
        // so the restart happens once.
        if (getSharedPreferences("sp_config", 0).getBoolean("is_change", false)) {
            getSharedPreferences("sp_config", 0).edit().putBoolean("is_change", false).apply();
            Intent intent = new Intent(this, (Class<?>) MainActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which brings back the existing MainActivity and
            // closes activities above it.
            intent.setFlags(67108864);
            startActivity(intent);
        }
        // Still runs after the restart so this activity finishes as usual.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_activity);
        ThemeUtils.ThemeHelper themeHelper = ThemeUtils.helper;
        // Runs after setContentView, so the theme is chosen before the switch state below is set.
        themeHelper.applyStatusBarColor(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.toolbar_premium_logo);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar_premium_logo)");
        this.premiumLogo = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.settings_menu_option_switch_dark_mode);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.settin…_option_switch_dark_mode)");
        SwitchMaterial switchMaterial = (SwitchMaterial) findViewById2;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        // Apply the saved theme choice and reflect it on the dark mode switch.
        themeSelection:
        {
            // A user-set theme forces night mode 2 (always dark) with the switch on. With neither
            // a user nor a system preference, mode 1 (always light) is used with the switch off.
            if (!themeHelper.isDarkMode(applicationContext)) {
                Context applicationContext2 = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "this.applicationContext");
                if (!themeHelper.isDarkMode(applicationContext2)) {
                    Context applicationContext3 = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext3, "this.applicationContext");
                    if (!themeHelper.isSystemDarkMode(applicationContext3)) {
                        AppCompatDelegate.setDefaultNightMode(1);
                        switchMaterial.setChecked(false);
                        break themeSelection;
                    }
                }
                Context applicationContext4 = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext4, "this.applicationContext");
                // Reached only when no user preference exists, so a system preference alone also
                // selects dark mode.
                if (!themeHelper.isDarkMode(applicationContext4)) {
                    Context applicationContext5 = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext5, "this.applicationContext");
                    if (themeHelper.isSystemDarkMode(applicationContext5)) {
                        AppCompatDelegate.setDefaultNightMode(2);
                        switchMaterial.setChecked(true);
                    }
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(2);
                switchMaterial.setChecked(true);
            }
        }
        // The listener is attached after setChecked, so the initial state does not fire it.
        switchMaterial.setOnCheckedChangeListener(new ThemeCheckedListener(this));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_privacy_policy)).setOnClickListener(new MenuItemClickListener(this, 1));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_terms_of_use)).setOnClickListener(new SettingsTermsClickListener(this));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_share_this_app)).setOnClickListener(new ShareClickListener(this, 1));
        ((MaterialTextView) findViewById(R.id.settings_menu_general_check_update)).setOnClickListener(new UpdateClickListener(this, 2));
        // Premium here is read through the theme helper, while onResume reads the
        // sp_premium_status preference directly.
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
        boolean isPremium = getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false);
        int visibility;
        if (isPremium) {
            visibility = 0;
            imageView.setVisibility(visibility);
        } else if (!isPremium) {
            visibility = 8;
            imageView.setVisibility(visibility);
        }
        // Status text, colour and the subscription button are refreshed on every resume, so a
        // purchase made elsewhere shows on return.
        MaterialTextView materialTextView = (MaterialTextView) findViewById(R.id.settings_app_status);
        MaterialTextView materialTextView2 = (MaterialTextView) findViewById(R.id.settings_btn_manage_subscription);
        View.OnClickListener listener;
        if (getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false)) {
            materialTextView.setText(getString(R.string.settings_app_status_premium));
            materialTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_gold, getTheme()));
            // 0 shows the manage button for premium users and 8 hides it otherwise; the listener
            // is set in both cases.
            materialTextView2.setVisibility(0);
            listener = new SubscriptionClickListener(this, 3);
        } else {
            materialTextView.setText(getString(R.string.settings_app_status_free));
            materialTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_text, getTheme()));
            materialTextView2.setVisibility(8);
            listener = new PlayerOrStoreClickListener(this, 3);
        }
        materialTextView2.setOnClickListener(listener);
    }
}
