/*
 * Answers the product query for the billing sheet on the UI thread. On failure it closes the sheet
 * with the error toast. On success it builds a fresh subscribe view and swaps it into
 * BillingManager's static sheet. The chosen product travels through one holder created per
 * response: the row-touch listener writes it and the buy button's listener reads it, so both must
 * be built from the same call.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.button.MaterialButton;
import com.renlanex.alquran_tamil.R;

import java.util.List;

import app.quran.ui.AyatRecyclerTouchListener;
import app.quran.ui.BillingManager;
import app.quran.ui.DismissSheetClick;
import app.quran.ui.DismissSheetResetClick;
import app.quran.ui.MultiClickListener;
import app.quran.ui.SkuSelectListener;
import app.quran.ui.SubscribeAdapter;
import kotlin.jvm.internal.Ref;

/**
 * Fills the shared billing sheet with the subscription products: tapping one selects it and enables
 * the buy button, which starts the purchase. A failed query (null list) closes the sheet with the
 * error message.
 */
public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    public final Activity activity;

    public SkuDetailsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        // The billing library may call back off the UI thread, and every step below touches views
        // or the dialog.
        activity.runOnUiThread(() -> {
            // Code 0 is the library's OK response; an empty list is handled as a failure as well,
            // so the sheet is never filled with no products.
            if (result.getResponseCode() != 0 || skuDetailsList == null || skuDetailsList.isEmpty()) {
                BillingManager.bottomSheetDialog.dismiss();
                BillingManager.helper.showMessage(activity, activity.getString(R.string.message_error));
                return;
            }
            View view = View.inflate(activity, R.layout.view_dialog_subscribe, null);
            RecyclerView recyclerView = view.findViewById(R.id.subscribe_list);
            MaterialButton buyButton = view.findViewById(R.id.subscribe_btn_buy);
            SubscribeAdapter adapter = new SubscribeAdapter(activity, skuDetailsList);
            // Starts empty; the buy button is disabled below so it cannot be pressed before a row
            // tap fills this.
            Ref.ObjectRef<SkuDetails> selected = new Ref.ObjectRef<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new AyatRecyclerTouchListener(activity, recyclerView,
                    new SkuSelectListener(adapter, buyButton, selected, skuDetailsList)));
            buyButton.setEnabled(false);
            buyButton.setOnClickListener(new MultiClickListener(activity, selected, 2));
            view.findViewById(R.id.subscribe_btn_close).setOnClickListener(DismissSheetClick.instance);
            view.findViewById(R.id.subscribe_btn_cancel).setOnClickListener(DismissSheetResetClick.instance);
            // Replaces the loading view the sheet shows while the query runs, without reopening
            // the dialog.
            BillingManager.bottomSheetDialog.setContentView(view);
        });
    }
}
