// Stand-in for GSYVideoPlayer's player view base, com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
// (not served here): only the members this app calls, plus what the option builder and manager
// use. A FrameLayout with a TextureView, a cover (thumb) area, a title, a back button and a
// full-screen button; the video renderer is android.media.MediaPlayer held by GSYVideoManager.
// A tap starts, pauses or resumes playback. Full screen puts a second player of the same class
// over the activity's content and hands it the running video. Callbacks get (url, title, player).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.HashMap;
import java.util.Map;

public class GSYBaseVideoPlayer extends FrameLayout {

    /**
     * States of getCurrentState(). The app compares it with 0 (nothing playing) and 7 (playback
     * failed): in either, ScrollCalculatorHelper starts the player again. The two named ones are
     * what the video tests wait for.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    private static final int PREPARING = 1;
    private static final int PAUSED = 3;
    private static final int FINISHED = 4;
    private static final int FAILED = 7;

    private static final String FULL_TAG = "gsy_full_player";
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    private String url;
    private String title = "";
    private Map<String, String> headers = new HashMap<>();
    private boolean looping;
    private float speed = 1f;
    private GSYSampleCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private String playTag = "";
    private int playPosition = -1;

    private int state = CURRENT_STATE_NORMAL;
    private int bufferPercent;
    private boolean full;
    private GSYBaseVideoPlayer owner;
    private GSYBaseVideoPlayer fullTwin;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
            if (state != CURRENT_STATE_PLAYING || mp == null || progressListener == null) {
                return;
            }
            int duration = mp.getDuration();
            int position = mp.getCurrentPosition();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            progressListener.onProgress(progress, bufferPercent, position, duration);
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        FrameLayout.LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        addView(backButton, backParams);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                attachSurface();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayerClick();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (full) {
                    quitWindowFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (full) {
                    quitWindowFullscreen();
                }
            }
        });
    }

    /** Sets the video; cacheWithPlay is not used (no cache in the stand-in). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        return url != null;
    }

    public void setMapHeadData(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public int getCurrentState() {
        return state;
    }

    public boolean isIfCurrentIsFullscreen() {
        return full;
    }

    /** The full-screen player while one is shown, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullTwin != null ? fullTwin : this;
    }

    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        GSYVideoManager.releaseAllVideos();
        GSYVideoManager manager = GSYVideoManager.instance();
        MediaPlayer mp = manager.newMediaPlayer(this);
        manager.setPlayTag(playTag);
        manager.setPlayPosition(playPosition);
        setState(PREPARING);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                GSYBaseVideoPlayer view = current();
                // Below API 23 the speed value is dropped without effect, because MediaPlayer has
                // no playback params there. The library's own player applies the speed there too.
                if (Build.VERSION.SDK_INT >= 23 && speed != 1f) {
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                }
                player.start();
                view.setState(CURRENT_STATE_PLAYING);
                if (callBack != null) {
                    callBack.onPrepared(url, title, view);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                GSYBaseVideoPlayer view = current();
                view.setState(FINISHED);
                if (callBack != null) {
                    callBack.onAutoComplete(url, title, view);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                current().setState(FAILED);
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer player, int percent) {
                bufferPercent = percent;
            }
        });
        try {
            mp.setLooping(looping);
            mp.setDataSource(getContext(), Uri.parse(url), headers);
            attachSurface();
            mp.prepareAsync();
        } catch (Exception e) {
            setState(FAILED);
        }
    }

    public void onVideoPause() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        if (state == CURRENT_STATE_PLAYING && mp != null && isPlayingHere()) {
            mp.pause();
            setState(PAUSED);
        }
    }

    /**
     * The seek argument is ignored here, and playback simply continues from where MediaPlayer
     * paused. The library's player, when seek is true, seeks back to the position it saved on
     * pause.
     */
    public void onVideoResume(boolean seek) {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        if (state == PAUSED && mp != null && isPlayingHere()) {
            mp.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Called by GSYVideoManager when the video this view showed was released. */
    public void onReleased() {
        setState(CURRENT_STATE_NORMAL);
        if (owner != null) {
            owner.setState(CURRENT_STATE_NORMAL);
        }
        if (fullTwin != null) {
            fullTwin.setState(CURRENT_STATE_NORMAL);
        }
    }

    /**
     * Shows a player of this class over the whole activity and moves the video to it. actionBar and
     * statusBar: hide the action bar / status bar meanwhile (the status bar through
     * FLAG_FULLSCREEN; the action bar is left as it is).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null || full) {
            return this;
        }
        if (fullTwin != null) {
            return fullTwin;
        }
        GSYBaseVideoPlayer twin;
        try {
            twin = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            twin = new GSYBaseVideoPlayer(activity);
        }
        twin.url = url;
        twin.title = title;
        twin.titleTextView.setText(title);
        twin.headers = headers;
        twin.looping = looping;
        twin.speed = speed;
        twin.callBack = callBack;
        twin.progressListener = progressListener;
        twin.playTag = playTag;
        twin.playPosition = playPosition;
        twin.state = state;
        twin.full = true;
        twin.owner = this;
        twin.setTag(FULL_TAG);
        twin.setBackgroundColor(0xFF000000);
        fullTwin = twin;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(twin, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(twin);
            twin.attachSurface();
        }
        twin.updateThumb();
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, twin);
        }
        return twin;
    }

    /** Called on the full-screen player: removes it and gives the video back to its owner. */
    public void quitWindowFullscreen() {
        if (!full || owner == null) {
            return;
        }
        Activity activity = activityOf(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GSYBaseVideoPlayer normal = owner;
        normal.fullTwin = null;
        normal.state = state;
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(normal);
            normal.attachSurface();
        }
        normal.updateThumb();
        handler.removeCallbacks(progressTick);
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, normal);
        }
    }

    /** The full-screen player shown in the activity, or null. */
    public static GSYBaseVideoPlayer findFullPlayer(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewWithTag(FULL_TAG);
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }

    private void onPlayerClick() {
        GSYBaseVideoPlayer view = getCurrentPlayer();
        if (view.state == CURRENT_STATE_PLAYING) {
            view.onVideoPause();
        } else if (view.state == PAUSED) {
            view.onVideoResume(false);
        } else if (view.state != PREPARING) {
            (owner != null ? owner : this).startPlayLogic();
        }
    }

    private GSYBaseVideoPlayer current() {
        return fullTwin != null ? fullTwin : this;
    }

    private boolean isPlayingHere() {
        GSYBaseVideoPlayer playing = GSYVideoManager.instance().listener();
        return playing == this || (playing != null && (playing == fullTwin || playing == owner));
    }

    private void setState(int state) {
        this.state = state;
        updateThumb();
        handler.removeCallbacks(progressTick);
        if (state == CURRENT_STATE_PLAYING && progressListener != null) {
            handler.post(progressTick);
        }
    }

    private void updateThumb() {
        boolean showing = state == CURRENT_STATE_PLAYING || state == PAUSED || state == PREPARING;
        thumbContainer.setVisibility(showing ? GONE : VISIBLE);
    }

    private void attachSurface() {
        MediaPlayer mp = GSYVideoManager.instance().getMediaPlayer();
        if (mp != null && GSYVideoManager.instance().listener() == this && textureView.isAvailable()) {
            mp.setSurface(new Surface(textureView.getSurfaceTexture()));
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
