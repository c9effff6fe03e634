package com.melvetra.latestmehndidesigns.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetra.latestmehndidesigns.R;

import ads.AdManager;

import databinding.ActivitySplashBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
    private static int counter = 0;
    /**
     * This flag is static and outlives the activity. AppOpenManager reads it and shows no app open
     * ad while it is true.
     */
    private static boolean timedOut = false;

    /**
     * Assigned in onCreate before scheduleTimeout wires the start button that uses it.
     */
    private AdManager adLoader;

    private ActivitySplashBinding binding;
    private Handler handler;

    private Runnable timeoutRunnable;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getCounter() {
            return SplashActivity.counter;
        }

        public final void setCounter(int i) {
            SplashActivity.counter = i;
        }

        public final boolean isTimedOut() {
            return SplashActivity.timedOut;
        }

        public final void setTimedOut(boolean z) {
            SplashActivity.timedOut = z;
        }
    }

    // After five seconds the loading view is replaced by the start button.
    private final void scheduleTimeout() {
        // The handler is bound to the calling thread's looper, which is the main looper because
        // this is called from onCreate. checkNotNull fails on a thread without a looper.
        Looper myLooper = Looper.myLooper();
        Intrinsics.checkNotNull(myLooper);
        this.handler = new Handler(myLooper);
        this.timeoutRunnable = () -> onTimeout(this);
        Handler handler2 = this.handler;
        ActivitySplashBinding activitySplashBinding2 = null;
        if (handler2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            handler2 = null;
        }
        Runnable runnable2 = this.timeoutRunnable;
        if (runnable2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
            runnable2 = null;
        }
        // If the activity is destroyed within the 5000 ms, onDestroy removes this runnable so it
        // never touches binding.
        handler2.postDelayed(runnable2, 5000);
        ActivitySplashBinding activitySplashBinding = this.binding;
        if (activitySplashBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activitySplashBinding2 = activitySplashBinding;
        }
        // The button is wired now, and adLoader is already set by onCreate when the click arrives.
        activitySplashBinding2.start.setOnClickListener(view -> onStartClicked(this, view));
    }

    private static final void onTimeout(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        // The handler already runs on the main looper, so runOnUiThread runs the swap immediately
        // instead of reposting it.
        splashActivity.runOnUiThread(() -> showStartButton(splashActivity));
    }

    private static final void showStartButton(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        ActivitySplashBinding activitySplashBinding = splashActivity.binding;
        ActivitySplashBinding activitySplashBinding2 = null;
        if (activitySplashBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySplashBinding = null;
        }
        View view = activitySplashBinding.loading;
        Intrinsics.checkNotNullExpressionValue(view, "binding.loading");
        // 8 is View.GONE, so the loading view gives up its layout space.
        view.setVisibility(8);
        ActivitySplashBinding activitySplashBinding3 = splashActivity.binding;
        if (activitySplashBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activitySplashBinding2 = activitySplashBinding3;
        }
        View view2 = activitySplashBinding2.start;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.start");
        // 0 is View.VISIBLE.
        view2.setVisibility(0);
    }

    private static final void onStartClicked(SplashActivity splashActivity, View view) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        AdManager adManager = splashActivity.adLoader;
        Intrinsics.checkNotNull(adManager);
        // Navigation and finish happen only when AdManager invokes this callback. Until then the
        // splash stays open.
        adManager.showInterstitial(new NavigateToCategories(splashActivity));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivitySplashBinding inflate = ActivitySplashBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        ActivitySplashBinding activitySplashBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        setContentView(root);
        AdManager adManager = new AdManager(this);
        this.adLoader = adManager;
        Intrinsics.checkNotNull(adManager);
        // The interstitial starts loading here, so it loads during the five-second wait.
        adManager.loadInterstitial();
        AdManager adManager2 = this.adLoader;
        if (adManager2 != null) {
            ActivitySplashBinding activitySplashBinding2 = this.binding;
            if (activitySplashBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activitySplashBinding2 = null;
            }
            FrameLayout frameLayout = activitySplashBinding2.adaptiveBannerContainer;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.adaptiveBannerContainer");
            String string = getString(R.string.banner_id);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.banner_id)");
            ActivitySplashBinding activitySplashBinding3 = this.binding;
            if (activitySplashBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                activitySplashBinding = activitySplashBinding3;
            }
            adManager2.showAdaptiveBanner(this, frameLayout, string, activitySplashBinding.adLabel);
        }
        // This must come after the binding is set and the content view attached, because
        // scheduleTimeout reads binding.start.
        scheduleTimeout();
    }

    protected void onDestroy() {
        // handler and timeoutRunnable are set only in scheduleTimeout. If onCreate stopped before
        // it, these checks throw.
        Handler handler2 = this.handler;
        Runnable runnable = null;
        if (handler2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            handler2 = null;
        }
        Runnable runnable2 = this.timeoutRunnable;
        if (runnable2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("runnable");
        } else {
            runnable = runnable2;
        }
        // Removing the pending timeout keeps showStartButton from running on a destroyed activity.
        handler2.removeCallbacks(runnable);
        super.onDestroy();
    }
}
