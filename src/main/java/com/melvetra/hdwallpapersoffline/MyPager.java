/*
 * Pager adapter that shows one full-size image per entry of a TypedArray of drawable resources,
 * inflating a pager_item layout for each page. The caller supplies and owns the array and must
 * keep it unrecycled while the pager is in use.
 */
package com.melvetra.hdwallpapersoffline;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MyPager extends PagerAdapter {
    private Context context;

    private TypedArray images;
    private LayoutInflater inflater;

    public MyPager(Context context, TypedArray images) {
        this.context = context;
        this.images=images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so plain
        // equality identifies it.
        return view.equals(object);
    }


    /**
     * Returns the drawable resource id at position, or -1 when that entry holds no resource;
     * ViewPagerActivity uses it to save or share the visible page.
     */
    public int getCurrentImageResource(int position){
        return  images.getResourceId(position, -1);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View myImageLayout = inflater.inflate(R.layout.pager_item, view, false);
        ImageView myImage = myImageLayout
                .findViewById(R.id.item_image);
        myImage.setImageResource(images.getResourceId(position,-1));
        view.addView(myImageLayout, 0);
        return myImageLayout;
    }

}
