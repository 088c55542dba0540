package app.quran.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;
import com.renlanex.alquran_tamil.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Routes one click to one of three actions chosen by kind. The casts of target and payload depend
 * on kind, so the pair passed in must match it or onClick throws ClassCastException.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final int kind;

    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    public final Object target;
    public final Object payload;
    @Override
    public final void onClick(View view) {
        // Kind 0 opens settings from a bottom sheet, kind 1 clears a frame and closes a dialog,
        // and any other value starts a subscription purchase.
        switch (kind) {
            case 0: {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) target;
                MainFragment owner = (MainFragment) payload;
                sheetDialog.dismiss();
                FragmentActivity hostActivity = owner.hostActivity;
                if (hostActivity != null) {
                    Intent intent = new Intent(hostActivity, SettingsActivity.class);
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing SettingsActivity
                    // instance is brought forward instead of being stacked again.
                    intent.setFlags(67108864);
                    owner.startActivity(intent);
                    return;
                }
                // Reached only when the fragment has no host activity. l2.a_2.f is called with the
                // field name and then the method throws, so this path never returns normally.
                l2.a_2.f("context");
                throw null;
            }
            case 1: {
                FrameLayout frameLayout = (FrameLayout) target;
                AlertDialog dialog = (AlertDialog) payload;
                // The views are removed before the dialog is dismissed, so the frame holds no
                // children once the dialog is gone.
                frameLayout.removeAllViews();
                dialog.dismiss();
                return;
            }
            default: {
                Activity activity = (Activity) target;
                rd.e_2 skuSelected = (rd.e_2) payload;
                // The loading view is put in the shared sheet before any billing check, so the
                // user sees progress while the checks run.
                final View loadingView = View.inflate(activity, R.layout.view_dialog_loading, null);
                BottomSheetDialog loadingDialog = BillingManager.bottomSheetDialog;
                if (loadingDialog == null) {
                    l2.a_2.f("bottomSheetDialog");
                    throw null;
                }
                loadingDialog.setContentView(loadingView);
                Object selected = skuSelected.n;
                // The selected item must be non-null. It is cast to SkuDetails just below, so any
                // other type throws ClassCastException.
                l2.a_2.b(selected);
                SkuDetails skuDetails = (SkuDetails) selected;
                androidx.activity.result.c_2 billingClient = BillingManager.billingClient;
                if (billingClient == null) {
                    l2.a_2.f("billingClient");
                    throw null;
                }
                // When the client is not connected, the else branch closes the sheet and shows the
                // generic error message without trying a purchase.
                if (billingClient.D()) {
                    androidx.activity.result.c_2 readyClient = BillingManager.billingClient;
                    if (readyClient == null) {
                        l2.a_2.f("billingClient");
                        throw null;
                    }
                    f2.b_2 readyClientImpl = (f2.b_2) readyClient;
                    // Subscriptions must be supported by the connected client
                    if ((!readyClientImpl.D() ? f2.q.k : readyClientImpl.v ? f2.q.j : f2.q.m).a == 0) {
                        BottomSheetDialog dialog = BillingManager.bottomSheetDialog;
                        if (dialog == null) {
                            l2.a_2.f("bottomSheetDialog");
                            throw null;
                        }
                        // The sheet is dismissed before the flow starts, so it never stays on
                        // screen under the purchase UI.
                        dialog.dismiss();

                        // Billing flow parameters for the selected SKU
                        ArrayList<SkuDetails> skuList = new ArrayList<>();
                        skuList.add(skuDetails);
                        // The list always holds exactly one entry here, so the empty, null and
                        // mixed-type checks below can never fail. They still enforce the rules the
                        // parameters require.
                        boolean hasSkus = !skuList.isEmpty();
                        if (!hasSkus) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        if (!hasSkus) {
                            throw null;
                        }
                        if (skuList.contains(null)) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                        if (skuList.size() > 1) {
                            SkuDetails firstSku = skuList.get(0);
                            String firstType = firstSku.a();
                            int size = skuList.size();
                            for (int i = 0; i < size; i++) {
                                SkuDetails sku = skuList.get(i);
                                // Items of type "play_pass_subs" are excused from the same-type
                                // rule. Either side being that type skips the comparison.
                                if (!firstType.equals("play_pass_subs") && !sku.a().equals("play_pass_subs") && !firstType.equals(sku.a())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            String firstPackage = firstSku.b();
                            int size2 = skuList.size();
                            for (int i = 0; i < size2; i++) {
                                SkuDetails sku = skuList.get(i);
                                if (!firstType.equals("play_pass_subs") && !sku.a().equals("play_pass_subs") && !firstPackage.equals(sku.b())) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }
                        f2.d_2 params = new f2.d_2();
                        // The flag is true only when the first SKU's b() string is non-empty. That
                        // flag alone makes hasExtraParams true, which then requires a client that
                        // supports extra params.
                        params.a = hasSkus && !skuList.get(0).b().isEmpty();
                        params.b = null;
                        params.c = null;
                        // Both inputs are null, so hasOldSkuInfo and hasExternalTransactionId are
                        // false and the mutual-exclusion check cannot throw.
                        boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                        if (hasOldSkuInfo && hasExternalTransactionId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        f2.d_2.b_2 updateParams = new f2.d_2.b_2();
                        updateParams.a = null;
                        // A proration mode of 0 means "not set". It is left out of the bundle and
                        // does not count as an extra param.
                        updateParams.b = 0;
                        params.d = updateParams;
                        params.f = new ArrayList<>(skuList);
                        params.g = false;
                        params.e = q5.b_2.r;

                        // Launches the purchase flow
                        androidx.activity.result.c_2 launchClient = BillingManager.billingClient;
                        if (launchClient == null) {
                            l2.a_2.f("billingClient");
                            throw null;
                        }
                        f2.b_2 clientImpl = (f2.b_2) launchClient;
                        f2.e_2 result;
                        // Breaking out of failed reports the stored result. Breaking out of
                        // notReady reports result k instead. A normal return means the response
                        // has already been handled.
                        failed:
                        {
                            notReady:
                            {
                                if (clientImpl.D()) {
                                    ArrayList<SkuDetails> skus = new ArrayList<>();
                                    skus.addAll(params.f);
                                    q5.r_2 products = params.e;
                                    Iterator<SkuDetails> skuIterator = skus.iterator();
                                    SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                                    q5.p_2 productIterator = (q5.p_2) products.listIterator(0);
                                    f2.d_2.a_2 firstProduct = (f2.d_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                                    // With no SKU the code throws even when a product is present.
                                    // Product-based purchases are not carried out by this path.
                                    if (firstSku == null) {
                                        Objects.requireNonNull(firstProduct);
                                        throw null;
                                    }
                                    String productId = firstSku.b.optString("productId");
                                    String skuType = firstSku.a();
                                    // Checked again at launch time because the client's
                                    // capabilities can differ from those seen when the earlier
                                    // check ran.
                                    if (skuType.equals("subs") && !clientImpl.v) {
                                        q5.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                        result = f2.q.m;
                                        break failed;
                                    }
                                    // Any nonzero, non-null or true value here makes the request
                                    // need the extended buy-intent call. Older clients reject it
                                    // with code g.
                                    boolean hasExtraParams = !(params.b == null && params.c == null && params.d.b == 0 && !params.a && !params.g);
                                    if (hasExtraParams && !clientImpl.x) {
                                        q5.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        result = f2.q.g;
                                        break failed;
                                    }
                                    if (skus.size() > 1 && !clientImpl.C) {
                                        q5.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                        result = f2.q.n;
                                        break failed;
                                    }
                                    if (!products.isEmpty() && !clientImpl.D) {
                                        q5.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                        result = f2.q.p;
                                        break failed;
                                    }
                                    Callable callable;
                                    // Clients that support extra params get the full bundle call.
                                    // Others fall back to a plain call with only the product id
                                    // and type.
                                    if (clientImpl.x) {
                                        boolean supportsApi9 = clientImpl.y;
                                        boolean enablePendingPurchases = clientImpl.E;
                                        boolean enableAlternativeBilling = clientImpl.F;
                                        String libraryVersion = clientImpl.p;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                        int prorationMode = params.d.b;
                                        if (prorationMode != 0) {
                                            bundle.putInt("prorationMode", prorationMode);
                                        }
                                        if (!TextUtils.isEmpty(params.b)) {
                                            bundle.putString("accountId", params.b);
                                        }
                                        if (!TextUtils.isEmpty(params.c)) {
                                            bundle.putString("obfuscatedProfileId", params.c);
                                        }
                                        if (params.g) {
                                            bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(params.d.a)) {
                                            bundle.putString("oldSkuPurchaseToken", params.d.a);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("originalExternalTransactionId", null);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("paymentsPurchaseParams", null);
                                        }
                                        // Pending purchases are flagged only when the client
                                        // supports both API level 9 and pending purchases.
                                        if (supportsApi9 && enablePendingPurchases) {
                                            bundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (enableAlternativeBilling) {
                                            bundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        if (!skus.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocids = new ArrayList<>();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            boolean hasOfferType = false;
                                            boolean hasSerializedDocid = false;
                                            for (SkuDetails sku : skus) {
                                                JSONObject json = sku.b;
                                                if (!json.optString("skuDetailsToken").isEmpty()) {
                                                    skuDetailsTokens.add(json.optString("skuDetailsToken"));
                                                }
                                                String offerIdToken = json.optString("offerIdToken");
                                                // The camelCase key is tried first and the
                                                // snake_case key is the fallback. Both key names can
                                                // appear in the SKU JSON.
                                                if (offerIdToken.isEmpty()) {
                                                    offerIdToken = json.optString("offer_id_token");
                                                }
                                                String offerId = json.optString("offer_id");
                                                int offerType = json.optInt("offer_type");
                                                String serializedDocid = json.optString("serializedDocid");
                                                // Every list gets one entry per SKU, even an empty
                                                // one, so the index positions stay lined up across
                                                // lists. A list is sent only if some entry is
                                                // non-empty.
                                                offerIdTokens.add(offerIdToken);
                                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                hasOfferType |= offerType != 0;
                                                hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                                serializedDocids.add(serializedDocid);
                                            }
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (hasOfferIdToken) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType) {
                                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasSerializedDocid) {
                                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                            }
                                            if (skus.size() > 1) {
                                                // The first SKU is the main item. Only the SKUs
                                                // after it go into additionalSkus, so for 3 SKUs
                                                // both lists hold 2 entries.
                                                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                                for (int i = 1; i < skus.size(); i++) {
                                                    additionalSkus.add(skus.get(i).b.optString("productId"));
                                                    additionalSkuTypes.add(skus.get(i).a());
                                                }
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            // This branch runs only with no SKUs. A non-empty
                                            // product list throws below, so only empty lists reach
                                            // the bundle.
                                            ArrayList<String> additionalSkus = new ArrayList<>(products.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(products.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            if (products.size() > 0) {
                                                Objects.requireNonNull((f2.d_2.a_2) products.get(0));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // Offer id tokens need client support (field A). Without
                                        // it the call stops with result o before any request is
                                        // sent.
                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.A) {
                                            result = f2.q.o;
                                            break failed;
                                        }
                                        boolean hasPackageName;
                                        if (!TextUtils.isEmpty(firstSku.b())) {
                                            bundle.putString("skuPackageName", firstSku.b());
                                            hasPackageName = true;
                                        } else {
                                            if (firstProduct != null) {
                                                throw null;
                                            }
                                            hasPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        Intent activityIntent = activity.getIntent();
                                        if (activityIntent == null) {
                                            q5.i_2.f("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", proxyPackage);
                                            try {
                                                // If the proxy package is not installed, the marker
                                                // "package not found" is sent instead of failing the
                                                // purchase.
                                                bundle.putString("proxyPackageVersion", clientImpl.s.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // The API level is picked from the most capable feature
                                        // that applies: 17 for products, 15 for a package name, 9
                                        // for pending purchases, and 6 otherwise.
                                        int apiVersion = clientImpl.D && !products.isEmpty() ? 17 : clientImpl.B && hasPackageName ? 15 : clientImpl.y ? 9 : 6;
                                        callable = new f2.g_2(clientImpl, apiVersion, productId, skuType, params, bundle);
                                    } else {
                                        callable = new f2.h(clientImpl, productId, skuType);
                                    }
                                    // The call and the get below each allow 5000 ms, so a stalled
                                    // service ends in a timeout rather than blocking this click.
                                    Future future = clientImpl.g0(callable, 5000L, null, clientImpl.q_2);
                                    try {
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = q5.i_2.a(response, "BillingClient");
                                        String debugMessage = q5.i_2.d(response, "BillingClient");
                                        // A nonzero code is reported through e0 with its debug
                                        // message and then the method returns. The buy intent is
                                        // never started in that case.
                                        if (responseCode != 0) {
                                            q5.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            f2.e_2 errorResult = new f2.e_2();
                                            errorResult.a = responseCode;
                                            errorResult.b = debugMessage;
                                            clientImpl.e0(errorResult);
                                            return;
                                        }
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        // The purchase UI starts through ProxyBillingActivity,
                                        // which receives the BUY_INTENT from the response.
                                        intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException e) {
                                        q5.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                        result = f2.q.l;
                                        break failed;
                                    } catch (Exception e) {
                                        q5.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                        break notReady;
                                    }
                                    return;
                                }
                            }
                            result = f2.q.k;
                        }
                        clientImpl.e0(result);
                        return;
                    }
                    BottomSheetDialog notSupportedDialog = BillingManager.bottomSheetDialog;
                    if (notSupportedDialog != null) {
                        notSupportedDialog.dismiss();
                        String string = activity.getString(R.string.subscribe_message_error_not_supported);
                        // The message is posted to the UI thread because this click path can be
                        // reached while the billing work is still running.
                        activity.runOnUiThread(new r8.h(activity, string, 3));
                        return;
                    }
                    l2.a_2.f("bottomSheetDialog");
                    throw null;
                } else {
                    BottomSheetDialog errorDialog = BillingManager.bottomSheetDialog;
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        String string2 = activity.getString(R.string.message_error);
                        activity.runOnUiThread(new r8.h(activity, string2, 3));
                        return;
                    }
                    l2.a_2.f("bottomSheetDialog");
                    throw null;
                }
            }
        }
    }
}
