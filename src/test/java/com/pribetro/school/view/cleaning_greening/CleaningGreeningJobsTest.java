/*
 * Two tests share the stub server from ScreenTestBase and also get a ScriptedServer. The
 * ScriptedServer is started before each test and stopped after it, and it answers given paths with
 * canned replies. The before-hook points AskServer.url_pro at the ScriptedServer, but the plot
 * test points it back at the shared server, whose stored records it checks. The plot test covers
 * the fence form's checks: fewer than three points, undoing a vertex, and a missing name. It also
 * checks the block that is finally sent. The price test edits a level's unit price and inspects
 * the raw requests.
 */
package com.pribetro.school.view.cleaning_greening;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.popup.PopupAddPlotDivision;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;

/**
 * Cleaning & greening (ZNHJ002), from 保洁绿化: dividing plots (a new cleaning plot drawn on the
 * map, then numbered, named and graded) and the level unit prices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningGreeningJobsTest extends ScreenTestBase {
    /**
     * A new ScriptedServer is created for each test in the before-hook.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Every request goes to the ScriptedServer unless a test repoints this URL.
        AskServer.url_pro = scripted.url();
        // Class.forName initialises BaseFragment before any screen is built.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // Lets a reload the last step started get its answer before the server goes away.
        Thread.sleep(300);
        // Idling the main looper runs any reply callbacks already queued, so none of them run
        // after the server has stopped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void drawsANewCleaningPlotAndSavesItsFence() throws Exception {
        // This test uses the record-keeping server, whose paths begin with "/api", instead of the
        // ScriptedServer.
        AskServer.url_pro = server.url() + "/api";
        // As 管理授权设置 grants u1 保洁, and a block the fence form stored before.
        server.put("/api/app/orgMember", java.util.Map.of("id", "m1", "userId", "u1", "name", "张一"));
        // The grant type "1" for member m1, whose userId is u1, gives the signed-in user the
        // cleaning tab.
        server.put("/api/app/cg/set/power", java.util.Map.of("memberId", "m1", "type", "1"));
        // The stored block gives the first tab a row to wait for, and it becomes record 0 of the
        // block path.
        server.put("/api/app/cg/block", java.util.Map.of("id", "b8", "type", "1", "blockNum", "B-02", "blockName", "西花园", "userId", "u1"));
        signIn("u1");
        ActivityCleaningGreening home = Robolectric.buildActivity(ActivityCleaningGreening.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "地块划分");
        ActivityPlotDivision plots = (ActivityPlotDivision) StartSupport.show(nextStarted(home));
        // The first tab lists its plots as soon as the page is set.
        waitFor(() -> plots.findViewById(R.id.brv_list) != null && Rows.texts(plots.findViewById(R.id.brv_list)).contains("西花园"));
        View addCleaning = plots.findViewById(R.id.btv_add_cleaning_plot_division);
        assertEquals(View.VISIBLE, addCleaning.getVisibility());
        addCleaning.performClick();
        Intent add = nextStarted(plots);
        // The cleaning add button passes type 1 to the form.
        assertEquals(1, add.getIntExtra("type", 0));
        ActivityAddPlotDivision draw = (ActivityAddPlotDivision) StartSupport.show(add);

        // Fewer than three points is no plot.
        draw.onMapClick(new LatLng(30.0, 120.0));
        // With a single vertex, saving is refused with the three-point warning.
        draw.findViewById(R.id.btv_menu).performClick();
        assertEquals("请在地图上至少选择三个点", waitForToast());

        // Taps on the map are the fence's vertices; the last one is taken back.
        draw.onMapClick(new LatLng(30.0, 120.001));
        draw.onMapClick(new LatLng(30.001, 120.001));
        // The point (31.0, 121.0) lies far from the others and is undone at once, leaving three
        // vertices.
        draw.onMapClick(new LatLng(31.0, 121.0));
        draw.findViewById(R.id.btv_undo).performClick();
        draw.findViewById(R.id.btv_menu).performClick();
        PopupAddPlotDivision popup = popup(draw);
        EditText area = popup.findViewById(R.id.et_area);
        // The popup computes the area from the three kept vertices. The test only checks that the
        // value is above 1000.
        assertTrue(area.getText().toString(), Double.parseDouble(area.getText().toString()) > 1000);

        // Number, name and level are required.
        ((EditText) popup.findViewById(R.id.bet_blockNum)).setText("A-01");
        // Clearing earlier toasts stops the three-point warning from satisfying the wait for the
        // next message.
        ShadowToast.reset();
        RowTaps.allowToast();
        popup.findViewById(R.id.btv_queding).performClick();
        // Only the number has been filled in, so the missing name is the error reported.
        assertEquals("请输入名称", waitForToast());
        ((EditText) popup.findViewById(R.id.bet_blockName)).setText("东操场");
        ((TextView) popup.findViewById(R.id.btv_level)).setText("一级");
        popup.findViewById(R.id.btv_level).setTag(1);
        RowTaps.allowToast();
        popup.findViewById(R.id.btv_queding).performClick();

        // The latest toast still reads "请输入名称" until the save's answer arrives, so the test waits
        // for a different text.
        assertEquals("保存成功", waitForToastAfter("请输入名称"));
        // Index 1 is the new block, because index 0 holds the block seeded before the test.
        java.util.Map<String, Object> sent = server.records("/api/app/cg/block").get(1);
        // The level and type can come back as numbers such as 1.0, so ".0" is stripped before they
        // are compared with "1".
        assertEquals("A-01 东操场 一级 1 1", sent.get("blockNum") + " " + sent.get("blockName") + " " + sent.get("levelName")
                + " " + sent.get("level").toString().replace(".0", "") + " " + sent.get("type").toString().replace(".0", ""));
        // Three vertices, in the order they were tapped, the one taken back not among them.
        String fence = String.valueOf(sent.get("fence"));
        // The third vertex's latitude 30.001 must appear after the first vertex's longitude 120.0,
        // and nothing from the undone point may appear.
        assertTrue(fence, fence.indexOf("30.001") > fence.indexOf("120.0") && !fence.contains("121"));
        // Splitting on "latitude" yields one piece more than the number of vertices, so 3 vertices
        // give 4 pieces.
        assertEquals(3, fence.split("latitude").length - 1);
        assertTrue(draw.isFinishing());
    }

    @Test
    public void levelUnitPricesAreEditedAndSaved() throws Exception {
        // The ScriptedServer answers the price load with two levels, and the second, 二级, has the
        // price 1.5.
        scripted.answer("/app/cg/set/getCgManageLevel", Arrays.asList(
                map("levelName", "一级", "unitPrice", "2"), map("levelName", "二级", "unitPrice", "1.5")));
        ActivityManagementProtectionGrade prices = Robolectric.buildActivity(ActivityManagementProtectionGrade.class).setup().get();
        RecyclerView rows = prices.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        Rows.layout(rows);
        // Row 1 is 二级, the level being edited.
        EditText price = rows.getChildAt(1).findViewById(R.id.bet_unitPrice);
        assertEquals("1.5", price.getText().toString());
        price.setText("1.8");
        prices.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        // Each recorded request is an array with the URL at [0] and the body at [1]. Here the test
        // reads the first save request's body.
        String sent = scripted.requests("/app/cg/set/setCgManageLevel").get(0)[1];
        assertTrue(sent, sent.contains("\"levelName\":\"二级\"") && sent.contains("\"unitPrice\":\"1.8\""));
        // The load request's decoded URL must carry type=1.
        assertTrue(URLDecoder.decode(scripted.requests("/app/cg/set/getCgManageLevel").get(0)[0], "UTF-8").contains("type=1"));
    }

    /**
     * Polls until the latest toast text differs from previous, then returns that new text.
     */
    private String waitForToastAfter(String previous) throws Exception {
        waitFor(() -> !previous.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the form's private popupAddPlotDivision field, the same way the plot test reaches the
     * popup's views.
     */
    private static PopupAddPlotDivision popup(Activity activity) throws Exception {
        Field field = ActivityAddPlotDivision.class.getDeclaredField("popupAddPlotDivision");
        field.setAccessible(true);
        return (PopupAddPlotDivision) field.get(activity);
    }
}
