package app.quran.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk tombol batal di dialog favorit
public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Stateless singleton shared by every dialog. cancel(), unlike dismiss(), also fires any
     * cancel listener on the dialog.
     */
    public static final CancelClickListener INSTANCE = new CancelClickListener();
    public CancelClickListener() {
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Tutup dialog tanpa melakukan apapun
        dialog.cancel();
    }
}
