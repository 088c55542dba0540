/*
 * Handles Play Billing results for both new purchases and queries of owned ones, passing each
 * purchase found to BillingManager.helper.handlePurchase with the stored activity. On a failed
 * purchase flow it shows a message on the UI thread, picking a cancel text for response code 1 and
 * a general error text otherwise. When a query returns no purchases it resets the stored premium
 * state.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.renlanex.alquran_tamil.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.ShowMessageRunnable;

// Handler hasil pembelian produk/langganan billing
public final class PurchaseHandler implements PurchasesUpdatedListener, PurchasesResponseListener {
    public final Activity activity;
    public PurchaseHandler(Activity activity) {
        this.activity = activity;
    }
    public final void onPurchasesUpdated(BillingResult p0, List p1) {
        Activity act = activity;
        Intrinsics.checkNotNullParameter(act, "$context");
        Intrinsics.checkNotNullParameter(p0, "p0");
        int responseCode = p0.getResponseCode();
        // Response code 0 is BillingResponseCode.OK and 1 is USER_CANCELED; any other non-zero
        // code falls to the generic error message.
        if (responseCode != 0) {
            ShowMessageRunnable message;
            // Kode 1 berarti pembelian dibatalkan
            if (responseCode != 1) {
                String string = act.getString(R.string.message_error);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.message_error)");
                message = new ShowMessageRunnable(act, string, 3);
            } else {
                String string = act.getString(R.string.subscribe_message_error_canceled);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026e_message_error_canceled)");
                message = new ShowMessageRunnable(act, string, 3);
            }
            // The message is posted with runOnUiThread so it runs on the main thread whatever
            // thread delivered the callback.
            act.runOnUiThread(message);
        } else if (p1 != null && !p1.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) p1) {
                BillingManager.BillingHelper companion = BillingManager.helper;
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                companion.handlePurchase(act, purchase);
            }
        }
    }
    public final void onQueryPurchasesResponse(BillingResult p0, List p1) {
        Activity act = activity;
        Intrinsics.checkNotNullParameter(act, "$context");
        Intrinsics.checkNotNullParameter(p0, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(p1, "p1");
        // The query's result code is not checked; only whether the list is empty decides between
        // handling purchases and resetting.
        if (!p1.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) p1) {
                BillingManager.BillingHelper companion = BillingManager.helper;
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                companion.handlePurchase(act, purchase);
            }
        } else {
            // Tidak ada pembelian aktif: reset status premium
            SharedPreferences.Editor editor = act.getSharedPreferences("sp_premium_status", 0).edit();
            editor.putBoolean("is_premium", false);
            editor.putString("sku", "null");
            editor.apply();
        }
    }
}
