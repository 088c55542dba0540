/*
 * Commits the favorites choices when the dialog's apply button is pressed: it dismisses the
 * dialog, applies every edit pending in the editor, then has the activity reload its favorites.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.renlanex.alquran_tamil.QuranMp3FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk tombol Apply di dialog pilihan favorit (QuranMp3FavoriteActivity)
public final class ApplySettingsClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final QuranMp3FavoriteActivity activity;
    public ApplySettingsClickListener(SharedPreferences.Editor editor, QuranMp3FavoriteActivity act) {
        this.editor = editor;
        this.activity = act;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefsEditor = editor;
        QuranMp3FavoriteActivity act = activity;
        Intrinsics.checkNotNullParameter(act, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        // apply() updates the in-memory preferences at once, so loadFavorites on the next line
        // already sees the new keys even before the disk write finishes.
        prefsEditor.apply();
        act.loadFavorites();
    }
}
