/*
 * Scrolls the reading screen to a verse, sending the list's size along with the position; the mode
 * chosen at construction decides whether the position is shifted.
 */
package app.quran.ui;

import com.renlanex.alquran_tamil.QuranReadActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// Runnable untuk scroll ke ayat berdasarkan posisi berbeda di QuranReadActivity
public final class ListScrollRunnable implements Runnable {
    /**
     * Mode 0 passes position minus one, e.g. 10 becomes 9; every other mode passes it unchanged.
     */
    public final int mode;
    public final QuranReadActivity activity;
    public final ArrayList list;
    public final int position;
    public ListScrollRunnable(QuranReadActivity act, ArrayList data, int position, int mode) {
        this.mode = mode;
        this.activity = act;
        this.list = data;
        this.position = position;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0: posisi dikurangi satu
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$arabic");
                activity.scrollToAyat(list.size(), position - 1);
                return;
            default:
                // Mode lain: posisi dipakai apa adanya
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$listData");
                // The list's size is read at run time, not when the runnable was built.
                activity.scrollToAyat(list.size(), position);
                return;
        }
    }
}
