/*
 * Binds one list of ayat to RecyclerView rows and keeps a single reading marker for the list. Each
 * row shows the 1-based ayat number, the Arabic text and the translation, plus a description when
 * the category is the second tab title. onCreateViewHolder reloads the reading-mode, font-size and
 * font-colour preferences into the adapter's fields, and onBindViewHolder applies them to every
 * row it binds. The marker lives in a preference file chosen by comparing category with tabTitles.
 * saveMarker writes it, onBindViewHolder highlights the matching row, and showPopupMenu offers to
 * mark or unmark an ayat through AyatMenuClickListener.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AyatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int surahNumber;
    /**
     * Its size is the item count, so dataTranslation, and dataDesc in the second-tab category,
     * must hold at least as many entries, all read by the same position.
     */
    public final ArrayList<String> dataArabic;
    public final ArrayList<String> dataTranslation;
    /**
     * Read only when category equals tabTitles[1]; a null list is accepted in other categories
     * because the code never reaches it there.
     */
    public final ArrayList<String> dataDesc;
    public final Context context;
    public final String category;
    /**
     * Loaded once in the constructor; elements 0 and 1 pick which marker file and which row layout
     * apply, so category must equal one of them exactly for a marker to be stored or shown.
     */
    public final String[] tabTitles;
    /**
     * These six boxed settings stay null until the first onCreateViewHolder call fills them, and
     * each later holder creation overwrites them from preferences.
     */
    public Integer arabicTextSize;
    public Integer translationTextSize;
    public Integer arabicTextColor;
    public Integer translationTextColor;
    public Boolean arabicVisible;
    public Boolean translationVisible;

    public AyatAdapter(Context context, String category, int surahNumber, ArrayList<String> dataArabic, ArrayList<String> dataLatin, ArrayList<String> dataTranslation, ArrayList<String> dataDesc) {
        super();
        this.context = context;
        this.category = category;
        this.surahNumber = surahNumber;
        this.dataArabic = dataArabic;
        this.dataTranslation = dataTranslation;
        this.dataDesc = dataDesc;
        // The titles come from the current resources, so category must be built from the same
        // array for the equality checks to match.
        String[] array = context.getResources().getStringArray(R.array.main_tab_title);
        Intrinsics.checkNotNullExpressionValue(array, "context.resources.getStr\u2026y(R.array.main_tab_title)");
        this.tabTitles = array;
    }

    /**
     * Writes all three marker keys in one editor commit. The Toast then shows either the marked
     * name and ayat or a removal message. For example, a name S with ayat 5 gives "S" plus the
     * ayat string, "5", a line break and the marked string.
     */
    public final void saveMarker(String category, String markSurahName, int markSurahNumber, int markAyatNumber) {
        SharedPreferences markerPrefs = this.context.getSharedPreferences("", 0);
        // The first tab stores its marker in sp_marker and the second in sp_marker_juz, so each
        // tab keeps its own single marker.
        if (Intrinsics.areEqual(category, this.tabTitles[0])) {
            markerPrefs = this.context.getSharedPreferences("sp_marker", 0);
        } else if (Intrinsics.areEqual(category, this.tabTitles[1])) {
            markerPrefs = this.context.getSharedPreferences("sp_marker_juz", 0);
        }
        SharedPreferences.Editor editor = markerPrefs.edit();
        editor.putString("marked_surah_name", markSurahName);
        editor.putInt("marked_surah_number", markSurahNumber);
        editor.putInt("marked_ayat_number", markAyatNumber);
        editor.apply();
        // The literal string "null" is the removal value used with zeros for both numbers, so any
        // other name is reported as a newly set marker.
        if (!Intrinsics.areEqual(markSurahName, "null")) {
            Toast.makeText(this.context, markSurahName + " " + this.context.getResources().getString(R.string.ayat) + " " + markAyatNumber + "\n" + this.context.getResources().getString(R.string.marked), Toast.LENGTH_SHORT).show();
        } else if (Intrinsics.areEqual(markSurahName, "null")) {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.quran_read_message_marker_removed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AyatAdapter.AyatViewHolder holder = (AyatAdapter.AyatViewHolder)viewHolder;
        // Positions are 0-based and ayat numbers 1-based: position 0 shows "1.", and position 6 is
        // compared with a stored ayat 7.
        int ayatNumber = position + 1;
        String number = ayatNumber + ".";
        String arabic = this.dataArabic.get(position);
        Intrinsics.checkNotNullExpressionValue(arabic, "dataArabic[position]");
        String arabicText = arabic;
        String translation = this.dataTranslation.get(position);
        Intrinsics.checkNotNullExpressionValue(translation, "dataTranslation[position]");
        String translationText = translation;
        holder.number.setText(number);
        holder.arabic.setText(arabicText);
        holder.translation.setText(translationText);
        // Description visibility is set on every bind because holders are recycled, so a reused
        // view must not keep a state from an earlier bind.
        if (Intrinsics.areEqual(this.category, this.tabTitles[0])) {
            holder.desc.setVisibility(View.GONE);
        } else if (Intrinsics.areEqual(this.category, this.tabTitles[1])) {
            holder.desc.setVisibility(View.VISIBLE);
            ArrayList<String> dataDesc = this.dataDesc;
            Intrinsics.checkNotNull(dataDesc);
            String desc = dataDesc.get(position);
            Intrinsics.checkNotNullExpressionValue(desc, "dataDesc!![position]");
            String descText = desc;
            holder.desc.setText(descText);
        }
        MaterialTextView textView = holder.arabic;
        Boolean visible = this.arabicVisible;
        // Set in onCreateViewHolder, so binding before any holder is created fails the null
        // checks.
        Intrinsics.checkNotNull(visible);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        textView = holder.arabic;
        Integer value = this.arabicTextSize;
        Intrinsics.checkNotNull(value);
        textView.setTextSize(((float)value));
        textView = holder.arabic;
        value = this.arabicTextColor;
        Intrinsics.checkNotNull(value);
        textView.setTextColor(value);
        textView = holder.translation;
        visible = this.translationVisible;
        Intrinsics.checkNotNull(visible);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        textView = holder.translation;
        value = this.translationTextSize;
        Intrinsics.checkNotNull(value);
        textView.setTextSize(((float)value));
        textView = holder.translation;
        value = this.translationTextColor;
        Intrinsics.checkNotNull(value);
        textView.setTextColor(value);
        // The marker is read from preferences on each bind, so a changed marker shows once rows
        // are rebound, as notifyDataSetChanged does after a mark.
        SharedPreferences markerPrefs = this.context.getSharedPreferences("", 0);
        if (Intrinsics.areEqual(this.category, this.tabTitles[0])) {
            markerPrefs = this.context.getSharedPreferences("sp_marker", 0);
        } else if (Intrinsics.areEqual(this.category, this.tabTitles[1])) {
            markerPrefs = this.context.getSharedPreferences("sp_marker_juz", 0);
        }
        int markedSurahNumber = markerPrefs.getInt("marked_surah_number", 0);
        int markedAyatNumber = markerPrefs.getInt("marked_ayat_number", 0);
        // Both stored numbers default to 0 and ayat numbers start at 1, so no row is highlighted
        // while no marker is stored.
        if (markedSurahNumber == this.surahNumber && markedAyatNumber == ayatNumber) {
            holder.number.setBackgroundResource(R.drawable.my_bg_marker);
        } else {
            // Resource 0 removes the background, clearing a highlight that a recycled holder may
            // still carry.
            holder.number.setBackgroundResource(0);
        }

        // New listeners are made on every bind so that each one captures this row's current
        // position and holder.
        holder.option.setOnClickListener(new ItemClickHandler(this, holder, position, 2));
        holder.container.setOnLongClickListener(
                new AdapterLongClickListener(this, holder, position));
    }

    /**
     * Loads the display settings before inflating: Arabic size defaults to 32 and translation size
     * to 14, both visibilities default to shown, and both text colours default to color_text.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SharedPreferences readingModePrefs = this.context.getSharedPreferences("sp_reading_mode", 0);
        this.arabicVisible = readingModePrefs.getBoolean("arabic", true);
        readingModePrefs.getBoolean("latin", true);
        this.translationVisible = readingModePrefs.getBoolean("translation", true);
        SharedPreferences fontSizePrefs = this.context.getSharedPreferences("sp_font_size", 0);
        this.arabicTextSize = fontSizePrefs.getInt("arabic", 32);
        fontSizePrefs.getInt("latin", 14);
        this.translationTextSize = fontSizePrefs.getInt("translation", 14);
        SharedPreferences fontColorPrefs = this.context.getSharedPreferences("sp_font_color", 0);
        this.arabicTextColor = fontColorPrefs.getInt("arabic", ContextCompat.getColor(context, R.color.color_text));
        fontColorPrefs.getInt("latin", ContextCompat.getColor(context, R.color.color_primary));
        this.translationTextColor = fontColorPrefs.getInt("translation", ContextCompat.getColor(context, R.color.color_text));
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.quran_read_item_ayat, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026           parent, false)");
        return new AyatViewHolder(view);
    }

    /**
     * Only dataArabic's size counts, so a shorter translation or description list fails with an
     * index error when its row binds.
     */
    @Override
    public final int getItemCount() {
        return this.dataArabic.size();
    }

    /**
     * Expects the 1-based ayat number, because the menu listener indexes translations with
     * ayatNumber minus one. The menu title switches between mark and unmark by comparing the
     * argument with the stored marker.
     */
    public final void showPopupMenu(MaterialTextView option, int ayatNumber) {
        PopupMenu popup = new PopupMenu(this.context, option);
        popup.inflate(R.menu.menu_item_quran_read);
        SharedPreferences markerPrefs = null;
        // When category matches neither tab title, markerPrefs stays null and the null check below
        // throws before the menu shows.
        if (Intrinsics.areEqual(this.category, this.tabTitles[0])) {
            markerPrefs = this.context.getSharedPreferences("sp_marker", 0);
        } else if (Intrinsics.areEqual(this.category, this.tabTitles[1])) {
            // The second-tab category hides the share and bookmark items, leaving only marking
            // available there.
            markerPrefs = this.context.getSharedPreferences("sp_marker_juz", 0);
            popup.getMenu().findItem(R.id.menu_item_ayat_share).setVisible(false);
            popup.getMenu().findItem(R.id.menu_item_ayat_add_to_bookmark).setVisible(false);
        }

        Intrinsics.checkNotNull(markerPrefs);
        int markedSurahNumber = markerPrefs.getInt("marked_surah_number", 0);
        int markedAyatNumber = markerPrefs.getInt("marked_ayat_number", 0);
        // For example, a stored marker of surah 2, ayat 5 turns the item into unmark only for ayat
        // 5 in the adapter whose surahNumber is 2.
        if (this.surahNumber == markedSurahNumber && ayatNumber == markedAyatNumber) {
            popup.getMenu().findItem(R.id.menu_item_ayat_mark).setTitle(this.context.getResources().getString(R.string.quran_read_menu_item_ayat_unmark));
        } else {
            popup.getMenu().findItem(R.id.menu_item_ayat_mark).setTitle(this.context.getResources().getString(R.string.quran_read_menu_item_ayat_mark));
        }

        // The marker values read here are copied into the listener, so its later choice between
        // marking and unmarking uses the state from when the menu opened.
        popup.setOnMenuItemClickListener(new AyatMenuClickListener(this, markedSurahNumber, ayatNumber, markedAyatNumber));
        popup.show();
    }

    /**
     * Caches the six row views once per inflated layout, so binding does no view lookups.
     */
    public static final class AyatViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        public final MaterialTextView number;
        public final MaterialTextView desc;
        public final MaterialTextView option;
        public final MaterialTextView arabic;
        public final MaterialTextView translation;

        public AyatViewHolder(View view) {
            super(view);
            // Each lookup must find a view of the cast type in quran_read_item_ayat, or the null
            // check or the cast throws when the holder is created.
            View found = view.findViewById(R.id.item_container);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_container)");
            this.container = (ConstraintLayout)found;
            found = view.findViewById(R.id.item_number);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_number)");
            this.number = (MaterialTextView)found;
            found = view.findViewById(R.id.item_desc);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_desc)");
            this.desc = (MaterialTextView)found;
            found = view.findViewById(R.id.item_option);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_option)");
            this.option = (MaterialTextView)found;
            found = view.findViewById(R.id.item_arabic);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_arabic)");
            this.arabic = (MaterialTextView)found;
            found = view.findViewById(R.id.item_translation);
            Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.item_translation)");
            this.translation = (MaterialTextView)found;
        }
    }
}
