/*
 * Robolectric tests of the subscription flow from a free user's main screen: opening the premium
 * sheet, loading and picking a product, a rejected purchase, and billing setup errors. The sheet
 * is BillingManager's static bottomSheetDialog, so tests read or replace it there, and the billing
 * client is the static one present once the main screen has started. idle() advances the looper
 * clock rather than just draining it, so tasks posted with a short delay also run.
 */
package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.MainActivity;
import com.renlanex.alquran_tamil.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The subscription offer on the billing stand-in, which never takes a payment. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private MainActivity activity;

    @Before
    public void startMainScreenAsFreeUser() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Tasks due within the next 200 ms of looper time run too, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Mode 0 is MODE_PRIVATE, the file holding the premium flag.
     */
    private boolean isPremium() {
        SharedPreferences prefs = activity.getSharedPreferences("sp_premium_status", 0);
        return prefs.getBoolean("is_premium", false);
    }

    /**
     * A DOWN then an UP 50 ms apart, 5 px inside the row, dispatched through the list so its item
     * touch listener sees a tap; performClick on the row would not reach that listener.
     */
    private static void tap(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void premiumOfferListsProductsAndBuyingEndsUnpaid() {
        shadowOf(activity).clickMenuItem(R.id.main_toolbar_menu_option_menu);
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.main_bs_menu_premium).performClick();

        BottomSheetDialog sheet = BillingManager.bottomSheetDialog;
        assertTrue(sheet.isShowing());
        assertNull(sheet.findViewById(R.id.subscribe_list)); // still the loading view
        idle(); // connection, then the product query
        RecyclerView list = sheet.findViewById(R.id.subscribe_list);
        // Four products come back and none is selected yet, so buy is disabled.
        assertEquals(4, list.getAdapter().getItemCount());
        View buy = sheet.findViewById(R.id.subscribe_btn_buy);
        assertFalse(buy.isEnabled());

        // The second row is the three-month product priced USD 3.00.
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("3", ((TextView) second.findViewById(R.id.item_subscribe_duration_number)).getText().toString());
        assertEquals(activity.getString(R.string.month), ((TextView) second.findViewById(R.id.item_subscribe_duration_name)).getText().toString());
        assertEquals("USD 3.00", ((TextView) second.findViewById(R.id.item_subscribe_price)).getText().toString());
        tap(list, second);
        idle();
        assertTrue(buy.isEnabled());

        // Buying ends as a canceled purchase: the sheet closes, the canceled toast shows and
        // premium stays off.
        buy.performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals(activity.getString(R.string.subscribe_message_error_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(isPremium());
    }

    @Test
    public void purchaseWithUnverifiedSignatureIsInvalidAndPremiumStaysOff() throws Exception {
        String json = "{\"productId\":\"premium_one_month\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}";
        // The signature does not verify, which is what makes the purchase invalid.
        Purchase purchase = new Purchase(json, "c2lnbmF0dXJl");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        assertNotNull(BillingManager.billingClient);
        // Hands an OK result carrying the one purchase straight to the client, without any
        // purchase flow.
        BillingManager.billingClient.deliverPurchasesForTest(ok, Collections.singletonList(purchase));
        idle();

        assertEquals(activity.getString(R.string.subscribe_message_error_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(isPremium());
        // After rejection the stored sku is the text "null" and the toolbar logo stays hidden.
        assertEquals("null", activity.getSharedPreferences("sp_premium_status", 0).getString("sku", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_premium_logo).getVisibility());
    }

    @Test
    public void setupErrorsCloseTheSheetWithTheirMessage() {
        // Each setup error shows message_error, a newline, then the message for that code.
        String error = activity.getString(R.string.message_error) + "\n";
        int[] codes = {2, 3};
        // Code 2 pairs with the no-internet message and code 3 with the Google Play login message.
        String[] messages = {activity.getString(R.string.message_no_internet),
                activity.getString(R.string.subscribe_message_error_login_google_play)};
        for (int i = 0; i < codes.length; i++) {
            // A new, shown sheet each round, since the listener dismisses whichever sheet
            // BillingManager holds.
            BillingManager.bottomSheetDialog = new BottomSheetDialog(activity);
            BillingManager.bottomSheetDialog.show();
            new BillingErrorListener(activity).onBillingSetupFinished(
                    BillingResult.newBuilder().setResponseCode(codes[i]).build());
            idle();
            assertFalse(BillingManager.bottomSheetDialog.isShowing());
            assertEquals(error + messages[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
