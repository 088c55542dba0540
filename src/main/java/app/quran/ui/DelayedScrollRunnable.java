/*
 * Scrolls the reading screen to a verse when run, passing the list's size and the stored position
 * minus one, e.g. position 7 becomes index 6.
 */
package app.quran.ui;

import com.renlanex.alquran_tamil.QuranReadActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// Runnable untuk scroll ke ayat di QuranReadActivity
public final class DelayedScrollRunnable implements Runnable {
    public final QuranReadActivity activity;
    /**
     * Only its size is used, and it is read when run() executes, not when the runnable is built.
     */
    public final ArrayList list;
    public final int position;
    public DelayedScrollRunnable(QuranReadActivity act, ArrayList arabicTexts, int index) {
        this.activity = act;
        this.list = arabicTexts;
        this.position = index;
    }
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(list, "$arabic");
        // Scroll ke ayat dengan posisi dikurangi satu
        activity.scrollToAyat(list.size(), position - 1);
    }
}
