package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;

import callbacks.ResultCallback;
import listeners.SkuDetailsCallback;
import runnables.ToastRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the shared billing client and the purchase-handling helpers; the client must be set before
 * any helper runs.
 */
public final class BillingManager {
    public static BottomSheetDialog bottomSheetDialog;
    public static androidx.activity.result.c_2 billingClient;
    public static final BillingHelper helper = new BillingHelper();

    public static final class BillingHelper{
        /**
         * Grants premium only for a purchase whose state maps to 1 and whose signature verifies
         * against the app license key.
         */
        public final void handlePurchase(final Activity context, final Purchase purchase){
            // 4 in the purchase JSON maps to state 2, anything else to state 1
            final int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
            if(purchaseState == 1){
                final String originalJson = purchase.a;
                final String signature = purchase.b;
                boolean validSignature = false;
                try{
                    final String licenseKey = context.getString(R.string.app_play_billing_license);
                    // An IOException from a malformed key leaves validSignature false, so the
                    // purchase is treated as invalid.
                    validSignature = LicenseKeyVerifier.verifier.verifySignature(licenseKey, originalJson, signature);
                }catch(final IOException e){
                }

                if(validSignature){
                    final ArrayList<String> skus = new ArrayList<String>();
                    if(purchase.c.has("productIds")){
                        final JSONArray productIds = purchase.c.optJSONArray("productIds");
                        if(productIds != null){
                            for(int i = 0; i < productIds.length(); i++){
                                skus.add(productIds.optString(i));
                            }
                        }
                    }else if(purchase.c.has("productId")){
                        skus.add(purchase.c.optString("productId"));
                    }
                    // Only the first product id is stored; a purchase JSON with neither id field
                    // leaves the list empty and this throws.
                    setPremiumStatus(context, true, skus.get(0));

                    // A missing acknowledged flag counts as acknowledged, so no acknowledge
                    // request is sent.
                    final boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                    if(!isAcknowledged){
                        final JSONObject jsonObject = purchase.c;
                        final String purchaseToken = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                        if(purchaseToken == null){
                            throw new IllegalArgumentException("Purchase token must be set");
                        }else{
                            final f2.a_2 acknowledgeParams = new f2.a_2();
                            acknowledgeParams.n = purchaseToken;

                            final androidx.activity.result.c_2 billingClient = BillingManager.billingClient;
                            final ResultCallback callback = new ResultCallback(context);
                            final f2.b_2 client = (f2.b_2) billingClient;
                            final f2.e_2 result;
                            if(!client.D()){
                                result = f2.q.k;
                            }else if(TextUtils.isEmpty(acknowledgeParams.n)){
                                q5.i_2.f("BillingClient", "Please provide a valid purchase token.");
                                result = f2.q.h;
                            }else if(!client.y){
                                result = f2.q.b;
                            }else{
                                // A non-null return means the request was queued and the callback
                                // fires later; otherwise the fallback result is reported at once.
                                if(client.g0(new f2.x_2(client, acknowledgeParams, callback, 0), 30000L,
                                        new f2.y_2(callback, 0), client.d0()) != null){
                                    return;
                                }
                                result = client.f0();
                            }
                            // Reports the immediate result when the client is disconnected, the
                            // token is empty, or the request could not be queued.
                            callback.e(result);
                        }
                    }
                }else{
                    setPremiumStatus(context, false, "null");
                    final String message = context.getString(R.string.subscribe_message_error_invalid);
                    showMessage(context, message);
                }
            }else{
                setPremiumStatus(context, false, "null");
            }
        }

        /**
         * Queries the four subscription products; the ids must match those configured in the
         * store.
         */
        public final void querySubscriptions(final Activity context){
            final ArrayList<String> productList = new ArrayList<String>();
            productList.add("premium_one_month");
            productList.add("premium_three_month");
            productList.add("premium_six_month");
            productList.add("premium_twelve_month");

            final ArrayList<String> skuList = new ArrayList<String>(productList);
            final androidx.activity.result.c_2 billingClient = BillingManager.billingClient;
            final SkuDetailsCallback callback = new SkuDetailsCallback(context);
            final f2.b_2 client = (f2.b_2) billingClient;
            final f2.e_2 result;
            if(!client.D()){
                result = f2.q.k;
            }else if(!TextUtils.isEmpty("subs")){
                final ArrayList<f2.r_2> skuItems = new ArrayList<f2.r_2>();
                for(final String sku : skuList){
                    // An empty id aborts the whole query with an exception rather than skipping
                    // it.
                    if(TextUtils.isEmpty(sku)){
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuItems.add(new f2.r_2(sku));
                }
                if(client.g0(new f2.w_2(client, "subs", skuItems, callback), 30000L,
                        new f2.f_2(callback, 0), client.d0()) != null){
                    return;
                }
                result = client.f0();
            }else{
                q5.i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = f2.q.e;
            }
            // Failure paths deliver a null detail list, so the callback must tolerate null.
            callback.a(result, null);
        }

        // Releases the service connection and the executor of the billing client
        public final void endConnection(){
            final androidx.activity.result.c_2 billingClient = BillingManager.billingClient;
            final f2.b_2 client = (f2.b_2) billingClient;
            try{
                client.r.g();
                if(client.u != null){
                    final f2.p_2 connection = client.u;
                    synchronized(connection.n){
                        connection.p = null;
                        connection.o = true;
                    }
                }
                if(client.u != null && client.t != null){
                    q5.i_2.e("BillingClient", "Unbinding from service.");
                    client.s.unbindService(client.u);
                    client.u = null;
                }
                client.t = null;
                final ExecutorService executor = client.G;
                if(executor != null){
                    executor.shutdownNow();
                    client.G = null;
                }
            }catch(final Exception e){
                q5.i_2.g("BillingClient", "There was an exception while ending connection!", e);
            }finally{
                // Marks the client closed even when teardown throws, so later calls see it as
                // disconnected.
                client.o = 3;
            }
        }

        /**
         * Writes premium flag and sku together; "null" is stored as the sku text when premium is
         * cleared.
         */
        public final void setPremiumStatus(final Activity context, final boolean is_premium, final String sku){
            final SharedPreferences prefs = context.getSharedPreferences("sp_premium_status", Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("is_premium", is_premium);
            edit.putString("sku", sku);
            edit.apply();
        }

        public final void showMessage(final Activity activity, final String message){
            // Posts to the UI thread so billing callbacks on background threads can show a toast.
            activity.runOnUiThread(new ToastRunnable(activity, message, 3));
        }
    }
}
