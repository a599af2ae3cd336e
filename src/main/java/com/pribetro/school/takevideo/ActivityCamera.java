/*
 * Records a short video while the user holds the start button, then offers to keep or discard it
 * and returns the file path to the caller. The touch listener only records the press time, the
 * release time and a pressed flag in volatile fields. A background thread polls these fields every
 * 100 ms and chooses to start recording, stop and discard, or stop and keep. Recording starts
 * after a one-second hold, while the circular bar fills over maxRecordTime. The ok button hands
 * the path back under the "path" extra with RESULT_OK. onDestroy ends the polling loop and
 * releases the camera view.
 */
package com.pribetro.school.takevideo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;

import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.StreamLiveCameraView;

public class ActivityCamera extends BaseActivity {
    /**
     * A release after a hold of up to minRecordTime + delayedTime ms (4000 ms) discards the clip.
     */
    public static final int minRecordTime = 3000;
    /**
     * Once a hold passes maxRecordTime + delayedTime ms (12000 ms), recording stops and the clip
     * is kept.
     */
    public static final int maxRecordTime = 11000;
    /**
     * A hold shorter than this many ms never starts recording.
     */
    public static final int delayedTime = 1000;//延时时间
    /**
     * Controls the polling loop; onDestroy clears it.
     */
    private volatile boolean on = true;
    /**
     * Written on the UI thread and read by the polling thread, which is why the timing fields are
     * volatile.
     */
    private volatile boolean isPress = false;
    /**
     * 0 means no press is in progress.
     */
    private volatile long startTime = 0;
    /**
     * Non-zero marks a release that the polling thread still has to handle.
     */
    private volatile long endTime = 0;
    /**
     * The last measured hold length in ms. It keeps its value after release so the poller can
     * classify the release.
     */
    private long downTime = 0;

    private StreamLiveCameraView streamLiveCameraView;
    private CircleProgressBar activity_camera_pb;
    private RelativeLayout activity_camera_start;
    private RelativeLayout activity_camera_ok;
    private RelativeLayout activity_camera_back_forg;
    private RelativeLayout activity_camera_cancle;
    private RelativeLayout activity_camera_close;
    private TextView activity_camera_time;
    /**
     * Stays empty until a kept clip's path is stored; startRecord and reset clear it.
     */
    private String videoPath = "";


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_camera_pb = findViewById(R.id.activity_camera_pb);
        activity_camera_pb.setBottomColor(Color.parseColor("#CCCCCC"));//设置圆弧底色
        activity_camera_pb.setCircleWidth(3);//设置圆弧宽度(dp为单位)
        activity_camera_pb.setColors(new int[]{//设置进度条渐变颜色
                Color.parseColor("#48b584"),
                Color.parseColor("#48b584"),
                Color.parseColor("#48b584")
        });

