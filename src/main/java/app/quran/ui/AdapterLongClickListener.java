/*
 * Opens the verse options popup when a verse row is long-pressed, giving the adapter the row's
 * option view as the anchor and a 1-based verse number.
 */
package app.quran.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterLongClickListener implements View.OnLongClickListener {
    public final AyatAdapter adapter;
    public final AyatAdapter.AyatViewHolder holder;
    public final int position;

    public AdapterLongClickListener(AyatAdapter ayatAdapter, AyatAdapter.AyatViewHolder ayatViewHolder, int position) {
        this.adapter = ayatAdapter;
        this.holder = ayatViewHolder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        AyatAdapter ayatAdapter = this.adapter;
        AyatAdapter.AyatViewHolder ayatViewHolder = this.holder;
        int clickedPosition = this.position;
        Intrinsics.checkNotNullParameter(ayatAdapter, "this$0");
        Intrinsics.checkNotNullParameter(ayatViewHolder, "$holder");
        ayatAdapter.showPopupMenu(ayatViewHolder.option, clickedPosition + 1);
        return true;
    }
}
