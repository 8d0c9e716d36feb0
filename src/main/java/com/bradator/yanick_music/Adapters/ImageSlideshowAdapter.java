/*
 * Feeds a ViewPager slideshow from either a list of image URLs or an array of drawable resource
 * ids, chosen by the constructor. Each page inflates slider_image_item and Picasso fills its
 * image. The inflated view itself is the page key, which isViewFromObject and destroyItem rely on.
 */
package com.bradator.yanick_music.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradator.yanick_music.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSlideshowAdapter extends PagerAdapter {


    Context mContext;
    List<String> imageUrls;
    int[] imageDrawables;
    private LayoutInflater inflater;

    public ImageSlideshowAdapter(Context mContext, List<String > imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;

        inflater=LayoutInflater.from(mContext);
    }

    public ImageSlideshowAdapter(Context mContext, int[] imageDrawables) {
        this.mContext = mContext;
        this.imageDrawables = imageDrawables;
        inflater=LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // A null URL list marks drawable-array mode, since only the URL constructor sets it.
        if(imageUrls==null)
            return imageDrawables.length;
        else
            return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout=inflater.inflate(R.layout.slider_image_item,container,false);
        ImageView sliderImage=imageLayout.findViewById(R.id.slider_image);
        if(imageUrls==null)
            Picasso.get().load(imageDrawables[position]).into(sliderImage);
        else
        Picasso.get().load(imageUrls.get(position)).placeholder(R.drawable.loading_non_gif).into(sliderImage);
        // The page is attached to the container here and detached in destroyItem. Returning that
        // same view lets isViewFromObject match it by equals.
        container.addView(imageLayout,0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
