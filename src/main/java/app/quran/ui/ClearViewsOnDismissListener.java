/*
 * On dismiss of whichever dialog this listener is registered on, removes every child view from the
 * container passed in at construction.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.renlanex.alquran_tamil.QuranReadActivity;

public final class ClearViewsOnDismissListener implements DialogInterface.OnDismissListener {
   /**
    * Kept so the dismiss callback can clear it later.
    */
   public final FrameLayout container;

   public ClearViewsOnDismissListener(FrameLayout container) {
      this.container = container;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      container.removeAllViews();
      int initialCount = QuranReadActivity.initialCount;
   }
}
