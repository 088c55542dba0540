// Stand-in for Google Mobile Ads (not served by any registry): the status handed to the
// initialisation listener. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
