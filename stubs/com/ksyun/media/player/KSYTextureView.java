// Stand-in for the KSYun player view, com.ksyun.media.player.KSYTextureView (not served here): only
// the members this app calls. A FrameLayout with a TextureView; android.media.MediaPlayer does the
// playing and its events are relayed to the KSYun-style listeners with this view as the player.
// The decode mode and the timeouts have no MediaPlayer counterpart; metadata messages
// (OnMessageListener) are never sent.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {

    private final TextureView textureView;
    private final MediaPlayer player = new MediaPlayer();
    private Surface surface;
    private boolean prepared;
    private boolean released;
    private boolean pausedInBackground;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (!released) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (!released) {
                    player.setSurface(null);
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYTextureView.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(KSYTextureView.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(KSYTextureView.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(KSYTextureView.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(KSYTextureView.this, width, height, 1, 1);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(KSYTextureView.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(KSYTextureView.this, what, extra);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** MediaPlayer sends no metadata messages, so the listener is never called. */
    public void setOnMessageListener(OnMessageListener listener) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    /** MediaPlayer has no connect/read timeouts, so nothing to set. */
    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    /** MediaPlayer chooses its decoder itself, so nothing to set. */
    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        if (!released) {
            player.stop();
            prepared = false;
        }
    }

    public void release() {
        if (!released) {
            released = true;
            prepared = false;
            player.release();
        }
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return released ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return released ? 0 : player.getVideoHeight();
    }

    /** 1 scales to fit, 2 scales and crops (MediaPlayer's VIDEO_SCALING_MODE_* values). */
    public void setVideoScalingMode(int mode) {
        if (prepared && (mode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                || mode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)) {
            player.setVideoScalingMode(mode);
        }
    }

    public void setMirror(boolean mirror) {
        textureView.setScaleX(mirror ? -1f : 1f);
    }

    /** The frame now shown, or null when none is. */
    public Bitmap getScreenShot() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    /** Pauses playback while the screen is in the background; the flag is not used. */
    public void runInBackground(boolean flag) {
        if (prepared && player.isPlaying()) {
            player.pause();
            pausedInBackground = true;
        }
    }

    public void runInForeground() {
        if (pausedInBackground && prepared) {
            player.start();
        }
        pausedInBackground = false;
    }
}
