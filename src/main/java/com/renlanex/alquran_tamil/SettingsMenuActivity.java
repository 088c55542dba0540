/*
 * Shows a text page chosen by the caller. The "title" extra goes into the toolbar title, and the
 * "file_name" extra names a raw resource whose full content is decoded as UTF-8 and shown in the
 * text view. The toolbar, the ads for users without the is_premium flag, the lifecycle calls to
 * AdManager.loader and the premium logo in onResume follow the same steps as the other screens.
 */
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

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.quran.ui.AdManager;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsMenuActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; onResume throws a Kotlin uninitialized-property exception if it is
     * still null.
     */
    public ImageView premiumLogo;

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.settings_activity_menu);
            if (Build.VERSION.SDK_INT < 23) {
                getWindow().setStatusBarColor(-16777216);
                getWindow().setNavigationBarColor(-16777216);
            }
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
            // Either extra may be absent and come back null. A null title leaves the toolbar title
            // empty, since TextView shows null as empty text.
            String titleExtra = getIntent().getStringExtra("title");
            String fileName = getIntent().getStringExtra("file_name");
            View titleView = findViewById(R.id.toolbar_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.toolbar_title)");
            ((MaterialTextView) titleView).setText(titleExtra);
            View bodyView = findViewById(R.id.textview);
            Intrinsics.checkNotNullExpressionValue(bodyView, "findViewById(R.id.textview)");
            MaterialTextView bodyText = (MaterialTextView) bodyView;
            // A missing file_name makes checkNotNull throw NullPointerException, which leaves
            // onCreate through sneakyThrow.
            Intrinsics.checkNotNull(fileName);
            // An unknown name gives identifier 0, and openRawResource then throws
            // Resources.NotFoundException.
            int identifier = getResources().getIdentifier(fileName, "raw", getPackageName());
            InputStream openRawResource = getResources().openRawResource(identifier);
            Intrinsics.checkNotNullExpressionValue(openRawResource, "resources.openRawResource(resId)");
            // The buffer is sized by available(), and each read fills it on from where the last one
            // ended, until the buffer is full or the stream ends.
            byte[] bArr = new byte[openRawResource.available()];
            for (int off = 0, n; off < bArr.length && (n = openRawResource.read(bArr, off, bArr.length - off)) != -1; off += n) {
            }
            openRawResource.close();
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            // Bytes that are not valid UTF-8 turn into replacement characters rather than causing
            // a failure.
            bodyText.setText(new String(bArr, charset));
            if (!getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false)) {
                AdManager.AdLoader adLoader = AdManager.loader;
                adLoader.addCustomAd(this, (FrameLayout) findViewById(R.id.banner_ad_layout));
                adLoader.loadBanner(this, (FrameLayout) findViewById(R.id.banner_ad_layout));
            }
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException, so no throws clause is needed. The outer throw is
            // never reached because sneakyThrow throws first.
            throw sneakyThrow(thrown);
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
        // The flag is read on every resume, so the logo follows a change made while the screen was
        // away.
        boolean isPremium = getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false);
        if (!isPremium) {
            if (isPremium) {
                return;
            } else {
                visibility = View.GONE;
            }
        } else {
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
    }

    // Rethrows checked exceptions from resource reading without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable leave unchanged, whether checked or not.
        throw (T) thrown;
    }
}
