/*
 * Click handler with two behaviours, chosen by the mode given at construction. Mode 0 builds a new
 * bottom sheet showing the loading layout, stores it in BillingManager's static field, shows it,
 * and connects a fresh billing client whose purchase updates go to a PurchaseHandler. Any other
 * mode reuses that stored sheet, replaces its content with a freshly inflated loading view and
 * asks BillingManager.helper to query subscriptions for the activity.
 */
package app.quran.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogClickListener implements View.OnClickListener {
   /**
    * 0 selects the new-sheet-and-connect path, and every other value, e.g. 1 or -1, selects the
    * subscription query path.
    */
   public final int mode;
   public final Activity activity;

   public LoadingDialogClickListener(Activity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch (mode) {
         case 0:
            Activity activity = this.activity;
            View loadingView = View.inflate(activity, R.layout.view_dialog_loading, (ViewGroup) null);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
            BillingManager.bottomSheetDialog = bottomSheetDialog;
            bottomSheetDialog.setDismissWithAnimation(true);
            bottomSheetDialog.setContentView(loadingView);
            bottomSheetDialog = BillingManager.bottomSheetDialog;
            if (bottomSheetDialog != null) {
               bottomSheetDialog.show();
               PurchaseHandler purchaseListener = new PurchaseHandler(activity);
               BillingManager.billingClient = BillingClient.newBuilder(activity).setListener(purchaseListener).enablePendingPurchases().build();
               BillingClient billingClient = BillingManager.billingClient;
               BillingErrorListener errorListener = new BillingErrorListener(activity);
               // The connection is asynchronous, so its results reach the BillingErrorListener
               // callbacks, not this method.
               billingClient.startConnection(errorListener);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
            }
            break;
         default:
            activity = this.activity;

            View contentView = View.inflate(activity, R.layout.view_dialog_loading, (ViewGroup) null);
            // The non-zero mode only works after a mode-0 click has created the shared sheet;
            // otherwise it ends in throwUninitializedPropertyAccessException.
            BottomSheetDialog existingDialog = BillingManager.bottomSheetDialog;
            if (existingDialog != null) {
               // Only the content is replaced; show() is not called here, so the sheet keeps
               // whatever visibility it already had.
               existingDialog.setContentView(contentView);
               BillingManager.helper.querySubscriptions(activity);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
            }
      }

   }
}
