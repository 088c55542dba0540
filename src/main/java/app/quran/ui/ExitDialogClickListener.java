/*
 * Closes the exit dialog after emptying its container, and finishes MainActivity only when
 * isAlreadyReviewed reports false.
 */
package app.quran.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.renlanex.alquran_tamil.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk tombol exit di dialog keluar aplikasi (MainActivity)
public final class ExitDialogClickListener implements View.OnClickListener {
    public final FrameLayout container;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final MainActivity activity;
    public ExitDialogClickListener(FrameLayout container, androidx.appcompat.app.AlertDialog dialog, MainActivity activity) {
        this.container = container;
        this.dialog = dialog;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Bersihkan container, tutup dialog, dan finish activity jika belum di-review
        container.removeAllViews();
        dialog.dismiss();
        // When the review flag is already set, the activity is left running and only the dialog
        // goes away.
        if (!activity.isAlreadyReviewed()) {
            activity.finish();
        }
    }
}
