/*
 * Saves the colors picked on the reader's color sheet. The arabic and translation values held in
 * shared IntRef boxes are written to the given preferences under "arabic" and "translation". Then
 * the sheet closes and an interstitial ad is shown over the activity.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Ref;

public final class SaveColorClick implements View.OnClickListener {
   public final SharedPreferences prefs;
   public final Ref.IntRef arabicColor;
   public final Ref.IntRef translationColor;
   public final BottomSheetDialog bottomSheetDialog;
   public final QuranReadActivity activity;

   public SaveColorClick(SharedPreferences prefs, Ref.IntRef arabicColor, Ref.IntRef translationColor, BottomSheetDialog bottomSheetDialog, QuranReadActivity activity) {
      this.prefs = prefs;
      this.arabicColor = arabicColor;
      this.translationColor = translationColor;
      this.bottomSheetDialog = bottomSheetDialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences prefs = this.prefs;
      Ref.IntRef arabicColor = this.arabicColor;
      Ref.IntRef translationColor = this.translationColor;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      QuranReadActivity activity = this.activity;
      SharedPreferences.Editor editor = prefs.edit();
      // The boxes are read at click time, so they hold the latest choice made while the sheet was
      // open.
      editor.putInt("arabic", arabicColor.element);
      editor.putInt("translation", translationColor.element);
      editor.apply();
      bottomSheetDialog.dismiss();
      // The empty callback is stored before the ad is requested and replaces any callback an
      // earlier action stored.
      AdManager.interstitialCallback = () -> { };
      AdManager.loader.showInterstitial(activity);
   }
}
