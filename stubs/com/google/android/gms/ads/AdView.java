// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdView,
// which is not served from any registry here.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.LoadAnswer;

/** A banner ad view. */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    /**
     * Creates a banner view.
     *
     * @param context a context
     */
    public AdView(Context context) {
        super(context);
    }

    /** @return the ad unit id, or null if unset */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** @param adUnitId the ad unit id */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** @param adSize the ad size */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** @return the listener, or null if unset */
    public AdListener getAdListener() {
        return adListener;
    }

    /** @param adListener the listener; may be null */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an ad. The answer comes later on the main looper: a failure if the ad unit id
     * (read now) is null or empty, else a success. It goes to the listener set at that time.
     *
     * @param adRequest the request
     */
    public void loadAd(AdRequest adRequest) {
        // The SDK throws IllegalStateException if the size or unit id is unset; this stub posts a
        // failure instead.
        LoadAnswer.later(
                adUnitId,
                () -> {
                    AdListener listener = adListener;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                },
                error -> {
                    AdListener listener = adListener;
                    if (listener != null) {
                        listener.onAdFailedToLoad(error);
                    }
                });
    }
}
