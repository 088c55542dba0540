// Stand-in for Google Mobile Ads (not served by any registry): a plain, empty banner view. Nothing
// goes over the network: a load is answered on the main thread, as the SDK answers later, with
// "loaded", or with an invalid-request error when no ad unit id is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) {
                return;
            }
            // The SDK throws IllegalStateException on an unset ad unit id or size; here an unset
            // id fails the load and size goes unchecked.
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", ERROR_DOMAIN));
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    // Nothing refreshes here, so pausing and resuming have nothing to stop or restart.
    public void pause() {
    }

    public void resume() {
    }
}
