/*
 * Builds GSYVideoPlayer option builders for a standalone player page and for RecyclerView rows,
 * and provides helpers to call from a RecyclerView's scroll listener. The playback callbacks read
 * the playerView and orientationUtils fields when events fire, so those setters can be called
 * before or after the options are built. One helper releases a tagged video once its row leaves
 * the visible range. Another group of helpers autoplays the row inside a centred zone:
 * autoMode_3_1 must run before the 3.2 and 3.3 calls, because it creates the
 * ScrollCalculatorHelper they use.
 */
package com.pribetro.school.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoConfig {
    private PlayerView playerView;
    private OrientationUtils orientationUtils;
    private boolean isPause;
    /**
     * Set by the caller through setmFull. While it is true, autoMode_3_3_setIn_onScrolled skips
     * the autoplay calculation.
     */
    private boolean mFull = false;
    private int lastVisibleItem;
    private int firstVisibleItem;
    /**
     * Created only by autoMode_3_1_prepareAutoPlay and null before that call.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Start and end of the autoplay zone in pixels. They are measured vertically or horizontally
     * depending on screenInHeight.
     */
    private int playTop_Left;
    private int playBottom_Right;

    /**
     * The caller applies the returned builder with build(player). The callbacks registered here
     * look up the orientationUtils and playerView fields only when an event fires, and they skip
     * any field that is null.
     */
    public GSYVideoOptionBuilder getVideoOptionsInPage(String url, ImageView imageView, String title) {
        String source1 = url;
        // 非网络地址按本地文件处理
        if (!source1.startsWith("http")) {
            source1 = "file://" + url;
        }
        Map<String, String> header = new HashMap<>();
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
        builder.setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(false)
                .setNeedShowWifiTip(false)
                .setMapHeadData(header)
                .setLockLand(false)
                .setSpeed(1.0f)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setLooping(false)
                .setNeedLockFull(false)
                .setMapHeadData(new HashMap<String, String>())
                .setUrl(source1)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Rotation following is switched on only after the video has prepared.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(true);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when full screen ends.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // When playback completes, the player is taken back out of full screen.
                        if (playerView != null) {
                            playerView.quitFullscreen(playerView.getContext());
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the controls also stops rotation, and unlocking turns rotation
                        // back on.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                });
        return builder;
    }

    /**
     * 在recyclerview里装载的视频
     */
    public GSYVideoOptionBuilder getVideoOptionsInList(PlayerView playerView, String url, ImageView imageView, String title, String tag, int position) {
        // Starts from the page options and adds the tag and position that
        // mMode_1_1_setIn_onScrolled compares against GSYVideoManager. The callback set below
        // replaces the one from getVideoOptionsInPage, so list rows get mute handling instead of
        // orientation handling.
        GSYVideoOptionBuilder builder = getVideoOptionsInPage(url, imageView, title);
        builder.setPlayTag(tag);
        builder.setPlayPosition(position);
        builder.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Inline playback in the list starts muted. Only full screen has sound, and
                // leaving full screen mutes again.
                if (!playerView.isIfCurrentIsFullscreen()) {
                    GSYVideoManager.instance().setNeedMute(true);
                }

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(true);

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                GSYVideoManager.instance().setNeedMute(false);
                // Uses the playerView parameter, not the field. It casts the first extra callback
                // argument to String and shows it as the full-screen title.
                playerView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

            }
        });
        return builder;
    }

    /**
     * 设置样式
     */
    public void setPlayerStyleInList() {
        if (playerView == null) {
            return;
        }
        // INVISIBLE hides the title and back button but keeps their space in the layout.
        playerView.getTitleTextView().setVisibility(View.INVISIBLE);
        playerView.getBackButton().setVisibility(View.INVISIBLE);
    }

    public void setStyleNoTitle() {
        if (playerView == null) {
            return;
        }
        playerView.getTitleTextView().setVisibility(View.INVISIBLE);
        playerView.getBackButton().setVisibility(View.INVISIBLE);
        // Rewires the full-screen button so that it calls enterfullscreen directly, with both
        // flags true.
        playerView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.enterfullscreen(playerView.getContext(), true, true);
            }
        });
    }


    /**
     * 方法1.1 视频列表(recyclerView==listView==GridView....)滚动监听，播放项滑出可见范围且非全屏时释放播放
     *
     * @param TAG
     *            recyclerView里面playerView的TAG
     */
    public void mMode_1_1_setIn_onScrolled(Activity activity, RecyclerView recyclerView, String TAG) {
        // The layout manager must be a LinearLayoutManager, or the cast throws ClassCastException.
        // Example: rows 3 to 7 are visible, the tag matches and position 9 is playing, and the
        // player is not in full screen. All videos are released and the adapter rebinds every row.
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        firstVisibleItem = linearManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearManager.findLastVisibleItemPosition();
        // The check runs only when a non-negative play position is recorded.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            int position = GSYVideoManager.instance().getPlayPosition();
            if (GSYVideoManager.instance().getPlayTag().equals(TAG)
                    && (position < firstVisibleItem || position > lastVisibleItem)) {
                // A video in full screen keeps playing even after its row scrolls away.
                boolean fullState = GSYVideoManager.isFullState(activity);
                if (!fullState) {
                    GSYVideoManager.releaseAllVideos();
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 列表播放-单个视频自动播放-滚动监听 方法3.1 以屏幕中间为准计算自动播放的可见区域
     */
    public void autoMode_3_1_prepareAutoPlay(Context context, int R_id_playerView, boolean screenInHeight) {
        // The zone is 360 dp centred on the screen along the scroll axis. Example: a height of
        // 1920 px at density 3 turns 180 dp into 540 px, so the zone runs from 960 - 540 = 420 to
        // 960 + 540 = 1500.
        if (screenInHeight) {
            playTop_Left = CommonUtil.getScreenHeight(context) / 2
                    - CommonUtil.dip2px(context, 180);
            playBottom_Right = CommonUtil.getScreenHeight(context) / 2
                    + CommonUtil.dip2px(context, 180);
            scrollCalculatorHelper = new ScrollCalculatorHelper(R_id_playerView, playTop_Left, playBottom_Right);
        } else {
            playTop_Left = CommonUtil.getScreenWidth(context) / 2
                    - CommonUtil.dip2px(context, 180);
            playBottom_Right = CommonUtil.getScreenWidth(context) / 2
                    + CommonUtil.dip2px(context, 180);
            scrollCalculatorHelper = new ScrollCalculatorHelper(R_id_playerView, playTop_Left, playBottom_Right);
        }
    }

    /**
     * 列表播放-单个视频自动播放-滚动监听 方法 3.2 视频列表(recyclerView==listView==GridView....)滚动状态变化
     *
     */
    public void autoMode_3_2_setIn_onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Does nothing until autoMode_3_1_prepareAutoPlay has created the helper.
        if (scrollCalculatorHelper != null) {
            scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * 列表播放-单个视频自动播放-滚动监听  方法3.3 视频列表(recyclerView==listView==GridView....)滚动监听
     */
    public void autoMode_3_3_setIn_onScrolled(RecyclerView recyclerView,LinearLayoutManager linearManager) {
        // Unlike 3.2, this has no null check, so autoMode_3_1_prepareAutoPlay must run first. The
        // count passed to the helper is last minus first, for example 4 for rows 3 to 7.
        firstVisibleItem = linearManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearManager.findLastVisibleItemPosition();
        if (!mFull) {
            scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
        }
    }



    public PlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(PlayerView normalVideoView) {
        this.playerView = normalVideoView;
    }

    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }

    public void setOrientationUtils(OrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean ismFull() {
        return mFull;
    }

    public void setmFull(boolean mFull) {
        this.mFull = mFull;
    }
}
