/*
 * Connects a long press to an AudioRecordManager and watches touch events while it records. A 200
 * ms tick on the main thread rebuilds the label from the elapsed seconds and the cancel-zone flag,
 * and the tick ends once recording stops. The manager's result or cancel first resets the label
 * and the tick, then reaches the caller's listener. Until initLongPress has been called, touches
 * pass straight to the button.
 */
package com.pribetro.school.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Hold-to-talk button: a long press starts recording, lifting the finger ends it, sliding the
 * finger up out of the button and lifting cancels it. In the last countdownSeconds of
 * maxSeconds the remaining seconds are shown.
 */
public class AudioRecordButton extends AppCompatButton {
    private AudioRecordManager recordManager;
    private int maxSeconds;
    private int countdownSeconds;
    private boolean cancelZone;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once nothing is recording. reset also removes it.
            if (recordManager == null || !recordManager.isRecording()) return;
            // With maxSeconds 60 and countdownSeconds 10, 52 s elapsed leaves 8, which shows
            // "还可以说8秒", while 45 s leaves 15, which shows "松开 结束".
            int left = maxSeconds - recordManager.getSeconds();
            if (cancelZone) {
                setText("松开手指，取消录音");
            } else if (left <= countdownSeconds) {
                setText("还可以说" + left + "秒");
            } else {
                setText("松开 结束");
            }
            handler.postDelayed(this, 200);
        }
    };

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initLongPress(int maxSeconds, int countdownSeconds, AudioRecordManager.AudioRecordManagerListener listener) {
        this.maxSeconds = maxSeconds;
        this.countdownSeconds = countdownSeconds;
        setText("按住 说话");
        // The manager also stops by itself at maxSeconds, so a finger still held down gets
        // onResult without lifting.
        recordManager = new AudioRecordManager(getContext(), maxSeconds, new AudioRecordManager.AudioRecordManagerListener() {
            @Override
            public void onResult(java.io.File file, int duration) {
                reset();
                listener.onResult(file, duration);
            }

            @Override
            public void onCancel() {
                reset();
                listener.onCancel();
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                cancelZone = false;
                // The tick starts only if recording really began, and a failed start leaves the
                // label unchanged. The long click is consumed either way.
                if (recordManager.start()) {
                    handler.post(tick);
                }
                return true;
            }
        });
    }

    private void reset() {
        handler.removeCallbacks(tick);
        cancelZone = false;
        setText("按住 说话");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordManager != null && recordManager.isRecording()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A negative y means the finger is above the button's top edge. Moving back
                    // down clears the flag, and sliding sideways or below never sets it.
                    cancelZone = event.getY() < 0;
                    break;
                case MotionEvent.ACTION_UP:
                    if (cancelZone) {
                        recordManager.cancel();
                    } else {
                        recordManager.stop();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that a parent takes away is treated as a cancel, not a finish.
                    recordManager.cancel();
                    break;
            }
        }
        // The event still goes to super, because press state and long-click detection depend on
        // it.
        return super.onTouchEvent(event);
    }
}
