/*
 * Makes one ImageView open the media viewer when tapped, by wrapping its URL in a one-entry list
 * of the same Map shape the grid uses and opening it at position 0.
 */
package com.pribetro.school.media_scan;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleImgScan {

    public static void scan(Activity activity, ImageView imageView, String url) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is captured when scan is called and checked on each tap; null, empty or
                // the literal text "null" makes the tap do nothing.
                if (url == null || url.equals("") || url.equals("null"))
                    return;
                List list = new ArrayList();
                Map img = new HashMap();
                img.put(ScanConfig.TYPE, ScanConfig.TYPE_IMG);
                img.put(ScanConfig.IMG_URL, url);
                list.add(img);
                ActivityScanMedia.show(activity, list, 0);
            }
        });
    }
}
