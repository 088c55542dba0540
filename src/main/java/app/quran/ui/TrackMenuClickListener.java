/*
 * Handles the items of a surah's popup menu. Download either starts a download through the
 * activity's bound download service or, when that service is not bound, starts and binds it. Add
 * to favourite writes the surah number into the "sp_favorite_audio" preferences and shows a toast.
 * The download item casts the adapter's context to QuranMp3TrackActivity, so it works only when
 * the adapter lives in that activity.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.renlanex.alquran_tamil.QuranMp3ServiceDownload;
import com.renlanex.alquran_tamil.QuranMp3TrackActivity;
import com.renlanex.alquran_tamil.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TrackMenuClickListener implements PopupMenu.OnMenuItemClickListener {
   public final TrackListAdapter adapter;
   public final int surahNumber;

   public TrackMenuClickListener(TrackListAdapter adapter, int surahNumber) {
      this.adapter = adapter;
      this.surahNumber = surahNumber;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      TrackListAdapter adapter = this.adapter;
      int surahNumber = this.surahNumber;

      QuranMp3ServiceDownload service;

      switch (item.getItemId()) {
         case R.id.menu_item_download_audio:
            QuranMp3TrackActivity activity = (QuranMp3TrackActivity) adapter.context;
            // isDownloadBound decides between using the service now and starting it first.
            if (activity.isDownloadBound) {
               service = activity.quranMp3ServiceDownload;
               if (service == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("quranMp3ServiceDownload");
               }

               // only one download may run at a time
               if (service.isDownloading) {
                  CharSequence text = activity.getString(R.string.quran_mp3_track_message_wait_previous_download_finish);
                  CoordinatorLayout view = activity.findViewById(R.id.coordinator_layout);
                  Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
                  break;
               }

               MyAppData.Companion companion = MyAppData.Companion;
               // Entry n-1 holds the first ayah of surah n, and entry n minus one gives its last.
               // E.g. if entries 0 and 1 were 1 and 8, surah 1 would cover ayahs 1 to 7.
               ArrayList<Integer> startAyat = MyAppData.LIST_SURAH_START_AYAT;
               Object ayat = startAyat.get(surahNumber - 1);
               Intrinsics.checkNotNullExpressionValue(ayat, "MyAppData.LIST_SURAH_START_AYAT[surahNumber - 1]");
               int ayatStart = ((Number) ayat).intValue();
               ayat = startAyat.get(surahNumber);
               int ayatStop = ((Number) ayat).intValue() - 1;

               service = activity.quranMp3ServiceDownload;
               if (service == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("quranMp3ServiceDownload");
               }

               service.startDownload(surahNumber, ayatStart, ayatStop, 0);

               break;
            }

            // This path only starts and binds the service, and it does not call startDownload
            // itself.
            Intent intentService = new Intent(activity, QuranMp3ServiceDownload.class);
            activity.startService(intentService);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            activity.bindService(intentService, activity.downloadServiceConnection, Context.BIND_AUTO_CREATE);
            break;
         case R.id.menu_item_add_to_favorite:
            SharedPreferences.Editor editor = adapter.context.getSharedPreferences("sp_favorite_audio", 0).edit();
            // Key and value are both the surah number, so adding the same surah twice overwrites a
            // single entry.
            editor.putInt(String.valueOf(surahNumber), surahNumber);
            editor.apply();
            CharSequence message = adapter.context.getString(R.string.message_success);
            Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
      }

      // True marks the click as handled for every item id, including ids with no case above.
      return true;
   }
}
