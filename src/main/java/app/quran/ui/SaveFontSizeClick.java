package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

/**
 * Saves the Arabic and translation font sizes and then runs a follow-up action on the reading
 * activity.
 */
public final class SaveFontSizeClick implements View.OnClickListener {
   public final SharedPreferences prefs;
   public final rd.d_2 arabicSize;
   public final rd.d_2 translationSize;
   public final BottomSheetDialog bottomSheetDialog;
   public final QuranReadActivity activity;

   public SaveFontSizeClick(SharedPreferences prefs, rd.d_2 arabicSize, rd.d_2 translationSize, BottomSheetDialog bottomSheetDialog, QuranReadActivity activity) {
      this.prefs = prefs;
      this.arabicSize = arabicSize;
      this.translationSize = translationSize;
      this.bottomSheetDialog = bottomSheetDialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences prefs = this.prefs;
      rd.d_2 arabicSize = this.arabicSize;
      rd.d_2 translationSize = this.translationSize;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      QuranReadActivity activity = this.activity;
      SharedPreferences.Editor editor = prefs.edit();
      // ReloadFontSizeClick reads these keys back, with defaults of 32 for Arabic and 14 for
      // translation.
      editor.putInt("arabic", arabicSize.n);
      editor.putInt("translation", translationSize.n);
      editor.apply();
      bottomSheetDialog.dismiss();
      ActionRunner.Companion companion = ActionRunner.Companion;
      ActionRunner.pendingAction = new ca.g_2();
      companion.runPending(activity);
   }
}
