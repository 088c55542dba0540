/*
 * Robolectric tests for the MP3 player screen bound to a started QuranMp3Service. Setup stores the
 * local audio server's base URL as the audio location. It registers one-second media info for all
 * 6236 ayat URLs and for a downloaded ayat 1 file, so the shadow media player can load them. Each
 * test opens the player through openPlayer, which starts the service, registers its binder and
 * builds the activity. It then drives buttons, listener callbacks, broadcasts or call state, and
 * checks the service's ayat and play flags, foreground notification 777, the now-playing text and
 * button icons. Helpers idle the main looper after each action so queued work runs before the
 * assertions.
 */
package com.renlanex.alquran_tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.quran.ui.MyAppData;
import audio.LocalAudioServer;

/** MP3 player and lyrics: the player screen bound to QuranMp3Service. */
@RunWith(RobolectricTestRunner.class)
public class QuranMp3Test {
    /**
     * app and server are set in setup. service is set by startBindableService and activity by
     * openPlayer, so a test must open the player before any helper that reads them.
     */
    private Application app;
    private LocalAudioServer server;
    private QuranMp3Service service;
    private QuranMp3Activity activity;

    /**
     * commit() writes the preferences synchronously, so they are stored before any player code is
     * built in the test.
     */
    @Before
    public void pointAudioAtThisMachine() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getCacheDir(), "audio");
        server = new LocalAudioServer(folder);
        String base = server.url();
        // The service's data source is this base plus "ar.alafasy/<ayat>.mp3", as the first test
        // asserts.
        app.getSharedPreferences("sp_qori", Context.MODE_PRIVATE).edit().putString("audio_url", base).commit();
        app.getSharedPreferences("sp_audio", Context.MODE_PRIVATE).edit().putBoolean("is_first_time", false).commit();
        // Only the audio server's ayat files and a downloaded ayat 1 are known media (1 s each).
        ShadowMediaPlayer.MediaInfo second = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // Ayat are numbered globally from 1 to 6236, so every ayat the service can jump to,
        // including a shuffled surah start, has registered media.
        for (int ayat = 1; ayat <= 6236; ayat++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "ar.alafasy/" + ayat + ".mp3"), second);
        }
        // This is the path the no-network test creates before playing ayat 1 offline.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(app.getFilesDir() + "/1.mp3")), second);
    }

    @After
    public void stopServer() {
        // Each setup creates a new server, so the one from this test is stopped here.
        server.stop();
    }

    /** Starts the service as the player starts it and opens the player screen bound to it. */
    private void openPlayer() {
        openPlayer(new Intent(app, QuranMp3Activity.class));
    }

    /**
     * The binder is registered before setup() runs the activity's lifecycle, so a bind to
     * QuranMp3Service during setup gets this service instance.
     */
    private void openPlayer(Intent intent) {
        startBindableService();
        activity = Robolectric.buildActivity(QuranMp3Activity.class, intent).setup().get();
        idle();
    }

    private void startBindableService() {
        // startCommand(0, 1) passes flags 0 and start id 1, so the service is started as well as
        // bound, as the player starts it.
        service = Robolectric.buildService(QuranMp3Service.class).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QuranMp3Service.class), service.onBind(new Intent()));
    }

    /**
     * Runs every task queued on the main looper, including work the click, completion or broadcast
     * caused.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Fires the completion listener of the service's current player, as if the ayat finished
     * playing.
     */
    private void complete() {
        shadowOf(service.mediaPlayer).invokeCompletionListener();
        idle();
    }

    /**
     * The first argument is a global ayat number, e.g. 8 is the first ayat of surah 2.
     */
    private void playAt(int ayat) {
        service.play(ayat, 0);
        idle();
    }

    /**
     * The text reads "Now playing" or "Paused", a newline, then the current surah name.
     */
    private String screen() {
        return ((TextView) activity.findViewById(R.id.quran_mp3_tv_now_playing)).getText().toString();
    }

    /**
     * Returns the resource id the button's drawable was created from, to compare with R.drawable
     * ids.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * 777 is the id the service uses for its foreground notification, as asserted in the first
     * test.
     */
    private String notificationLine(String key) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(777);
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    /**
     * Surah numbers are 1-based, and the name list is 0-based.
     */
    private static String surahName(int surah) {
        return MyAppData.LIST_SURAH_NAME.get(surah - 1);
    }

    @Test
    public void playStartsSurahOneInForegroundWithNowPlaying() {
        // The main screen forwards "target" = activity_quran_mp3 (the player notification's extra) to the player.
        Intent toMain = new Intent(app, MainActivity.class).putExtra("target", "activity_quran_mp3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The main screen must start the player itself. Its intent is then reused to open the
        // player.
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        assertEquals(QuranMp3Activity.class.getName(), toPlayer.getComponent().getClassName());
        openPlayer(toPlayer);
        assertEquals(777, shadowOf(service).getLastForegroundNotificationId());
        click(R.id.quran_mp3_btn_play);

        assertTrue(service.isPlaying());
        assertEquals(1, service.getLastPlayAyat());
        assertEquals(DataSource.toDataSource(server.url() + "ar.alafasy/1.mp3"), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals("Now playing", notificationLine(Notification.EXTRA_TITLE));
        assertEquals(surahName(1), notificationLine(Notification.EXTRA_TEXT));
        assertEquals("Now playing\n" + surahName(1), screen());
        assertEquals(R.drawable.ic_baseline_pause_circle_filled_24, icon(R.id.quran_mp3_btn_play));
    }

    @Test
    public void completionMovesToNextAyatThenNextSurah() {
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        // Mid-surah, completion advances one ayat: 1 goes to 2.
        complete();
        assertEquals(2, service.getLastPlayAyat());

        playAt(7); // last ayat of surah 1
        complete();
        // Global ayat 8 lies in surah 2, so both the screen and the notification switch to its
        // name.
        assertEquals(8, service.getLastPlayAyat());
        assertEquals("Now playing\n" + surahName(2), screen());
        assertEquals(surahName(2), notificationLine(Notification.EXTRA_TEXT));
    }

    @Test
    public void repeatReplaysTheSurah() {
        openPlayer();
        click(R.id.quran_mp3_btn_repeat);
        assertEquals("Repeat ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_repeat_on_24, icon(R.id.quran_mp3_btn_repeat));

        playAt(7);
        complete();
        // With repeat on, finishing ayat 7, the last of surah 1, goes back to ayat 1 rather than
        // on to 8.
        assertEquals(1, service.getLastPlayAyat());
    }

    @Test
    public void shuffleJumpsOnlyAtASurahBoundary() {
        openPlayer();
        click(R.id.quran_mp3_btn_shuffle);
        assertEquals("Shuffle ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_shuffle_on_24, icon(R.id.quran_mp3_btn_shuffle));

        playAt(1);
        complete();
        // Shuffle does not affect a completion inside a surah.
        assertEquals(2, service.getLastPlayAyat());
        playAt(7);
        complete();
        // subList(0, 114) takes the first 114 entries, one start ayat per surah. The random target
        // is unknown, so only membership is checked.
        assertTrue(MyAppData.LIST_SURAH_START_AYAT.subList(0, 114).contains(service.getLastPlayAyat()));
    }

    @Test
    public void endOfTheQuranPauses() {
        openPlayer();
        playAt(6236);
        complete();
        // At ayat 6236 there is no next ayat to wrap to. The service pauses and clears the play
        // request.
        assertFalse(service.isPlaying());
        assertFalse(service.getPlayRequested());
        assertEquals("Paused", notificationLine(Notification.EXTRA_TITLE));
        assertEquals("Paused\n" + surahName(114), screen());
    }

    @Test
    public void nextAndPreviousMoveBySurahAndWrap() {
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        click(R.id.quran_mp3_btn_next);
        // Next goes from the start of surah 1 (ayat 1) to the start of surah 2 (ayat 8).
        assertEquals(8, service.getLastPlayAyat());
        click(R.id.quran_mp3_btn_prev);
        assertEquals(1, service.getLastPlayAyat());
        click(R.id.quran_mp3_btn_prev);
        // Previous from surah 1 wraps to surah 114. It has 6 ayat, so it starts at 6236 - 6 + 1 =
        // 6231.
        assertEquals(6231, service.getLastPlayAyat());
        assertEquals("Now playing\n" + surahName(114), screen());
        click(R.id.quran_mp3_btn_next);
        assertEquals(1, service.getLastPlayAyat());
    }

    @Test
    public void pauseStopsAndUpdatesNotificationAndScreen() {
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        // A second click on the same button pauses, because the button toggles.
        click(R.id.quran_mp3_btn_play);

        assertFalse(service.isPlaying());
        // The service stops the player rather than pausing it, so the shadow state is STOPPED.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(service.mediaPlayer).getState());
        assertEquals("Paused", notificationLine(Notification.EXTRA_TITLE));
        assertEquals("Paused\n" + surahName(1), screen());
        assertEquals(R.drawable.ic_baseline_play_circle_filled_24, icon(R.id.quran_mp3_btn_play));
    }

    @Test
    public void transientFocusLossResumesOnGainButFullLossDoesNot() {
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // This is the listener from the focus request the service made when playback started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(service.isPlaying());
        // The request stays registered, so the system can still deliver the gain below.
        assertNull(shadowOf(audioManager).getLastAbandonedAudioFocusRequest());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(service.isPlaying());
        assertEquals(1, service.getLastPlayAyat());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // After a full loss, a later gain does not restart playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertFalse(service.isPlaying());
    }

    @Test
    public void aPlayerErrorPausesOnTheSameAyat() {
        openPlayer();
        playAt(8);
        // A server-died error with extra 0 is the failure being simulated.
        shadowOf(service.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        idle();
        assertFalse(service.isPlaying());
        assertFalse(service.getPlayRequested());
        // The ayat is kept, so the next play retries it instead of moving on.
        assertEquals(8, service.getLastPlayAyat());
        assertEquals("Paused\n" + surahName(2), screen());
        click(R.id.quran_mp3_btn_play); // play again resumes the same ayat
        assertTrue(service.isPlaying());
        assertEquals(8, service.getLastPlayAyat());
    }

    @Test
    public void backBeforeTheServiceConnectsClosesThePlayer() {
        startBindableService();
        // The main looper is not idled after building. Back is pressed while the bind to the
        // service is still pending.
        activity = Robolectric.buildActivity(QuranMp3Activity.class).create().start().resume().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void becomingNoisyPauses() {
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        // This is the broadcast sent when audio output is about to switch, such as headphones
        // being unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(service.isPlaying());
        assertEquals("Paused\n" + surahName(1), screen());
    }

    @Test
    public void aRingingCallPauses() {
        // The permission is granted before the service is started, ahead of any call-state
        // handling.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(service.isPlaying());
        assertTrue(service.callActive);
        // Both flags are set by the ringing call, so the pause is recorded as an interruption to
        // resume from.
        assertTrue(service.resumeAfterInterruption);
    }

    @Test
    public void noNetworkAndNoFilePausesWithToastButADownloadedFilePlays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network gone before its capabilities are read counts as no network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        openPlayer();
        click(R.id.quran_mp3_btn_play);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());

        // In the second case there is no active network info at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.quran_mp3_btn_play);
        // Two toasts were shown, one for each click.
        assertEquals(2, ShadowToast.shownToastCount()); // a toast of its own, not the one above
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());
        assertEquals("Paused\n" + surahName(1), screen());

        // An empty file at the path registered in setup makes ayat 1 playable without a network.
        assertTrue(new File(app.getFilesDir(), "1.mp3").createNewFile());
        click(R.id.quran_mp3_btn_play);
        assertTrue(service.isPlaying());
    }

    @Test
    public void lyricsEnabledInTheSheetFollowThePlayingAyat() {
        openPlayer();
        click(R.id.quran_mp3_btn_show_lyric);
        // The switch's root view is the sheet's content, where the save button is also found.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.quran_mp3_setting_lyric_switch_enable).getRootView();
        ((SwitchMaterial) sheet.findViewById(R.id.quran_mp3_setting_lyric_switch_enable)).setChecked(true);
        sheet.findViewById(R.id.quran_mp3_setting_lyric_btn_save).performClick();
        idle();

        assertTrue(app.getSharedPreferences("sp_audio", Context.MODE_PRIVATE).getBoolean("lyric_enable", false));
        RecyclerView lyrics = activity.findViewById(R.id.quran_mp3_rv_lyric);
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.quran_mp3_img_logo).getVisibility());
        // Surah 1 has 7 ayat, so it has 7 lyric rows.
        assertEquals(7, lyrics.getAdapter().getItemCount());
        assertEquals(activity.lyricData.get(0), text(lyrics, 0));

        click(R.id.quran_mp3_btn_play);
        complete();
        int highlight = ContextCompat.getColor(activity, R.color.color_lyric_highlight);
        // After completion, ayat 2 plays, so row 1 gets the highlight colour and row 0 goes back
        // to colour 0.
        assertEquals(highlight, ((ColorDrawable) lyrics.getLayoutManager().findViewByPosition(1).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) lyrics.getLayoutManager().findViewByPosition(0).getBackground()).getColor());

        playAt(7);
        complete(); // surah 2 begins: its lyrics are loaded
        // Index 1 of the total-ayat list is surah 2.
        assertEquals(MyAppData.LIST_SURAH_TOTAL_AYAT.get(1).intValue(), lyrics.getAdapter().getItemCount());
    }

    @Test
    public void closingTheCustomAdOffersPremiumAndNoOnlyCloses() {
        openPlayer();
        // The close button inside the banner ad layout opens the "Remove ads" dialog. Its negative
        // button only dismisses it.
        activity.findViewById(R.id.banner_ad_layout).findViewById(R.id.view_my_ad_close).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Remove ads", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_negative).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * findViewByPosition returns null for rows not laid out, so only on-screen positions can be
     * read.
     */
    private static String text(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.item_lyric)).getText().toString();
    }
}
