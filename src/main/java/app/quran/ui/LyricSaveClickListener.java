/*
 * Commits the lyric settings chosen in the sheet. The pending values in the two Ref boxes are
 * copied into the activity's fields, saved to its audio preferences under lyric_enable and
 * lyric_type, and applied to the lyric view. The sheet is then closed and an interstitial ad is
 * requested. The activity fields are set before the preferences null check, so they change even
 * when audioPrefs is null and the method throws.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranMp3Activity;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LyricSaveClickListener implements View.OnClickListener {
    public final QuranMp3Activity activity;
    public final Ref.BooleanRef lyricEnabled;
    public final Ref.ObjectRef lyricType;
    public final BottomSheetDialog sheetDialog;

    public LyricSaveClickListener(QuranMp3Activity activity, Ref.BooleanRef lyricEnabled, Ref.ObjectRef lyricType,
                                  BottomSheetDialog sheetDialog) {
        this.activity = activity;
        this.lyricEnabled = lyricEnabled;
        this.lyricType = lyricType;
        this.sheetDialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        QuranMp3Activity player = this.activity;
        Ref.BooleanRef $tempLyricEnabled = this.lyricEnabled;
        Ref.ObjectRef $tempLyricType = this.lyricType;
        BottomSheetDialog $sheetDialog = this.sheetDialog;
        int i = QuranMp3Activity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(player, "this$0");
        Intrinsics.checkNotNullParameter($tempLyricEnabled, "$tempLyricEnabled");
        Intrinsics.checkNotNullParameter($tempLyricType, "$tempLyricType");
        Intrinsics.checkNotNullParameter($sheetDialog, "$sheetDialog");
        // Copying first means the editor and updateLyricVisibility below both read the committed
        // fields rather than the boxes.
        player.lyricEnabled = $tempLyricEnabled.element;
        player.lyricType = (String) $tempLyricType.element;
        SharedPreferences sharedPreferences = player.audioPrefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            spEditor.putBoolean("lyric_enable", player.lyricEnabled);
            spEditor.putString("lyric_type", player.lyricType);
            spEditor.apply();
            player.updateLyricVisibility(player.lyricEnabled, player.lyricType);
            // The sheet is closed before the interstitial is shown.
            $sheetDialog.dismiss();
            AdManager.AdLoader loader = AdManager.loader;
            // An empty dismiss callback is put in the shared AdManager slot, replacing whatever
            // was stored there, so nothing runs when this ad closes.
            AdManager.interstitialCallback = new AdManager.AdLoader.AdDismissCallback() {
                @Override
                public void onDismissed() {
                }
            };
            loader.showInterstitial(player);
            return;
        }
        // Reached only when audioPrefs is null; the Kotlin helper throws, so the throw null after
        // it never executes.
        Intrinsics.throwUninitializedPropertyAccessException("spAudio");
        throw null;
    }
}
