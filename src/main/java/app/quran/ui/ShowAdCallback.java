package app.quran.ui;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

// Callback tampilkan iklan interstitial: handle dismiss dan gagal show
public final class ShowAdCallback extends androidx.activity.result.c_2 {
    public final Activity activity;
    public ShowAdCallback(Activity context) {
        super();
        this.activity = context;
    }
    @Override
    public final void F() {
        // Iklan ditutup oleh user: panggil callback dismiss lalu muat iklan berikutnya
        AdLoader.Companion companion = AdLoader.Companion;
        // The close listener is optional and shared. It is notified before the next ad starts
        // loading, so callers resume their flow immediately.
        AdLoader.Companion.AdCloseListener listener = AdLoader.closeListener;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            listener.onAdClosed();
        }
        companion.loadAd(activity);
    }
    @Override
    public final void H(b4.a_2 adError) {
        // Gagal menampilkan iklan: panggil callback dismiss dan bersihkan referensi iklan
        AdLoader.Companion.AdCloseListener listener = AdLoader.closeListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader.interstitialAd = null;
    }
    @Override
    public final void J() {
        // Bersihkan referensi iklan global
        AdLoader.interstitialAd = null;
    }
}
