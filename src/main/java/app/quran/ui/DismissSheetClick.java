/*
 * Closes the static BillingManager.bottomSheetDialog. It holds no state, so one shared instance
 * serves every click.
 */
package app.quran.ui;

import android.view.View;

public final class DismissSheetClick implements View.OnClickListener {
   public static final DismissSheetClick instance = new DismissSheetClick();

   @Override
   public final void onClick(View view) {
      BillingManager.bottomSheetDialog.dismiss();
   }
}
