package com.pribetro.school.view.weixiu;

import static com.pribetro.school.view.ScriptedServer.map;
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

import java.util.Collections;

/**
 * Repairs (ZNHQ002), from 维修管理: reporting a fault, following it, accepting, items, statistics
 * and settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;
    private ActivityMaintenanceManagement home;

    @Before
    public void openHome() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        signIn("7");
        home = Robolectric.buildActivity(ActivityMaintenanceManagement.class).setup().get();
    }

    @After
    public void stopScripted() {
        scripted.stop();
    }

    @Test
    public void reportsAFaultWithAreaItemAndDescription() throws Exception {
        scripted.answer("/app/repairNew/getRepairAllByPage", map("list", new java.util.ArrayList<>()));
        Activity list = tap(home, "维修申报");
        list.findViewById(R.id.tv_add).performClick();
        Activity form = StartSupport.show(nextStarted(list));
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请先选择故障区域", waitForToast());

        // The area and the item come back from the two-level pickers.
        form.findViewById(R.id.activity_wxsb_quyu_rl).performClick();
        Intent pick = nextStarted(form);
        assertEquals("4", pick.getStringExtra("type"));
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"cy\":true,\"areaName\":\"东区\",\"premisesName\":\"1号楼\",\"detailAddress\":\"1号楼201\",\"id\":\"31\",\"areaId\":\"3\"}]"));
        assertEquals("东区-1号楼", ((TextView) form.findViewById(R.id.activity_wxsb_quyu_tv)).getText().toString());
        form.findViewById(R.id.activity_wxsb_xiangmu_rl).performClick();
        Intent item = nextStarted(form);
        Shadows.shadowOf(form).receiveResult(item, Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"name\":\"水龙头\",\"id\":\"55\",\"categoryId\":\"5\"}]"));
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请填写故障描述", waitForToast());

        ((EditText) form.findViewById(R.id.activity_wxsb_del_et)).setText("漏水");
        ((TextView) form.findViewById(R.id.btv_endTime)).setText("11:00");
        ((TextView) form.findViewById(R.id.btv_paidChannel)).setText("公费");
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(() -> form.isFinishing());
        String sent = scripted.requests("/app/repairNew/createRepair").get(0)[1];
        assertTrue(sent, sent.contains("\"premisesId\":\"31\"") && sent.contains("\"projectId\":\"55\"")
                && sent.contains("\"description\":\"漏水\"") && sent.contains("\"paidChannel\":\"公费\"")
                && sent.contains("\"address\":\"1号楼201\""));
    }

    @Test
    public void followsARepairAndTakesTheOrder() throws Exception {
        scripted.answer("/app/repairNew/getRepairAllByPage", map("list", Collections.singletonList(
                map("id", "90", "serialNumber", "WX-0090", "description", "灯不亮", "repairStatus", "1"))));
        scripted.answer("/app/repairNew/getRepairDetail", map("id", "90", "teamId", "6", "description", "灯不亮",
                "serialNumber", "WX-0090", "actions", Collections.singletonList("receiveOrder")));
        Activity list = tap(home, "维修申报");
        RowTaps.tapRow(list.findViewById(R.id.rv_data), "WX-0090");
        Intent open = nextStarted(list);
        assertEquals("1", open.getStringExtra("type"));
        Activity detail = StartSupport.show(open);
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "接单".equals(operate.getText().toString()));
        assertEquals("灯不亮", ((TextView) detail.findViewById(R.id.activity_wxd_content)).getText().toString());
        operate.performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/app/repairNew/operatRepairProcess").get(0)[1];
        assertTrue(sent, sent.contains("\"operatType\":\"receiveOrder\"") && sent.contains("\"repairId\":\"90\""));
    }

    @Test
    public void acceptorSeesCountsByStatusAndOpensTheList() throws Exception {
        scripted.answer("/app/repairNew/getCountByRepairStatus", Collections.singletonList(
                map("id", "2", "name", "待接单", "count", "3")));
        scripted.answer("/app/repairNew/getRepairAllByPage", map("list", Collections.singletonList(
                map("id", "91", "serialNumber", "WX-0091", "description", "门锁坏"))));
        Activity counts = tap(home, "维修受理");
        RowTaps.tapRow(counts.findViewById(R.id.rv_data), "待接单");
        Activity list = StartSupport.show(nextStarted(counts));
        RecyclerView rows = list.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/app/repairNew/getRepairAllByPage").get(0)[0].contains("repairStatus=2"));
    }

    @Test
    public void showsRepairItemsByCategory() throws Exception {
        scripted.answer("/app/repairPro/getAllByCollegeId", Collections.singletonList(
                map("id", "5", "name", "水电", "repairProList", Collections.singletonList(map("id", "55", "name", "水龙头")))));
        Activity items = tap(home, "维修项目");
        RecyclerView rows = items.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "水电"));
    }

    @Test
    public void statisticsCountRepairsByPremises() throws Exception {
        scripted.answer("/app/repair/count/getCategoryTitle", Collections.singletonList(map("id", "5", "name", "水电", "sort", 0)));
        scripted.answer("/app/repair/count/countByPremises", Collections.singletonList(
                map("premisesId", "31", "values", java.util.Arrays.asList("1号楼", "4", "4"))));
        Activity stats = tap(home, "维修统计");
        RecyclerView rows = stats.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "1号楼"));
        RecyclerView titles = stats.findViewById(R.id.rv_title);
        assertEquals(3, titles.getAdapter().getItemCount());
    }

    @Test
    public void settingsWorkTypeNeedsAName() throws Exception {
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
        assertTrue(scripted.requests("/app/repair/setting/labor/saveList").isEmpty());
    }

    @Test
    public void systemParametersShowWhatWasSaved() throws Exception {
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
        assertFalse(phone.isChecked());
        phone.performClick();
        params.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(params::isFinishing);
        system.findViewById(R.id.activity_wxsystemsetting_xtcs).performClick();
        Activity again = StartSupport.show(nextStarted(system));
        settle();
        assertTrue(((CompoundButton) again.findViewById(R.id.activity_wxsetting_xtcs_wxgtel)).isChecked());
    }

    private Activity tap(Activity from, String label) throws Exception {
        RowTaps.tapRow(from.findViewById(R.id.rv_modular), label);
        return StartSupport.show(nextStarted(from));
    }
}
