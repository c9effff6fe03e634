/*
 * Opens Categories or Grid with a type extra, clicks cards, drawer items and the toolbar menu, and
 * reads the intents each action starts to check where it leads. The static helpers are shared:
 * open builds a set-up activity, settle steps the drawer's slide frame by frame, openDrawer clicks
 * the toolbar toggle, select picks a drawer item through NavigationView's menu, and moreApps fires
 * the toolbar item. The app's static ad state lives on across tests in one sandbox, so reset
 * clears it before each test and card clicks start from counter 0 with no cached ad.
 */
package com.melvetra.latestmehndidesigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.melvetra.latestmehndidesigns.activities.CategoriesActivity;
import com.melvetra.latestmehndidesigns.activities.GridActivity;
import com.melvetra.latestmehndidesigns.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;


/** Category cards, the drawer and "more apps" on Categories and Grid. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Before
    public void reset() {
        LaunchTest.resetAdState();
    }

    static Activity open(Class<? extends Activity> c) {
        // Every activity opened here gets type "full"; Grid needs some type to choose a set.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("type", "full");
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent next(Activity a) {
        // Each call takes one intent off the queue, so repeated calls return successive intents
        // and null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Runs the drawer's slide: the host draws no frames, computeScroll stands in. */
    static DrawerLayout settle(Activity a) {
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        // 60 steps of 16 ms give about 960 ms of looper time; each computeScroll advances the
        // drawer's scroller the way a drawn frame would.
        for (int k = 0; k < 60; k++) {
            idle(16);
            d.computeScroll();
        }
        return d;
    }

    /** Opens the drawer with the toolbar's toggle, as a user does. */
    static DrawerLayout openDrawer(Activity a) {
        Toolbar t = a.findViewById(R.id.toolbar);
        // The toggle is the toolbar's ImageButton child; every ImageButton found is clicked.
        for (int k = 0; k < t.getChildCount(); k++) {
            if (t.getChildAt(k) instanceof ImageButton) t.getChildAt(k).performClick();
        }
        DrawerLayout d = settle(a);
        assertTrue(d.isDrawerOpen(Gravity.START));
        return d;
    }

    /** Selects a drawer item the way NavigationView delivers it. */
    static DrawerLayout select(Activity a, int id) {
        // The drawer is opened first, as it is when a user picks an item; settle then runs the
        // closing slide.
        openDrawer(a);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return settle(a);
    }

    /**
     * Fires the toolbar's action_settings item, the entry these tests treat as "more apps".
     */
    static void moreApps(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
    }

    @Test
    public void j3CardGoesThroughInterstitialToGrid() {
        Activity a = open(CategoriesActivity.class);
        // Creating Categories asks for the storage permission straight away.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        idle(0);
        // idle(0) runs the posted banner setup; the AdView ends up as the container's second
        // child.
        assertTrue(((FrameLayout) a.findViewById(R.id.adaptive_banner_container)).getChildAt(1) instanceof AdView);
        assertEquals(View.GONE, a.findViewById(R.id.loading_ad).getVisibility());

        // Start on the splash leaves the counter at 1, which is odd: the card below goes straight
        // on and starts a load, and the counter becomes 2.
        SplashActivity.Companion.setCounter(1); // as the splash's Start leaves it
        a.findViewById(R.id.cFullHand).performClick(); // odd: straight on, and a load
        Intent i = next(a);
        assertEquals(GridActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("full", i.getStringExtra("type"));
        // Cleared so next(a) below can only return an intent from the second click.
        shadowOf(a).clearNextStartedActivities();
        // Lets the load started by the first click finish and fill the cache.
        idle(0);
        a.findViewById(R.id.cPopular).performClick(); // even, ad loaded: shown first
        assertNull(next(a));
        // Grid does not start until the ad closes; idling 1100 ms passes that point and the held
        // Grid intent appears.
        idle(1100);
        assertEquals("popular", next(a).getStringExtra("type"));
    }

    @Test
    public void everyCardSendsItsType() {
        Activity a = open(CategoriesActivity.class);
        // ids and types pair up by index, 12 of each. No idle runs between clicks, so a load
        // started on an odd click never completes and every click goes straight to Grid.
        int[] ids = {R.id.cArabic, R.id.cAttractive, R.id.cBeautiful, R.id.cBridal, R.id.cDiwali,
                R.id.cEid, R.id.cFinger, R.id.cFoot, R.id.cFullHand, R.id.cPopular, R.id.cSimple, R.id.cTikki};
        String[] types = {"arabic", "attractive", "beautiful", "bridal", "diwali", "eid", "finger",
                "foot", "full", "popular", "simple", "tikki"};
        for (int k = 0; k < ids.length; k++) {
            a.findViewById(ids[k]).performClick();
            assertEquals(types[k], next(a).getStringExtra("type"));
        }
    }

    @Test
    public void j4DrawerHomeOpensCategoriesAndCloses() {
        Activity a = open(CategoriesActivity.class);
        // Picking Home closes the drawer and starts Categories, even from Categories itself.
        assertFalse(select(a, R.id.nav_home).isDrawerOpen(Gravity.START));
        assertEquals(CategoriesActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void drawerShareAndPrivacyAndExit() {
        // Run on Grid to show the drawer behaves the same there.
        Activity a = open(GridActivity.class);
        select(a, R.id.nav_share);
        Intent c = next(a);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals("Share app using", c.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.melvetra.latestmehndidesigns",
                ((Intent) c.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        select(a, R.id.nav_privacy);
        Intent v = next(a);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals("https://example-studio.example/p/privacy-policy-latest-mehndi-designs.html", v.getDataString());
        select(a, R.id.nav_exit);
        // Exit finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void j5MoreAppsOpensMarket() {
        Activity a = open(CategoriesActivity.class);
        moreApps(a);
        Intent v = next(a);
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        // Robolectric does not check whether an activity resolves by default, so the market intent
        // is recorded as started.
        assertTrue(v.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void moreAppsFallsBackToWebStoreWithoutMarket() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName web = new ComponentName("web", "web.Browser");
        pm.addActivityIfNotPresent(web);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        pm.addIntentFilterForActivity(web, f);
        // With checking on, an intent no activity handles fails when started; only the registered
        // https browser resolves, so the market intent fails and the web store URL is started
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> c : new Class[] {CategoriesActivity.class, GridActivity.class}) {
            Activity a = open(c);
            moreApps(a);
            assertTrue(next(a).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        }
    }

    @Test
    public void backClosesOpenDrawerBeforeLeaving() {
        Activity a = open(CategoriesActivity.class);
        DrawerLayout d = openDrawer(a);
        // The first back press only closes the open drawer; the second finishes the activity.
        a.onBackPressed();
        settle(a);
        assertFalse(d.isDrawerOpen(Gravity.START));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
