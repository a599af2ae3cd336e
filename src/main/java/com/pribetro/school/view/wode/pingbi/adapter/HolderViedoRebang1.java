/*
 * Binds one video entry of a RecyclerView list to a PlayerView and opens a detail screen when the
 * row is tapped. The constructor keeps the adapter's list and the context. Its click listener
 * reads the map at the holder's current adapter position. Each onBind call reuses the holder's
 * single cover ImageView and single GSYVideoOptionBuilder, sets them up with the bound map's video
 * and cover URLs, and builds them onto the player. The playback callbacks keep sound on when
 * entering or leaving full screen and close full screen when a video finishes.
 */
package com.pribetro.school.view.wode.pingbi.adapter;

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
import com.pribetro.school.view.wode.pingbi.fragment.PingBiReBangFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表的holder，list适配器里的holder
 */
public class HolderViedoRebang1 extends RecyclerItemBaseHolder {
    /**
     * Passed as the play tag for every player built by this class, so all of them share one tag.
     */
    public static final String TAG = "HolderViedoRebang";

    PlayerView playerView;
    ImageView imageView;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    protected Context context = null;

    private PingBiReBangFragment fragmentReBang;

    public HolderViedoRebang1(PingBiReBangFragment fragmentReBang, final List list, final Context context, View itemView, int res) {
        super(itemView);

        this.context = context;

        // res is the id of the PlayerView inside the item layout; it is looked up once here and
        // reused on every bind.
        playerView = (PlayerView) itemView.findViewById(res);

        //封面图
        imageView = new ImageView(context);

        // There is one builder per holder; onBind overwrites its settings each time before
        // building onto the player.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        this.fragmentReBang = fragmentReBang;

        //设置点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // getAdapterPosition() returns NO_POSITION once the holder is no longer bound to an item,
                // so clicks in that state are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                } else {
                    // The list is held by reference from the constructor, so the index selects the
                    // item this row currently shows; the whole map is then serialized to JSON and
                    // sent as the "data" extra.
                    Map map = (Map) list.get(position);

                    // The context must be an Activity, because it is cast to one to start the
                    // detail screen for a result with request code 13.
                    Intent intent = new Intent(context, ActivitySuiShouPaiDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 13);
                }
            }
        });

    }


    /**
     * A View can have only one parent, so the reused cover image is first detached from the player
     * it was given last time; otherwise handing it to the builder again would fail when it is
     * added.
     */
    public void onBind(final int position, Map map) {
        //增加封面
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
       // Concatenating with an empty string turns a missing key into the text "null" instead of a
       // null reference.
       String url = "" + map.get("videoUrl");
        //封面
        GlideUtil.setNormalBmp_centerCrop(context, "" + map.get("videoImageUrl"), imageView, true);

        HashMap<String, String> httpHeader = new HashMap<>();

        // Touch gestures, the Wi-Fi prompt and caching while playing are switched off; the tag and
        // position identify this player to the video manager.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setNeedShowWifiTip(false)
                .setVideoTitle("")
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setMapHeadData(httpHeader)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Sound is switched on only if the player is not already full screen when
                        // the video is ready.
                        if (!playerView.isIfCurrentIsFullscreen()) {
                            //不静音
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //全屏不静音
                        GSYVideoManager.instance().setNeedMute(false);

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        //全屏不静音
                        GSYVideoManager.instance().setNeedMute(false);
                        // Shows the first callback argument as the full-screen player's title.
                        playerView.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // When playback ends, any open full-screen window is closed so the list
                        // item is shown again.
                        playerView.quitFullscreen(context);

                    }
                }).build(playerView);

        //头部小部分
        playerView.getTitleTextView().setVisibility(View.GONE);
        // The list item shows neither a title nor a back button; only the full-screen player sets
        // a title.
        playerView.getBackButton().setVisibility(View.GONE);

        //全屏
        playerView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(playerView);
            }
        });
    }

    /**
     * 全屏、放大
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens this player in a window-level full-screen view.
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }


}
