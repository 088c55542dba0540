/*
 * Handles taps on a track row's option button by showing the adapter's popup menu for that row's
 * surah, using the same lookup as the long-press listener.
 */
package app.quran.ui;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final TrackListAdapter adapter;
    public final TrackListAdapter.TrackViewHolder holder;
    public final int position;

    public TrackOptionClickListener(TrackListAdapter adapter, TrackListAdapter.TrackViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TrackListAdapter trackAdapter = this.adapter;
        TrackListAdapter.TrackViewHolder $holder = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(trackAdapter, "this$0");
        Intrinsics.checkNotNullParameter($holder, "$holder");
        // The popup is anchored to the option view of the holder captured at construction.
        MaterialTextView optionView = $holder.optionView;
        Object obj = trackAdapter.surahNumbers.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[position]");
        // The surah number is read from the adapter's current surahNumbers at the stored position,
        // so after a search the menu applies to the surah that list now holds at that index.
        trackAdapter.showPopupMenu(optionView, ((Number) obj).intValue());
    }
}
