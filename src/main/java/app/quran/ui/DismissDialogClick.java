/*
 * Cancel action for a dialog and the layout that hosts its content. Each click removes every child
 * of the given FrameLayout, then dismisses the AlertDialog, and changes nothing else.
 */
package app.quran.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClick implements View.OnClickListener {
   public final FrameLayout container;
   public final AlertDialog dialog;

   public DismissDialogClick(FrameLayout container, AlertDialog dialog) {
      this.container = container;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      ViewGroup container = this.container;
      AlertDialog dialog = this.dialog;
      container.removeAllViews();
      dialog.dismiss();
   }
}
