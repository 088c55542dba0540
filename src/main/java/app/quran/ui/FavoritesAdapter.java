/*
 * Lists favorite surahs in a RecyclerView. listFavorite holds 1-based surah numbers, and each is
 * bound to a row showing its list position, the surah name from MyAppData.LIST_SURAH_NAME and the
 * number in parentheses. Row taps go to PlayFavoriteClick and option taps go to ItemClickHandler,
 * both given this adapter and the bound position.
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;

public final class FavoritesAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList<Integer> listFavorite;

   public FavoritesAdapter(Context context, ArrayList<Integer> listFavorite) {
      super();
      this.context = context;
      this.listFavorite = listFavorite;
   }

   @Override
   public final int getItemCount() {
      return this.listFavorite.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
      // For example, position 0 holding surah 36 gives "1. ", the name at index 35 and " (Q.S.
      // 36)".
      String number = position + 1 + ". ";
      String name = (String) MyAppData.LIST_SURAH_NAME.get(this.listFavorite.get(position).intValue() - 1);
      String surahNumber = new StringBuilder(" (Q.S. ").append(this.listFavorite.get(position).intValue()).append(')')
            .toString();
      holder.numberView.setText(number);
      holder.nameView.setText(name);
      holder.surahNumberView.setText(surahNumber);
      // New listeners are created on every bind, so a recycled holder always carries the position
      // of the row it currently shows.
      holder.frame.setOnClickListener(new PlayFavoriteClick(this, position));
      holder.optionView.setOnClickListener(new ItemClickHandler(this, holder, position, 0));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView attaches the row itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quran_mp3_favorite_item, parent, false);
      return new FavoriteViewHolder(view);
   }

   /**
    * Looks up the row's five views once, when the holder is created, so binding does no lookups.
    * The layout must contain these ids with these view types, or the casts fail.
    */
   public static final class FavoriteViewHolder extends RecyclerView.ViewHolder {
      public final MaterialTextView numberView;
      public final MaterialTextView nameView;
      public final MaterialTextView surahNumberView;
      public final MaterialTextView optionView;
      public final LinearLayout frame;

      public FavoriteViewHolder(View view) {
         super(view);
         View found = view.findViewById(R.id.item_number);
         this.numberView = (MaterialTextView) found;
         found = view.findViewById(R.id.item_name);
         this.nameView = (MaterialTextView) found;
         found = view.findViewById(R.id.item_number_surah);
         this.surahNumberView = (MaterialTextView) found;
         found = view.findViewById(R.id.item_option);
         this.optionView = (MaterialTextView) found;
         found = view.findViewById(R.id.item_frame);
         this.frame = (LinearLayout) found;
      }
   }
}
