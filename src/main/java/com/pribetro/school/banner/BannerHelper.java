/*
 * Configures a youth Banner carousel with its style, images, auto-play, delay and optional
 * listeners, then starts it. The two setBanner variants differ only in the image loader they
 * install: one loads each image with Glide and applies centerCrop so the image fills the view, and
 * the other loads it without a centre crop. Each call creates a fresh loader instance through the
 * matching getter.
 */
package com.pribetro.school.banner;

import android.content.Context;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerHelper {

    /**
     * 设置Bannner样式
     *
     * @param banner        Banner对象
     * @param images        图片地址
     * @param bannerConfig  Banner样式（BannerConfig.NOT_INDICATOR）
     * @param isAutoPlay    是否轮播
     * @param setDelayTime
     * @param onPageScrolled 滑动时执行
     * @param onBannerListener
     */
    public void setBanner(Banner banner, List images, int bannerConfig, boolean isAutoPlay, int setDelayTime,
                          ViewPager.OnPageChangeListener onPageScrolled, OnBannerListener onBannerListener) {
        // A null banner makes the call a no-op, so nothing below is ever reached with a missing
        // view.
        if (banner == null) return;
        banner.setBannerStyle(bannerConfig);
        banner.setImageLoader(getGlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(isAutoPlay);
        banner.setDelayTime(setDelayTime);

        // Listeners are attached only when given, so passing null leaves any listener the banner
        // already has in place.
        if (onPageScrolled != null)
            banner.setOnPageChangeListener(onPageScrolled);
        if (onBannerListener != null)
            banner.setOnBannerListener(onBannerListener);
        // start() runs last, after the loader, images and timing have all been set.
        banner.start();
    }

    public void setBanner1(Banner banner, List images, int bannerConfig, boolean isAutoPlay, int setDelayTime,
                           ViewPager.OnPageChangeListener onPageScrolled, OnBannerListener onBannerListener) {
        if (banner == null) return;
        banner.setBannerStyle(bannerConfig);
        // This is the same sequence as setBanner, but the loader installed here skips centerCrop.
        banner.setImageLoader(getGlideImageLoader1());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(isAutoPlay);
        banner.setDelayTime(setDelayTime);

        if (onPageScrolled != null)
            banner.setOnPageChangeListener(onPageScrolled);
        if (onBannerListener != null)
            banner.setOnBannerListener(onBannerListener);
        banner.start();
    }


    private GlideImageLoader glideImageLoader;

    public GlideImageLoader getGlideImageLoader() {
        return new GlideImageLoader();
    }

    public GlideImageLoader1 getGlideImageLoader1() {
        return new GlideImageLoader1();
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            try {
                // Exceptions thrown while starting the load are swallowed, and the ImageView is
                // left as it was.
                Glide.with(context).load(path).centerCrop().into(imageView);
            } catch (Exception e) {
            }
        }
    }
    private class GlideImageLoader1 extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            try {
                // This is the same as GlideImageLoader but without centerCrop.
                Glide.with(context).load(path).into(imageView);
            } catch (Exception e) {
            }
        }
    }


}
