// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener,
// which is not served from any registry here.
package com.google.android.gms.ads;

/** Receives banner ad load events; every method does nothing by default. */
public abstract class AdListener {

    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }

    /**
     * Called when an ad failed to load.
     *
     * @param loadAdError the reason
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
