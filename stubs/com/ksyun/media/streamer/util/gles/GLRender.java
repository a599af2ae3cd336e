// Stand-in for the KSYun streamer's com.ksyun.media.streamer.util.gles.GLRender (not served here):
// only the screenshot listener this app implements.
package com.ksyun.media.streamer.util.gles;

import android.graphics.Bitmap;

public class GLRender {
    public interface ScreenShotListener {
        void onBitmapAvailable(Bitmap bitmap);
    }
}
