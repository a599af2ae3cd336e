/*
 * Checks the 保洁绿化 rating form, the results map and the 管护劳酬 pay list against a ScriptedServer.
 * Each test sets that server's answers per path and checks the queries the screens sent by
 * URL-decoding the recorded requests. Before each test the scripted server replaces
 * AskServer.url_pro and answers the power and score-by-level calls; after each test, pending work
 * is drained before it stops. Screens are reached through openTile, and private fields, dialog
 * wheels and view texts are read through the small helpers at the end.
 */
package com.pribetro.school.view.cleaning_greening;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.MapTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cleaning & greening (ZNHJ002), from 保洁绿化: rating the plot under the map centre, the ratings
 * shown on the map, and the keepers' pay list. The map reports no settled camera or tap under
 * Robolectric: the tests hand the screen's own listeners what the map would (MapTaps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningPlotJobsTest extends ScreenTestBase {
    /**
     * Every test hands this camera position to the map's listener. Its latitude, 30.25, is the one
     * checked in the results query.
     */
    private static final CameraPosition SQUARE = new CameraPosition(new LatLng(30.25, 120.16), 20, 0, 0);
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        scripted = new ScriptedServer();
        // All app requests go to the scripted server unless a test points url_pro elsewhere, as
        // the first test does.
        AskServer.url_pro = scripted.url();
        // Class.forName initialises BaseFragment's static state before any screen opens.
        Class.forName("com.pribetro.school.base.BaseFragment");
        // getUserPower answers type 1, which gives the pay list's type picker its second entry,
        // 保洁.
        scripted.answer("/app/cg/set/getUserPower", map("power", "1", "type", "1"));
        scripted.answer("/app/cg/set/getScoreByLevelName", "95");
    }

    @After
    public void stopScripted() throws Exception {
        // The short wait and the main-looper drain let late callbacks run before the scripted
        // server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void ratingNeedsAScoreAndAMapTapClosesTheForm() throws Exception {
        // This test uses the shared test server instead, whose records show whether a rating was
        // posted.
        AskServer.url_pro = server.url() + "/api";
        signIn("u1");
        ActivityEvaluationCleaningGreening rate = (ActivityEvaluationCleaningGreening) openTile("保洁绿化评价");
        EditText score = rate.findViewById(R.id.bet_evaluateScore);
        settle();
        MapTaps.listener(rate, AMap.OnCameraChangeListener.class).onCameraChangeFinish(SQUARE);
        // Once the camera has settled on SQUARE, btv_open_lvhua opens the 绿化 form, whose menu
        // reads 提交.
        rate.findViewById(R.id.btv_open_lvhua).performClick();
        assertEquals("提交", text(rate, R.id.btv_menu));
        // An empty score is refused with a toast, and nothing reaches /api/app/cg/evaluate.
        score.setText("");
        rate.findViewById(R.id.btv_menu).performClick();
        assertEquals("分数不能为空", waitForToast());
        assertTrue(server.records("/api/app/cg/evaluate").isEmpty());

        // A tap on the map closes the form; the menu then opens my ratings.
        rate.onMapClick(new LatLng(30.25, 120.16));
        // After a map tap, nsc_pingja is hidden and the same menu button starts
        // ActivityMyEvaluationRecord instead of submitting.
        assertEquals(View.GONE, rate.findViewById(R.id.nsc_pingja).getVisibility());
        rate.findViewById(R.id.btv_menu).performClick();
        assertEquals(ActivityMyEvaluationRecord.class.getName(), nextStarted(rate).getComponent().getClassName());
    }

    @Test
    public void resultsMapShowsTheRatedPlotOfATappedMarker() throws Exception {
        // One rating is answered slightly off the camera centre, at (30.2501, 120.1601); the
        // marker must sit exactly there.
        scripted.answer("/app/cg/evaluate/getEvaluateByPoint", Collections.singletonList(
                map("id", "e3", "latitude", "30.2501", "longitude", "120.1601", "evaluateLevel", "好")));
        // The detail answer carries block type "2", which the screen must show as 绿化, and a
        // three-point fence, which must become a three-point polygon.
        scripted.answer("/app/cg/evaluate/getEvaluateDetailById", map("content", "草坪已修剪", "manageBlock", map(
                "blockName", "西花园", "blockNum", "B-02", "area", "800", "unitPrice", "2", "type", "2",
                "levelName", "二级", "managerName", "李师傅", "phone", "13800000000",
                "fence", "[{\"latitude\":30.25,\"longitude\":120.16},{\"latitude\":30.251,\"longitude\":120.16},"
                        + "{\"latitude\":30.251,\"longitude\":120.161}]")));
        ActivityPictureManagementProtectionResult results = (ActivityPictureManagementProtectionResult) openTile("图示管护结果");
        MapTaps.listener(results, AMap.OnCameraChangeListener.class).onCameraChangeFinish(SQUARE);
        List<Marker> markers = field(results, "markerList");
        waitFor(() -> markers.size() == 1);
        // The first query is decoded before matching. It must carry the camera centre's latitude,
        // today's date as startDate and type 0.
        String query = URLDecoder.decode(scripted.requests("/app/cg/evaluate/getEvaluateByPoint").get(0)[0], "UTF-8");
        assertTrue(query, query.contains("latitude=30.25") && query.contains("startDate=" + DateUtil.getToday()) && query.contains("type=0"));
        assertEquals(new LatLng(30.2501, 120.1601), markers.get(0).getPosition());

        // The marker tap goes through the screen's own listener; the detail request must carry
        // id=e3.
        MapTaps.listener(results, AMap.OnMarkerClickListener.class).onMarkerClick(markers.get(0));
        waitFor(() -> "草坪已修剪".equals(text(results, R.id.btv_content)));
        assertEquals(View.VISIBLE, results.findViewById(R.id.ll_details).getVisibility());
        assertTrue(scripted.requests("/app/cg/evaluate/getEvaluateDetailById").get(0)[0].contains("id=e3"));
        assertEquals("西花园", text(results, R.id.btv_blockName));
        assertEquals("绿化", text(results, R.id.btv_type));
        assertEquals("李师傅", text(results, R.id.btv_managerName));
        Polygon fence = field(results, "polygon");
        assertEquals(3, fence.getPoints().size());

        // 绿化 asks for the green plots' results (type 2).
        RowTaps.findText(results.findViewById(R.id.rg_type), "绿化").performClick();
        waitFor(() -> scripted.requests("/app/cg/evaluate/getEvaluateByPoint").size() == 2);
        assertTrue(scripted.requests("/app/cg/evaluate/getEvaluateByPoint").get(1)[0].contains("type=2"));
    }

    @Test
    public void payListShowsTheKeepersSalariesByType() throws Exception {
        scripted.answer("/app/cg/salary/getSalaryList", Collections.singletonList(map("name", "张师傅",
                "salaryTypeName", "计件", "totalScore", "92", "shouldSalary", "3000", "reduceSalary", "100", "actualSalary", "2900")));
        ActivityManagementProtectionRemuneration pay = (ActivityManagementProtectionRemuneration) openTile("管护劳酬");
        RecyclerView rows = pay.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("张师傅") && Rows.texts(rows).contains("2900"));
        String query = URLDecoder.decode(scripted.requests("/app/cg/salary/getSalaryList").get(0)[0], "UTF-8");
        // The first pay query starts at the month's first day and uses type 0.
        assertTrue(query, query.contains("startDate=" + DateUtil.getMonthStart()) && query.contains("type=0"));

        // The type picker offers 全部 and the types the user keeps (here 保洁); its position is sent.
        pay.findViewById(R.id.tv_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The picker offers exactly two values. Position 1 is 保洁 and is sent as type=1, so 全部 is
        // position 0.
        assertEquals(2, wheels.get(0).getDisplayedValues().length);
        wheels.get(0).setValue(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("保洁", text(pay, R.id.tv_type));
        waitFor(() -> scripted.requests("/app/cg/salary/getSalaryList").size() == 2);
        assertTrue(scripted.requests("/app/cg/salary/getSalaryList").get(1)[0].contains("type=1"));
    }

    /** 管护劳酬's start date opens a date picker; the day picked reloads the list from it. */
    @Test
    public void payListIsAskedFromAPickedStartDate() throws Exception {
        scripted.answer("/app/cg/salary/getSalaryList", Collections.emptyList());
        ActivityManagementProtectionRemuneration pay = (ActivityManagementProtectionRemuneration) openTile("管护劳酬");
        settle(); // the first answer is handled: while its refresh runs, no new refresh starts
        pay.findViewById(R.id.btv_startDate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2020 - 1900); // years start at 1900
        wheels.get(1).setValue(5);           // June
        wheels.get(2).setValue(14);          // the 15th
        picker.findViewById(R.id.btnSubmit).performClick();
        // The picked day is shown as yyyy-MM-dd and sent as the second request's startDate.
        assertEquals("2020-06-15", text(pay, R.id.btv_startDate));
        waitFor(() -> scripted.requests("/app/cg/salary/getSalaryList").size() == 2);
        assertTrue(scripted.requests("/app/cg/salary/getSalaryList").get(1)[0].contains("startDate=2020-06-15"));
    }

    /** Opens 保洁绿化 and taps one of its tiles. */
    private Activity openTile(String name) throws Exception {
        ActivityCleaningGreening home = Robolectric.buildActivity(ActivityCleaningGreening.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // Tiles load asynchronously; at least one must exist before one is tapped by name and the
        // started intent is opened.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, name);
        return StartSupport.show(nextStarted(home));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Walks the view tree depth-first in child order, so index 0 is the first wheel in the layout.
     * A NumberPicker is added without searching inside it, and views that are neither pickers nor
     * groups are skipped.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
