/*
 * Drives the recording screen's talk button. A long click starts recording, advancing the main
 * looper stands in for elapsed time, and hand-built touch events stand in for the finger. Holding
 * for four seconds and lifting on the button should finish the screen with RESULT_OK, a path
 * ending in .m4a and a duration of 4. Sliding 200 px above the button before lifting should keep
 * the screen open and put the button's label back.
 */
package com.pribetro.school.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pribetro.school.R;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Media job "attach audio to a form": on the recording screen the user holds the talk button,
 * speaks, and lets go; the screen returns the recording's path and length. Sliding off the
 * button before letting go cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAudioTest extends ScreenTestBase {

    @Test
    public void holdingTheButtonRecordsAndReturnsTheClip() throws Exception {
        ActvivityRecordAudio activity = Robolectric.buildActivity(ActvivityRecordAudio.class).setup().get();
        // Runs work posted during setup before the button is used.
        ShadowLooper.idleMainLooper();
        AudioRecordButton button = activity.findViewById(R.id.fragment_audio_recordbutton);

        button.performLongClick();
        // Advancing the paused looper by 4 s moves the clock the recording length is measured by,
        // so duration should read 4.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // y 10 lies within the button, so this is a release on it.
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));

        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(result.getStringExtra("path"), result.getStringExtra("path").endsWith(".m4a"));
        assertEquals(4, result.getIntExtra("duration", 0));
    }

    @Test
    public void slidingOffTheButtonCancelsTheRecording() throws Exception {
        ActvivityRecordAudio activity = Robolectric.buildActivity(ActvivityRecordAudio.class).setup().get();
        ShadowLooper.idleMainLooper();
        AudioRecordButton button = activity.findViewById(R.id.fragment_audio_recordbutton);

        button.performLongClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // y -200 is above the button's top; the move comes first so the button sees the slide-off
        // before the lift.
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -200));
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -200));

        assertEquals(false, activity.isFinishing());
        // The idle label must come back after the cancel.
        assertEquals("按住 说话", button.getText().toString());
    }

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is 10 and metaState is 0; only action and y
        // vary.
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }
}
