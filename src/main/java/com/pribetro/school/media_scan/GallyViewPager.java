/*
 * Sets up a ViewPager as a gallery of media thumbnails in one call to init. init sizes the padding
 * and page margin from the screen density, adds a scale-and-fade transformer, builds one
 * FragmentGallyItem for each entry of a known type and installs them through a
 * CFragmentPagerAdapter on the activity's FragmentManager. Each item's click listener captures the
 * full data list and the item's page number for ActivityScanMedia.show, so the viewer opens at the
 * tapped entry.
 */
package com.pribetro.school.media_scan;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer;
import com.pribetro.school.adapter.CFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gallery pager. With two or more entries the neighbouring pages peek in at the sides, and tapping
 * an item opens ActivityScanMedia at that item.
 */
public class GallyViewPager extends ViewPager {
    /**
     * Both values are in dp and are converted with the display density in init.
     */
    public static final int PADDING_DP = 30;//画廊效果左右缩进
    public static final int PAGE_MARGIN_DP = 10;//页与页的间隔

    public GallyViewPager(Context context) {
        super(context);
    }

    public GallyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * data and activity must be non-null; data is read for type and img_url and is passed whole to
     * the viewer on a tap.
     */
    public void init(List<Map> data, FragmentActivity activity) {
        // Lets the neighbouring pages draw inside the side padding, which is what makes them
        // visible.
        setClipToPadding(false);
        DisplayMetrics dm = new DisplayMetrics();//屏幕宽高
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        if (data.size() < 2) {//只有一张时充满屏幕,需要左右边距为0
            setPadding(0, 0, 0, 0);
            setPageMargin(0);
        } else {//有多张时设置画廊
            // At density 3.0 this gives 90 pixels of padding on each side and a 30 pixel gap
            // between pages.
            int v = (int) (density * PADDING_DP);
            setPadding(v, 0, v, 0);
            setPageMargin((int) (density * PAGE_MARGIN_DP));
        }

        //设置动画
        setPageTransformer(true, new AlphaAndScalePageTransformer());
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < data.size(); i++) {
            Map map = data.get(i);
            // The page this entry gets, which is also its page in ActivityScanMedia: both skip
            // the same entries.
            final int index = fragments.size();
            if (("" + map.get("type")).equals("type_video")) {
                FragmentGallyItem fragmentScanVideo = new FragmentGallyItem();
                Bundle bundle = new Bundle();
                // Only the type and image URL are passed; the item itself does not play media.
                bundle.putString("type", "type_video");
                bundle.putString("img_url", "" + map.get("img_url"));
                fragmentScanVideo.setOnGallyItemClickListener(new FragmentGallyItem.OnGallyItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        // Passes the whole data list with this entry's page. ActivityScanMedia.show
                        // drops the call if that page is past the end of the list.
                        ActivityScanMedia.show(activity, data, index);
                    }
                });
                fragmentScanVideo.setArguments(bundle);
                fragments.add(fragmentScanVideo);
            } else if (("" + map.get("type")).equals("type_img")) {
                FragmentGallyItem fragmentGallyItem = new FragmentGallyItem();
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_img");
                bundle.putString("img_url", "" + map.get("img_url"));
                fragmentGallyItem.setOnGallyItemClickListener(new FragmentGallyItem.OnGallyItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        ActivityScanMedia.show(activity, data, index);
                    }
                });
                fragmentGallyItem.setArguments(bundle);
                fragments.add(fragmentGallyItem);
            } else if (("" + map.get("type")).equals("type_audio")) {
                FragmentGallyItem fragmentGallyItem = new FragmentGallyItem();
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_audio");
                // Audio items get img_url too, though FragmentGallyItem shows a gray background
                // for them instead.
                bundle.putString("img_url", "" + map.get("img_url"));
                fragmentGallyItem.setOnGallyItemClickListener(new FragmentGallyItem.OnGallyItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        ActivityScanMedia.show(activity, data, index);
                    }
                });
                fragmentGallyItem.setArguments(bundle);
                fragments.add(fragmentGallyItem);
            }
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Only the current page is resumed; the others stay created but not resumed.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // Keeps up to three pages on each side of the current one alive.
        setOffscreenPageLimit(3);//预加载页面数量(缓存区间)
        setAdapter(adapter);
    }
}
