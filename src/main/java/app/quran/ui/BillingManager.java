/*
 * Holds the shared billing client and dialog as static fields and, through one helper instance,
 * turns a Play Billing purchase into a premium flag stored on the device. handlePurchase checks
 * the purchase state, verifies the signed purchase JSON against a license key from resources,
 * records the first SKU as premium in the "sp_premium_status" preferences, then acknowledges the
 * purchase if that has not been done yet. querySubscriptions asks for details of four fixed
 * subscription IDs, and endConnection closes the client. Acknowledgement, the query and
 * endConnection all read the static billingClient, so it must be assigned and connected before
 * they run.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;

import callbacks.ResultCallback;
import listeners.SkuDetailsCallback;
import util.ShowMessageRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingManager {
    public static BottomSheetDialog bottomSheetDialog;
    /**
     * Static and shared by every helper call; it stays null until assigned, and any helper method
     * that uses it would then throw a NullPointerException.
     */
    public static BillingClient billingClient;
    public static final BillingHelper helper = new BillingHelper();

    public static final class BillingHelper{
        public final void handlePurchase(final Activity context, final Purchase purchase){
            // 4 in the purchase JSON maps to state 2, anything else to state 1
            final int purchaseState = purchase.getPurchaseState();
            // Only state 1 (purchased) goes on to signature checking; any other state, such as
            // pending, stores a non-premium status right away.
            if(purchaseState == 1){
                final String originalJson = purchase.getOriginalJson();
                final String signature = purchase.getSignature();
                boolean validSignature = false;
                // If verifySignature throws IOException because the key cannot be parsed,
                // validSignature stays false and the purchase is handled as invalid.
                try{
                    final String licenseKey = context.getString(R.string.app_play_billing_license);
                    validSignature = LicenseKeyVerifier.verifier.verifySignature(licenseKey, originalJson, signature);
                }catch(final IOException e){
                }

                if(validSignature){
                    final ArrayList<String> skus = new ArrayList<String>();
                    skus.addAll(purchase.getSkus());
                    // Only the first SKU is stored; a purchase with no SKUs would make get(0)
                    // throw IndexOutOfBoundsException.
                    setPremiumStatus(context, true, skus.get(0));

                    // The premium flag is saved before acknowledgement, so it is set whatever the
                    // acknowledge result is; purchases already acknowledged skip the call.
                    final boolean isAcknowledged = purchase.isAcknowledged();
                    if(!isAcknowledged){
                        final String purchaseToken = purchase.getPurchaseToken();
                        if(purchaseToken == null){
                            throw new IllegalArgumentException("Purchase token must be set");
                        }else{
                            final AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

                            final BillingClient billingClient = BillingManager.billingClient;
                            final ResultCallback callback = new ResultCallback(context);
                            billingClient.acknowledgePurchase(acknowledgeParams, callback);
                        }
                    }
                }else{
                    // The literal string "null" is stored as the SKU, not a null value, whenever
                    // premium is cleared.
                    setPremiumStatus(context, false, "null");
                    final String message = context.getString(R.string.subscribe_message_error_invalid);
                    showMessage(context, message);
                }
            }else{
                setPremiumStatus(context, false, "null");
            }
        }

        public final void querySubscriptions(final Activity context){
            final ArrayList<String> productList = new ArrayList<String>();
            productList.add("premium_one_month");
            productList.add("premium_three_month");
            productList.add("premium_six_month");
            productList.add("premium_twelve_month");

            final ArrayList<String> skuList = new ArrayList<String>(productList);
            final BillingClient billingClient = BillingManager.billingClient;
            final SkuDetailsCallback callback = new SkuDetailsCallback(context);
            // Every ID is checked for emptiness before the asynchronous query; with the four fixed
            // IDs above this check never throws.
            for(final String sku : skuList){
                if(TextUtils.isEmpty(sku)){
                    throw new IllegalArgumentException("SKU must be set.");
                }
            }
            // Results arrive later in SkuDetailsCallback, not here; the query asks only for
            // subscription-type products.
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build(), callback);
        }

        // Releases the service connection and the executor of the billing client
        public final void endConnection(){
            BillingManager.billingClient.endConnection();
        }

        public final void setPremiumStatus(final Activity context, final boolean is_premium, final String sku){
            final SharedPreferences prefs = context.getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("is_premium", is_premium);
            edit.putString("sku", sku);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so ThemeUtils.isPremium reading the same store sees the new value
            // straight away.
            edit.apply();
        }

        public final void showMessage(final Activity activity, final String message){
            // runOnUiThread runs the runnable at once when already on the UI thread and posts it
            // otherwise, so callers may be on any thread.
            activity.runOnUiThread(new ShowMessageRunnable(activity, message, 3));
        }
    }
}
