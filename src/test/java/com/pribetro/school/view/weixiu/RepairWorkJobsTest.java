package com.pribetro.school.view.weixiu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * 我的维修: a worker sees the order another user reported once 派工 gave it to the worker, under 全部 and 待接单, and may take it;
 * 维修管理 counts it under 已派工 and lists it there, and 维修统计 counts it for its building and category, and for its worker with its charge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairWorkJobsTest extends ScreenTestBase {

    @Test
    public void aWorkerSeesTheOrderDispatchedToThem() throws Exception {
        dispatchAReportedOrder();
        Activity mine = Robolectric.buildActivity(ActivityWoDeWeiXiu.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.fragment_weixiu_new_rv);
        TextView waiting = mine.findViewById(R.id.activity_weixiu_wxzt);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && waiting.getText().toString().equals("待接单(1)"));
        assertEquals("全部(1)", ((TextView) mine.findViewById(R.id.activity_weixiu_zxsb)).getText().toString());
    }

    @Test
    public void theWorkerOpensTheOrderAndMayTakeIt() throws Exception {
        Object order = dispatchAReportedOrder();
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("type", "13").putExtra("data", "{\"id\":\"" + order + "\"}"));
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "接单".equals(operate.getText().toString()));
        assertEquals("漏水", ((TextView) detail.findViewById(R.id.activity_wxd_content)).getText().toString());
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        operate.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("操作成功", waitForToast());
        assertEquals(true, server.records("/api/app/repairNew").stream().anyMatch(step ->
                "receiveOrder".equals(step.get("operatType")) && order.equals(step.get("repairId"))));
    }

    @Test
    public void theManagerFindsTheOrderUnderItsStatus() throws Exception {
        dispatchAReportedOrder();
        signIn("u1");
        Activity statuses = Robolectric.buildActivity(ActivityMaintenanceAcceptance.class).setup().get();
        RecyclerView rows = statuses.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        com.pribetro.school.view.Rows.layout(rows);
        assertEquals("待受理 0", com.pribetro.school.view.Rows.text(rows.getChildAt(0)).replaceAll("[\\s()]+", " ").trim());
        assertEquals("已派工 1", com.pribetro.school.view.Rows.text(rows.getChildAt(1)).replaceAll("[\\s()]+", " ").trim());
        rows.getChildAt(1).performClick();
        Activity orders = StartSupport.show(nextStarted(statuses));
        RecyclerView listed = orders.findViewById(R.id.rv_data);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        waitFor(() -> com.pribetro.school.view.Rows.texts(listed).contains("漏水"));
        assertEquals(true, com.pribetro.school.view.Rows.texts(listed).contains("已派工"));
    }

    @Test
    public void statisticsCountTheOrdersByBuildingCategoryAndWorker() throws Exception {
        // The building and the category (a top item of 维修项目设置) the order names, as 区域建筑 and insertRepairPros keep them.
        server.put("/api/app/areaPremises", Map.of("id", "31", "name", "1号楼", "areaId", "3"));
        server.put("/api/app/repairPro", Map.of("id", "5", "name", "水电"));
        Object order = dispatchAReportedOrder();
        // 完工 (ActivityWxWangong's operatRepairProcess) with its charge.
        server.put("/api/app/repairNew", Map.of("repairId", order, "operatType", "complete", "totalCost", "80", "workerPaidChannel", "公费"));
        signIn("u1");
        Activity statistics = Robolectric.buildActivity(ActivityMaintenanceStatistics.class).setup().get();
        RecyclerView titles = statistics.findViewById(R.id.rv_title);
        RecyclerView rows = statistics.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(true, com.pribetro.school.view.Rows.texts(titles).contains("水电"));
        assertEquals("1号楼 1 1", com.pribetro.school.view.Rows.texts(rows).replaceAll("\\s+", " ").trim());
        // 维修工效: the worker 派工 named, with the order completed.
        statistics.findViewById(R.id.ll_maintenance_worker_efficacy).performClick();
        java.lang.reflect.Field tab = ActivityMaintenanceStatistics.class.getDeclaredField("workerFragment");
        tab.setAccessible(true);
        RecyclerView workers = ((androidx.fragment.app.Fragment) tab.get(statistics)).getView().findViewById(R.id.rv_data);
        waitFor(() -> workers.getAdapter().getItemCount() == 1);
        assertEquals("王工 1 0 0 0 1 0", com.pribetro.school.view.Rows.texts(workers).replaceAll("\\s+", " ").trim());
        // 维修收费: its charge, paid 公费.
        statistics.findViewById(R.id.ll_maintenance_charge).performClick();
        tab = ActivityMaintenanceStatistics.class.getDeclaredField("chargeFragment");
        tab.setAccessible(true);
        RecyclerView charges = ((androidx.fragment.app.Fragment) tab.get(statistics)).getView().findViewById(R.id.rv_data);
        waitFor(() -> charges.getAdapter().getItemCount() == 1);
        assertEquals("王工 1 80 1 80 0 0", com.pribetro.school.view.Rows.texts(charges).replaceAll("\\s+", " ").trim());
    }

    @Test
    public void theReporterRatesTheCompletedOrderAndItsWorkerIsAveraged() throws Exception {
        Object order = dispatchAReportedOrder();
        // 完工 (ActivityWxWangong's operatRepairProcess), stored an hour and a half after 报修.
        java.time.format.DateTimeFormatter at = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String reported = (String) server.records("/api/app/repairNew").get(0).get("createTime");
        server.put("/api/app/repairNew", Map.of("repairId", order, "operatType", "complete",
                "createTime", java.time.LocalDateTime.parse(reported, at).plusMinutes(90).format(at)));
        // The reporter's detail offers 评价; its form (ActivityWxPingjia) gives 4 stars, which the detail posts.
        signIn("u9");
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("data", "{\"id\":\"" + order + "\"}"));
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "评价".equals(operate.getText().toString()));
        operate.performClick();
        Intent asked = nextStarted(detail);
        Activity rating = StartSupport.show(asked);
        ((com.pribetro.school.util.RatingBar) rating.findViewById(R.id.repairStarlevel)).setStar(4);
        rating.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        RowTaps.allowToast();
        Shadows.shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(rating).getResultIntent());
        waitFor(() -> server.records("/api/app/repairNew").stream().anyMatch(step -> "evaluate".equals(step.get("operatType"))));
        // 维修工效: the order 已评价, rated 4 on average, an hour and a half from 报修 to 完工.
        signIn("u1");
        Activity statistics = Robolectric.buildActivity(ActivityMaintenanceStatistics.class).setup().get();
        statistics.findViewById(R.id.ll_maintenance_worker_efficacy).performClick();
        java.lang.reflect.Field tab = ActivityMaintenanceStatistics.class.getDeclaredField("workerFragment");
        tab.setAccessible(true);
        RecyclerView workers = ((androidx.fragment.app.Fragment) tab.get(statistics)).getView().findViewById(R.id.rv_data);
        waitFor(() -> workers.getAdapter().getItemCount() == 1);
        assertEquals("王工 1 0 0 0 0 1 4 1.5", com.pribetro.school.view.Rows.texts(workers).replaceAll("\\s+", " ").trim());
        // 维修管理's 已结束 lists the order with its 时长.
        Activity statuses = Robolectric.buildActivity(ActivityMaintenanceAcceptance.class).setup().get();
        RecyclerView rows = statuses.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        com.pribetro.school.view.Rows.layout(rows);
        rows.getChildAt(5).performClick();
        RecyclerView listed = StartSupport.show(nextStarted(statuses)).findViewById(R.id.rv_data);
        waitFor(() -> com.pribetro.school.view.Rows.texts(listed).contains("已结束"));
        assertEquals(true, com.pribetro.school.view.Rows.texts(listed).contains("1.5"));
    }

    /** The user u9 reports a fault through 报修; 派工 gives it to the worker u5, who is then signed in. */
    private Object dispatchAReportedOrder() throws Exception {
        // As the member form and 维修班组's 添加 store them: the worker u5's member in a team.
        server.put("/api/app/orgMember", Map.of("id", "m1", "name", "王工", "userId", "u5"));
        server.put("/api/app/repair/setting/group/worker", Map.of("id", "w1", "employeeId", "m1", "teamId", "t1"));
        signIn("u9");
        Activity form = Robolectric.buildActivity(ActivityWxsb.class).setup().get();
        form.findViewById(R.id.activity_wxsb_quyu_rl).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"cy\":true,\"areaName\":\"东区\",\"premisesName\":\"1号楼\",\"detailAddress\":\"1号楼201\",\"id\":\"31\",\"areaId\":\"3\"}]"));
        form.findViewById(R.id.activity_wxsb_xiangmu_rl).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"name\":\"水龙头\",\"id\":\"55\",\"categoryId\":\"5\"}]"));
        ((EditText) form.findViewById(R.id.activity_wxsb_del_et)).setText("漏水");
        ((TextView) form.findViewById(R.id.btv_endTime)).setText("11:00");
        ((TextView) form.findViewById(R.id.btv_paidChannel)).setText("公费");
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // 派工 (ActivityWeiXiuDetail's operatRepairProcess) names the team's worker record; the detail offers it once it has actions.
        Object order = server.records("/api/app/repairNew").get(0).get("id");
        server.put("/api/app/repairNew", Map.of("repairId", order, "operatType", "dispatch", "workerId", List.of("w1"), "teamId", "t1"));
        signIn("u5");
        return order;
    }
}
