// Stand-in for Banner 1.4.x (com.youth.banner, not served here; the served 2.x is another API):
// only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path is whatever the app put in the image list) into imageView. */
public abstract class ImageLoader {
    public ImageLoader() {
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
