/*
 * Drives one sign-in flow across several screens and accounts, then checks the admin's attendance
 * flow list unit by unit. It loads a seed file and logs in as admin, saves units, and creates
 * three staff accounts, one per unit. It stores a square fence, then each staff member logs in and
 * taps 上班 inside it. The admin logs in again, because signsIn leaves the last staff member signed
 * in, and opens the flow record from the statistics menu. pick chooses a unit or 所有部门 through the
 * picker, and names reads the listed names joined by spaces.
 */
package com.pribetro.school.view.person_mag.lx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.LocationFix;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivityRygl;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.view.wode.lx.ActivityCheckAttendance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Job: 职工考勤 → menu → 考勤流水记录 → 选择部门 → 所有部门 lists the sign-ins (我的签到 → 上班) of every unit's staff, each made through
 * the staff form with its account; a unit picked lists its own alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AllUnitsSignInsJobsTest extends SettingTestSupport {

    @Test
    public void allUnitsListEverySignIn() throws Exception {
        // Keeps the map SDK off the network during the test.
        com.amap.api.maps.MapsInitializer.setNetWorkEnable(false);
        server.load(new File("stubs/server/seed.json"));
        logIn("13700000000", "123456");
        // Maps each saved unit's name to its id, used to file each member in a unit below.
        Map<String, String> units = saveUnits();
        staffWithAccount("李老师", "李老师", "13800138001", units.get("教务处"), "教务处");
        staffWithAccount("王老师", "王老师", "13800138002", units.get("教研室"), "教研室");
        staffWithAccount("张老师", "张老师", "13800138003", units.get("总务处"), "总务处");
        commuteAllDay();
        // The fence, which 考勤设置's 电子围栏 (DianZiWeiLanActivity1:92) cannot store: the first commit's own.
        server.put("/api/app/college/fence", new HashMap<>(Map.of("name", "校园", "pointNum", "4", "fence",
                "[{\"latitude\":30.24,\"longitude\":120.15},{\"latitude\":30.24,\"longitude\":120.17},"
                        + "{\"latitude\":30.26,\"longitude\":120.17},{\"latitude\":30.26,\"longitude\":120.15}]")));
        // Each member signs in at 30.25, 120.16, which lies inside the fence's square from 30.24
        // to 30.26 latitude and 120.15 to 120.17 longitude.
        for (String phone : new String[]{"13800138001", "13800138002", "13800138003"}) {
            signsIn(phone);
        }

        logIn("13700000000", "123456");
        ActivityEmployeeAttendanceStatistics attendance = open(ActivityEmployeeAttendanceStatistics.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityEmployeeAttendanceStatistics.class));
        attendance.findViewById(R.id.iv_menu).performClick();
        idle();
        // The menu opens as a popup window, and its 考勤流水记录 item starts the flow screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        Activity flow = open(ActivityEmployeeAttendanceFlowRecord.class, shadowOf(attendance).getNextStartedActivity());
        RecyclerView signs = flow.findViewById(R.id.brv_list);
        // The expected order is the reverse of the order the three signed in.
        waitUntil("the day's sign-ins", () -> names(signs).equals("张老师 王老师 李老师"));
        pick(flow, "总务处");
        waitUntil("总务处's sign-in", () -> "张老师".equals(names(signs)));
        pick(flow, null);
        waitUntil("every sign-in", () -> names(signs).equals("张老师 王老师 李老师"));
    }

    /** 选择部门: the unit of that name, or with null its 所有部门. */
    private void pick(Activity flow, String unit) {
        flow.findViewById(R.id.btv_userType).performClick();
        // The picker is started for a result, so its intent is taken from the pending result
        // starts.
        Intent pick = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivitySelectOrg picker = open(ActivitySelectOrg.class, pick);
        RecyclerView rows = picker.findViewById(R.id.activity_selectmanager_rv);
        // Waiting for 总务处 to show ensures the units have loaded before any row is tapped.
        waitUntil("the units", () -> com.pribetro.school.view.RowTaps.hasText(rows, "总务处"));
        if (unit == null) {
            picker.findViewById(R.id.btv_menu).performClick();
        } else {
            // findFirst().get() throws when no row bears that name, failing the test at this step.
            rows(rows).stream().filter(row -> com.pribetro.school.view.RowTaps.hasText(row, unit)).findFirst().get().performClick();
        }
        // The picker's result intent is handed back to the flow screen by hand, as if the picker
        // had returned.
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private String names(RecyclerView signs) {
        return rows(signs).stream().map(row -> ((TextView) row.findViewById(R.id.btv_name)).getText().toString()).collect(Collectors.joining(" "));
    }

    /** The member signs in with the form's initial password and taps 我的签到's 上班 inside the fence. */
    private void signsIn(String phone) {
        // The initial password is the phone after its first five digits, e.g. 13800138001 gives
        // 138001.
        logIn(phone, phone.substring(5));
        StartSupport.grantPermissions();
        ActivityCheckAttendance sign = open(ActivityCheckAttendance.class, new Intent());
        // Both the fix reported at the fence's centre and a visible 上班 button are needed before
        // tapping.
        waitUntil("located", () -> LocationFix.at(sign, 30.25, 120.16, "教学楼") > 0
                && sign.findViewById(R.id.btv_shangban).getVisibility() == View.VISIBLE);
        long located = System.currentTimeMillis();
        // Waits for 300 ms with no server activity after the fix, so requests the fix set off are
        // answered before the tap.
        waitUntil("the fence", () -> System.currentTimeMillis() - Math.max(located, server.lastActive()) >= 300);
        // Counting the records first lets the wait below require exactly one new sign-in.
        int before = server.records("/api/app/sign/signin").size();
        sign.findViewById(R.id.btv_shangban).performClick();
        waitUntil("signed in", () -> server.records("/api/app/sign/signin").size() == before + 1);
    }
}
