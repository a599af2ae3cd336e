/*
 * Plays the stream URL passed in the "mStreamerPath" intent extra in a KSYTextureView and lets the
 * user leave or save a frame. initView registers every listener and then calls prepareAsync.
 * onPrepared records the video size, sets scaling and mirroring, and starts playback. The error
 * and completion callbacks release the view and set the field to null, so every later use checks
 * for null first. onPause and onResume move the player to the background and foreground, and
 * onDestroy stops and releases it.
 */
package com.pribetro.school.view.yunping.activity;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class YunPingJianTingActivity extends BaseActivity {
    /**
     * TextureView
     */
    private KSYTextureView mKSYTextureView;
    /**
     * 视频宽度
     */
    private int mVideoWidth;
    /**
     * 视频高度
     */
    private int mVideoHeight;
    /**
     * Read once in initView and used as the player's data source.
     */
    private String mStreamerPath;
    /**
     * All three buttons are routed to this activity's onClick in bindListener.
     */
    private ImageView back_button,screenshot,recording;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.texture_player);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mStreamerPath = getIntent().getStringExtra("mStreamerPath");
        back_button = (ImageView) findViewById(R.id.back_button);
        screenshot = (ImageView) findViewById(R.id.screenshot);
        recording = (ImageView)findViewById(R.id.recording);
        mKSYTextureView = (KSYTextureView) findViewById(R.id.texture_view);
        landscape();
        if (mKSYTextureView != null) {
            mKSYTextureView.setKeepScreenOn(true);
            /**
             * 音量控制放放音线程
             */
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            /**
             * 设置缓冲进度监听
             */
            mKSYTextureView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            /**
             * 设置播放完成监听
             */
            mKSYTextureView.setOnCompletionListener(mOnCompletionListener);
            /**
             * 设置播放准备监听
             */
            mKSYTextureView.setOnPreparedListener(mOnPreparedListener);
            /**
             * 设置信息监听
             */
            mKSYTextureView.setOnInfoListener(mOnInfoListener);

            /**
             * 设置视频尺寸改变监听
             */
            mKSYTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
            /**
             * 设置错误监听
             */
            mKSYTextureView.setOnErrorListener(mOnErrorListener);
            /**
             * 设置Seek完成监听
             */
            mKSYTextureView.setOnSeekCompleteListener(mOnSeekCompletedListener);
            /**
             * 设置获取metadata时的监听
             */
            mKSYTextureView.setOnMessageListener(mOnMessageListener);
            /**
             * 设置屏幕在播放时常亮
             */
            mKSYTextureView.setScreenOnWhilePlaying(true);

            mKSYTextureView.setTimeout(5, 30);

            mKSYTextureView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
            // If setDataSource throws, prepareAsync is skipped and the exception is only printed,
            // so onPrepared never fires and playback never starts.
            try {
                mKSYTextureView.setDataSource(mStreamerPath);
                mKSYTextureView.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // This branch runs only when the layout has no texture_view, and it just logs the
            // stream path.
            Log.e("TAG", "initView: ================"+ mStreamerPath);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        back_button.setOnClickListener(this);
        screenshot.setOnClickListener(this);
        recording.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first, and this switch then handles the ids it knows.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.screenshot:
                // 播放出错后播放器已被释放
                if (mKSYTextureView == null) {
                    break;
                }
                // Takes the frame currently on screen and passes it to FileUtil.saveImage. The
                // savebitmap method below is a separate writer that this handler does not call.
                Bitmap mShot = mKSYTextureView.getScreenShot();
                FileUtil.saveImage(mShot);

                break;
        }
    }
    /**
     * Writes a JPEG at quality 100 into a "com.pribetro.school" folder at the root of external
     * storage. The file is named after the current time in milliseconds. The folder is created
     * even when the bitmap is null, and mkdir makes only that one level.
     */
    public void savebitmap(Bitmap bitmap) {
        File filePic = null;
        // 设置照片路径文件夹
        File file = new File(Environment.getExternalStorageDirectory(), "com.pribetro.school");
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
        }
        if (bitmap == null) {
            return;
        }
        String timeStamp = System.currentTimeMillis()+".jpg";
        filePic = new File(file, timeStamp); //设置照片文件名
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when compress or flush
            // throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 准备开始回调
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e("VideoPlayer", "OnPrepared");
            if (mKSYTextureView != null) {
                // The size is recorded only here, which gives onVideoSizeChanged its baseline.
                // Until then both values stay 0, so earlier size callbacks are ignored.
                mVideoWidth = mKSYTextureView.getVideoWidth();
                mVideoHeight = mKSYTextureView.getVideoHeight();
                mKSYTextureView.setVideoScalingMode(2);
                // Mirroring and the scaling mode are set before start, so the first frame is
                // already drawn with them.
                mKSYTextureView.setMirror(true);
                mKSYTextureView.start();
            }
        }
    };


    /**
     * 缓冲进度回调
     */
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            if (mKSYTextureView != null) {
                // The buffered position scales the duration by the percent. For example, a
                // duration of 200000 at 25 percent gives 200000 * 25 / 100 = 50000. The
                // multiplication runs before the division, so integer division does not round the
                // result to 0.
                long max = mKSYTextureView.getDuration() * percent / 100;
            }

        }
    };

    /**
     * 播放错误回调
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e("TAG", "OnErrorListener, Error:" + what + ",extra:" + extra);

            if (mKSYTextureView != null) {
                // Releasing the view and setting the field to null makes screenshot, onPause,
                // onResume and onDestroy skip the player afterwards.
                mKSYTextureView.release();
                mKSYTextureView = null;
            }
            return false;
        }
    };


    /**
     * Metadata回调
     */
    private IMediaPlayer.OnMessageListener mOnMessageListener = new IMediaPlayer.OnMessageListener() {
        @Override
        public void onMessage(IMediaPlayer iMediaPlayer, Bundle bundle) {
            // Logs the whole metadata bundle through its toString.
            Log.e("TAG", "name:" + bundle.toString());
        }
    };


    /**
     * Seek完成回调
     */
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Log.e("TAG", "onSeekComplete...............");
        }
    };

    /**
     * 播放完成回调
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {

            if (mKSYTextureView != null) {
                // On completion the player is stopped, released and set to null here. onDestroy
                // then finds null and only clears the field again.
                mKSYTextureView.stop();
                mKSYTextureView.release();
                mKSYTextureView = null;
            }

        }
    };

    /**
     * 视频尺寸发生变化回调
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // The handler reacts only after onPrepared has stored a positive size and the new size
            // differs from it. For example, with 1280x720 stored, a callback reporting 640x360
            // refreshes both fields and reapplies scaling.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {

                    // The new size is read back from the player rather than from the callback
                    // arguments.
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();

                    if (mKSYTextureView != null) {
                        mKSYTextureView.setVideoScalingMode(2);
                    }
                }
            }
        }
    };

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Only codes 701, 702 and 50001 are logged, each with its own message. Every code
            // returns false.
            switch (what) {
                case 701:
                    Log.d("TAG", "Buffering Start.");
                    break;
                case 702:
                    Log.d("TAG", "Buffering End.");
                    break;
                case 50001:
                    Log.d("TAG", "Succeed to mPlayerReload video.");
                    break;
            }
            return false;
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released only if no error or completion callback has already
        // released it.
        if (mKSYTextureView != null) {
            mKSYTextureView.stop();
            mKSYTextureView.release();
        }
        mKSYTextureView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mKSYTextureView != null) {
            // When the activity pauses, the player is switched to background mode instead of being
            // stopped. onResume reverses this with runInForeground.
            mKSYTextureView.runInBackground(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mKSYTextureView != null) {
            mKSYTextureView.runInForeground();
        }
    }
}
