/*
 * Runnable that gives one row of the activity's lyric list the highlight colour and every other
 * row a transparent background. It takes the row count from the activity's lyricData and finds
 * each row's view through layoutManagerLyric, so it has to run on the UI thread after that manager
 * is set.
 */
package app.quran.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renlanex.alquran_tamil.QuranMp3Activity;
import com.renlanex.alquran_tamil.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class LyricHighlightRunnable implements Runnable {
   public final QuranMp3Activity activity;
   /**
    * One-based: row highlightPosition - 1 is coloured, so 1 marks the first row and 0 marks none.
    */
   public final int highlightPosition;

   public LyricHighlightRunnable(QuranMp3Activity activity, int highlightPosition) {
      this.activity = activity;
      this.highlightPosition = highlightPosition;
   }

   @Override
   public final void run() {
      int initialCount = QuranMp3Activity.DEFAULT_VALUE;

      // highlight the current lyric line and clear all others
      for (int position = 0; position < activity.lyricData.size(); ++position) {
         LinearLayoutManager layoutManagerLyric = activity.layoutManagerLyric;
         if (layoutManagerLyric == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManagerLyric");
         }

         // Returns null for rows that are not currently laid out, and those rows are skipped.
         View itemView = layoutManagerLyric.findViewByPosition(position);
         if (position == highlightPosition - 1) {
            if (itemView != null) {
               itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_lyric_highlight));
            }
         } else if (itemView != null) {
            itemView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
         }
      }

   }
}
