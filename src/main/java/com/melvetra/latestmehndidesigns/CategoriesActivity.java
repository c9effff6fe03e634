/*
 * Shows the design category screen: it starts the Audience Network SDK, places a banner ad, routes
 * taps on twelve category cards through one handler, sets up the navigation drawer and asks for
 * storage write permission. Each card tap reaches C_Click, which maps the card's view id to a
 * category key and opens GridActivity with that key as the "type" extra. Drawer choices are passed
 * on by their title to NavigationController, and the back key closes an open drawer before it
 * leaves the screen. The banner is kept in a field so that onDestroy can release what onCreate
 * made.
 */
package com.melvetra.latestmehndidesigns;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.melvetra.latestmehndidesigns.activities.GridActivity;

public class CategoriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate and destroyed in onDestroy; it stays null until the banner line has run.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before any ad view below is built or loaded.
        AudienceNetworkAds.initialize(this);
        setContentView(R.layout.activity_categories);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        adView = new AdView(this, "YOUR_CATEGORIES_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The banner is attached to the layout's banner_container first and then loads, so it
        // appears in that place once an ad arrives.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        ((CardView) findViewById(R.id.cArabic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every card listener forwards to C_Click, which tells the cards apart by view id
                // rather than by listener.
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cAttractive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cBeautiful)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cBridal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cDiwali)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cEid)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cFinger)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cFoot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cFullHand)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cPopular)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cSimple)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        ((CardView) findViewById(R.id.cTikki)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_Click(view);
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer. It is added as a listener so
        // the icon follows the drawer's slides, and syncState sets the icon to the drawer's
        // current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Taps on drawer items come back to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        // Runtime permission checks exist only from API 23 (M) on, and earlier versions grant the
        // permission at install, so nothing is asked there. The request is not waited on, and any
        // exception is logged under tag "a" instead of ending onCreate.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        } catch (Exception e) {
            Log.d("a", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The check covers a destroy that follows an onCreate which stopped before the banner was
        // created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Expects a CardView, as each listener above passes one. For example, a tap on cFullHand sends
     * type "full", the key that RecyclerAdapter and ViewPagerActivity map to the fullhand array,
     * while cBeautiful sends "beautiful" for the bindian array.
     */
    private void C_Click(View v) {
        CardView c = (CardView) v;
        Intent i = new Intent(this, GridActivity.class);
        if (c.getId() == R.id.cArabic) {
            i.putExtra("type", "arabic");
        } else if (c.getId() == R.id.cAttractive) {
            i.putExtra("type", "attractive");
        } else if (c.getId() == R.id.cBeautiful) {
            i.putExtra("type", "beautiful");
        } else if (c.getId() == R.id.cBridal) {
            i.putExtra("type", "bridal");
        } else if (c.getId() == R.id.cDiwali) {
            i.putExtra("type", "diwali");
        } else if (c.getId() == R.id.cEid) {
            i.putExtra("type", "eid");
        } else if (c.getId() == R.id.cFinger) {
            i.putExtra("type", "finger");
        } else if (c.getId() == R.id.cFoot) {
            i.putExtra("type", "foot");
        } else if (c.getId() == R.id.cFullHand) {
            i.putExtra("type", "full");
        } else if (c.getId() == R.id.cPopular) {
            i.putExtra("type", "popular");
        } else if (c.getId() == R.id.cSimple) {
            i.putExtra("type", "simple");
        } else if (c.getId() == R.id.cTikki) {
            i.putExtra("type", "tikki");
        }

        // An id that matches no branch still starts GridActivity, only without a "type" extra.
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and it leaves the screen only when the drawer is shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.categories, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item opens the publisher's store listing. The market scheme is tried
            // first, and if no app can handle it, the ActivityNotFoundException falls back to the
            // https store page.
            try {
                Intent s = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
                startActivity(s);
            } catch (ActivityNotFoundException n) {
                Intent s = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(s);
            }

            // True marks the item as handled, so no default action follows.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Routing uses the item's visible title, so titles must match NavigationController's
        // strings exactly, such as "Home" or "Exit".
        NavigationController.NavigationItemSelected(this, item.getTitle().toString(), this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after the action, and returning true shows the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
