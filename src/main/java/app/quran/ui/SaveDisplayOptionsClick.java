/*
 * Saves the visibility choices from the reader's display sheet. The arabic and translation flags
 * held in shared BooleanRef boxes are written to the given preferences. Then the sheet closes and
 * an interstitial ad is shown over the activity. ReloadDisplayOptionsClick reads these same keys
 * back.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Ref;

public final class SaveDisplayOptionsClick implements View.OnClickListener {
   public final SharedPreferences prefs;
   public final Ref.BooleanRef arabicShown;
   public final Ref.BooleanRef translationShown;
   public final BottomSheetDialog bottomSheetDialog;
   public final QuranReadActivity activity;

   public SaveDisplayOptionsClick(SharedPreferences prefs, Ref.BooleanRef arabicShown, Ref.BooleanRef translationShown, BottomSheetDialog bottomSheetDialog, QuranReadActivity activity) {
      this.prefs = prefs;
      this.arabicShown = arabicShown;
      this.translationShown = translationShown;
      this.bottomSheetDialog = bottomSheetDialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences prefs = this.prefs;
      Ref.BooleanRef arabicShown = this.arabicShown;
      Ref.BooleanRef translationShown = this.translationShown;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      QuranReadActivity activity = this.activity;
      SharedPreferences.Editor editor = prefs.edit();
      // The boxes are read at click time, so toggles made while the sheet was open are the values
      // saved.
      editor.putBoolean("arabic", arabicShown.element);
      editor.putBoolean("translation", translationShown.element);
      editor.apply();
      bottomSheetDialog.dismiss();
      // The empty callback is stored before the ad is requested and replaces any callback an
      // earlier action stored.
      AdManager.interstitialCallback = () -> { };
      AdManager.loader.showInterstitial(activity);
   }
}
