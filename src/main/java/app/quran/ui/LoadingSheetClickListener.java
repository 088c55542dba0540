/*
 * Handles a click that starts a purchase: it closes the current bottom sheet, shows a loading
 * sheet, and opens a billing connection. The loading dialog and the BillingClient are stored in
 * BillingManager's static fields, replacing any earlier ones. PurchaseHandler receives purchase
 * updates and BillingErrorListener receives the connection result. Exceptions are rethrown
 * unchanged through sneakyThrow.
 */
package app.quran.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public final MainFragment owner;

    public LoadingSheetClickListener(BottomSheetDialog bottomSheetDialog, MainFragment fragment) {
        this.dialog = bottomSheetDialog;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            BottomSheetDialog sheetDialog = this.dialog;
            MainFragment owner = this.owner;
            Intrinsics.checkNotNullParameter(sheetDialog, "$sheetDialog");
            Intrinsics.checkNotNullParameter(owner, "this$0");
            // The calling sheet is closed first so that only the loading sheet is on screen during
            // the billing setup.
            sheetDialog.dismiss();
            FragmentActivity context = owner.context;
            // The fragment's context field must be set before this click; otherwise the
            // uninitialized-property exception is thrown and no billing work starts.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            View loadingView = View.inflate(context, R.layout.view_dialog_loading, null);
            BottomSheetDialog loadingDialog = new BottomSheetDialog(context);
            // The dialog is published before the client is built, so the static field already
            // holds it when the connection is started.
            BillingManager.bottomSheetDialog = loadingDialog;
            loadingDialog.setDismissWithAnimation(true);
            loadingDialog.setContentView(loadingView);
            Dialog bottomSheetDialog = BillingManager.bottomSheetDialog;
            if (bottomSheetDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                throw null;
            }
            bottomSheetDialog.show();
            PurchaseHandler purchaseListener = new PurchaseHandler(context);
            BillingClient billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();
            BillingManager.billingClient = billingClient;
            // startConnection returns at once; the connection outcome arrives later through
            // BillingErrorListener.
            billingClient.startConnection(new BillingErrorListener(context));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
