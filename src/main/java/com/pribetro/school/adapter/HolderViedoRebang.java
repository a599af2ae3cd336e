/*
 * Plays a video inside a list row and opens a detail screen when the row is tapped. The
 * constructor finds the PlayerView and creates one cover ImageView and one option builder, both
 * reused on every bind. It also wires the row click to read the current adapter position from the
 * given list. onBind reattaches the cover, fills the builder from the map's "videoUrl" and
 * "videoImageUrl", and builds it onto the player, tagged with TAG and the position. Fullscreen is
 * entered through the player's own button and left automatically when playback completes.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.video.PlayerView;
import com.pribetro.school.video.RecyclerItemBaseHolder;
import com.pribetro.school.view.rebang.ActivitySuiShouPaiDetail;
import com.pribetro.school.view.rebang.FragmentReBang;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolderViedoRebang extends RecyclerItemBaseHolder {
    /**
     * The play tag passed to the builder, so the video manager can tell which list a playing item
     * belongs to.
     */
    public static final String TAG = "HolderViedoRebang";

    //视频容器
    PlayerView playerView;
    //封面
    ImageView imageView;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private FragmentReBang fragmentReBang;

    //上下文
    protected Context context = null;

    /**
     * list must be the same list the adapter binds, because clicks index it by adapter position.
     * context must be an Activity, because the click starts a screen for a result.
     */
    public HolderViedoRebang(FragmentReBang mfragmentReBang, List list, Context context, View v, int viewId) {
        super(v);
        this.context = context;

        playerView = v.findViewById(viewId);

        //增加封面
        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        this.fragmentReBang = mfragmentReBang;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // While the layout is changing or the row is being removed, there is no valid
                // position, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Map map = (Map) list.get(position);
                Intent intent = new Intent(context, ActivitySuiShouPaiDetail.class);
                // The whole map is sent as JSON under "data". 13 is the request code that the
                // activity's onActivityResult will receive.
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                ((Activity) context).startActivityForResult(intent, 13);
            }
        });
    }

    public void onBind(final int position, Map map) {
        // The same cover view is reused across binds, and an Android view can have only one
        // parent, so it is detached before the builder attaches it again.
        if (imageView.getParent() != null) {
            ViewGroup vp = (ViewGroup) (imageView.getParent());
            vp.removeView(imageView);
        }
        // The concatenation turns a missing URL into the string "null".
        String url = map.get("videoUrl") + "";
        GlideUtil.setNormalBmp_centerCrop(context, map.get("videoImageUrl") + "", imageView, true);
        //增加播放参数
        HashMap<String, String> header = new HashMap<>();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setNeedShowWifiTip(false)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Sound is switched on when playback is ready, but only in the inline
                        // player.
                        if (!playerView.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // The first callback argument is cast to String and shown as the
                        // fullscreen title.
                        playerView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // After the default handling, the player leaves fullscreen, so a finished
                        // video returns to the list.
                        super.onAutoComplete(url, objects);
                        //设置 activity 横屏了，则竖屏
                        playerView.quitFullscreen(context);
                    }
                })
                .build(playerView);
        // Title and back button are hidden in the inline row. The fullscreen player gets its title
        // in onEnterFullscreen.
        playerView.getTitleTextView().setVisibility(View.GONE);
        playerView.getBackButton().setVisibility(View.GONE);
        playerView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(playerView);
            }
        });

    }

    /**
     * 全屏幕按键处理
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // The two true flags ask the player to hide the action bar and the status bar while in
        // fullscreen.
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);

    }

}
