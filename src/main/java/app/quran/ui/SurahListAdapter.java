/*
 * Feeds the surah list screen from five parallel lists, one entry per surah at the same index,
 * giving each row its number, name, translated name with verse count, and Arabic name. Matches of
 * searchQuery in the name are highlighted, and each row's tap opens that surah through a
 * SurahClickListener. The lists start as, and resetSurahList returns them to, the lists in
 * MyAppData's static fields; the fields are public and reassignable, so other lists and a query
 * can be swapped in before a rebind.
 */
package app.quran.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class SurahListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Drives getItemCount, so the other four lists must be at least this long or binding a row
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<Integer> listSurahNumber;
    public ArrayList<String> listSurahName;
    public ArrayList<String> listSurahNameArabic;
    public ArrayList<String> surahTranslations;
    public ArrayList<Integer> ayatCounts;

    /**
     * Empty means no highlighting; otherwise matched case-insensitively and literally, so
     * characters like '.' or '(' match only themselves.
     */
    public String searchQuery;

    /**
     * The fields refer to the same list objects as MyAppData's static fields, so changes made to
     * those lists show here on the next rebind.
     */
    public SurahListAdapter(Context hostContext) {
        this.context = hostContext;
        MyAppData.Companion quranData = MyAppData.Companion;
        this.listSurahNumber = MyAppData.LIST_SURAH_NUMBER;
        this.listSurahName = MyAppData.LIST_SURAH_NAME;
        this.listSurahNameArabic = MyAppData.LIST_SURAH_NAME_ARABIC;
        this.surahTranslations = MyAppData.LIST_SURAH_TRANSLATIONS;
        this.ayatCounts = MyAppData.LIST_SURAH_TOTAL_AYAT;
        this.searchQuery = "";
    }

    /**
     * Looks up the row's five views once at creation so binding only sets text; each lookup throws
     * if the inflated layout lacks that id.
     */
    public static final class SurahViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout itemContainer;
        public final MaterialTextView numberView;
        public final MaterialTextView nameView;
        public final MaterialTextView translationView;
        public final MaterialTextView arabicView;

        public SurahViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.item_container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.item_container)");
            this.itemContainer = (ConstraintLayout) findViewById;
            View foundNumber = view.findViewById(R.id.item_number);
            Intrinsics.checkNotNullExpressionValue(foundNumber, "view.findViewById(R.id.item_number)");
            this.numberView = (MaterialTextView) foundNumber;
            View foundName = view.findViewById(R.id.item_name);
            Intrinsics.checkNotNullExpressionValue(foundName, "view.findViewById(R.id.item_name)");
            this.nameView = (MaterialTextView) foundName;
            View foundTranslation = view.findViewById(R.id.item_translation);
            Intrinsics.checkNotNullExpressionValue(foundTranslation, "view.findViewById(R.id.item_translation)");
            this.translationView = (MaterialTextView) foundTranslation;
            View foundArabic = view.findViewById(R.id.item_arabic);
            Intrinsics.checkNotNullExpressionValue(foundArabic, "view.findViewById(R.id.item_arabic)");
            this.arabicView = (MaterialTextView) foundArabic;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes SurahViewHolder.
        SurahViewHolder surahHolder = (SurahViewHolder) holder;
        String surahNumber = this.listSurahNumber.get(position) + ".";
        Object surahName = this.listSurahName.get(position);
        Intrinsics.checkNotNullExpressionValue(surahName, "listSurahName[position]");
        String nameText = (String) surahName;
        Object surahNameArabic = this.listSurahNameArabic.get(position);
        Intrinsics.checkNotNullExpressionValue(surahNameArabic, "listSurahNameArabic[position]");
        String arabicNameText = (String) surahNameArabic;
        // E.g. "The Cow", 286 and the resource word "Ayat" give "The Cow (286 Ayat)".
        String surahTranslation = this.surahTranslations.get(position) + " (" + this.ayatCounts.get(position) + " " + this.context.getResources().getString(R.string.ayat) + ")";
        surahHolder.numberView.setText(surahNumber);
        // The plain name is set first, so a row recycled from an earlier search loses its old
        // highlight when the query is now empty.
        surahHolder.nameView.setText(nameText);
        surahHolder.translationView.setText(surahTranslation);
        surahHolder.arabicView.setText(arabicNameText);
        String str = this.searchQuery;
        // Highlight every match of the search query in the surah name
        if (str.length() > 0) {
            String text = nameText;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // E.g. query "a" on "Al-Baqarah" matches the single letters at 0, 4, 6 and 8, since
            // case is ignored.
            Pattern compile = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE);
            Intrinsics.checkNotNullExpressionValue(compile, "compile(searchQuery, Pattern.CASE_INSENSITIVE)");
            Matcher matcher = compile.matcher(text);
            Intrinsics.checkNotNullExpressionValue(matcher, "pattern.matcher(text)");
            // find resumes after the previous match, so matches never overlap; each match needs
            // fresh span objects because setting the same span again would move it rather than add
            // it.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_primary));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // EXCLUSIVE_EXCLUSIVE stops the style spreading to text inserted at either edge of
                // a match.
                spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            surahHolder.nameView.setText(spannableStringBuilder);
        }
        String[] tabTitles = this.context.getResources().getStringArray(R.array.main_tab_title);
        Intrinsics.checkNotNullExpressionValue(tabTitles, "context.resources.getStr…y(R.array.main_tab_title)");
        // A new listener is set on every bind, since a recycled holder must not keep the previous
        // row's position.
        surahHolder.itemContainer.setOnClickListener(new SurahClickListener(this, tabTitles, position));
    }

    /**
     * Restores the full lists and clears the query, then rebinds every row so old highlights and
     * filtered rows disappear.
     */
    public final void resetSurahList() {
        MyAppData.Companion quranData = MyAppData.Companion;
        this.listSurahNumber = MyAppData.LIST_SURAH_NUMBER;
        this.listSurahName = MyAppData.LIST_SURAH_NAME;
        this.listSurahNameArabic = MyAppData.LIST_SURAH_NAME_ARABIC;
        this.surahTranslations = MyAppData.LIST_SURAH_TRANSLATIONS;
        this.ayatCounts = MyAppData.LIST_SURAH_TOTAL_AYAT;
        this.searchQuery = "";
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.listSurahNumber.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still applies the layout params from the XML.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_surah, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new SurahViewHolder(inflate);
    }
}
