/*
 * Lists names read from the raw JSON resource zz_asmaul_husna. Each element of the top-level
 * "data" array becomes one HashMap row, and the rows go to an AsmaulHusnaAdapter in a vertical
 * RecyclerView with dividers. The toolbar, the ads for users without the is_premium flag and the
 * premium logo in onResume follow the same steps as the other screens. Any throwable from
 * onCreate, checked or not, leaves through sneakyThrow unchanged.
 */
package com.renlanex.alquran_tamil;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.quran.ui.AdManager;
import app.quran.ui.AsmaulHusnaAdapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DividerItemDecoration;

public final class AsmaulhusnaActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; onResume throws a Kotlin uninitialized-property exception if it is
     * still null.
     */
    public ImageView premiumLogo;

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.asmaulhusna_activity);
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
            ArrayList arrayList = new ArrayList();
            // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
            // throws Resources.NotFoundException.
            int identifier = getResources().getIdentifier("zz_asmaul_husna", "raw", getPackageName());
            InputStream openRawResource = getResources().openRawResource(identifier);
            Intrinsics.checkNotNullExpressionValue(openRawResource, "resources.openRawResource(resId)");
            // The buffer is sized by available(), and each read fills it on from where the last
            // one ended, until the buffer is full or the stream ends.
            byte[] bArr = new byte[openRawResource.available()];
            for (int off = 0, n; off < bArr.length && (n = openRawResource.read(bArr, off, bArr.length - off)) != -1; off += n) {
            }
            openRawResource.close();
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
            // JSONException is thrown if the text is not a JSON object or has no "data" array, and
            // it reaches the catch below.
            JSONArray names = new JSONObject(new String(bArr, charset)).getJSONArray("data");
            int length = names.length();
            for (int i = 0; i < length; i++) {
                JSONObject text = names.getJSONObject(i);
                // Each element must hold an "en" object with a "meaning" string, or getJSONObject
                // or getString throws and onCreate fails.
                JSONObject meaning = text.getJSONObject("en");
                // The row keys differ from the JSON names: name is stored as arabic,
                // transliteration as latin and en.meaning as translation, while number keeps its
                // name.
                HashMap row = new HashMap();
                // org.json's getString converts a number to text, so a JSON value 1 is stored as
                // "1".
                String string = text.getString("number");
                Intrinsics.checkNotNullExpressionValue(string, "text.getString(\"number\")");
                row.put("number", string);
                String arabicName = text.getString("name");
                Intrinsics.checkNotNullExpressionValue(arabicName, "text.getString(\"name\")");
                row.put("arabic", arabicName);
                String latinName = text.getString("transliteration");
                Intrinsics.checkNotNullExpressionValue(latinName, "text.getString(\"transliteration\")");
                row.put("latin", latinName);
                String translation = meaning.getString("meaning");
                Intrinsics.checkNotNullExpressionValue(translation, "meaning.getString(\"meaning\")");
                row.put("translation", translation);
                arrayList.add(row);
            }
            View namesList = findViewById(R.id.asmaulhusna_recycler_view);
            Intrinsics.checkNotNullExpressionValue(namesList, "findViewById(R.id.asmaulhusna_recycler_view)");
            RecyclerView recyclerView = (RecyclerView) namesList;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The divider is built from the layout manager's orientation, which is vertical by
            // default, so the lines fall between rows.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(new AsmaulHusnaAdapter(arrayList));
            // Ads load only when the is_premium flag is false or missing.
            if (!getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false)) {
                AdManager.AdLoader adLoader = AdManager.loader;
                adLoader.addCustomAd(this, (FrameLayout) findViewById(R.id.banner_ad_layout));
                adLoader.loadBanner(this, (FrameLayout) findViewById(R.id.banner_ad_layout));
            }
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here, so the compiler needs no throws clause.
            // sneakyThrow itself throws the original throwable and never returns a value.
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
        // The flag is read on every resume, so a change made while the screen was away shows on
        // return.
        boolean isPremium = getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false);
        // VISIBLE for premium, GONE otherwise; the middle branch is never
        // reached.
        if (isPremium) {
            visibility = View.VISIBLE;
        } else if (isPremium) {
            return;
        } else {
            visibility = View.GONE;
        }
        imageView.setVisibility(visibility);
    }

    // Rethrows checked exceptions from resource reading and JSON parsing without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is, with no
        // wrapping.
        throw (T) thrown;
    }
}
