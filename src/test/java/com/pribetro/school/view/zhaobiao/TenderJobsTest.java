/*
 * Tests the tender flow from 竞价采购 with two kinds of backend. Focused tests give a ScriptedServer
 * canned answers by path and inspect the request bodies it records. End-to-end tests point
 * AskServer.url_pro at the base class's server, whose put calls seed records that later screens
 * read back. addGoods, platformUnits and declare build that data through the app's own screens and
 * run in that order: goods must exist before they are picked, and units before a row can take one.
 * Toasts are read with waitForToast after ShadowToast.reset, so a message from an earlier step is
 * not read again.
 */
package com.pribetro.school.view.zhaobiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tenders / bid purchasing (ZYGL004), from 竞价采购: declaring a demand, summarising department
 * demands into a tender plan, and the approval, supplier and winning-bid screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TenderJobsTest extends ScreenTestBase {
    /**
     * Scripted backend for the focused tests; it is still created and stopped around the tests
     * that switch url_pro to server.
     */
    private ScriptedServer scripted;
    private Activity home;

    @Before
    public void openHome() throws Exception {
        scripted = new ScriptedServer();
        // Every test starts on the scripted server; the end-to-end tests switch url_pro on their
        // first line, before they open any screen.
        AskServer.url_pro = scripted.url();
        signIn("7");
        home = Robolectric.buildActivity(ActivityZhaoBiaoHome.class).setup().get();
    }

    @After
    public void stopScripted() {
        scripted.stop();
    }

    /**
     * Taps the home tile that has this text and launches the screen the tap started.
     */
    private Activity tap(String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    @Test
    public void declaresADemandWithGoodsAndQuantities() throws Exception {
        scripted.answer("/app/bidPurchase/demanDeclare/getDemanDeclareRecord", map("list", new ArrayList<>()));
        Activity log = tap("需求申报");
        log.findViewById(R.id.activity_apply_toapply).performClick();
        // The detail answer is registered after the record list opens but before the form starts,
        // since the form asks for it as it opens.
        scripted.answer("/app/bidPurchase/demanDeclare/getDemanDeclareDetail", new ArrayList<>());
        Activity form = StartSupport.show(nextStarted(log));
        // The new declaration's (empty) detail loads first.
        waitFor(() -> !scripted.requests("/app/bidPurchase/demanDeclare/getDemanDeclareDetail").isEmpty());
        // The condition never holds, so this call only lets 300 ms pass and gives the loaded
        // detail time to settle before goods are added; the false result is ignored.
        StartSupport.waitFor(() -> false, 300);
        form.findViewById(R.id.iv_add).performClick();
        // The goods picker's result arrives as a JSON array in the list extra; the good has a name
        // but no quantity yet.
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("list", "[{\"goodsId\":\"9\",\"name\":\"打印纸\"}]"));
        form.findViewById(R.id.btv_menu).performClick();
        // Saving is refused while a row has no quantity.
        assertEquals("数量不能为空", waitForToast());

        // The row opens the goods detail, where quantity and unit are filled in.
        RowTaps.tapRow(form.findViewById(R.id.brv_list), "打印纸");
        // The goods detail hands back quantity 5 and unit 包 as a JSON object in the data extra.
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"quantity\":\"5\",\"quantityUnit\":\"包\"}"));
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/bidPurchase/demanDeclare/addDemanDeclare").get(0)[1];
        // The saved sheet carries the good's name, and its quantity as a string.
        assertTrue(sent, sent.contains("\"name\":\"打印纸\"") && sent.contains("\"quantity\":\"5\""));
    }

    @Test
    public void summarisesPickedDemandSheetsIntoANamedPlan() throws Exception {
        // The plan list is empty, one department demand sheet with id 21 is offered, and the
        // summary list is empty.
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlanList", map("list", new ArrayList<>()));
        scripted.answer("/app/bidPurchase/tenderPlan/getOrgDemanList", map("list", Collections.singletonList(
                map("id", "21", "orgName", "教务处"))));
        scripted.answer("/app/bidPurchase/tenderPlan/getSummaryList", new ArrayList<>());
        Activity plans = tap("招标计划");
        plans.findViewById(R.id.btv_menu).performClick();
        Activity sheets = StartSupport.show(nextStarted(plans));
        androidx.recyclerview.widget.RecyclerView rows = sheets.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        sheets.findViewById(R.id.btv_menu).performClick();
        // The menu is refused while no sheet is ticked.
        assertEquals("请先选择", waitForToast());

        CheckBox all = sheets.findViewById(R.id.cb_all);
        all.performClick();
        sheets.findViewById(R.id.btv_menu).performClick();
        Intent summary = nextStarted(sheets);
        // Ticking all passes the ids of every listed sheet as a JSON array, here only 21.
        assertEquals("[\"21\"]", summary.getStringExtra("list"));
        Activity plan = StartSupport.show(summary);
        ShadowToast.reset();
        RowTaps.allowToast();
        plan.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入招标名称", waitForToast());
        // Without a plan name nothing is summarised, and the summary request is never made.
        assertTrue(scripted.requests("/app/bidPurchase/tenderPlan/summaryDemandList").isEmpty());
    }

    /** 物品信息's form (添加低值品名称) stores each good under the category its chooser offers, 办公耗材. */
    private void addGoods(String... names) throws Exception {
        // Seeds a category tree: a root with id 41 holding one child, id 40, named 办公耗材.
        server.put("/api/app/lv/category", map("id", "41", "lvCategories", Collections.singletonList(
                map("id", "40", "name", "办公耗材", "lvCategories", new ArrayList<>()))));
        for (String name : names) {
            // A new form is opened straight from home for each good.
            Activity form = StartSupport.show(new Intent(home, com.pribetro.school.view.setting.ActivitySettingAddGoodsInfo.class));
            ((EditText) form.findViewById(R.id.activity_setting_addzcmc_name)).setText(name);
            form.findViewById(R.id.activity_setting_addzcmc_leibie).performClick();
            Intent choose = nextStarted(form);
            Activity types = StartSupport.show(choose);
            RowTaps.tapRow(types.findViewById(R.id.brv_floor), "办公耗材");
            types.findViewById(R.id.btv_queding).performClick();
            // The chooser's own result intent is handed back to the form, as it would be when the
            // chooser finishes.
            Shadows.shadowOf(form).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(types).getResultIntent());
            form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            // The form closes once the good is saved, so the next pass opens a fresh one.
            waitFor(form::isFinishing);
        }
    }

    /** 系统配置 → 平台 → 数量单位设置 (as its tile opens it): the platform's manager, of another unit, saves the units. */
    private void platformUnits(String... units) throws Exception {
        // The signed-in school is kept so that it can be put back at the end.
        String school = SPUtil.getInstance().getValue("collegeIdTwo", "");
        // The units are saved while acting as the platform's user and college, not as the
        // signed-in school.
        SPUtil.getInstance().setValue("userId", "platform1");
        SPUtil.getInstance().setValue("collegeIdTwo", "platformCollege");
        // The settings screen is opened with the extras its tile gives: model 49, the title, and
        // isDM false.
        Activity setting = StartSupport.show(new Intent(home, com.pribetro.school.view.setting.ActivityParamsSettingWithKey.class)
                .putExtra("model", "49").putExtra("title", "数量单位设置").putExtra("isDM", false));
        settle();
        androidx.recyclerview.widget.RecyclerView rows = setting.findViewById(R.id.activity_fileflow_rv);
        for (String unit : units) {
            // Each add appends a row; after layout the last child is the new row, and it takes the
            // unit's name.
            setting.findViewById(R.id.activity_fileflow_add).performClick();
            Rows.layout(rows);
            ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_fileflow_name)).setText(unit);
        }
        ShadowToast.reset();
        RowTaps.allowToast();
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());
        // Signing in again as user 7 and putting collegeIdTwo back returns later steps to the
        // school's own session; the restore is the last step, after signIn.
        signIn("7");
        SPUtil.getInstance().setValue("collegeIdTwo", school);
    }

    /**
     * 需求申报 → 申报: a sheet of goods (name, quantity, unit triples), each picked in the goods picker, its quantity typed on
     * its row and its unit picked there among the platform's 数量单位.
     */
    private void declare(String... goods) throws Exception {
        Activity log = tap("需求申报");
        log.findViewById(R.id.activity_apply_toapply).performClick();
        Activity form = StartSupport.show(nextStarted(log));
        settle();
        form.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(form);
        Activity picker = StartSupport.show(pick);
        // goods holds triples, so stepping by 3 visits each name, and all the names are tapped in
        // one visit to the picker.
        for (int i = 0; i < goods.length; i += 3) {
            RowTaps.tapRow(picker.findViewById(R.id.brv_list), goods[i]);
        }
        picker.findViewById(R.id.btv_menu).performClick();
        // The picker's result intent goes back to the form, which adds a row for each picked good.
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        androidx.recyclerview.widget.RecyclerView rows = form.findViewById(R.id.brv_list);
        for (int i = 0; i < goods.length; i += 3) {
            Rows.layout(rows);
            View row = null;
            // Scans every laid-out row and keeps the last one whose text holds the name; the name
            // must be on a laid-out row for row to be set.
            for (int r = 0; r < rows.getChildCount(); r++) {
                row = RowTaps.hasText(rows.getChildAt(r), goods[i]) ? rows.getChildAt(r) : row;
            }
            ((EditText) row.findViewById(R.id.et_quantity)).setText(goods[i + 1]);
            // The unit field opens a pop-up of the platform's units, which must be showing before
            // tapMenu can pick one.
            row.findViewById(R.id.tv_quantityUnit).performClick();
            waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            RowTaps.tapMenu(goods[i + 2]);
            // The picked unit is written back into the row's field.
            assertEquals(goods[i + 2], ((TextView) row.findViewById(R.id.tv_quantityUnit)).getText().toString());
        }
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
    }

    @Test
    public void summaryOfPickedDemandSheetsSumsTheirGoods() throws Exception {
        // Records stored through server carry across the helpers that follow.
        AskServer.url_pro = server.url() + "/api";
        addGoods("A4打印纸", "白板笔");
        platformUnits("包", "盒", "支");
        // Two sheets: the first has two goods, with quantities 8 and 12, and the second has one
        // good, with 12.
        declare("A4打印纸", "8", "包", "白板笔", "12", "盒");
        declare("A4打印纸", "12", "包");
        // 申报记录: each sheet's goods counted and their quantities summed.
        androidx.recyclerview.widget.RecyclerView log = tap("需求申报").findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        waitFor(() -> log.getAdapter().getItemCount() == 2);
        // The rows are joined with a bar, first sheet first: 2 goods summing to 8 + 12 = 20, then
        // 1 good with 12.
        assertTrue(Rows.texts(log), Rows.texts(log).matches(".* 办公耗材 2 20\\|.* 办公耗材 1 12"));
        Activity plans = tap("招标计划");
        plans.findViewById(R.id.btv_menu).performClick();
        Activity sheets = StartSupport.show(nextStarted(plans));
        androidx.recyclerview.widget.RecyclerView rows = sheets.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Both sheets are ticked, so their goods are merged.
        sheets.findViewById(R.id.cb_all).performClick();
        sheets.findViewById(R.id.btv_menu).performClick();
        Activity summary = StartSupport.show(nextStarted(sheets));
        androidx.recyclerview.widget.RecyclerView goods = summary.findViewById(R.id.brv_list);
        // A4打印纸 is on both sheets, with 8 包 and 12 包, so it sums to 20 包; 白板笔 is on one sheet
        // only, with 12 盒.
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        // Each row: the goods, its unit and summed quantity, then the plan's count and unit (prefilled with them).
        assertEquals("计划数量 A4打印纸 包 20 计划数量 20 包 删除|计划数量 白板笔 盒 12 计划数量 12 盒 删除",
                Rows.texts(goods).replaceAll("\\s+", " "));
    }

    @Test
    public void categorySummaryShowsItsVarietyCountBesideItsDemandCount() throws Exception {
        // varietieCount and num are numbers here, not strings; the row shows them as the text 3
        // and 20.
        scripted.answer("/app/purchase/tendering/summaryOrder", Collections.singletonList(map("categoryName", "办公用品",
                "varietieCount", 3, "num", 20, "status", "0", "createTime", "2026-12-01 10:00:00")));
        // The screen is built directly with an ids extra rather than opened from a tile.
        Activity summary = Robolectric.buildActivity(ActivityZhaoBiaoHuizongByCategory.class, new Intent().putExtra("ids", "7")).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = summary.findViewById(R.id.activity_zhaobiao_hzbycategory_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        View row = rows.getChildAt(0);
        assertEquals("3", ((TextView) row.findViewById(R.id.item_zhaobiao_hzbycategory_pinzhongNum)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.item_zhaobiao_hzbycategory_xuqiuNum)).getText().toString());
    }

    @Test
    public void approvesATenderPlan() throws Exception {
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlanApproveList", map("list", Collections.singletonList(
                map("id", "60", "name", "2026年办公用品招标", "userName", "张三"))));
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlayDetail", map("id", "60", "name", "2026年办公用品招标",
                "planDetails", new ArrayList<>()));
        Activity list = tap("招标审批");
        // The row is found by part of its name.
        RowTaps.tapRow(list.findViewById(R.id.activity_zhaobiao_shenbaolog_rv), "办公用品");
        Activity detail = StartSupport.show(nextStarted(list));
        TextView name = detail.findViewById(R.id.tv_name);
        // The detail loads asynchronously, and waiting on the name field makes sure the plan is in
        // place before it is approved.
        waitFor(() -> "2026年办公用品招标".equals(name.getText().toString()));
        ((EditText) detail.findViewById(R.id.et_remark)).setText("同意");
        // 通过 asks for confirmation first; only the dialog's positive button sends the approval.
        detail.findViewById(R.id.tv_tg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("审批成功", waitForToast());
        String sent = scripted.requests("/app/bidPurchase/tenderPlan/approveTenderPlan").get(0)[1];
        // The approval sends status as the number 1, together with the remark and the plan id.
        assertTrue(sent, sent.contains("\"status\":1") && sent.contains("\"remark\":\"同意\"") && sent.contains("\"id\":\"60\""));
    }

    @Test
    public void goodsSwipedAwayFromAPlanBeforeApprovalAreNotSent() throws Exception {
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlanApproveList", map("list", Collections.singletonList(
                map("id", "61", "name", "2026年实验耗材招标", "userName", "张三", "status", "0"))));
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlayDetail", map("id", "61", "name", "2026年实验耗材招标",
                "status", "0", "planDetails", new ArrayList<>()));
        Activity list = tap("招标审批");
        RowTaps.tapRow(list.findViewById(R.id.activity_zhaobiao_shenbaolog_rv), "实验耗材");
        Activity detail = StartSupport.show(nextStarted(list));
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> "2026年实验耗材招标".equals(name.getText().toString()));
        // Two goods picked, then the first swiped away.
        detail.findViewById(R.id.iv_add).performClick();
        Shadows.shadowOf(detail).receiveResult(nextStarted(detail), Activity.RESULT_OK, new Intent().putExtra("list",
                "[{\"name\":\"烧杯\",\"planCount\":\"10\"},{\"name\":\"试管\",\"planCount\":\"20\"}]"));
        // Tapping the delete text hits the first row's delete, so the first picked good is the one
        // removed.
        RowTaps.tapRow(detail.findViewById(R.id.brv_list), "删除");
        detail.findViewById(R.id.tv_tg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("审批成功", waitForToast());
        String sent = scripted.requests("/app/bidPurchase/tenderPlan/approveTenderPlan").get(0)[1];
        // Only the remaining good reaches the approval body.
        assertTrue(sent, sent.contains("试管") && !sent.contains("烧杯"));
    }

    @Test
    public void admitsSuppliersWithinATimeWindow() throws Exception {
        scripted.answer("/app/bidPurchase/supplierAccess/getAccessSuppliers", map("list", Collections.singletonList(
                map("id", "70", "name", "办公用品招标"))));
        scripted.answer("/app/bidPurchase/supplierAccess/getAccessSupplierDetail", map("id", "70", "tenderPlanSupplers", new ArrayList<>()));
        Activity list = tap("商家准入");
        RowTaps.tapRow(list.findViewById(R.id.activity_zhaobiao_shenbaolog_rv), "办公用品招标");
        Activity setting = StartSupport.show(nextStarted(list));
        waitFor(() -> !scripted.requests("/app/bidPurchase/supplierAccess/getAccessSupplierDetail").isEmpty());
        // Saving is refused while the start time is empty.
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("开始时间不能为空", waitForToast());

        // The dates as the date pickers write them.
        ((TextView) setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_startTime)).setText("2026-12-20");
        ((TextView) setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_endTime)).setText("2026-12-30");
        ShadowToast.reset();
        RowTaps.allowToast();
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());
        // The text set in the two fields is sent unchanged as startTime and endTime.
        String sent = scripted.requests("/app/bidPurchase/supplierAccess/supplierAccessSet").get(0)[1];
        assertTrue(sent, sent.contains("\"startTime\":\"2026-12-20\"") && sent.contains("\"endTime\":\"2026-12-30\""));
    }

    @Test
    public void supplierQuotesAPrice() throws Exception {
        scripted.answer("/app/bidPurchase/businessOffer/getBusinessOfferPage", map("list", Collections.singletonList(
                map("id", "90", "bidFullName", "办公用品招标-01", "offerStatus", "2"))));
        scripted.answer("/app/bidPurchase/businessOffer/getBusinessOfferDetail", map("suppliers", Collections.singletonList(
                map("id", "91", "name", "打印纸", "maxPrice", "30", "price", "25"))));
        Activity quotes = tap("商家报价");
        // The quotes list sits in a fragment, so the window is laid out before its rows can be
        // tapped.
        RowTaps.layout(quotes.getWindow().getDecorView());
        RowTaps.tapRow(quotes.findViewById(R.id.fragment_zhaobiao_sjbj_rv), "办公用品招标-01");
        Activity detail = StartSupport.show(nextStarted(quotes));
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.activity_zhaobiao_sjbjdetail_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/bidPurchase/businessOffer/businessOffer").get(0)[1];
        // The saved quote carries the loaded price of 25 unchanged, along with the item's id.
        assertTrue(sent, sent.contains("\"price\":\"25\"") && sent.contains("\"id\":\"91\""));
    }
    /** 业务范围's 添加, 固定资产: an asset name (not its brand) is picked and listed under its asset type. */
    @Test
    public void anAssetPickedForTheBusinessScopeListsUnderItsType() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        // A type under a parent type, an asset name under that type, and a brand under that name.
        server.put("/api/app/assetType", map("id", "t2", "name", "电脑", "parentId", "t1"));
        server.put("/api/app/assetName", map("id", "n1", "name", "笔记本电脑", "typeId", "t2", "status", 1));
        server.put("/api/app/assetName", map("id", "b1", "name", "联想", "assetNameId", "n1", "status", 1));
        // Opened for an existing college, s1.
        Activity scope = StartSupport.show(new Intent(home, com.pribetro.school.view.setting.ActivitySettingYwfw.class).putExtra("collegeId", "s1"));
        scope.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(scope);
        Activity picker = StartSupport.show(pick);
        settle();
        picker.findViewById(R.id.btv_select).performClick();
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick(1);
        androidx.recyclerview.widget.RecyclerView names = picker.findViewById(R.id.brv_list);
        waitFor(() -> names.getAdapter().getItemCount() > 0);
        // The name alone (its brand left out), with its type.
        assertEquals("笔记本电脑 1 电脑/", Rows.texts(names).trim());
        RowTaps.tapRow(names, "笔记本电脑");
        picker.findViewById(R.id.btv_menu).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        // Toasts are cleared before the result is handed back, so the add's own toast is the one
        // read.
        Shadows.shadowOf(scope).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("添加成功", waitForToast());
        androidx.recyclerview.widget.RecyclerView scopeGoods = scope.findViewById(R.id.bsrv_sub);
        waitFor(() -> scopeGoods.getAdapter().getItemCount() == 1);
        // The type is in the upper list and the name in the lower; they are joined so both are
        // checked together.
        assertEquals("电脑 笔记本电脑", (Rows.texts(scope.findViewById(R.id.bsrv_post)) + " " + Rows.texts(scopeGoods)).trim());
    }

    /** A new supplier's 业务范围 (no supplier saved yet): the same asset picked twice lists once. */
    @Test
    public void anAssetPickedTwiceForANewSuppliersScopeListsOnce() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/app/assetType", map("id", "t2", "name", "电脑", "parentId", "t1"));
        server.put("/api/app/assetName", map("id", "n1", "name", "笔记本电脑", "typeId", "t2", "status", 1));
        // Opened with an empty list and a name but no collegeId, so the supplier has not been
        // saved yet.
        Activity scope = StartSupport.show(new Intent(home, com.pribetro.school.view.setting.ActivitySettingYwfw.class)
                .putExtra("list", "[]").putExtra("name", "新供应商"));
        // The same name is picked on each of the two passes.
        for (int i = 0; i < 2; i++) {
            scope.findViewById(R.id.iv_add).performClick();
            Intent pick = nextStarted(scope);
            Activity picker = StartSupport.show(pick);
            settle();
            picker.findViewById(R.id.btv_select).performClick();
            com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick(1);
            androidx.recyclerview.widget.RecyclerView names = picker.findViewById(R.id.brv_list);
            waitFor(() -> names.getAdapter().getItemCount() > 0);
            RowTaps.tapRow(names, "笔记本电脑");
            picker.findViewById(R.id.btv_menu).performClick();
            Shadows.shadowOf(scope).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        }
        settle();
        // The second pick of the same name adds nothing.
        assertEquals("笔记本电脑", Rows.texts(scope.findViewById(R.id.bsrv_sub)).trim());
    }

    /** The whole tender on the stand-in: each step's list reads what the step before it stored, up to 按供应商. */
    @Test
    public void aDeclaredDemandEndsAsTheWinningSuppliersGoods() throws Exception {
        // Every step from here reads and writes the base class's server.
        AskServer.url_pro = server.url() + "/api";
        addGoods("A4打印纸");
        platformUnits("包", "盒", "支");
        declare("A4打印纸", "8", "包");
        Activity plans = tap("招标计划");
        plans.findViewById(R.id.btv_menu).performClick();
        Activity sheets = StartSupport.show(nextStarted(plans));
        androidx.recyclerview.widget.RecyclerView rows = sheets.findViewById(R.id.brv_list);
        // Only the one declared sheet is listed, so its row shows 1 good with quantity 8.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The sheet's row: its goods' category (the one the good was stored under), their count and quantity.
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("办公耗材 1 8"));
        sheets.findViewById(R.id.cb_all).performClick();
        sheets.findViewById(R.id.btv_menu).performClick();
        Activity summary = StartSupport.show(nextStarted(sheets));
        androidx.recyclerview.widget.RecyclerView goods = summary.findViewById(R.id.brv_list);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        ((EditText) summary.findViewById(R.id.et_name)).setText("办公用品招标");
        // The approver field opens a people picker, whose result gives the approver's name and id
        // 7.
        summary.findViewById(R.id.et_name1).performClick();
        Shadows.shadowOf(summary).receiveResult(nextStarted(summary), Activity.RESULT_OK,
                new Intent().putExtra("name", "张三").putExtra("id", "7"));
        ShadowToast.reset();
        RowTaps.allowToast();
        summary.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());

        // 招标审批 lists the stored plan; its detail shows the plan's goods and 通过 stores the approval on it.
        Activity approvals = tap("招标审批");
        androidx.recyclerview.widget.RecyclerView toApprove = approvals.findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        // The saved plan is the only one waiting for approval.
        waitFor(() -> toApprove.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(toApprove, "办公用品招标");
        Activity detail = StartSupport.show(nextStarted(approvals));
        androidx.recyclerview.widget.RecyclerView planGoods = detail.findViewById(R.id.brv_list);
        waitFor(() -> planGoods.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(planGoods), Rows.texts(planGoods).contains("A4打印纸"));
        // The approver sets the purchase count and the ceiling price (拦标价) of each of the plan's goods.
        Rows.layout(planGoods);
        ((EditText) planGoods.getChildAt(0).findViewById(R.id.et_approveCount)).setText("10");
        ((EditText) planGoods.getChildAt(0).findViewById(R.id.et_blockPrice)).setText("30");
        // The approve button shows for a plan that is still pending.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tg).getVisibility());
        detail.findViewById(R.id.tv_tg).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("审批成功", waitForToast());
        // Its row now shows when it was approved and the approved count.
        androidx.recyclerview.widget.RecyclerView approved = tap("招标审批").findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        waitFor(() -> approved.getAdapter().getItemCount() == 1);
        // The date comes from the device clock, so the row's approval date must be today; the
        // count after the time is the approved 10.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(Rows.texts(approved), Rows.texts(approved).matches(".* " + today + " \\d\\d:\\d\\d 10"));

        // 商家准入 lists the passed plan; its 批量添加 adds a supplier, who is admitted (ticked) and saved with the window.
        Activity access = tap("商家准入");
        androidx.recyclerview.widget.RecyclerView accessRows = access.findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        waitFor(() -> accessRows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(accessRows, "办公用品招标");
        Activity setting = StartSupport.show(nextStarted(access));
        // 批量添加 opens the unit form, and the supplier is new, so no search result is picked.
        setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_pladd).performClick();
        Intent addSupplier = nextStarted(setting);
        Activity supplier = StartSupport.show(addSupplier);
        ((EditText) supplier.findViewById(R.id.et_name)).setText("文具商行");
        ((TextView) supplier.findViewById(R.id.tv_unitType)).setText("企业");
        ((TextView) supplier.findViewById(R.id.tv_provinceCode)).setText("北京市");
        ((EditText) supplier.findViewById(R.id.et_principal)).setText("李四");
        ((EditText) supplier.findViewById(R.id.et_principalPhone)).setText("13900000001");
        supplier.findViewById(R.id.btv_menu).performClick();
        waitFor(supplier::isFinishing);
        // RESULT_OK is handed back with no data; the list then holds the supplier that was just
        // saved.
        Shadows.shadowOf(setting).receiveResult(addSupplier, Activity.RESULT_OK, null);
        androidx.recyclerview.widget.RecyclerView suppliers = setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_rv);
        waitFor(() -> suppliers.getAdapter().getItemCount() == 1);
        // 批量添加 finds the supplier again by name; its 业务范围 takes the plan's good from the goods picker.
        setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_pladd).performClick();
        Activity again = StartSupport.show(nextStarted(setting));
        ((EditText) again.findViewById(R.id.et_name)).setText("文具");
        // The supplier search's pop-up (not the 数量单位 one 需求申报 showed before).
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.commList) != null);
        // The partial name 文具 is enough for the search to offer the new supplier.
        androidx.recyclerview.widget.RecyclerView found = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.commList);
        RowTaps.tapRow(found, "文具商行");
        // tv_open opens the chosen supplier's 业务范围.
        again.findViewById(R.id.tv_open).performClick();
        Activity scope = StartSupport.show(nextStarted(again));
        scope.findViewById(R.id.iv_add).performClick();
        Intent pickGoods = nextStarted(scope);
        Activity goodsPicker = StartSupport.show(pickGoods);
        androidx.recyclerview.widget.RecyclerView goodsRows = goodsPicker.findViewById(R.id.brv_list);
        // The picker lists only the good stored by addGoods, hence exactly one row.
        waitFor(() -> goodsRows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(goodsRows, "A4打印纸");
        goodsPicker.findViewById(R.id.btv_menu).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        Shadows.shadowOf(scope).receiveResult(pickGoods, Activity.RESULT_OK, Shadows.shadowOf(goodsPicker).getResultIntent());
        assertEquals("添加成功", waitForToast());
        // 业务范围 reads back what it stored: the good under its category.
        androidx.recyclerview.widget.RecyclerView scopeGoods = scope.findViewById(R.id.bsrv_sub);
        waitFor(() -> scopeGoods.getAdapter().getItemCount() == 1);
        assertEquals("办公耗材 A4打印纸", (Rows.texts(scope.findViewById(R.id.bsrv_post)) + " " + Rows.texts(scopeGoods)).trim());
        // Tapping the supplier's row ticks it, which admits it to the plan.
        RowTaps.tapRow(suppliers, "文具商行");
        // The window, as the time pickers write it, opened yesterday and closes in ten days.
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One day in milliseconds is 24 × 3600 × 1000 = 86,400,000; the window starts one day back
        // and ends ten days ahead, so it is open now.
        long day = 24 * 3600 * 1000L;
        ((TextView) setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_startTime)).setText(time.format(System.currentTimeMillis() - day));
        ((TextView) setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_endTime)).setText(time.format(System.currentTimeMillis() + 10 * day));
        ShadowToast.reset();
        RowTaps.allowToast();
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());
        androidx.recyclerview.widget.RecyclerView admitted = tap("商家准入").findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        waitFor(() -> admitted.getAdapter().getItemCount() == 1);
        // After the row's number and name: its goods, the goods its suppliers' 业务范围 hold, the suppliers listed and those admitted.
        assertTrue(Rows.texts(admitted), Rows.texts(admitted).matches("1 办公用品招标 1 1 1 1 .*"));

        // 商家报价's 未报价 lists the plan for the admitted supplier, its window open (已开始); its 报价 shows the plan's goods
        // with 单价 open, a unit price is typed and saved, and the plan moves to 已报价 as 招标中.
        Activity offers = tap("商家报价");
        androidx.recyclerview.widget.RecyclerView offerRows = offers.findViewById(R.id.fragment_zhaobiao_sjbj_rv);
        waitFor(() -> offerRows.getAdapter().getItemCount() == 1);
        RowTaps.layout(offers.getWindow().getDecorView());
        // 已开始 because the window set above includes now.
        assertTrue(Rows.texts(offerRows), Rows.texts(offerRows).startsWith("办公用品招标 已开始"));
        RowTaps.tapRow(offerRows, "办公用品招标");
        Intent opened = nextStarted(offers);
        Activity offer = StartSupport.show(opened);
        androidx.recyclerview.widget.RecyclerView offerGoods = offer.findViewById(R.id.activity_zhaobiao_sjbjdetail_rv);
        waitFor(() -> offerGoods.getAdapter().getItemCount() == 1);
        Rows.layout(offerGoods);
        // A plan that has not been quoted yet has its unit price open for editing.
        assertTrue(offerGoods.getChildAt(0).findViewById(R.id.et_unitPrice).isEnabled());
        ((EditText) offerGoods.getChildAt(0).findViewById(R.id.et_unitPrice)).setText("25");
        // The total is the approved count times the price: 10 × 25 = 250.00.
        assertEquals("名称 A4打印纸 品牌 型号 审批数量 10 单位 包 单价 25 总价 250.00", Rows.texts(offerGoods).replaceAll("\\s+", " ").trim());
        ShadowToast.reset();
        RowTaps.allowToast();
        offer.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        // Handing back RESULT_OK reloads the list, and the quoted plan leaves the unquoted tab.
        Shadows.shadowOf(offers).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> offerRows.getAdapter().getItemCount() == 0);
        ArrayList<View> quotedTab = new ArrayList<>();
        offers.findViewById(R.id.activity_zhaobiao_sjbj_indicator).findViewsWithText(quotedTab, "已报价", View.FIND_VIEWS_WITH_TEXT);
        quotedTab.get(0).performClick();
        // The quoted tab is the second fragment.
        androidx.recyclerview.widget.RecyclerView quotedRows = ((androidx.fragment.app.FragmentActivity) offers).getSupportFragmentManager()
                .getFragments().get(1).getView().findViewById(R.id.fragment_zhaobiao_sjbj_rv);
        waitFor(() -> quotedRows.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(quotedRows), Rows.texts(quotedRows).startsWith("办公用品招标 招标中"));
        // There it opens with its quote (not yet won), 单价 shut until 修改; a new 单价 is saved.
        RowTaps.tapRow(quotedRows, "办公用品招标");
        Activity quoted = StartSupport.show(nextStarted(offers));
        androidx.recyclerview.widget.RecyclerView quotes = quoted.findViewById(R.id.activity_zhaobiao_sjbjdetail_rv1);
        waitFor(() -> quotes.getAdapter().getItemCount() == 1);
        Rows.layout(quotes);
        // The stored price comes back as 25.0, a number, and the total stays 250.00.
        assertEquals("名称 A4打印纸 品牌 型号 审批数量 10 单位 包 单价 25.0 总价 250.00", Rows.texts(quotes).replaceAll("\\s+", " ").trim());
        // The first menu click is 修改, which opens the price; the second click, after the new price
        // is typed, saves it.
        quoted.findViewById(R.id.btv_menu).performClick();
        Rows.layout(quotes);
        ((EditText) quotes.getChildAt(0).findViewById(R.id.et_unitPrice)).setText("20");
        ShadowToast.reset();
        RowTaps.allowToast();
        quoted.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());

        // 中标确认 lists the plan; its goods show the supplier's quote, which is chosen (a single quote comes unchosen).
        Activity bids = tap("中标确认");
        androidx.recyclerview.widget.RecyclerView bidRows = ((androidx.fragment.app.FragmentActivity) bids).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.fragment_zhaobiao_zbqr_rv);
        waitFor(() -> bidRows.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(bidRows), Rows.texts(bidRows).endsWith(" 1")); // 已报价: the one supplier that quoted
        RowTaps.tapRow(bidRows, "办公用品招标");
        Activity pick = StartSupport.show(nextStarted(bids));
        androidx.recyclerview.widget.RecyclerView items = pick.findViewById(R.id.activity_zhaobiao_selectgys_rv);
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        RowTaps.layout(items);
        // Tapping the only quote chooses it.
        RowTaps.tapRow(items, "文具商行");
        ShadowToast.reset();
        RowTaps.allowToast();
        pick.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作完成", waitForToast());

        // 中标清单 → the plan → 按供应商: the winning supplier with the goods it won and their total.
        Activity won = tap("中标清单");
        androidx.recyclerview.widget.RecyclerView wonRows = won.findViewById(R.id.activity_zhaobiao_zbqd_rv);
        waitFor(() -> wonRows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(wonRows, "办公用品招标");
        Activity bySupplier = StartSupport.show(nextStarted(won));
        androidx.recyclerview.widget.RecyclerView winners = bySupplier.findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_rv);
        waitFor(() -> winners.getAdapter().getItemCount() == 1);
        Rows.layout(winners);
        // With the price changed to 20, the won total is 10 × 20 = 200, shown as 200 for the
        // supplier and 200.00 for the item.
        assertEquals("供应商： 文具商行 合计： 200 A4打印纸 品牌： 规格型号： 数量： 10包 单价： 20.0 总价： 200.00", Rows.texts(winners).replaceAll("\\s+", " ").trim());

        // 按类型: each won good with its winning supplier and total.
        bySupplier.findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_changell).performClick();
        Activity byType = StartSupport.show(nextStarted(bySupplier));
        androidx.recyclerview.widget.RecyclerView types = byType.findViewById(R.id.activity_zhaobiao_zbqddetail_pz_rv);
        waitFor(() -> types.getAdapter().getItemCount() == 1);
        // The per-type row shows the good, its count and unit, the total, and the winning
        // supplier.
        assertEquals("A4打印纸 10包 200.00 文具商行", Rows.texts(types).replaceAll("\\s+", " ").trim());
    }

    /** 招标计划's plan, its name changed and submitted with no approver picked there, is sent back with its approver. */
    @Test
    public void aPlanRenamedWithoutPickingAnApproverIsSentBackWithItsApprover() throws Exception {
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlanList", map("list", Collections.singletonList(
                map("id", "62", "name", "办公用品招标", "approver", "7", "approvrerName", "张三"))));
        scripted.answer("/app/bidPurchase/tenderPlan/getTenderPlayDetail", map("id", "62", "name", "办公用品招标",
                "approver", "7", "planDetails", new ArrayList<>()));
        Activity plans = tap("招标计划");
        RowTaps.tapRow(plans.findViewById(R.id.activity_zhaobiao_shenbaolog_rv), "办公用品招标");
        Activity detail = StartSupport.show(nextStarted(plans));
        EditText name = detail.findViewById(R.id.et_name);
        waitFor(() -> "办公用品招标".equals(name.getText().toString()));
        // The approver is never picked on this screen; the 7 that is sent comes from the loaded
        // detail.
        name.setText("2027年办公用品招标");
        detail.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/bidPurchase/tenderPlan/updateTenderPlan").get(0)[1];
        assertTrue(sent, sent.contains("\"name\":\"2027年办公用品招标\"") && sent.contains("\"approver\":\"7\""));
    }

    /** A price above the ceiling is refused and its field cleared; the save then sends no price, not the one typed before. */
    @Test
    public void aQuoteRefusedAboveTheCeilingIsNotSavedAsTheEarlierPrice() throws Exception {
        scripted.answer("/app/bidPurchase/businessOffer/getBusinessOfferPage", map("list", Collections.singletonList(
                map("id", "90", "bidFullName", "办公用品招标-01", "offerStatus", "2"))));
        // The ceiling price for the one item is 30.
        scripted.answer("/app/bidPurchase/businessOffer/getBusinessOfferDetail", map("suppliers", Collections.singletonList(
                map("id", "91", "name", "打印纸", "approveCount", "10", "blockPrice", "30"))));
        Activity quotes = tap("商家报价");
        RowTaps.layout(quotes.getWindow().getDecorView());
        RowTaps.tapRow(quotes.findViewById(R.id.fragment_zhaobiao_sjbj_rv), "办公用品招标-01");
        Activity detail = StartSupport.show(nextStarted(quotes));
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.activity_zhaobiao_sjbjdetail_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        EditText price = rows.getChildAt(0).findViewById(R.id.et_unitPrice);
        // 25 is below the ceiling of 30, so it is kept.
        price.setText("25");
        ShadowToast.reset();
        RowTaps.allowToast();
        // 35 is above 30, so the field is cleared and a toast is shown.
        price.setText("35");
        assertEquals("报价超拦标价，报价无效", waitForToast());
        assertEquals("", price.getText().toString());
        ShadowToast.reset();
        RowTaps.allowToast();
        detail.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/bidPurchase/businessOffer/businessOffer").get(0)[1];
        // With the field empty, the save sends neither unitPrice nor totalPrice, so the earlier 25
        // is not kept.
        assertTrue(sent, sent.contains("\"id\":\"91\"") && !sent.contains("unitPrice") && !sent.contains("totalPrice"));
    }
}
