package com.renlanex.alquran_tamil;

import android.content.Context;
import android.content.Intent;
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
            // Masking with 48 (UI_MODE_NIGHT_MASK) gives 16 for night off and 32 for night on.
            int uiMode = applicationContext.getResources().getConfiguration().uiMode & 48;
            if (uiMode == 16) {
                valueOf = Boolean.FALSE;
            } else if (uiMode != 32) {
                valueOf = Boolean.FALSE;
            } else {
                valueOf = Boolean.TRUE;
            }
            // An undefined night mode counts as night off, so this check always passes.
            Intrinsics.checkNotNull(valueOf);
            if (!valueOf.booleanValue()) {
                // With the dark flag set and the system in day mode, 2 forces dark; otherwise -1
                // follows the system.
                nightMode = 2;
            } else {
                nightMode = -1;
            }
        } else {
            nightMode = -1;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
        super.onCreate(bundle);
        Intent intent = new Intent(this, (Class<?>) MainActivity.class);
        intent.putExtra("target", getIntent().getStringExtra("target"));
        intent.putExtra("next_target", getIntent().getStringExtra("next_target"));
        // The extras are renamed: surah becomes surah_number and ayat becomes ayat_number.
        // "surah" comes as a String from push messages and as an int from the download notification.
        intent.putExtra("surah_number", getIntent().getExtras() == null ? null : String.valueOf(getIntent().getExtras().get("surah")));
        intent.putExtra("ayat_number", getIntent().getStringExtra("ayat"));
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is reused rather than stacked.
        intent.setFlags(67108864);
        startActivity(intent);
    }
}
