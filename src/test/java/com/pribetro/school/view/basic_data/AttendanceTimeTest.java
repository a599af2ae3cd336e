/*
 * Drives the attendance-time screen against the test server. A seeded schedule with an empty leave
 * time must be refused on save with a toast. Once that time is filled in, the same save must
 * succeed and close the screen with RESULT_OK.
 */
package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: attendance (commute) times (单位作息时间) — the staff commute times load, a time left empty is
 * refused, complete times are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTimeTest extends SettingTestSupport {

    @Test
    public void saveStaffCommuteTimes() {
        Map<String, Object> summer = new HashMap<>();
        summer.put("name", "夏季作息");
        summer.put("toCommuteTime", "08:00");
        // Left empty on purpose, so the first save trips the 下班时间 check.
        summer.put("leaveCommuteTime", "");
        Map<String, Object> seeded = server.put("/api/app/sign/set", summer);

        ActivityAttendanceTimeSetting screen = commuteTimes(1);

        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("下班时间不能为空");

        // The end time is written into the map the server handed back and the screen is reopened,
        // so the second save sees a complete schedule.
        seeded.put("leaveCommuteTime", "17:30");
        screen = commuteTimes(1);
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
