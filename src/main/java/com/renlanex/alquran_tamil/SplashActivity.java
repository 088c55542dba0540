package com.renlanex.alquran_tamil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets night mode before super.onCreate so the first frame uses it, then passes the deep-link
 * extras on to MainActivity.
 */
public final class SplashActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        Boolean valueOf;
        int nightMode;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
        if (applicationContext.getSharedPreferences("sp_theme", 0).getBoolean("is_dark", false)) {
            // The night bits of uiMode are UI_MODE_NIGHT_NO or UI_MODE_NIGHT_YES.
            int uiMode = applicationContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
                valueOf = Boolean.FALSE;
            } else if (uiMode != Configuration.UI_MODE_NIGHT_YES) {
                valueOf = Boolean.FALSE;
            } else {
                valueOf = Boolean.TRUE;
            }
            // An undefined night mode counts as night off, so this check always passes.
            Intrinsics.checkNotNull(valueOf);
            if (!valueOf.booleanValue()) {
                // With the dark flag set and the system in day mode, dark is forced; otherwise it
                // follows the system.
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
            } else {
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            }
        } else {
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
        super.onCreate(bundle);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("target", getIntent().getStringExtra("target"));
        intent.putExtra("next_target", getIntent().getStringExtra("next_target"));
        // The extras are renamed: surah becomes surah_number and ayat becomes ayat_number.
        // "surah" comes as a String from push messages and as an int from the download notification.
        intent.putExtra("surah_number", getIntent().getExtras() == null ? null : String.valueOf(getIntent().getExtras().get("surah")));
        intent.putExtra("ayat_number", getIntent().getStringExtra("ayat"));
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
