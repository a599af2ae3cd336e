/*
 * Shows one video in a fragment whose view is a RelativeLayout built in code, holding a single
 * full-size PlayerView. onCreateView runs initView, bindListener and initData in that order,
 * because initData needs the player view to exist before it builds the options into it. The video
 * URL, thumbnail URL, title and local-file flag come from the fragment arguments. Orientation
 * handling starts disabled, is switched on once the video is prepared, and is switched off while
 * the lock is on.
 */
package com.pribetro.school.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.pribetro.school.glide.GlideUtil;

import java.util.HashMap;

/**
 * 视频播放
 */

public class FragmentVideo extends Fragment {

    /**
     * Root view returned from onCreateView; the player is its only child.
     */
    protected RelativeLayout mView;

    //    param
    protected PlayerView playerView;
    protected OrientationUtils orientationUtils;
    /**
     * Records whether the fragment last paused or resumed the player; it changes only when a
     * player view exists.
     */
    protected boolean isPause;
    /**
     * Set to true once the player reports it is prepared; nothing in this class sets it back to
     * false.
     */
    protected boolean isPlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new RelativeLayout(getContext());
        initView();
        bindListener();
        initData();
        return mView;
    }

    //    set
    private void initView() {
        playerView = new PlayerView(getContext());
        mView.addView(playerView);
        // addView without parameters gives the player default layout params, which are then
        // widened to fill the parent.
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layoutParams);

    }

    //    bind
    private void bindListener() {

    }

    //    data
    private void initData() {
        orientationUtils = new OrientationUtils(getActivity(), playerView);
        orientationUtils.setEnable(false);
        Bundle bundle = getArguments();
        // Missing string arguments fall back to an empty string, and the local flag falls back to
        // false.
        String videoUrl = bundle.getString("video_url", "");
        String imageUrl = bundle.getString("image_url", "");
        String title = bundle.getString("title", "");
        boolean isLocal = bundle.getBoolean("isLocal", false);
        ImageView imageView = new ImageView(getContext());
        GlideUtil.setNormalBmp_centerCrop(getContext(), imageUrl, imageView, false);
        // The builder from setPlayerParams applies all its options to the player view in a single
        // build call.
        setPlayerParams(videoUrl, imageView, title, isLocal).build(playerView);
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onResume() {
        if (playerView != null) {
            playerView.getCurrentPlayer().onVideoResume(false);
            isPause = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (playerView != null) {
            playerView.getCurrentPlayer().onVideoPause();
            isPause = true;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    private GSYVideoOptionBuilder setPlayerParams(String videoUrl, ImageView imageView, String title, boolean isLocal) {
        if (isLocal) {
            videoUrl = "file://" + videoUrl;
        }
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        GSYVideoProgressListener progressListener = new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            }
        };
        // Touch gestures, auto rotation, the Wi-Fi tip, the fullscreen lock, looping and caching
        // are all off, and speed stays at 1. setAutoFullWithSize is the only such option switched
        // on.
        gsyVideoOption.setGSYVideoProgressListener(progressListener).setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(false)
                .setNeedShowWifiTip(false)
                .setLockLand(false)
                .setSpeed(1)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setLooping(false)
                .setNeedLockFull(false)

                .setMapHeadData(new HashMap<String, String>())
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Enabling orientation only after preparation keeps the screen from
                        // rotating before there is a video to show.
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Leaving fullscreen also returns the screen to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // Locking disables orientation changes and unlocking enables them
                            // again, so lock true gives setEnable(false).
                            orientationUtils.setEnable(!lock);
                        }

                    }
                });
        return gsyVideoOption;
    }

    public void onBackPressed() {
        // Same back handling as BaseFragmentVideo: return to portrait, then let GSY leave window
        // fullscreen. The host activity must call this itself.
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        if (GSYVideoManager.backFromWindowFull(getContext())) {

        }
    }
}
