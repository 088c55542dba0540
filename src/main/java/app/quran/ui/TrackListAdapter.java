/*
 * RecyclerView adapter for the surah track list. Its number and name lists start as the shared
 * lists in MyAppData and are public and not final, so they and searchQuery can be replaced from
 * outside. Each bind writes the number and name, highlights matches of searchQuery in the name,
 * shows a done icon for surahs marked as downloaded in the "sp_download_audio" preferences, and
 * attaches click, long-click and option-click listeners. showPopupMenu builds the per-surah menu
 * whose clicks TrackMenuClickListener handles.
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
import android.widget.PopupMenu;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class TrackListAdapter extends RecyclerView.Adapter {
   /**
    * Index-aligned with surahNames: position i shows surahNumbers[i] with surahNames[i], and the
    * item count comes from this list, so surahNames needs at least as many entries.
    */
   public ArrayList<Integer> surahNumbers;
   public ArrayList<String> surahNames;

   public final Context context;
   /**
    * An empty string means no highlighting; any other text is matched literally and without regard
    * to case.
    */
   public String searchQuery;

   public TrackListAdapter(Context context) {
      this.context = context;
      MyAppData.Companion companion = MyAppData.Companion;
      this.surahNumbers = MyAppData.surahNumbers;
      this.surahNames = MyAppData.tamilSurahNames;
      this.searchQuery = "";
   }

   @Override
   public final int getItemCount() {
      return this.surahNumbers.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      TrackViewHolder holder = (TrackViewHolder) viewHolder;
      // E.g. surah 2 shows "2. ".
      String number = surahNumbers.get(position).intValue() + ". ";
      String name = surahNames.get(position);
      holder.numberView.setText(number);
      holder.nameView.setText(name);
      if (searchQuery.length() > 0) {
         // mark every occurrence of the search query in the surah name
         SpannableStringBuilder builder = new SpannableStringBuilder(name);
         // Pattern.quote makes characters such as "." or "(" match themselves instead of acting as
         // regex syntax.
         Pattern pattern = Pattern.compile(Pattern.quote(searchQuery), Pattern.CASE_INSENSITIVE);
         Matcher matcher = pattern.matcher(name);
         while (matcher.find()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_secondary));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Each match gets its own three span objects, because setting an already attached span
            // again moves it instead of copying it.
            builder.setSpan(colorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(boldSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(underlineSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         // With an empty query, the plain name set above stays in place.
         holder.nameView.setText(builder);
      }
      int surahNumber = surahNumbers.get(position).intValue();
      // downloaded surahs get a "done" icon
      if (context.getSharedPreferences("sp_download_audio", 0).getBoolean(String.valueOf(surahNumber), false)) {
         holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_download_done_24, 0);
      } else {
         // The icon is cleared because holders are reused; without this, a recycled row could keep
         // another surah's icon.
         holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
      // Listeners are rebuilt on every bind so that each captures the position it is now showing.
      holder.itemContainer.setOnClickListener(new TrackItemClickListener(this, position));
      holder.itemContainer.setOnLongClickListener(new SurahLongClickListener(this, holder, position));
      holder.optionView.setOnClickListener(new TrackOptionClickListener(this, holder, position));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quran_mp3_track_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…           parent, false)");
      return new TrackViewHolder(view);
   }

   /**
    * The surah number, not the adapter position, is what the menu handler receives.
    */
   public final void showPopupMenu(MaterialTextView anchorView, int surahNumber) {
      PopupMenu popupMenu = new PopupMenu(context, anchorView);
      popupMenu.inflate(R.menu.menu_item_track);
      popupMenu.setOnMenuItemClickListener(new TrackMenuClickListener(this, surahNumber));
      popupMenu.show();
   }

   public static final class TrackViewHolder extends RecyclerView.ViewHolder {

      public final ConstraintLayout itemContainer;

      public final MaterialTextView numberView;

      public final MaterialTextView nameView;

      public final MaterialTextView optionView;

      public TrackViewHolder(View view) {
         super(view);

         itemContainer = view.findViewById(R.id.item_container);

         numberView = view.findViewById(R.id.item_number);

         nameView = view.findViewById(R.id.item_name);

         optionView = view.findViewById(R.id.item_option);
      }


   }
}
