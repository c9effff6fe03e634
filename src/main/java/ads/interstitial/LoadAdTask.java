package ads.interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.mg0;
import com.google.android.gms.internal.ads.w80;

import com.google.android.gms.ads.AdRequest;

/** A runnable that loads an interstitial ad and reports load failures. */
public final class LoadAdTask implements Runnable {
    /**
     * All fields are final and set once in the constructor, so run() on the executor sees the
     * values given to InterstitialAd.load.
     */
    public final Context context;
    public final AdRequest adRequest;
    public final InterstitialAdLoadCallback callback;
    public final String adUnitId;

    /**
     * Creates a new instance of {@link LoadAdTask}.
     *
     * @param context A context.
     * @param adUnitId The ad unit ID.
     * @param adRequest The request used to load the ad.
     * @param callback A callback for interstitial ad load events.
     */
    public LoadAdTask(
            Context context,
            String adUnitId,
            AdRequest adRequest,
            InterstitialAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // This is the same load call as the synchronous path in InterstitialAd.load.
            new w80(context, adUnitId).f(adRequest.a(), callback);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; it goes to mg0 under the tag
            // "InterstitialAd.load" and the callback is not told. Other exceptions reach the
            // executor.
            mg0.c(context).a(e, "InterstitialAd.load");
        }
    }
}
