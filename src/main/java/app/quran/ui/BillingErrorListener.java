package app.quran.ui;

import android.app.Activity;

import com.renlanex.alquran_tamil.R;

/**
 * Handles the billing setup result: success posts a follow-up task to the UI thread, while
 * failures close the sheet and show a message.
 */
public final class BillingErrorListener implements f2.c_2 {
   public final Activity activity;

   public BillingErrorListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void a() {
   }

   @Override
   public final void b(f2.e_2 result) {
      r8.h messageTask;
      Activity activity;
      switch (result.a) {
      case 0:
         activity = this.activity;
         activity.runOnUiThread(new w9.b_2(activity, 2));
         return;
      // Code 2 is shown as no internet, and code 3 as a Google Play login problem.
      case 2:
         BillingManager.bottomSheetDialog.dismiss();
         messageTask = new r8.h(this.activity, this.activity.getString(R.string.message_error) + "\n" + this.activity.getString(R.string.message_no_internet), 3);
         break;
      case 3:
         BillingManager.bottomSheetDialog.dismiss();
         messageTask = new r8.h(this.activity, this.activity.getString(R.string.message_error) + "\n" + this.activity.getString(R.string.subscribe_message_error_login_google_play), 3);
         break;
      default:
         BillingManager.bottomSheetDialog.dismiss();
         String message = this.activity.getString(R.string.message_error);
         messageTask = new r8.h(this.activity, message, 3);
      }

      activity = this.activity;
      // The message is posted with runOnUiThread because this callback may arrive off the UI
      // thread.
      activity.runOnUiThread(messageTask);
   }
}
