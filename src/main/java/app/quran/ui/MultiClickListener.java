/*
 * One listener class serves three unrelated click actions, chosen by the kind value fixed at
 * construction. target and payload are untyped and are cast according to kind, so a mismatched
 * pair fails with a ClassCastException only when clicked. Kind 0 closes a bottom sheet and opens
 * SettingsActivity from a MainFragment. Kind 1 empties a FrameLayout and closes an AlertDialog.
 * Any other kind starts a subscription purchase. The purchase path depends on the static
 * billingClient and bottomSheetDialog fields of BillingManager having been set beforehand, and
 * throws an uninitialized-property exception wherever one of them is null.
 */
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import util.ShowMessageRunnable;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * 0 and 1 select fixed cases; every other value, negatives included, falls through to the
     * billing branch.
     */
    public final int kind;

    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    /**
     * Depends on kind: a BottomSheetDialog for 0, a FrameLayout for 1, an Activity otherwise.
     */
    public final Object target;
    /**
     * The matching partner for target: a MainFragment, an AlertDialog, or a Kotlin ObjectRef whose
     * element holds the chosen SkuDetails.
     */
    public final Object payload;
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) target;
                MainFragment owner = (MainFragment) payload;
                // Dismissal comes before the host check, so the sheet closes even if the launch
                // below then throws.
                sheetDialog.dismiss();
                FragmentActivity hostActivity = owner.hostActivity;
                if (hostActivity != null) {
                    Intent intent = new Intent(hostActivity, SettingsActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP, so an existing SettingsActivity
                    // instance is brought forward instead of being stacked again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    owner.startActivity(intent);
                    return;
                }
                // Reached only when the fragment has no host activity. The exception takes the
                // field name and then the method throws, so this path never returns normally.
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            case 1: {
                FrameLayout container = (FrameLayout) target;
                AlertDialog dialog = (AlertDialog) payload;
                // Only clears the container and closes the dialog; nothing is launched in this
                // case.
                container.removeAllViews();
                dialog.dismiss();
                return;
            }
            default: {
                Activity activity = (Activity) target;
                Ref.ObjectRef skuSelected = (Ref.ObjectRef) payload;
                // The shared sheet's content is swapped for the loading layout, and every outcome
                // below then dismisses that same sheet.
                final View loadingView = View.inflate(activity, R.layout.view_dialog_loading, null);
                BottomSheetDialog loadingDialog = BillingManager.bottomSheetDialog;
                if (loadingDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                    throw null;
                }
                loadingDialog.setContentView(loadingView);
                Object selected = skuSelected.element;
                // The ObjectRef must already hold a selection; an empty one throws a
                // NullPointerException before any billing call is made.
                Intrinsics.checkNotNull(selected);
                SkuDetails skuDetails = (SkuDetails) selected;
                BillingClient billingClient = BillingManager.billingClient;
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                // If the client is not connected, the else branch closes the sheet and shows the
                // generic error text instead of purchasing.
                if (billingClient.isReady()) {
                    // The static field is read again before each use, and every read repeats its
                    // own null check.
                    BillingClient readyClient = BillingManager.billingClient;
                    if (readyClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                    // Subscriptions must be supported by the connected client
                    if (readyClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0) {
                        // Reached only when the feature check returned 0, which is
                        // BillingResponseCode.OK. Only then is the sheet closed and the purchase
                        // flow launched.
                        BottomSheetDialog dialog = BillingManager.bottomSheetDialog;
                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                            throw null;
                        }
                        dialog.dismiss();

                        // Billing flow parameters for the selected SKU
                        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                        // Launches the purchase flow
                        BillingClient launchClient = BillingManager.billingClient;
                        if (launchClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                        launchClient.launchBillingFlow(activity, params);
                        return;
                    }
                    // Any non-zero feature response lands here: the sheet is closed and the
                    // not-supported text is shown.
                    BottomSheetDialog notSupportedDialog = BillingManager.bottomSheetDialog;
                    if (notSupportedDialog != null) {
                        notSupportedDialog.dismiss();
                        String string = activity.getString(R.string.subscribe_message_error_not_supported);
                        // runOnUiThread posts the message to the main thread, or runs it at once
                        // if the click is already on that thread.
                        activity.runOnUiThread(new ShowMessageRunnable(activity, string, 3));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                    throw null;
                } else {
                    // The client reported not ready. The same dismiss-then-message pattern
                    // applies, using the generic error string.
                    BottomSheetDialog errorDialog = BillingManager.bottomSheetDialog;
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        String errorMessage = activity.getString(R.string.message_error);
                        activity.runOnUiThread(new ShowMessageRunnable(activity, errorMessage, 3));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                    throw null;
                }
            }
        }
    }
}
