package com.pribetro.school.takevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Media job "record a short video with the camera": holding the record button records after a
 * second; letting go before 3 s of recording is refused with a toast and the screen is reset, a
 * longer hold offers the clip, and OK returns its path.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCameraTest extends ScreenTestBase {

    @Test
    public void aClipUnderThreeSecondsIsRefused() throws Exception {
        ActivityController<ActivityCamera> controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        ActivityCamera camera = controller.get();
        try {
            View record = camera.findViewById(R.id.activity_camera_start);

            hold(record, 2300);

            assertEquals("录制时间不能小于3秒", waitForToast());
            assertEquals(View.VISIBLE, record.getVisibility());
            assertEquals(View.GONE, camera.findViewById(R.id.activity_camera_ok).getVisibility());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void aLongerClipIsReturnedOnOk() throws Exception {
        ActivityController<ActivityCamera> controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        ActivityCamera camera = controller.get();
        try {
            View ok = camera.findViewById(R.id.activity_camera_ok);

            hold(camera.findViewById(R.id.activity_camera_start), 4600);
            waitFor(() -> ok.getVisibility() == View.VISIBLE);
            ok.performClick();

            assertTrue(camera.isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(camera).getResultCode());
            String path = Shadows.shadowOf(camera).getResultIntent().getStringExtra("path");
            assertTrue(path, path.endsWith(".mp4"));
        } finally {
            controller.destroy();
        }
    }

    /** Presses the view, keeps the main looper running for the given time, and lets go. */
    private void hold(View view, long millis) throws Exception {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
