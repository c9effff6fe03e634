/*
 * Shows a screen of mehndi category cards with an adaptive banner ad, a toolbar and a navigation
 * drawer. An AdManager is created and initialized before the banner is requested and before any
 * card listener can use it. Tapping a card calls the AdManager interstitial with a callback to
 * openCategory, which maps the card id to a category key and starts GridActivity with that key in
 * the "type" extra. Drawer item selections go to NavigationController, and Back closes an open
 * drawer before leaving the screen. On API 23 and above the storage permission is requested when
 * the screen is created.
 */
package com.melvetra.latestmehndidesigns.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import ads.AdManager
import com.melvetra.latestmehndidesigns.NavigationController
import com.melvetra.latestmehndidesigns.R
import com.google.android.material.navigation.NavigationView

class CategoriesActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate before any listener is attached, so every later use finds it set;
     * touching it before onCreate would throw UninitializedPropertyAccessException.
     */
    private lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)

        // The container and the loading label are only passed on to showAdaptiveBanner; this
        // screen never changes them again.
        val adaptiveContainer = findViewById<FrameLayout>(R.id.adaptive_banner_container)
        val loadingAd = findViewById<TextView>(R.id.loading_ad)

        // Initialize AdManager
        adManager = AdManager(this)
        // Must run before showAdaptiveBanner and before the card listeners can call
        // showInterstitial.
        adManager.initialize()

        // Load Banner Ad
        adManager.showAdaptiveBanner(this, adaptiveContainer, getString(R.string.banner_id), loadingAd)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Each category card shows an interstitial first, then opens the category
        findViewById<CardView>(R.id.cBeautiful).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        // All twelve listeners are the same, and each card id must also be listed in
        // openCategory's when, or the tap falls into its else branch.
        findViewById<CardView>(R.id.cAttractive).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cArabic).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cBridal).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cDiwali).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cEid).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cFinger).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cFoot).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cFullHand).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cPopular).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cSimple).setOnClickListener { adManager.showInterstitial { openCategory(it) } }
        findViewById<CardView>(R.id.cTikki).setOnClickListener { adManager.showInterstitial { openCategory(it) } }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle links the toolbar's navigation button to the drawer; the two string resources
        // are its accessibility descriptions for opening and closing.
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)

        drawer.addDrawerListener(toggle)
        // Runs after the listener is added so the toolbar icon matches the drawer's current open
        // or closed state.
        toggle.syncState()

        val navView = findViewById<NavigationView>(R.id.nav_view)
        navView.setNavigationItemSelectedListener(this)

        try {
            // Runtime permission checks exist only from API 23 (M); on older versions the
            // permission is granted at install and this block does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the tag a permission-result callback would use to
                    // recognise this request.
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                }
            }
        } catch (e: Exception) {
            Log.d("a", e.message!!)
        }
    }


    /**
     * Precondition: the view must be a CardView, or the cast throws ClassCastException. Keys don't
     * always follow id names, for example cFullHand maps to "full".
     */
    private fun openCategory(view: View) {
        val card = view as CardView
        val intent = Intent(this, GridActivity::class.java)
        val category = when (card.id) {
            R.id.cBeautiful -> "beautiful"
            R.id.cAttractive -> "attractive"
            R.id.cArabic -> "arabic"
            R.id.cBridal -> "bridal"
            R.id.cDiwali -> "diwali"
            R.id.cEid -> "eid"
            R.id.cFinger -> "finger"
            R.id.cFoot -> "foot"
            R.id.cFullHand -> "full"
            R.id.cPopular -> "popular"
            R.id.cSimple -> "simple"
            R.id.cTikki -> "tikki"
            else -> {
                startActivity(intent)
                return
            }
        }
        intent.putExtra("type", category)
        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.categories, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            try {
                // A market: URI needs a store app installed; without one, startActivity throws
                // ActivityNotFoundException and the web URL below is opened instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio+Apps")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio+Apps")))
            }
            return true
        }
        // Every item other than action_settings goes to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The item's displayed title, not its id, is passed on, along with this activity twice.
        NavigationController.NavigationItemSelected(this, item.title.toString(), this)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back closes an open drawer and stays on this screen; only a second press reaches the
        // default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
