// Stand-in for the Meta Audience Network SDK class com.facebook.ads.InterstitialAd,
// which is not served from any registry here.
package com.facebook.ads;

import android.content.Context;

/** An interstitial ad; this stand-in never fetches an ad, so nothing is ever shown. */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    /**
     * Creates an interstitial ad.
     *
     * @param context a context
     * @param placementId the placement id
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** @param adListener the listener; may be null */
    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Requests an ad; does nothing in this stand-in, so the listener is never called. */
    public void loadAd() {
    }

    /**
     * Shows the loaded ad.
     *
     * @return false, since no ad is ever loaded
     */
    public boolean show() {
        return false;
    }

    /** Releases the ad; drops the listener. */
    public void destroy() {
        adListener = null;
    }
}
