/*
 * Drives repair orders end to end across the roles that touch one: the reporter u9, the manager
 * u1, the worker u5 and a team acceptor u7. signIn switches between these roles against the base
 * class's storing server. Orders come from one of two starts. reportedToATeam builds the area,
 * building and team through the real screens and files the report through ActivityWxsb.
 * dispatchAReportedOrder instead puts the worker and dispatch records straight into the server.
 * The helpers then chain: managersDetail waits for a detail offering 派工, dispatch picks the team's
 * worker, confirm and reason answer the detail's dialogs, and completed carries an order through
 * taking, signing in on site and completing with costs. Assertions read screen text, records the
 * app posted, or private fields reached by reflection.
 */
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
        // The list count and the 待接单 label are waited for together, so the 全部 label is read only
        // after the counts are bound.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && waiting.getText().toString().equals("待接单(1)"));
        assertEquals("全部(1)", ((TextView) mine.findViewById(R.id.activity_weixiu_zxsb)).getText().toString());
    }

    @Test
    public void theWorkerOpensTheOrderAndMayTakeIt() throws Exception {
        Object order = dispatchAReportedOrder();
        // The detail is opened directly with type 13 and the order id wrapped as JSON in the data
        // extra, without going through a list.
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("type", "13").putExtra("data", "{\"id\":\"" + order + "\"}"));
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "接单".equals(operate.getText().toString()));
        assertEquals("漏水", ((TextView) detail.findViewById(R.id.activity_wxd_content)).getText().toString());
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        // 接单 asks for confirmation in an AlertDialog, and its positive button sends the step.
        operate.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("操作成功", waitForToast());
        // The take is posted to repairNew as a step whose operatType is receiveOrder and whose
        // repairId is this order's id.
        assertEquals(true, server.records("/api/app/repairNew").stream().anyMatch(step ->
                "receiveOrder".equals(step.get("operatType")) && order.equals(step.get("repairId"))));
    }

    @Test
    public void theManagerFindsTheOrderUnderItsStatus() throws Exception {
        dispatchAReportedOrder();
        signIn("u1");
        Activity statuses = Robolectric.buildActivity(ActivityMaintenanceAcceptance.class).setup().get();
        RecyclerView rows = statuses.findViewById(R.id.rv_data);
        // The screen counts as loaded once it binds eight status rows. Row 0 is 待受理 and row 1 is
        // 已派工.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        com.pribetro.school.view.Rows.layout(rows);
        // Brackets and whitespace collapse into single spaces, so a row reading 待受理(0) becomes 待受理
        // 0.
        assertEquals("待受理 0", com.pribetro.school.view.Rows.text(rows.getChildAt(0)).replaceAll("[\\s()]+", " ").trim());
        assertEquals("已派工 1", com.pribetro.school.view.Rows.text(rows.getChildAt(1)).replaceAll("[\\s()]+", " ").trim());
        // Tapping the 已派工 row opens that status's order list, which must hold this one order
        // tagged 已派工.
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
        // The building id 31 and category id 5 seeded above match the premisesId and categoryId
        // that the report in dispatchAReportedOrder names.
        Object order = dispatchAReportedOrder();
        // 完工 (ActivityWxWangong's operatRepairProcess) with its charge.
        server.put("/api/app/repairNew", Map.of("repairId", order, "operatType", "complete", "totalCost", "80", "workerPaidChannel", "公费"));
        signIn("u1");
        Activity statistics = Robolectric.buildActivity(ActivityMaintenanceStatistics.class).setup().get();
        RecyclerView titles = statistics.findViewById(R.id.rv_title);
        RecyclerView rows = statistics.findViewById(R.id.rv_data);
        // One row, for the one building. The separate title list carries the category's name.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(true, com.pribetro.school.view.Rows.texts(titles).contains("水电"));
        // Cells are joined with whitespace collapsed: the building's name, then two counts, each 1
        // for the single order.
        assertEquals("1号楼 1 1", com.pribetro.school.view.Rows.texts(rows).replaceAll("\\s+", " ").trim());
        // 维修工效: the worker 派工 named, with the order completed.
        statistics.findViewById(R.id.ll_maintenance_worker_efficacy).performClick();
        // The tab fragments are held in private fields. The worker tab's view is reached by
        // reflection after its header is tapped.
        java.lang.reflect.Field tab = ActivityMaintenanceStatistics.class.getDeclaredField("workerFragment");
        tab.setAccessible(true);
        RecyclerView workers = ((androidx.fragment.app.Fragment) tab.get(statistics)).getView().findViewById(R.id.rv_data);
        waitFor(() -> workers.getAdapter().getItemCount() == 1);
        // The whole row is compared as one string: the worker's name and six counts, two of which
        // are 1 for the one completed order.
        assertEquals("王工 1 0 0 0 1 0", com.pribetro.school.view.Rows.texts(workers).replaceAll("\\s+", " ").trim());
        // 维修收费: its charge, paid 公费.
        statistics.findViewById(R.id.ll_maintenance_charge).performClick();
        tab = ActivityMaintenanceStatistics.class.getDeclaredField("chargeFragment");
        tab.setAccessible(true);
        RecyclerView charges = ((androidx.fragment.app.Fragment) tab.get(statistics)).getView().findViewById(R.id.rv_data);
        waitFor(() -> charges.getAdapter().getItemCount() == 1);
        // The 80 stored as totalCost appears twice, each time after a count of 1, and the last two
        // columns are zero.
        assertEquals("王工 1 80 1 80 0 0", com.pribetro.school.view.Rows.texts(charges).replaceAll("\\s+", " ").trim());
    }

    @Test
    public void statisticsRecreatedShowOneTabAtATime() throws Exception {
        signIn("u1");
        // recreate() destroys and rebuilds the activity, so the tabs come back from saved state
        // before the worker header is tapped.
        androidx.fragment.app.FragmentActivity statistics = Robolectric.buildActivity(ActivityMaintenanceStatistics.class).setup().recreate().get();
        statistics.findViewById(R.id.ll_maintenance_worker_efficacy).performClick();
        // Until the tabs' first answers are handled, their loading dialog counts as shown too.
        settle();
        // After the switch, exactly one fragment may be visible.
        assertEquals(1, statistics.getSupportFragmentManager().getFragments().stream().filter(androidx.fragment.app.Fragment::isVisible).count());
    }

    @Test
    public void theReporterRatesTheCompletedOrderAndItsWorkerIsAveraged() throws Exception {
        Object order = dispatchAReportedOrder();
        // 完工 (ActivityWxWangong's operatRepairProcess), stored an hour and a half after 报修.
        java.time.format.DateTimeFormatter at = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The first repairNew record is the report itself, and its createTime is where the
        // duration starts.
        String reported = (String) server.records("/api/app/repairNew").get(0).get("createTime");
        // The completion time is the report time plus 90 minutes, in the same yyyy-MM-dd HH:mm:ss
        // form; for example, 10:00:00 becomes 11:30:00. Those 90 minutes are the 1.5 hours that
        // the worker row and the 已结束 list show.
        server.put("/api/app/repairNew", Map.of("repairId", order, "operatType", "complete",
                "createTime", java.time.LocalDateTime.parse(reported, at).plusMinutes(90).format(at)));
        // The reporter's detail offers 评价; its form (ActivityWxPingjia) gives 4 stars, which the detail posts.
        signIn("u9");
        // Opened without a type extra, as the reporter. The wait below shows the detail offering
        // 评价 for the completed order.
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
        // The rating form's result intent is handed to the detail by hand, because Robolectric
        // does not deliver it.
        Shadows.shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(rating).getResultIntent());
        // Waiting for the evaluate step ensures the rating reached the server before the
        // statistics are read.
        waitFor(() -> server.records("/api/app/repairNew").stream().anyMatch(step -> "evaluate".equals(step.get("operatType"))));
        // 维修工效: the order 已评价, rated 4 on average, an hour and a half from 报修 to 完工.
        signIn("u1");
        Activity statistics = Robolectric.buildActivity(ActivityMaintenanceStatistics.class).setup().get();
        statistics.findViewById(R.id.ll_maintenance_worker_efficacy).performClick();
        java.lang.reflect.Field tab = ActivityMaintenanceStatistics.class.getDeclaredField("workerFragment");
        tab.setAccessible(true);
        RecyclerView workers = ((androidx.fragment.app.Fragment) tab.get(statistics)).getView().findViewById(R.id.rv_data);
        waitFor(() -> workers.getAdapter().getItemCount() == 1);
        // The row now holds seven numbers after the name. The 4 is the star rating given above,
        // and 1.5 is the hours from report to completion.
        assertEquals("王工 1 0 0 0 0 1 4 1.5", com.pribetro.school.view.Rows.texts(workers).replaceAll("\\s+", " ").trim());
        // 维修管理's 已结束 lists the order with its 时长.
        Activity statuses = Robolectric.buildActivity(ActivityMaintenanceAcceptance.class).setup().get();
        RecyclerView rows = statuses.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        com.pribetro.school.view.Rows.layout(rows);
        // Index 5 is the sixth status row. The list it opens is checked below for 已结束 and the 1.5
        // duration.
        rows.getChildAt(5).performClick();
        RecyclerView listed = StartSupport.show(nextStarted(statuses)).findViewById(R.id.rv_data);
        waitFor(() -> com.pribetro.school.view.Rows.texts(listed).contains("已结束"));
        assertEquals(true, com.pribetro.school.view.Rows.texts(listed).contains("1.5"));
    }

    @Test
    public void theRatingFormListsTheItemsTheSettingsGaveIt() throws Exception {
        // 系统参数 (ActivityWxSettingXtcs) saves one 评价项目, set in its editor (ActivityWxPjxm).
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("u1");
        Activity settings = Robolectric.buildActivity(ActivityWxSettingXtcs.class).setup().get();
        // Settling lets the parameters screen finish loading the seeded values before the item
        // editor is opened from it.
        settle();
        settings.findViewById(R.id.activity_wxsetting_xtcs_pjxmrl).performClick();
        Intent asked = nextStarted(settings);
        Activity items = StartSupport.show(asked);
        // Adding gives one blank row. It is laid out so the first child's two fields can be filled
        // with 态度 and 100.
        items.findViewById(R.id.activity_wx_pjxm_add).performClick();
        RecyclerView rows = items.findViewById(R.id.activity_wx_pjxm_rv);
        com.pribetro.school.view.Rows.layout(rows);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_wxpjxm_weidu)).setText("态度");
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_wxpjxm_quanzhong)).setText("100");
        items.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The editor's result is delivered with a null intent. The parameters screen is then
        // saved, and the test waits until it finishes.
        Shadows.shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        settings.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(settings::isFinishing);
        // The rating form, pulled to refresh, lists it.
        Activity rating = Robolectric.buildActivity(ActivityWxPingjia.class).setup().get();
        ((com.pribetro.school.refresh.RefreshLoadmoreLayout) rating.findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView listed = rating.findViewById(R.id.activity_wx_pingjia_rv);
        // The refreshed list must contain the item's name, which shows that the saved setting
        // reached the rating form.
        waitFor(() -> com.pribetro.school.view.Rows.texts(listed).contains("态度"));
    }

    @Test
    public void loadingMoreOfATeamsWorkersListsEachOnce() throws Exception {
        // No form stores a team's workers as this list reads them (承修小组's form, ActivityAddCxxz, posts them under workerList).
        server.put("/api/app/repair/setting/team/worker", Map.of("id", "w1", "teamId", "t1", "employeeId", "m5", "name", "王工"));
        signIn("u1");
        // Opened for team t1 with type 1. The one stored worker of that team is the only row.
        Activity workers = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectToHandle.class)
                .putExtra("teamId", "t1").putExtra("type", "1"));
        RecyclerView rows = workers.findViewById(R.id.activity_selecttohandle_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Loading another page must not append the same worker again, so the count must stay at
        // one.
        loadMore(workers.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theManagerDispatchesTheOrderToTheTeamsWorkerWhoTakesIt() throws Exception {
        Object order = reportedToATeam();
        // The manager (the team's 负责人) reads the order with its team, item, reporter and place, and 派工.
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("data", "{\"id\":\"" + order + "\"}"));
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "派工".equals(operate.getText().toString()));
        // The four fields come from the order's team, item, reporter name and place. The place
        // joins area, building and the typed room, giving 东区1号楼-201.
        assertEquals("水电组 水龙头 张三 东区1号楼-201", text(detail, R.id.activity_wxd_team) + " " + text(detail, R.id.activity_wxd_xiangmu)
                + " " + text(detail, R.id.activity_wxd_name) + " " + text(detail, R.id.activity_wxd_address));
        // The manager's header menu is shown. It holds the 删除, 关闭报修单 and 转单 entries that later
        // tests tap.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).getVisibility());
        dispatch(detail);
        // The operate button hiding marks that the dispatch was handled.
        waitFor(() -> operate.getVisibility() == android.view.View.GONE);
        // The worker now takes it.
        signIn("u5");
        Activity mine = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("data", "{\"id\":\"" + order + "\"}"));
        waitFor(() -> "接单".equals(((TextView) mine.findViewById(R.id.activity_wxd_operate)).getText().toString()));
    }

    @Test
    public void theTeamsAcceptorSeesItsOrdersByTab() throws Exception {
        // 创建维修组 names 周七 (u7) its 受理人.
        server.put("/api/app/orgMember", Map.of("id", "m7", "name", "周七", "userId", "u7", "telephone", "13800000007"));
        // The team's acceptor is member m7 of user u7, so u7's ActivityWoDeShouLi lists the order.
        Object order = reportedToATeam(Map.of("memberId", "m7", "telephone", "13800000007", "name", "周七"));
        signIn("u7");
        Activity accepted = Robolectric.buildActivity(ActivityWoDeShouLi.class).setup().get();
        RecyclerView rows = accepted.findViewById(R.id.fragment_weixiu_new_rv);
        // Before dispatch the order counts under 未接单.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "未接单(1)".equals(text(accepted, R.id.activity_weixiu_wxzt)));
        assertEquals("全部(1) 派工/接单(0)", text(accepted, R.id.activity_weixiu_zxsb) + " " + text(accepted, R.id.activity_weixiu_cxdw));
        // Once dispatched, it is under 派工/接单.
        signIn("u1");
        dispatch(managersDetail(order));
        signIn("u7");
        Activity again = Robolectric.buildActivity(ActivityWoDeShouLi.class).setup().get();
        // A fresh screen reloads the counts: after dispatch, 派工/接单 holds 1 and 未接单 holds 0.
        waitFor(() -> "派工/接单(1)".equals(text(again, R.id.activity_weixiu_cxdw)) && "未接单(0)".equals(text(again, R.id.activity_weixiu_wxzt)));
        again.findViewById(R.id.activity_weixiu_cxdw).performClick();
        // The tab shown after the tap is the FragmentWeiXiuShow whose getType() is 11. Its list is
        // searched for the order's description.
        FragmentWeiXiuShow tab = (FragmentWeiXiuShow) ((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager().getFragments().stream()
                .filter(one -> one instanceof FragmentWeiXiuShow && ((FragmentWeiXiuShow) one).getType() == 11).findFirst().get();
        RecyclerView dispatched = tab.getView().findViewById(R.id.fragment_weixiu_new_rv);
        waitFor(() -> com.pribetro.school.view.Rows.texts(dispatched).contains("漏水"));
    }

    @Test
    public void theWorkerCompletesWithCostsAndTheReporterIsAskedToPayThem() throws Exception {
        // The order is completed with 50 labour and 30 materials, paid 自费.
        Intent open = completed("自费");
        // The reporter reads the costs, unpaid, and is asked to pay them: the pay sheet shows the total.
        signIn("u9");
        Activity reported = StartSupport.show(open);
        TextView pay = reported.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "去支付".equals(pay.getText().toString()));
        // The 50 and 30 typed at completion come back with two decimals, and 80.00 is their sum.
        // The order reads 未支付 because nothing has been paid yet.
        assertEquals("50.00 30.00 80.00 未支付", text(reported, R.id.tv_laborCost) + " " + text(reported, R.id.tv_materialCost)
                + " " + text(reported, R.id.tv_totalCost) + " " + text(reported, R.id.tv_payStatus));
        pay.performClick();
        // The pay sheet is a PopupWindow, found as the latest one Robolectric recorded for the
        // application.
        android.widget.PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("80.00", ((TextView) sheet.getContentView().findViewById(R.id.tv_fee)).getText().toString());
    }

    @Test
    public void theReporterRatesAnOrderTheSchoolPaysFor() throws Exception {
        Intent open = completed("公费");
        // 公费: the school pays the costs, so the reporter is asked for no payment but for 评价 (ActivityWxPingjia), then reads it.
        signIn("u9");
        Activity reported = StartSupport.show(open);
        TextView operate = reported.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "评价".equals(operate.getText().toString()));
        operate.performClick();
        Intent asked = nextStarted(reported);
        Activity rating = StartSupport.show(asked);
        ((com.pribetro.school.util.RatingBar) rating.findViewById(R.id.repairStarlevel)).setStar(4);
        ((EditText) rating.findViewById(R.id.bet_description)).setText("修得好");
        rating.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        RowTaps.allowToast();
        Shadows.shadowOf(reported).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(rating).getResultIntent());
        // After the evaluate result, the operate button hides and the typed description shows in
        // the ll_pingja block.
        waitFor(() -> operate.getVisibility() == android.view.View.GONE);
        waitFor(() -> "修得好".equals(text(reported, R.id.btv_description)));
        assertEquals(android.view.View.VISIBLE, reported.findViewById(R.id.ll_pingja).getVisibility());
    }

    @Test
    public void aDeletedOrderLeavesTheManagersLists() throws Exception {
        Activity detail = managersDetail(reportedToATeam());
        detail.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        RowTaps.tapMenu("删除");
        RowTaps.allowToast();
        reason(detail, R.id.dialog_wxcancel_et, "重复报修", R.id.dialog_wxcancel_ok);
        waitFor(detail::isFinishing);
        // The regex matches when any count has a nonzero digit. For example, 已关闭 1 matches while
        // 待受理 0 已派工 0 does not, so false means every status counts zero.
        assertEquals(false, statusCounts().matches(".*\\d*[1-9].*"));
    }

    @Test
    public void theManagerClosesAnOrderWithAReason() throws Exception {
        Activity detail = managersDetail(reportedToATeam());
        detail.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        RowTaps.tapMenu("关闭报修单");
        reason(detail, R.id.dialog_wxclose_et, "无需维修", R.id.dialog_wxclose_ok);
        waitFor(detail::isFinishing);
        // The closed order moves under 已关闭 with a count of 1.
        assertEquals(true, statusCounts().contains("已关闭 1"));
        // Its detail, read again, offers nothing more.
        Activity closed = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("data", "{\"id\":\"" + server.records("/api/app/repairNew").get(0).get("id") + "\"}"));
        waitFor(() -> "漏水".equals(text(closed, R.id.activity_wxd_content)));
        assertEquals(android.view.View.GONE, closed.findViewById(R.id.activity_wxd_operate).getVisibility());
    }

    @Test
    public void aClosedOrderLeavesTheWorkersList() throws Exception {
        Activity detail = managersDetail(reportedToATeam());
        // Dispatching first puts the order on the worker's list before it is closed.
        dispatch(detail);
        detail.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        RowTaps.tapMenu("关闭报修单");
        reason(detail, R.id.dialog_wxclose_et, "无需维修", R.id.dialog_wxclose_ok);
        waitFor(detail::isFinishing);
        // 我的维修 of the worker 派工 named no longer lists it.
        signIn("u5");
        Activity mine = Robolectric.buildActivity(ActivityWoDeWeiXiu.class).setup().get();
        // Settling lets the list's load finish before its count is read as zero.
        settle();
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.fragment_weixiu_new_rv)).getAdapter().getItemCount());
    }

    @Test
    public void theWorkersOpenListEmptiesOnRefreshOnceItsOnlyOrderIsClosed() throws Exception {
        Activity detail = managersDetail(reportedToATeam());
        dispatch(detail);
        signIn("u5");
        Activity mine = Robolectric.buildActivity(ActivityWoDeWeiXiu.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.fragment_weixiu_new_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The manager's detail opened earlier is still on screen and closes the order as u1.
        signIn("u1");
        detail.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        RowTaps.tapMenu("关闭报修单");
        reason(detail, R.id.dialog_wxclose_et, "无需维修", R.id.dialog_wxclose_ok);
        waitFor(detail::isFinishing);
        signIn("u5");
        // Tapping the 全部 tab loads the worker's list again on the same screen, and the closed
        // order must drop out of it.
        mine.findViewById(R.id.activity_weixiu_zxsb).performClick();
        settle();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void theManagerTransfersAnOrderToAnotherBuilding() throws Exception {
        Object order = reportedToATeam();
        // A second building, 2号楼, is added to the same area as the first, giving the transfer
        // somewhere to go.
        com.pribetro.school.view.setting.lx.BuildingJobsTest.addBuilding(server,
                String.valueOf(server.records("/api/app/areaPremises").get(0).get("id")), "2号楼", "1", "3", "");
        Activity detail = managersDetail(order);
        detail.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        RowTaps.tapMenu("转单");
        // 转单's form (ActivityWxZhuan): the other building and the item picked, then the reason asked.
        Intent asked = nextStarted(detail);
        Activity transfer = StartSupport.show(asked);
        // The transfer form picks 2号楼 inside 东区 through its own area row.
        pickPlace(transfer, R.id.activity_wxzhuan_quyu_rl, "2号楼");
        transfer.findViewById(R.id.activity_wxzhuan_xiangmu_rl).performClick();
        // The item picker is answered with the same JSON the report used: item k2 of category k1.
        Shadows.shadowOf(transfer).receiveResult(nextStarted(transfer), Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"name\":\"水龙头\",\"id\":\"k2\",\"categoryId\":\"k1\"}]"));
        transfer.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The transfer form's result goes back to the detail, which then asks for the reason.
        Shadows.shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(transfer).getResultIntent());
        reason(detail, R.id.dialog_wxzhuan_et, "不在本楼", R.id.dialog_wxzhuan_ok);
        waitFor(detail::isFinishing);
        // The order, still to be dispatched, is now in the other building, its 报修内容 and reporter kept.
        Activity moved = managersDetail(order);
        // Only the building changes: 东区2号楼-201 keeps the typed room, and the description and
        // reporter stay the same.
        assertEquals("东区2号楼-201 漏水 张三", text(moved, R.id.activity_wxd_address) + " " + text(moved, R.id.activity_wxd_content)
                + " " + text(moved, R.id.activity_wxd_name));
    }

    /** The manager's detail of the order, once it offers 派工. */
    private Activity managersDetail(Object order) throws Exception {
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class)
                .putExtra("data", "{\"id\":\"" + order + "\"}"));
        // Returns only once the load has bound the operate button, so callers can tap it right
        // away.
        waitFor(() -> "派工".equals(text(detail, R.id.activity_wxd_operate)));
        return detail;
    }

    /** 维修管理's statuses with their counts, as "待受理 0 已派工 0 ...". */
    private String statusCounts() throws Exception {
        Activity statuses = Robolectric.buildActivity(ActivityMaintenanceAcceptance.class).setup().get();
        RecyclerView rows = statuses.findViewById(R.id.rv_data);
        // Eight bound status rows mean the screen has loaded.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 8);
        com.pribetro.school.view.Rows.layout(rows);
        // The rows' bindings are written on the next frame.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return com.pribetro.school.view.Rows.texts(rows).replaceAll("[\\s()]+", " ").trim();
    }

    /** The detail's reason dialog (a DiyDialog) given the text and its 确定 tapped. */
    private void reason(Activity detail, int field, String text, int ok) throws Exception {
        // Pending main-thread work runs first, so a dialog fragment that was just shown is in the
        // fragment list.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            android.app.Dialog dialog = shown instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) shown).getDialog() : null;
            // Only a showing dialog holding the given field is filled. This lets one helper serve
            // the delete, close and transfer dialogs.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(field) != null) {
                ((EditText) dialog.findViewById(field)).setText(text);
                dialog.findViewById(ok).performClick();
            }
        }
    }

    /**
     * From the start (reportedToATeam): the manager dispatches the order to 王工, who takes it, signs in (ActivitySignAddress) and
     * completes it (ActivityWxWangong) with 50 labour and 30 materials paid by the channel given (its 付款方式). The intent that opens its detail.
     */
    private Intent completed(String channel) throws Exception {
        Object order = reportedToATeam();
        // The same intent opens the detail first as the manager and later, after signIn, as the
        // worker. What it offers depends on who is signed in.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityWeiXiuDetail.class).putExtra("data", "{\"id\":\"" + order + "\"}");
        Activity managed = StartSupport.show(open);
        waitFor(() -> "派工".equals(text(managed, R.id.activity_wxd_operate)));
        dispatch(managed);
        signIn("u5");
        // Showing the intent again as u5 gives a new detail screen, whose button reads 接单 for the
        // worker.
        Activity detail = StartSupport.show(open);
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        waitFor(() -> "接单".equals(operate.getText().toString()));
        operate.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "签到".equals(operate.getText().toString()));
        // 签到 is confirmed; its screen (ActivitySignAddress) takes a location fix, a note and a photo.
        operate.performClick();
        // The question is answered yes, and the sign screen's started intent is read after that.
        confirm(detail);
        Intent asked = nextStarted(detail);
        Activity sign = StartSupport.show(asked);
        // The sign screen refuses a save until a location arrives, as RepairSignInMapTest shows,
        // so one is delivered first.
        located(sign);
        ((EditText) sign.findViewById(R.id.activity_signaddress_et)).setText("到了");
        photographed(sign, R.id.activity_wxsb_cm, R.id.activity_signaddress_mc);
        sign.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The sign screen's result moves the detail on to 完工.
        Shadows.shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(sign).getResultIntent());
        waitFor(() -> "完工".equals(operate.getText().toString()));
        // 完工 is confirmed; its screen (ActivityWxWangong) takes a fix, a note, a photo, the costs and 付款方式.
        operate.performClick();
        confirm(detail);
        asked = nextStarted(detail);
        Activity finish = StartSupport.show(asked);
        located(finish);
        ((EditText) finish.findViewById(R.id.activity_wangong_et)).setText("换了水龙头");
        photographed(finish, R.id.activity_wxsb_cm, R.id.activity_wangong_mc_hou);
        ((EditText) finish.findViewById(R.id.et_laborCost)).setText("50");
        ((EditText) finish.findViewById(R.id.et_materialCost)).setText("30");
        finish.findViewById(R.id.tv_payment_method).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        // The dialog's NumberPickers are gathered into wheels, in view order.
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.collect(picker.getWindow().getDecorView(), wheels);
        // The first wheel is set to the channel's index among its displayed values, for example 自费
        // or 公费.
        wheels.get(0).setValue(java.util.Arrays.asList(wheels.get(0).getDisplayedValues()).indexOf(channel));
        picker.findViewById(R.id.btnSubmit).performClick();
        finish.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(finish).getResultIntent());
        // The operate button hiding marks that the completion went through. The intent is returned
        // so the reporter can open the same detail.
        waitFor(() -> operate.getVisibility() == android.view.View.GONE);
        return open;
    }

    /** The map screen's first location fix. */
    private static void located(Activity screen) throws Exception {
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(30.1);
        fix.setLongitude(120.1);
        // Location.getExtras() is null until set, so an empty Bundle is attached for any code that
        // reads the extras.
        fix.setExtras(new android.os.Bundle());
        // MapTaps finds the screen's OnMyLocationChangeListener, and the location at latitude
        // 30.1, longitude 120.1 is delivered to it directly.
        com.pribetro.school.view.MapTaps.listener(screen, com.amap.api.maps.AMap.OnMyLocationChangeListener.class).onMyLocationChange(fix);
    }

    /** A photo picked from the album (the media row's third button) and uploaded into the container. */
    private void photographed(Activity screen, int row, int container) throws Exception {
        ((android.view.ViewGroup) screen.findViewById(row)).getChildAt(2).performClick();
        // The third button starts the album picker, whose intent is answered below.
        Intent picker = nextStarted(screen);
        // A 40x30 bitmap is written as a JPEG at quality 90 into the screen's external cache, so
        // the returned Uri points at a real image file.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.File file = new java.io.File(screen.getExternalCacheDir(), "repair.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        com.pribetro.school.media_scan.MediaContainer photos = screen.findViewById(container);
        // The container holding one item shows the picked photo was taken in.
        waitFor(() -> photos.getPureList().size() == 1);
    }

    /** 派工 on the manager's detail: the team's worker 王工 picked. */
    private void dispatch(Activity detail) throws Exception {
        detail.findViewById(R.id.activity_wxd_operate).performClick();
        Intent asked = nextStarted(detail);
        Activity workers = StartSupport.show(asked);
        RecyclerView rows = workers.findViewById(R.id.activity_selectperson_rv);
        // The team has one worker, so the picker lists one row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "王工");
        workers.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        RowTaps.allowToast();
        // Toasts are allowed and cleared before the result arrives, so the wait sees this step's
        // 操作成功.
        org.robolectric.shadows.ShadowToast.reset();
        Shadows.shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(workers).getResultIntent());
        assertEquals("操作成功", waitForToast());
    }

    /** The detail's question (dialog_conf) answered yes. */
    private void confirm(Activity detail) throws Exception {
        // Pending work runs first, and then only showing dialog fragments get their dialog_conf_ok
        // button tapped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (shown instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) shown).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) shown).getDialog().isShowing()) {
                ((androidx.fragment.app.DialogFragment) shown).getDialog().findViewById(R.id.dialog_conf_ok).performClick();
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * From the start: the manager u1 adds an area and a building (区域建筑) and a team (创建维修组) for the category 水电 with the
     * worker u5; the user u9 reports a fault there of an item of 水电. The manager is signed in; the order's id.
     */
    private Object reportedToATeam() throws Exception {
        return reportedToATeam(null);
    }

    /** As {@link #reportedToATeam()}, the team with the 受理人 given (a picked member; none for null). */
    private Object reportedToATeam(Map<String, Object> officer) throws Exception {
        // As the member form stores them; 维修项目设置's items (no form adds the first, it adds beside a chosen one).
        server.put("/api/app/orgMember", Map.of("id", "m1", "name", "李主任", "userId", "u1", "telephone", "13800000001"));
        // Member m5 of u5 is the worker that makeTeam puts in the team, and m9 of u9 gives the
        // reporter's name that the detail shows.
        server.put("/api/app/orgMember", Map.of("id", "m5", "name", "王工", "userId", "u5", "telephone", "13800000005"));
        server.put("/api/app/orgMember", Map.of("id", "m9", "name", "张三", "userId", "u9", "telephone", "13800000009"));
        // Category k1 with child item k2 are the ids the item picker's answer names when the
        // report is filed.
        server.put("/api/app/repairPro", Map.of("id", "k1", "name", "水电", "isOpen", "1", "userId", "u1",
                "repairProList", List.of(Map.of("id", "k2", "name", "水龙头", "isOpen", "1", "parentId", "k1"))));
        signIn("u1");
        com.pribetro.school.base.SPUtil.getInstance().setValue("authStatus", "6");
        Activity home = Robolectric.buildActivity(com.pribetro.school.view.basic_data.ActivityBasicDataManagement.class).setup().get();
        // The area screen is reached through the 区域建筑 row of the basic-data grid. The area is then
        // added through its dialog with a name, number and sort order.
        com.pribetro.school.view.Rows.click(home.findViewById(R.id.brv_team), "区域建筑");
        Activity areas = StartSupport.show(nextStarted(home));
        areas.findViewById(R.id.activity_area_add).performClick();
        // Pending main-thread work runs, so the add dialog is showing and is the latest dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_area_nameet)).setText("东区");
        ((EditText) dialog.findViewById(R.id.dialog_area_num)).setText("A1");
        ((EditText) dialog.findViewById(R.id.dialog_area_sortet)).setText("1");
        dialog.findViewById(R.id.dialog_area_save).performClick();
        // Exactly one area record means the save reached the server. Its id is then passed to
        // addBuilding.
        waitFor(() -> server.records("/api/app/areaPremises").size() == 1);
        com.pribetro.school.view.setting.lx.BuildingJobsTest.addBuilding(server,
                String.valueOf(server.records("/api/app/areaPremises").get(0).get("id")), "1", "3", "");
        // The team is built for worker member m5, with the acceptor given, or none when officer is
        // null.
        com.pribetro.school.view.repair.RepairTeamWorkerJobsTest.makeTeam(officer, "m5", "王工");
        // The user u9 reports: 故障区域 offers the area with its building, 故障项目 the item.
        signIn("u9");
        Activity form = Robolectric.buildActivity(ActivityWxsb.class).setup().get();
        pickPlace(form, R.id.activity_wxsb_quyu_rl, "1号楼");
        form.findViewById(R.id.activity_wxsb_xiangmu_rl).performClick();
        // The item picker is answered with item k2 in category k1, as seeded above.
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"name\":\"水龙头\",\"id\":\"k2\",\"categoryId\":\"k1\"}]"));
        ((EditText) form.findViewById(R.id.activity_wxsb_address)).setText("201");
        ((EditText) form.findViewById(R.id.activity_wxsb_del_et)).setText("漏水");
        ((TextView) form.findViewById(R.id.btv_endTime)).setText("11:00");
        ((TextView) form.findViewById(R.id.btv_paidChannel)).setText("自费");
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // The manager is signed back in, so callers start from the manager's side.
        signIn("u1");
        // The order's id is the id of the first repairNew record, which is the report itself.
        return server.records("/api/app/repairNew").get(0).get("id");
    }

    /** 故障区域's picker (ActivityTwoLayerSelect) opened from the form's row: the building named picked in 东区. */
    private void pickPlace(Activity form, int row, String building) throws Exception {
        form.findViewById(row).performClick();
        Intent place = nextStarted(form);
        Activity places = StartSupport.show(place);
        RecyclerView rows = places.findViewById(R.id.activity_selectpro_rv);
        // Only the area is a top row until it is expanded.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "东区");
        // Laying out after the tap creates the expanded row's nested list of buildings.
        com.pribetro.school.view.Rows.layout(rows);
        RecyclerView buildings = rows.getChildAt(0).findViewById(R.id.item_wxproject_rv);
        com.pribetro.school.view.Rows.layout(buildings);
        RowTaps.tapRow(buildings, building);
        places.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The picker's result is delivered to the calling form by hand.
        Shadows.shadowOf(form).receiveResult(place, Activity.RESULT_OK, Shadows.shadowOf(places).getResultIntent());
    }

    /** The user u9 reports a fault through 报修; 派工 gives it to the worker u5, who is then signed in. */
    private Object dispatchAReportedOrder() throws Exception {
        // As the member form and 维修班组's 添加 store them: the worker u5's member in a team.
        server.put("/api/app/orgMember", Map.of("id", "m1", "name", "王工", "userId", "u5"));
        // This worker record, id w1, ties member m1 (user u5) to team t1. The dispatch step below
        // names w1.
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
        // The dispatch step is stored directly, naming worker w1 and team t1, without going
        // through the manager's screen.
        server.put("/api/app/repairNew", Map.of("repairId", order, "operatType", "dispatch", "workerId", List.of("w1"), "teamId", "t1"));
        signIn("u5");
        return order;
    }
}
