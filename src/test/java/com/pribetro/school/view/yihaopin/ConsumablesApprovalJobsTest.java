/*
 * Runs one approval from end to end against the test server. An administrator sets up a unit, two
 * staff and one good stocked in store b1, and one member applies for 3. A second member then signs
 * in, approves 2 through the manager screen's 领用审批 tile and gives them through its 物品发放 tile. Each
 * screen is reached by tapping a tile or row and then showing the activity that tap started. Each
 * list is awaited before its rows are read, because it fills only after its request is answered.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 低值品 → 领用审批: another member's application reaches the store's approver, who approves it, and 物品发放 gives it, with its counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesApprovalJobsTest extends ScreenTestBase {

    @Test
    public void anotherMembersApplicationIsApprovedAndGiven() throws Exception {
        // 教务处's 钱老师 and 孙主任 (the unit and staff forms), and 12 boxes of 物品设置's 粉笔 入库 stocked in the store.
        signIn("1");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("钱老师", "教务处", "13900000081");
        ConsumablesStoreJobsTest.staff("孙主任", "教务处", "13900000082");
        // Stock is filed under whichever store baseId names, so b1 is set before the goods are
        // added and stocked.
        SPUtil.getInstance().setValue("baseId", "b1");
        ConsumablesStockJobsTest.goods("粉笔");
        ConsumablesStockJobsTest.stockIn("粉笔", null, null, "12");
        // Each member signs in by the user id the server holds for that staff name, looked up with
        // userOf.
        signIn(ConsumablesApplyJobsTest.userOf(server, "钱老师"));
        ConsumablesApplyJobsTest.applyFor("3");

        // The store's approver: 领用审批 lists 钱老师's application, one kind, 3 applied for; 同意 with 2.
        signIn(ConsumablesApplyJobsTest.userOf(server, "孙主任"));
        Activity home = Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "领用审批");
        Activity approvals = StartSupport.show(nextStarted(home));
        RecyclerView applied = approvals.findViewById(R.id.activity_shenpi_rv);
        // The count is awaited because the list fills only after the server answers. Rows.layout
        // then lays the rows out so getChildAt(0) returns the first row's view.
        waitFor(() -> applied.getAdapter().getItemCount() == 1);
        Rows.layout(applied);
        // The application's single row shows 1 kind of goods and the 3 applied for above.
        assertEquals("1", ((TextView) applied.getChildAt(0).findViewById(R.id.btv_kindCount)).getText().toString());
        assertEquals("3", ((TextView) applied.getChildAt(0).findViewById(R.id.btv_applyNum)).getText().toString());
        RowTaps.tapRow(applied, "钱老师");
        Activity detail = StartSupport.show(nextStarted(approvals));
        RecyclerView goods = detail.findViewById(R.id.brv_list);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        Rows.layout(goods);
        ((EditText) goods.getChildAt(0).findViewById(R.id.bet_approveNum)).setText("2");
        // Toasts recorded so far are cleared, so waitForToast below reads the toast that this 同意
        // raises.
        ShadowToast.reset();
        RowTaps.allowToast();
        // 同意 asks for confirmation in an AlertDialog, and the dialog's positive button sends the
        // approval.
        detail.findViewById(R.id.activity_shenpi_detail_tongyi).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("审批成功", waitForToast());

        // 物品发放 lists it, one kind, 2 approved, and gives the 2 from the batch.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "物品发放");
        // The manager screen built above is reused, so its 物品发放 tile is tapped without reopening
        // it.
        Activity issues = StartSupport.show(nextStarted(home));
        RecyclerView approved = issues.findViewById(R.id.activity_fafang_rv);
        waitFor(() -> approved.getAdapter().getItemCount() == 1);
        Rows.layout(approved);
        assertEquals("1", ((TextView) approved.getChildAt(0).findViewById(R.id.btv_kindCount)).getText().toString());
        // The approved count, 2, is shown in place of the 3 applied for.
        assertEquals("2", ((TextView) approved.getChildAt(0).findViewById(R.id.btv_approveNum)).getText().toString());
        // The row is found by the approver's name. A null stock skips the check of what the batch
        // holds, and 2 are given.
        ConsumablesGiveJobsTest.give(issues, "孙主任", null, "2");
        // The server's record of the application reads status 2 once given. In the issuing test it
        // stays at 1 while approved but not given.
        assertEquals("2", String.valueOf(server.records("/api/app/lowValue/apply").get(0).get("status")));
    }
}
