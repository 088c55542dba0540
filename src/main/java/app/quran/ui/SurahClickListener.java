/*
 * Opens the reader screen for the surah in a tapped row of the surah list, passing the first main
 * tab title under "key" and the surah's number.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SurahClickListener implements View.OnClickListener {
    public final SurahListAdapter adapter;
    public final String[] tabTitle;
    public final int position;

    @Override
    public final void onClick(View view) {
        SurahListAdapter surahListAdapter = this.adapter;
        String[] tabTitles = this.tabTitle;
        int clickedPosition = this.position;
        Intrinsics.checkNotNullParameter(surahListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(tabTitles, "$tabTitle");
        // Only the first entry of the tab title array is sent.
        String str = tabTitles[0];
        // The surah number is read from the adapter's list at click time instead of using the row
        // index, so if the list held [2, 18], tapping row 1 sends 18, not 1 or 2.
        Object obj = surahListAdapter.listSurahNumber.get(clickedPosition);
        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[position]");
        // The list stores Integers; the Number cast unboxes to the int the intent extra expects.
        int intValue = ((Number) obj).intValue();
        Intent intent = new Intent(surahListAdapter.context, QuranReadActivity.class);
        intent.putExtra("key", str);
        intent.putExtra("surah_number", intValue);
        // Verse 0 opens at the start of the surah; FLAG_ACTIVITY_CLEAR_TOP, so an open
        // reader above is reused.
        intent.putExtra("ayat_number", 0).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        surahListAdapter.context.startActivity(intent);
    }

    public SurahClickListener(SurahListAdapter surahListAdapter, String[] tabTitles, int clickedPosition) {
        this.adapter = surahListAdapter;
        this.tabTitle = tabTitles;
        this.position = clickedPosition;
    }
}
