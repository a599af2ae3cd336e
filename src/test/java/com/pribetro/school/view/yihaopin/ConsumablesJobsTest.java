/*
 * Covers the low-value store screens one job at a time, mostly against a scripted server. Each
 * test sets canned answers per path on that server and reads its recorded requests back
 * afterwards. Before each test the app's base URL is pointed at the scripted server and user 7 is
 * signed in, and after each test that server is stopped. Tests that need stored data point the URL
 * at the shared test server's /api root instead and check its records. manager() opens the manager
 * screen as if store 3 had been chosen, and tap() opens a tile's screen from it.
 */
package com.pribetro.school.view.yihaopin;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Low-value / medical consumables store (ZYGL006), from 低值品库房管理: choosing the store, stock in,
 * applications, approval, issuing, stock-taking, minimum stock and roles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Every request the app makes goes to the scripted server unless a test switches url_pro.
        AskServer.url_pro = scripted.url();
        signIn("7");
    }

    @After
    public void stopScripted() {
        scripted.stop();
    }

    /** The manager as opened once a store was chosen. */
    private Activity manager() {
        // baseId is what choosing a store saves, as the first test checks, so setting it here
        // skips the store chooser.
        SPUtil.getInstance().setValue("baseId", "3");
        SPUtil.getInstance().setValue("baseName", "总库");
        return Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
    }

    private Activity tap(Activity home, String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        // Tapping a tile only starts the activity, so the started intent is shown to get the
        // screen.
        return StartSupport.show(nextStarted(home));
    }

    @Test
    public void choosesAStoreWhichIsRememberedAndOpensTheManager() throws Exception {
        // One store, id 3, so the chooser lists a single row, 总库.
        scripted.answer("/app/lowValue/base/getUserLowValueBase", Collections.singletonList(
                map("id", "3", "baseName", "总库", "serviceAreaStr", "全校")));
        scripted.answer("/app/lowValue/role/getUserLowValueRole", map("role", "1"));
        Activity stores = Robolectric.buildActivity(ActivitySelectDZPKF.class).setup().get();
        RowTaps.tapRow(stores.findViewById(R.id.brv_list), "总库");
        // The intent is taken before baseId is checked, so baseId must already be saved by the
        // time the tap returns.
        android.content.Intent started = nextStarted(stores);
        assertEquals("3", SPUtil.getInstance().getValue("baseId", ""));
        Activity home = StartSupport.show(started);
        assertTrue(home instanceof ActivityYiHaoPinManager);
        // Element [0] of a recorded request holds its URL with query. The chosen store is reported
        // as last used with baseId=3.
        assertTrue(scripted.requests("/app/lowValue/base/setUserLastUseBase").get(0)[0].contains("baseId=3"));
        // The chooser finishes itself once a store is chosen.
        assertTrue(stores.isFinishing());
    }

    @Test
    public void stockInNeedsTheGoodsName() throws Exception {
        // The shared server is used so that anything posted would show up in its records.
        AskServer.url_pro = server.url() + "/api";
        Activity stock = tap(manager(), "入库库存");
        stock.findViewById(R.id.btv_open).performClick();
        Activity add = StartSupport.show(nextStarted(stock));
        // Submitting with no goods name must stop at the toast, before any request is sent.
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入物品名称", waitForToast());
        // Nothing reached the store path.
        assertTrue(server.records("/api/app/lowValue/base").isEmpty());
    }

    @Test
    public void appliesToTakeGoods() throws Exception {
        // An empty list answers the applications log, so it opens with no rows.
        scripted.answer("/app/lowValue/apply/getMyApplyList", map("list", new ArrayList<>()));
        Activity log = tap(manager(), "领用申请");
        log.findViewById(R.id.activity_apply_toapply).performClick();
        Activity apply = StartSupport.show(nextStarted(log));
        // Goods come back from the goods picker with the quantity wanted.
        org.robolectric.Shadows.shadowOf(apply).receiveResult(nextStarted(pickGoods(apply)), Activity.RESULT_OK,
                new android.content.Intent().putExtra("list", "[{\"goodsId\":\"8\",\"goodsName\":\"口罩\",\"unit\":\"盒\",\"applyNum\":\"2\"}]"));
        // Saving posts the goods the picker returned. Element [1] of the recorded request is its
        // JSON body.
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/lowValue/apply/addLowValueApply").get(0)[1];
        assertTrue(sent, sent.contains("\"goodsName\":\"口罩\"") && sent.contains("\"applyNum\":\"2\""));
    }

    private Activity pickGoods(Activity apply) {
        // Clicks add on the apply screen and returns that same screen, so the caller can read its
        // next started intent, the goods picker.
        apply.findViewById(R.id.iv_add).performClick();
        return apply;
    }

    @Test
    public void issuingNeedsEveryItemTicked() throws Exception {
        // The application, its approval and its status are stored on the shared server, so this
        // test uses it.
        AskServer.url_pro = server.url() + "/api";
        // 王老师's application 领用申请 for 物品设置's goods 入库 stocked in the store, which 李主任 approved in 领用审批.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("王老师", "教务处", "13900000061");
        ConsumablesStoreJobsTest.staff("李主任", "教务处", "13900000062");
        // manager() sets baseId 3 first, so the goods below are stocked into store 3.
        Activity home = manager();
        ConsumablesStockJobsTest.goods("口罩");
        ConsumablesStockJobsTest.stockIn("口罩", null, null, "5");
        signIn(ConsumablesApplyJobsTest.userOf(server, "王老师"));
        ConsumablesApplyJobsTest.applyFor("2");
        signIn(ConsumablesApplyJobsTest.userOf(server, "李主任"));
        // The id comes from the server's first application record.
        ConsumablesGiveJobsTest.approve(String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("id")), "2");
        Activity list = tap(home, "物品发放");
        RowTaps.tapRow(list.findViewById(R.id.activity_fafang_rv), "李主任");
        Activity detail = StartSupport.show(nextStarted(list));
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.brv_list)).getAdapter().getItemCount() == 1);
        // 同意 is pressed without the item having been ticked through its batch sheet.
        detail.findViewById(R.id.activity_ff_detail_tongyi).performClick();
        assertEquals("勾选全部发放物品后才可以发放", waitForToast());
        // The status stays 1, approved but not given. Giving it, as the give test does, makes it
        // 2.
        assertEquals("1", server.records("/api/app/lowValue/apply").get(0).get("status"));
    }

    @Test
    public void inOutRecordOpensTheGoodsStockDetail() throws Exception {
        // One in/out record, for goods 8, so the records list has a single row.
        scripted.answer("/app/lowValue/inOut/getLowValueInOutList", map("list", Collections.singletonList(
                map("id", "81", "type", "2", "goodsId", "8", "goodsName", "口罩", "quantity", "2"))));
        // The detail answers 40 in stock and one batch whose time includes seconds.
        scripted.answer("/app/lowValue/base/getStockInfoDetail", map("stockQuantity", "40", "unit", "盒",
                "lowValueBaseGoods", Collections.singletonList(map("id", "82", "quantity", "40", "inBaseTime", "2024-03-05 10:20:30"))));
        Activity records = tap(manager(), "出入库记录");
        // The whole window is laid out so the list's rows exist before one is tapped.
        RowTaps.layout(records.getWindow().getDecorView());
        androidx.recyclerview.widget.RecyclerView rows = records.findViewById(R.id.fragment_kucun_crlog_rv);
        RowTaps.tapRow(rows, "口罩");
        Activity detail = StartSupport.show(nextStarted(records));
        assertTrue(detail instanceof ActivityKuCunWupinDetail);
        android.widget.TextView stock = detail.findViewById(R.id.btv_stockQuantity);
        // stockQuantity and unit are joined: 40 and 盒 give 40盒.
        waitFor(() -> "40盒".equals(stock.getText().toString()));
        // Each batch in stock shows when it came in, to the minute.
        androidx.recyclerview.widget.RecyclerView batches = detail.findViewById(R.id.brv_list);
        waitFor(() -> batches.getAdapter() != null && batches.getAdapter().getItemCount() == 1);
        RowTaps.layout(batches);
        // The batch time is shown without its seconds.
        assertEquals("2024-03-05 10:20", ((android.widget.TextView) batches.getChildAt(0).findViewById(R.id.btv_inBaseTime)).getText().toString());
        // The detail requested the goods id of the record tapped, 8.
        assertTrue(scripted.requests("/app/lowValue/base/getStockInfoDetail").get(0)[0].contains("goodsId=8"));
    }
}
