/*
 * Shows a three-column grid of designs for the category named in the "type" extra, inside a screen
 * with a toolbar, a navigation drawer and an adaptive banner ad. onCreate ties the toolbar to the
 * drawer through an ActionBarDrawerToggle and registers the activity as the NavigationView
 * listener, so drawer picks come back to onNavigationItemSelected and go on to
 * NavigationController. Back first closes an open drawer. The one handled overflow item opens the
 * publisher's store listing.
 */
package com.melvetra.latestmehndidesigns.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetra.latestmehndidesigns.R
import com.google.android.material.navigation.NavigationView
import com.melvetra.latestmehndidesigns.RecyclerAdapter
import ads.AdManager
import com.melvetra.latestmehndidesigns.NavigationController

class GridActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // The item's title text, not its id, is what gets passed to NavigationController.
        NavigationController.NavigationItemSelected(this, item.title.toString(), this)

        // The drawer is closed after the selection is handed off. Returning true marks the tapped
        // item as selected in the NavigationView.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * An open drawer swallows Back, so the first press only closes it. Only a press with the
     * drawer already shut reaches the default handling.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grid)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val adaptiveContainer = findViewById<FrameLayout>(R.id.adaptive_banner_container)
        val loadingAd = findViewById<TextView>(R.id.loading_ad)
        AdManager(this).showAdaptiveBanner(
            this,
            adaptiveContainer,
            getString(R.string.banner_id),
            loadingAd
        )

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // syncState runs after the toggle is attached, so the toolbar icon matches the drawer's
        // current state, including one restored after recreation.
        toggle.syncState()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        // designType is null when the extra is missing and goes to RecyclerAdapter as is. An
        // exception while building the grid is shown as a long toast of its message instead of
        // leaving onCreate.
        try {
            val designType = intent.getStringExtra("type")

            val gridView = findViewById<RecyclerView>(R.id.gridView)
            gridView.adapter = RecyclerAdapter(designType, this)
            // Three items per row: with 10 designs the grid has four rows, and the last row holds
            // one item.
            gridView.layoutManager = GridLayoutManager(this, 3)
        } catch (e: Exception) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.grid, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // The market: scheme asks an installed store app for the publisher search. If no
                // app handles it, ActivityNotFoundException leads to the same publisher page over
                // https in a browser.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://search?q=pub:Sample+App+Makers".toUri()
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, ("https://play.google.com/store/apps/developer?id=" + "Sample+App+Makers").toUri()
                        )
                    )
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
