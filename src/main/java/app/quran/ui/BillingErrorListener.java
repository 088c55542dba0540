/*
 * Reacts to the end of billing setup. Response code 0 schedules a subscription query through
 * BillingManager.helper on the UI thread. Every other code closes BillingManager's bottom sheet
 * and posts an error message built from string resources on the UI thread. Codes 2 and 3 add a
 * second line about internet access or the Google Play login, and any other code shows only the
 * generic error.
 */
package app.quran.ui;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.renlanex.alquran_tamil.R;

import util.ShowMessageRunnable;

public final class BillingErrorListener implements BillingClientStateListener {
   public final Activity activity;

   public BillingErrorListener(Activity activity) {
      this.activity = activity;
   }

   /**
    * A lost connection is ignored here, and nothing reconnects from this listener.
    */
   @Override
   public final void onBillingServiceDisconnected() {
   }

   @Override
   public final void onBillingSetupFinished(BillingResult result) {
      ShowMessageRunnable messageTask;
      Activity activity;
      switch (result.getResponseCode()) {
      case 0:
         activity = this.activity;
         // Returns early so the message posting after the switch is skipped, because a successful
         // setup shows no message.
         activity.runOnUiThread(() -> BillingManager.helper.querySubscriptions(this.activity));
         return;
      case 2:
         BillingManager.bottomSheetDialog.dismiss();
         messageTask = new ShowMessageRunnable(this.activity, this.activity.getString(R.string.message_error) + "\n" + this.activity.getString(R.string.message_no_internet), 3);
         break;
      case 3:
         BillingManager.bottomSheetDialog.dismiss();
         messageTask = new ShowMessageRunnable(this.activity, this.activity.getString(R.string.message_error) + "\n" + this.activity.getString(R.string.subscribe_message_error_login_google_play), 3);
         break;
      default:
         BillingManager.bottomSheetDialog.dismiss();
         String message = this.activity.getString(R.string.message_error);
         messageTask = new ShowMessageRunnable(this.activity, message, 3);
      }

      // Every non-zero branch assigns messageTask, so it is always set when it is posted here.
      activity = this.activity;
      activity.runOnUiThread(messageTask);
   }
}
