package com.pribetro.school.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player view: GSY's standard player with full-screen enter/leave and stop in
 * the names the screens call.
 */
public class PlayerView extends StandardGSYVideoPlayer {

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this player full screen in the window of context's activity. */
    public void enterfullscreen(Context context, boolean actionBar, boolean statusBar) {
        startWindowFullscreen(context, actionBar, statusBar);
    }

    /** Leaves full screen, back to this player in its list or page. */
    public void quitFullscreen(Context context) {
        GSYVideoManager.backFromWindowFull(context);
    }

    /** Stops whatever plays and releases the player. */
    public void stopPlay() {
        GSYVideoManager.releaseAllVideos();
    }
}
