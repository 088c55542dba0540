package app.quran.ui;

import android.app.Dialog;
import android.view.View;

import com.renlanex.alquran_tamil.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the offer sheet, then shows a loading sheet while a billing client connects.
 */
public final class LoadingSheetClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.a dialog;

    public final MainFragment owner;

    public LoadingSheetClickListener(com.google.android.material.bottomsheet.a bottomSheetDialog, MainFragment fragment) {
        this.dialog = bottomSheetDialog;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            com.google.android.material.bottomsheet.a sheetDialog = this.dialog;
            MainFragment owner = this.owner;
            Intrinsics.checkNotNullParameter(sheetDialog, "$sheetDialog");
            Intrinsics.checkNotNullParameter(owner, "this$0");
            sheetDialog.dismiss();
            // Fails fast if the fragment's context was never set.
            androidx.fragment.app.p context = owner.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            View loadingView = View.inflate(context, R.layout.view_dialog_loading, null);
            com.google.android.material.bottomsheet.a loadingDialog = new com.google.android.material.bottomsheet.a(context);
            // The loading sheet is stored globally, so other billing code can close it later.
            BillingHelper.bottomSheetDialog = loadingDialog;
            loadingDialog.t = true;
            loadingDialog.setContentView(loadingView);
            Dialog bottomSheetDialog = BillingHelper.bottomSheetDialog;
            if (bottomSheetDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                throw null;
            }
            bottomSheetDialog.show();
            PurchaseListener purchaseListener = new PurchaseListener(context);
            // A new billing client replaces any earlier global one before connecting.
            f2.b billingClient = new f2.b(true, context, purchaseListener);
            BillingHelper.billingClient = billingClient;
            billingClient.c0(new ConnectionListener(context));
        } catch (Throwable throwable) {
            // Rethrows checked exceptions unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
