package app.quran.ui;

import android.app.Activity;

// Callback load iklan interstitial
public final class LoadAdCallback extends androidx.activity.result.c_2 {
    public final Activity activity;
    public LoadAdCallback(Activity context) {
        super();
        this.activity = context;
    }
    @Override
    public final void I(Object interstitialAd) {
        // Iklan berhasil dimuat: simpan ke variabel global dan pasang callback tampilan
        k4.a_2 ad = (k4.a_2) interstitialAd;
        // The loaded ad is kept in a shared static slot. Its show callback is given this activity
        // so it can load the next ad after the current one closes.
        AdLoader.interstitialAd = ad;
        ad.b(new ShowAdCallback(activity));
    }
    @Override
    public final void G(b4.j_2 adError) {
        // Iklan gagal dimuat: bersihkan referensi dan muat ulang selama penghitung masih <= 3
        AdLoader.Companion companion = AdLoader.Companion;
        AdLoader.interstitialAd = null;
        // Retries only while the shared attempt counter is 3 or less. This callback never changes
        // the counter, so the limit depends on loadAd increasing it.
        if (AdLoader.loadAttempts <= 3) {
            companion.loadAd(activity);
        }
    }
}
