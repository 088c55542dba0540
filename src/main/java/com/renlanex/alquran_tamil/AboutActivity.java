package com.renlanex.alquran_tamil;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import java.util.Calendar;

import app.quran.ui.ActionClickListener;
import app.quran.ui.AdManager;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends AppCompatActivity {

    public static final int CLASS_INIT;

    /**
     * Set in onCreate and read in onResume; if it is still null there, a Kotlin
     * uninitialized-property exception is thrown.
     */
    public ImageView premiumLogo;

    static {
        CLASS_INIT = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_activity);
        // Only below API level 23 are the status and navigation bar colors set, and both get the
        // same fixed value.
        if (Build.VERSION.SDK_INT < 23) {
            getWindow().setStatusBarColor(-16777216);
            getWindow().setNavigationBarColor(-16777216);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Each action bar call is null-checked, so a missing support action bar skips the title
        // and up-button steps rather than failing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        ActionBar upActionBar = getSupportActionBar();
        if (upActionBar != null) {
            upActionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.toolbar_premium_logo);
        // Throws with this message if the layout lacks the view, so a wrong id fails here and not
        // later.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar_premium_logo)");
        this.premiumLogo = (ImageView) findViewById;
        View versionView = findViewById(R.id.about_tv_version);
        Intrinsics.checkNotNullExpressionValue(versionView, "findViewById(R.id.about_tv_version)");
        MaterialTextView versionText = (MaterialTextView) versionView;
        View copyrightsView = findViewById(R.id.about_tv_copyrights);
        Intrinsics.checkNotNullExpressionValue(copyrightsView, "findViewById(R.id.about_tv_copyrights)");
        MaterialTextView copyrightsText = (MaterialTextView) copyrightsView;
        versionText.setText(getString(R.string.about_version) + " 1.7");
        // The year is read from Calendar each time the screen is created, so the end of the range
        // follows the device clock.
        copyrightsText.setText(getString(R.string.about_copyrights) + ' ' + getString(R.string.about_release_date) + " - " + Calendar.getInstance().get(Calendar.YEAR));
        ((MaterialTextView) findViewById(R.id.about_btn_license)).setOnClickListener(new ActionClickListener(this, 0));
        // A missing flag defaults to false, so ads load unless the user is recorded as premium.
        if (!getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false)) {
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
        int visibility;
        super.onResume();
        AdManager.loader.resumeAds();
        ImageView imageView = this.premiumLogo;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("premiumLogo");
            throw null;
        }
        boolean isPremium = getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false);
        if (!isPremium) {
            if (isPremium) {
                return;
            } else {
                // The logo shows only for premium users.
                visibility = View.GONE;
            }
        } else {
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
    }
}
