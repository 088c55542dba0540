/*
 * Handles taps in the subscription list. It marks the tapped row as selected in the
 * SubscribeAdapter, redraws the list, enables the given button and stores the SkuDetails at that
 * position in the shared ObjectRef. skus must line up with the adapter's positions so that the
 * stored item matches the highlighted row.
 */
package app.quran.ui;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class SkuSelectListener implements AyatRecyclerTouchListener.ClickListener {
   public final SubscribeAdapter owner;
   public final MaterialButton button;
   public final Ref.ObjectRef<SkuDetails> selectedItem;
   public final List<SkuDetails> skus;

   public SkuSelectListener(SubscribeAdapter owner, MaterialButton button, Ref.ObjectRef<SkuDetails> selectedItem, List<SkuDetails> skus) {
      this.owner = owner;
      this.button = button;
      this.selectedItem = selectedItem;
      this.skus = skus;
   }

   @Override
   public final void onItemClick(View view, int position) {
      SubscribeAdapter owner = this.owner;
      owner.selectedPosition = position;
      // A full refresh is used so the previously selected row also loses its highlight.
      owner.notifyDataSetChanged();
      this.button.setEnabled(true);
      this.selectedItem.element = this.skus.get(position);
   }

   @Override
   public final void onLongClick(View view) {
   }
}
