// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (not served here):
// only the members this app calls. While enabled it follows the device's rotation sensor
// (OrientationEventListener) and turns the activity to landscape or back to portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((degrees >= 0 && degrees <= 30) || degrees >= 330) {
                    setScreenType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (degrees >= 240 && degrees <= 300) {
                    setScreenType(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees >= 60 && degrees <= 120) {
                    setScreenType(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /** Turns the screen back to portrait if it is not. */
    public void backToProtVideo() {
        if (screenType != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setScreenType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        listener.disable();
    }

    private void setScreenType(int type) {
        if (screenType != type) {
            screenType = type;
            activity.setRequestedOrientation(type);
        }
    }
}
