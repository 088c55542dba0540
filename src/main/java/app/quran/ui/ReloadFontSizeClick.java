/*
 * Discards unsaved font sizes. It reloads the arabic and translation text sizes from the given
 * preferences into the reader's adapter, then redraws every row and closes the sheet. When nothing
 * was saved, the defaults are 32 for arabic and 14 for translation. The keys are the ones
 * SaveFontSizeClick writes.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

public final class ReloadFontSizeClick implements View.OnClickListener {
   public final QuranReadActivity activity;
   public final SharedPreferences prefs;
   public final BottomSheetDialog bottomSheetDialog;

   public ReloadFontSizeClick(QuranReadActivity activity, SharedPreferences prefs, BottomSheetDialog bottomSheetDialog) {
      this.activity = activity;
      this.prefs = prefs;
      this.bottomSheetDialog = bottomSheetDialog;
   }

   @Override
   public final void onClick(View view) {
      QuranReadActivity activity = this.activity;
      SharedPreferences prefs = this.prefs;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      activity.adapter.arabicTextSize = prefs.getInt("arabic", 32);
      // the latin preference is read but not applied to the adapter
      prefs.getInt("latin", 14);
      activity.adapter.translationTextSize = prefs.getInt("translation", 14);
      // Every row is rebound so the restored sizes take effect at once.
      activity.adapter.notifyDataSetChanged();
      bottomSheetDialog.dismiss();
   }
}
