/*
 * Wraps Glide so that callers can load an image into an ImageView in one call, choosing fit-center
 * or center-crop scaling, an optional circle or rounded-corner crop, placeholder and error images,
 * and whether the disk cache is used. Each shape-specific setter passes one TYPE_ code to
 * createGlideRequest. That method builds and configures a RequestBuilder, or returns null if
 * building throws. The setter then calls into(imageView) inside a try/catch, so load-setup
 * failures are printed instead of thrown. The Bitmap overloads encode the bitmap to PNG bytes and
 * recycle it before loading. A few helpers at the end call Glide directly for GIFs, fixed sizes,
 * custom targets and resources.
 */
package com.pribetro.school.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.Target;
import com.pribetro.school.R;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Every helper is static and no instance state is kept, so methods are called on the class itself
 * and calls do not affect one another.
 */
public final class GlideUtil extends AppGlideModule {

    /**
     * The constants below feed createGlideRequest. THUMBNAIL is the thumbnail size multiplier.
     * BLUR serves both as the blur sampling factor and as the blur radius that the setters pass.
     * TYPE_ codes 0 to 5 pick a case in its switch, and any other code leaves the request without
     * a transformation.
     */
    private static final int PLACEHOLDER = R.mipmap.ic_launcher;
    /**
     * 加载错误显示图片
     */
    private static final int ERROR = R.mipmap.ic_launcher;//默认图标

    /**
     * 缩略图比例
     */
    private static final float THUMBNAIL = 0.1f;

    /**
     * 模糊采样值
     */
    private static final int BLUR = 1;

    /**
     * 图片裁剪方式 - FITCENTER
     */
    private static final int TYPE_FITCENTER = 0;
    /**
     * 图片裁剪方式 - CENTERCROP
     */
    private static final int TYPE_CENTERCROP = 1;
    /**
     * 图片裁剪方式 - FITCENTER+CIRCLE
     */
    private static final int TYPE_ROUND_FITCENTER = 2;
    /**
     * 图片裁剪方式 - FITCENTER+ROUNDED
     */
    private static final int TYPE_CORNER_FITCENTER = 3;
    /**
     * 图片裁剪方式 - CENTERCROP+CIRCLE
     */
    private static final int TYPE_ROUND_CENTERCROP = 4;
    /**
     * 图片裁剪方式 - CENTERCROP+ROUNDED
     */
    private static final int TYPE_CORNER_CENTERCROP = 5;

    /**
     * Passing 0 for placeholder and error means no placeholder and no error image, because
     * createGlideRequest skips both when they are 0.
     */
    public static void setNormalBmp_fitCenter(Context context, Object model, ImageView imageView,
                                              boolean fullUrl) {
        setNormalBmp_fitCenter(context, model, 0, 0, imageView, fullUrl);
    }

