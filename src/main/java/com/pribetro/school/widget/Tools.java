/*
 * Treats a device as tablet-sized when the screen-size bits of its configuration are
 * SCREENLAYOUT_SIZE_LARGE or above, which also covers extra-large.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.content.res.Configuration;

public class Tools {

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
