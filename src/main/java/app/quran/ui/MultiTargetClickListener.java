/*
 * Serves three click cases with untyped fields that each branch casts to what it needs. Modes 0
 * and 1 take target as a FrameLayout and host as an AlertDialog, empty the container and dismiss
 * the dialog, doing the same steps. Any other mode takes target as a BottomSheetDialog and host as
 * MainFragment, closes the sheet and opens AboutActivity. Passing objects of other types for the
 * mode gives a ClassCastException on click.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlanex.alquran_tamil.AboutActivity;

import kotlin.jvm.internal.Intrinsics;

// Listener serbaguna untuk beberapa target (tutup dialog atau buka AboutActivity) dengan host berbeda
public final class MultiTargetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object host;
    /**
     * Argument names follow modes 0 and 1; for the other mode the first argument is the sheet
     * dialog and the second is the fragment.
     */
    public MultiTargetClickListener(Object container, Object dialog, int index) {
        this.mode = index;
        this.target = container;
        this.host = dialog;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // Tutup dialog dan kosongkan container
                ViewGroup container = (FrameLayout) target;
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) host;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                container.removeAllViews();
                dialog.dismiss();
                return;
            }
            case 1: {
                // Tutup dialog dan kosongkan container (QuranMp3TrackActivity)
                ViewGroup container = (FrameLayout) target;
                androidx.appcompat.app.AppCompatDialog dialog = (androidx.appcompat.app.AlertDialog) host;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                container.removeAllViews();
                dialog.dismiss();
                return;
            }
            default: {
                // Tutup sheet lalu buka AboutActivity dari MainFragment
                androidx.appcompat.app.AppCompatDialog sheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                MainFragment fragment = (MainFragment) host;
                Intrinsics.checkNotNullParameter(sheetDialog, "$sheetDialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                sheetDialog.dismiss();
                // The fragment's context field must be set first, or the click throws
                // UninitializedPropertyAccessException after the sheet has already closed.
                androidx.fragment.app.FragmentActivity context = fragment.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent intent = new Intent(context, AboutActivity.class);
                // CLEAR_TOP reuses an AboutActivity already in the task by finishing the
                // activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
