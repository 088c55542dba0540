// Stand-in for Google Mobile Ads (not served by any registry): the ad request the app builds once
// and hands to every load. It carries nothing; loads are answered locally.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