    /**
     * 正常显示 - FITCENTER
     *
     * @param context
     * @param model
     * @param imageView
     * @param fullUrl   是否启用磁盘缓存
     */
    public static void setNormalBmp_fitCenter(Context context, Object model, int placeholder, int error, ImageView imageView,
                                              boolean fullUrl) {
        // Blur is off, and the corner value 0 is raised to 1 inside createGlideRequest but has no
        // effect for TYPE_FITCENTER without blur.
        RequestBuilder glideRequest = createGlideRequest(context, model, placeholder, error
                , TYPE_FITCENTER, 0, false, BLUR, fullUrl);
        // A null result means building the request threw and the stack trace was already printed,
        // so nothing is loaded and the view is left untouched.
        if (glideRequest != null) {
            // into(ImageView) starts the load and binds it to the view; any exception here is
            // printed rather than passed to the caller.
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the fit-center shortcut, but the image is scaled to fill the view and the overflow
     * is cropped.
     */
    public static void setNormalBmp_centerCrop(Context context, Object model, ImageView imageView,
                                               boolean fullUrl) {
        setNormalBmp_centerCrop(context, model, 0, 0, imageView, fullUrl);
    }

    /**
     * 正常显示 - CENTERCROP
     *
     * @param context
     * @param model
     * @param imageView
     * @param fullUrl   是否启用磁盘缓存
     */
    public static void setNormalBmp_centerCrop(Context context, Object model, int placeholder, int error, ImageView imageView,
                                               boolean fullUrl) {
        // With TYPE_CENTERCROP and no blur, the only transformation applied is CenterCrop.
        RequestBuilder glideRequest = createGlideRequest(context, model, placeholder, error
                , TYPE_CENTERCROP, 0, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Java picks this overload over the Object one whenever the argument's static type is Bitmap,
     * so such bitmaps always go through PNG encoding first.
     */
    public static void setNormalBmp_fitCenter(Context context, Bitmap modelBmp, ImageView imageView,
                                              boolean fullUrl) {
        setNormalBmp_fitCenter(context, modelBmp, 0, 0, imageView, fullUrl);
    }

    /**
     * 正常显示 - FITCENTER
     *
     * @param context
     * @param modelBmp
     * @param imageView
     * @param fullUrl   是否启用磁盘缓存
     */
    public static void setNormalBmp_fitCenter(Context context, Bitmap modelBmp, int placeholder, int error, ImageView imageView,
                                              boolean fullUrl) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output, and transparency
        // is kept.
        modelBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] modleByte = baos.toByteArray();

        // The bitmap is recycled right after encoding, so the caller must not draw or reuse it
        // after this call; Glide loads only from the byte array.
        modelBmp.recycle();

        // The byte array becomes the Glide model, so with fullUrl true the cache keys depend on
        // these bytes rather than on a URL.
        RequestBuilder glideRequest = createGlideRequest(context, modleByte, placeholder, error
                , TYPE_FITCENTER, 0, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmap counterpart of the center-crop shortcut, with no placeholder or error image.
     */
    public static void setNormalBmp_centerCrop(Context context, Bitmap modelBmp, ImageView imageView,
                                               boolean fullUrl) {
        setNormalBmp_centerCrop(context, modelBmp, 0, 0, imageView, fullUrl);
    }

    /**
     * 正常显示 - CENTERCROP
     *
     * @param context
     * @param modelBmp
     * @param imageView
     * @param fullUrl   是否启用磁盘缓存
     */
    public static void setNormalBmp_centerCrop(Context context, Bitmap modelBmp, int placeholder, int error, ImageView imageView,
                                               boolean fullUrl) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        modelBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] modleByte = baos.toByteArray();

        // As in the fit-center version, the caller's bitmap is unusable once this line runs.
        modelBmp.recycle();

        RequestBuilder glideRequest = createGlideRequest(context, modleByte, placeholder, error
                , TYPE_CENTERCROP, 0, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Circle crop with fit-center scaling and no placeholder or error image.
     */
    public static void setRoundBmp_fitCenter(Context context, Object model, ImageView imageView,
                                             boolean fullUrl) {
        setRoundBmp_fitCenter(context, model, 0, 0, imageView, fullUrl);
    }

    /**
     * 圆形显示 - FITCENTER
     *
     * @param context
     * @param model
     * @param imageView
     * @param fullUrl   是否启用磁盘缓存
     */
    public static void setRoundBmp_fitCenter(Context context, Object model, int placeholder, int error, ImageView imageView,
                                             boolean fullUrl) {
        // TYPE_ROUND_FITCENTER first fits the image inside the view size, then crops it to a
        // circle with a border of width 0.
        RequestBuilder glideRequest = createGlideRequest(context, model, placeholder, error
                , TYPE_ROUND_FITCENTER, 0, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The corner radius is in pixels and is passed through unchanged to the full overload.
     */
    public static void setCornerBmp_fitCenter(Context context, Object model, ImageView imageView,
                                              int cornerRadiusPx, boolean fullUrl) {
        setCornerBmp_fitCenter(context, model, 0, 0, imageView, cornerRadiusPx, fullUrl);
    }

    /**
     * 切带圆角的图片 - FITCENTER
     *
     * @param context
     * @param model
     * @param imageView
     * @param cornerRadiusPx
     * @param fullUrl        是否启用磁盘缓存
     */
    public static void setCornerBmp_fitCenter(Context context, Object model, int placeholder, int error, ImageView imageView,
                                              int cornerRadiusPx, boolean fullUrl) {
        // A radius below 1 is raised to 1 px. For example, cornerRadiusPx 0 gives
        // RoundedCornersTransformation(1, 0), so the corners are practically square.
        RequestBuilder glideRequest = createGlideRequest(context, model, placeholder, error
                , TYPE_CORNER_FITCENTER, cornerRadiusPx, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setRoundBmp_centerCrop(Context context, Object model, ImageView imageView,
                                              boolean fullUrl) {
        // Circle crop with center-crop scaling and no placeholder or error image.
        setRoundBmp_centerCrop(context, model, 0, 0, imageView, fullUrl);
    }

    /**
     * 圆形显示 - CENTERCROP
     *
     * @param context
     * @param model
     * @param imageView
     * @param fullUrl   是否启用磁盘缓存
     */
    public static void setRoundBmp_centerCrop(Context context, Object model, int placeholder, int error, ImageView imageView,
                                              boolean fullUrl) {
        // The image is center-cropped before the circle crop, so the circle is filled edge to edge
        // rather than letterboxed.
        RequestBuilder glideRequest = createGlideRequest(context, model, placeholder, error
                , TYPE_ROUND_CENTERCROP, 0, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setCornerBmp_centerCrop(Context context, Object model, ImageView imageView,
                                               int cornerRadiusPx, boolean fullUrl) {
        // Rounded corners with center-crop scaling and no placeholder or error image.
        setCornerBmp_centerCrop(context, model, 0, 0, imageView, cornerRadiusPx, fullUrl);
    }

    /**
     * 切带圆角的图片 - TYPE_CORNER_CENTERCROP
     *
     * @param context
     * @param model
     * @param imageView
     * @param cornerRadiusPx
     * @param fullUrl        是否启用磁盘缓存
     */
    public static void setCornerBmp_centerCrop(Context context, Object model, int placeholder, int error, ImageView imageView,
                                               int cornerRadiusPx, boolean fullUrl) {
        // For example, cornerRadiusPx 16 center-crops to the view size, then rounds each corner
        // with a 16 px radius and a margin of 0.
        RequestBuilder glideRequest = createGlideRequest(context, model, placeholder, error
                , TYPE_CORNER_CENTERCROP, cornerRadiusPx, false, BLUR, fullUrl);
        if (glideRequest != null) {
            try {
                glideRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param context
     * @param model
     * @param placeholder
     * @param error
     * @param type        裁剪方式
     * @param cornerPx    圆角像素值
     * @param isBlur
     * @param blurRadius
     * @param fullUrl     是否启用磁盘缓存
     * @return
     */
    public static RequestBuilder createGlideRequest(Context context, Object model, int placeholder, int error
            , int type, int cornerPx, boolean isBlur, int blurRadius, boolean fullUrl) {
        // Any exception while building the request is caught below, and the method then returns
        // null; callers check for that null.
        try {
            // A radius below 1 is clamped so that RoundedCornersTransformation always gets at
            // least 1. The clamped value is only used by the rounded-corner and blur branches.
            if (cornerPx < 1) {
                cornerPx = 1;
            }

            // thumbnail(0.1f) first shows a copy of the same model decoded at 10% of the target
            // size, and dontAnimate turns off the cross-fade when the full image arrives.
            RequestBuilder requestBuilder = Glide.with(context).load(model).thumbnail(THUMBNAIL)
                    .dontAnimate();

            // The value 0 is never a valid Android resource id, so it is used here to mean no
            // placeholder.
            if (placeholder != 0) {
                requestBuilder = (RequestBuilder) requestBuilder.placeholder(placeholder);
            }

            if (error != 0) {
                requestBuilder = (RequestBuilder) requestBuilder.error(error);
            }

            // When fullUrl is false, DiskCacheStrategy.NONE keeps both the source data and the
            // transformed result out of the disk cache.
            if (!fullUrl) {
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            }

            // Transformations run in the order listed: scaling first, then blur, then the circle
            // or corner crop, so the crop shape is cut from the already scaled image.
            switch (type) {
                case TYPE_FITCENTER:
                    if (isBlur) {
                        // In the blur case, plain fit-center also gets rounded corners of
                        // cornerPx, which is at least 1 after clamping.
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new FitCenter(), new BlurTransformation(blurRadius, BLUR), new RoundedCornersTransformation(cornerPx, 0)));
                    } else {
                        // Wrapping a single FitCenter in MultiTransformation keeps every branch
                        // built the same way.
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new FitCenter()));
                    }
                    break;
                case TYPE_CENTERCROP:
                    if (isBlur) {
                        // Blur with center-crop also adds rounded corners of cornerPx, just like
                        // the fit-center blur branch.
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new CenterCrop(), new BlurTransformation(blurRadius, BLUR), new RoundedCornersTransformation(cornerPx, 0)));
                    } else {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new CenterCrop()));
                    }
                    break;
                case TYPE_ROUND_FITCENTER:
                    if (isBlur) {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new FitCenter(), new BlurTransformation(blurRadius, BLUR), new CropCircleWithBorderTransformation(0, 0)));
                    } else {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new FitCenter(), new CropCircleWithBorderTransformation(0, 0)));
                    }
                    break;
                case TYPE_CORNER_FITCENTER:
                    if (isBlur) {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new FitCenter(), new BlurTransformation(blurRadius, BLUR), new RoundedCornersTransformation(cornerPx, 0)));
                    } else {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new FitCenter(), new RoundedCornersTransformation(cornerPx, 0)));
                    }
                    break;
                case TYPE_ROUND_CENTERCROP:
                    if (isBlur) {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new CenterCrop(), new BlurTransformation(blurRadius, BLUR), new CropCircleWithBorderTransformation(0, 0)));
                    } else {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new CenterCrop(), new CropCircleWithBorderTransformation(0, 0)));
                    }
                    break;
                case TYPE_CORNER_CENTERCROP:
                    if (isBlur) {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new CenterCrop(), new BlurTransformation(blurRadius, BLUR), new RoundedCornersTransformation(cornerPx, 0)));
                    } else {
                        requestBuilder = (RequestBuilder) requestBuilder.transform(new MultiTransformation(
                                new CenterCrop(), new RoundedCornersTransformation(cornerPx, 0)));
                    }
                    break;
            }

            // The builder is returned unstarted; nothing loads until the caller invokes into.
            return requestBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try block threw.
        return null;
    }

    /**
     * The image is decoded as a Bitmap at exactly width by height and handed to the caller's
     * Target instead of a view. None of the arguments are checked for null, and exceptions are not
     * caught.
     */
    public static void overrideImg(Context context,Object imageIview, int width, int height,Target imgTarget){
        Glide.with(context).asBitmap().load(imageIview).override(width, height).into(imgTarget);
    }

    /**
     * Returns without doing anything if any argument is null.
     */
    public static void setGif(Context context, Object obg, ImageView imageView){
        if (context == null || obg == null || imageView == null) {
            return;
        }
        try {
            // asGif expects GIF data. DiskCacheStrategy.RESOURCE writes only the decoded result to
            // disk, not the source data, and any exception is silently ignored.
            Glide.with(context).asGif().load(obg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * The size is fixed at 720 by 1080 pixels whatever the view's size, and a system alert icon is
     * shown if the load fails.
     */
    public static void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .error(android.R.drawable.ic_dialog_alert)
                .override(720, 1080)
                .into(imageView);
    }

    public static void loadImageUrl(ImageView imageView, String url) {
        // The context is taken from the view, so the load is tied to the view's lifecycle owner
        // without a separate context argument.
        Glide.with(imageView.getContext()).load(url).error(android.R.drawable.stat_notify_error).into(imageView);
    }

    public static void getTransImageView(ImageView imageView, String url) {
        // Loads the URL as a center-cropped circle, with R.mipmap.deficon as both placeholder and
        // error image and the disk cache enabled.
        setRoundBmp_centerCrop(imageView.getContext(), url, R.mipmap.deficon, R.mipmap.deficon, imageView, true);
    }

    public static void loadImageRes(ImageView imageView, int resource) {
        // A plain resource load with no placeholder, error image or transformation.
        Glide.with(imageView.getContext()).load(resource).into(imageView);
    }

    public static void loadImageDrawable(View view, Drawable drawable) {
        // Sets the view's background directly, without Glide, replacing any background that was
        // there.
        view.setBackground(drawable);
    }


}
