/*
 * Scrolls a RecyclerView to the row for a 1-based number when run.
 */
package app.quran.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToPositionTask implements Runnable {
    public final RecyclerView v;
    public final int position;

    public ScrollToPositionTask(RecyclerView recyclerView, int position) {
        this.v = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.v;
        int position = this.position;
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        // Subtracts one to turn the 1-based number into an adapter position: ayat 10 scrolls to
        // position 9.
        recyclerView.scrollToPosition(position - 1);
    }
}
