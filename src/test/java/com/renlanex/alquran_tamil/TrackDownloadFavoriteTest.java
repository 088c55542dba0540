/*
 * Robolectric tests for the surah track list, audio downloads and the audio favourites screen.
 * setUp writes small fake mp3 files under cacheDir/cdn for the ayat of surahs 1, 2 and 108, and
 * gives every media source fixed info. It also creates the playback and download services and
 * registers their binders, so activities that bind them receive these very instances. Tests that
 * fetch audio call startServer first, which serves that folder and stores its URL in sp_qori.
 * Download results arrive asynchronously, so tests poll with waitFor and then read the files dir,
 * preferences, notifications and toasts.
 */
package com.renlanex.alquran_tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.quran.ui.MyAppData;
import audio.LocalAudioServer;

/** Track list, audio downloads and audio favourites, against the local audio server. */
@RunWith(RobolectricTestRunner.class)
public class TrackDownloadFavoriteTest {
    private Application app;
    private File folder;
    /**
     * Stays null in tests that never call startServer, which is why tearDown checks it.
     */
    private LocalAudioServer server;
    /**
     * Tests read this instance's mediaPlayer and last played ayat to see what a tap or the mini
     * player started.
     */
    private QuranMp3Service player;
    /**
     * Tests read its isDownloading flag to tell when a download has stopped.
     */
    private QuranMp3ServiceDownload downloader;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        folder = new File(app.getCacheDir(), "cdn");
        // surah 1 (ayat 1-7), surah 2 (8-293) and surah 108 (6205-6207) of the default reciter
        for (int ayat : range(1, 293)) serve(ayat);
        for (int ayat : range(6205, 6207)) serve(ayat);
        // Every data source reports a 1000 ms duration with no preparation delay, so the fake
        // files can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        player = Robolectric.buildService(QuranMp3Service.class).create().startCommand(0, 1).get();
        downloader = Robolectric.buildService(QuranMp3ServiceDownload.class).create().get();
        bindable(QuranMp3Service.class, player.onBind(new Intent()));
        bindable(QuranMp3ServiceDownload.class, downloader.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void bindable(Class<?> service, IBinder binder) {
        // Any bindService whose intent equals new Intent(app, service) connects to the given
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
    }

    private void serve(int ayat) throws Exception {
        // The files sit under the reciter's folder. Their content is the text "mp3 of N", which
        // the download test reads back exactly.
        File file = new File(folder, "ar.alafasy/" + ayat + ".mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("mp3 of " + ayat).getBytes());
    }

    private void startServer(long delayMillis) throws Exception {
        // The cancel test passes 50 and the others pass 0. The URL is committed before any
        // activity opens, so the services read the local server's address.
        server = new LocalAudioServer(folder, delayMillis);
        app.getSharedPreferences("sp_qori", Context.MODE_PRIVATE).edit().putString("audio_url", server.url()).commit();
    }

    /**
     * Both ends are included, so range(6205, 6207) gives three values.
     */
    private static int[] range(int from, int to) {
        int[] r = new int[to - from + 1];
        for (int i = 0; i < r.length; i++) r[i] = from + i;
        return r;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 500 times, 20 ms apart (about ten seconds), idling the main looper each time
     * so results posted to it are delivered. The final assert makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The list is measured and laid out at a fixed tall size so rows far down, such as position
     * 107, are bound without scrolling. findViewHolderForAdapterPosition returns null for a row
     * that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- track list ----

    private QuranMp3TrackActivity openTracks() {
        QuranMp3TrackActivity activity = Robolectric.buildActivity(QuranMp3TrackActivity.class).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView tracks(QuranMp3TrackActivity activity) {
        return activity.findViewById(R.id.track_recycler_view);
    }

    /** Chooses "download" in the popup menu of a surah row. */
    private static void download(QuranMp3TrackActivity activity, int position) {
        // The option button opens a popup menu. Its click listener is then called directly with
        // the download item, as a real menu tap would.
        row(tracks(activity), position).findViewById(R.id.item_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_download_audio));
    }

    @Test
    public void trackListSearchNarrowsAndClosingRestores() {
        QuranMp3TrackActivity activity = openTracks();
        assertEquals(114, tracks(activity).getAdapter().getItemCount());
        assertEquals("1. ", text(row(tracks(activity), 0), R.id.item_number));

        shadowOf(activity).clickMenuItem(R.id.track_toolbar_menu_option_search);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.track_toolbar_menu_option_search).getActionView();
        search.setQuery("yu", false);
        idle();
        // surahNumbers holds the surah numbers currently listed, so position 1 shows surah 12.
        assertEquals(Arrays.asList(10, 12), activity.trackAdapter.surahNumbers);
        assertEquals("12. ", text(row(tracks(activity), 1), R.id.item_number));

        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        idle();
        assertEquals(114, tracks(activity).getAdapter().getItemCount());
        assertEquals("", activity.trackAdapter.searchQuery);
    }

    @Test
    public void tappingASurahPlaysItsFirstAyatAndShowsTheMiniPlayer() throws Exception {
        startServer(0);
        QuranMp3TrackActivity activity = openTracks();
        // Position 1 is surah 2. Surah 1 has ayat 1 to 7, so surah 2 starts at ayat 8 in the
        // running numbering the files use.
        row(tracks(activity), 1).performClick();
        idle();

        assertEquals(8, player.getLastPlayAyat());
        // Without a local file, the ayat is streamed from the server URL plus the reciter folder.
        assertEquals(DataSource.toDataSource(server.url() + "ar.alafasy/8.mp3"), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mini_player_container).getVisibility());
        assertEquals("Now playing\nAl-Baqarah", text(activity.getWindow().getDecorView(), R.id.mini_player_tv_now_playing));
    }

    @Test
    public void downloadFetchesTheSurahWithProgressThenMarksItAndASecondOneWorks() throws Exception {
        startServer(0);
        QuranMp3TrackActivity activity = openTracks();
        // every text the progress counter shows, with whether the progress block was visible
        View progress = activity.findViewById(R.id.quran_mp3_track_download_progress_layout);
        StringBuilder seen = new StringBuilder();
        ((TextView) progress.findViewById(R.id.quran_mp3_track_download_tv_progress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) {}
            public void onTextChanged(CharSequence t, int a, int b, int c) {}
            public void afterTextChanged(Editable t) {
                // Each counter text is recorded, with "(hidden)" added when the progress block was
                // not visible at that moment, so the expected string also proves when the block
                // showed.
                seen.append(t).append(progress.getVisibility() == View.VISIBLE ? " " : "(hidden) ");
            }
        });
        download(activity, 0);
        // Waits for both the stored download flag for surah 1 and the progress block being hidden.
        waitFor(() -> app.getSharedPreferences("sp_download_audio", 0).getBoolean("1", false)
                && progress.getVisibility() == View.GONE);

        // Surah 1 has seven ayat, and after k files the counter shows k*100/7 truncated: 100/7
        // gives 14, 300/7 gives 42, 600/7 gives 85, 700/7 gives 100. The final 0% carries no
        // hidden marker, so the reset happened before the block was hidden.
        assertEquals("14% 28% 42% 57% 71% 85% 100% 0% ", seen.toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(text(progress, R.id.quran_mp3_track_download_tv_please_wait).endsWith("Downloading audio Al-Fatihah"));
        for (int ayat : range(1, 7)) {
            // Downloaded files land directly in the files dir as <ayat>.mp3, without the reciter
            // folder.
            assertEquals("mp3 of " + ayat, new String(Files.readAllBytes(new File(app.getFilesDir(), ayat + ".mp3").toPath())));
        }
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(909);
        // The finished notification's title is the progress message followed by the finish string.
        assertEquals("Downloading audio Al-Fatihah " + app.getString(R.string.quran_mp3_track_message_download_audio_finish), done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        idle();
        TextView name = row(tracks(activity), 0).findViewById(R.id.item_name);
        // Index 2 of the compound drawables is the right-hand one, which must be the download-done
        // icon once the surah is stored.
        assertEquals(R.drawable.ic_baseline_download_done_24, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());

        // Position 107 is surah 108, whose ayat 6205 to 6207 were served in setUp. This shows the
        // service accepts a second download after the first has finished.
        download(activity, 107);
        waitFor(() -> app.getSharedPreferences("sp_download_audio", 0).getBoolean("108", false));
        assertTrue(new File(app.getFilesDir(), "6207.mp3").exists());

        // a downloaded ayat plays from its file
        row(tracks(activity), 0).performClick();
        idle();
        // Once downloaded, the ayat is played from the local file instead of the server.
        assertEquals(DataSource.toDataSource(app.getFilesDir() + "/1.mp3"), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void cancelStopsARunningDownload() throws Exception {
        startServer(50);
        QuranMp3TrackActivity activity = openTracks();
        // Surah 2 has 286 ayat (8 to 293), and the 50 ms server delay keeps the download running
        // until cancel is pressed.
        download(activity, 1);
        idle();
        activity.findViewById(R.id.quran_mp3_track_download_btn_cancel).performClick();
        idle();
        // The positive button of the confirmation dialog confirms the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        idle();

        assertEquals("Download canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(downloader.isDownloading);
        assertEquals(View.GONE, activity.findViewById(R.id.quran_mp3_track_download_progress_layout).getVisibility());
        // The file in flight when cancel came may still land; nothing after it does.
        Thread.sleep(300);
        idle();
        // The second count, taken 300 ms later, must match this one, proving no file arrived after
        // the cancel settled.
        int fetched = app.getFilesDir().list().length;
        Thread.sleep(300);
        idle();
        assertEquals(fetched, app.getFilesDir().list().length);
        // Fewer than 286 files means surah 2 never completed.
        assertTrue(fetched < 286);
        assertFalse(app.getSharedPreferences("sp_download_audio", 0).getBoolean("2", false));
        // The toast is still the cancel message, so the interrupted transfer raised no error toast
        // afterwards.
        assertEquals("Download canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorGivesTheErrorToast() throws Exception {
        startServer(0);
        // The server has no folder for this reciter id, so every request for it fails.
        app.getSharedPreferences("sp_qori", 0).edit().putString("qori_id", "ar.unknown").commit();
        QuranMp3TrackActivity activity = openTracks();
        download(activity, 0);
        // The flag clearing marks the end of the failed download.
        waitFor(() -> !downloader.isDownloading);
        idle();

        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.quran_mp3_track_download_progress_layout).getVisibility());
        assertFalse(new File(app.getFilesDir(), "1.mp3").exists());
        assertFalse(app.getSharedPreferences("sp_download_audio", 0).getBoolean("1", false));
    }

    // ---- favourites ----

    private QuranMp3FavoriteActivity openFavorites() {
        QuranMp3FavoriteActivity activity = Robolectric.buildActivity(QuranMp3FavoriteActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void favouritesAddedInTheDialogAreListedSortedAndPlayFromTheirFirstAyat() throws Exception {
        startServer(0);
        QuranMp3FavoriteActivity activity = openFavorites();
        shadowOf(activity).clickMenuItem(R.id.quran_mp3_favorite_toolbar_menu_option_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dialog positions are zero-based, so 35 and 0 pick surahs 36 and 1. They are picked in
        // that order, but the list must come back sorted as 1, 36.
        dialog.getListView().performItemClick(null, 35, 35);
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Arrays.asList(1, 36), activity.adapterFavorite.listFavorite);
        RecyclerView list = activity.findViewById(R.id.quran_mp3_favorite_recycler_view);
        assertEquals("Ya-Sin", text(row(list, 1), R.id.item_name));
        assertEquals(" (Q.S. 36)", text(row(list, 1), R.id.item_number_surah));
        assertEquals(View.GONE, activity.findViewById(R.id.quran_mp3_favorite_empty).getVisibility());

        row(list, 1).performClick();
        idle();
        // 3706 is the running ayat number the player reports as surah 36's first.
        assertEquals(3706, player.getLastPlayAyat());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mini_player_container).getVisibility());
        assertEquals("Now playing\nYa-Sin", text(activity.getWindow().getDecorView(), R.id.mini_player_tv_now_playing));

        // pause, then resume from the mini player: playback stays in favourites mode
        activity.findViewById(R.id.mini_player_btn_play).performClick();
        activity.findViewById(R.id.mini_player_btn_play).performClick();
        idle();
        // last_play_from must still be 1 after resuming, and the ayat unchanged.
        assertEquals(1, app.getSharedPreferences("sp_audio", 0).getInt("last_play_from", 0));
        assertEquals(3706, player.getLastPlayAyat());
    }

    @Test
    public void removingAFavouriteUpdatesTheListAndAnEmptyListShowsTheEmptyText() {
        // Seeds one favourite (key "18", value 18) before the screen opens, so the list starts
        // with Al-Kahf.
        app.getSharedPreferences("sp_favorite_audio", 0).edit().putInt("18", 18).commit();
        QuranMp3FavoriteActivity activity = openFavorites();
        RecyclerView list = activity.findViewById(R.id.quran_mp3_favorite_recycler_view);
        assertEquals("Al-Kahf", text(row(list, 0), R.id.item_name));

        row(list, 0).findViewById(R.id.item_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Chooses delete in the row's popup menu. That opens a confirmation dialog, which the next
        // step accepts.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.item_delete));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        idle();

        assertTrue(activity.adapterFavorite.listFavorite.isEmpty());
        // The removal must empty the preference file as well as the adapter's list.
        assertTrue(app.getSharedPreferences("sp_favorite_audio", 0).getAll().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quran_mp3_favorite_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
