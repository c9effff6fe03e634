/*
 * Tests how AdManager decides on an interstitial from SplashActivity's static counter and its own
 * static cached ad, and checks the order of InterstitialAd.load's argument checks. setUp resets
 * the statics and launches the splash, and tearDown destroys it. show wraps showInterstitial with
 * a callback that increments closed, so a test can tell whether the next step ran at once (closed
 * grows) or waits on an ad. FakeAd puts a known object in the cache and records which activity it
 * was shown on.
 */
package com.melvetra.latestmehndidesigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import ads.AdManager;
import ads.interstitial.InterstitialAd;
import ads.interstitial.InterstitialAdLoadCallback;
import ads.interstitial.LoadAdTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.melvetra.latestmehndidesigns.activities.CategoriesActivity;
import com.melvetra.latestmehndidesigns.activities.SplashActivity;
import kotlin.Unit;

/** Start on the splash -> interstitial -> categories; InterstitialAd.load rules. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ActivityController<Activity> controller;
    private Activity splash;
    /**
     * Counts how many times the callback passed by show ran.
     */
    private int closed;

    @Before
    public void setUp() throws Exception {
        LaunchTest.resetAdState();
        controller = LaunchTest.launch();
        splash = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(AdManager ads) {
        // A Kotlin function type expects Unit back, so the lambda returns Unit.INSTANCE.
        ads.showInterstitial(() -> { closed++; return Unit.INSTANCE; });
    }

    /** A cached ad that records its show() and does nothing else. */
    private static class FakeAd extends InterstitialAd {
        Activity shownOn;
        public FullScreenContentCallback getFullScreenContentCallback() { return null; }
        public void setFullScreenContentCallback(FullScreenContentCallback c) { }
        /**
         * Only records the activity; it never closes itself, so showing it leaves closed
         * unchanged.
         */
        public void show(Activity a) { shownOn = a; }
        public void setImmersiveMode(boolean b) { }
    }

    @Test
    public void startShowsInterstitialThenOpensCategories() {
        // Start is visible only after the 5 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.findViewById(R.id.start).performClick());
        assertEquals(1, SplashActivity.Companion.getCounter());
        idle();
        // The flag is set while the ad runs, and Categories has not started yet.
        assertTrue(SplashActivity.Companion.isTimedOut());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // One second later the ad has closed: the flag is cleared, Categories starts and the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(SplashActivity.Companion.isTimedOut());
        assertEquals(CategoriesActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The shown ad left the cache: counter even again, nothing to show, straight on.
        SplashActivity.Companion.setCounter(2);
        // Counter 2 is even, but the cache is empty, so the callback runs at once and closed goes
        // from 0 to 1.
        show(new AdManager(splash));
        assertEquals(1, closed);
    }

    @Test
    public void counterParityAndCache() {
        AdManager ads = new AdManager(splash);
        // The splash's own load is allowed to finish, then cleared so the test starts with an
        // empty cache.
        idle(); // the splash's own load is cached
        AdManager.Companion.setInterstitialAd(null);

        show(ads); // counter 0, no ad: straight on
        assertEquals(1, closed);
        show(ads); // counter 1: straight on, and a new load starts
        assertEquals(2, closed);
        // Each show advances the counter: 0, 1, then 2.
        assertEquals(2, SplashActivity.Companion.getCounter());
        idle();
        show(ads); // counter 2 with the loaded ad: it shows, nothing runs yet
        assertEquals(2, closed);
        assertEquals(3, SplashActivity.Companion.getCounter());
        idle(); // shown: the cache is emptied

        FakeAd cached = new FakeAd();
        AdManager.Companion.setInterstitialAd(cached);
        ads.loadInterstitial(); // an ad is cached: no second load replaces it
        idle();
        SplashActivity.Companion.setCounter(0);
        show(ads);
        // The cached FakeAd is shown on the splash at counter 0, and since it never closes, closed
        // stays at 2.
        assertSame(splash, cached.shownOn);
        assertEquals(2, closed);
    }

    @Test
    public void failedLoadLeavesCacheEmptyAndLoadTaskLoads() {
        AdManager.Companion.setInterstitialAd(new FakeAd());
        // A FakeAd is cached first; the straight-on show below proves this load left the cache
        // empty.
        InterstitialAd.load(splash, "", new AdRequest.Builder().build(), new AdManager.AdLoadCallback());
        idle();
        AdManager ads = new AdManager(splash);
        show(ads); // counter 0, cache empty: straight on
        assertEquals(1, closed);

        SplashActivity.Companion.setCounter(0);
        // Counter back to 0 so the next show is even; the task's load completes on idle and its ad
        // is cached, so show displays it and closed stays 1.
        new LoadAdTask(splash, "id", new AdRequest.Builder().build(), new AdManager.AdLoadCallback()).run();
        idle();
        show(ads); // the task's ad is cached and shows
        assertEquals(1, closed);
    }

    private static String failure(Context c, String id, AdRequest r, InterstitialAdLoadCallback cb)
            throws Exception {
        // Starts as "none", so a load that throws nothing still returns a value.
        AtomicReference<String> msg = new AtomicReference<>("none");
        // A separate thread so the main-thread check can fail; a RuntimeException message is
        // captured instead of failing the test.
        Thread t = new Thread(() -> {
            try {
                InterstitialAd.load(c, id, r, cb);
            } catch (RuntimeException e) {
                msg.set(e.getMessage());
            }
        });
        t.start();
        // Joins so the message is read only after the thread has finished.
        t.join();
        return msg.get();
    }

    @Test
    public void loadChecksArgumentsThenThread() throws Exception {
        AdRequest r = new AdRequest.Builder().build();
        InterstitialAdLoadCallback cb = new InterstitialAdLoadCallback() { };
        // Each call fixes one more argument, so the message moves to the next check: context, ad
        // unit id, request, callback, and last the thread.
        assertEquals("Context cannot be null.", failure(null, null, null, null));
        assertEquals("AdUnitId cannot be null.", failure(splash, null, null, null));
        assertEquals("AdRequest cannot be null.", failure(splash, "id", null, null));
        assertEquals("LoadCallback cannot be null.", failure(splash, "id", r, null));
        assertEquals("#008 Must be called on the main UI thread.", failure(splash, "id", r, cb));
    }
}
