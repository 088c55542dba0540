/*
 * Cancels the lyric settings sheet: the lyric view is redrawn from the activity's committed
 * lyricEnabled and lyricType, which discards any preview shown from pending choices, and then the
 * sheet is closed.
 */
package app.quran.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranMp3Activity;

import kotlin.jvm.internal.Intrinsics;

public final class SheetDismissClickListener implements View.OnClickListener {
    public final QuranMp3Activity activity;
    public final BottomSheetDialog sheetDialog;

    public SheetDismissClickListener(QuranMp3Activity activity,
                                     BottomSheetDialog sheetDialog) {
        this.activity = activity;
        this.sheetDialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        QuranMp3Activity player = this.activity;
        BottomSheetDialog $sheetDialog = this.sheetDialog;
        int i = QuranMp3Activity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(player, "this$0");
        Intrinsics.checkNotNullParameter($sheetDialog, "$sheetDialog");
        // Reads the activity fields rather than the sheet's Ref boxes, so the display goes back to
        // the last committed setting.
        player.updateLyricVisibility(player.lyricEnabled, player.lyricType);
        $sheetDialog.dismiss();
    }
}
