// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served here): only the
// members this app calls. One video plays at a time, on android.media.MediaPlayer; the manager
// keeps that player, the list tag and position of the view playing it, and the mute setting.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    private GSYBaseVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -1;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** The MediaPlayer now in use, or null. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Makes player the one playing, releasing whatever played before. */
    public MediaPlayer newMediaPlayer(GSYBaseVideoPlayer player) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        listener = player;
        applyMute();
        return mediaPlayer;
    }

    /** The view the playing video is shown in (full-screen twins take over from their owner). */
    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer player) {
        listener = player;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    public static void onPause() {
        GSYBaseVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        GSYBaseVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYBaseVideoPlayer player = manager.listener;
        manager.releaseMediaPlayer();
        manager.playTag = "";
        manager.playPosition = -1;
        if (player != null) {
            player.onReleased();
        }
    }

    /** True when a full-screen player is shown in the activity. */
    public static boolean isFullState(Activity activity) {
        return GSYBaseVideoPlayer.findFullPlayer(activity) != null;
    }

    /** Leaves full screen in the context's activity; false when it was not full screen. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = activityOf(context);
        GSYBaseVideoPlayer full = activity == null ? null : GSYBaseVideoPlayer.findFullPlayer(activity);
        if (full == null) {
            return false;
        }
        full.quitWindowFullscreen();
        return true;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
