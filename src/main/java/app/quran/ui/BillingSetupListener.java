/*
 * When billing setup ends with an OK response, asks BillingManager's shared client for the user's
 * subscription purchases. The asynchronous result goes to a PurchaseHandler bound to the same
 * activity. Any other response code is ignored.
 */
package app.quran.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
   public final Activity activity;

   public BillingSetupListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onBillingServiceDisconnected() {
   }

   @Override
   public final void onBillingSetupFinished(BillingResult result) {
      // BillingManager.billingClient is read from the static field at this point rather than
      // passed in, so it must already be set when setup finishes.
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         BillingClient client = BillingManager.billingClient;
         Activity activity = this.activity;
         PurchaseHandler handler = new PurchaseHandler(activity);
         client.queryPurchasesAsync(BillingClient.SkuType.SUBS, handler);
      }
   }
}
