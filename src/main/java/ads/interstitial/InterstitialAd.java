package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.cn0;
import com.google.android.gms.internal.ads.j10;
import com.google.android.gms.internal.ads.uz;
import com.google.android.gms.internal.ads.w80;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.common.internal.Preconditions;

import z2.w_2;

/** Interstitial ad resource class. */
public abstract class InterstitialAd {

    /**
     * Load an ad.
     *
     * @param context A context.
     * @param adUnitId The ad unit ID.
     * @param adRequest The request used to load the ad.
     * @param adLoadCallback A callback for ad loading events.
     */
    public static void load(
            final Context context,
            final String adUnitId,
            final AdRequest adRequest,
            final InterstitialAdLoadCallback adLoadCallback) {
        // All four arguments are required and checked before the thread check, so a null fails
        // first with its own message.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(adLoadCallback, "LoadCallback cannot be null.");
        // Both load paths below start only after this main-thread check passes.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        // Called before the flags below are read, one of which is looked up through uz.n9.
        uz.c(context);
        // When both flags are enabled, the load runs on the executor instead of the calling thread.
        if (((Boolean) j10.i.e()).booleanValue() && ((Boolean) w_2.c().b(uz.n9)).booleanValue()) {
            // On the executor path, an IllegalStateException from the load is caught in LoadAdTask
            // rather than thrown to the caller. The return keeps the load from also starting on
            // this thread.
            cn0.b.execute(new LoadAdTask(context, adUnitId, adRequest, adLoadCallback));
            return;
        }
        // On this path, exceptions from the load reach the caller of load directly.
        new w80(context, adUnitId).f(adRequest.a(), adLoadCallback);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    /**
     * Set the full screen content callback for this ad.
     *
     * @param fullScreenContentCallback The callback.
     */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    /**
     * Show an interstitial ad.
     *
     * @param activity An activity context.
     */
    public abstract void show(Activity activity);

    /**
     * Set the immersive mode for showing this ad.
     *
     * @param immersiveModeEnabled Whether immersive mode is enabled.
     */
    public abstract void setImmersiveMode(boolean immersiveModeEnabled);
}
