// Stand-in for the Google Mobile Ads SDK internal class com.google.android.gms.internal.ads.w80
// (the interstitial loader), which is not served from any registry here.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.AdRequest;

/** Loads an interstitial ad for one ad unit. */
public final class w80 {

    private final String adUnitId;

    /**
     * Creates a loader.
     *
     * @param context a context
     * @param adUnitId the ad unit id
     */
    public w80(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad. Later on the main looper the callback gets a failure if the ad unit id is null
     * or empty, else a new {@link LoadedInterstitialAd}.
     *
     * @param request the request
     * @param callback the load callback
     */
    public void f(AdRequest request, InterstitialAdLoadCallback callback) {
        LoadAnswer.later(
                adUnitId,
                () -> callback.onAdLoaded(new LoadedInterstitialAd(adUnitId)),
                callback::onAdFailedToLoad);
    }
}
