/*
 * RecyclerView adapter that shows a numbered list of lyric strings, one row per entry. The display
 * style is chosen once, in the constructor, from the "lyric_type" value in the "sp_audio"
 * preferences, which defaults to "arabic". Each bind then applies the Arabic or the translation
 * style to the text view that the nested view holder looked up.
 */
package app.quran.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.renlanex.alquran_tamil.R;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.Intrinsics;

public final class LyricListAdapter extends RecyclerView.Adapter {

   /**
    * Row count and text both come from this reference, which is kept as passed and not copied, so
    * later changes show only after the adapter is notified.
    */
   public final List<String> lyrics;


   public final Activity context;

   /**
    * Any value other than "arabic" gets the translation style. Because it is read only at
    * construction, a later preference change takes effect only with a new adapter or by setting
    * this field.
    */
   public String lyricType;


   public LyricListAdapter(Activity context, List<String> lyrics) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.lyrics = lyrics;
      this.lyricType = context.getSharedPreferences("sp_audio", 0).getString("lyric_type", "arabic");
   }



   @Override
   public final int getItemCount() {
      return this.lyrics.size();
   }





   public static final class LyricViewHolder extends RecyclerView.ViewHolder {
      public final MaterialTextView lyricView;
      public final MaterialTextView numberView;

      public LyricViewHolder(View view) {
         super(view);
         // Both views are looked up once per holder, and the null checks throw if the row layout
         // lacks either id.
         View foundView = view.findViewById(R.id.item_number);
         Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.item_number)");
         this.numberView = (MaterialTextView) foundView;
         foundView = view.findViewById(R.id.item_lyric);
         Intrinsics.checkNotNullExpressionValue(foundView, "view.findViewById(R.id.item_lyric)");
         lyricView = (MaterialTextView) foundView;
      }


   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      LyricViewHolder holder = (LyricViewHolder) viewHolder;
      int alignment;
      // Arabic text is shown larger in an Arabic font, translations in the regular font
      if (Intrinsics.areEqual(lyricType, "arabic")) {
         holder.lyricView.setTextSize(24.0F);
         Typeface typeface = ResourcesCompat.getFont(context, R.font.amiri_regular);
         holder.lyricView.setTypeface(typeface);
         // View-end alignment places the text on the right in a left-to-right layout, which suits
         // right-to-left Arabic.
         alignment = View.TEXT_ALIGNMENT_VIEW_END;
      } else {
         holder.lyricView.setTextSize(14.0F);
         Typeface typeface = ResourcesCompat.getFont(context, R.font.poppins_regular);
         holder.lyricView.setTypeface(typeface);
         alignment = View.TEXT_ALIGNMENT_CENTER;
      }
      holder.lyricView.setTextAlignment(alignment);

      // Numbers are one-based: position 0 shows "1.".
      String number = position + 1 + ".";
      holder.numberView.setText(number);
      holder.lyricView.setText((CharSequence) (lyrics.get(position)));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // With attachToRoot set to false, RecyclerView adds the row itself but the parent's layout
      // params still apply.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quran_mp3_item_lyric, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…tem_lyric, parent, false)");
      return (RecyclerView.ViewHolder) (new LyricViewHolder(view));
   }
}
