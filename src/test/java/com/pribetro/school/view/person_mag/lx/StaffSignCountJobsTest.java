package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;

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
import java.util.Map;

/** 考勤统计 by unit: a unit counts its staff, those who signed in, came late, and those neither signed in nor on leave. */
@RunWith(RobolectricTestRunner.class)
public class StaffSignCountJobsTest extends ScreenTestBase {

    @Test
    public void aUnitCountsItsStaffsSignIns() throws Exception {
        // The unit and its two staff as 院系设置 and 人员管理 store them, the college's commute time (职工考勤), and one
        // staff member's late sign-in of today (我的签到).
        server.put("/api/app/orgMember", new HashMap<>(Map.of("id", "d1", "name", "教务处", "parentId", "0")));
        server.put("/api/app/orgMember", new HashMap<>(Map.of("name", "张三", "orgId", "d1", "userId", "u2")));
        server.put("/api/app/orgMember", new HashMap<>(Map.of("name", "李四", "orgId", "d1", "userId", "u3")));
        server.put("/api/app/sign/set", new HashMap<>(Map.of("toCommuteTime", "08:00", "leaveCommuteTime", "12:00")));
        server.put("/api/app/sign/signin", new HashMap<>(Map.of("userId", "u2", "type", "1", "times", "1",
                "signTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:20:00")));
        signIn("u1");
        Activity screen = Robolectric.buildActivity(ActivityEmployeeAttendanceStatisticsRecord.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.brv_list);
        // 签到 1, the unit, 0 units under it, 2 staff, 1 late, 0 left early, 0 on leave, 1 neither signed in nor on leave.
        waitFor(() -> Rows.texts(rows).equals("1 教务处 0 2 1 0 0 1"));
    }
}
