package app.quran.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;


/**
 * Filters the surah list as the query changes, keeping the five parallel lists aligned.
 */
public final class SurahSearchListener implements SearchView.OnQueryTextListener {
    public final MainFragment fragment;

    public SurahSearchListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        SurahListAdapter surahListAdapter = fragment.surahAdapter;
        if (surahListAdapter != null) {
            String queryText = String.valueOf(query);
            // An empty or null query resets the list; String.valueOf turns null into "null", which
            // is non-empty and gets searched.
            if (queryText.length() > 0) {
                surahListAdapter.searchQuery = queryText;
                MyAppData.Companion myAppData = MyAppData.placeholder;
                // All five lists go back to the full data first, so each query filters everything
                // and not the previous result.
                surahListAdapter.listSurahNumber = MyAppData.LIST_SURAH_NUMBER;
                surahListAdapter.listSurahName = MyAppData.LIST_SURAH_NAME;
                surahListAdapter.listSurahNameArabic = MyAppData.LIST_SURAH_NAME_ARABIC;
                surahListAdapter.surahTranslations = MyAppData.LIST_SURAH_TRANSLATIONS;
                surahListAdapter.ayatCounts = MyAppData.LIST_SURAH_TOTAL_AYAT;
                ArrayList list1 = new ArrayList();
                ArrayList list2 = new ArrayList();
                ArrayList list3 = new ArrayList();
                ArrayList list4 = new ArrayList();
                ArrayList list5 = new ArrayList();
                // The count comes from the adapter after the reset and is used to index all five
                // lists, so each must hold at least that many items.
                int count = surahListAdapter.getItemCount();
                int index = 0;
                if (0 < count) {
                    do {
                        int surahNum = index;
                        index++;
                        Object obj = surahListAdapter.listSurahNumber.get(surahNum);
                        Intrinsics.checkNotNullExpressionValue(obj, "listSurahNumber[i]");
                        int surahNumber = ((Number) obj).intValue();
                        Object obj2 = surahListAdapter.listSurahName.get(surahNum);
                        Intrinsics.checkNotNullExpressionValue(obj2, "listSurahName[i]");
                        String surahName = (String) obj2;
                        Object obj5 = surahListAdapter.listSurahNameArabic.get(surahNum);
                        Intrinsics.checkNotNullExpressionValue(obj5, "listSurahNameArabic[i]");
                        String surahNameArabic = (String) obj5;
                        Object obj3 = surahListAdapter.surahTranslations.get(surahNum);
                        Intrinsics.checkNotNullExpressionValue(obj3, "listSurahTranslation[i]");
                        String surahTranslation = (String) obj3;
                        Object obj4 = surahListAdapter.ayatCounts.get(surahNum);
                        Intrinsics.checkNotNullExpressionValue(obj4, "listSurahTotalAyat[i]");
                        int surahAyatCount = ((Number) obj4).intValue();
                        Locale locale = Locale.ROOT;
                        String surahNameLower = surahName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(surahNameLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        String queryLower = queryText.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(queryLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        // Case-insensitive match on the surah name
                        if (surahNameLower.contains(queryLower)) {
                            list1.add(Integer.valueOf(surahNumber));
                            list2.add(surahName);
                            list3.add(surahNameArabic);
                            list4.add(surahTranslation);
                            list5.add(Integer.valueOf(surahAyatCount));
                        }
                    } while (index < count);
                }
                // The five filtered lists replace the old ones together so one index refers to the
                // same surah in each.
                surahListAdapter.listSurahNumber = list1;
                surahListAdapter.listSurahName = list2;
                surahListAdapter.listSurahNameArabic = list3;
                surahListAdapter.surahTranslations = list4;
                surahListAdapter.ayatCounts = list5;
                if (list1.isEmpty()) {
                    Context context = surahListAdapter.context;
                    Toast.makeText(context, context.getString(R.string.message_not_found), Toast.LENGTH_SHORT).show();
                }
                surahListAdapter.notifyDataSetChanged();
                return false;
            }
            surahListAdapter.resetSurahList();
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapterSurah");
        throw null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
