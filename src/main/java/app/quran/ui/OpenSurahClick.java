/*
 * Opens the reader at a bookmarked verse. On click it reads the surah and ayat numbers for its
 * position from the adapter's parallel bookmarkSurahs and bookmarkAyats lists. It then starts
 * QuranReadActivity with those numbers and a title under the "key" extra.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import com.renlanex.alquran_tamil.QuranReadActivity;

public final class OpenSurahClick implements View.OnClickListener {
   public final BookmarkAdapter owner;
   public final String[] tabTitle;
   public final int position;

   public OpenSurahClick(BookmarkAdapter owner, String[] tabTitle, int position) {
      this.owner = owner;
      this.tabTitle = tabTitle;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      BookmarkAdapter owner = this.owner;
      String[] tabTitle = this.tabTitle;
      int position = this.position;
      // tabTitle is read at click time, so a change to its first element made after construction
      // is still picked up.
      String title = tabTitle[0];
      int surahNumber = ((Number) owner.bookmarkSurahs.get(position)).intValue();
      int ayatNumber = ((Number) owner.bookmarkAyats.get(position)).intValue();
      Intent intent = new Intent(owner.context, QuranReadActivity.class);
      intent.putExtra("key", title);
      intent.putExtra("surah_number", surahNumber);
      intent.putExtra("ayat_number", ayatNumber);
      // FLAG_ACTIVITY_CLEAR_TOP reuses an existing reader instance and
      // removes the activities above it.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      owner.context.startActivity(intent);
   }
}
