/*
 * Handles the two actions of the subscription flow, chosen by type. Type 0 shows a loading bottom
 * sheet, stores it in BillingManager.bottomSheetDialog, builds a BillingClient with a
 * PurchaseHandler as its purchase listener, and starts connecting. Any other type closes the
 * stored sheet and opens the Play Store subscription management page. The stored sheet is shared
 * state: the second path throws if that field is null.
 */
package app.quran.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the billing start path; every other value selects the manage path.
     */
    public final int type;
    public final Activity activity;

    public SubscribeDialogClickListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Show a loading sheet and connect to billing
                Activity $context = activity;
                Intrinsics.checkNotNullParameter($context, "$context");
                View layout = View.inflate($context, R.layout.view_dialog_loading, null);
                BottomSheetDialog dialog = new BottomSheetDialog($context);
                // The sheet is stored in the shared field before it is shown, and show() is called
                // through that field; the default branch later dismisses it through the same
                // field.
                BillingManager.bottomSheetDialog = dialog;
                dialog.setDismissWithAnimation(true);
                dialog.setContentView(layout);
                Dialog sharedSheet = BillingManager.bottomSheetDialog;
                if (sharedSheet != null) {
                    sharedSheet.show();
                    PurchaseHandler purchaseHandler = new PurchaseHandler($context);
                    // The billing library requires enablePendingPurchases() before build();
                    // purchase updates are delivered to the PurchaseHandler.
                    BillingClient billingClient = BillingClient.newBuilder($context).setListener(purchaseHandler).enablePendingPurchases().build();
                    BillingManager.billingClient = billingClient;
                    // startConnection returns at once, and the connection result arrives later on
                    // the BillingErrorListener passed here.
                    billingClient.startConnection(new BillingErrorListener($context));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                throw null;
            }
            default: {
                // Close the sheet and open the Play Store subscriptions page
                Activity $context = activity;
                Intrinsics.checkNotNullParameter($context, "$context");
                // Dismisses the sheet stored by a type 0 click; if the field is null, the helper
                // below throws and no page opens.
                Dialog sharedSheet = BillingManager.bottomSheetDialog;
                if (sharedSheet != null) {
                    sharedSheet.dismiss();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // A VIEW intent on a web address lets the system pick an app that can open it.
                    intent.setData(Uri.parse("http://play.google.com/store/account/subscriptions"));
                    $context.startActivity(intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                throw null;
            }
        }
    }
}
