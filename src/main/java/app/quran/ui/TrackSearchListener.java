/*
 * Filters QuranMp3TrackActivity's track list as the search text changes. A non-empty query
 * restores the adapter's surah number and name lists from MyAppData, keeps the pairs whose name
 * contains the query ignoring case, and installs the matches. An empty query restores the full
 * lists and clears searchQuery. Either way the adapter is told that its whole data set changed.
 */
package app.quran.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;


public final class TrackSearchListener implements SearchView.OnQueryTextListener {
    public final QuranMp3TrackActivity activity;

    public TrackSearchListener(QuranMp3TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The activity's trackAdapter is read on every change, so it may be set after this
        // listener is created.
        TrackListAdapter trackListAdapter = this.activity.trackAdapter;
        if (trackListAdapter != null) {
            // A null query becomes the text null, so length() never fails.
            String queryText = String.valueOf(query);
            if (queryText.length() > 0) {
                // The raw query is stored, not its lowercased form.
                trackListAdapter.searchQuery = queryText;
                MyAppData.Companion myAppData = MyAppData.placeholder;
                // Filtering always starts from the full lists, so deleting characters widens the
                // result again instead of searching only the previous matches.
                trackListAdapter.surahNumbers = MyAppData.LIST_SURAH_NUMBER;
                trackListAdapter.surahNames = MyAppData.LIST_SURAH_NAME;
                ArrayList matchedNumbers = new ArrayList();
                ArrayList matchedNames = new ArrayList();
                // The count is taken after the restore and used to index both lists, so the two
                // must be the same length.
                int count = trackListAdapter.getItemCount();
                int index = 0;
                if (0 < count) {
                    do {
                        int surahIndex = index;
                        index++;
                        Object obj = trackListAdapter.surahNumbers.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[i]");
                        int surahNumber = ((Number) obj).intValue();
                        Object rawName = trackListAdapter.surahNames.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(rawName, "listSurahName[i]");
                        String surahName = (String) rawName;
                        // Both sides are lowercased with Locale.ROOT, so a query YAS matches a
                        // name Yasin on any device language.
                        Locale locale = Locale.ROOT;
                        String surahNameLower = surahName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(surahNameLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        String queryLower = queryText.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(queryLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        // Case-insensitive match on the surah name
                        if (surahNameLower.contains(queryLower)) {
                            // The number and the name are added together so the two lists stay
                            // aligned by index.
                            matchedNumbers.add(Integer.valueOf(surahNumber));
                            matchedNames.add(surahName);
                        }
                    } while (index < count);
                }
                // New lists replace the adapter's references; the MyAppData lists are left intact.
                trackListAdapter.surahNumbers = matchedNumbers;
                trackListAdapter.surahNames = matchedNames;
                // Only a toast is added; the empty lists are still installed and the list shows
                // empty.
                if (matchedNumbers.isEmpty()) {
                    Context context = trackListAdapter.context;
                    Toast.makeText(context, context.getString(R.string.message_not_found), Toast.LENGTH_SHORT).show();
                }
                trackListAdapter.notifyDataSetChanged();
                return false;
            }
            // Empty text puts the full lists back and sets searchQuery to the empty string,
            // followed by a full refresh.
            MyAppData.Companion myAppData = MyAppData.placeholder;
            trackListAdapter.surahNumbers = MyAppData.LIST_SURAH_NUMBER;
            trackListAdapter.surahNames = MyAppData.LIST_SURAH_NAME;
            trackListAdapter.searchQuery = "";
            trackListAdapter.notifyDataSetChanged();
            return false;
        }
        // Thrown when the activity's trackAdapter is null.
        Intrinsics.throwUninitializedPropertyAccessException("adapterTrack");
        throw null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit does no filtering and returns false to keep the SearchView's default submit
        // handling.
        return false;
    }
}
