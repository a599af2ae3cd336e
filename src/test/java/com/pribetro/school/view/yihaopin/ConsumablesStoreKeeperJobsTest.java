package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.lx.ActivityAddDZPKF;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCunDetail;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;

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
import java.util.List;

/**
 * 低值品 (issue 102): a member 低值品角色设置 named 保管员 of a store reaches it on 选择低值品库 and applies; 库存详情, 出入库记录 and
 * 统计分析's 当前库存 show what 入库 and 发放 did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesStoreKeeperJobsTest extends ScreenTestBase {

    @Test
    public void aKeeperNamedInTheRolesReachesHisStoreAndApplies() throws Exception {
        // 教务处's 周保管 (the unit and staff forms); the manager builds a store (建库), chooses it and stocks 物品设置's 粉笔 (入库).
        signIn("1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("周保管", "教务处", "13900000091");
        Activity build = Robolectric.buildActivity(ActivityAddDZPKF.class).setup().get();
        build.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        Activity stores = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectDZPKF.class).putExtra("page", 1));
        RowTaps.tapRow(stores.findViewById(R.id.brv_list), "服务范围");
        waitFor(stores::isFinishing);
        String store = SPUtil.getInstance().getValue("baseId", "");
        ConsumablesStockJobsTest.goods("粉笔");
        ConsumablesStockJobsTest.stockIn("粉笔", null, null, "12");

        // 低值品角色设置 (the manager's menu) → 增加保管员: 周保管, picked in 教务处 on the organisation picker.
        Activity home = Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_wd).performClick();
        Activity roles = StartSupport.show(nextStarted(home));
        settle();
        roles.findViewById(R.id.btv_addkg).performClick();
        Intent pickUnit = nextStarted(roles);
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        waitFor(() -> unitRows.getAdapter().getItemCount() > 0);
        RowTaps.layout(unitRows);
        ((View) RowTaps.findText(unitRows, "教务处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RowTaps.tapRow(people.findViewById(R.id.activity_selectperson_rv), "周保管");
        people.findViewById(R.id.btv_menu).performClick();
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        ShadowToast.reset();
        RowTaps.allowToast();
        Shadows.shadowOf(roles).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        assertEquals("添加成功", waitForToast());
        settle();

        // 周保管 signs in: 选择低值品库 lists the store, which opens as its manager; 领用申请 there stores his application in it.
        signIn(ConsumablesApplyJobsTest.userOf(server, "周保管"));
        Activity his = Robolectric.buildActivity(ActivitySelectDZPKF.class).setup().get();
        RecyclerView list = his.findViewById(R.id.brv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        SPUtil.getInstance().setValue("baseId", "");
        RowTaps.tapRow(list, "服务范围");
        assertEquals(ActivityYiHaoPinManager.class.getName(), nextStarted(his).getComponent().getClassName());
        assertEquals(store, SPUtil.getInstance().getValue("baseId", ""));
        ConsumablesApplyJobsTest.applyFor("2");
        assertEquals(store, String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("baseId")));
    }

    @Test
    public void stockDetailRecordsAndCurrentStockShowStockInAndGive() throws Exception {
        // 教务处's 钱老师 and 孙主任; 30 boxes of 物品设置's 医用口罩 入库, 钱老师 applies for 5, 孙主任 approves and gives them; 20 more 入库.
        signIn("1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("钱老师", "教务处", "13900000093");
        ConsumablesStoreJobsTest.staff("孙主任", "教务处", "13900000094");
        SPUtil.getInstance().setValue("baseId", "b1");
        SPUtil.getInstance().setValue("baseName", "总库");
        ConsumablesStockJobsTest.goods("医用口罩");
        ConsumablesStockJobsTest.stockIn("医用口罩", null, null, "30");
        signIn(ConsumablesApplyJobsTest.userOf(server, "钱老师"));
        ConsumablesApplyJobsTest.applyFor("5");
        signIn(ConsumablesApplyJobsTest.userOf(server, "孙主任"));
        ConsumablesGiveJobsTest.approve(String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("id")), "5");
        Activity home = Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
        ConsumablesGiveJobsTest.give(tap(home, "物品发放"), "孙主任", null, "5");
        ConsumablesStockJobsTest.stockIn("医用口罩", null, null, "20");

        // 入库库存 → a row: 库存详情 shows the goods, its unit and stock, and both lots with what each holds.
        Activity stock = tap(home, "入库库存");
        RecyclerView stocked = stock.findViewById(R.id.brv_list);
        waitFor(() -> stocked.getAdapter().getItemCount() == 2);
        settle();
        RowTaps.tapRow(stocked, "医用口罩");
        Activity detail = StartSupport.show(nextStarted(stock));
        assertTrue(detail instanceof ActivityKuCunDetail);
        TextView total = detail.findViewById(R.id.btv_stockQuantity);
        waitFor(() -> "45".equals(total.getText().toString()));
        assertEquals("医用口罩", ((TextView) detail.findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("盒", ((TextView) detail.findViewById(R.id.btv_unit)).getText().toString());
        RecyclerView lots = detail.findViewById(R.id.activity_kucun_detail_rv);
        waitFor(() -> lots.getAdapter().getItemCount() == 2);
        Rows.layout(lots);
        assertEquals(List.of("25", "20"), column(lots, R.id.btv_stockQuantity));

        // 出入库记录: 30 in, 5 out, 20 in, newest first, the last leaving 45 in stock.
        Activity records = tap(home, "出入库记录");
        RecyclerView moves = records.findViewById(R.id.fragment_kucun_crlog_rv);
        waitFor(() -> moves.getAdapter() != null && moves.getAdapter().getItemCount() == 3);
        Rows.layout(moves);
        List<String> moved = column(moves, R.id.btv_quantity);
        assertEquals("30", moved.get(2));
        assertTrue(moved.toString(), moved.containsAll(List.of("5", "20")));
        assertEquals("45", column(moves, R.id.btv_stockQuantity).get(0));
        assertEquals("30", column(moves, R.id.btv_stockQuantity).get(2));

        // 统计分析 → 当前库存: the goods, with its 45 in stock.
        Activity tables = tap(home, "统计分析");
        RecyclerView current = tables.findViewById(R.id.fragment_setting_zichaninfo_rv);
        waitFor(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        Rows.layout(current);
        assertEquals("医用口罩", ((TextView) current.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("45", ((TextView) current.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
    }

    private Activity tap(Activity home, String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    /** The texts of the view of that id in each row shown. */
    private static List<String> column(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
