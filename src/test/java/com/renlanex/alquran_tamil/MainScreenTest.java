/*
 * Robolectric tests that drive the splash, main tabs, search, juz and bookmark lists, menu sheet
 * and exit dialog through their views and read the intents the main screen starts. Every activity
 * goes through start(), which records its controller so tearDown can destroy it, and
 * forgetOpenActivities clears AppCompat's static list before each test; together they keep a
 * night-mode change from recreating activities left open by other tests. Helpers switch the
 * ViewPager2 page, find rows in its lists and check that a started intent opens QuranReadActivity
 * with the expected key, surah and ayat.
 */
package com.renlanex.alquran_tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Splash, main tabs, surah search, juz and bookmark lists, menu sheet, exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every activity this test started, destroyed in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    // AppCompat recreates every live activity when the night mode changes: forget those that
    // earlier test classes left open.
    @Before
    public void forgetOpenActivities() throws Exception {
        // sActivityDelegates is a private static field, so reflection opens it and get(null) reads
        // it without an instance.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Destroyed activities leave AppCompat's delegate list, so a later night-mode change
        // does not recreate them.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Night mode is process-wide and the splash test sets MODE_NIGHT_YES; resetting it keeps
        // later tests on the default.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() creates, starts and resumes the activity; idling afterwards lets fragments, lists
     * and posted work settle before the caller looks.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private MainActivity startMain(Intent intent) {
        return start(MainActivity.class, intent);
    }

    private MainActivity startMain() {
        return startMain(new Intent(context, MainActivity.class));
    }

    /**
     * Switches without smooth scrolling and idles so the page's fragment exists; ViewPager2 tags
     * its fragments "f" plus the item id, here the position.
     */
    private static RecyclerView page(MainActivity main, int position) {
        ((ViewPager2) main.findViewById(R.id.main_view_pager)).setCurrentItem(position, false);
        idle();
        View page = main.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
        return page.findViewById(R.id.main_recycler_view);
    }

    /**
     * The row must already be laid out; a position off screen gives no view holder and this
     * throws.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Each call removes the intent it returns, so two calls in a row see two different starts.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Extras default to -1 so a missing surah or ayat fails the check instead of matching 0.
     */
    private static void assertReader(Intent intent, String key, int surah, int ayat) {
        assertEquals(QuranReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("key"));
        assertEquals(surah, intent.getIntExtra("surah_number", -1));
        assertEquals(ayat, intent.getIntExtra("ayat_number", -1));
    }

    private static Dialog clickMenu(MainActivity main, int id) {
        shadowOf(main).clickMenuItem(id);
        idle();
        // The menu option opens the menu sheet, which is then the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashAppliesSavedNightModeAndOpensMain() {
        // is_dark in sp_theme is what makes the splash switch night mode on.
        context.getSharedPreferences("sp_theme", 0).edit().putBoolean("is_dark", true).commit();
        SplashActivity splash = start(SplashActivity.class, new Intent(context, SplashActivity.class));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP; any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void deepLinkExtrasReachTheReaderAndThePlayer() {
        // Push extras arrive as strings, yet the reader receives surah 2 and ayat 255 as ints, so
        // they are parsed on the way through the splash and main screens.
        Intent push = new Intent(context, SplashActivity.class).putExtra("target", "activity_quran")
                .putExtra("surah", "2").putExtra("ayat", "255");
        SplashActivity splash = start(SplashActivity.class, push);
        MainActivity main = startMain(shadowOf(splash).getNextStartedActivity());
        assertReader(next(main), "SURAH", 2, 255);

        // The download notification sends the surah as an int.
        Intent download = new Intent(context, SplashActivity.class).putExtra("target", "activity_quran_mp3")
                .putExtra("next_target", "activity_track").putExtra("surah", 5);
        splash = start(SplashActivity.class, download);
        // The player gets the int surah 5 and next_target passed on as it came.
        Intent player = next(startMain(shadowOf(splash).getNextStartedActivity()));
        assertEquals(QuranMp3Activity.class.getName(), player.getComponent().getClassName());
        assertEquals(5, player.getIntExtra("surah_number", 0));
        assertEquals("activity_track", player.getStringExtra("next_target"));
    }

    @Test
    public void tabsComeFromMainTabTitleAndTheSurahListHas114Rows() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        String[] titles = context.getResources().getStringArray(R.array.main_tab_title);
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        RecyclerView list = page(main, 0);
        // Row index 1 is surah 2, shown as "2." with its Latin and Arabic names.
        assertEquals(114, list.getAdapter().getItemCount());
        assertEquals("2.", text(row(list, 1, R.id.item_number)));
        assertEquals("Al-Baqarah", text(row(list, 1, R.id.item_name)));
        assertEquals("البقرة", text(row(list, 1, R.id.item_arabic)));
    }

    @Test
    public void searchFiltersAndHighlightsEmptyRestoresNoMatchToasts() {
        MainActivity main = startMain();
        RecyclerView list = page(main, 0);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu()
                .findItem(R.id.main_toolbar_menu_option_search).getActionView();

        // Submit is false, so the filter runs on the text change alone.
        search.setQuery("kahf", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = (TextView) row(list, 0, R.id.item_name);
        Spanned spanned = (Spanned) name.getText();
        // One highlight span covers "Kahf" in the name although the query was lower case, so
        // matching ignores case.
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Kahf", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        // The row opens the filtered surah (18).
        row(list, 0, R.id.item_container).performClick();
        // Position 0 of the filtered list opens surah 18, not the first surah, because the click
        // uses the filtered numbers; ayat is 0.
        assertReader(next(main), "SURAH", 18, 0);

        search.setQuery("", false);
        idle();
        assertEquals(114, list.getAdapter().getItemCount());

        // No match leaves an empty list and shows the not-found toast.
        search.setQuery("zzz", false);
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.message_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingASurahOpensTheReaderAtIt() {
        MainActivity main = startMain();
        RecyclerView list = page(main, 0);
        row(list, 1, R.id.item_container).performClick();
        Intent intent = next(main);
        assertReader(intent, "SURAH", 2, 0);
        // The reader is started with exactly CLEAR_TOP, like the splash's start of MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void juzTabListsThirtyAndOpensOne() {
        MainActivity main = startMain();
        RecyclerView list = page(main, 1);
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("Juz 2", text(row(list, 1, R.id.item_name)));
        // Each juz row gives its range as start surah and ayat to end surah and ayat; a tap opens
        // the reader with key JUZ and the juz number in surah_number.
        assertEquals("Al-Baqarah Ayat 142 - Al-Baqarah Ayat 252", text(row(list, 1, R.id.item_desc)));
        row(list, 1, R.id.item_container).performClick();
        assertReader(next(main), "JUZ", 2, 0);
    }

    @Test
    public void savedBookmarkShowsOpensAndCanBeDeleted() throws Exception {
        // The bookmark file is written before the main screen starts, so the third page finds one
        // entry when its list is built.
        File file = new File(context.getFilesDir(), "bookmark.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"bookmark\":[{\"surah_number\":2,\"ayat_number\":255}]}");
        }
        MainActivity main = startMain();
        RecyclerView list = page(main, 2);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Al-Baqarah Ayat 255", text(row(list, 0, R.id.item_name)));

        // The frame opens the reader; the option button opens a popup whose delete item asks for
        // confirmation.
        row(list, 0, R.id.item_frame).performClick();
        assertReader(next(main), "SURAH", 2, 255);

        row(list, 0, R.id.item_option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup listener is called directly rather than through a shown menu.
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.menu_item_bookmark_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting rewrites the file with an empty array, and the toast starts with the removed
        // bookmark's name.
        assertEquals("{\"bookmark\":[]}", new String(Files.readAllBytes(file.toPath())));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Al-Baqarah Ayat 255"));
    }

    @Test
    public void menuSheetItemsOpenTheirScreens() {
        MainActivity main = startMain();
        // Parallel arrays of each menu item and the screen it must start; the sheet is reopened
        // each round because each click closes it.
        int[] items = {R.id.main_bs_menu_settings, R.id.main_bs_menu_asmaul_husna, R.id.main_bs_menu_about};
        Class<?>[] screens = {SettingsActivity.class, AsmaulhusnaActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            Dialog sheet = clickMenu(main, R.id.main_toolbar_menu_option_menu);
            sheet.findViewById(items[i]).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }

        clickMenu(main, R.id.main_toolbar_menu_option_menu).findViewById(R.id.main_bs_menu_share).performClick();
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose text is the share message, a space, then
        // the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(context.getString(R.string.setting_share_app_message) + " "
                + context.getString(R.string.app_url_playstore), share.getStringExtra(Intent.EXTRA_TEXT));

        Dialog sheet = clickMenu(main, R.id.main_toolbar_menu_option_menu);
        // Premium closes the menu and opens a different dialog, the billing sheet.
        sheet.findViewById(R.id.main_bs_menu_premium).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertNotSame(sheet, ShadowDialog.getLatestDialog());

        // The toolbar's player item is the main screen's way into the MP3 player.
        shadowOf(main).clickMenuItem(R.id.main_toolbar_menu_option_quran_mp3);
        assertEquals(QuranMp3Activity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void lastReadMarkerOpensTheReader() {
        // A saved marker makes the first page show a visible line naming surah and ayat, and
        // tapping it opens the reader there.
        context.getSharedPreferences("sp_marker", 0).edit().putString("marked_surah_name", "Al-Kahf")
                .putInt("marked_surah_number", 18).putInt("marked_ayat_number", 10).commit();
        MainActivity main = startMain();
        View page = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        TextView marker = page.findViewById(R.id.main_tv_marker);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertTrue(marker.getText().toString().contains("Al-Kahf Ayat 10"));
        marker.performClick();
        assertReader(next(main), "SURAH", 18, 10);
    }

    @Test
    public void backOnFirstTabShowsTheExitDialog() {
        MainActivity main = startMain();
        page(main, 1);
        // The first back press returns to the first tab; the second opens the exit dialog.
        main.onBackPressed();
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With sp_reviewed/already_reviewed unset, the dialog carries the review title; its
        // positive button sets that flag, starts a VIEW intent and finishes the activity.
        assertEquals(context.getString(R.string.main_dialog_close_app_title_review), text(dialog.findViewById(R.id.dialog_title)));
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        assertTrue(context.getSharedPreferences("sp_reviewed", 0).getBoolean("already_reviewed", false));
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
        assertTrue(main.isFinishing());

        // Once reviewed: the plain close question, and "no" keeps the app open.
        main = startMain();
        // already_reviewed is now true, so this dialog asks the plain close question.
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.main_dialog_close_app_title), text(dialog.findViewById(R.id.dialog_title)));
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.dialog_btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
