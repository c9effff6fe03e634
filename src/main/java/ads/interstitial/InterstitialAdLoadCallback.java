package ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Receives the result of {@link InterstitialAd#load}. */
public abstract class InterstitialAdLoadCallback {

    /**
     * Called when an ad has loaded.
     *
     * @param interstitialAd The loaded ad.
     */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    /**
     * Called when the ad failed to load.
     *
     * @param loadAdError Why it failed.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
