/*
 * Long-pressing a track row opens the same option popup as the row's option button. The popup is
 * anchored to the holder's option view and given the surah number found at the row position.
 */
package app.quran.ui;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

public final class SurahLongClickListener implements View.OnLongClickListener {
    public final TrackListAdapter adapter;
    public final TrackListAdapter.TrackViewHolder holder;
    public final int position;

    public SurahLongClickListener(TrackListAdapter adapter, TrackListAdapter.TrackViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        TrackListAdapter trackAdapter = this.adapter;
        TrackListAdapter.TrackViewHolder $holder = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(trackAdapter, "this$0");
        Intrinsics.checkNotNullParameter($holder, "$holder");
        MaterialTextView optionView = $holder.optionView;
        // The position fixed at construction is looked up in the adapter's current surahNumbers,
        // so the popup receives a surah number, not a row index; in a filtered list, row 0 may
        // hold surah 36.
        Object obj = trackAdapter.surahNumbers.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[position]");
        trackAdapter.showPopupMenu(optionView, ((Number) obj).intValue());
        // Returning true consumes the long press, so it does not also count as a click.
        return true;
    }
}
