/*
 * Click handler that closes the current dialog and starts a purchase flow. It empties the
 * container, dismisses the alert dialog, then shows a bottom sheet with the loading layout and
 * connects a new billing client. The sheet and the client are stored in static fields of
 * BillingManager, so code that reads those fields gets the ones created by the latest click.
 * Purchase updates go to a PurchaseHandler and connection callbacks go to a BillingErrorListener,
 * each built with the activity.
 */
package app.quran.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAndLoadClickListener implements View.OnClickListener {
   public final FrameLayout container;
   public final AlertDialog dialog;
   public final Activity context;

   public DismissAndLoadClickListener(FrameLayout container, AlertDialog dialog, Activity context) {
      this.container = container;
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public final void onClick(View it) {
      container.removeAllViews();
      dialog.dismiss();
      Activity activity = context;
      View loadingView = View.inflate(activity, R.layout.view_dialog_loading, (ViewGroup) null);
      BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
      // Stored statically so other handlers can reach this sheet, e.g.
      // LoadingDialogClickListener's non-zero mode swaps its content.
      BillingManager.bottomSheetDialog = bottomSheetDialog;
      bottomSheetDialog.setDismissWithAnimation(true);
      bottomSheetDialog.setContentView(loadingView);
      bottomSheetDialog = BillingManager.bottomSheetDialog;
      if (bottomSheetDialog != null) {
         bottomSheetDialog.show();
         PurchaseHandler purchaseHandler = new PurchaseHandler(activity);
         BillingManager.billingClient = BillingClient.newBuilder(activity).setListener(purchaseHandler).enablePendingPurchases().build();
         BillingClient billingClient = BillingManager.billingClient;
         BillingErrorListener errorListener = new BillingErrorListener(activity);
         // The connection is asynchronous, so its outcome arrives through the listener's
         // callbacks, not here.
         billingClient.startConnection(errorListener);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
      }

   }
}
