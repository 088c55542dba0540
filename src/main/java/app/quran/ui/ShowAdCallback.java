package app.quran.ui;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

// Callback tampilkan iklan interstitial: handle dismiss dan gagal show
public final class ShowAdCallback extends FullScreenContentCallback {
    public final Activity activity;
    public ShowAdCallback(Activity context) {
        super();
        this.activity = context;
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Iklan ditutup oleh user: panggil callback dismiss lalu muat iklan berikutnya
        AdManager.AdLoader companion = AdManager.loader;
        // The close listener is optional and shared. It is notified before the next ad starts
        // loading, so callers resume their flow immediately.
        AdManager.AdLoader.AdDismissCallback listener = AdManager.interstitialCallback;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            listener.onDismissed();
        }
        companion.loadInterstitial(activity);
    }
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Gagal menampilkan iklan: panggil callback dismiss dan bersihkan referensi iklan
        AdManager.AdLoader.AdDismissCallback listener = AdManager.interstitialCallback;
        if (listener != null) {
            listener.onDismissed();
        }
        AdManager.INSTANCE.setInterstitialAd(null);
    }
    @Override
    public final void onAdShowedFullScreenContent() {
        // Bersihkan referensi iklan global
        AdManager.INSTANCE.setInterstitialAd(null);
    }
}
