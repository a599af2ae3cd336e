/*
 * Gives fragments the same player lifecycle handling as the video activity. initPlayer stores the
 * PlayerView and a disabled OrientationUtils in videoConfig, then builds the options into the
 * view. Resume and pause forward to the current player once one is set, and destroy releases every
 * GSY player and the orientation listener. onBackPressed is a plain method, so the host has to
 * call it.
 */
package com.pribetro.school.video;

import android.os.Bundle;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.pribetro.school.base.BaseFragment;

public class BaseFragmentVideo extends BaseFragment {
    protected VideoConfig videoConfig = new VideoConfig();
    @Override
    protected void initView(Bundle savedInstanceState) {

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
    public void onResume() {
        if (videoConfig.getPlayerView() != null) {
            videoConfig.getPlayerView().getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (videoConfig.getPlayerView() != null) {
            videoConfig.getPlayerView().getCurrentPlayer().onVideoPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (videoConfig.getOrientationUtils() != null) {
            videoConfig.getOrientationUtils().releaseListener();
        }
    }

    public void initPlayer(PlayerView playerView, GSYVideoOptionBuilder gsyVideoOption) {
        videoConfig.setPlayerView(playerView);
        // OrientationUtils is tied to the host activity, so the fragment must be attached when
        // initPlayer is called.
        videoConfig.setOrientationUtils(new OrientationUtils(getActivity(), playerView));
        videoConfig.getOrientationUtils().setEnable(false);
        gsyVideoOption.build(playerView);
    }

    public void onBackPressed() {
        // Returns the screen to portrait, then asks GSY to leave any window fullscreen for this
        // context.
        if (videoConfig.getOrientationUtils() != null)
            videoConfig.getOrientationUtils().backToProtVideo();
        if (GSYVideoManager.backFromWindowFull(getContext())) {

        }
    }


}
