package com.pribetro.school.img_crop;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Opens uCrop on an image; the cropped image is written to destination and the result comes back
 * to the activity under requestCode (UCrop.getOutput / UCrop.getError).
 */
public class ImgCropHelper {

    public static void start(Activity activity, int requestCode, Uri source, Uri destination, int aspectX, int aspectY, UCrop.Options options) {
        UCrop uCrop = UCrop.of(source, destination).withAspectRatio(aspectX, aspectY);
        if (options != null) {
            uCrop.withOptions(options);
        }
        // The UCrop stand-in has no start(..) (uCrop's overloads name the old support-library
        // Fragment); its intent is started here instead, as start(activity, requestCode) does.
        activity.startActivityForResult(uCrop.getIntent(activity), requestCode);
    }
}
