/*
 * Shows subscription offers from the billing library as a RecyclerView list, one card per
 * SkuDetails. Rows are inflated from view_subscribe_item, and each row's child widgets are looked
 * up once in SubscribeViewHolder and reused across binds. Binding fills a row with a duration
 * number and unit taken from the offer's period code, the price text, and a checked state compared
 * against selectedPosition.
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The offer list; the row count equals its size, and row n shows element n.
     */
    public final List<SkuDetails> subscriptions;
    /**
     * Index of the chosen offer, or -1 for none, and it starts at -1. While it is -1, binding
     * leaves each row's radio button and card check state as they were.
     */
    public int selectedPosition;

    public SubscribeAdapter(Context context,
                            List<? extends SkuDetails> list) {
        this.context = context;
        // Unchecked cast from the wildcard list; the adapter only reads from it.
        this.subscriptions = (List<SkuDetails>) list;
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.subscriptions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params come from it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_subscribe_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new SubscribeViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        SubscribeViewHolder holder = (SubscribeViewHolder) viewHolder;
        String optString = this.subscriptions.get(n).getSubscriptionPeriod();
        // The period code maps to a number and a unit: P1M gives 1 month, P3M 3 month, P6M 6 month
        // and P1Y 1 year. Any other code matches no case, so both duration views keep their
        // current text.
        switch (optString) {
            case "P1M":
                holder.durationNumber.setText("1");
                MaterialTextView monthDurationName = holder.durationName;
                monthDurationName.setText(this.context.getString(R.string.month));
                break;
            case "P1Y":
                holder.durationNumber.setText("1");
                MaterialTextView yearDurationName = holder.durationName;
                yearDurationName.setText(this.context.getString(R.string.year));
                break;
            case "P3M":
                holder.durationNumber.setText("3");
                MaterialTextView threeMonthDurationName = holder.durationName;
                threeMonthDurationName.setText(this.context.getString(R.string.month));
                break;
            case "P6M":
                holder.durationNumber.setText("6");
                MaterialTextView sixMonthDurationName = holder.durationName;
                sixMonthDurationName.setText(this.context.getString(R.string.month));
                break;
        }
        // The price display string is set on every row, whatever its period.
        holder.price.setText(this.subscriptions.get(n).getPrice());
        if (this.selectedPosition != -1) {
            // The radio button and card use the same test, so with selectedPosition 2 only row 2
            // shows as checked and every other bound row shows as unchecked.
            holder.radioButton.setChecked(n == this.selectedPosition);
            holder.card.setChecked(n == this.selectedPosition);
        }
    }

    /**
     * Holds the five child views of one offer row, each checked for null and cast to its Material
     * widget type.
     */
    public static final class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView card;
        public final MaterialTextView durationName;
        public final MaterialTextView durationNumber;
        public final MaterialTextView price;
        public final MaterialRadioButton radioButton;

        public SubscribeViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.item_subscribe_layout);
            // A missing id throws here when the holder is created, not later during a bind.
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.item_subscribe_layout)");
            this.card = (MaterialCardView) findViewById;
            View foundDurationNumber = view.findViewById(R.id.item_subscribe_duration_number);
            Intrinsics.checkNotNullExpressionValue(foundDurationNumber, "view.findViewById(R.id.i…ubscribe_duration_number)");
            this.durationNumber = (MaterialTextView) foundDurationNumber;
            View foundDurationName = view.findViewById(R.id.item_subscribe_duration_name);
            Intrinsics.checkNotNullExpressionValue(foundDurationName, "view.findViewById(R.id.i…_subscribe_duration_name)");
            this.durationName = (MaterialTextView) foundDurationName;
            View foundPrice = view.findViewById(R.id.item_subscribe_price);
            Intrinsics.checkNotNullExpressionValue(foundPrice, "view.findViewById(R.id.item_subscribe_price)");
            this.price = (MaterialTextView) foundPrice;
            View foundRadioButton = view.findViewById(R.id.item_subscribe_radio_button);
            Intrinsics.checkNotNullExpressionValue(foundRadioButton, "view.findViewById(R.id.i…m_subscribe_radio_button)");
            this.radioButton = (MaterialRadioButton) foundRadioButton;
        }
    }
}
