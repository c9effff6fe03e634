/*
 * Drives the app to the background and back with Robolectric activity controllers, then checks the
 * app-open manager's loading dialog, its show timing and the reload that follows by reading the
 * manager's private appOpenAd and loadTime fields through reflection. setUp clears the app's
 * static state, finds the manager among the application's activity lifecycle callbacks, drops
 * every other observer from the process lifecycle registry and creates the manifest's providers.
 * Each test runs startThenBackground before bringBack. tearDown then stops whichever controllers
 * the test left in the top and splash fields.
 */
package com.melvetra.latestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.melvetra.latestmehndidesigns.activities.CategoriesActivity;
import com.melvetra.latestmehndidesigns.activities.SplashActivity;
import com.melvetra.latestmehndidesigns.utilities.AppOpenManager;

/** The app-open ad when the app comes back to the foreground (ProcessLifecycleOwner ON_START). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /**
     * top is the controller in front; it is the same object as splash when the test stays on the
     * splash, or after a test reassigns splash.
     */
    private ActivityController<?> splash;
    private ActivityController<?> top;
    private AppOpenManager manager;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        LaunchTest.resetAdState();
        // Static, so a value left by an earlier test would carry over; every test starts with it
        // false.
        ReflectionHelpers.setStaticField(AppOpenManager.class, "isShowingAd", false);
        Application app = RuntimeEnvironment.getApplication();
        // The manager registers itself as activity lifecycle callbacks on the application, so it
        // is found by scanning that private list; if none matches, manager stays null and ad()
        // cannot read it.
        for (Object c : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (c instanceof AppOpenManager) manager = (AppOpenManager) c;
        }
        // One process, one App: earlier tests' managers leave the shared ProcessLifecycleOwner.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stale observers are collected first and removed afterwards, so the registry's map is not
        // changed while it is being iterated.
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> e : (Iterable<Map.Entry<LifecycleObserver, ?>>) ReflectionHelpers.getField(registry, "mObserverMap")) {
            if (e.getKey() != manager) stale.add(e.getKey());
        }
        stale.forEach(registry::removeObserver);
        // The host's part, which Robolectric leaves out: it creates the manifest's providers.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        }
    }

    @After
    public void tearDown() {
        // The pause-stop-destroy chain expects top to be resumed; tests that leave it stopped
        // bring it back first.
        top.pause().stop().destroy();
        // When splash and top are one controller it is destroyed only once.
        if (splash != top) splash.destroy();
        // Lets delayed tasks still posted by the test run out before the next test begins.
        idle(1000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tests keep the returned object and compare identity afterwards: the same object means the ad
     * was kept, a different non-null one means it was reloaded.
     */
    private Object ad() {
        return ReflectionHelpers.getField(manager, "appOpenAd");
    }

    /** The app starts, Categories comes in front (unless onSplash), the app goes to the background. */
    private void startThenBackground(boolean onSplash) throws Exception {
        // Both fields start on the launched splash; it stays in front when onSplash is true.
        top = splash = LaunchTest.launch();
        if (!onSplash) {
            // Pause splash, set up Categories, then stop splash: the same order Android uses when
            // one activity opens over another.
            splash.pause();
            top = Robolectric.buildActivity(CategoriesActivity.class).setup();
            splash.stop();
        }
        top.pause().stop();
        // Tests read ad() right after this and expect it to be set.
        idle(1000);
    }

    /** Brings the app back; returns the dialog showing, or null. */
    private Dialog bringBack() {
        // Restarting and resuming the front activity moves the process back to started, which is
        // what triggers the manager.
        top.restart().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that has already closed, so only one that is still
        // showing counts; null means no dialog is up.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void foregroundShowsDialogThenAdThenReloads() throws Exception {
        startThenBackground(false);
        Object ad = ad();
        assertNotNull(ad);
        Dialog dialog = bringBack();
        TextView text = dialog.findViewById(R.id.loadingTxt);
        // The ad shows 500 ms after the dialog; the stand-in dismisses it 1000 ms later.
        idle(1499);
        assertEquals("Loading...", text.getText().toString());
        idle(1);
        assertEquals("Loading Content...", text.getText().toString());
        idle(499);
        assertTrue(dialog.isShowing());
        idle(1);
        assertFalse(dialog.isShowing());
        assertNotNull(ad());
        // After the ad closes, the manager holds a new ad object rather than the one it showed.
        assertNotSame(ad, ad());
    }

    @Test
    public void leavingBeforeTheShowClosesTheDialogAndReloads() throws Exception {
        startThenBackground(false);
        Object ad = ad();
        Dialog dialog = bringBack();
        // The app goes back to the background before the 500 ms show delay ends; idling 500 ms
        // then reaches the moment the show would have run.
        top.pause().stop();
        idle(500);
        assertFalse(dialog.isShowing());
        assertNotNull(ad());
        assertNotSame(ad, ad());
        // Brought to the front again so tearDown's pause-stop-destroy starts from a resumed
        // activity.
        top.restart().resume();
    }

    @Test
    public void anotherActivityDestroyedBeforeTheShowDoesNotStopIt() throws Exception {
        startThenBackground(false);
        Dialog dialog = bringBack();
        // Destroying a different activity while the show is pending; pointing splash at top keeps
        // tearDown from destroying it a second time.
        splash.destroy();
        splash = top;
        idle(1500);
        // At 1500 ms the text has changed, so the pending show went ahead.
        assertEquals("Loading Content...", ((TextView) dialog.findViewById(R.id.loadingTxt)).getText().toString());
    }

    @Test
    public void nothingShowsOnTheSplash() throws Exception {
        startThenBackground(true);
        Object ad = ad();
        // Coming back while the splash is in front shows no dialog.
        assertNull(bringBack());
        idle(0);
        // idle(0) runs posted tasks; getting the same object back means no show and no reload
        // happened.
        assertSame(ad, ad());
    }

    @Test
    public void nothingShowsWhileSplashTimedOut() throws Exception {
        startThenBackground(false);
        // Sets the same flag that Start on the splash sets while its interstitial runs.
        SplashActivity.Companion.setTimedOut(true);
        assertNull(bringBack());
    }

    @Test
    public void adOlderThanFourHoursIsNotShownButReplaced() throws Exception {
        startThenBackground(false);
        Object ad = ad();
        // new Date() is the real clock, which Robolectric does not move: age the ad by 4 h instead.
        long loadTime = ReflectionHelpers.getField(manager, "loadTime");
        // Subtracts 4 × 60 × 60 × 1000 = 14,400,000 ms; the real clock has moved on a little since
        // the load, so the age is just over four hours.
        ReflectionHelpers.setField(manager, "loadTime", loadTime - 4 * 60 * 60 * 1000L);
        assertNull(bringBack());
        idle(0);
        assertNotNull(ad());
        // The stale ad is replaced by a new object instead of being shown.
        assertNotSame(ad, ad());
    }
}