        streamLiveCameraView = findViewById(R.id.stream_previewView);
        activity_camera_start = findViewById(R.id.activity_camera_start);
        activity_camera_ok = findViewById(R.id.activity_camera_ok);
        activity_camera_back_forg = findViewById(R.id.activity_camera_back_forg);
        activity_camera_cancle = findViewById(R.id.activity_camera_cancle);
        activity_camera_time = findViewById(R.id.activity_camera_time);
        activity_camera_close = findViewById(R.id.activity_camera_close);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_camera_start, true);
        setClickListener(activity_camera_ok, true);
        setClickListener(activity_camera_back_forg, true);
        setClickListener(activity_camera_cancle, true);
        setClickListener(activity_camera_close, true);

        activity_camera_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Setting startTime and clearing endTime lets the poller see a press that
                        // is now running.
                        startTime = System.currentTimeMillis();
                        endTime = 0;
                        isPress = true;
                        // The button grows by 20% over one second as a cue that the user is
                        // holding it.
                        startAnimX = ObjectAnimator.ofFloat(activity_camera_start, "ScaleX", 1.0f, 1.2f);
                        startAnimX.setDuration(1000);
                        startAnimX.start();

                        startAnimY = ObjectAnimator.ofFloat(activity_camera_start, "ScaleY", 1.0f, 1.2f);
                        startAnimY.setDuration(1000);
                        startAnimY.start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Zeroing startTime freezes downTime at its last measured value, and
                        // endTime flags the release for the poller.
                        startTime = 0;
                        endTime = System.currentTimeMillis();
                        isPress = false;
                        startAnimX.cancel();
                        startAnimY.cancel();
                        activity_camera_start.setScaleX(1.0f);
                        activity_camera_start.setScaleY(1.0f);
                        // pbValueAnimator is only set once the progress animation has delivered a
                        // frame.
                        if (pbValueAnimator != null) pbValueAnimator.cancel();
                        break;
                }
                // Returning false lets the event go on to click handling.
                return false;
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initLiveConfig();//初始化摄像机
        // The poller starts only after the camera view is initialised, because it can call
        // startRecord.
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initLiveConfig() {
        //step1:配置镜头各种参数
        StreamAVOption streamAVOption = new StreamAVOption();

        //step2:初始化
        streamLiveCameraView.init(this, streamAVOption);
    }

    //录制时长控制进去条的动画
    private ValueAnimator pbValueAnimator;

    //开始录制
    private void startRecord() {
        // The poller calls this every 100 ms during a hold; the isRecord check starts recording
        // only once, saving under the public Movies directory with the name "short".
        if (!streamLiveCameraView.isRecord()) {
            videoPath = "";
            streamLiveCameraView.startRecord(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/video", "short");
        }
        // Captures the running animator so that a release can cancel it.
        activity_camera_pb.setOnAnimationListener(new CircleProgressBar.OnAnimationListener() {
            @Override
            public void onAnimation(float animatedValue, ValueAnimator valueAnimator) {
                pbValueAnimator = valueAnimator;
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (startTime != 0) {
                    long nowTime = System.currentTimeMillis();
                    long time = startTime;
                    // Progress 0 means the fill has not started yet. setProgress(100,
                    // maxRecordTime) sets progress to 100 at once, so later polls skip this block.
                    if (activity_camera_pb.getProgress() == 0) {
                        activity_camera_pb.setVisibility(View.VISIBLE);
                        activity_camera_pb.setProgress(100, maxRecordTime);
                    }
                }
            }
        });

    }

    //停止录制
    public void stopRecord() {
        if (streamLiveCameraView.isRecord()) {
            streamLiveCameraView.stopRecord();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // reset touches views, so it is posted to the UI thread.
                reset();
            }
        });
    }

    //停止录制并返回路径
    public void stopRecordReturnPath() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // endTime stays set after this path, so the poller calls this again on each poll;
                // the isRecord check makes those repeat calls do nothing.
                if (streamLiveCameraView.isRecord()) {
                    videoPath = streamLiveCameraView.stopRecord();
                    // Swaps the start and close buttons for cancel and ok so the user can decide
                    // about the clip.
                    activity_camera_cancle.setVisibility(View.VISIBLE);
                    activity_camera_ok.setVisibility(View.VISIBLE);
                    activity_camera_start.setVisibility(View.GONE);
                    activity_camera_close.setVisibility(View.GONE);
                }

            }
        });
    }

    private ObjectAnimator startAnimX;
    private ObjectAnimator startAnimY;
    Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            while (on) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Measured for both branches: the running hold length while pressed, or the frozen
                // hold length after release.
                long actionDownTime = getActionDownTime();
                if (isPress) {
                    //当长按的时间大于设备的时间则执行触发拍摄
                    if (actionDownTime >= delayedTime) {
                        // For example, a 5000 ms hold falls between 1000 and 12000, so startRecord
                        // is called, and a 12100 ms hold stops and keeps the clip.
                        if (actionDownTime <= (maxRecordTime + delayedTime)) {
                            //开始录制
                            startRecord();

                        } else {
                            //停止录制并返回路径
                            stopRecordReturnPath();
                        }
                    }
                } else {
                    // Example: a release at 600 ms just resets; one at 2500 ms shows the toast and
                    // resets; one at 6000 ms keeps the clip. reset zeroes endTime, so the first
                    // two cases are handled once.
                    if (endTime != 0) {
                        if (actionDownTime < delayedTime) {
                            //停止录制
                            stopRecord();
                        } else if (actionDownTime <= (minRecordTime + delayedTime)) {
                            ToastUtil.showToast("录制时间不能小于3秒");
                            //停止录制
                            stopRecord();
                        } else {
                            //停止录制并返回路径
                            stopRecordReturnPath();
                            L.i("stopRecordReturnPath");
                        }
                    }
                }
            }
        }

        // While the button is pressed, the value is recomputed from startTime; after a release,
        // startTime is 0 and the frozen value is returned.
        public long getActionDownTime() {
            if (startTime != 0) {
                downTime = System.currentTimeMillis() - startTime;
            }
            return downTime;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_camera_back_forg:
                // Switches between the front and rear cameras.
                streamLiveCameraView.swapCamera();
                break;
            case R.id.activity_camera_cancle:
                // Discards the choice by clearing the path and restoring the start and close
                // buttons.
                reset();
                break;
            case R.id.activity_camera_close:
                finish();
                break;
            case R.id.activity_camera_ok:
                Intent intent = new Intent();
                // The caller reads the clip location from the "path" extra.
                intent.putExtra("path", videoPath);
                setResult(RESULT_OK, intent);
                finish();
                L.i("录制的视频保存路径：" + videoPath);
                break;
        }
    }

    /**
     * Zeroing every timing field leaves the poller idle until the next press.
     */
    private void reset() {
        startTime = 0;
        endTime = 0;
        downTime = 0;
        videoPath = "";
        activity_camera_time.setText("");
        activity_camera_pb.setProgress(0);
        activity_camera_pb.setVisibility(View.INVISIBLE);
        activity_camera_cancle.setVisibility(View.GONE);
        activity_camera_ok.setVisibility(View.GONE);
        activity_camera_start.setVisibility(View.VISIBLE);
        activity_camera_close.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling loop exits within about 100 ms, after its current sleep.
        on = false;
        streamLiveCameraView.destroy();
    }
}
