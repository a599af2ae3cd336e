/*
 * Pages through a list of drawable resource ids. Each page is a new full-size, center-cropped
 * ImageView that is added to the container and removed again when the pager discards it. Only the
 * last page handles taps, and a tap there calls enter() on the hosting activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pribetro.school.view.ActivityBanner;

import java.util.List;

/**
 * Welcome pages: one drawable a page. A tap on the last page enters the app.
 */
public class BannerAdapter extends PagerAdapter {
    private Activity activity;
    private List list;

    public BannerAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each element must be an Integer drawable id, or this cast throws.
        imageView.setImageResource((Integer) list.get(position));
        // With three images, only position 2 gets the listener.
        if (position == list.size() - 1) {
            // The activity must be an ActivityBanner, or the cast fails when the page is tapped.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityBanner) activity).enter();
                }
            });
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
