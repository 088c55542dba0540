/*
 * Shows the ayat of one surah or of one juz in a vertical list. It also lets the reader change
 * display mode, font colour and font size through bottom sheets. onCreate picks the mode by
 * comparing the intent's key extra with the first two entries of the main_tab_title array. It then
 * reads each needed surah from a raw JSON resource through readSurahJson and fills parallel lists
 * of Arabic, Latin and translation text for an AyatAdapter on the RecyclerView. The layoutManager
 * field set there is shared with scrollToAyat, which gives one row a brief background highlight.
 * Ads are loaded in onCreate unless the premium flag is set, and AdManager.loader is paused,
 * resumed and destroyed along with the activity lifecycle.
 */
package com.renlanex.alquran_tamil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;


import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Ref;

import app.quran.ui.AdManager;
import app.quran.ui.AyatAdapter;
import app.quran.ui.ColorPickerListener;
import app.quran.ui.ColorSettingsClickListener;
import app.quran.ui.DelayedScrollRunnable;
import app.quran.ui.DisplayToggleListener;
import app.quran.ui.FontSizeSliderListener;
import app.quran.ui.ItemClickHandler;
import app.quran.ui.ListScrollRunnable;
import app.quran.ui.MyAppData;
import app.quran.ui.ReloadDisplayOptionsClick;
import app.quran.ui.ReloadFontSizeClick;
import app.quran.ui.SaveColorClick;
import app.quran.ui.SaveDisplayOptionsClick;
import app.quran.ui.SaveFontSizeClick;
import app.quran.ui.SliderSelectedListener;
import app.quran.ui.TextStyleSpinnerListener;
import app.quran.ui.TranslationSwitchListener;

/**
 * Keeps the list state in fields so that scrollToAyat and the lifecycle callbacks can reach what
 * onCreate built.
 */
public final class QuranReadActivity extends AppCompatActivity {

    /**
     * Set in onCreate only when the key matches one of the two tab titles. With any other key it
     * stays null, and scrollToAyat then throws UninitializedPropertyAccessException on the first
     * pass of its loop.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Assigned from read_quran_recycler_view in either tab branch, and stays null when neither
     * branch runs.
     */
    public RecyclerView recyclerView;
    /**
     * The juz branch builds this adapter with per-row labels as well as the three text lists,
     * while the surah branch passes null for the labels.
     */
    public AyatAdapter adapter;
    /**
     * Key extra from the launching intent, compared with main_tab_title entries 0 and 1 to choose
     * surah or juz mode and then passed to the adapter. It is null when the extra is absent.
     */
    public String tabKey;
    /**
     * Assigned in onCreate and shown or hidden in onResume by the premium flag. onResume throws if
     * this was never assigned.
     */
    public ImageView premiumLogo;
    public static final int initialCount = 0;


