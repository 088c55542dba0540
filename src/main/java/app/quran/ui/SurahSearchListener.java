/*
 * Filters MainFragment's surah list as the search text changes. A non-empty query first restores
 * the adapter's five parallel lists from the full MyAppData lists. It then keeps the entries whose
 * listSurahName entry contains the query, ignoring case, installs the matches as new lists, and
 * shows a not-found toast when none match. An empty query calls resetSurahList instead, and
 * submitting adds nothing.
 */
package app.quran.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;


public final class SurahSearchListener implements SearchView.OnQueryTextListener {
    /**
     * The fragment's surahAdapter is read on each text change, not at construction, so the adapter
     * may be created after this listener.
     */
    public final MainFragment fragment;

    public SurahSearchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        SurahListAdapter surahListAdapter = fragment.surahAdapter;
        if (surahListAdapter != null) {
            // String.valueOf turns a null query into the four-letter text null, so the length
            // check never sees null.
            String queryText = String.valueOf(query);
            if (queryText.length() > 0) {
                surahListAdapter.searchQuery = queryText;
                MyAppData.Companion myAppData = MyAppData.placeholder;
                // Restoring the full lists first makes every search run over all surahs, so
                // deleting characters widens the result instead of searching only the previous
                // matches.
                surahListAdapter.listSurahNumber = MyAppData.LIST_SURAH_NUMBER;
                surahListAdapter.listSurahName = MyAppData.LIST_SURAH_NAME;
                surahListAdapter.listSurahNameArabic = MyAppData.LIST_SURAH_NAME_ARABIC;
                surahListAdapter.surahTranslations = MyAppData.LIST_SURAH_TRANSLATIONS;
                surahListAdapter.ayatCounts = MyAppData.LIST_SURAH_TOTAL_AYAT;
                ArrayList matchedNumbers = new ArrayList();
                ArrayList matchedNames = new ArrayList();
                ArrayList matchedArabicNames = new ArrayList();
                ArrayList matchedTranslations = new ArrayList();
                ArrayList matchedAyatCounts = new ArrayList();
                // The count is taken after the restore and is used to index all five lists, so
                // those lists must be the same length.
                int count = surahListAdapter.getItemCount();
                int index = 0;
                if (0 < count) {
                    do {
                        int surahIndex = index;
                        index++;
                        Object obj = surahListAdapter.listSurahNumber.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[i]");
                        int surahNumber = ((Number) obj).intValue();
                        Object rawName = surahListAdapter.listSurahName.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(rawName, "listSurahName[i]");
                        String surahName = (String) rawName;
                        Object rawArabicName = surahListAdapter.listSurahNameArabic.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(rawArabicName, "listSurahNameArabic[i]");
                        String surahNameArabic = (String) rawArabicName;
                        Object rawTranslation = surahListAdapter.surahTranslations.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(rawTranslation, "listSurahTranslation[i]");
                        String surahTranslation = (String) rawTranslation;
                        Object rawAyatCount = surahListAdapter.ayatCounts.get(surahIndex);
                        Intrinsics.checkNotNullExpressionValue(rawAyatCount, "listSurahTotalAyat[i]");
                        int surahAyatCount = ((Number) rawAyatCount).intValue();
                        // Both sides are lowercased with Locale.ROOT, so the result does not
                        // depend on the device language; a query BAQ matches a name Al-Baqarah.
                        Locale locale = Locale.ROOT;
                        String surahNameLower = surahName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(surahNameLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        String queryLower = queryText.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(queryLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        // Case-insensitive match on the surah name
                        if (surahNameLower.contains(queryLower)) {
                            // All five lists grow together, so index i still describes one surah
                            // across them.
                            matchedNumbers.add(Integer.valueOf(surahNumber));
                            matchedNames.add(surahName);
                            matchedArabicNames.add(surahNameArabic);
                            matchedTranslations.add(surahTranslation);
                            matchedAyatCounts.add(Integer.valueOf(surahAyatCount));
                        }
                    } while (index < count);
                }
                // New lists replace the adapter's references; the MyAppData lists themselves are
                // left unchanged.
                surahListAdapter.listSurahNumber = matchedNumbers;
                surahListAdapter.listSurahName = matchedNames;
                surahListAdapter.listSurahNameArabic = matchedArabicNames;
                surahListAdapter.surahTranslations = matchedTranslations;
                surahListAdapter.ayatCounts = matchedAyatCounts;
                // The empty results are still installed, so the toast appears over an empty list.
                if (matchedNumbers.isEmpty()) {
                    Context context = surahListAdapter.context;
                    Toast.makeText(context, context.getString(R.string.message_not_found), Toast.LENGTH_SHORT).show();
                }
                surahListAdapter.notifyDataSetChanged();
                // false leaves the SearchView free to do its default handling of the change.
                return false;
            }
            // Empty text hands over to the adapter's own reset instead of repeating the restore
            // here.
            surahListAdapter.resetSurahList();
            return false;
        }
        // Reached when the fragment's surahAdapter is still null.
        Intrinsics.throwUninitializedPropertyAccessException("adapterSurah");
        throw null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every change, so submit does nothing and returns false to
        // keep the SearchView's default handling.
        return false;
    }
}
