/*
 * Robolectric tests for the ad, push and update paths, run against the real activities and
 * services with the main looper driven by hand, so idle() lets queued ad loads, callbacks and
 * dialogs finish before each check. Ad unit ids reach the app through the sp_admob preferences, so
 * tests write them before building an activity. AdManager's static ads and counters are cleared
 * first because they outlive any one activity. Push tests start MyFCMService with a messaging
 * intent and inspect the posted notification's pending intent; update tests install a
 * FakeAppUpdateManager into UpdateSnackbarHelper and walk it through its states.
 */
package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.renlanex.alquran_tamil.AboutActivity;
import com.renlanex.alquran_tamil.MainActivity;
import com.renlanex.alquran_tamil.MyFCMService;
import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.QuranMp3Service;
import com.renlanex.alquran_tamil.R;
import com.renlanex.alquran_tamil.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import update.UpdateInfoListener;

/** Ads for free users, push messages, in-app update. */
@RunWith(RobolectricTestRunner.class)
public class AdsPushUpdateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks waiting on the main looper, so posted ad loads, their callbacks and dialog
     * work finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void resetSharedAds() {
        // AdManager is a process-wide object; each test starts as a fresh process would.
        AdManager.INSTANCE.setBannerAd(null);
        AdManager.dialogBannerAd = null;
        AdManager.INSTANCE.setInterstitialAd(null);
        AdManager.interstitialCallback = null;
        // Counters start at zero so the four-attempt and two-load checks count only this test's
        // loads.
        AdManager.INSTANCE.setBannerLoadCount(0);
        AdManager.INSTANCE.setDialogBannerLoadCount(0);
        AdManager.INSTANCE.setInterstitialLoadCount(0);
    }

    /**
     * Writes one id under all three keys with commit, which writes at once, so the activity built
     * next reads it.
     */
    private void storeAdIds(String id) {
        context.getSharedPreferences("sp_admob", Context.MODE_PRIVATE).edit()
                .putString("banner", id).putString("banner_dialog", id).putString("interstitial", id).commit();
    }

    @Test
    public void mainScreenShowsBannerAndExitDialogShowsDialogBanner() {
        storeAdIds("ca-app-pub-0/1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FrameLayout container = activity.findViewById(R.id.banner_ad_layout);
        // Both the custom ad layout and the AdView sit in the banner slot; the AdView is the last
        // child added.
        assertNotNull(container.findViewById(R.id.view_my_ad_layout));
        AdView banner = (AdView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("ca-app-pub-0/1", banner.getAdUnitId());
        // The main screen also loads the dialog banner, before any dialog has opened.
        assertNotNull(AdManager.dialogBannerAd);

        // Back on the first tab opens the exit dialog, which moves that same AdView into its
        // dialog_banner_ad slot.
        activity.onBackPressed();
        idle();
        FrameLayout dialogSlot = (FrameLayout) AdManager.dialogBannerAd.getParent();
        assertEquals(R.id.dialog_banner_ad, dialogSlot.getId());
    }

    @Test
    public void firstStreamingNoticeTakesTheDialogBannerFromTheExitDialog() {
        storeAdIds("ca-app-pub-0/1");
        // Opening the exit dialog first gives the banner a parent, so the later check proves the
        // streaming notice moved it.
        Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        idle();
        AdView banner = AdManager.dialogBannerAd;
        assertNotNull(banner.getParent());

        QuranMp3Service service = Robolectric.buildService(QuranMp3Service.class).create().get();
        // Robolectric starts no real binding: the created service's own binder is registered for
        // its component name, and QuranMp3Activity's bindService receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, QuranMp3Service.class), service.onBind(new Intent()));
        Robolectric.buildActivity(QuranMp3Activity.class).setup();
        idle();
        // The same AdView now sits in the streaming notice's slot; a view has a single parent, so
        // it has left the exit dialog.
        FrameLayout noticeSlot = (FrameLayout) banner.getParent();
        assertEquals(R.id.dialog_banner_ad, noticeSlot.getId());
        TextView title = noticeSlot.getRootView().findViewById(R.id.dialog_title);
        assertEquals(context.getString(R.string.quran_mp3_message_streaming_title), title.getText().toString());
    }

    @Test
    public void twoScreensLoadingBannersAtOnceEachShowTheirOwn() {
        storeAdIds("ca-app-pub-0/1");
        // Only create runs, so both banner loads are in flight before the looper lets either
        // answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).create().get();
        idle(); // both loads answer now, the first after the second has begun
        FrameLayout mainSlot = main.findViewById(R.id.banner_ad_layout);
        FrameLayout aboutSlot = about.findViewById(R.id.banner_ad_layout);
        AdView mainBanner = (AdView) mainSlot.getChildAt(mainSlot.getChildCount() - 1);
        // The shared field ends up holding the about screen's banner, yet the main screen keeps
        // showing the AdView its own load made.
        assertNotSame(mainBanner, AdManager.INSTANCE.getBannerAd());
        assertSame(aboutSlot, AdManager.INSTANCE.getBannerAd().getParent());
    }

    @Test
    public void premiumUserGetsNoAdView() {
        storeAdIds("ca-app-pub-0/1");
        // With is_premium set, no ad of either kind is added and the toolbar's premium logo shows
        // instead.
        context.getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE).edit()
                .putBoolean("is_premium", true).commit();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.banner_ad_layout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_premium_logo).getVisibility());
    }

    @Test
    public void failedBannerLoadsStopAfterFourAttempts() {
        // A blank unit id, with which the loads fail and are retried until the limit.
        storeAdIds(" ");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        assertEquals(4, AdManager.INSTANCE.getBannerLoadCount());
        FrameLayout container = activity.findViewById(R.id.banner_ad_layout);
        assertEquals(1, container.getChildCount()); // only the custom ad
        assertNotNull(container.findViewById(R.id.view_my_ad_layout));

        // Interstitial loads on the same id stop at the same count and leave no ad stored.
        AdManager.loader.loadInterstitial(activity);
        idle();
        assertEquals(4, AdManager.INSTANCE.getInterstitialLoadCount());
        assertNull(AdManager.INSTANCE.getInterstitialAd());
    }

    @Test
    public void interstitialIsShownThenDismissedAndTheCallerContinues() {
        storeAdIds("ca-app-pub-0/2");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AdManager.loader.loadInterstitial(activity);
        idle();
        assertNotNull(AdManager.INSTANCE.getInterstitialAd());

        // An array so the lambda can set the flag; the callback fires when the shown ad is
        // dismissed, which arrives through the looper, hence false before idle.
        boolean[] continued = {false};
        AdManager.interstitialCallback = () -> continued[0] = true;
        AdManager.loader.showInterstitial(activity);
        assertFalse(continued[0]);
        idle();
        assertTrue(continued[0]);
        // The dismissal loads the next interstitial.
        assertEquals(2, AdManager.INSTANCE.getInterstitialLoadCount());
        assertNotNull(AdManager.INSTANCE.getInterstitialAd());
    }

    /**
     * Starts MyFCMService with the extras as the message payload and the messaging action, then
     * expects exactly one notification, posted with id 1.
     */
    private Notification receive(Intent message) {
        Robolectric.buildService(MyFCMService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void pushMessageWithDataPostsNotificationOpeningSplashWithTarget() {
        // The gcm.notification keys become the title and body; target, surah and ayat are data
        // keys copied onto the splash intent as strings.
        Notification notification = receive(new Intent()
                .putExtra("gcm.notification.title", "Ayat al-Kursi").putExtra("gcm.notification.body", "Read it now")
                .putExtra("target", "activity_quran").putExtra("surah", "2").putExtra("ayat", "255"));
        assertEquals("Ayat al-Kursi", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Reads the intent wrapped inside the notification's PendingIntent.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("activity_quran", opened.getStringExtra("target"));
        assertEquals("2", opened.getStringExtra("surah"));
        assertEquals("255", opened.getStringExtra("ayat"));
    }

    @Test
    public void pushMessageMissingAKeyPassesTheTextNull() {
        Notification notification = receive(new Intent()
                .putExtra("gcm.notification.title", "Al-Mulk").putExtra("gcm.notification.body", "Listen")
                .putExtra("target", "activity_quran_mp3").putExtra("surah", "67"));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("67", opened.getStringExtra("surah"));
        // The missing ayat key arrives as the text "null", not as an absent extra.
        assertEquals("null", opened.getStringExtra("ayat"));
    }

    @Test
    public void pushMessageWithoutDataOpensMainScreen() {
        Notification notification = receive(new Intent()
                .putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "News"));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // With no data keys the target falls back to activity_main, and the splash then starts
        // MainActivity.
        assertEquals("activity_main", opened.getStringExtra("target"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void availableUpdateStartsFlexibleFlow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        // Reports available version code 2 with the flexible type allowed, the case
        // UpdateInfoListener acts on.
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        // UpdateInfoListener reads this static manager, so the fake must be installed before its
        // success callback runs.
        UpdateSnackbarHelper.appUpdateManager = fake;
        fake.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(activity));
        idle();
        // The fake shows its confirmation dialog once startUpdateFlowForResult is called with the
        // flexible type.
        assertTrue(fake.isConfirmationDialogVisible());
        assertEquals(Integer.valueOf(AppUpdateType.FLEXIBLE), fake.getTypeForUpdateInProgress());
    }

    @Test
    public void downloadedUpdateShowsSnackbarWhoseActionCompletesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        UpdateSnackbarHelper.appUpdateManager = fake;
        // Registered before the download so it hears the downloaded state and shows the install
        // snackbar.
        fake.registerListener(new InstallStateListener(activity));
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        fake.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(activity));
        idle();
        // Steps the fake through acceptance, download start and completion, in the order a
        // flexible update goes.
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        idle();

        // The snackbar is attached in coordinator_layout, and its action is labelled btn_activate.
        View action = activity.findViewById(R.id.coordinator_layout).findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        assertEquals(activity.getString(R.string.btn_activate), ((TextView) action).getText().toString());
        // The action completes the update, which the fake reports by showing its install splash
        // screen.
        action.performClick();
        idle();
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