    /**
     * The whole body runs inside try so that checked exceptions can be rethrown through
     * rethrowUnchecked, which onCreate could not declare. These include the IOException from
     * readSurahJson and a JSONException from parsing. Any failure ends creation with the original
     * exception.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.quran_read_activity);

            // Below API 23 the status and navigation bars are forced to black; from API 23 on, the
            // theme's colours are left in place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(Color.BLACK);
                getWindow().setNavigationBarColor(Color.BLACK);
            }

            Toolbar toolbar = findViewById(R.id.toolbar);
            // The toolbar has to become the support action bar before getSupportActionBar is read
            // below, otherwise those reads would not see this toolbar.
            setSupportActionBar(toolbar);

            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // The title is left empty because the surah or juz name goes into the separate
                // toolbar_title view.
                supportActionBar.setTitle("");
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            View findViewById = findViewById(R.id.toolbar_premium_logo);
            // checkNotNullExpressionValue throws a NullPointerException naming the expression when
            // the view is missing, so a layout without this id fails here rather than at the cast.
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar_premium_logo)");
            premiumLogo = (ImageView) findViewById;

            // Entry 0 is matched for surah mode and entry 1 for juz mode below.
            String[] stringArray = getResources().getStringArray(R.array.main_tab_title);
            Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.main_tab_title)");

            // Holds a one-based surah number in surah mode or a juz number in juz mode. A missing
            // extra gives 0, which makes every number - 1 index below equal to -1.
            int number = getIntent().getIntExtra("surah_number", 0);
            tabKey = getIntent().getStringExtra("key");

            // Intrinsics.areEqual tolerates a null tabKey. A null or unmatched key skips both list
            // branches and goes straight to the ad setup.
            if (Intrinsics.areEqual(tabKey, stringArray[0])) {
                View surahTitleView = findViewById(R.id.toolbar_title);
                Intrinsics.checkNotNullExpressionValue(surahTitleView, "findViewById(R.id.toolbar_title)");
                MaterialTextView surahTitle = (MaterialTextView) surahTitleView;
                // Names are indexed from zero, so surah 1 reads entry 0.
                surahTitle.setText(MyAppData.LIST_SURAH_NAME.get(number - 1));
                Resources resources = getResources();
                Resources.Theme theme = getTheme();
                // Puts a drop-down arrow at the end of the title; the click handler for the title
                // is attached only after the list is set up.
                surahTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_baseline_arrow_drop_down_24, theme), null);

                // Reads raw resource surah<number>, so number 18 reads surah18.
                String readSurahJson = readSurahJson(number);

                // arrayList gets one label per ayat for the title's click handler. The other three
                // lists are parallel, so index k in each one describes ayat k + 1.
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<String> arabicTexts = new ArrayList<>();
                ArrayList<String> latinTexts = new ArrayList<>();
                ArrayList<String> translations = new ArrayList<>();

                // Expects a data object holding an ayat array whose entries carry arabic, latin
                // and translation strings. A missing key throws JSONException, which the outer
                // catch rethrows.
                JSONObject surahData = new JSONObject(readSurahJson).getJSONObject("data");
                Intrinsics.checkNotNullExpressionValue(surahData, "JSONObject(data).getJSONObject(\"data\")");
                JSONArray ayatArray = surahData.getJSONArray("ayat");
                Intrinsics.checkNotNullExpressionValue(ayatArray, "obj.getJSONArray(\"ayat\")");
                int length = ayatArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject ayat = ayatArray.getJSONObject(i2);
                    Intrinsics.checkNotNullExpressionValue(ayat, "arr.getJSONObject(i)");
                    arabicTexts.add(ayat.getString("arabic"));
                    latinTexts.add(ayat.getString("latin"));
                    translations.add(ayat.getString("translation"));
                    String string = getResources().getString(R.string.ayat);
                    // Each label is the ayat string followed by a one-based number, so a
                    // seven-ayat surah gets labels ending in 1 through 7.
                    arrayList.add(string + " " + (i2 + 1));
                }

                View listView = findViewById(R.id.read_quran_recycler_view);
                Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.read_quran_recycler_view)");
                recyclerView = (RecyclerView) listView;

                // LinearLayoutManager defaults to vertical, so the divider built from its
                // orientation draws lines between stacked rows.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                layoutManager = linearLayoutManager;
                int orientation = linearLayoutManager.getOrientation();
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, orientation);

                RecyclerView recyclerView = this.recyclerView;
                // These uninitialized checks cannot fire here, because recyclerView was just given
                // a value already checked as non-null. The helper throws by itself, so throw null
                // is never reached.
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                if (layoutManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                recyclerView.setLayoutManager(layoutManager);

                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                recyclerView2.addItemDecoration(dividerItemDecoration);

                String str2 = tabKey;
                // In this branch tabKey equals a non-null tab title, so this check passes.
                Intrinsics.checkNotNull(str2);

                // The last argument is null because surah mode supplies no per-row labels.
                AyatAdapter adapter = new AyatAdapter(this, str2, number, arabicTexts, latinTexts, translations, null);
                this.adapter = adapter;

                RecyclerView rv = this.recyclerView;
                if (rv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                rv.setAdapter(adapter);

                // One-based target ayat; 0 or a missing extra means no scroll.
                int ayatNumber = getIntent().getIntExtra("ayat_number", 0);

                if (ayatNumber > 0) {
                    RecyclerView rv2 = this.recyclerView;
                    if (rv2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    // Jumps at once to row ayatNumber - 1, so ayat 5 goes to row 4, before the
                    // delayed runnable below runs.
                    rv2.scrollToPosition(ayatNumber - 1);

                    View recycler = this.recyclerView;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    // Queues the runnable on the view 100 ms after the jump has been requested,
                    // with the text list, the target ayat and 0.
                    recycler.postDelayed(new ListScrollRunnable(this, arabicTexts, ayatNumber, 0), 100L);
                }

                // Title taps go to ItemClickHandler together with the surah number and the ayat
                // labels built above.
                surahTitle.setOnClickListener(new ItemClickHandler(this, number, arrayList));
            } else if (Intrinsics.areEqual(tabKey, stringArray[1])) {
                View juzTitleView = findViewById(R.id.toolbar_title);
                Intrinsics.checkNotNullExpressionValue(juzTitleView, "findViewById(R.id.toolbar_title)");
                MaterialTextView juzTitle = (MaterialTextView) juzTitleView;

                String quranTitle = getResources().getString(R.string.alquran);
                Intrinsics.checkNotNullExpressionValue(quranTitle, "resources.getString(R.string.alquran)");
                String juzLabel = getResources().getString(R.string.juz);
                Intrinsics.checkNotNullExpressionValue(juzLabel, "resources.getString(R.string.juz)");
                // Locale.ROOT keeps the upper-casing independent of the device language. For juz 3
                // the title is the alquran string, a colon, the upper-cased juz string and then 3.
                Locale locale = Locale.ROOT;
                String upperCase = juzLabel.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                juzTitle.setText(quranTitle + " : " + upperCase + " " + number);
                // Four tables, each indexed by juz number - 1, give the first and last surah and
                // ayat of the juz. Each entry is read as a Number and unboxed to int.
                Object startSurah = MyAppData.LIST_JUZ_START_SURAH.get(number - 1);
                Intrinsics.checkNotNullExpressionValue(startSurah, "MyAppData.LIST_JUZ_START_SURAH[number-1]");
                int startSurahNumber = ((Number) startSurah).intValue();
                Object endSurah = MyAppData.LIST_JUZ_END_SURAH.get(number - 1);
                Intrinsics.checkNotNullExpressionValue(endSurah, "MyAppData.LIST_JUZ_END_SURAH[number-1]");
                int endSurahNumber = ((Number) endSurah).intValue();
                Object startAyat = MyAppData.LIST_JUZ_START_AYAT.get(number - 1);
                Intrinsics.checkNotNullExpressionValue(startAyat, "MyAppData.LIST_JUZ_START_AYAT[number-1]");
                int startAyatNumber = ((Number) startAyat).intValue();
                Object endAyat = MyAppData.LIST_JUZ_END_AYAT.get(number - 1);
                Intrinsics.checkNotNullExpressionValue(endAyat, "MyAppData.LIST_JUZ_END_AYAT[number-1]");
                int endAyatNumber = ((Number) endAyat).intValue();
                ArrayList<String> arabicTexts = new ArrayList<>();
                ArrayList<String> latinTexts = new ArrayList<>();
                ArrayList<String> translations = new ArrayList<>();
                ArrayList<String> rowLabels = new ArrayList<>();

                // The juz spans startSurahNumber..endSurahNumber inclusive, taking ayat from the
                // start ayat of the first surah up to the end ayat of the last one. For example,
                // start surah 2 ayat 142 and end surah 2 ayat 252 give 111 rows. Start surah 2
                // ayat 253 and end surah 3 ayat 92 give the rest of surah 2 followed by ayat 1 to
                // 92 of surah 3.
                for (int surahNumber = startSurahNumber; surahNumber <= endSurahNumber; surahNumber++) {
                    // Each surah's resource is read and parsed again on every pass, and surahs
                    // outside the range are never read.
                    JSONObject surahData = new JSONObject(readSurahJson(surahNumber)).getJSONObject("data");
                    Intrinsics.checkNotNullExpressionValue(surahData, "JSONObject(data).getJSONObject(\"data\")");
                    JSONArray ayatArray = surahData.getJSONArray("ayat");
                    Intrinsics.checkNotNullExpressionValue(ayatArray, "obj.getJSONArray(\"ayat\")");
                    int length = ayatArray.length();

                    for (int ayatIndex = 0; ayatIndex < length; ayatIndex++) {
                        JSONObject ayat = ayatArray.getJSONObject(ayatIndex);
                        String labelPrefix;
                        StringBuilder sb;
                        // For the first surah of the juz, both bounds apply when the juz lies
                        // within that one surah; otherwise only the start bound applies.
                        if (surahNumber == startSurahNumber) {
                            if (startSurahNumber == endSurahNumber) {
                                // ayatIndex is zero-based, the table ayat numbers one-based, so
                                // both bounds are compared against ayatIndex + 1.
                                if (ayatIndex + 1 >= startAyatNumber && ayatIndex + 1 <= endAyatNumber) {
                                    // Every branch that keeps an ayat without adding it directly
                                    // sets sb and labelPrefix for the shared append at the end of
                                    // the loop body.
                                    sb = new StringBuilder();
                                    labelPrefix = MyAppData.LIST_SURAH_NAME.get(surahNumber - 1) + ' ' + getResources().getString(R.string.ayat) + ' ';
                                } else {
                                    continue;
                                }
                            } else if (ayatIndex + 1 < startAyatNumber) {
                                // In a juz that spans several surahs, ayat of the first surah
                                // before the start ayat are skipped. From the start ayat on, the
                                // else below keeps the rest of that surah.
                                continue;
                            } else {
                                sb = new StringBuilder();
                                labelPrefix = MyAppData.LIST_SURAH_NAME.get(surahNumber - 1) + ' ' + getResources().getString(R.string.ayat) + ' ';
                            }
                        } else {
                            // Surahs strictly between the first and the last are taken whole.
                            if (surahNumber < endSurahNumber) {
                                sb = new StringBuilder();
                                labelPrefix = MyAppData.LIST_SURAH_NAME.get(surahNumber - 1) + ' ' + getResources().getString(R.string.ayat) + ' ';

                            } else if (surahNumber == endSurahNumber && ayatIndex + 1 <= endAyatNumber) {
                                // In the last surah of a juz that spans several surahs, ayat up to
                                // endAyatNumber are added here directly, and continue skips the
                                // shared append below.
                                rowLabels.add(MyAppData.LIST_SURAH_NAME.get(surahNumber - 1) + ' ' + getResources().getString(R.string.ayat) + ' ' + (ayatIndex + 1));
                                arabicTexts.add(ayat.getString("arabic"));
                                latinTexts.add(ayat.getString("latin"));
                                translations.add(ayat.getString("translation"));
                                continue;
                            } else {
                                // Ayat past endAyatNumber in the last surah are dropped, though
                                // the loop still walks the rest of that surah's array.
                                continue;
                            }
                        }
                        // Shared tail for the three branches that set labelPrefix. Start ayat 142
                        // of surah 2 gives the surah 2 name, the ayat string and 142.
                        sb.append(labelPrefix);
                        sb.append(ayatIndex + 1);
                        rowLabels.add(sb.toString());
                        arabicTexts.add(ayat.getString("arabic"));
                        latinTexts.add(ayat.getString("latin"));
                        translations.add(ayat.getString("translation"));


                    }

                }
                // Uses the same list setup as surah mode, except that the divider takes its
                // context from the RecyclerView instead of the activity.
                View view = findViewById(R.id.read_quran_recycler_view);

                Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.read_quran_recycler_view)");
                recyclerView = (RecyclerView) view;

                layoutManager = new LinearLayoutManager(this);
                View contextView = recyclerView;
                if (contextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                Context context = contextView.getContext();
                LinearLayoutManager manager = layoutManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                int orientation = manager.getOrientation();
                DividerItemDecoration itemDecoration = new DividerItemDecoration(context, orientation);

                RecyclerView recyclerView3 = recyclerView;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }

                LinearLayoutManager v = layoutManager;
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                recyclerView3.setLayoutManager(v);

                RecyclerView recyclerView4 = recyclerView;
                if (recyclerView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }

                recyclerView4.addItemDecoration(itemDecoration);

                String key = tabKey;
                Intrinsics.checkNotNull(key);

                // Here number is the juz number, and rowLabels, parallel to the three text lists,
                // carries the surah-and-ayat label for each row.
                adapter = new AyatAdapter(this, key, number, arabicTexts, latinTexts, translations, rowLabels);
                RecyclerView rv = recyclerView;
                if (rv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                rv.setAdapter(adapter);
                // ayatNumber is used as a row in the combined juz list, not as an ayat number
                // inside a surah, so 5 scrolls to the fifth row of the juz.
                int ayatNumber = getIntent().getIntExtra("ayat_number", 0);

                if (ayatNumber > 0) {
                    RecyclerView recyclerView5 = recyclerView;
                    if (recyclerView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    recyclerView5.scrollToPosition(ayatNumber - 1);

                    View recycler = recyclerView;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    // Uses DelayedScrollRunnable with the same 100 ms delay, taking the text list
                    // and target without the extra 0 that the surah branch passes.
                    recycler.postDelayed(new DelayedScrollRunnable(this, arabicTexts, ayatNumber), 100L);
                }
            }
            // Premium users return here, so none of the ad calls below run for them; the list
            // setup above is unaffected.
            if (getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false)) {
                return;
            }
            // The same banner_ad_layout frame is looked up twice and passed first to addCustomAd
            // and then to loadBanner, in that order.
            View bannerLayout = findViewById(R.id.banner_ad_layout);
            Intrinsics.checkNotNullExpressionValue(bannerLayout, "findViewById(R.id.banner_ad_layout)");
            AdManager.loader.addCustomAd(this, (FrameLayout) bannerLayout);
            View bannerAdLayout = findViewById(R.id.banner_ad_layout);
            Intrinsics.checkNotNullExpressionValue(bannerAdLayout, "findViewById(R.id.banner_ad_layout)");
            AdManager.loader.loadBanner(this, (FrameLayout) bannerAdLayout);
            // The dialog banner and interstitial loads take only the activity, not a container
            // view.
            AdManager.loader.loadDialogBanner(this);
            AdManager.loader.loadInterstitial(this);
        } catch (Throwable throwable) {
            // rethrowUnchecked throws the original throwable and never returns normally. Writing
            // throw here lets the catch block end without a return path.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Finds raw resource surah<i> by name at run time, so i = 2 looks up surah2. When no such
     * resource exists, getIdentifier returns 0 and openRawResource throws
     * Resources.NotFoundException.
     */
    public final String readSurahJson(int i) throws IOException {
        String resourceName = "surah" + i;
        int identifier = getResources().getIdentifier(resourceName, "raw", getPackageName());

        InputStream rawResource = getResources().openRawResource(identifier);
        Intrinsics.checkNotNullExpressionValue(rawResource, "resources.openRawResource(resId)");

        // The buffer is sized from available(), and reads repeat into the same buffer until the
        // stream reports -1.
        byte[] bArr = new byte[rawResource.available()];
        while (rawResource.read(bArr) != -1) {
        }
        rawResource.close();

        // The bytes are decoded with UTF-8 instead of the platform default charset.
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        return new String(bArr, charset);
    }

