// Stand-in for the Meta Audience Network SDK class com.facebook.ads.InterstitialAdListener,
// which is not served from any registry here.
package com.facebook.ads;

/** Receives interstitial ad events. */
public interface InterstitialAdListener {

    /** @param ad the ad now on screen */
    void onInterstitialDisplayed(Ad ad);

    /** @param ad the ad that was dismissed */
    void onInterstitialDismissed(Ad ad);

    /**
     * @param ad the ad that failed
     * @param adError the reason
     */
    void onError(Ad ad, AdError adError);

    /** @param ad the ad that loaded */
    void onAdLoaded(Ad ad);

    /** @param ad the ad that was clicked */
    void onAdClicked(Ad ad);

    /** @param ad the ad whose impression was logged */
    void onLoggingImpression(Ad ad);
}
