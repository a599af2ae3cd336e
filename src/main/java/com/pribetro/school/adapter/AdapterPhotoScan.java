/*
 * Serves one ImageView per photo to a ViewPager. Each page view is created on demand, added to the
 * container at full size and returned as its own page key, and it is removed again when the pager
 * drops it. Each page's click listener captures that page's map, so a tap hands that photo's data
 * back to the host.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.photos.ActivityPhotosScan;

import java.util.List;
import java.util.Map;

/**
 * Pages of the photo viewer: one large photo a page. A tap opens the photo's sheet in
 * ActivityPhotosScan.
 */
public class AdapterPhotoScan extends PagerAdapter {
    /**
     * This must be an ActivityPhotosScan, because a page tap casts it to that class to call
     * onImgClick.
     */
    private Activity activity;
    private List list;

    public AdapterPhotoScan(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity comparison finds the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        ImageView imageView = new ImageView(activity);
        GlideUtil.setNormalBmp_fitCenter(activity, map.get("largeImageUrl") + "", imageView, true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityPhotosScan) activity).onImgClick(map);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after notifyDataSetChanged, so a deleted photo leaves the pager.
        return POSITION_NONE;
    }
}
