package app.quran.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renlanex.alquran_tamil.QuranMp3Activity;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Saves the lyric choices made in the sheet, closes it and then shows an interstitial ad.
 */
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
        QuranMp3Activity this$0 = this.activity;
        Ref.BooleanRef $tempLyricEnabled = this.lyricEnabled;
        Ref.ObjectRef $tempLyricType = this.lyricType;
        BottomSheetDialog $sheetDialog = this.sheetDialog;
        int i = QuranMp3Activity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($tempLyricEnabled, "$tempLyricEnabled");
        Intrinsics.checkNotNullParameter($tempLyricType, "$tempLyricType");
        Intrinsics.checkNotNullParameter($sheetDialog, "$sheetDialog");
        // The temporary refs shared with the sheet become the activity's settings only here;
        // closing without saving keeps the old ones.
        this$0.lyricEnabled = $tempLyricEnabled.element;
        this$0.lyricType = (String) $tempLyricType.element;
        SharedPreferences sharedPreferences = this$0.audioPrefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            spEditor.putBoolean("lyric_enable", this$0.lyricEnabled);
            spEditor.putString("lyric_type", this$0.lyricType);
            // apply() writes in the background, so a read straight after may still see the old
            // value.
            spEditor.apply();
            this$0.updateLyricVisibility(this$0.lyricEnabled, this$0.lyricType);
            $sheetDialog.dismiss();
            AdManager.AdLoader this_loader = AdManager.loader;
            // A new callback is set before every show, replacing any earlier one.
            AdManager.interstitialCallback = new AdManager.AdLoader.AdDismissCallback() {
                @Override
                public void onDismissed() {
                }
            };
            this_loader.showInterstitial(this$0);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spAudio");
        throw null;
    }
}
