// Stand-in for Google Play Billing (com.android.billingclient, not served by any registry): a client
// that connects at once and answers unpaid. Product details are made from the ids asked, a billing
// flow ends cancelled with no purchase and no purchase is ever listed; only a test's own call
// (deliverPurchasesForTest) can hand the app a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect here, while the library's build() throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * The context is ignored, so null is accepted, while the library's build() throws for a null
     * context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects at once; the result reaches the listener on the main thread, as the library does. */
    public void startConnection(final BillingClientStateListener listener) {
        // onBillingServiceDisconnected is never called here; the library calls it when its service
        // drops.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        // Every feature counts as supported, while the library can answer FEATURE_NOT_SUPPORTED.
        return result(BillingResponseCode.OK, "");
    }

    /** Answers one product per id asked, its period and price read from the id (e.g. "..._three_month"). */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            try {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("title", sku);
                // E.g. "pro_three_month" gives 3 months, price "USD 3.00", period "P3M";
                // "x_one_year" gives 12 and "P1Y"; other ids get no price or period.
                int months = monthsIn(sku);
                if (months > 0) {
                    json.put("price", "USD " + months + ".00");
                    json.put("subscriptionPeriod", months % 12 == 0 ? "P" + (months / 12) + "Y" : "P" + months + "M");
                }
                details.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    private static int monthsIn(String sku) {
        String[] words = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "twelve"};
        String[] parts = sku.split("_");
        for (int i = 0; i + 1 < parts.length; i++) {
            for (int n = 0; n < words.length; n++) {
                if (words[n].equals(parts[i])) {
                    if (parts[i + 1].startsWith("month")) {
                        return n + 1;
                    }
                    if (parts[i + 1].startsWith("year")) {
                        return (n + 1) * 12;
                    }
                }
            }
        }
        return 0;
    }

    /** No purchase can be made here: the flow starts and then ends as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            final BillingResult notReady = disconnected();
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(notReady, null));
            return notReady;
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult answer;
        if (!ready) {
            answer = disconnected();
        } else if (params.getPurchaseToken() == null || params.getPurchaseToken().isEmpty()) {
            answer = result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.");
        } else {
            // Any non-empty token is accepted; nothing checks it against a purchase.
            answer = result(BillingResponseCode.OK, "");
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /** No purchase is ever listed. */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(answer, Collections.<Purchase>emptyList()));
    }

    /** For tests only: hands the registered PurchasesUpdatedListener a result, as the store would. */
    public void deliverPurchasesForTest(BillingResult billingResult, List<Purchase> purchases) {
        // Runs the listener at once on the caller's thread, not posted to the main thread.
        purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
    }
}
