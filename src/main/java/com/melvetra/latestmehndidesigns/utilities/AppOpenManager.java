/*
 * Loads and shows an app-open ad, holding at most one loaded ad and the time it arrived. Activity
 * callbacks track the foreground activity, and process ON_START, plus one direct call from
 * App.onCreate, triggers an attempt to show. When an ad is fresh, none is on screen and the splash
 * flag is unset, a non-cancellable full-screen loading dialog appears and the ad follows 500 ms
 * later. Otherwise a new load is requested. After the ad is dismissed or fails to show, it is
 * dropped, the next load starts and the dialog closes.
 */
package com.melvetra.latestmehndidesigns.utilities;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melvetra.latestmehndidesigns.App;
import com.melvetra.latestmehndidesigns.R;
import com.melvetra.latestmehndidesigns.activities.SplashActivity;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; set when the ad appears and cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd;
    /**
     * Holds the last started or resumed activity. Its own destroy clears it, so it is null only
     * until another activity starts.
     */
    private Activity currentActivity;
    /**
     * Milliseconds since the epoch when appOpenAd was stored; read only while appOpenAd is
     * non-null.
     */
    private long loadTime;

    private final App myApplication;

    public AppOpenManager(App app) {
        Intrinsics.checkNotNullParameter(app, "myApplication");
        this.myApplication = app;
        // Registering in the constructor means activity tracking is active before App calls
        // onStart.
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // Skips the request while a fresh ad is held; an ad older than four hours counts as
        // absent, so a new one is requested and replaces it when it arrives.
        if (!isAdAvailable()) {
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    Intrinsics.checkNotNullParameter(appOpenAd, "ad");
                    AppOpenManager.this.appOpenAd = appOpenAd;
                    // Stamped at arrival, not at request, so the four-hour window starts when the
                    // ad is ready.
                    AppOpenManager.this.loadTime = new Date().getTime();
                    Log.d("ads", "AdMob App Open Ad Loaded Successfully");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                    // Nothing is retried here; the next start or dismissal calls loadAd again.
                    Log.d("ads", "AdMob App Open Ad Failed to Load: " + loadAdError);
                }
            };
            AppOpenAd.load(this.myApplication, this.myApplication.getString(R.string.app_open_ad_id), createAdRequest(), loadCallback);
        }
    }

    private final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // Runs on each process ON_START, that is when the app comes to the foreground, as well as
        // once from App.onCreate.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    private final boolean isAdAvailable() {
        return this.appOpenAd != null && wasLoadedRecently();
    }

    // A loaded ad is considered usable for four hours.
    private final boolean wasLoadedRecently() {
        // Example: an ad stored at time T is usable until T + 14,399,999 ms; at exactly T +
        // 14,400,000 the difference is no longer below the limit.
        return new Date().getTime() - this.loadTime < 14400000L;
    }

    private final void showAdIfAvailable() {
        Dialog dialog;
        if (!isShowingAd && !SplashActivity.Companion.isTimedOut() && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            if (this.currentActivity != null) {
                // An activity-based dialog is used when possible; the application context is the
                // fallback when no activity is tracked.
                dialog = new Dialog(this.currentActivity, android.R.style.Theme_Light);
            } else {
                dialog = new Dialog(App.Companion.getContext(), android.R.style.Theme_Light);
            }
            // Full-screen loading screen shown behind the ad.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be cancelled with Back. It is dismissed from
            // onAdDismissedFullScreenContent.
            dialog.setCancelable(false);
            View wrap = LayoutInflater.from(App.Companion.getContext()).inflate(R.layout.app_open_ad_bg_loading, null, false);
            dialog.setContentView(wrap);
            TextView loadingText = dialog.findViewById(R.id.loadingTxt);
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                // Any runtime exception from dismiss is printed and swallowed, so the rest of the
                // callback still runs.
                private static void dismissDialog(Dialog dialogToDismiss) {
                    try {
                        dialogToDismiss.dismiss();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad first makes isAdAvailable false, so the loadAd call below
                    // actually requests a new ad.
                    AppOpenManager.this.appOpenAd = null;
                    isShowingAd = false;
                    AppOpenManager.this.loadAd();
                    loadingText.setText("Loading Content...");
                    // The 500 ms delay keeps the loading screen up briefly with its new text
                    // before it closes.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> dismissDialog(dialog), 500);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // As on dismissal, the ad is dropped, a new one is loaded and the loading
                    // screen is closed.
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    AppOpenManager.this.appOpenAd = null;
                    AppOpenManager.this.loadAd();
                    dismissDialog(dialog);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Set here rather than before show, so the flag covers only the time the ad is
                    // on screen.
                    isShowingAd = true;
                }
            };
            this.appOpenAd.setFullScreenContentCallback(contentCallback);
            // With the splash in front, nothing is shown and the ad stays loaded for a later
            // start.
            if (!(this.currentActivity instanceof SplashActivity)) {
                try {
                    dialog.show();
                    // The dialog goes up first and the ad 500 ms later, so the loading screen sits
                    // behind it.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> showLoadedAd(this), 500);
                } catch (RuntimeException e) {
                    // If the dialog cannot be shown, the ad shows at once without it. With no
                    // tracked activity it stays loaded for a later start.
                    if (this.currentActivity != null) {
                        this.appOpenAd.show(this.currentActivity);
                    }
                }
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    /**
     * Both fields are read when this runs, 500 ms later, so the activity may differ from the
     * dialog's. If the tracked activity was destroyed in the meantime, the ad stays loaded.
     */
    private static final void showLoadedAd(AppOpenManager appOpenManager) {
        AppOpenAd appOpenAd = appOpenManager.appOpenAd;
        Intrinsics.checkNotNull(appOpenAd);
        Activity activity = appOpenManager.currentActivity;
        if (activity != null) {
            appOpenAd.show(activity);
        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both start and resume record the activity, so the field follows whichever activity came
        // to the front last.
        this.currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    /**
     * The remaining callbacks only check their arguments; stop and pause leave currentActivity as
     * it is.
     */
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only the tracked activity's own destroy clears the reference.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }
}
