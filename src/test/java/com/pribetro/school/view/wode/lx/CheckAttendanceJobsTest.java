package com.pribetro.school.view.wode.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.gaode.LocationFix;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Mine, "attendance check-in by phone location inside the college fence" (我的签到): the first fix
 * loads the fence and the last sign-in; signing in inside the fence is sent as valid, outside it
 * asks for a remark first; a device with location switched off is told to turn it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CheckAttendanceJobsTest extends ScreenTestBase {
    private static final String SIGNIN = "/api/app/sign/signin";

    @Before
    public void noMapNetwork() {
        MapsInitializer.setNetWorkEnable(false);
    }

    private ActivityCheckAttendance open() throws Exception {
        signIn("7");
        // The college's fence as the fence form (ActivityFence1) stores it, drawn by a manager.
        String square = "[{\"latitude\":30.24,\"longitude\":120.15},{\"latitude\":30.24,\"longitude\":120.17},"
                + "{\"latitude\":30.26,\"longitude\":120.17},{\"latitude\":30.26,\"longitude\":120.15}]";
        Map<String, Object> fence = record("fence", square);
        fence.put("userId", "1");
        fence.put("name", "校园");
        fence.put("pointNum", "4");
        server.put("/api/app/college/fence", fence);
        // The college's commute times as 职工考勤 (FragmentEmployeeAttendance) stores them.
        Map<String, Object> commute = record("toCommuteTime", "00:00");
        commute.put("leaveCommuteTime", "23:59");
        server.put("/api/app/sign/set", commute);
        return Robolectric.buildActivity(ActivityCheckAttendance.class).setup().get();
    }

    private static Map<String, Object> record(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void signsInInsideTheFence() throws Exception {
        ActivityCheckAttendance screen = open();
        assertEquals(1, LocationFix.at(screen, 30.25, 120.16, "教学楼"));
        settle();

        screen.findViewById(R.id.btv_shangban).performClick();

        waitFor(() -> !server.records(SIGNIN).isEmpty());
        Map<String, Object> sent = server.records(SIGNIN).get(0);
        assertEquals(1, Double.parseDouble(String.valueOf(sent.get("valid"))), 0);
        assertEquals("1", String.valueOf(sent.get("type")));
        assertEquals(30.25, Double.parseDouble(String.valueOf(sent.get("latitude"))), 1e-6);
        assertEquals("教学楼", sent.get("address"));
        // The screen reads the sign-in back as the latest one.
        TextView where = screen.findViewById(R.id.btv_address);
        waitFor(() -> where.getText().toString().equals("最新签到地点：教学楼"));

        // 签到记录 opens the signed-in staff member's own records.
        screen.findViewById(R.id.btv_menu).performClick();
        android.content.Intent records = nextStarted(screen);
        assertEquals(ActivityEmployeeAttendanceRecord.class.getName(), records.getComponent().getClassName());
        assertEquals("我", records.getStringExtra("title"));
    }

    @Test
    public void outsideTheFenceAsksForARemarkFirst() throws Exception {
        ActivityCheckAttendance screen = open();
        LocationFix.at(screen, 30.30, 120.30, "东门外");
        settle();

        screen.findViewById(R.id.btv_shangban).performClick();

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(server.records(SIGNIN).isEmpty());
        ((EditText) popup.findViewById(R.id.bet_comment)).setText("外出开会");
        popup.findViewById(R.id.btv_queding).performClick();
        waitFor(() -> !server.records(SIGNIN).isEmpty());
        Map<String, Object> sent = server.records(SIGNIN).get(0);
        assertEquals(0, Double.parseDouble(String.valueOf(sent.get("valid"))), 0);
        assertEquals("外出开会", sent.get("remark"));
    }

    @Test
    public void locationSwitchedOffIsToldToTurnItOn() throws Exception {
        ActivityCheckAttendance screen = open();
        assertEquals(1, LocationFix.locationOff(screen));
        assertEquals("请在设置中打开定位服务", waitForToast());
    }
}
