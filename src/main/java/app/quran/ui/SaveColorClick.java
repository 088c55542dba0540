package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

/**
 * Persists the Arabic and translation colors chosen in the bottom sheet, then runs a follow-up
 * action on the reading activity.
 */
public final class SaveColorClick implements View.OnClickListener {
   public final SharedPreferences prefs;
   public final rd.d_2 arabicColor;
   public final rd.d_2 translationColor;
   public final BottomSheetDialog bottomSheetDialog;
   public final QuranReadActivity activity;

   public SaveColorClick(SharedPreferences prefs, rd.d_2 arabicColor, rd.d_2 translationColor, BottomSheetDialog bottomSheetDialog, QuranReadActivity activity) {
      this.prefs = prefs;
      this.arabicColor = arabicColor;
      this.translationColor = translationColor;
      this.bottomSheetDialog = bottomSheetDialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences prefs = this.prefs;
      rd.d_2 arabicColor = this.arabicColor;
      rd.d_2 translationColor = this.translationColor;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      QuranReadActivity activity = this.activity;
      SharedPreferences.Editor editor = prefs.edit();
      // These "arabic" and "translation" keys are written as ints here, and
      // SaveDisplayOptionsClick writes booleans under the same names. Both callers should
      // therefore hold different SharedPreferences instances.
      editor.putInt("arabic", arabicColor.n);
      editor.putInt("translation", translationColor.n);
      editor.apply();
      bottomSheetDialog.dismiss();
      ActionRunner.Companion companion = ActionRunner.Companion;
      ActionRunner.pendingAction = new y.d_2();
      companion.runPending(activity);
   }
}
