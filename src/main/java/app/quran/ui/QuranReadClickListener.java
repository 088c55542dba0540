package app.quran.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the reader at one surah and ayat, with the key passed through unchanged as an extra.
 */
public final class QuranReadClickListener implements View.OnClickListener {
    public final MainFragment fragment;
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
        MainFragment this$0 = this.fragment;
        String $key = this.key;
        int $surahNumber = this.surahNumber;
        int $ayatNumber = this.ayatNumber;
        MainFragment.Companion companion = MainFragment.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($key, "$key");
        // A null host activity means the fragment is not attached; it throws instead of starting
        // the reader with no context.
        FragmentActivity hostActivity = this$0.hostActivity;
        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, QuranReadActivity.class);
            intent.putExtra("key", $key);
            intent.putExtra("surah_number", $surahNumber);
            intent.putExtra("ayat_number", $ayatNumber);
            // CLEAR_TOP reuses a reader already on the back stack, so repeated taps do not stack
            // several copies.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this$0.startActivity(intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
