// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.appopen.AppOpenAd,
// which is not served from any registry here.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.Foreground;
import com.google.android.gms.internal.ads.FullScreenShow;
import com.google.android.gms.internal.ads.LoadAnswer;

/** An app open ad. */
public final class AppOpenAd {

    /** The SDK's show error code when the app is not in the foreground. */
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private final String adUnitId;
    private volatile FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads an ad, watching the app's activities from then on. Later on the main looper the
     * callback gets a failure if the ad unit id is null or empty, else a new ad.
     *
     * @param context a context
     * @param adUnitId the ad unit id
     * @param adRequest the request
     * @param loadCallback the load callback
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            AppOpenAdLoadCallback loadCallback) {
        // The SDK throws on a null context, id or request, or off the main thread; this stub
        // checks none.
        Foreground.watch(context);
        LoadAnswer.later(
                adUnitId,
                () -> loadCallback.onAdLoaded(new AppOpenAd(adUnitId)),
                loadCallback::onAdFailedToLoad);
    }

    /** @return the content callback, or null if unset */
    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    /** @param fullScreenContentCallback the content callback; may be null */
    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Shows the ad; see {@link FullScreenShow#show}. With no activity of the app started, the
     * content callback is told on the main looper that the show failed.
     *
     * @param activity the activity to show over
     */
    public void show(Activity activity) {
        if (Foreground.has()) {
            FullScreenShow.show(this::getFullScreenContentCallback);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(
                        ERROR_CODE_APP_NOT_FOREGROUND, "The app must be in the foreground."));
            }
        });
    }

    @Override
    public String toString() {
        return "AppOpenAd{adUnitId=" + adUnitId + "}";
    }

    /** Receives app open ad load events; every method does nothing by default. */
    public abstract static class AppOpenAdLoadCallback {

        /**
         * Called when an ad has loaded.
         *
         * @param appOpenAd the loaded ad
         */
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        /**
         * Called when an ad failed to load.
         *
         * @param loadAdError the reason
         */
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
