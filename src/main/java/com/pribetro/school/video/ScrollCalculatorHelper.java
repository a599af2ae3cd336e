/*
 * Auto-plays a video in a RecyclerView list once scrolling stops. onScroll records how many
 * children are visible, and onScrollStateChanged calls playVideo when the list goes idle.
 * playVideo picks the first player that is fully visible along the scroll axis and posts a
 * PlayRunnable after a 400 ms delay. The runnable field holds at most one pending task, so a newer
 * choice can cancel it. When the task runs, playback starts only if the player's centre lies
 * within the two range bounds. Off Wi-Fi, the user is asked first, or a no-network toast is shown.
 */
package com.pribetro.school.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.pribetro.school.R;

/**
 * 自动播放
 */
public class ScrollCalculatorHelper {

    /**
     * View id used to find the player inside each item; the found view is cast to
     * GSYBaseVideoPlayer.
     */
    private int playId;

    /**
     * Inclusive screen-coordinate bounds for the player's centre: y in a vertical list, x in a
     * horizontal one.
     */
    private int rangeTop_Left;
    private int rangeBottom_Right;

    /**
     * Starts at -1 so the first onScroll call records the visible range, even when item 0 is
     * first.
     */
    private int firstVisible = -1;
    private int lastVisible = 0;
    /**
     * Number of children playVideo inspects; it stays 0 until onScroll runs, so playVideo finds
     * nothing before that.
     */
    private int visibleCount = 0;
    private Handler playHandler = new Handler();
    private PlayRunnable runnable;

    public ScrollCalculatorHelper(int playId, int rangeTop_Left, int rangeBottom_Right) {
        this.playId = playId;
        this.rangeTop_Left = rangeTop_Left;
        this.rangeBottom_Right = rangeBottom_Right;
    }

    /**
     * 播放画面滑动过程中状态监听
     *
     * @param view        the view
     * @param scrollState the scroll state
     */
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    /**
     * 播放画面滑动过程中位置监听
     *
     * @param view               the view
     * @param firstVisibleItem   the first visible item
     * @param lastVisibleItem    the last visible item
     * @param visibleItemCount   the visible item count
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // The range is refreshed only when the first visible item changes, so scrolling within the
        // same first item keeps the earlier last item and count.
        if (firstVisible == firstVisibleItem) {
            return;
        }
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
        this.visibleCount = visibleItemCount;
        // A zero count is raised to 1 so playVideo still looks at the first child.
        if (visibleItemCount == 0) {
            this.visibleCount = 1;
        }
    }

    /**
     * 自动播放逻辑判断
     *
     * @param view 当前滑动列表view
     */
    void playVideo(RecyclerView view) {
        if (view == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;

        boolean isVideoItem = false;

        // i indexes children attached to the layout manager, not adapter positions.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) == null) {
            } else if (layoutManager.getChildAt(i).findViewById(playId) == null) {
            } else {
                gsyBaseVideoPlayer = (GSYBaseVideoPlayer) layoutManager.getChildAt(i).findViewById(playId);
                Rect rect = new Rect();
                gsyBaseVideoPlayer.getLocalVisibleRect(rect);
                int videoHeight = gsyBaseVideoPlayer.getHeight();
                int videoWidth = gsyBaseVideoPlayer.getWidth();
                if (layoutManager instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                        // A fully shown player's local visible rect spans 0 to its height. A 400
                        // px tall player shows top 0 and bottom 400, while one cut off at the top
                        // has a top above 0 and is skipped.
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            // 仅在状态为 0 或 7 时才自动播放
                            if (gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 0
                                    || gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                                isVideoItem = true;
                            }
                            // The loop stops at the first fully visible player even when its state
                            // does not qualify, so a later player is never chosen instead.
                            break;
                        }
                    } else if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                        if (rect.left == 0 && rect.right == videoWidth) {
                            if (gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 0
                                    || gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 7) {
                                isVideoItem = true;
                            }
                            break;
                        }
                    }
                }
            }
        }

        // gsyBaseVideoPlayer may hold a partly visible player left from the loop, which is why
        // isVideoItem must also be true.
        if (gsyBaseVideoPlayer != null && isVideoItem) {
            //如果重复了
            if (runnable != null) {
                // runnable is cleared when it runs, so this compares against a pending task only.
                GSYBaseVideoPlayer tmpVideoPlayer = runnable.gsyBaseVideoPlayer;
                //如果播放的是同一个，第直接跳过
                // When the same player is chosen again, the pending task is kept.
                if (tmpVideoPlayer == gsyBaseVideoPlayer) {
                    return;
                }
                // A different player replaces the pending task, so only the latest choice starts.
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }
            runnable = new PlayRunnable(gsyBaseVideoPlayer, view);
            //延时
            playHandler.postDelayed(runnable, 400);
        }
    }

    /**
     * 开始播放
     *
     * @param gsyBaseVideoPlayer the player, 必须继承GSYBaseVideoPlayer
     */
    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        // Off Wi-Fi, playback waits for the user's choice in showWifiDialog instead of starting.
        if (!CommonUtil.isWifiConnected(context)) {
            showWifiDialog(gsyBaseVideoPlayer, context);
            return;
        }
        gsyBaseVideoPlayer.startPlayLogic();
    }

    /**
     * 处理非wifi环境下的播放
     */
    private void showWifiDialog(final GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        // With no network at all, only the toast is shown. Otherwise the confirm button starts
        // playback and cancel just dismisses the dialog.
        if (!NetworkUtils.isAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gsyBaseVideoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 自动播放的任务
     */
    private class PlayRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;
        RecyclerView recyclerView;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer, RecyclerView recyclerView) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {
            // Clears the pending slot first, so a later playVideo call for the same player posts a
            // fresh task.
            if (runnable == this) {
                runnable = null;
            }
            if (gsyBaseVideoPlayer != null) {
                int[] location = new int[2];
                gsyBaseVideoPlayer.getLocationOnScreen(location);
                // Centre of the player on screen: a top at y 300 and a height of 400 give y 500,
                // which plays when the bounds are 200 and 900.
                int x = location[0] + gsyBaseVideoPlayer.getWidth() / 2;
                int y = location[1] + gsyBaseVideoPlayer.getHeight() / 2;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL) {
                        boolean isPlayTop = y >= rangeTop_Left && y <= rangeBottom_Right;
                        if (isPlayTop) {
                            startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
                        }
                    } else if (((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                        boolean isPlayLeft = x >= rangeTop_Left && x <= rangeBottom_Right;
                        if (isPlayLeft) {
                            startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
                        }
                    }
                }
            }
        }
    }
}
