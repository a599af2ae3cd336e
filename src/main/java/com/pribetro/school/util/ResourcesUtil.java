/*
 * Static shortcuts that read a color int or a Drawable by resource id through ContextCompat, which
 * picks the call that suits the running API level.
 */
package com.pribetro.school.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 资源读取
 */
public class ResourcesUtil {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
