/*
 * Opens the reading screen for the tapped juz, passing the second tab title as the key, the juz
 * number under the surah_number extra and 0 as the ayat.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.QuranReadActivity;

public final class JuzClickListener implements View.OnClickListener{
    public final JuzAdapter juzAdapter;
    public final int position;

    @Override
    public final void onClick(final View view){
        final String key = juzAdapter.tabTitles[1];
        final int surahNumber = juzAdapter.juzNumbers.get(position);
        final int ayatNumber = 0;

        final Intent intent = new Intent(juzAdapter.context, QuranReadActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("surah_number", surahNumber);
        intent.putExtra("ayat_number", ayatNumber);
        // CLEAR_TOP finishes any activities above an existing QuranReadActivity in the task, so
        // repeated taps do not stack reading screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        juzAdapter.context.startActivity(intent);
    }

    public JuzClickListener(final JuzAdapter juzAdapter, final int position){
        this.juzAdapter = juzAdapter;
        this.position = position;
    }
}
