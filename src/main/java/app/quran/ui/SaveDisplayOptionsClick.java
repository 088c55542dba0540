package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

/**
 * Persists the Arabic and translation visibility toggles chosen in the reading bottom sheet, then
 * closes the sheet and hands a follow-up action to ActionRunner.
 */
public final class SaveDisplayOptionsClick implements View.OnClickListener {
   public final SharedPreferences prefs;
   public final rd.c_2 arabicShown;
   public final rd.c_2 translationShown;
   public final BottomSheetDialog bottomSheetDialog;
   public final QuranReadActivity activity;

   public SaveDisplayOptionsClick(SharedPreferences prefs, rd.c_2 arabicShown, rd.c_2 translationShown, BottomSheetDialog bottomSheetDialog, QuranReadActivity activity) {
      this.prefs = prefs;
      this.arabicShown = arabicShown;
      this.translationShown = translationShown;
      this.bottomSheetDialog = bottomSheetDialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences prefs = this.prefs;
      rd.c_2 arabicShown = this.arabicShown;
      rd.c_2 translationShown = this.translationShown;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      QuranReadActivity activity = this.activity;
      SharedPreferences.Editor editor = prefs.edit();
      // The keys "arabic" and "translation" are the ones ReloadDisplayOptionsClick reads back as
      // booleans, so the value types must stay in step.
      editor.putBoolean("arabic", arabicShown.n);
      editor.putBoolean("translation", translationShown.n);
      editor.apply();
      bottomSheetDialog.dismiss();
      ActionRunner.Companion companion = ActionRunner.Companion;
      // pendingAction is static, so it has to be assigned before runPending is called with the
      // activity.
      ActionRunner.pendingAction = new j7.d_2();
      companion.runPending(activity);
   }
}
