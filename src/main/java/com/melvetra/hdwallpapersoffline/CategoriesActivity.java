/*
 * Shows the category screen: a toolbar with a navigation drawer, a banner ad, and ten category
 * cards that each open GridActivity with a "type" extra naming the category. onCreate wires it all
 * up. It initializes the ad SDK, adds and loads the banner, and routes every card click to
 * C_Click. It also hooks up the drawer toggle and navigation listener, and on API 23 and later
 * asks for storage write permission up front. Drawer item taps go to NavigationController by
 * title, and the options menu opens the publisher's store listing.
 */
package com.melvetra.hdwallpapersoffline;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class CategoriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field only so onDestroy can release the banner created in onCreate.
     */
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialized before any AdView is built below.
        AudienceNetworkAds.initialize(this);

        setContentView(R.layout.activity_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The banner is created in code, inserted into the banner_container layout and starts
        // loading at once.
        adView = new AdView(this, "YOUR_CATEGORIES_BANNER_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Every card gets the same kind of listener, which forwards to C_Click; C_Click tells
        // categories apart by the clicked view's id. A new card needs both a listener here and a
        // branch there.
        CardView cl = findViewById(R.id.cMaterialDesigns);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });

        cl = findViewById(R.id.cArchitechture);
        cl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        C_Click(v);
        } });

        cl = findViewById(R.id.cAutumn);
        cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    C_Click(v);
                } });

        cl = findViewById(R.id.cLights);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });

        cl = findViewById(R.id.cFire);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });

        cl = findViewById(R.id.cFlowers);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });


        cl = findViewById(R.id.cFoods);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });

        // The nature card is held in a final local, but its listener forwards to C_Click like the
        // others.
        final CardView cl8 = findViewById(R.id.cNature);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; it takes effect only once
        // it is added as a listener and synced below.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        cl8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);

            } });


        cl = findViewById(R.id.cQuotes);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });



        cl = findViewById(R.id.cVehicles);
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_Click(v);
            } });



        // syncState runs after the listener is added so the toolbar icon matches the drawer's
        // current open or closed state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps come back to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);

        //check runtime permissions for marshmallow and newer versions
        try {
            // Asks for write access on API 23 and later when it is not already granted. The
            // viewer's save and share buttons check again before use, so a refusal here doesn't
            // block this screen. Any exception is logged and the screen still opens.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }catch (Exception ex) {
            Log.d("a",ex.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Maps the clicked card's id to the category key that GridActivity receives in the "type"
     * extra; for example, tapping cFoods starts GridActivity with type "food". The keys must match
     * the literals that RecyclerAdapter and ViewPagerActivity compare against. The cast assumes v
     * is one of the CardViews wired in onCreate. An id that matches no branch starts GridActivity
     * without a "type" extra.
     */
    private void C_Click(View v) {
        CardView cl = (CardView) v;
        Intent i = new Intent(this, GridActivity.class);
        if(cl.getId()==R.id.cLights)
        {
            i.putExtra("type", "light");
        } else  if(cl.getId()== R.id.cArchitechture)
        {
            i.putExtra("type", "architecture");
        }else  if(cl.getId()==R.id.cAutumn)
        {
            i.putExtra("type", "autumn");
        }else  if(cl.getId()==R.id.cMaterialDesigns)
        {
            i.putExtra("type", "material");
        }else  if(cl.getId()==R.id.cFire)
        {
            i.putExtra("type", "fire");
        }else  if(cl.getId()==R.id.cFlowers)
        {
            i.putExtra("type", "flower");
        }else  if(cl.getId()==R.id.cFoods)
        {
            i.putExtra("type", "food");
        }
        else  if(cl.getId()==R.id.cNature)
        {
            i.putExtra("type", "nature");
        }
        else  if(cl.getId()==R.id.cQuotes)
        {
            i.putExtra("type", "quote");
        }
        else  if(cl.getId()==R.id.cVehicles)
        {
            i.putExtra("type", "vehicle");
        }

        startActivity(i);
    }
    /**
     * Back first closes an open drawer; only when the drawer is closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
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
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the publisher's page in the store app, or in the browser as a fallback.
        int id = item.getItemId();
       // action_settings is reused as the link to the publisher's store page, and returning true
       // marks the item as handled.
       if (id == R.id.action_settings) {

            try {


                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio")));

            } catch (ActivityNotFoundException anfe) {

                // Reached when no installed app can handle the market: scheme, such as on a device
                // without the store app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

            }return true;
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer item's title text, not its id, picks the action, so the titles in the menu
     * resource must match NavigationController's literals exactly. Returning true keeps the tapped
     * item shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.

        NavigationController.NavigationItemSelected(this,item.getTitle().toString(),this);
        // The drawer is closed after the action starts, whatever the title was.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
