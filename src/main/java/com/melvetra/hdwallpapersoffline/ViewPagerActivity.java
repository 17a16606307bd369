/*
 * Full-screen swipeable viewer for one category's images, opened at the tapped image. onCreate
 * reads the "type" extra to pick the same TypedArray the grid used, parses the start position from
 * "id2", and hands the array to MyPager. A main floating button expands or collapses two smaller
 * buttons that save the visible image to the gallery or share it; both check storage permission
 * first. A banner ad sits at the bottom, and an interstitial is shown as soon as it loads.
 */
package com.melvetra.hdwallpapersoffline;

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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
    private ViewPager viewPager;
    private MyPager myPager;

    /**
     * Shared with myPager; stays valid until onDestroy recycles it.
     */
    TypedArray imgs = null;
    // fab variables
    private FloatingActionButton fab_main, fab1_save, fab2_share;private Animation fab_open,fab_close,fab_clock,fab_anticlock;
    /**
     * Whether the save and share buttons are expanded; only the main button's handler flips it.
     */
    Boolean isOpen = false;

    // fab labels
    TextView textview_save,textview_share;

    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        // The type key must be present. Unknown keys fall back to the material array, matching
        // RecyclerAdapter's mapping so positions line up with the grid.
        String image_type = getIntent().getStringExtra("type");

        if (image_type.equals("architecture")) {
            imgs = getResources().obtainTypedArray(R.array.architectures);
        } else if (image_type.equals("autumn")) {
            imgs = getResources().obtainTypedArray(R.array.autumn);
        } else if (image_type.equals("light")) {
            imgs = getResources().obtainTypedArray(R.array.light);
        } else if (image_type.equals("fire")) {
            imgs = getResources().obtainTypedArray(R.array.fireandworks);
        }else if (image_type.equals("flower")) {
            imgs = getResources().obtainTypedArray(R.array.flowers);
        } else if (image_type.equals("food")) {
            imgs = getResources().obtainTypedArray(R.array.foods);
        } else if (image_type.equals("nature")) {
            imgs = getResources().obtainTypedArray(R.array.nature);
        } else if (image_type.equals("quote")) {
            imgs = getResources().obtainTypedArray(R.array.quotesandwords);
        } else if (image_type.equals("vehicle")) {
            imgs = getResources().obtainTypedArray(R.array.vehicles);
        } else {
            imgs = getResources().obtainTypedArray(R.array.material);
        }


        // id2 carries the grid label, so "Image#7" becomes 7. The extra must be non-null and hold
        // only that prefix and digits, or parsing throws.
        int id = Integer.parseInt(getIntent().getStringExtra("id2").replace("Image#", ""));

        myPager = new MyPager(this, imgs);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(myPager);
        // Called after setAdapter so the pager already knows its page count; ViewPager clamps a
        // position past the end to the last page.
        viewPager.setCurrentItem(id);

        //FAB

        fab_main = findViewById(R.id.fab);
        fab1_save = findViewById(R.id.fab1);
        fab2_share = findViewById(R.id.fab2);

        // The animations are loaded once and reused on every toggle.
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_clock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_clock);
        fab_anticlock = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_rotate_anticlock);

        textview_save = findViewById(R.id.textview_save);
        textview_share = findViewById(R.id.textview_share);

        fab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collapsing hides the labels, plays the close animation on both small buttons and
                // the counter-rotation on the main one, and turns off clicks on the small buttons.
                // Expanding does the reverse.
                if(isOpen){

                    textview_save.setVisibility(View.INVISIBLE);
                    textview_share.setVisibility(View.INVISIBLE);

                    fab2_share.startAnimation(fab_close);
                    fab1_save.startAnimation(fab_close);
                    fab_main.startAnimation(fab_anticlock);
                    fab2_share.setClickable(false);
                    fab1_save.setClickable(false);
                    isOpen = false;
                }
                else {

                    textview_save.setVisibility(View.VISIBLE);
                    textview_share.setVisibility(View.VISIBLE);

                    fab2_share.startAnimation(fab_open);
                    fab1_save.startAnimation(fab_open);
                    fab_main.startAnimation(fab_clock);
                    fab2_share.setClickable(true);
                    fab1_save.setClickable(true);
                    isOpen= true;
                }

            }
        });

        fab2_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resource comes from the page shown at tap time, through MyPager.
                int currentImageResource=myPager.getCurrentImageResource(viewPager.getCurrentItem());

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later without the permission, this tap only asks for it; the
                    // user has to tap again once it is granted.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ShareDesign(currentImageResource);
                    }
                }else{
                    ShareDesign(currentImageResource);
                }
            }
        });

        fab1_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission gate as share: a first tap without the permission only triggers
                // the request and saves nothing.
                int currentImageResource=myPager.getCurrentImageResource(viewPager.getCurrentItem());

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        SaveDesign(currentImageResource);
                    }
                }else{
                    //continue with saving
                    SaveDesign(currentImageResource);
                }


            }
        });

        // The banner is added to banner_container3 and loaded at once.
        adView = new AdView(this, "YOUR_VIEWER_BANNER_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container3);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The interstitial appears as soon as it finishes loading, so each visit to the
                // viewer can show one. Load errors are ignored and the viewer stays usable.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Recycling releases the array that MyPager also reads, so nothing may touch the pager
        // after this point.
        imgs.recycle();
        super.onDestroy();
    }

    /**
     * Decodes the full resource into a bitmap and inserts it into the media store under a title
     * made from the current date and time. A null path means the insert failed, which is shown as
     * a toast instead of the success message.
     */
    private void SaveDesign(int imageResource){
        Bitmap icon = BitmapFactory.decodeResource(getResources(), imageResource);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, new Date().toString(), null);
        if (path == null) {
            Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "Image is saved successfully.", Toast.LENGTH_LONG).show();
    }

    /**
     * Sharing first inserts the image into the media store the same way saving does, so each share
     * also leaves a copy in the gallery. It then passes the returned content URI to a chooser for
     * any app that accepts images.
     */
    private void ShareDesign(int imageResource){
        Bitmap icon = BitmapFactory.decodeResource(getResources(), imageResource);

        String path = MediaStore.Images.Media.insertImage(getContentResolver(), icon, new Date().toString(), null);
        if (path == null) {
            Toast.makeText(this, "Image could not be shared.", Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Uri.parse(path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

}
