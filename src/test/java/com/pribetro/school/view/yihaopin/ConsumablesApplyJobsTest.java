package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPiDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 低值品 → 领用申请: 申请记录 lists it; the approver opening it sees its applicant and the goods applied for with their stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesApplyJobsTest extends ScreenTestBase {

    @Test
    public void theApproverSeesTheApplication() throws Exception {
        server.put("/api/app/orgMember", Map.of("id", "m2", "userId", "u2", "name", "吴二"));
        server.put("/api/app/orgMember", Map.of("id", "m1", "userId", "u1", "name", "郑一"));
        // 12 boxes of it in the store, as 入库 stored them.
        server.put("/api/app/lowValue/base", Map.of("id", "s1", "baseId", "b1", "goodsId", "g1", "goodsName", "粉笔", "quantity", "12"));
        signIn("u2");
        SPUtil.getInstance().setValue("baseId", "b1");
        Activity apply = Robolectric.buildActivity(ActivityApplyUse.class).setup().get();
        apply.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(apply);
        // 选择物品 (ActivitySelectGoods) hands back the stock rows ticked.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("list", "[{\"goodsId\":\"g1\",\"goodsName\":\"粉笔\",\"unit\":\"盒\"}]"));
        RecyclerView goods = apply.findViewById(R.id.activity_applyuse_rv);
        Rows.layout(goods);
        ((EditText) goods.getChildAt(0).findViewById(R.id.bet_applyNum)).setText("3");
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        List<Map<String, Object>> stored = server.records("/api/app/lowValue/apply");
        // 申请记录 lists it with the number applied for.
        Activity log = Robolectric.buildActivity(com.pribetro.school.view.yihaopin.lx.ActivityApplylog.class).setup().get();
        RecyclerView logged = log.findViewById(R.id.activity_apply_rv);
        waitFor(() -> logged.getAdapter().getItemCount() == 1);
        Rows.layout(logged);
        assertEquals("3", ((TextView) logged.getChildAt(0).findViewById(R.id.btv_applyNum)).getText().toString());

        signIn("u1");
        Intent open = new Intent().putExtra("data", "{\"id\":\"" + stored.get(0).get("id") + "\",\"status\":\"0\"}");
        open.setClassName("com.pribetro.school", ActivityShenPiDetail.class.getName());
        Activity detail = StartSupport.show(open);
        RecyclerView rows = detail.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        assertEquals("粉笔", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("12", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_lowestQuantity)).getText().toString());
        assertEquals("申请人：吴二", ((TextView) detail.findViewById(R.id.btv_name1)).getText().toString());

        // 同意 keeps the goods and the applicant; the approved application names its approver.
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_approveNum)).setText("2");
        org.robolectric.shadows.ShadowToast.reset();
        com.pribetro.school.view.RowTaps.allowToast();
        detail.findViewById(R.id.activity_shenpi_detail_tongyi).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("审批成功", waitForToast());
        open.putExtra("data", "{\"id\":\"" + stored.get(0).get("id") + "\",\"status\":\"1\"}");
        Activity approved = StartSupport.show(open);
        TextView approver = approved.findViewById(R.id.btv_name2);
        waitFor(() -> "审批人：郑一".equals(approver.getText().toString()));
        assertEquals("申请人：吴二", ((TextView) approved.findViewById(R.id.btv_name1)).getText().toString());
        RecyclerView kept = approved.findViewById(R.id.brv_list);
        Rows.layout(kept);
        assertEquals("粉笔", ((TextView) kept.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
    }
}
