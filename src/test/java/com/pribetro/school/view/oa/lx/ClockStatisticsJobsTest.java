/*
 * Seeds a two-member team and one sign-in by the viewer dated today, opens the attendance
 * statistics screen for that team, and waits until a row shows the viewer's count and place.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 考勤统计: the viewer's days signed in, and its place among the team's members. */
@RunWith(RobolectricTestRunner.class)
public class ClockStatisticsJobsTest extends ScreenTestBase {

    @Test
    public void showsTheViewersAttendanceAndPlaceInTheTeam() throws Exception {
        // The team 创建团队 stored and the viewer's sign-in of today as 考勤签到 (mobileSignIn) stored it.
        server.put("/api/smartoffice/team", new HashMap<>(Map.of("id", "t1", "teamName", "教务组", "userId", "u1", "users", List.of("u2"))));
        // The date is formatted from the current clock, so the sign-in always falls on the day the
        // test runs; only the time of day is fixed.
        server.put("/api/smartoffice/mobilesign", new HashMap<>(Map.of("userId", "u1", "teamId", "t1", "type", "1", "times", "1",
                "signTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:00:00")));
        signIn("u1");
        Activity screen = Robolectric.buildActivity(ActivityClockStatistics.class, new Intent().putExtra("teamId", "t1")).setup().get();
        RecyclerView rows = screen.findViewById(R.id.activity_apply_rv);
        // In the expected text, 1 is the one seeded sign-in, and 2 counts the team's owner u1 plus
        // its single listed user u2.
        waitFor(() -> Rows.texts(rows).contains("考勤 1 1/2"));
    }
}
