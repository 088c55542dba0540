/*
 * Feeds a RecyclerView with one row per map in the given list, each row showing the map's number,
 * arabic, latin and translation strings. onCreateViewHolder inflates the item layout and wraps it
 * in the nested holder, which looks up its four text views once. onBindViewHolder then only copies
 * strings from the map at that position into those views.
 */
package app.quran.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

// Adapter RecyclerView untuk daftar Asmaul Husna
public final class AsmaulHusnaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, so later changes to the list show only after the adapter is notified.
     */
    public final ArrayList<HashMap<String, String>> items;
    public AsmaulHusnaAdapter(ArrayList<HashMap<String, String>> list) {
        this.items = list;
    }
    @Override
    public final int getItemCount() {
        return items.size();
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Buat ViewHolder baru dengan inflate layout item Asmaul Husna
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.asmaulhusna_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026           parent, false)");
        // Every holder made here is an AsmaulHusnaViewHolder, which is what lets onBindViewHolder
        // cast without a type check.
        return new AsmaulHusnaViewHolder(view);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Isi data number, arabic, latin, translation ke view
        AsmaulHusnaViewHolder viewHolder = (AsmaulHusnaViewHolder) holder;
        // The number gets a trailing period, e.g. "12" is shown as "12."; the other three values
        // are shown as stored.
        String number = (String) items.get(position).get("number") + ".";
        String arabic = String.valueOf(items.get(position).get("arabic"));
        String latin = String.valueOf(items.get(position).get("latin"));
        String translation = String.valueOf(items.get(position).get("translation"));
        viewHolder.numberView.setText(number);
        viewHolder.arabicView.setText(arabic);
        viewHolder.nameView.setText(latin);
        viewHolder.translationView.setText(translation);
    }
    public static final class AsmaulHusnaViewHolder extends RecyclerView.ViewHolder {
        public final MaterialTextView numberView;
        public final MaterialTextView arabicView;
        public final MaterialTextView nameView;
        public final MaterialTextView translationView;
        /**
         * Each lookup is cast to MaterialTextView, so the item layout must use that type for all
         * four ids or construction throws ClassCastException.
         */
        public AsmaulHusnaViewHolder(View view) {
            super(view);
            View number = view.findViewById(R.id.item_number);
            Intrinsics.checkNotNullExpressionValue(number, "view.findViewById(R.id.item_number)");
            numberView = (MaterialTextView) number;
            View arabic = view.findViewById(R.id.item_arabic);
            Intrinsics.checkNotNullExpressionValue(arabic, "view.findViewById(R.id.item_arabic)");
            arabicView = (MaterialTextView) arabic;
            View name = view.findViewById(R.id.item_name);
            Intrinsics.checkNotNullExpressionValue(name, "view.findViewById(R.id.item_name)");
            nameView = (MaterialTextView) name;
            View translation = view.findViewById(R.id.item_translation);
            Intrinsics.checkNotNullExpressionValue(translation, "view.findViewById(R.id.item_translation)");
            translationView = (MaterialTextView) translation;
        }
    }
}
