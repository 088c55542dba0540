/*
 * Plays a favorite surah from its list row. The adapter's context must be the
 * QuranMp3FavoriteActivity. That activity's bound QuranMp3Service starts playback from the surah's
 * first ayat, as looked up in MyAppData.LIST_SURAH_START_AYAT.
 */
package app.quran.ui;

import android.view.View;
import android.widget.Toast;

import com.renlanex.alquran_tamil.QuranMp3FavoriteActivity;
import com.renlanex.alquran_tamil.QuranMp3Service;
import com.renlanex.alquran_tamil.R;

public final class PlayFavoriteClick implements View.OnClickListener {
   public final FavoritesAdapter adapter;
   public final int position;

   public PlayFavoriteClick(FavoritesAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      FavoritesAdapter adapter = this.adapter;
      int position = this.position;
      QuranMp3FavoriteActivity activity = (QuranMp3FavoriteActivity) adapter.context;
      int surahNumber = adapter.listFavorite.get(position).intValue();
      if (activity.isServiceBound()) {
         QuranMp3Service service = activity.quranMp3Service;
         // The index is the surah number minus one, so surah 2 reads entry 1 of the start-ayat
         // list.
         service.play(((Number) MyAppData.LIST_SURAH_START_AYAT.get(surahNumber - 1)).intValue(), 1);
      } else {
         // Without a bound service nothing plays, and the user sees only the generic error toast.
         Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.message_error), Toast.LENGTH_SHORT).show();
      }
   }
}
