package com.pribetro.school.view.person_mag.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.LocationFix;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.wode.lx.ActivityCheckAttendance;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 考勤统计 by unit: a unit counts its staff, those who signed in, came late, and those neither signed in nor on leave;
 * 考勤流水记录 lists a staff member's sign-in of the day.
 */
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
        // The unit, 0 units under it, 2 staff, 签到 1, 1 late, 0 left early, 0 on leave, 1 neither signed in nor on leave.
        waitFor(() -> Rows.texts(rows).equals("教务处 0 2 1 1 0 0 1"));
    }

    @Test
    public void theSchoolsTabCountsTheStaffOfTheSchoolLinkedBelow() throws Exception {
        // A school and a company the unit form stored, linked below the college by 所属单位, and one member of the school.
        signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        server.put("/api/app/info/college", new HashMap<>(Map.of("id", "31", "name", "第二小学", "unitType", "1", "unitTypeName", "学校")));
        server.put("/api/app/info/college", new HashMap<>(Map.of("id", "32", "name", "后勤公司", "unitType", "3", "unitTypeName", "企业")));
        for (String unit : new String[]{"31", "32"}) {
            server.put("/api/app/college/setUp", new HashMap<>(Map.of("collegeId", "9", "type", "2", "toCollegeId", unit, "userId", "u1")));
        }
        server.put("/api/app/orgMember", new HashMap<>(Map.of("name", "王五", "collegeId", "31", "userId", "u5")));
        Activity screen = Robolectric.buildActivity(ActivityEmployeeAttendanceStatistics.class).setup().get();
        View titles = screen.findViewById(R.id.activity_oaface_indicator);
        waitFor(() -> RowTaps.hasText(titles, "学校"));
        settle();
        RowTaps.findText(titles, "学校").performClick();
        RecyclerView rows = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.brv_list);
        // The school: 0 units under it, 1 staff member, none signed in, late, early or on leave, 1 neither; not the company.
        waitFor(() -> Rows.texts(rows).contains("第二小学 0 1 0 0 0 0 1"));
        assertFalse(Rows.texts(rows).contains("后勤公司"));
    }

    @Test
    public void aStaffMembersSignInShowsInTheFlowRecord() throws Exception {
        com.amap.api.maps.MapsInitializer.setNetWorkEnable(false);
        signIn("u1");
        // 机构设置's two units; the staff form files 张三 in 教务处, its account made from the telephone (创建账号, on as it opens).
        ConsumablesStoreJobsTest.organs(server, "教务处", null, "后勤处");
        ConsumablesStoreJobsTest.staff("张三", "教务处", "13800138000");

        // 张三 signs in (我的签到 → 上班签到) inside the college's fence, in the commute time (as 考勤设置's fence form and 职工考勤 store them).
        server.put("/api/app/sign/set", new HashMap<>(Map.of("toCommuteTime", "00:00", "leaveCommuteTime", "23:59")));
        server.put("/api/app/college/fence", new HashMap<>(Map.of("userId", "u1", "name", "校园", "pointNum", "4", "fence",
                "[{\"latitude\":30.24,\"longitude\":120.15},{\"latitude\":30.24,\"longitude\":120.17},"
                        + "{\"latitude\":30.26,\"longitude\":120.17},{\"latitude\":30.26,\"longitude\":120.15}]")));
        for (Map<String, Object> user : server.records("/api/social/login")) {
            if ("13800138000".equals(user.get("phone"))) {
                signIn(String.valueOf(user.get("id")));
            }
        }
        ActivityCheckAttendance sign = Robolectric.buildActivity(ActivityCheckAttendance.class).setup().get();
        settle();
        LocationFix.at(sign, 30.25, 120.16, "教学楼");
        settle();
        sign.findViewById(R.id.btv_shangban).performClick();
        settle();

        signIn("u1");
        Activity flow = Robolectric.buildActivity(ActivityEmployeeAttendanceFlowRecord.class).setup().get();
        RecyclerView rows = flow.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_name)).getText().toString());
        assertEquals("入", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_inout)).getText().toString());

        // 选择部门 shows 机构设置's units; with 后勤处 picked, 教务处's sign-in is no longer listed.
        flow.findViewById(R.id.btv_userType).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(flow).getNextStartedActivityForResult();
        Shadows.shadowOf(flow).getNextStartedActivity();
        Activity units = StartSupport.show(pick.intent);
        RecyclerView unitRows = units.findViewById(R.id.activity_selectmanager_rv);
        waitFor(() -> {
            Rows.layout(unitRows);
            return RowTaps.hasText(unitRows, "教务处") && RowTaps.findText(unitRows, "后勤处") != null
                    && RowTaps.findText(unitRows, "后勤处").isShown();
        });
        RowTaps.tapRow(unitRows, "后勤处");
        Shadows.shadowOf(flow).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        assertEquals("后勤处", ((TextView) flow.findViewById(R.id.btv_userType)).getText().toString());
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }
}
