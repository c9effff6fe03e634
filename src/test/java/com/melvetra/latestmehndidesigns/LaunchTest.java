/*
 * Checks the launch path: App is the application, it has at least one process lifecycle observer,
 * and the manifest's launcher intent opens the splash. The splash shows a loading bar and banner
 * at once and switches to Start after 5 s. The static helpers launch and resetAdState are used by
 * the other test classes too, which call resetAdState before each test because static app state
 * lives on across tests in one sandbox.
 */
package com.melvetra.latestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.google.android.gms.ads.AdView;
import com.melvetra.latestmehndidesigns.activities.SplashActivity;

import ads.AdManager;

/** The launcher starts the splash under App; banner, interstitial and the 5 s wait. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Builds the activity that the manifest's launcher intent names. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so tests follow whichever activity it
        // names; Class.forName loads that class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Resets what the app keeps static across screens, and so across tests in one sandbox. */
    static void resetAdState() {
        // Counter 0 (even), not timed out and no cached interstitial: the starting point every ad
        // test assumes.
        SplashActivity.Companion.setCounter(0);
        SplashActivity.Companion.setTimedOut(false);
        AdManager.Companion.setInterstitialAd(null);
    }

    @Test
    public void launcherShowsSplashThenStartAfterFiveSeconds() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // At least one observer is already on the process lifecycle by the time the app has
        // started.
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);

        Activity splash = launch().get();
        View start = splash.findViewById(R.id.start);
        View loading = splash.findViewById(R.id.loading);
        View adLabel = splash.findViewById(R.id.ad_label);
        FrameLayout banner = splash.findViewById(R.id.adaptive_banner_container);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(start.getVisibility() != View.VISIBLE);
        // Straight after setup the AdView is the container's first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        shadowOf(Looper.getMainLooper()).idle();
        // Once posted tasks run, the ad label is gone.
        assertEquals(View.GONE, adLabel.getVisibility());

        // After 5 s of looper time the loading bar is gone and Start is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
    }
}
