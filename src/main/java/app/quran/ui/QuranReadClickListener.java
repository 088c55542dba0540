/*
 * Opens the reading screen at a given surah and ayat when a row built by MainFragment is clicked.
 * The tab key and the surah and ayat numbers are passed as the intent extras key, surah_number and
 * ayat_number, and the fragment's host activity supplies the context for the intent.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QuranReadClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    /**
     * These three values are fixed at construction and sent unchanged as extras, so each row needs
     * its own listener.
     */
    public final String key;
    public final int surahNumber;
    public final int ayatNumber;

    public QuranReadClickListener(MainFragment fragment, String key, int surahNumber, int ayatNumber) {
        this.fragment = fragment;
        this.key = key;
        this.surahNumber = surahNumber;
        this.ayatNumber = ayatNumber;
    }

    @Override
    public final void onClick(View view) {
        MainFragment mainFragment = this.fragment;
        String tabKey = this.key;
        int surahToOpen = this.surahNumber;
        int ayatToOpen = this.ayatNumber;
        MainFragment.Companion companion = MainFragment.companion;
        Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        Intrinsics.checkNotNullParameter(tabKey, "$key");
        FragmentActivity hostActivity = mainFragment.hostActivity;
        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, QuranReadActivity.class);
            intent.putExtra("key", tabKey);
            intent.putExtra("surah_number", surahToOpen);
            intent.putExtra("ayat_number", ayatToOpen);
            // With CLEAR_TOP, if a reading screen is already in the task, the screens above it are
            // closed and that screen gets the intent instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainFragment.startActivity(intent);
            return;
        }
        // Only when hostActivity is null; the helper throws an exception naming the property
        // context.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
