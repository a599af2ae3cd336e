/*
 * Builds MagicIndicator tab strips from a list of title strings. Each variant gives a
 * CommonNavigator an adapter that creates one color-transition title per string, plus a
 * wrap-content line drawn in the selected color. bindIndicator and bindIndicator1 then bind the
 * strip to a ViewPager so that page scrolling moves the indicator. setIndicator binds no pager and
 * instead returns a FragmentContainerHelper, so the caller reports page changes through it. Clicks
 * always go to an IndicatorListener; the short overload supplies one that switches the pager page.
 */
package com.pribetro.school.indicator;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class IndicatorHelper {

    /**
     * Default listener: a tap selects the matching ViewPager page, and titles keep their built-in
     * styling.
     */
    public static void bindIndicator(final Context context,MagicIndicator magicIndicator, int color_selected, int color_normal, final ViewPager viewPager, final List<String> data, final boolean isDivideScreen){
        bindIndicator(context,magicIndicator,color_selected,color_normal,viewPager,data,isDivideScreen, new IndicatorListener() {
            @Override
            public void onItemClick(List data, int position, ViewPager viewPager) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView,int position) {
            }
        });
    }

    /**
     * Returns silently when the indicator or the title list is null. A null listener leaves titles
     * that react to nothing when tapped.
     */
    public static void bindIndicator(final Context context, final MagicIndicator magicIndicator, final int color_selected, final int color_normal, final ViewPager viewPager, final List<String> data, final boolean isDivideScreen, final IndicatorListener indicatorListener){
        if(magicIndicator==null){
            return;
        }
        if(data==null){
            return;
        }
        // The adapter captures data by reference, so both the title count and the texts are read
        // from the live list each time the navigator asks for them.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title is only stretched when the context is an Activity; otherwise it keeps
                // its natural width.
                if(isDivideScreen&&context instanceof Activity){
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    final int width = dm.widthPixels;
                    final int height = dm.heightPixels;
                    final float density = dm.density;
                    // Integer division spreads the full screen width evenly. For example, 1080 px
                    // across 4 titles gives 270 px each, while across 7 titles it gives 154 px
                    // each and leaves 2 px unused.
                    colorTransitionPagerTitleView.setWidth(width/data.size());
                }
                colorTransitionPagerTitleView.setNormalColor(color_normal);
                colorTransitionPagerTitleView.setSelectedColor(color_selected);
                // The concatenation turns a null title into the text "null" instead of passing
                // null to setText.
                colorTransitionPagerTitleView.setText(""+data.get(i));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                // The hook runs after the default colors and the 12sp size are set, so it can
                // override them. The click listener is set after the hook, so any click listener
                // the hook installs is replaced.
                if(indicatorListener!=null){
                    indicatorListener.onGetIPagerTitleView(colorTransitionPagerTitleView,i);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is captured per title, so each title reports its own position. The
                        // listener decides what a tap does; nothing changes the page here
                        // directly.
                        if(indicatorListener!=null){
                            indicatorListener.onItemClick(data,i,viewPager);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline only as wide as the selected title's
                // content, not the full tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(color_selected);
                return linePagerIndicator;
            }
        });
        // The navigator must be set before binding, because the binding forwards the pager's
        // scroll and selection events to it.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Returns null for a null indicator or a null list. No text size is set here, so titles use
     * the library default. viewPager is only handed to onItemClick and is never bound to the
     * strip.
     */
    public static FragmentContainerHelper setIndicator(final Context context, final MagicIndicator magicIndicator, final int color_selected, final int color_normal, final ViewPager viewPager, final List<String> data, final boolean isDivideScreen, final IndicatorListener indicatorListener){
        if(magicIndicator==null){
            return null;
        }
        if(data==null){
            return null;
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                if(isDivideScreen&&context instanceof Activity){
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    final int width = dm.widthPixels;
                    final int height = dm.heightPixels;
                    final float density = dm.density;
                    colorTransitionPagerTitleView.setWidth(width/data.size());
                }
                colorTransitionPagerTitleView.setNormalColor(color_normal);
                colorTransitionPagerTitleView.setSelectedColor(color_selected);
                colorTransitionPagerTitleView.setText(""+data.get(i));
                if(indicatorListener!=null){
                    indicatorListener.onGetIPagerTitleView(colorTransitionPagerTitleView,i);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(indicatorListener!=null){
                            indicatorListener.onItemClick(data,i,viewPager);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(color_selected);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The caller keeps this helper and calls it on fragment switches so the indicator follows
        // them.
        return new FragmentContainerHelper(magicIndicator);
    }

    /**
     * 与bindIndicator相同，但即使isDivideScreen为true，标题也不按屏幕宽度平分
     */
    public static void bindIndicator1(final Context context, final MagicIndicator magicIndicator, final int color_selected, final int color_normal, final ViewPager viewPager, final List<String> data, final boolean isDivideScreen, final IndicatorListener indicatorListener){
        if(magicIndicator==null){
            return;
        }
        if(data==null){
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                if(isDivideScreen&&context instanceof Activity){
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    final int width = dm.widthPixels;
                    final int height = dm.heightPixels;
                    final float density = dm.density;
                }
                colorTransitionPagerTitleView.setNormalColor(color_normal);
                colorTransitionPagerTitleView.setSelectedColor(color_selected);
                colorTransitionPagerTitleView.setText(""+data.get(i));
                // Unlike bindIndicator, the width is never set here, so each title wraps its text
                // even when isDivideScreen is true.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                if(indicatorListener!=null){
                    indicatorListener.onGetIPagerTitleView(colorTransitionPagerTitleView,i);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(indicatorListener!=null){
                            indicatorListener.onItemClick(data,i,viewPager);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(color_selected);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * onGetIPagerTitleView runs each time a title view is built, so it is the place to restyle
     * titles. onItemClick receives the same list that was given to the builder.
     */
    public interface IndicatorListener{
        public void onItemClick(List data, int position, ViewPager viewPager);
        public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int position);
    }

}
