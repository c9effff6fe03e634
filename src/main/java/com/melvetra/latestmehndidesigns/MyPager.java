/*
 * Turns a TypedArray of drawable resource ids into ViewPager pages, each an ImageView inflated
 * from pager_item. The pager calls getCount, instantiateItem and destroyItem as pages come and go.
 * isViewFromObject matches because instantiateItem returns the page view itself as the page key.
 * The array belongs to the caller, which must not recycle it while the pager is in use.
 */
package com.melvetra.latestmehndidesigns;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MyPager extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private TypedArray images;

    public MyPager(Context context, TypedArray images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.length();
    }

    public int getCurrentImageResource(int position) {
        // Returns -1 when the position holds no resource id.
        return images.getResourceId(position, -1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View myImageLayout = inflater.inflate(R.layout.pager_item, container, false);
        final ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.item_image);
        myImage.setImageResource(images.getResourceId(position, -1));


        container.addView(myImageLayout, 0);
        return myImageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
