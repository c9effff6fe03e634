/*
 * Exercises GridActivity and ViewPagerActivity: start builds each activity, idles the main looper
 * and records the controller so tearDown can destroy it. viewer opens a grid, clicks one cell and
 * starts the viewer from exactly the intent the grid sent. Save and share go through click, which
 * can grant READ_MEDIA_IMAGES, opens the fab menu, picks an item, idles and returns the shadow
 * content resolver. Tests then read the insert and update statements that resolver recorded.
 * pageRes maps the viewer's current page to its drawable id through ImagePagerAdapter.
 */
package com.melvetra.latestmehndidesigns;

import static android.provider.MediaStore.MediaColumns.IS_PENDING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;
import com.melvetra.latestmehndidesigns.activities.GridActivity;
import com.melvetra.latestmehndidesigns.activities.ViewPagerActivity;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import pager.ImagePagerAdapter;

/** Grid, viewer, save and share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The permission both save and share require; it is granted only when click is called with
     * granted set to true.
     */
    static final String PERM = android.Manifest.permission.READ_MEDIA_IMAGES;
    /**
     * Controllers in start order; after viewer() the last entry is the viewer and the one before
     * it is the grid that opened it.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    <T extends Activity> T start(Class<T> cls, Intent in) {
        // setup runs create, start and resume; the idle that follows lets tasks posted during
        // those steps run before the test reads any views.
        var c = Robolectric.buildActivity(cls, in).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The viewer the app starts from cell n of the grid of type. */
    ViewPagerActivity viewer(String type, int n) {
        var g = start(GridActivity.class, new Intent().putExtra("type", type));
        ((RecyclerView) g.findViewById(R.id.gridView)).getChildAt(n).performClick();
        // Starting from the grid's recorded intent means the viewer sees the same extras the grid
        // put in it.
        return start(ViewPagerActivity.class, shadowOf(g).getNextStartedActivity());
    }

    static int pageRes(Activity v) {
        ViewPager vp = v.findViewById(R.id.view_pager);
        // The current page index is turned into the drawable resource id that page shows.
        return ((ImagePagerAdapter) vp.getAdapter()).getResourceId(vp.getCurrentItem());
    }

    /** Opens the viewer's menu, clicks save or share. */
    static ShadowContentResolver click(Activity v, int fab, boolean granted) {
        if (granted) shadowOf(v.getApplication()).grantPermissions(PERM);
        // fab opens the menu first, as a user would, and then the save or share item is clicked.
        v.findViewById(R.id.fab).performClick();
        v.findViewById(fab).performClick();
        // Lets work posted by the click finish before the resolver's statements are read.
        idle();
        return shadowOf(v.getContentResolver());
    }

    @After
    public void tearDown() {
        // Every activity started during the test is destroyed, then a second of looper time drains
        // delayed tasks.
        for (var c : started) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void gridShowsCategoryAndCellOpensViewer() throws Exception {
        var g = start(GridActivity.class, new Intent().putExtra("type", "bridal"));
        RecyclerView rv = g.findViewById(R.id.gridView);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        var cell = rv.getChildAt(2);
        // Grid cells keep their type label hidden.
        assertEquals(View.GONE, cell.findViewById(R.id.type).getVisibility());
        ImageView image = cell.findViewById(R.id.image2);
        // The drawable needs real time as well as looper idling to arrive: at most 50 rounds of 50
        // ms sleep, so about 2.5 s, idling after each one.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) { Thread.sleep(50); idle(); }
        assertNotNull(image.getDrawable());

        cell.performClick();
        var in = shadowOf(g).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), in.getComponent().getClassName());
        // For cell 2 the extra id2 holds the caption "Image#2" as a String; the viewer uses it to
        // open at page 2.
        assertEquals("Image#2", in.getExtras().get("id2")); // caption, as a String
        assertEquals("bridal", in.getExtras().get("type"));
    }

    @Test
    public void viewerOpensAtCaptionPageAndMenuOpensAndCloses() {
        var v = viewer("eid", 2);
        assertEquals(2, ((ViewPager) v.findViewById(R.id.view_pager)).getCurrentItem());
        // The first click opens the menu (labels VISIBLE, fab1 and fab2 clickable); the second
        // closes it (labels INVISIBLE, not clickable).
        for (boolean open : new boolean[] {true, false}) {
            v.findViewById(R.id.fab).performClick();
            for (int id : new int[] {R.id.textview_save, R.id.textview_share})
                assertEquals(open ? View.VISIBLE : View.INVISIBLE, v.findViewById(id).getVisibility());
            for (int id : new int[] {R.id.fab1, R.id.fab2})
                assertEquals(open, v.findViewById(id).isClickable());
        }
    }

    @Test
    public void typeMapsToTheSameArrayInGridAndViewer() throws Exception {
        // types and sets pair up by index, 13 each; several types share a set, for example popular
        // and henna both use tikki, and foot uses feet.
        String[] types = "arabic attractive beautiful bridal diwali eid finger foot full simple tikki popular henna".split(" ");
        String[] sets = "arabic attractive bindian bridal diwali eid finger feet fullhand simplehenna tikki tikki tikki".split(" ");
        // imgs is a private TypedArray in RecyclerAdapter, read by reflection so the grid's first
        // id can be compared with the viewer's first page.
        var imgs = RecyclerAdapter.class.getDeclaredField("imgs");
        imgs.setAccessible(true);
        for (int i = 0; i < types.length; i++) {
            var v = viewer(types[i], 0);
            // The grid that opened this viewer is the second-to-last controller started.
            RecyclerView rv = started.get(started.size() - 2).get().findViewById(R.id.gridView);
            // The first page's resource entry name is the set name plus "_1", e.g. arabic_1.
            assertEquals(sets[i] + "_1", v.getResources().getResourceEntryName(pageRes(v)));
            assertEquals(types[i], pageRes(v), ((android.content.res.TypedArray) imgs.get(rv.getAdapter())).getResourceId(0, -1));
        }
        // An intent with no type shows a toast and the grid stays empty.
        RecyclerView none = start(GridActivity.class, new Intent()).findViewById(R.id.gridView);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, none.getChildCount());
    }

    @Test
    public void withoutPermissionSaveAndShareOnlyAskForIt() {
        var v = viewer("diwali", 0);
        for (int fab : new int[] {R.id.fab1, R.id.fab2}) {
            // Without the permission, each item only requests it and writes no row.
            assertTrue(click(v, fab, false).getInsertStatements().isEmpty());
            assertEquals(PERM, shadowOf(v).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    public void saveWritesCurrentDesignAsPendingJpegThenToasts() {
        var v = viewer("arabic", 1);
        // The Uri the shadow resolver gives the first inserted image row; registering a stream on
        // it captures the bytes the app writes there.
        var row = Uri.parse(Media.EXTERNAL_CONTENT_URI + "/1");
        var jpeg = new ByteArrayOutputStream();
        shadowOf(v.getContentResolver()).registerOutputStream(row, jpeg);
        var cr = click(v, R.id.fab1, true);

        var in = cr.getInsertStatements().get(0).getContentValues();
        // The row is inserted as a pending JPEG under Pictures with IS_PENDING 1; the update below
        // sets it to 0 only after the bytes are written.
        assertEquals("image/jpeg Pictures 1", in.getAsString("mime_type") + " "
                + in.getAsString("relative_path") + " " + in.getAsString(IS_PENDING));
        var up = cr.getUpdateStatements().get(0);
        assertEquals(row + " 0", up.getUri() + " " + up.getContentValues().getAsString(IS_PENDING));
        var b = jpeg.toByteArray();
        // Pixel (5, 5) of the written JPEG is compared with the same pixel of the page's drawable.
        int got = BitmapFactory.decodeByteArray(b, 0, b.length).getPixel(5, 5);
        int want = BitmapFactory.decodeResource(v.getResources(), pageRes(v)).getPixel(5, 5);
        for (int shift = 0; shift < 24; shift += 8) // JPEG: near the page's colour
            assertEquals(want >> shift & 255, got >> shift & 255, 4);
        assertEquals("Image is saved successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesDesignAndStartsChooserWithItsUri() {
        var v = viewer("foot", 0);
        // Sharing also writes a row first and clears IS_PENDING when the write is done.
        var done = click(v, R.id.fab2, true).getUpdateStatements().get(0);
        assertEquals("0", done.getContentValues().getAsString(IS_PENDING));

        var chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER + " Share Image using",
                chooser.getAction() + " " + chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
        // The shared stream is the Uri of the row that was just written.
        assertEquals(done.getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
