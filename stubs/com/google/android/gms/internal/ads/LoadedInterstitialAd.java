// Helper of the Google Mobile Ads SDK stand-ins (not an SDK class; the SDK itself is not
// served from any registry here): the interstitial that the stand-in loader w80 hands out.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.FullScreenContentCallback;

/** A loaded interstitial ad. */
public final class LoadedInterstitialAd extends InterstitialAd {

    private final String adUnitId;
    private volatile FullScreenContentCallback fullScreenContentCallback;
    private boolean immersiveMode;

    /**
     * Creates a loaded ad.
     *
     * @param adUnitId the ad unit id it was loaded for
     */
    public LoadedInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Shows the ad; see {@link FullScreenShow#show}. */
    @Override
    public void show(Activity activity) {
        FullScreenShow.show(this::getFullScreenContentCallback);
    }

    @Override
    public void setImmersiveMode(boolean immersiveModeEnabled) {
        this.immersiveMode = immersiveModeEnabled;
    }

    @Override
    public String toString() {
        return "LoadedInterstitialAd{adUnitId=" + adUnitId + ", immersiveMode=" + immersiveMode + "}";
    }
}
