/*
 * Robolectric tests for the Asmaul Husna list, the settings screen with its policy and terms
 * pages, and the about screen. Each test starts real activities through start, clicks their views
 * and reads the intents they queue through the activity shadow. Every controller built goes into
 * started, so the After method can close it. The Before method empties AppCompat's static delegate
 * registry and forces light mode, because a night-mode change in one test would otherwise reach
 * activities left over from others. Preference files such as sp_theme and sp_premium_status are
 * seeded or read directly to drive or check what the screens show.
 */
package com.renlanex.alquran_tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import app.quran.ui.UpdateSnackbarHelper;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Asmaul Husna, Settings (and its policy/terms pages), About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    /**
     * The application context shares its SharedPreferences files with the activities, so tests can
     * seed values before a screen starts and read what a click stored.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Holds the controllers in the order start built them. The After method closes each one, and
     * the first dark-mode test reads index 0 to reach its first settings screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    // AppCompat recreates every live activity when the night mode changes: forget those that
    // earlier test classes left open, start each test in light mode and close what it started.
    @Before
    public void lightMode() throws Exception {
        // The registry is a private static field, so it is read by reflection with a null
        // receiver. It must be cleared before setDefaultNightMode runs, since that call acts on
        // the entries it finds.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        // Puts back the follow-system mode so later test classes do not inherit the forced light
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Runs the activity through setup (create, start, resume) and records the controller for
     * closing. It then drains the main looper, so posted work such as adapter binding and layout
     * has finished before the caller inspects views.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Expects the id to resolve to a TextView under root. A missing id gives a
     * NullPointerException and another view type gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SettingsActivity settings() {
        return start(SettingsActivity.class, null);
    }

    @Test
    public void asmaulHusnaListsTheNinetyNineNames() {
        AsmaulhusnaActivity activity = start(AsmaulhusnaActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.asmaulhusna_recycler_view);
        // The first row can be fetched by position only because start idled the looper and the
        // list has laid out its children.
        assertEquals(99, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("1.", text(first, R.id.item_number));
        assertEquals("الرحمن", text(first, R.id.item_arabic));
        assertEquals("Ar-Rahman", text(first, R.id.item_name));
        assertEquals("The Most Gracious", text(first, R.id.item_translation));
    }

    /**
     * Checks the free-user look of settings. It then checks that switching dark mode stores
     * is_dark, sets MODE_NIGHT_YES and restarts SettingsActivity, and that only the restarted
     * screen sends back to a rebuilt main screen.
     */
    @Test
    public void darkModeSwitchSavesRestartsAndBackRebuildsMainOnce() {
        SettingsActivity activity = settings();
        SwitchMaterial dark = activity.findViewById(R.id.settings_menu_option_switch_dark_mode);
        assertFalse(dark.isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // This free state is what the screen shows with no is_premium flag in sp_premium_status,
        // the opposite of the premium test's setup.
        assertEquals("Free", text(activity.getWindow().getDecorView(), R.id.settings_app_status));
        assertEquals(View.GONE, activity.findViewById(R.id.settings_btn_manage_subscription).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_premium_logo).getVisibility());

        dark.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(context.getSharedPreferences("sp_theme", 0).getBoolean("is_dark", false));
        // getNextStartedActivity removes the intent it returns from the queue, so the later
        // assertNull on the first screen is not confused by this restart intent.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted screen shows the switch on; going back rebuilds the main screen once.
        SettingsActivity restarted = start(SettingsActivity.class, restart);
        assertTrue(((SwitchMaterial) restarted.findViewById(R.id.settings_menu_option_switch_dark_mode)).isChecked());
        restarted.onBackPressed();
        Intent main = shadowOf(restarted).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Comparing the whole flag value with equals also proves that no flag besides CLEAR_TOP
        // was set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        // Back from the first settings screen (recreated by AppCompat) does not rebuild it again.
        Activity first = started.get(0).get();
        first.onBackPressed();
        // Null means the first screen queued nothing new on back; the restart intent it started
        // earlier was already taken from its queue.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    /**
     * Turns dark mode on and then off, each round imitating Android's recreate-then-destroy cycle.
     * It ends with exactly one live settings screen, in light mode.
     */
    @Test
    public void darkModeOnThenOffSettlesOnOneLightSettingsScreen() {
        SettingsActivity screen = settings();
        // The loop value is the switch state the restarted screen should show after each click: on
        // after the first click, off after the second.
        for (boolean dark : new boolean[] {true, false}) {
            screen.findViewById(R.id.settings_menu_option_switch_dark_mode).performClick();
            Intent restart = shadowOf(screen).getNextStartedActivity();
            // Finishing screens are collected before the looper idles, because idling lets
            // AppCompat recreate them first. Collecting them in a separate list also avoids
            // removing from started while iterating it.
            List<ActivityController<?>> finished = new ArrayList<>();
            for (ActivityController<?> controller : started) {
                if (controller.get().isFinishing()) finished.add(controller);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // as Android does, a screen that finished is destroyed after AppCompat recreated it
            for (ActivityController<?> controller : finished) {
                controller.close();
                started.remove(controller);
            }
            // The new screen becomes the one whose switch the next round clicks.
            screen = start(SettingsActivity.class, restart);
            assertEquals(dark, ((SwitchMaterial) screen.findViewById(R.id.settings_menu_option_switch_dark_mode)).isChecked());
        }
        // Only the last restarted screen should remain, since every finished controller was closed
        // and removed in its round.
        assertEquals(1, started.size());
        // The default is true, so a missing key fails the assertion just as a stored true would.
        assertFalse(context.getSharedPreferences("sp_theme", 0).getBoolean("is_dark", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void privacyPolicyAndTermsOpenTheirTexts() {
        SettingsActivity activity = settings();
        activity.findViewById(R.id.settings_menu_general_privacy_policy).performClick();
        // The intent queued by the click is passed on, so SettingsMenuActivity receives whatever
        // it uses to pick its page.
        SettingsMenuActivity policy = start(SettingsMenuActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("Privacy policy", text(policy.getWindow().getDecorView(), R.id.toolbar_title));
        // The body must open with its own title followed by a newline.
        assertTrue(text(policy.getWindow().getDecorView(), R.id.textview).startsWith("Privacy policy\n"));

        activity.findViewById(R.id.settings_menu_general_terms_of_use).performClick();
        // The policy intent was already taken from the queue, so this call returns the terms
        // intent.
        SettingsMenuActivity terms = start(SettingsMenuActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("Terms of use", text(terms.getWindow().getDecorView(), R.id.toolbar_title));
        assertTrue(text(terms.getWindow().getDecorView(), R.id.textview).startsWith("Terms of use\n"));
    }

    @Test
    public void shareOffersTheAppLink() {
        SettingsActivity activity = settings();
        activity.findViewById(R.id.settings_menu_general_share_this_app).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must end with a space followed by the store URL string resource.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + activity.getString(R.string.app_url_playstore)));
    }

    @Test
    public void checkUpdateStartsTheUpdateFlowWhenOneIsAvailable() {
        // The fake from the Play Core testing library replaces the static manager before settings
        // starts, so the check button talks to the fake.
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
        UpdateSnackbarHelper.appUpdateManager = manager;
        SettingsActivity activity = settings();
        View check = activity.findViewById(R.id.settings_menu_general_check_update);
        check.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh fake reports no update, so the first check must not open the confirmation
        // dialog.
        assertFalse(manager.isConfirmationDialogVisible());

        // Marks an update with available version code 2, which makes the second check start the
        // flow.
        manager.setUpdateAvailable(2);
        check.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConfirmationDialogVisible());
    }

    @Test
    public void premiumShowsStatusLogoAndManagesTheSubscription() {
        // commit writes synchronously, so the flag is in place before the activity reads it while
        // starting.
        context.getSharedPreferences("sp_premium_status", 0).edit().putBoolean("is_premium", true).commit();
        SettingsActivity activity = settings();
        TextView status = activity.findViewById(R.id.settings_app_status);
        assertEquals("Premium", status.getText().toString());
        assertEquals(activity.getColor(R.color.color_gold), status.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_premium_logo).getVisibility());
        View manage = activity.findViewById(R.id.settings_btn_manage_subscription);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/account/subscriptions", store.getDataString());
    }

    @Test
    public void aboutShowsVersionAndCopyrightAndOpensTheLicences() {
        AboutActivity activity = start(AboutActivity.class, null);
        View root = activity.getWindow().getDecorView();
        assertEquals("Version 1.7", text(root, R.id.about_tv_version));
        // The end year is computed from the clock at test time, so the expectation follows the
        // current year.
        assertEquals("Copyright © 2021 - " + Calendar.getInstance().get(Calendar.YEAR), text(root, R.id.about_tv_copyrights));
        activity.findViewById(R.id.about_btn_license).performClick();
        Intent licences = shadowOf(activity).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
    }
}
