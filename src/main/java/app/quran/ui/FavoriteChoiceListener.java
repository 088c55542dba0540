/*
 * Stages each tick or untick in the favorites dialog as a preference edit keyed by the item's
 * one-based number; nothing is saved until apply() is called on the same editor.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.renlanex.alquran_tamil.QuranMp3FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

// Listener untuk pilihan multi-select di dialog favorit (QuranMp3FavoriteActivity)
public final class FavoriteChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final SharedPreferences.Editor editor;
    public final QuranMp3FavoriteActivity activity;
    public FavoriteChoiceListener(SharedPreferences.Editor editor, QuranMp3FavoriteActivity act) {
        this.editor = editor;
        this.activity = act;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        SharedPreferences.Editor prefsEditor = editor;
        QuranMp3FavoriteActivity act = activity;
        Intrinsics.checkNotNullParameter(act, "this$0");
        // Nomor item dimulai dari 1 dan dipakai juga sebagai key
        int number = which + 1;
        String key = String.valueOf(number);
        if (isChecked) {
            prefsEditor.putInt(key, number);
        } else {
            prefsEditor.remove(key);
        }
    }
}
