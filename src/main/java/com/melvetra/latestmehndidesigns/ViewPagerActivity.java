/*
 * Shows one category's designs full screen in a swipeable pager and lets the user save or share
 * the page on screen. onCreate reads the "type" and "id2" extras, picks the matching drawable
 * array, opens the pager at the parsed index, wires an expanding floating button menu, and starts
 * a banner and an interstitial ad. Save and share both look up the current page's resource id
 * through MyPager and need storage write permission on API 23 and later. Each then decodes the
 * drawable and inserts it into the device's image store. The imgs array is shared with the pager
 * until onDestroy recycles it.
 */
package com.melvetra.latestmehndidesigns;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Date;

public class ViewPagerActivity extends AppCompatActivity {

    private MyPager myPager;
    private ViewPager viewPager;

    /**
     * Shared with MyPager and read again on each save or share, so it is recycled only in
     * onDestroy.
     */
    TypedArray imgs = null;

    private FloatingActionButton fab_main, fab1_save, fab2_share;
    private Animation fab_open,fab_close,fab_clock,fab_anticlock;
    TextView textview_save, textview_share;
    /**
     * True while the save and share buttons are expanded; each tap on the main button flips it.
     */
    Boolean isOpen=false;

    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        // The "type" extra is required, since a null value throws at the first equals. The mapping
        // matches RecyclerAdapter's, so a grid position points at the same image here.
        String type = getIntent().getStringExtra("type");

        if (type.equals("arabic")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.arabic);
        } else if (type.equals("attractive")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.attractive);
        } else if (type.equals("beautiful")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.bindian);
        } else if (type.equals("bridal")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.bridal);
        } else if (type.equals("diwali")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.diwali);
        } else if (type.equals("eid")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.eid);
        } else if (type.equals("finger")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.finger);
        } else if (type.equals("foot")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.feet);
        } else if (type.equals("full")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.fullhand);
        } else if (type.equals("simple")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.simplehenna);
        } else if (type.equals("tikki")) {
            this.imgs = this.getResources().obtainTypedArray(R.array.tikki);
        } else {
            this.imgs = this.getResources().obtainTypedArray(R.array.tikki);
        }

        // The caption is turned back into an index: "Image#5" becomes "5" and then 5. Text that is
        // not a plain integer makes parseInt throw NumberFormatException.
        String itemNo = getIntent().getStringExtra("id2").replace("Image#", "");
        int currentItem = Integer.parseInt(itemNo);

        myPager = new MyPager(this, imgs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(myPager);
        // The adapter is set first so the pager has pages to select from.
        viewPager.setCurrentItem(currentItem);

        fab_main = (FloatingActionButton) this.findViewById(R.id.fab);
        fab1_save = (FloatingActionButton) this.findViewById(R.id.fab1);
        fab2_share = (FloatingActionButton) this.findViewById(R.id.fab2);

        // The four animations are loaded once and reused on every toggle.
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clock);
        fab_anticlock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlock);

        textview_save = (TextView) this.findViewById(R.id.textview_save);
        textview_share = (TextView) this.findViewById(R.id.textview_share);

        fab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isOpen)
                {
                    textview_save.setVisibility(View.INVISIBLE);
                    textview_share.setVisibility(View.INVISIBLE);
                    fab2_share.startAnimation(fab_close);
                    fab1_save.startAnimation(fab_close);
                    fab_main.startAnimation(fab_anticlock);
                    // Animations only change how a button is drawn, not where it sits, so
                    // clickability is switched off explicitly to keep the collapsed buttons from
                    // taking taps.
                    fab2_share.setClickable(false);
                    fab1_save.setClickable(false);
                    isOpen=false;
                }
                else
                {
                    textview_save.setVisibility(View.VISIBLE);
                    textview_share.setVisibility(View.VISIBLE);
                    fab2_share.startAnimation(fab_open);
                    fab1_save.startAnimation(fab_open);
                    fab_main.startAnimation(fab_clock);
                    fab2_share.setClickable(true);
                    fab1_save.setClickable(true);
                    isOpen=true;
                }
            }
        });

        fab2_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem gives the page index, which MyPager turns into that page's
                // drawable id.
                int selectedImage = myPager.getCurrentImageResource(viewPager.getCurrentItem());

                // On API 23 and later, a tap without the permission only asks for it. The share
                // does not run on that tap, so the user has to tap again once the permission is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ShareDesign(selectedImage);
                    }
                } else {
                    ShareDesign(selectedImage);
                }
            }
        });

        fab1_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save follows the same permission path as share.
                int selectedImage = myPager.getCurrentImageResource(viewPager.getCurrentItem());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        SaveDesign(selectedImage);
                    }
                } else {
                    SaveDesign(selectedImage);
                }
            }
        });

        // A 50 dp banner goes into banner_container3 and starts loading at once.
        adView = new AdView(this, "YOUR_VIEWER_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer3 = (LinearLayout) findViewById(R.id.banner_container3);
        adContainer3.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Only onAdLoaded acts: the interstitial is shown as soon as it loads, and errors or other
        // events leave the screen as it is.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Loading starts after the listener is set, so the loaded callback reaches it.
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads are released with the screen, so a late load no longer shows over it.
        adView.destroy();
        interstitialAd.destroy();
        // The array is given back only after nothing else on this screen will read it.
        imgs.recycle();
        super.onDestroy();
    }




    /**
     * Decodes the drawable into a Bitmap and inserts it into the shared image store, with the
     * current date and time as its title and no description. It then confirms with a long toast.
     */
    private void SaveDesign(int img) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), img);
        MediaStore.Images.Media.insertImage(getContentResolver(), icon, new Date().toString(), null);
        Toast.makeText(ViewPagerActivity.this, "Image is saved successfully.", Toast.LENGTH_LONG).show();
    }

    private void ShareDesign(int img) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), img);
        // A copy is inserted into the image store to get a content Uri that another app can open;
        // every share adds one more image there.
        Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), icon, new Date().toString(), null));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

}
