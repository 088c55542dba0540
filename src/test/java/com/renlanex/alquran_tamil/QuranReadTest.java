/*
 * Robolectric tests for the reading screen, opened for a surah or a juz. open builds the activity
 * with the extras the surah and juz lists pass. It then advances the main looper's clock by 150 ms
 * so delayed scrolling and highlighting run. Tests check the adapter's per-row lists and bound
 * view holders, and the ayat popup menu's bookmark file, marker preferences and share intent. They
 * also cover the display-mode, font-colour and font-size sheets. For each sheet, a change previews
 * at once, save writes a preference, a reopened reader applies it, and cancel restores the saved
 * value. In this test data the Arabic and translation texts of an ayat read "surah:ayat".
 */
package com.renlanex.alquran_tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.skydoves.colorpickerview.ColorPickerView;

import app.quran.ui.AyatAdapter;
import app.quran.ui.MyAppData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class QuranReadTest {

    // Opens the reader as SurahClickListener (key "SURAH") or JuzClickListener (key "JUZ") does.
    private static QuranReadActivity open(String key, int number, int ayat) {
        // ayat_number is 1-based, and the tests pass 0 to open without a target ayat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuranReadActivity.class)
                .putExtra("key", key).putExtra("surah_number", number).putExtra("ayat_number", ayat);
        QuranReadActivity activity = Robolectric.buildActivity(QuranReadActivity.class, intent).setup().get();
        // idleFor moves the looper's clock forward 150 ms, so work posted with a delay up to that
        // long also runs.
        idle(150);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns null for a position with no bound view holder, so only rows laid out can be checked.
     */
    private static AyatAdapter.AyatViewHolder row(QuranReadActivity activity, int position) {
        return (AyatAdapter.AyatViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Calls the popup's item listener directly with the menu item, as a tap on that item would.
     */
    private static void clickMenu(PopupMenu popup, int id) {
        MenuItem item = popup.getMenu().findItem(id);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void surahViewShowsEveryAyatWithArabicAndTranslation() {
        QuranReadActivity activity = open("SURAH", 1, 0);
        assertEquals(7, activity.adapter.getItemCount());
        assertEquals("Al-Fatihah", ((MaterialTextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        AyatAdapter.AyatViewHolder first = row(activity, 0);
        assertEquals("1.", first.number.getText().toString());
        assertEquals("1:1", first.arabic.getText().toString());
        // In this data the translation shows the same "surah:ayat" key as the Arabic.
        assertEquals("1:1", first.translation.getText().toString());
        assertEquals(View.VISIBLE, first.arabic.getVisibility());
        assertEquals(View.VISIBLE, first.translation.getVisibility());
        // The surah/ayat label stays hidden in a surah view. It is shown only when a juz spans
        // surahs.
        assertEquals(View.GONE, first.desc.getVisibility());
    }

    @Test
    public void openingAtAnAyatScrollsThereAndFlashesIt() {
        QuranReadActivity activity = open("SURAH", 2, 255);
        assertEquals(286, activity.adapter.getItemCount());
        // Ayat 255 is at adapter position 254, since positions are 0-based.
        View target = activity.layoutManager.findViewByPosition(254);
        assertEquals("2:255", row(activity, 254).arabic.getText().toString());
        // The AnimationDrawable background is the flash that marks the target ayat.
        assertTrue(target.getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void titleClickListsTheAyatAndJumpsToThePickedOne() {
        QuranReadActivity activity = open("SURAH", 2, 0);
        activity.findViewById(R.id.toolbar_title).performClick();
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_listview);
        assertEquals(286, list.getAdapter().getCount());
        assertEquals("Ayat 100", list.getAdapter().getItem(99));
        assertEquals("Al-Baqarah", ((MaterialTextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Item 99 is "Ayat 100", so the reader scrolls to and flashes position 99.
        list.performItemClick(null, 99, 99);
        idle(150);
        assertFalse(dialog.isShowing());
        assertTrue(activity.layoutManager.findViewByPosition(99).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void juzViewSpansSurahsWithLabels() {
        QuranReadActivity activity = open("JUZ", 1, 0);
        AyatAdapter adapter = activity.adapter;
        // Juz 1 holds all 7 ayat of surah 1, then 2:1 to 2:141. That makes 148 rows, with surah 2
        // starting at index 7 and ending at index 147.
        assertEquals(7 + 141, adapter.getItemCount());
        assertEquals("Al-Fatihah Ayat 1", adapter.dataDesc.get(0));
        assertEquals("Al-Baqarah Ayat 1", adapter.dataDesc.get(7));
        assertEquals("Al-Baqarah Ayat 141", adapter.dataDesc.get(147));
        assertEquals("2:141", adapter.dataArabic.get(147));
        assertEquals(View.VISIBLE, row(activity, 0).desc.getVisibility());
        assertEquals("Al-Fatihah Ayat 1", row(activity, 0).desc.getText().toString());
    }

    @Test
    public void juzBoundaries() {
        // one surah: juz 2 is 2:142..2:252
        AyatAdapter juz2 = open("JUZ", 2, 0).adapter;
        // 2:142 to 2:252 is 252 - 142 + 1 = 111 rows.
        assertEquals(111, juz2.getItemCount());
        assertEquals("2:142", juz2.dataArabic.get(0));
        assertEquals("2:252", juz2.dataArabic.get(110));
        // two surahs: juz 3 is 2:253..3:92
        AyatAdapter juz3 = open("JUZ", 3, 0).adapter;
        // 2:253 to 2:286 is 34 rows, plus 3:1 to 3:92 is 92 rows. That makes 126 rows, the last at
        // index 125.
        assertEquals(34 + 92, juz3.getItemCount());
        assertEquals("Al-Baqarah Ayat 253", juz3.dataDesc.get(0));
        assertEquals("Ali 'Imran Ayat 92", juz3.dataDesc.get(125));
        // surahs between the first and the last are taken whole: juz 30 is 78:1..114:6
        int total = 0;
        // Sums the ayat counts of surahs 78 to 114 as the expected row count.
        for (int surah = 78; surah <= 114; surah++) {
            total += MyAppData.LIST_SURAH_TOTAL_AYAT.get(surah - 1);
        }
        AyatAdapter juz30 = open("JUZ", 30, 0).adapter;
        assertEquals(total, juz30.getItemCount());
        assertEquals("114:6", juz30.dataArabic.get(total - 1));
    }

    @Test
    public void ayatMenuBookmarksMarksAndShares() throws Exception {
        QuranReadActivity activity = open("SURAH", 1, 0);
        File bookmarks = new File(activity.getFilesDir(), "bookmark.txt");
        // The file is deleted so the saved JSON holds only the one bookmark added below.
        bookmarks.delete();

        // Row 2 is ayat 3 of surah 1.
        row(activity, 2).option.performClick();
        clickMenu(ShadowPopupMenu.getLatestPopupMenu(), R.id.menu_item_ayat_add_to_bookmark);
        assertEquals("{\"bookmark\":[{\"surah_number\":1,\"ayat_number\":3}]}",
                new String(Files.readAllBytes(bookmarks.toPath())).trim());

        row(activity, 2).option.performClick();
        clickMenu(ShadowPopupMenu.getLatestPopupMenu(), R.id.menu_item_ayat_mark);
        idle(10);
        android.content.SharedPreferences marker = activity.getSharedPreferences("sp_marker", Context.MODE_PRIVATE);
        assertEquals("Al-Fatihah", marker.getString("marked_surah_name", ""));
        assertEquals(1, marker.getInt("marked_surah_number", 0));
        assertEquals(3, marker.getInt("marked_ayat_number", 0));
        // Only the marked ayat's number gets a background.
        assertTrue(row(activity, 2).number.getBackground() != null);
        assertTrue(row(activity, 1).number.getBackground() == null);

        // a long press opens the same menu; on the marked ayat it offers to remove the mark
        row(activity, 2).container.performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(activity.getString(R.string.quran_read_menu_item_ayat_unmark),
                popup.getMenu().findItem(R.id.menu_item_ayat_mark).getTitle().toString());

        clickMenu(popup, R.id.menu_item_ayat_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share text is the Arabic in quotes, then "[Q.S. <surah name>:<ayat>]".
        assertEquals("\"1:3\" [Q.S. Al-Fatihah:3]", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void displayModeIsSavedAppliedAndKept() {
        QuranReadActivity activity = open("SURAH", 1, 0);
        shadowOf(activity).clickMenuItem(R.id.quran_read_toolbar_menu_option_display_mode);
        Dialog sheet = ShadowDialog.getLatestDialog();
        SwitchMaterial arabic = sheet.findViewById(R.id.quran_read_setting_display_mode_switch_arabic);
        SwitchMaterial translation = sheet.findViewById(R.id.quran_read_setting_display_mode_switch_translation);
        // The switch change previews on the rows before anything is saved.
        arabic.setChecked(false);
        idle(10);
        assertEquals(View.GONE, row(activity, 0).arabic.getVisibility());
        sheet.findViewById(R.id.quran_read_setting_display_mode_btn_save).performClick();
        // Mode 0 is MODE_PRIVATE. The saved key "arabic" defaults to true when absent.
        assertFalse(activity.getSharedPreferences("sp_reading_mode", 0).getBoolean("arabic", true));

        QuranReadActivity reopened = open("SURAH", 1, 0);
        assertEquals(View.GONE, row(reopened, 0).arabic.getVisibility());
        assertEquals(View.VISIBLE, row(reopened, 0).translation.getVisibility());

        // cancel puts back the saved choice
        shadowOf(reopened).clickMenuItem(R.id.quran_read_toolbar_menu_option_display_mode);
        sheet = ShadowDialog.getLatestDialog();
        // with Arabic saved off, the reopened sheet locks the translation switch
        assertFalse(sheet.findViewById(R.id.quran_read_setting_display_mode_switch_translation).isEnabled());
        assertTrue(sheet.findViewById(R.id.quran_read_setting_display_mode_switch_arabic).isEnabled());
        ((SwitchMaterial) sheet.findViewById(R.id.quran_read_setting_display_mode_switch_arabic)).setChecked(true);
        idle(10);
        assertEquals(View.VISIBLE, row(reopened, 0).arabic.getVisibility());
        // Cancel reapplies the saved state, with Arabic off, undoing the unsaved switch back on.
        sheet.findViewById(R.id.quran_read_setting_display_mode_btn_cancel).performClick();
        idle(10);
        assertEquals(View.GONE, row(reopened, 0).arabic.getVisibility());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void displaySwitchesKeepOneTextShown() {
        QuranReadActivity activity = open("SURAH", 1, 0);
        shadowOf(activity).clickMenuItem(R.id.quran_read_toolbar_menu_option_display_mode);
        Dialog sheet = ShadowDialog.getLatestDialog();
        SwitchMaterial arabic = sheet.findViewById(R.id.quran_read_setting_display_mode_switch_arabic);
        SwitchMaterial translation = sheet.findViewById(R.id.quran_read_setting_display_mode_switch_translation);
        arabic.setChecked(false);
        // Turning one switch off disables the other, so both texts cannot be hidden at once.
        assertFalse(translation.isEnabled());
        arabic.setChecked(true);
        assertTrue(translation.isEnabled());
        translation.setChecked(false);
        assertFalse(arabic.isEnabled());
        assertTrue(translation.isEnabled());
        translation.setChecked(true);
        assertTrue(arabic.isEnabled());
    }

    // what the picker does on a touch: take the palette colour, then report it as the user's
    private static void pick(ColorPickerView picker, int color) {
        // setPureColor sets the picked colour, and fireColorListener(color, true) reports it as
        // coming from the user.
        picker.setPureColor(color);
        picker.fireColorListener(color, true);
    }

    @Test
    public void fontColourIsSavedAppliedAndKept() {
        QuranReadActivity activity = open("SURAH", 1, 0);
        shadowOf(activity).clickMenuItem(R.id.quran_read_toolbar_menu_option_font_color);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ColorPickerView picker = sheet.findViewById(R.id.quran_read_setting_font_color_picker);
        pick(picker, Color.RED);
        idle(10);
        assertEquals(Color.RED, row(activity, 0).arabic.getCurrentTextColor());
        sheet.findViewById(R.id.quran_read_setting_font_color_btn_save).performClick();
        // The Arabic colour is saved under key "arabic" in "sp_font_color".
        assertEquals(Color.RED, activity.getSharedPreferences("sp_font_color", 0).getInt("arabic", 0));

        QuranReadActivity reopened = open("SURAH", 1, 0);
        assertEquals(Color.RED, row(reopened, 0).arabic.getCurrentTextColor());

        // the translation entry of the spinner, then cancel
        shadowOf(reopened).clickMenuItem(R.id.quran_read_toolbar_menu_option_font_color);
        sheet = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) sheet.findViewById(R.id.quran_read_setting_font_color_option_spinner)).setSelection(1);
        idle(10);
        pick((ColorPickerView) sheet.findViewById(R.id.quran_read_setting_font_color_picker), Color.BLUE);
        idle(10);
        // the brightness bar still sits at the saved colour's brightness, so the preview tells the pick
        int picked = ((MaterialTextView) sheet.findViewById(R.id.quran_read_setting_font_color_color)).getCurrentTextColor();
        assertNotEquals(reopened.getColor(R.color.color_text), picked);
        assertEquals(picked, row(reopened, 0).translation.getCurrentTextColor());
        sheet.findViewById(R.id.quran_read_setting_font_color_btn_cancel).performClick();
        idle(10);
        // Cancel restores the translation to its saved colour, the default color_text, and keeps
        // the saved red Arabic.
        assertEquals(reopened.getColor(R.color.color_text), row(reopened, 0).translation.getCurrentTextColor());
        assertEquals(Color.RED, row(reopened, 0).arabic.getCurrentTextColor());
    }

    /**
     * Measures and lays out the slider at 600 by 100 so its track has a width to touch.
     */
    private static void drag(Slider slider, float toFraction) {
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 600, 100);
        long t = SystemClock.uptimeMillis();
        // Maps the fraction onto the track between the side paddings. With padding p, 0 gives x =
        // p and 1 gives x = 600 - p.
        float x = slider.getTrackSidePadding() + toFraction * (600 - 2 * slider.getTrackSidePadding());
        // The press starts at the mirrored point 600 - x and moves to x, so the thumb travels
        // across the track.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600 - x, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 50, 0));
    }

    @Test
    public void fontSizeIsSavedAppliedAndKept() {
        QuranReadActivity activity = open("SURAH", 1, 0);
        shadowOf(activity).clickMenuItem(R.id.quran_read_toolbar_menu_option_font_size);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Slider slider = sheet.findViewById(R.id.quran_read_setting_font_size_slider);
        drag(slider, 1f);
        idle(10);
        int size = (int) slider.getValue();
        // Dragging to the right end gives 60, and dragging to the left end gives 10, as asserted
        // below.
        assertEquals(60, size);
        assertEquals(60, activity.adapter.arabicTextSize.intValue());
        assertEquals(60f, row(activity, 0).arabic.getTextSize(), 0.01f);
        sheet.findViewById(R.id.quran_read_setting_font_size_btn_save).performClick();
        assertEquals(60, activity.getSharedPreferences("sp_font_size", 0).getInt("arabic", 0));

        QuranReadActivity reopened = open("SURAH", 1, 0);
        assertEquals(60f, row(reopened, 0).arabic.getTextSize(), 0.01f);

        shadowOf(reopened).clickMenuItem(R.id.quran_read_toolbar_menu_option_font_size);
        sheet = ShadowDialog.getLatestDialog();
        drag((Slider) sheet.findViewById(R.id.quran_read_setting_font_size_slider), 0f);
        idle(10);
        assertEquals(10f, row(reopened, 0).arabic.getTextSize(), 0.01f);
        // Cancel restores the saved 60 over the unsaved 10 shown in the preview.
        sheet.findViewById(R.id.quran_read_setting_font_size_btn_cancel).performClick();
        idle(10);
        assertEquals(60f, row(reopened, 0).arabic.getTextSize(), 0.01f);
    }
}
