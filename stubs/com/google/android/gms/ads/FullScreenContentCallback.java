// Stand-in for the Google Mobile Ads SDK class
// com.google.android.gms.ads.FullScreenContentCallback, which is not served from any registry
// here.
package com.google.android.gms.ads;

/** Receives full-screen ad events; every method does nothing by default. */
public abstract class FullScreenContentCallback {

    /** Called when the ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /**
     * Called when the ad could not be shown.
     *
     * @param adError the reason
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** Called when the ad is on screen. */
    public void onAdShowedFullScreenContent() {
    }
}
