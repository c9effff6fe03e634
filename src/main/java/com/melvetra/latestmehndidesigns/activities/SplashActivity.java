/*
 * Splash screen that creates an AdManager in onCreate to load an interstitial and fill the banner
 * container, then arms a five-second timer on a Handler. When the timer fires, the start button
 * replaces the loading view, and tapping it passes NavigateToCategories to the AdManager's
 * interstitial call. onDestroy cancels the pending timer. The static counter and timedOut flags
 * are shared by all instances through Companion, and AppOpenManager reads timedOut to decide
 * whether to show its ad.
 */
package com.melvetra.latestmehndidesigns.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melvetra.latestmehndidesigns.R;

import ads.AdManager;

import databinding.ActivitySplashBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
    private static int counter = 0;
    private static boolean timedOut = false;

    private AdManager adLoader;

    private ActivitySplashBinding binding;
    private Handler handler;

    private Runnable timeoutRunnable;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final int getCounter() {
            return SplashActivity.counter;
        }

        public final void setCounter(int counter) {
            SplashActivity.counter = counter;
        }

        public final boolean isTimedOut() {
            return SplashActivity.timedOut;
        }

        public final void setTimedOut(boolean timedOut) {
            SplashActivity.timedOut = timedOut;
        }
    }

    // After five seconds the loading view is replaced by the start button.
    private final void scheduleTimeout() {
        Looper myLooper = Looper.myLooper();
        // onCreate runs on the main thread, which has a looper, so this check passes there; on a
        // thread without one it throws.
        Intrinsics.checkNotNull(myLooper);
        this.handler = new Handler(myLooper);
        this.timeoutRunnable = () -> onTimeout(this);
        this.handler.postDelayed(this.timeoutRunnable, 5000);
        this.binding.start.setOnClickListener(view -> onStartClicked(this, view));
    }

    private static final void onTimeout(SplashActivity splashActivity) {
        // The handler runs on the current looper, so when that is the main thread runOnUiThread
        // runs the update at once instead of posting it again.
        splashActivity.runOnUiThread(() -> showStartButton(splashActivity));
    }

    private static final void showStartButton(SplashActivity splashActivity) {
        // GONE, not INVISIBLE, so the loading view gives up its layout space.
        splashActivity.binding.loading.setVisibility(View.GONE);
        splashActivity.binding.start.setVisibility(View.VISIBLE);
    }

    private static final void onStartClicked(SplashActivity splashActivity, View view) {
        // adLoader is assigned in onCreate before scheduleTimeout attaches this listener, so it is
        // set by the time a click arrives.
        splashActivity.adLoader.showInterstitial(new NavigateToCategories(splashActivity));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.adLoader = new AdManager(this);
        this.adLoader.loadInterstitial();
        this.adLoader.showAdaptiveBanner(this, this.binding.adaptiveBannerContainer,
                getString(R.string.banner_id), this.binding.adLabel);
        scheduleTimeout();
    }

    protected void onDestroy() {
        // Both fields are set by scheduleTimeout in onCreate; if either is missing, a Kotlin
        // UninitializedPropertyAccessException is thrown before super.onDestroy.
        if (this.handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
        }
        if (this.timeoutRunnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        }
        // Dropping the pending timer keeps it from touching this activity's views after
        // destruction, for example when the user leaves within the five seconds.
        this.handler.removeCallbacks(this.timeoutRunnable);
        super.onDestroy();
    }
}
