package app.quran.ui;

import android.view.View;

/**
 * Closes the billing sheet and then ends the billing connection through the static helper.
 */
public final class DismissSheetResetClick implements View.OnClickListener {
   public static final DismissSheetResetClick instance = new DismissSheetResetClick();

   @Override
   public final void onClick(View view) {
      BillingManager.bottomSheetDialog.dismiss();
      BillingManager.helper.endConnection();
   }
}