    /**
     * Walks rows 0 to i - 1, giving row i2 a one-shot background animation and resetting every
     * other laid-out row to transparent. Rows off screen give null from findViewByPosition and are
     * skipped, though the animation for i2 still starts. For example, scrollToAyat(10, 4) flashes
     * row 4 and clears rows 0 to 3 and 5 to 9. With i at 0 or less the loop never runs, so even an
     * unset layoutManager goes unnoticed.
     */
    public final void scrollToAyat(int i, int i2) {
        // Two frames: the primary colour for 200 ms, then transparent with zero duration. It plays
        // once, so the row ends up transparent.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        ColorDrawable highlight = new ColorDrawable(ContextCompat.getColor(this, R.color.color_primary));
        animationDrawable.addFrame(highlight, 200);
        ColorDrawable transparent = new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent));
        animationDrawable.addFrame(transparent, 0);
        animationDrawable.setOneShot(true);
        int position = 0;
        while (position < i) {
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            if (linearLayoutManager != null) {
                View s = linearLayoutManager.findViewByPosition(position);
                if (position == i2) {
                    if (s != null) {
                        s.setBackground(animationDrawable);
                    }
                    // setExitFadeDuration is applied after start, and the one drawable instance is
                    // used only for row i2.
                    animationDrawable.start();
                    animationDrawable.setExitFadeDuration(1000);
                } else if (s != null) {
                    s.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                }
                position++;
            } else {
                // layoutManager is null when onCreate matched neither tab, so this throws on the
                // first pass of the loop.
                Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                throw null;
            }
        }
    }

    /**
     * Inflates the toolbar menu whose three settings item ids are handled in
     * onOptionsItemSelected, then returns the superclass result.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_quran_read, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled id builds a bottom sheet, loads current values from its own preference file
     * into Ref holders, and wires listeners that share those holders. It then shows the sheet and
     * returns true; other ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int value = menuItem.getItemId();
        switch (value) {
            case R.id.quran_read_toolbar_menu_option_display_mode:
                // The display mode sheet has switches for Arabic and translation text, backed by
                // the sp_reading_mode keys arabic and translation, both on by default.
                View displayModeSheet = View.inflate(this, R.layout.quran_read_bs_setting_display_mode, null);

                View arabicSwitchView = displayModeSheet.findViewById(R.id.quran_read_setting_display_mode_switch_arabic);
                Intrinsics.checkNotNullExpressionValue(arabicSwitchView, "view.findViewById(R.id.q…splay_mode_switch_arabic)");
                SwitchMaterial arabicSwitch = (SwitchMaterial) arabicSwitchView;

                View translationSwitchView = displayModeSheet.findViewById(R.id.quran_read_setting_display_mode_switch_translation);
                Intrinsics.checkNotNullExpressionValue(translationSwitchView, "view.findViewById(R.id.q…_mode_switch_translation)");
                SwitchMaterial translationSwitch = (SwitchMaterial) translationSwitchView;

                View cancelButtonView = displayModeSheet.findViewById(R.id.quran_read_setting_display_mode_btn_cancel);
                Intrinsics.checkNotNullExpressionValue(cancelButtonView, "view.findViewById(R.id.q…_display_mode_btn_cancel)");
                View reloadButton = (MaterialButton) cancelButtonView;

                View saveButtonView = displayModeSheet.findViewById(R.id.quran_read_setting_display_mode_btn_save);
                Intrinsics.checkNotNullExpressionValue(saveButtonView, "view.findViewById(R.id.q…ng_display_mode_btn_save)");
                View saveButton = (MaterialButton) saveButtonView;

                SharedPreferences sharedPreferences = getSharedPreferences("sp_reading_mode", 0);
                // Ref.BooleanRef wraps each flag in a mutable object, so the switch listeners and
                // the save click all read and change the same value.
                Ref.BooleanRef isArabicEnabled = new Ref.BooleanRef();
                isArabicEnabled.element = sharedPreferences.getBoolean("arabic", true);
                Ref.BooleanRef isTranslationEnabled = new Ref.BooleanRef();
                isTranslationEnabled.element = sharedPreferences.getBoolean("translation", true);

                arabicSwitch.setChecked(isArabicEnabled.element);
                translationSwitch.setChecked(isTranslationEnabled.element);
                // Locked as the listeners would lock them, so both texts cannot be hidden together.
                translationSwitch.setEnabled(isArabicEnabled.element);
                arabicSwitch.setEnabled(isTranslationEnabled.element);

                // Each switch listener gets its own flag plus the other switch and the other flag,
                // which matches the cross-locking set just above.
                DisplayToggleListener arabicToggleListener = new DisplayToggleListener(isArabicEnabled, this, translationSwitch, isTranslationEnabled);

                arabicSwitch.setOnCheckedChangeListener(arabicToggleListener);
                translationSwitch.setOnCheckedChangeListener(new TranslationSwitchListener(isTranslationEnabled, this, arabicSwitch, isArabicEnabled));

                BottomSheetDialog displayModeDialog = new BottomSheetDialog(this);
                displayModeDialog.setContentView(displayModeSheet);
                displayModeDialog.setDismissWithAnimation(true);
                Window window = displayModeDialog.getWindow();

                if (window != null) {
                    window.setDimAmount(0.15f);
                }

                // Not cancelable, so back presses and outside taps do not close the sheet. Each
                // button handler below receives the dialog.
                displayModeDialog.setCancelable(false);
                displayModeDialog.show();


                // Both handlers are attached after show. The cancel button goes to a reload
                // handler with the preferences and the dialog, and save also gets the two flags.
                reloadButton.setOnClickListener(new ReloadDisplayOptionsClick(this, sharedPreferences, displayModeDialog));
                saveButton.setOnClickListener(new SaveDisplayOptionsClick(sharedPreferences, isArabicEnabled, isTranslationEnabled, displayModeDialog, this));
                return true;
            // The font colour sheet reads the sp_font_color keys arabic and translation, both
            // defaulting to color_text. A spinner chooses which of the two the colour picker
            // edits.
            case R.id.quran_read_toolbar_menu_option_font_color:
                View fontColorSheet = View.inflate(this, R.layout.quran_read_bs_setting_font_color, null);

                View spinnerView = fontColorSheet.findViewById(R.id.quran_read_setting_font_color_option_spinner);
                Intrinsics.checkNotNullExpressionValue(spinnerView, "view.findViewById(R.id.q…ont_color_option_spinner)");
                Spinner spinnerFontColorOption = (Spinner) spinnerView;

                View sliderView = fontColorSheet.findViewById(R.id.quran_read_setting_font_color_slider);
                Intrinsics.checkNotNullExpressionValue(sliderView, "view.findViewById(R.id.q…etting_font_color_slider)");
                BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) sliderView;

                View pickerView = fontColorSheet.findViewById(R.id.quran_read_setting_font_color_picker);
                Intrinsics.checkNotNullExpressionValue(pickerView, "view.findViewById(R.id.q…etting_font_color_picker)");
                ColorPickerView colorPickerView = (ColorPickerView) pickerView;

                View colorValueView = fontColorSheet.findViewById(R.id.quran_read_setting_font_color_color);
                Intrinsics.checkNotNullExpressionValue(colorValueView, "view.findViewById(R.id.q…setting_font_color_color)");
                MaterialTextView textFontColorValue = (MaterialTextView) colorValueView;

                View cancelColorView = fontColorSheet.findViewById(R.id.quran_read_setting_font_color_btn_cancel);
                Intrinsics.checkNotNullExpressionValue(cancelColorView, "view.findViewById(R.id.q…ng_font_color_btn_cancel)");
                View btnCancel = (MaterialButton) cancelColorView;

                View saveColorView = fontColorSheet.findViewById(R.id.quran_read_setting_font_color_btn_save);
                Intrinsics.checkNotNullExpressionValue(saveColorView, "view.findViewById(R.id.q…ting_font_color_btn_save)");
                View btnSave = (MaterialButton) saveColorView;

                //Initial setup
                SharedPreferences fontColorPrefs = getSharedPreferences("sp_font_color", 0);
                Ref.IntRef arabicColor = new Ref.IntRef();
                arabicColor.element = fontColorPrefs.getInt("arabic", ContextCompat.getColor(this, R.color.color_text));
                Ref.IntRef translationColor = new Ref.IntRef();
                translationColor.element = fontColorPrefs.getInt("translation", ContextCompat.getColor(this, R.color.color_text));

                // Spinner order matters: position 0 is Arabic and position 1 is translation,
                // matching the initial option set below.
                String[] options = {
                        getString(R.string.quran_read_setting_option_arabic),
                        getString(R.string.quran_read_setting_option_translation)
                };

                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spinnerFontColorOption.setAdapter(adapter);

                Ref.ObjectRef<String> selectedColorOption = new Ref.ObjectRef<>();
                // Starts at arabic because the spinner shows position 0 first. selectedColorKey
                // starts empty and is handed to both listeners below.
                selectedColorOption.element = "arabic";

                Ref.ObjectRef<String> selectedColorKey = new Ref.ObjectRef<>();
                selectedColorKey.element = "";

                // The picker opens on the saved Arabic colour, in line with the initial arabic
                // option.
                colorPickerView
                        .setInitialColor(arabicColor.element);


                colorPickerView
                        .attachBrightnessSlider(brightnessSlideBar);
                // Copies the picker's preference name onto the brightness slider when the picker
                // has one; when it is null, the slider keeps its own.
                String preferenceName = colorPickerView
                        .getPreferenceName();
                if (preferenceName != null) {
                    brightnessSlideBar.setPreferenceName(preferenceName);
                }

                //Spinner item selected
                spinnerFontColorOption.setOnItemSelectedListener(new TextStyleSpinnerListener(selectedColorOption, colorPickerView, arabicColor, selectedColorKey, this, textFontColorValue, translationColor));

                //ColorPicker listener
                colorPickerView.setColorListener(new ColorPickerListener(selectedColorOption, arabicColor, this, translationColor, textFontColorValue));


                // Same sheet setup as display mode: animated dismiss, 0.15 dim and not cancelable.
                BottomSheetDialog fontColorDialog = new BottomSheetDialog(this);
                fontColorDialog.setContentView(fontColorSheet);
                fontColorDialog.setDismissWithAnimation(true);

                Window fontColorWindow = fontColorDialog.getWindow();
                if (fontColorWindow != null) {
                    fontColorWindow.setDimAmount(0.15f);
                }
                fontColorDialog.setCancelable(false);
                fontColorDialog.show();


                btnCancel.setOnClickListener(new ColorSettingsClickListener(this, fontColorPrefs, fontColorDialog));
                // Save gets both colour holders, so whatever values the listeners left in them
                // reach the handler along with the preferences and the dialog.
                btnSave.setOnClickListener(new SaveColorClick(fontColorPrefs, arabicColor, translationColor, fontColorDialog, this));
                return true;

            // The font size sheet defaults to 32 for Arabic and 14 for translation, read from
            // sp_font_size. The spinner chooses which of the two sizes the slider edits.
            case R.id.quran_read_toolbar_menu_option_font_size:
                View fontSizeSheet = View.inflate(this, R.layout.quran_read_bs_setting_font_size, null);
                View sizeSpinnerView = fontSizeSheet.findViewById(R.id.quran_read_setting_font_size_option_spinner);
                Intrinsics.checkNotNullExpressionValue(sizeSpinnerView, "view.findViewById(R.id.q…font_size_option_spinner)");
                Spinner spinnerFontSizeOption = (Spinner) sizeSpinnerView;
                View sizeSliderView = fontSizeSheet.findViewById(R.id.quran_read_setting_font_size_slider);
                Intrinsics.checkNotNullExpressionValue(sizeSliderView, "view.findViewById(R.id.q…setting_font_size_slider)");
                Slider slider = (Slider) sizeSliderView;
                View sizeValueView = fontSizeSheet.findViewById(R.id.quran_read_setting_font_size_size);
                Intrinsics.checkNotNullExpressionValue(sizeValueView, "view.findViewById(R.id.q…d_setting_font_size_size)");
                MaterialTextView textFontSizeValue = (MaterialTextView) sizeValueView;
                View cancelSizeView = fontSizeSheet.findViewById(R.id.quran_read_setting_font_size_btn_cancel);
                Intrinsics.checkNotNullExpressionValue(cancelSizeView, "view.findViewById(R.id.q…ing_font_size_btn_cancel)");
                View reloadFontButton = (MaterialButton) cancelSizeView;
                View saveSizeView = fontSizeSheet.findViewById(R.id.quran_read_setting_font_size_btn_save);
                Intrinsics.checkNotNullExpressionValue(saveSizeView, "view.findViewById(R.id.q…tting_font_size_btn_save)");
                View saveFontButton = (MaterialButton) saveSizeView;

                SharedPreferences fontSizePrefs = getSharedPreferences("sp_font_size", 0);
                Ref.IntRef arabicSize = new Ref.IntRef();
                arabicSize.element = fontSizePrefs.getInt("arabic", 32);
                Ref.IntRef translationSize = new Ref.IntRef();
                translationSize.element = fontSizePrefs.getInt("translation", 14);


                String[] sizeOptions = {
                        getString(R.string.quran_read_setting_option_arabic),
                        getString(R.string.quran_read_setting_option_translation)
                };

                ArrayAdapter<String> adapterSize = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sizeOptions);
                adapterSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerFontSizeOption.setAdapter(adapterSize);

                Ref.ObjectRef<String> selectedSizeOption = new Ref.ObjectRef<>();
                selectedSizeOption.element = "arabic";

                Ref.ObjectRef<String> selectedSizeKey = new Ref.ObjectRef<>();
                selectedSizeKey.element = "";
                // The spinner and slider listeners share selectedSizeOption, selectedSizeKey and
                // both size holders, so a spinner change is seen by the slider listener on its
                // next change.
                spinnerFontSizeOption.setOnItemSelectedListener(new SliderSelectedListener(selectedSizeOption, slider, arabicSize, selectedSizeKey, this, translationSize, textFontSizeValue));
                slider.addOnChangeListener(new FontSizeSliderListener(selectedSizeOption, arabicSize, this, selectedSizeKey, translationSize, textFontSizeValue));

                BottomSheetDialog fontSizeDialog = new BottomSheetDialog(this);
                fontSizeDialog.setContentView(fontSizeSheet);
                fontSizeDialog.setDismissWithAnimation(true);
                Window fontSizeWindow = fontSizeDialog.getWindow();
                if (fontSizeWindow != null) {
                    fontSizeWindow.setDimAmount(0.15f);
                }
                // Like the other sheets it is not cancelable, and the reload and save buttons are
                // wired after show.
                fontSizeDialog.setCancelable(false);
                fontSizeDialog.show();

                reloadFontButton.setOnClickListener(new ReloadFontSizeClick(this, fontSizePrefs, fontSizeDialog));
                saveFontButton.setOnClickListener(new SaveFontSizeClick(fontSizePrefs, arabicSize, translationSize, fontSizeDialog, this));
                return true;
            default:
                // Ids other than the three settings items go to AppCompatActivity.
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Resumes ads through the shared AdManager.loader, premium or not. It then shows the premium
     * logo only when sp_premium_status has is_premium set, rereading the flag on each resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // imageView starts null only to be replaced by premiumLogo; when premiumLogo is
        // unassigned, this throws instead.
        ImageView imageView = null;
        AdManager.loader.resumeAds();
        ImageView logo = this.premiumLogo;
        if (logo != null) {
            imageView = logo;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("premiumLogo");
            throw null;
        }
        imageView.setVisibility(getSharedPreferences("sp_premium_status", 0).getBoolean("is_premium", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Ads are destroyed before the superclass teardown runs.
     */
    @Override
    public final void onDestroy() {
        AdManager.loader.destroyAds();
        super.onDestroy();
    }

    /**
     * Ads are paused before super.onPause, the reverse of the order in onResume.
     */
    @Override
    public final void onPause() {
        AdManager.loader.pauseAds();
        super.onPause();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the throwable leaves with its real type
        // unchanged. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(...).
        throw (T) throwable;
    }
}
