/*
 * Turns RecyclerView touches into item callbacks by feeding them through a GestureDetector whose
 * tap listener checks which child lies under the finger. A completed tap calls onItemClick with
 * the child and its adapter position, and a long press calls onLongClick with the child. It never
 * takes over the event stream, so scrolling and the children's own handling go on as usual.
 */
package app.quran.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AyatRecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Looked up on each gesture rather than captured, so replacing it changes where later taps and
     * long presses go.
     */
    public AyatRecyclerTouchListener.ClickListener listener;
    public final GestureDetector gestureDetector;

    public AyatRecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener listener) {
        super();
        this.listener = listener;
        // The tap listener holds this object, so it reads the listener field at the moment of each
        // long press.
        gestureDetector = new GestureDetector(context, new AyatRecyclerTouchListener.GestureTapListener(recyclerView, this));
    }

    public interface ClickListener {
        void onItemClick(View v, int position);

        void onLongClick(View v);
    }

    /**
     * Maps long presses to the child under the press point; taps are reported through
     * onInterceptTouchEvent instead.
     */
    public static final class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        public final RecyclerView v;
        public final AyatRecyclerTouchListener touchListener;

        public GestureTapListener(RecyclerView v, AyatRecyclerTouchListener touchListener) {
            super();
            this.v = v;
            this.touchListener = touchListener;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            // Returning true makes GestureDetector.onTouchEvent report true for the up event of a
            // finished tap, which is what fires onItemClick.
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            Intrinsics.checkNotNull(e);
            View child = v.findChildViewUnder(e.getX(), e.getY());
            // A long press over empty space between or after rows finds no child and is ignored.
            if (child != null) {
                AyatRecyclerTouchListener.ClickListener listener = touchListener.listener;
                RecyclerView v = this.v;
                Objects.requireNonNull(v);
                RecyclerView.ViewHolder holder = v.getChildViewHolder(child);
                if (holder != null) {
                    holder.getAdapterPosition();
                }
                listener.onLongClick(child);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Events over empty space never reach the detector, because the && stops before the
        // onTouchEvent call, so no gesture tracking starts there.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            AyatRecyclerTouchListener.ClickListener listener = this.listener;
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            listener.onItemClick(child, holder != null ? holder.getAdapterPosition() : -1);
        }
        // Always false, so the RecyclerView never redirects events to onTouchEvent and keeps
        // scrolling normally.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
