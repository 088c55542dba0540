/*
 * Handles a tap on a bottom-sheet entry by closing the sheet and then opening AsmaulhusnaActivity
 * from the owning MainFragment with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
 * brought forward. If the fragment's hostActivity field is null, the method throws and starts
 * nothing.
 */
package app.quran.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.AsmaulhusnaActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AsmaulhusnaClickListener implements View.OnClickListener {

    public AsmaulhusnaClickListener(BottomSheetDialog sheetDialog, MainFragment mainFragment) {
        this.sheetDialog = sheetDialog;
        this.owner = mainFragment;
    }
    public final BottomSheetDialog sheetDialog;
    public final MainFragment owner;
    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = sheetDialog;
        MainFragment mainFragment = owner;
        // The sheet is dismissed before the host check, so it closes even when the launch that
        // follows throws.
        dialog.dismiss();
        FragmentActivity hostActivity = mainFragment.hostActivity;
        if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, AsmaulhusnaActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainFragment.startActivity(intent);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
