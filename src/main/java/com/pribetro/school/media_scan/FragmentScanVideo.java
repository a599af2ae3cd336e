/*
 * Plays one video or audio entry in a full-page PlayerView built in code. The player is configured
 * in onResume rather than onCreateView, so each resume rebuilds the options from the arguments and
 * attaches a fresh OrientationUtils. onPause pauses the current player, and onDestroy releases the
 * GSY videos and the orientation listener. Rotation stays off until the video is prepared and is
 * turned off again while the screen lock is on. The back button finishes the host activity.
 */
package com.pribetro.school.media_scan;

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
import com.pribetro.school.video.PlayerView;

import java.util.HashMap;

/***
 *
 * 画廊中视频的一项
 *
 */
public class FragmentScanVideo extends Fragment {
    private PlayerView playerView;
    private RelativeLayout mView;
    /**
     * isPlay becomes true once the video is prepared; isPause follows onPause and onResume.
     */
    protected boolean isPlay;
    protected boolean isPause;
    /**
     * Created anew on each initData, so it is null until the first onResume.
     */
    protected OrientationUtils orientationUtils;

    public FragmentScanVideo() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new RelativeLayout(getContext());
        initView();
        bindListener();
        return mView;
    }

    private void initView() {
        playerView = new PlayerView(getContext());
        mView.addView(playerView);
        setPlayerStyle();
        ViewGroup.LayoutParams layParams = playerView.getLayoutParams();
        layParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(layParams);
    }

    private void bindListener() {
    }

    private void initData() {
        // onResume can run many times, so the previous helper's listener is released before the
        // helper is replaced.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(getActivity(), playerView);
        // Kept off until onPrepared turns it on.
        orientationUtils.setEnable(false);

        Bundle bundle = getArguments();
        // For audio entries this key holds the audio URL.
        String url = bundle.getString("video_url", "");
        String img = bundle.getString("img_url", "");
        String title = bundle.getString("title", "");
        boolean isLocal = bundle.getBoolean("isLocal", false);

        // A new thumbnail view for the cover image, which the player shows before playback.
        ImageView imageView = new ImageView(getContext());
        GlideUtil.setNormalBmp_fitCenter(getContext(), img, imageView, false);

        // build applies every option, including the URL, to playerView.
        setPlayerParams(url, imageView, title, isLocal).build(playerView);
    }

    private void setPlayerStyle() {
        playerView.getBackButton().setVisibility(View.VISIBLE);
        playerView.getTitleTextView().setVisibility(View.INVISIBLE);
        playerView.getFullscreenButton().setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) playerView.getBackButton().getLayoutParams()).setMargins(15, 30, 0, 0);//返回键位置
        playerView.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * 获取播放器
     */
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onResume() {
        // Runs before the player resumes, so the options are rebuilt first.
        initData();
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
        // Releases every video the GSY manager holds, not only this page's.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    private GSYVideoOptionBuilder setPlayerParams(String url, ImageView imageView, String title, boolean isLocalVideo) {
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        String playUrl = isLocalVideo ? "file://" + url : url;
        gsyVideoOption.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {

            }
        });
        // Touch gestures, auto rotation, the Wi-Fi prompt, looping, caching and the full-screen
        // lock are off; speed is normal and no extra request headers are sent.
        gsyVideoOption
                .setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(false)
                .setNeedShowWifiTip(false)
                .setLockLand(false)
                .setSpeed(1f)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setLooping(false)
                .setNeedLockFull(false)
                .setMapHeadData(new HashMap<String, String>())
                .setUrl(playUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // On leaving full screen, the helper returns the screen to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked, orientation changes are turned off.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        return gsyVideoOption;
    }

    /**
     * 设置返回键功能
     */
    public void onBackPressed() {
        // Restores portrait first, then asks GSYVideoManager to leave window full screen if the
        // player is in it.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(getContext())) {

        }
    }

}
