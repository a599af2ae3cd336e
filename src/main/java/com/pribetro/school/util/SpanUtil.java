package com.pribetro.school.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

/**
 * SpanUtil辅助类
 */

public class SpanUtil {
    /**
     * 获取SpannableString
     *
     * @param source 原始字符串
     * @return SpannableString
     */
    public SpannableString getSpannableString(String source) {
        return new SpannableString(source);
    }

    /**
     * 设置字体颜色代理
     *
     * @param color 颜色
     * @return ForegroundColorSpan字体颜色代理
     */
    public ForegroundColorSpan getForegroundColorSpan(int color) {
        // Every getter returns a new span. Setting the same span object on a second range of the
        // same text moves it instead of copying it, so each range needs its own call.
        return new ForegroundColorSpan(color);
    }

    /**
     * 设置背景颜色代理
     *
     * @param color 颜色
     * @return BackgroundColorSpan背景颜色代理
     */
    public BackgroundColorSpan getBackgroundColorSpan(int color) {
        return new BackgroundColorSpan(color);
    }

    /**
     * 设置前景尺寸代理
     *
     * @param proportion 字体尺寸比例
     * @return RelativeSizeSpan前景尺寸代理
     */
    public RelativeSizeSpan getRelativeSizeSpan(float proportion) {
        // Scales from the current text size: 1.5f draws the text at one and a half times its size.
        return new RelativeSizeSpan(proportion);
    }

    /**
     * 设置中间线代理
     *
     * @return StrikethroughSpan中间线代理
     */
    public StrikethroughSpan getStrikethroughSpan() {
        return new StrikethroughSpan();
    }

    /**
     * 上标代理
     *
     * @return SuperscriptSpan上标代理
     */
    public SuperscriptSpan getSuperscriptSpan() {
        return new SuperscriptSpan();
    }

    /**
     * 下标代理
     *
     * @return SubscriptSpan下标代理
     */
    public SubscriptSpan getSubscriptSpan() {
        return new SubscriptSpan();
    }

    /**
     * 下划线代理
     *
     * @return UnderlineSpan下划线代理
     */
    public UnderlineSpan getUnderlineSpan() {
        return new UnderlineSpan();
    }

    /**
     * 样式代理
     *
     * @param style 样式选项
     * @return StyleSpan样式代理
     */
    public StyleSpan getStyleSpan(int style) {
        // style takes Typeface constants such as Typeface.BOLD or Typeface.ITALIC.
        return new StyleSpan(style);
    }

    /**
     * 根据本地资源获取ImageSpan实例
     *
     * @param context   上下文
     * @param imgId     本地资源ID
     * @param alignment 对齐方式
     * @return ImageSpan
     */
    public ImageSpan getImageSpan(Context context, int imgId, int alignment) {
        Drawable drawable = context
                .getResources()
                .getDrawable(imgId);
        // ImageSpan draws the drawable at its bounds, so they are set to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable, alignment);
    }

    /**
     * 根据本地文件路径获取ImageSpan实例
     *
     * @param pathName  本地文件路径
     * @param alignment 对齐方式
     * @return ImageSpan
     */
    public ImageSpan getImageSpan(String pathName, int alignment) {
        // createFromPath returns null when the file cannot be decoded.
        Drawable drawable = Drawable.createFromPath(pathName);
        if (drawable == null) {
            drawable = new ColorDrawable();
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return new ImageSpan(drawable, alignment);
    }

    /**
     * 根据Drawable实例获取ImageSpan实例
     *
     * @param drawable  Drawable实例
     * @param alignment 对齐方式
     * @return ImageSpan
     */
    public ImageSpan getImageSpan(Drawable drawable, int alignment) {
        return new ImageSpan(drawable, alignment);
    }

    /**
     * 根据图片Uri获取ImageSpan实例
     *
     * @param context   上下文
     * @param imgUri    图片Uri，可以由File.getUri或者Uri.parse("file:///mnt/")获得
     * @param alignment 对齐方式
     * @return ImageSpan
     */
    public ImageSpan getImageSpan(Context context, Uri imgUri, int alignment) {
        // ImageSpan loads the image from the Uri when it needs the drawable; nothing is read here.
        return new ImageSpan(context, imgUri, alignment);
    }

    /**
     * 根据Bitmap获取ImageSpan实例
     *
     * @param context   上下文
     * @param b         bitmap
     * @param alignment 对齐方式
     * @return ImageSpan
     */
    public ImageSpan getImageSpan(Context context, Bitmap b, int alignment) {
        // The bitmap is wrapped in a drawable, using the context's resources for density.
        return new ImageSpan(context, b, alignment);
    }

    /**
     * 根据URLSpan获取URL代理实例
     *
     * @param url url地址
     * @return URLSpan
     */
    public URLSpan getURLSpan(String url) {
        // When clicked, URLSpan opens the url with an ACTION_VIEW intent. The TextView needs
        // LinkMovementMethod for clicks to arrive.
        return new URLSpan(url);
    }

    /**
     * 获取ClickableSpan
     *
     * @return ClickableSpan
     */
    public ClickableSpan getClickableSpan() {
        // onClick does nothing unless overridden, but the default drawing still applies the link
        // color and underline.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //此处为回调，可以在实例化后重写
            }
        };
    }
}
