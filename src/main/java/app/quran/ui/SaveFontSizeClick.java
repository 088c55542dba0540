/*
 * Saves the text sizes chosen on the reader's font sheet. The arabic and translation sizes held in
 * shared IntRef boxes are written to the given preferences. Then the sheet closes and an
 * interstitial ad is shown over the activity. ReloadFontSizeClick reads these same keys back.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranReadActivity;

import kotlin.jvm.internal.Ref;

public final class SaveFontSizeClick implements View.OnClickListener {
   public final SharedPreferences prefs;
   public final Ref.IntRef arabicSize;
   public final Ref.IntRef translationSize;
   public final BottomSheetDialog bottomSheetDialog;
   public final QuranReadActivity activity;

   public SaveFontSizeClick(SharedPreferences prefs, Ref.IntRef arabicSize, Ref.IntRef translationSize, BottomSheetDialog bottomSheetDialog, QuranReadActivity activity) {
      this.prefs = prefs;
      this.arabicSize = arabicSize;
      this.translationSize = translationSize;
      this.bottomSheetDialog = bottomSheetDialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SharedPreferences prefs = this.prefs;
      Ref.IntRef arabicSize = this.arabicSize;
      Ref.IntRef translationSize = this.translationSize;
      BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
      QuranReadActivity activity = this.activity;
      SharedPreferences.Editor editor = prefs.edit();
      // The boxes are read at click time, so they carry the last size picked while the sheet was
      // open.
      editor.putInt("arabic", arabicSize.element);
      editor.putInt("translation", translationSize.element);
      editor.apply();
      bottomSheetDialog.dismiss();
      // The empty callback is stored before the ad is requested and replaces any callback an
      // earlier action stored.
      AdManager.interstitialCallback = () -> { };
      AdManager.loader.showInterstitial(activity);
   }
}
