/*
 * Drives the 低值品 screens end to end under Robolectric against the `server` inherited from
 * ScreenTestBase. Each test signs in and seeds units, staff, goods and stock through the job
 * helpers of the sibling Consumables test classes. It then walks the activities by clicking views
 * and hands each picker's result intent back by hand with receiveResult. It asserts on toasts,
 * list rows, SPUtil values and the requests the server recorded. Steps share state through SPUtil
 * keys such as baseId and baseName, so their order matters: a store must be chosen, which sets
 * baseId, before stock-in or an application that records it.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.lx.ActivityAddDZPKF;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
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
 * 低值品: a member 低值品角色设置 named 保管员 of a store reaches it on 选择低值品库 and applies; 库存详情, 出入库记录 and
 * 统计分析's 当前库存 show what 入库 and 发放 did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesStoreKeeperJobsTest extends ScreenTestBase {

    @Test
    public void aKeeperNamedInTheRolesReachesHisStoreAndApplies() throws Exception {
        // 教务处's 周保管 (the unit and staff forms); the manager builds a store (建库), chooses it and stocks 物品设置's 粉笔 (入库),
        // which 物品信息's form filed under 文具's 书写.
        signIn("1");
        // The staff call names its unit by text, so the unit is created before the person placed
        // in it.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("周保管", "教务处", "13900000091");
        // The store form is saved without touching a field; this test needs only one store to
        // exist, later listed with 服务范围.
        Activity build = Robolectric.buildActivity(ActivityAddDZPKF.class).setup().get();
        build.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        // With page 1 the picker chooses a store and finishes, which the isFinishing wait relies
        // on; without that extra, as the keeper's picker below shows, a tap starts the manager
        // home instead.
        Activity stores = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectDZPKF.class).putExtra("page", 1));
        RowTaps.tapRow(stores.findViewById(R.id.brv_list), "服务范围");
        waitFor(stores::isFinishing);
        // The chosen store's id is kept so that the keeper's own pick and his application can
        // later be compared with it.
        String store = SPUtil.getInstance().getValue("baseId", "");
        // 墨水 is given no subcategory while 粉笔 gets 书写; these two shapes produce the category texts
        // /文具 and 文具/书写 checked on the keeper's 入库 form.
        ConsumablesStockJobsTest.goods("墨水");
        ConsumablesStockJobsTest.goods("粉笔", "书写");
        ConsumablesStockJobsTest.stockIn("粉笔", null, null, "12");

        // 低值品角色设置 (the manager's menu) → 增加保管员: 周保管, picked in 教务处 on the organisation picker.
        Activity home = Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
        // The title bar's right button opens a popup menu; the application's latest popup window
        // is that menu, and its pop_teammenu_wd entry starts the roles screen.
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_wd).performClick();
        Activity roles = StartSupport.show(nextStarted(home));
        settle();
        roles.findViewById(R.id.btv_addkg).performClick();
        // The unit picker's intent is kept because its result must later be delivered to roles
        // against this same request.
        Intent pickUnit = nextStarted(roles);
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        waitFor(() -> unitRows.getAdapter().getItemCount() > 0);
        // The rows are laid out so that the 教务处 row's views exist; its tv_total cell, reached
        // through the parent of the name text, is clicked to start the people picker captured
        // next.
        RowTaps.layout(unitRows);
        ((View) RowTaps.findText(unitRows, "教务处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RowTaps.tapRow(people.findViewById(R.id.activity_selectperson_rv), "周保管");
        people.findViewById(R.id.btv_menu).performClick();
        // Results are delivered innermost first: the people picker's result goes to the unit
        // picker, and only then is the unit picker's result read and handed to roles, which saves
        // the keeper and toasts 添加成功.
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        // Earlier toasts are cleared so that the toast awaited after the roles result is the one
        // that result produced.
        ShadowToast.reset();
        RowTaps.allowToast();
        Shadows.shadowOf(roles).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        assertEquals("添加成功", waitForToast());
        settle();

        // 周保管 signs in: 选择低值品库 lists the store (not his to edit: no 修改库房), which opens as its manager; 领用申请 there
        // stores his application in it.
        signIn(ConsumablesApplyJobsTest.userOf(server, "周保管"));
        Activity his = Robolectric.buildActivity(ActivitySelectDZPKF.class).setup().get();
        RecyclerView list = his.findViewById(R.id.brv_list);
        // Exactly one store is expected in his list, the one built above.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        Rows.layout(list);
        // btv_open_edit is the 修改库房 button; for the keeper it is GONE, whereas pickStore asserts
        // it VISIBLE for the store's builder.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btv_open_edit).getVisibility());
        // baseId is blanked first so that the assertion after the tap proves the tap itself wrote
        // the store's id, not a value left from the manager's session.
        SPUtil.getInstance().setValue("baseId", "");
        RowTaps.tapRow(list, "服务范围");
        assertEquals(ActivityYiHaoPinManager.class.getName(), nextStarted(his).getComponent().getClassName());
        assertEquals(store, SPUtil.getInstance().getValue("baseId", ""));
        // His 入库 suggests the school's 粉笔 (and 墨水) for the part of its name typed; the tapped row writes its category.
        Activity stockIn = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        ((EditText) stockIn.findViewById(R.id.bet_goodsName)).setText("粉");
        RowTaps.tapRow(stockIn.findViewById(R.id.commList), "粉笔");
        // A goods filed under 文具 with subcategory 书写 writes parent and child joined by a slash:
        // 文具/书写.
        assertEquals("文具/书写", ((TextView) stockIn.findViewById(R.id.btv_category)).getText().toString());
        // A goods of 文具 itself writes "/文具", as the category chooser does.
        stockIn = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        ((EditText) stockIn.findViewById(R.id.bet_goodsName)).setText("墨");
        RowTaps.tapRow(stockIn.findViewById(R.id.commList), "墨水");
        assertEquals("/文具", ((TextView) stockIn.findViewById(R.id.btv_category)).getText().toString());
        // The keeper applies for 2; the first request recorded on the apply endpoint must carry
        // the store read earlier as its baseId, turned to text with String.valueOf for the
        // comparison.
        ConsumablesApplyJobsTest.applyFor("2");
        assertEquals(store, String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("baseId")));
    }

    @Test
    public void stockDetailRecordsAndCurrentStockShowStockInAndGive() throws Exception {
        // 教务处's 钱老师 and 孙主任; 30 boxes of 物品设置's 医用口罩 入库, 钱老师 applies for 5, 孙主任 approves and gives them; 20 more 入库,
        // expiring in 30 days.
        signIn("1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("钱老师", "教务处", "13900000093");
        ConsumablesStoreJobsTest.staff("孙主任", "教务处", "13900000094");
        // No store is built here; baseId b1 and baseName 总库 are written straight into SPUtil, and
        // stock-in, applying and giving all run against them.
        SPUtil.getInstance().setValue("baseId", "b1");
        SPUtil.getInstance().setValue("baseName", "总库");
        ConsumablesStockJobsTest.goods("医用口罩");
        ConsumablesStockJobsTest.stockIn("医用口罩", null, null, "30");
        signIn(ConsumablesApplyJobsTest.userOf(server, "钱老师"));
        ConsumablesApplyJobsTest.applyFor("5");
        signIn(ConsumablesApplyJobsTest.userOf(server, "孙主任"));
        // The application's id is read from the first recorded apply request; 孙主任 approves 5 of it
        // before giving.
        ConsumablesGiveJobsTest.approve(String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("id")), "5");
        Activity home = Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
        // give works on the screen that the home's 物品发放 tile opens; tap returns that screen
        // already shown.
        ConsumablesGiveJobsTest.give(tap(home, "物品发放"), "孙主任", null, "5");
        // The second lot expires 30 days from the day the test runs, so its days-left text is 30天;
        // the first lot is given no expiry date.
        ConsumablesStockJobsTest.stockIn("医用口罩", null, null, "20", java.time.LocalDate.now().plusDays(30).toString());

        // 入库库存: one row for the goods, its stock summed, the days its lot has left; it opens 库存详情: the goods, its unit and
        // stock, and both lots with what each holds and the days left.
        Activity stock = tap(home, "入库库存");
        RecyclerView stocked = stock.findViewById(R.id.brv_list);
        waitFor(() -> stocked.getAdapter().getItemCount() > 0);
        settle();
        Rows.layout(stocked);
        assertEquals(1, stocked.getAdapter().getItemCount());
        // Worked total: 30 in, minus 5 given, plus 20 in, leaves 45, shown with the goods' unit 盒.
        assertEquals("45盒", ((TextView) stocked.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
        assertEquals("30天", ((TextView) stocked.getChildAt(0).findViewById(R.id.btv_remainDaysStr)).getText().toString());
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
        // The first lot fell from 30 to 25 when the 5 were given and the second holds 20; the
        // first has no expiry date, so its days-left text is empty.
        assertEquals(List.of("25", "20"), column(lots, R.id.btv_stockQuantity));
        assertEquals(List.of("", "30天"), column(lots, R.id.btv_remainDaysStr));

        // 出入库记录: 30 in, 5 out, 20 in, newest first, the last leaving 45 in stock.
        Activity records = tap(home, "出入库记录");
        // All three moves are listed on the first tab: 30 in, 5 out and 20 in.
        RecyclerView moves = records.findViewById(R.id.fragment_kucun_crlog_rv);
        waitFor(() -> moves.getAdapter() != null && moves.getAdapter().getItemCount() == 3);
        Rows.layout(moves);
        List<String> moved = column(moves, R.id.btv_quantity);
        // The oldest move, the first 30 in, sits last; the 5 and the 20 are only checked to be
        // present, not ordered. The stock column reads 45 on the newest row and 30 on the oldest.
        assertEquals("30", moved.get(2));
        assertTrue(moved.toString(), moved.containsAll(List.of("5", "20")));
        assertEquals("45", column(moves, R.id.btv_stockQuantity).get(0));
        assertEquals("30", column(moves, R.id.btv_stockQuantity).get(2));
        // Its 出库记录 tab: what 发放 gave, to 钱老师; the row opens 出库详情: the goods given, and how many.
        RowTaps.findText(records.findViewById(R.id.activity_oaface_indicator), "出库记录").performClick();
        // Each tab's list shares the id fragment_kucun_crlog_rv, so the 出库记录 list is taken from
        // the fragment at index 2 of the support fragment manager rather than found on the
        // activity.
        RecyclerView outs = ((FragmentActivity) records).getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.fragment_kucun_crlog_rv);
        waitFor(() -> outs.getAdapter().getItemCount() == 1);
        Rows.layout(outs);
        // On an out row, btv_goodsName holds the receiver 钱老师, not a goods name.
        assertEquals("钱老师", ((TextView) outs.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("5", ((TextView) outs.getChildAt(0).findViewById(R.id.btv_quantity)).getText().toString());
        RowTaps.tapRow(outs, "钱老师");
        Activity given = StartSupport.show(nextStarted(records));
        assertTrue(given instanceof ActivityKuCunChuDetail);
        RecyclerView goods = given.findViewById(R.id.brv_list);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        Rows.layout(goods);
        assertEquals("医用口罩", ((TextView) goods.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("5", ((TextView) goods.getChildAt(0).findViewById(R.id.btv_quantity)).getText().toString());

        // 统计分析 → 当前库存: the goods, with its 45 in stock.
        Activity tables = tap(home, "统计分析");
        // Only one goods exists, so 当前库存 holds one row with the 45 computed above.
        RecyclerView current = tables.findViewById(R.id.fragment_setting_zichaninfo_rv);
        waitFor(() -> current.getAdapter() != null && current.getAdapter().getItemCount() == 1);
        Rows.layout(current);
        assertEquals("医用口罩", ((TextView) current.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("45", ((TextView) current.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
        // 保质期: the lot with an expiry date, and its days left.
        RowTaps.findText(tables.findViewById(R.id.activity_oaface_indicator), "保质期").performClick();
        // As with the records screen, the 保质期 list shares its id with the first tab's list and is
        // read from fragment index 2.
        RecyclerView shelf = ((FragmentActivity) tables).getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.fragment_setting_zichaninfo_rv);
        waitFor(() -> shelf.getAdapter().getItemCount() == 1);
        Rows.layout(shelf);
        // Only the second lot has an expiry date, so 保质期 lists one row with 30 days left.
        assertEquals("30天", ((TextView) shelf.getChildAt(0).findViewById(R.id.btv_remainDaysStr)).getText().toString());
    }

    @Test
    public void storesAreNamedByTheirUnitsAndMarkedWhereLastPicked() throws Exception {
        // The seeded school 示例学校's 教务处 and 总务处 (the unit form); 建库 with 所属机构 教务处 picked and 总务处 added
        // (本部门及其他部门), then with none: the school's.
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("1");
        SPUtil.getInstance().setValue("collegeId", "1");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.unit("总务处", null);
        Activity build = Robolectric.buildActivity(ActivityAddDZPKF.class).setup().get();
        // 所属机构 starts a unit picker; Robolectric returns no result between activities, so the
        // picker's result intent is fed to the form by hand.
        build.findViewById(R.id.btv_department).performClick();
        Intent pick = nextStarted(build);
        Activity units = StartSupport.show(pick);
        RowTaps.tapRow(units.findViewById(R.id.brv_list), "教务处");
        Shadows.shadowOf(build).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        // rb_3 is 本部门及其他部门; it shows the served-units list, whose first child at this point is the
        // add cell.
        build.findViewById(R.id.rb_3).performClick();
        RecyclerView served = build.findViewById(R.id.brv_list);
        Rows.layout(served);
        served.getChildAt(0).findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(build);
        Activity others = StartSupport.show(add);
        RowTaps.tapRow(others.findViewById(R.id.brv_list), "总务处");
        others.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(build).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(others).getResultIntent());
        // The first store is saved with 教务处 as its unit and 总务处 among its served units.
        build.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        ShadowToast.reset();
        RowTaps.allowToast();
        // A second store is saved with nothing picked; it is listed as 示例学校 serving 示例学校.
        Robolectric.buildActivity(ActivityAddDZPKF.class).setup().get().findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        // 选择低值品库 names each store and its 服务范围; a pick marks it last used (上次使用; and the header takes its name), adding
        // no store. Each offers its builder 修改库房, which opens 新建低值品库房 on that store: 教务处, serving 总务处 too.
        assertEquals(List.of("0", "0"), pickStore("教务处", List.of("教务处", "示例学校"), List.of("服务范围：教务处,总务处", "服务范围：示例学校")));
        assertEquals("教务处", SPUtil.getInstance().getValue("baseName", ""));
        // The second call finds 教务处's row marked (1,0) and picks 示例学校; the third picks nothing and
        // sees the mark moved to the second row (0,1), and each call still finds exactly two
        // stores.
        assertEquals(List.of("1", "0"), pickStore("示例学校", null, null));
        assertEquals(List.of("0", "1"), pickStore(null, null, null));
        Activity stores = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectDZPKF.class).putExtra("page", 1));
        RecyclerView rows = stores.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();
        Rows.layout(rows);
        // The edit button belongs to the row whose 服务范围 text is 教务处,总务处, reached through that
        // text's parent.
        View edit = ((View) RowTaps.findText(rows, "服务范围：教务处,总务处").getParent()).findViewById(R.id.btv_open_edit);
        edit.performClick();
        Intent editing = nextStarted(stores);
        assertEquals(ActivityAddDZPKF.class.getName(), editing.getComponent().getClassName());
        assertEquals(1, editing.getIntExtra("page", 0));
        // The edit intent must carry page 1 and the id from the first recorded base request, the
        // 教务处 store saved first.
        assertEquals(String.valueOf(server.records("/api/app/lowValue/base").get(0).get("id")), editing.getStringExtra("id"));
        Activity form = StartSupport.show(editing);
        TextView department = form.findViewById(R.id.btv_department);
        // The form fills itself from the stored record, so the unit text is awaited before the
        // radio and the served list are read.
        waitFor(() -> "教务处".equals(department.getText().toString()));
        assertTrue(((android.widget.RadioButton) form.findViewById(R.id.rb_3)).isChecked());
        // 总务处, then the add cell.
        assertEquals("总务处|", Rows.texts(form.findViewById(R.id.brv_list)));
    }

    /**
     * The edit form saved exactly as loaded must still serve 总务处, which is checked by opening the
     * form again after the save.
     */
    @Test
    public void aStoreSavedUnchangedOnEditStillServesItsOtherUnits() throws Exception {
        // 建库 with 所属机构 教务处 picked and 总务处 added (本部门及其他部门); 修改库房 saved as it opens, then opened again.
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("1");
        SPUtil.getInstance().setValue("collegeId", "1");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.unit("总务处", null);
        Activity build = Robolectric.buildActivity(ActivityAddDZPKF.class).setup().get();
        build.findViewById(R.id.btv_department).performClick();
        Intent pick = nextStarted(build);
        Activity units = StartSupport.show(pick);
        RowTaps.tapRow(units.findViewById(R.id.brv_list), "教务处");
        Shadows.shadowOf(build).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        build.findViewById(R.id.rb_3).performClick();
        RecyclerView served = build.findViewById(R.id.brv_list);
        Rows.layout(served);
        served.getChildAt(0).findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(build);
        Activity others = StartSupport.show(add);
        RowTaps.tapRow(others.findViewById(R.id.brv_list), "总务处");
        others.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(build).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(others).getResultIntent());
        build.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        ShadowToast.reset();
        RowTaps.allowToast();
        // The store to edit is the one from the first recorded base request.
        String id = String.valueOf(server.records("/api/app/lowValue/base").get(0).get("id"));
        // The same open-check-save runs twice: the second opening shows whether the first
        // unchanged save kept 本部门及其他部门 and the served 总务处.
        for (int i = 0; i < 2; i++) {
            Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddDZPKF.class)
                    .putExtra("page", 1).putExtra("id", id));
            TextView department = form.findViewById(R.id.btv_department);
            waitFor(() -> "教务处".equals(department.getText().toString()));
            assertTrue(((android.widget.RadioButton) form.findViewById(R.id.rb_3)).isChecked());
            assertEquals("总务处|", Rows.texts(form.findViewById(R.id.brv_list)));
            form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            assertEquals("保存成功", waitForToast());
            ShadowToast.reset();
            RowTaps.allowToast();
        }
    }

    /**
     * 选择低值品库's two stores (their names and 服务范围 checked where given), each offering its builder 修改库房: which shows its
     * last-used mark 上次使用 ("1"/"0"), then the row of that name picked (null: none).
     */
    private List<String> pickStore(String name, List<String> names, List<String> areas) throws Exception {
        later();
        Activity stores = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectDZPKF.class).putExtra("page", 1));
        RecyclerView rows = stores.findViewById(R.id.brv_list);
        // The wait is for any row; the count is then pinned to exactly two.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        Rows.layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        if (names != null) {
            assertEquals(names, column(rows, R.id.btv_baseName));
            assertEquals(areas, column(rows, R.id.btv_serviceAreaStr));
        }
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row begins with the store's name, above its 修改库房.
            assertEquals(R.id.btv_baseName, ((android.view.ViewGroup) rows.getChildAt(i)).getChildAt(0).getId());
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.btv_open_edit).getVisibility());
            TextView mark = rows.getChildAt(i).findViewById(R.id.btv_isLastUse);
            // Marks are collected in row order, "1" where 上次使用 is visible and "0" otherwise.
            marks.add(mark.getVisibility() == View.VISIBLE ? "1" : "0");
            if (mark.getVisibility() == View.VISIBLE) {
                assertEquals("上次使用", mark.getText().toString());
                // A positive width checks that the visible mark really takes space once laid out.
                assertTrue(mark.getWidth() > 0);
            }
        }
        // With a null name the picker stays open and only the marks are returned.
        if (name != null) {
            RowTaps.tapRow(rows, name);
            waitFor(stores::isFinishing);
        }
        return marks;
    }

    /**
     * Taps the home grid tile with this text and returns the activity it started, shown.
     */
    private Activity tap(Activity home, String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    /** The texts of the view of that id in each row shown. */
    private static List<String> column(RecyclerView rows, int id) {
        // Only attached children are read, so rows scrolled out of view are missing; callers lay
        // the list out with Rows.layout first.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
