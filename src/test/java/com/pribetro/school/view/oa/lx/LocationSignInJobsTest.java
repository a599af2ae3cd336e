/*
 * Tests phone-location attendance on the sign-in tab and on two manager screens, against the
 * scripted server. The open helper signs in, seeds a team shift whose fence is a small square,
 * binds a location service created by hand, and returns the sign-in fragment. Tests then feed
 * location fixes, click the fragment's buttons, and read what reached the sign-in collections. The
 * manager tests instead seed records and open the detail screens with the extras their list
 * screens pass. They select a record by tapping its map marker, reaching the private map through
 * reflection.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.gaode.LocationFix;
import com.pribetro.school.view.MapTaps;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.gaode.location.LocationService;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.oa.DingWeiQianDaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OA attendance by phone location (考勤签到, FragmentLocationCheck): with a fix inside the team's
 * commute fence, signing in is sent as valid for the fence's shift; an out-of-office trace
 * (外勤打卡) sends its start point, a point once the phone has moved farther than the set
 * distance, and the end point. A manager approves an out-of-range sign-in (定位签到详情) and
 * rejects a point of an out-of-office route (外出签到记录) after tapping its map marker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LocationSignInJobsTest extends ScreenTestBase {
    private static final String SIGN = "/api/smartoffice/mobilesign";

    @Before
    public void noMapNetwork() {
        // Turns off the map library's network use before each test.
        MapsInitializer.setNetWorkEnable(false);
    }

    /**
     * Alternating key and value pairs, as elsewhere in these tests; an odd count throws on the
     * missing value.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The sign-in tab of 考勤签到 as the OA home opens it, with the location service bound. */
    private Fragment open() throws Exception {
        signIn("u1");
        // The fence corners span latitude 30.24 to 30.26 and longitude 120.15 to 120.17. The fixes
        // below at 30.25, 120.16 sit at its centre, while 30.30, 120.30 lies outside it.
        String square = "[{\"latitude\":30.24,\"longitude\":120.15},{\"latitude\":30.24,\"longitude\":120.17},"
                + "{\"latitude\":30.26,\"longitude\":120.17},{\"latitude\":30.26,\"longitude\":120.15}]";
        // The team's shift as 考勤设置 (ActivityWorkSetting) stores it, with the viewer among its users.
        server.put("/api/smartoffice/attendanceset", map("id", "s1", "name", "行政班", "teamId", "t1", "commuteTime", "00:00-23:59",
                "repeatDay", "1,2,3,4,5,6,7", "users", Collections.singletonList("u1"),
                "commuteFences", Collections.singletonList(map("fence", square))));
        // The service is created by hand and its binder registered, so binding to LocationService
        // returns this instance.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class), service.new MyBinder());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLocationCheckNew.class)
                .putExtra("teamId", "t1").putExtra("userRole", "2");
        FragmentActivity screen = Robolectric.buildActivity(ActivityLocationCheckNew.class, intent).setup().get();
        // Only the FragmentLocationCheck among the activity's fragments is returned; if none is
        // found, the test fails.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentLocationCheck) {
                return fragment;
            }
        }
        throw new AssertionError("no sign-in tab");
    }

    /**
     * Returns a copy of the stored records, so later puts do not change a list a test already
     * holds.
     */
    private List<Map<String, Object>> sent(String collection) {
        return new ArrayList<>(server.records(collection));
    }

    @Test
    public void signsInInsideTheCommuteFence() throws Exception {
        Fragment tab = open();
        LocationFix.at(tab, 30.25, 120.16, "行政楼");
        settle();

        tab.getView().findViewById(R.id.btv_shangban).performClick();

        waitFor(() -> !server.records(SIGN).isEmpty());
        Map<String, Object> signIn = sent(SIGN).get(0);
        // The value is read through String.valueOf and parseDouble, so it compares the same
        // whether it was stored as a number or as a numeric string.
        assertEquals(1, Double.parseDouble(String.valueOf(signIn.get("valid"))), 0);
        assertEquals("s1", signIn.get("shiftId"));
        // The sent longitude is the fix's own, 120.16.
        assertEquals(120.16, Double.parseDouble(String.valueOf(signIn.get("longitude"))), 1e-6);
    }

    @Test
    public void outsideTheFenceSignsWithARemark() throws Exception {
        Fragment tab = open();
        LocationFix.at(tab, 30.30, 120.30, "城东");
        settle();

        tab.getView().findViewById(R.id.btv_shangban).performClick();
        // Outside the fence the click opens a remark popup instead of sending, which the empty
        // collection on the next line confirms.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(server.records(SIGN).isEmpty());
        ((EditText) popup.findViewById(R.id.bet_comment)).setText("外出办事");
        popup.findViewById(R.id.btv_queding).performClick();

        waitFor(() -> !server.records(SIGN).isEmpty());
        Map<String, Object> signIn = sent(SIGN).get(0);
        // valid 0 marks the out-of-fence sign-in, which is sent together with the typed remark.
        assertEquals(0, Double.parseDouble(String.valueOf(signIn.get("valid"))), 0);
        assertEquals("外出办事", signIn.get("remark"));
    }

    @Test
    public void outOfOfficeTraceSendsStartMovedAndEndPoints() throws Exception {
        Fragment tab = open();
        // The scripted config answer; its effective distance of 100 is the set distance a moved
        // point must exceed.
        server.document(SIGN + "/out/config/get", map("intervalMin", "5", "effectiveDistance", "100"));
        LocationFix.at(tab, 30.25, 120.16, "行政楼");
        settle();

        tab.getView().findViewById(R.id.btv_waichu).performClick();
        settle();
        // A device's client passes fixes on again and again; the service's client takes them only once it runs.
        waitFor(() -> LocationFix.at(tab, 30.25, 120.16, "行政楼") > 0 && server.records(SIGN + "/out").size() == 1);
        settle();
        TextView last = tab.getView().findViewById(R.id.btv_didian);
        // The tab shows the start point's address once the start point has been handled.
        waitFor(() -> last.getText().toString().equals("最新签到地点：行政楼"));
        // From 30.25, 120.16 to 30.26, 120.17 is about 1.11 km north and 0.96 km east, some 1.47
        // km in all, well past 100, so a moved point is sent.
        LocationFix.at(tab, 30.26, 120.17, "图书馆");
        waitFor(() -> server.records(SIGN + "/out").size() == 2);
        // Stopping the trace sends the end point, at the last fix's address.
        tab.getView().findViewById(R.id.btv_waichuzhongzhi).performClick();
        waitFor(() -> server.records(SIGN + "/out").size() == 3);

        List<Map<String, Object>> points = sent(SIGN + "/out");
        // pointType 1 is the start, with distance 0. pointType 0 is the moved point, whose
        // distance must exceed 1000 and whose recordId is the start's id. pointType 2 is the end,
        // at 图书馆.
        assertEquals("1", points.get(0).get("pointType"));
        assertEquals("0", points.get(0).get("distance"));
        assertEquals("0", points.get(1).get("pointType"));
        assertTrue(points.get(1).toString(), Integer.parseInt((String) points.get(1).get("distance")) > 1000);
        assertEquals(points.get(0).get("id"), points.get(1).get("recordId"));
        assertEquals("2", points.get(2).get("pointType"));
        assertEquals("图书馆", points.get(2).get("address"));
    }

    /**
     * Reads the private aMap field declared on ActivityAMap, which the detail screens extend;
     * renaming that field makes these tests fail with NoSuchFieldException.
     */
    private static AMap mapOf(ActivityAMap screen) throws Exception {
        Field map = ActivityAMap.class.getDeclaredField("aMap");
        map.setAccessible(true);
        return (AMap) map.get(screen);
    }

    @Test
    public void managerApprovesAnOutOfRangeSignIn() throws Exception {
        signIn("u1");
        // 李老师's sign-in outside the fence, as 考勤签到's mobileSignIn stores it, and one of another day.
        server.put("/api/app/orgMember", map("userId", "u2", "name", "李老师"));
        server.put(SIGN, map("id", "s9", "userId", "u2", "teamId", "t1", "type", "1", "valid", 0, "remark", "外出办事",
                "signTime", "2026-12-15 08:10:00", "address", "城东", "longitude", 120.3, "latitude", 30.3));
        server.put(SIGN, map("id", "s8", "userId", "u2", "teamId", "t1", "type", "2", "valid", 1,
                "signTime", "2026-12-14 17:10:00", "address", "行政楼", "longitude", 120.16, "latitude", 30.25));
        // As the team's sign-in records open a record's detail (AdapterLocationCheckRecord).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingWeiQianDaoActivity.class)
                .putExtra("id", "s9").putExtra("teamId", "t1").putExtra("age", "35").putExtra("sex", "1")
                .putExtra("remark", "外出办事").putExtra("userId", "u2");
        DingWeiQianDaoActivity detail = Robolectric.buildActivity(DingWeiQianDaoActivity.class, intent).setup().get();
        settle();
        assertEquals("外出办事", ((TextView) detail.findViewById(R.id.tv_liyou)).getText().toString());

        // Tapping s9's marker selects that record, so the detail shows its address, 城东.
        MapTaps.tapMarker(mapOf(detail), "s9");
        assertEquals("城东", ((TextView) detail.findViewById(R.id.tv_qddj)).getText().toString());
        detail.findViewById(R.id.tv_tongguo).performClick();

        // s9 was put first, so record 0 is the one that must gain validApprove "1".
        waitFor(() -> "1".equals(server.records(SIGN).get(0).get("validApprove")));
        // The name comes from the orgMember record seeded for u2.
        assertEquals("李老师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void managerRejectsAPointOfAnOutOfOfficeRoute() throws Exception {
        signIn("u1");
        // 李老师's 外勤 trace of the day as 考勤签到's outSignIn stores its points.
        server.put("/api/app/orgMember", map("userId", "u2", "name", "李老师"));
        server.put(SIGN + "/out", map("id", "p1", "userId", "u2", "teamId", "t1", "pointType", "1", "recordId", "",
                "distance", "0", "time", "2026-12-14 09:00:00", "address", "城东", "latitude", "30.3", "longitude", "120.3"));
        server.put(SIGN + "/out", map("id", "p2", "userId", "u2", "teamId", "t1", "pointType", "0", "recordId", "p1",
                "distance", "2800", "time", "2026-12-14 10:30:00", "address", "城西", "latitude", "30.28", "longitude", "120.1"));
        // As a person's day in 个人签到 opens its route (GeRenQianDaoActivity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaiChuDingWeiActivity.class)
                .putExtra("day", "2026-12-14").putExtra("teamId", "t1").putExtra("userId", "u2").putExtra("userRole", "1");
        WaiChuDingWeiActivity route = Robolectric.buildActivity(WaiChuDingWeiActivity.class, intent).setup().get();
        settle();

        assertEquals("李老师", ((TextView) route.findViewById(R.id.tv_name)).getText().toString());
        // The field shows 2 for the two seeded points, and 1 after the rejection.
        assertEquals("2", ((TextView) route.findViewById(R.id.tv_wqrd)).getText().toString());
        MapTaps.tapMarker(mapOf(route), "p2");
        // p2, tapped by its id, is labelled as the second point of the route.
        assertEquals("定位点2", ((TextView) route.findViewById(R.id.tv_dingweidian)).getText().toString());
        route.findViewById(R.id.tv_butongguo).performClick();

        // The decision is stored in the same collection as the points, so its arrival raises the
        // count to three.
        waitFor(() -> server.records(SIGN + "/out").size() == 3);
        Map<String, Object> decision = sent(SIGN + "/out").get(2);
        assertEquals(Collections.singletonList("p2"), decision.get("pointIds"));
        // The decision names the tapped point in a list and carries status "2".
        assertEquals("2", decision.get("status"));
        waitFor(() -> ((TextView) route.findViewById(R.id.tv_wqrd)).getText().toString().equals("1"));
    }
}
