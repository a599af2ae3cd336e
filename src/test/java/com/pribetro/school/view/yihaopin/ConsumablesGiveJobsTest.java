/*
 * Stocks, applies for, approves and gives one good across two stores, then checks what stock is
 * left. It also provides approve and give to the other tests in this package. The main test gives
 * 粉笔 a brand and model, stocks 5 into store b2 through the shared helper and 10 into b1 through
 * the purchase form, choosing brand, model and a new sub-category along the way. An application
 * for 3 is approved at 2 and given, so 库存 must show 8 left. approve opens its screen straight from
 * an intent, while give needs an issues screen already built and works through that screen's row,
 * then the detail screen, then the batch sheet.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivitySettingGoodsInfo;
import com.pribetro.school.view.setting.lx.ActivitySettingDiZhiPinInfoDetails;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.view.yihaopin.lx.ActivityFaFang;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCun;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPiDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 低值品 → 发放: the keeper gives an approved application from the batch 入库 stored, and 库存 shows what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesGiveJobsTest extends ScreenTestBase {

    @Test
    public void givingTakesTheGoodsOffStock() throws Exception {
        // 教务处's 吴二 and 郑一 (the unit and staff forms); 物品设置's 粉笔, its brand 晨光 and model 白色 (低值品名称详情's 添加品牌, 添加型号规格).
        signIn("1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("吴二", "教务处", "13900000072");
        ConsumablesStoreJobsTest.staff("郑一", "教务处", "13900000071");
        ConsumablesStockJobsTest.goods("粉笔");
        // The detail screen is opened with the id the server stored for the only goods added so
        // far, passed as a string extra.
        Activity goods = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingDiZhiPinInfoDetails.class)
                .putExtra("id", String.valueOf(server.records("/api/app/lv/goods").get(0).get("id"))));
        settle();
        // btv_add on the screen adds a brand through the shared name dialog. btv_add on the brand
        // row then adds a model to that brand.
        goods.findViewById(R.id.btv_add).performClick();
        ConsumablesStockJobsTest.named("晨光");
        RecyclerView brandRows = goods.findViewById(R.id.brv_list);
        waitFor(() -> brandRows.getAdapter().getItemCount() == 1);
        Rows.layout(brandRows);
        brandRows.getChildAt(0).findViewById(R.id.btv_add).performClick();
        ConsumablesStockJobsTest.named("白色");
        // The brand row's text gains "(1/" after the name once its model is saved, so this wait
        // keeps the model from being missed.
        waitFor(() -> Rows.texts(brandRows).contains("晨光(1/"));
        // The same goods in another store (入库 there) are not given from this one.
        SPUtil.getInstance().setValue("baseId", "b2");
        // These 5 go into store b2, not b1. Later, the batch sheet must offer b1's 10 and not
        // these.
        ConsumablesStockJobsTest.stockIn("粉笔", "晨光", "白色", "5");
        signIn(ConsumablesApplyJobsTest.userOf(server, "郑一"));
        // baseId is set back to b1 after signing in, so the purchase form and every later screen
        // in this test work on b1.
        SPUtil.getInstance().setValue("baseId", "b1");
        Activity form = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        ((EditText) form.findViewById(R.id.bet_goodsName)).setText("粉笔");
        // The 品牌 and 型号 pickers offer what 物品设置 stored for the goods typed.
        form.findViewById(R.id.btv_select_brand).performClick();
        // The brand picker opens as a dialog once the brands load. Waiting for its btnSubmit view
        // ensures the latest dialog is that picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog brands = ShadowDialog.getLatestDialog();
        // Only one brand is stored, so submitting the picker as it opens fills in 晨光.
        brands.findViewById(R.id.btnSubmit).performClick();
        assertEquals("晨光", ((EditText) form.findViewById(R.id.bet_brandName)).getText().toString());
        form.findViewById(R.id.btv_select_model).performClick();
        // The model picker is a new dialog. The wait also requires it to differ from the brand
        // picker, which is still the latest dialog until the new one opens.
        waitFor(() -> ShadowDialog.getLatestDialog() != brands && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("白色", ((EditText) form.findViewById(R.id.bet_modelName)).getText().toString());
        ((EditText) form.findViewById(R.id.bet_quantity)).setText("10");
        // 物品类别: its chooser's 添加子类别 on 文具 adds 书写, which is picked.
        form.findViewById(R.id.btv_category).performClick();
        // The category chooser is a separate activity. Its intent is kept so the chooser's result
        // can be handed back against it.
        Intent choose = Shadows.shadowOf(form).getNextStartedActivity();
        Activity chooser = StartSupport.show(choose);
        RecyclerView types = chooser.findViewById(R.id.brv_floor);
        // The chooser lists one top category, 文具, which goods() added above.
        waitFor(() -> types.getAdapter().getItemCount() == 1);
        Rows.layout(types);
        // ll_add on the top row adds a sub-category to it through the name dialog.
        types.getChildAt(0).findViewById(R.id.ll_add).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        ConsumablesStockJobsTest.named("书写");
        assertEquals("添加成功", waitForToast());
        ShadowToast.reset();
        RowTaps.allowToast();
        // The new sub-category appears in the row's nested brv_day list, which fills later. The
        // row is therefore laid out again on every check.
        waitFor(() -> {
            Rows.layout(types);
            return ((RecyclerView) types.getChildAt(0).findViewById(R.id.brv_day)).getAdapter().getItemCount() == 1;
        });
        Rows.click(types, "书写");
        chooser.findViewById(R.id.btv_queding).performClick();
        // Robolectric does not pass a result between activities by itself, so the chooser's result
        // intent is handed to the form here.
        Shadows.shadowOf(form).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        // The category is shown as a parent/child path.
        assertEquals("文具/书写", ((TextView) form.findViewById(R.id.btv_category)).getText().toString());
        ((TextView) form.findViewById(R.id.tv_unit)).setText("盒");
        // Submits the 10 boxes into store b1.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", waitForToast());
        // 物品信息's goods (系统配置 → 平台): 钢笔, which its form filed under 书写.
        ConsumablesStockJobsTest.goods("钢笔", "书写");
        Activity info = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingGoodsInfo.class));
        info.findViewById(R.id.activity_setting_goodsinfo_cate).performClick();
        RecyclerView named = info.findViewById(R.id.fragment_setting_zichaninfo_rv);
        waitFor(() -> named.getAdapter().getItemCount() > 0);
        Rows.layout(named);
        // The name's view sits inside its row, so the row is the parent. The category on that row
        // reads in full, 文具/书写.
        View pen = (View) RowTaps.findText(named, "钢笔").getParent();
        assertEquals("文具/书写", ((TextView) pen.findViewById(R.id.btv_typeName)).getText().toString());

        // 领用申请 picks the stocked goods on 选择物品, shown in its category and that category's parent.
        signIn(ConsumablesApplyJobsTest.userOf(server, "吴二"));
        ConsumablesApplyJobsTest.applyFor("3", "文具/书写");
        // The id of the server's first application record, the only one so far, is what approve
        // opens.
        String id = String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("id"));

        signIn(ConsumablesApplyJobsTest.userOf(server, "郑一"));
        // The store's approver approves 2 of the 3 applied for.
        approve(id, "2");

        // 发放: the row's stock sheet offers the batch of this store (10, not the other store's 5); 2 of it are given.
        give(Robolectric.buildActivity(ActivityFaFang.class).setup().get(), "郑一", "10", "2");

        // Store b1 held 10 and 2 were given, so its first 库存 row must read 10 − 2 = 8盒. Store b2's
        // 5 are not counted.
        Activity left = Robolectric.buildActivity(ActivityKuCun.class).setup().get();
        RecyclerView kept = left.findViewById(R.id.brv_list);
        waitFor(() -> kept.getAdapter().getItemCount() > 0);
        // settle lets any further loads finish, so the row read below is the final one.
        settle();
        Rows.layout(kept);
        assertEquals("8盒", ((TextView) kept.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
    }

    /** 领用审批 → 同意 (ActivityShenPiDetail) of the application of that id, the number approved on its one row. */
    public static void approve(String id, String number) throws Exception {
        // The screen is opened directly with a data extra holding just the application's id and a
        // status, so no approval list screen is needed.
        Intent open = new Intent().putExtra("data", "{\"id\":\"" + id + "\",\"status\":\"0\"}");
        // The component is set by package and class name, so no context is needed to build the
        // intent.
        open.setClassName("com.pribetro.school", ActivityShenPiDetail.class.getName());
        Activity approve = StartSupport.show(open);
        RecyclerView applied = approve.findViewById(R.id.brv_list);
        // Waits up to 5000 ms for the application's one goods row. The message names this step if
        // the wait fails.
        assertTrue("审批", StartSupport.waitFor(() -> applied.getAdapter().getItemCount() == 1, 5000));
        Rows.layout(applied);
        ((EditText) applied.getChildAt(0).findViewById(R.id.bet_approveNum)).setText(number);
        ShadowToast.reset();
        RowTaps.allowToast();
        // 同意 raises a confirming AlertDialog, whose positive button sends the approval.
        approve.findViewById(R.id.activity_shenpi_detail_tongyi).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 5000 ms until 审批成功 is the latest toast.
        assertTrue("审批成功", StartSupport.waitFor(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Toasts are cleared again so a caller's next toast wait does not find this one.
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    /**
     * 物品发放 (issues): the applicant's approved row, its goods' stock sheet offering one batch (holding stock, unless null) of which
     * the amount is given, 同意: 发放成功.
     */
    public static void give(Activity issues, String applicant, String stock, String amount) throws Exception {
        // Exactly one approved application must appear on the issues list within 5000 ms.
        RecyclerView approved = issues.findViewById(R.id.activity_fafang_rv);
        assertTrue("发放", StartSupport.waitFor(() -> approved.getAdapter().getItemCount() == 1, 5000));
        Rows.layout(approved);
        // The row is found by this name. Every caller in these tests passes the name of the member
        // who approved the application.
        RowTaps.tapRow(approved, applicant);
        // Tapping the row starts the detail activity. Its intent is peeked until present, then
        // taken and shown.
        assertTrue("发放详情", StartSupport.waitFor(() -> Shadows.shadowOf(issues).peekNextStartedActivity() != null, 5000));
        Activity give = StartSupport.show(Shadows.shadowOf(issues).getNextStartedActivity());
        RecyclerView rows = give.findViewById(R.id.brv_list);
        assertTrue("申请的物品", StartSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1, 5000));
        Rows.layout(rows);
        // iv_checked opens the batch sheet as the latest dialog. The issuing test shows that 同意 is
        // refused with a toast while an item has not been ticked this way.
        rows.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView batches = sheet.findViewById(R.id.dialog_fafangdetail_rv);
        // One batch is expected: the one held by the current store.
        assertTrue("批次", StartSupport.waitFor(() -> batches.getAdapter().getItemCount() == 1, 5000));
        Rows.layout(batches);
        // A null stock skips this check, for callers that do not need to know how much the batch
        // holds.
        if (stock != null) {
            assertEquals(stock, ((TextView) batches.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
        }
        ((EditText) batches.getChildAt(0).findViewById(R.id.bet_giveNum)).setText(amount);
        // Saving the sheet records the amount on the item before 同意 is pressed.
        sheet.findViewById(R.id.dialog_fafangdetail_save).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        give.findViewById(R.id.activity_ff_detail_tongyi).performClick();
        assertTrue("发放成功", StartSupport.waitFor(() -> "发放成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
