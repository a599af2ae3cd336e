/*
 * Walks one low-value goods application through two accounts. Signed in as "1", the test seeds a
 * unit, two staff members, one goods item and a stock-in of 12 through helpers of the other
 * consumables tests. The applicant then applies and the log is checked. The approver opens the
 * detail, approves it, and reopens it with status "1" to see both names. `userOf` and `applyFor`
 * are static so that other tests can reuse them; `applyFor` expects exactly one stocked item on
 * the selection screen.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPiDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 低值品 → 领用申请: 申请记录 lists it; the approver opening it sees its applicant and the goods applied for with their stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesApplyJobsTest extends ScreenTestBase {

    @Test
    public void theApproverSeesTheApplication() throws Exception {
        // 教务处's 吴二 and 郑一 (the unit and staff forms), and 12 boxes of 物品设置's 粉笔 入库 stocked in the store.
        signIn("1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("吴二", "教务处", "13900000052");
        ConsumablesStoreJobsTest.staff("郑一", "教务处", "13900000051");
        // Stores the base id before the goods and stock are created, so both are made under "b1".
        SPUtil.getInstance().setValue("baseId", "b1");
        ConsumablesStockJobsTest.goods("粉笔");
        ConsumablesStockJobsTest.stockIn("粉笔", null, null, "12");
        // Switches to the applicant's account, which the staff form created and `userOf` finds by
        // the member's name.
        signIn(userOf(server, "吴二"));
        applyFor("3");
        // Read after applying, so the list holds the application whose id the approver's Intent
        // needs below.
        List<Map<String, Object>> stored = server.records("/api/app/lowValue/apply");
        // 申请记录 lists it with the number applied for.
        Activity log = Robolectric.buildActivity(com.pribetro.school.view.yihaopin.lx.ActivityApplylog.class).setup().get();
        RecyclerView logged = log.findViewById(R.id.activity_apply_rv);
        waitFor(() -> logged.getAdapter().getItemCount() == 1);
        // Rows must be laid out before `getChildAt` returns a child view.
        Rows.layout(logged);
        assertEquals("3", ((TextView) logged.getChildAt(0).findViewById(R.id.btv_applyNum)).getText().toString());

        signIn(userOf(server, "郑一"));
        // The detail screen reads a JSON "data" extra with the id and a status. Status "0" opens
        // it as still awaiting approval.
        Intent open = new Intent().putExtra("data", "{\"id\":\"" + stored.get(0).get("id") + "\",\"status\":\"0\"}");
        // `StartSupport.show` builds the activity from the Intent's component, so the class name
        // is set explicitly.
        open.setClassName("com.pribetro.school", ActivityShenPiDetail.class.getName());
        Activity detail = StartSupport.show(open);
        RecyclerView rows = detail.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        assertEquals("粉笔", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        // The `btv_lowestQuantity` field shows the 12 stocked in the setup, not the 3 applied for.
        assertEquals("12", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_lowestQuantity)).getText().toString());
        assertEquals("申请人：吴二", ((TextView) detail.findViewById(R.id.btv_name1)).getText().toString());

        // 同意 keeps the goods and the applicant; the approved application names its approver.
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_approveNum)).setText("2");
        // Clears earlier toasts before approving so that "审批成功" is matched against this click
        // only.
        org.robolectric.shadows.ShadowToast.reset();
        com.pribetro.school.view.RowTaps.allowToast();
        // The agree button opens an AlertDialog, and its positive button confirms the approval.
        detail.findViewById(R.id.activity_shenpi_detail_tongyi).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("审批成功", waitForToast());
        // Reuses the same Intent with status "1" to open the now approved application.
        open.putExtra("data", "{\"id\":\"" + stored.get(0).get("id") + "\",\"status\":\"1\"}");
        Activity approved = StartSupport.show(open);
        TextView approver = approved.findViewById(R.id.btv_name2);
        // The approver's name arrives with the server's answer, so the test polls for it.
        waitFor(() -> "审批人：郑一".equals(approver.getText().toString()));
        assertEquals("申请人：吴二", ((TextView) approved.findViewById(R.id.btv_name1)).getText().toString());
        RecyclerView kept = approved.findViewById(R.id.brv_list);
        Rows.layout(kept);
        assertEquals("粉笔", ((TextView) kept.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
    }

    /** The account the staff form made for the member of that name. */
    static String userOf(server.SchoolServer server, String name) {
        // Finds the first org-member record whose name matches and returns its userId as a string.
        // If no member matches, `get()` throws NoSuchElementException.
        return String.valueOf(server.records("/api/app/orgMember").stream().filter(member -> name.equals(member.get("name")))
                .findFirst().get().get("userId"));
    }

    /** 领用申请: the one stocked goods picked on 选择物品, the number applied for, 保存. */
    public static void applyFor(String number) throws Exception {
        // Applies without checking the category shown on the selection screen.
        applyFor(number, null);
    }

    /** As above, 选择物品 showing the goods' category (its parent's name, "/", its own; null: not checked). */
    public static void applyFor(String number, String category) throws Exception {
        Activity apply = Robolectric.buildActivity(ActivityApplyUse.class).setup().get();
        apply.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(apply).getNextStartedActivity();
        Activity select = StartSupport.show(pick);
        RecyclerView stock = select.findViewById(R.id.brv_list);
        // Waits up to 5000 ms for exactly one stocked item. The assertion fails with "选择物品" when
        // the list holds none or more than one.
        assertTrue("选择物品", StartSupport.waitFor(() -> stock.getAdapter().getItemCount() == 1, 5000));
        Rows.layout(stock);
        // The category is compared only when one is given; null skips the check.
        if (category != null) {
            assertEquals(category, ((TextView) stock.getChildAt(0).findViewById(R.id.btv_category)).getText().toString());
        }
        // Clicking the row selects it, and the header's right button confirms the choice. The
        // picker's result Intent is then handed back to the apply form.
        stock.getChildAt(0).performClick();
        select.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        RecyclerView goods = apply.findViewById(R.id.activity_applyuse_rv);
        Rows.layout(goods);
        ((EditText) goods.getChildAt(0).findViewById(R.id.bet_applyNum)).setText(number);
        // Resets and allows toasts before saving so that the wait below sees only this save's
        // toast.
        ShadowToast.reset();
        RowTaps.allowToast();
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Polls the latest toast for up to 5000 ms. Any other text, or none, fails with "保存成功".
        assertTrue("保存成功", StartSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Clears the save toast afterwards so that a caller waiting for its own next toast does
        // not match this one.
        ShadowToast.reset();
        RowTaps.allowToast();
    }
}
