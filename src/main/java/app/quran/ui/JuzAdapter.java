/*
 * Lists each juz with where it starts and ends, as surah name and ayat, backed by the parallel
 * static lists in MyAppData. Index i of juzNumbers, startSurahs, endSurahs, startAyats and
 * endAyats all describe the same juz, and the row count follows juzNumbers alone, so the other
 * lists must be at least as long. Tapping a row gives the adapter and position to
 * JuzClickListener, which reads tabTitles and juzNumbers from here.
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;

public final class JuzAdapter extends RecyclerView.Adapter<JuzAdapter.JuzViewHolder>{
    public final Context context;
    public final ArrayList<String> surahNames;
    public final ArrayList<Integer> juzNumbers;
    public final ArrayList<Integer> startSurahs;
    public final ArrayList<Integer> endSurahs;
    public final ArrayList<Integer> startAyats;
    public final ArrayList<Integer> endAyats;
    public final String[] tabTitles;

    public JuzAdapter(final Context context){
        this.context = context;
        // These fields point at the shared static lists rather than copies of them, so changes
        // made in MyAppData appear here on the next bind.
        surahNames = MyAppData.LIST_SURAH_NAME;
        juzNumbers = MyAppData.juzNumbers;
        startSurahs = MyAppData.LIST_JUZ_START_SURAH;
        endSurahs = MyAppData.LIST_JUZ_END_SURAH;
        startAyats = MyAppData.LIST_JUZ_START_AYAT;
        endAyats = MyAppData.LIST_JUZ_END_AYAT;

        // Read once at construction so every click listener can reuse the titles without looking
        // up resources again.
        tabTitles = context.getResources().getStringArray(R.array.main_tab_title);
    }

    @NonNull
    @Override
    public final JuzViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType){
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_item_juz, parent, false);
        return new JuzViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull final JuzAdapter.JuzViewHolder holder, final int position){
        final String name = context.getResources().getString(R.string.juz) + " " + juzNumbers.get(position);
        // Surah numbers are 1-based, hence the -1; a juz from surah 2 ayat 142 to surah 2 ayat 252
        // reads as the surah name, "ayat" and 142, a dash, then the name, "ayat" and 252.
        final String desc = surahNames.get(startSurahs.get(position) - 1)
                + " " + context.getResources().getString(R.string.ayat) + " " + startAyats.get(position)
                + " - " + surahNames.get(endSurahs.get(position) - 1)
                + " " + context.getResources().getString(R.string.ayat) + " " + endAyats.get(position);
        holder.nameView.setText(name);
        // Only the title is upper-cased; the description keeps the surah names as stored.
        holder.nameView.setAllCaps(true);
        holder.descView.setText(desc);

        holder.container.setOnClickListener(new JuzClickListener(this, position));
    }

    @Override
    public final int getItemCount(){
        return juzNumbers.size();
    }

    public static final class JuzViewHolder extends RecyclerView.ViewHolder{
        public final ConstraintLayout container;
        public final MaterialTextView nameView;
        public final MaterialTextView descView;

        public JuzViewHolder(@NonNull View view){
            super(view);
            container = view.findViewById(R.id.item_container);
            nameView = view.findViewById(R.id.item_name);
            descView = view.findViewById(R.id.item_desc);
        }
    }
}
