/*
 * Discards unsaved display choices. It reloads the arabic and translation visibility flags from
 * the given preferences into the reader's adapter, with both defaulting to true, then redraws
 * every row and closes the sheet. The keys are the ones SaveDisplayOptionsClick writes, so the
 * adapter ends up matching the last saved state.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

public final class ReloadDisplayOptionsClick implements View.OnClickListener {
   public final QuranReadActivity activity;
   public final SharedPreferences prefs;
   public final BottomSheetDialog bottomSheetDialog;

   public ReloadDisplayOptionsClick(QuranReadActivity activity, SharedPreferences prefs, BottomSheetDialog bottomSheetDialog) {
      this.activity = activity;
      this.prefs = prefs;
      this.bottomSheetDialog = bottomSheetDialog;
   }

   @Override
   public final void onClick(View view) {
      QuranReadActivity activity = this.activity;
      SharedPreferences prefs = this.prefs;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      activity.adapter.arabicVisible = prefs.getBoolean("arabic", true);
      // the latin preference is read but not applied to the adapter
      prefs.getBoolean("latin", true);
      activity.adapter.translationVisible = prefs.getBoolean("translation", true);
      // A full notifyDataSetChanged is needed because the flags affect every row, not one item.
      activity.adapter.notifyDataSetChanged();
      bottomSheetDialog.dismiss();
   }
}
