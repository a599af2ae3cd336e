/*
 * Exercises the repair screens reachable from ActivityMaintenanceManagement, one flow per test.
 * The flows are: filling and saving a fault report and opening it from the report list, listing
 * repair items, a settings editor refusing a blank work type, a system parameter surviving a save
 * and reopen, and the awaiting list loading one record. Two fake back ends are in play. A
 * ScriptedServer is made before each test and stopped after it, and it answers canned bodies by
 * path. The base class's server stores what is put or posted and hands it back. A test picks one
 * by pointing AskServer.url_pro at it, and the home screen is always built as user 7 while the
 * scripted server is the target.
 */
package com.pribetro.school.view.weixiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Repairs (ZNHQ002), from 维修管理: reporting a fault, following it, accepting, items, statistics
 * and settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairJobsTest extends ScreenTestBase {
    /**
     * Paths answered here carry no /api prefix, because url_pro is set to this server's bare url.
     */
    private ScriptedServer scripted;
    private ActivityMaintenanceManagement home;

    @Before
    public void openHome() throws Exception {
        scripted = new ScriptedServer();
        // This is the default target. Tests that need stored records repoint url_pro at
        // server.url() + "/api" before opening the screen under test.
        AskServer.url_pro = scripted.url();
        signIn("7");
        home = Robolectric.buildActivity(ActivityMaintenanceManagement.class).setup().get();
    }

    @After
    public void stopScripted() {
        // Stopped after every test, so the next @Before starts from a new scripted server.
        scripted.stop();
    }

    @Test
    public void reportsAFaultWithAreaItemAndDescriptionAndFollowsIt() throws Exception {
        // The report must reach the storing server so the list can read it back, hence the switch
        // away from the scripted one.
        AskServer.url_pro = server.url() + "/api";
        Activity list = tap(home, "维修申报");
        list.findViewById(R.id.tv_add).performClick();
        Intent add = nextStarted(list);
        Activity form = StartSupport.show(add);
        // Saving with nothing filled in stops at the first check, the missing area.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请先选择故障区域", waitForToast());

        // The area and the item come back from the two-level pickers.
        form.findViewById(R.id.activity_wxsb_quyu_rl).performClick();
        Intent pick = nextStarted(form);
        // The area picker is started with type "4". The test then answers it with a JSON array
        // whose first element carries areaName, premisesName, detailAddress, the building id and
        // areaId.
        assertEquals("4", pick.getStringExtra("type"));
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"cy\":true,\"areaName\":\"东区\",\"premisesName\":\"1号楼\",\"detailAddress\":\"1号楼201\",\"id\":\"31\",\"areaId\":\"3\"}]"));
        // The row shows areaName and premisesName joined by a dash, so 东区 and 1号楼 give 东区-1号楼.
        assertEquals("东区-1号楼", ((TextView) form.findViewById(R.id.activity_wxsb_quyu_tv)).getText().toString());
        form.findViewById(R.id.activity_wxsb_xiangmu_rl).performClick();
        Intent item = nextStarted(form);
        Shadows.shadowOf(form).receiveResult(item, Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"name\":\"水龙头\",\"id\":\"55\",\"categoryId\":\"5\"}]"));
        // The earlier area prompt is cleared so the next wait can only find the message from this
        // save.
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // With the area and item chosen, the description is the next field checked.
        assertEquals("请填写故障描述", waitForToast());

        ((EditText) form.findViewById(R.id.activity_wxsb_del_et)).setText("漏水");
        ((TextView) form.findViewById(R.id.btv_endTime)).setText("11:00");
        ((TextView) form.findViewById(R.id.btv_paidChannel)).setText("公费");
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishing marks a successful save, and only then is the posted record read.
        waitFor(() -> form.isFinishing());
        java.util.Map<String, Object> sent = server.records("/api/app/repairNew").get(0);
        // Each field traces back to a picked value: premisesId 31 is the building's id, projectId
        // 55 the item's id, and address 1号楼201 the building's detailAddress. The description and
        // paidChannel are the values typed above.
        assertEquals("31 55 漏水 公费 1号楼201", sent.get("premisesId") + " " + sent.get("projectId") + " "
                + sent.get("description") + " " + sent.get("paidChannel") + " " + sent.get("address"));

        // 维修申报 reloads and lists the order; its row opens the order's detail.
        Shadows.shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView rows = list.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "漏水");
        Intent open = nextStarted(list);
        // Opening a row from the report list passes type "1" to the detail, which then shows the
        // saved description.
        assertEquals("1", open.getStringExtra("type"));
        Activity detail = StartSupport.show(open);
        TextView content = detail.findViewById(R.id.activity_wxd_content);
        waitFor(() -> "漏水".equals(content.getText().toString()));
    }

    @Test
    public void showsRepairItemsByCategory() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        // As 维修项目设置 (insertRepairPros) keeps them: no form adds the first item (it adds beside a chosen one).
        server.put("/api/app/repairPro", java.util.Map.of("id", "5", "name", "水电", "isOpen", "1", "userId", "u1",
                "repairProList", java.util.List.of(java.util.Map.of("id", "55", "name", "水龙头", "isOpen", "1", "parentId", "5"))));
        Activity items = tap(home, "维修项目");
        RecyclerView rows = items.findViewById(R.id.rv_data);
        // The adapter is checked for null before its count, because it may not be set yet when the
        // screen first appears.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "水电"));
    }

    @Test
    public void settingsWorkTypeNeedsAName() throws Exception {
        // The work-type list answers empty, so the editor starts with no rows until iv_add adds a
        // blank one.
        scripted.answer("/app/repair/setting/labor/get", new java.util.ArrayList<>());
        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("维修设置");
        Activity settings = StartSupport.show(nextStarted(home));
        settings.findViewById(R.id.activity_weixiu_setting_price).performClick();
        Activity types = StartSupport.show(nextStarted(settings));
        types.findViewById(R.id.iv_add).performClick();
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        types.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入工种", waitForToast());
        // A blank name stops the save before anything is posted to saveList.
        assertTrue(scripted.requests("/app/repair/setting/labor/saveList").isEmpty());
    }

    @Test
    public void systemParametersShowWhatWasSaved() throws Exception {
        // The seed file's records are loaded into the storing server before any settings screen
        // reads from it.
        server.load(new java.io.File("stubs/server/seed.json"));
        AskServer.url_pro = server.url() + "/api";
        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("维修设置");
        Activity settings = StartSupport.show(nextStarted(home));
        settings.findViewById(R.id.activity_weixiu_setting_syssetting).performClick();
        Activity system = StartSupport.show(nextStarted(settings));
        system.findViewById(R.id.activity_wxsystemsetting_xtcs).performClick();
        Activity params = StartSupport.show(nextStarted(system));
        settle();
        CompoundButton phone = params.findViewById(R.id.activity_wxsetting_xtcs_wxgtel);
        // The switch starts off. It is turned on and saved, and the screen is reopened from the
        // same parent to see whether the stored value comes back on.
        assertFalse(phone.isChecked());
        phone.performClick();
        params.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(params::isFinishing);
        system.findViewById(R.id.activity_wxsystemsetting_xtcs).performClick();
        Activity again = StartSupport.show(nextStarted(system));
        settle();
        assertTrue(((CompoundButton) again.findViewById(R.id.activity_wxsetting_xtcs_wxgtel)).isChecked());
    }

    @Test
    public void reviewsListTheRepairsAwaitingReview() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        // No form of the app stores the repairs sent for review.
        server.put("/api/app/repairReview", java.util.Map.of("id", "r1", "reviewStatus", "0", "address", "1号楼201"));
        // Built directly rather than through the home menu. Its tab fragments are told apart by
        // getReviewStatus, and status 0 is the tab asserted here.
        androidx.fragment.app.FragmentActivity reviews = Robolectric.buildActivity(ActivityWXShenHe.class).setup().get();
        FragmentWXShenHe awaiting = (FragmentWXShenHe) reviews.getSupportFragmentManager().getFragments().stream()
                .filter(one -> one instanceof FragmentWXShenHe && ((FragmentWXShenHe) one).getReviewStatus() == 0).findFirst().get();
        // The fragment keeps its loaded rows in a private field named list, read here by
        // reflection so the test checks the data rather than bound views.
        java.lang.reflect.Field rows = FragmentWXShenHe.class.getDeclaredField("list");
        rows.setAccessible(true);
        waitFor(() -> ((java.util.List) rows.get(awaiting)).size() == 1);
        assertEquals("r1", ((java.util.Map) ((java.util.List) rows.get(awaiting)).get(0)).get("id"));
    }

    /**
     * Taps the home grid's row with the given label and returns the screen that tap starts.
     */
    private Activity tap(Activity from, String label) throws Exception {
        RowTaps.tapRow(from.findViewById(R.id.rv_modular), label);
        return StartSupport.show(nextStarted(from));
    }
}
