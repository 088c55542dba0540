package app.quran.ui;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// Callback load iklan interstitial
public final class LoadAdCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public LoadAdCallback(Activity context) {
        super();
        this.activity = context;
    }
    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // Iklan berhasil dimuat: simpan ke variabel global dan pasang callback tampilan
        InterstitialAd ad = interstitialAd;
        // The loaded ad is kept in a shared static slot. Its show callback is given this activity
        // so it can load the next ad after the current one closes.
        AdManager.INSTANCE.setInterstitialAd(ad);
        ad.setFullScreenContentCallback(new ShowAdCallback(activity));
    }
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Iklan gagal dimuat: bersihkan referensi dan muat ulang selama penghitung masih <= 3
        AdManager.AdLoader loader = AdManager.loader;
        AdManager.INSTANCE.setInterstitialAd(null);
        // Retries only while the shared attempt counter is 3 or less. This callback never changes
        // the counter, so the limit depends on loadAd increasing it.
        if (AdManager.INSTANCE.getInterstitialLoadCount() <= 3) {
            loader.loadInterstitial(activity);
        }
    }
}
