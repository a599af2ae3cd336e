/*
 * Provides a base activity whose subclasses pass a PlayerView and a GSY option builder to
 * initPlayer, which stores them in videoConfig for the lifecycle callbacks. Pause and resume
 * forward to the player's current player and record the pause flag. Destroy releases all GSY
 * players and the orientation listener. Back first leaves landscape before closing. Each callback
 * checks videoConfig for null, so it does nothing until initPlayer has run.
 */
package com.pribetro.school.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.pribetro.school.base.BaseActivity;

public class ActivityVideo extends BaseActivity {
    protected VideoConfig videoConfig = new VideoConfig();
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onPause() {
        if (videoConfig.getPlayerView() != null) {
            videoConfig.getPlayerView().getCurrentPlayer().onVideoPause();
            videoConfig.setPause(true);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (videoConfig.getPlayerView() != null) {
            videoConfig.getPlayerView().getCurrentPlayer().onVideoResume(false);
            videoConfig.setPause(false);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (videoConfig.getOrientationUtils() != null) {
            videoConfig.getOrientationUtils().releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, a click on the fullscreen button takes the player out of fullscreen and
        // the back press is consumed. initPlayer sets orientationUtils together with the player
        // view, so the player view is present here.
        if (videoConfig.getOrientationUtils() != null && videoConfig.getOrientationUtils().getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoConfig.getPlayerView().getFullscreenButton().performClick();
            return;
        }
        // Clearing the callbacks before leaving keeps player events from reaching this activity
        // while it finishes.
        if (videoConfig.getPlayerView() != null)
            videoConfig.getPlayerView().setVideoAllCallBack(null);

        super.onBackPressed();
    }


    public void initPlayer(PlayerView playerView, GSYVideoOptionBuilder gsyVideoOption) {

        videoConfig.setPlayerView(playerView);
        // Orientation handling is created disabled, so the screen does not rotate on its own
        // unless something enables it later.
        videoConfig.setOrientationUtils(new OrientationUtils(this, playerView));
        videoConfig.getOrientationUtils().setEnable(false);
        gsyVideoOption.build(playerView);

    }
}
