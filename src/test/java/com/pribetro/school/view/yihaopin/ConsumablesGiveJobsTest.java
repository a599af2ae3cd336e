package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.view.yihaopin.lx.ActivityFaFang;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCun;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPiDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 低值品 → 发放: the keeper gives an approved application from the batch 入库 stored, and 库存 shows what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesGiveJobsTest extends ScreenTestBase {

    @Test
    public void givingTakesTheGoodsOffStock() throws Exception {
        server.put("/api/app/orgMember", Map.of("id", "m2", "userId", "u2", "name", "吴二"));
        server.put("/api/app/orgMember", Map.of("id", "m1", "userId", "u1", "name", "郑一"));
        // The goods, brand and model as 物品设置 (another module's form) stores them.
        server.put("/api/app/lv/goods", Map.of("id", "g1", "name", "粉笔", "categoryId", "c2"));
        server.put("/api/app/lv/goods", Map.of("id", "br1", "goodsId", "g1", "brandName", "晨光"));
        server.put("/api/app/lv/goods", Map.of("id", "md1", "brandId", "br1", "name", "白色"));
        signIn("u1");
        SPUtil.getInstance().setValue("baseId", "b1");
        Activity form = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        ((EditText) form.findViewById(R.id.bet_goodsName)).setText("粉笔");
        // The 品牌 and 型号 pickers offer what 物品设置 stored for the goods typed.
        form.findViewById(R.id.btv_select_brand).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog brands = ShadowDialog.getLatestDialog();
        brands.findViewById(R.id.btnSubmit).performClick();
        assertEquals("晨光", ((EditText) form.findViewById(R.id.bet_brandName)).getText().toString());
        form.findViewById(R.id.btv_select_model).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != brands && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("白色", ((EditText) form.findViewById(R.id.bet_modelName)).getText().toString());
        ((EditText) form.findViewById(R.id.bet_quantity)).setText("10");
        ((TextView) form.findViewById(R.id.btv_category)).setText("文具/粉笔");
        form.findViewById(R.id.btv_category).setTag("c2");
        ((TextView) form.findViewById(R.id.tv_unit)).setText("盒");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", waitForToast());
        // The same goods in another store are not given from this one.
        server.put("/api/app/lowValue/base", Map.of("id", "s2", "baseId", "b2", "goodsName", "粉笔", "goodsId", "g1", "brandId", "br1", "modelId", "md1", "quantity", "5"));

        // 领用申请 picks the stocked goods on 选择物品.
        signIn("u2");
        Activity apply = Robolectric.buildActivity(ActivityApplyUse.class).setup().get();
        apply.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(apply);
        Activity select = StartSupport.show(pick);
        RecyclerView stock = select.findViewById(R.id.brv_list);
        waitFor(() -> stock.getAdapter().getItemCount() == 1);
        Rows.layout(stock);
        stock.getChildAt(0).performClick();
        select.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        RecyclerView goods = apply.findViewById(R.id.activity_applyuse_rv);
        Rows.layout(goods);
        ((EditText) goods.getChildAt(0).findViewById(R.id.bet_applyNum)).setText("3");
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        String id = String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("id"));

        signIn("u1");
        approve(id, "2");

        // 发放: the row's stock sheet offers the batch; 2 of it are given.
        Activity issues = Robolectric.buildActivity(ActivityFaFang.class).setup().get();
        RecyclerView approved = issues.findViewById(R.id.activity_fafang_rv);
        waitFor(() -> approved.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(approved, "郑一");
        Activity give = StartSupport.show(nextStarted(issues));
        RecyclerView rows = give.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        rows.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView batches = sheet.findViewById(R.id.dialog_fafangdetail_rv);
        waitFor(() -> batches.getAdapter().getItemCount() == 1);
        Rows.layout(batches);
        assertEquals("10", ((TextView) batches.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
        ((EditText) batches.getChildAt(0).findViewById(R.id.bet_giveNum)).setText("2");
        sheet.findViewById(R.id.dialog_fafangdetail_save).performClick();
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        give.findViewById(R.id.activity_ff_detail_tongyi).performClick();
        assertEquals("发放成功", waitForToast());

        Activity left = Robolectric.buildActivity(ActivityKuCun.class).setup().get();
        RecyclerView kept = left.findViewById(R.id.brv_list);
        waitFor(() -> kept.getAdapter().getItemCount() > 0);
        settle();
        Rows.layout(kept);
        assertEquals("8盒", ((TextView) kept.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
    }

    /** 领用审批 → 同意 (ActivityShenPiDetail) of the application of that id, the number approved on its one row. */
    public static void approve(String id, String number) throws Exception {
        Intent open = new Intent().putExtra("data", "{\"id\":\"" + id + "\",\"status\":\"0\"}");
        open.setClassName("com.pribetro.school", ActivityShenPiDetail.class.getName());
        Activity approve = StartSupport.show(open);
        RecyclerView applied = approve.findViewById(R.id.brv_list);
        assertTrue("审批", StartSupport.waitFor(() -> applied.getAdapter().getItemCount() == 1, 5000));
        Rows.layout(applied);
        ((EditText) applied.getChildAt(0).findViewById(R.id.bet_approveNum)).setText(number);
        ShadowToast.reset();
        RowTaps.allowToast();
        approve.findViewById(R.id.activity_shenpi_detail_tongyi).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("审批成功", StartSupport.waitFor(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ShadowToast.reset();
        RowTaps.allowToast();
    }
}
