/*
 * Tests the OA application flow against the scripted server across the add-application form, the
 * approvals list opened by role and tab, the user's own applications, and an application's detail
 * with its approval panel. The signed-in applicant creates each application through the real form.
 * The test then signs in as another user and follows a list row to the detail, built from the
 * captured intent. Results are read from the screens: status texts, the duration and the approval
 * comments list. pickTime and wheels drive the form's time pickers by finding their wheels in the
 * newest dialog.
 */
package com.pribetro.school.view.oa.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * OA → 审批 (ActivityWorkApplicationApprovalList): a colleague's application opens filled (its 申请时间,
 * 待审批) and is approved, and the list shows it approved; the 审批 panel offers 终审 (isEndAprove) only to
 * userRole 1, not to a team leader (userRole 0); its applicant revokes it (撤销) from 我的, which then lists it 已撤销,
 * and 审批 no longer offers it;
 * a leave application (a 事假 with its 时长) is approved with 终审 and reads 通过, named by its applicant, with the
 * approver's 审批说明.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkApplicationApprovalJobsTest extends ScreenTestBase {

    @Test
    public void aColleaguesApplicationOpensFilledIsApprovedAndListsApproved() throws Exception {
        // u2 applies first; the approver u1 then signs in to see the application.
        applyAs("u2");

        signIn("u1");
        Activity list = openApprovals("0", R.id.rb_2);
        RowTaps.tapRow(list.findViewById(R.id.activity_apply_rv), "补签到");
        Activity detail = Robolectric.buildActivity(ActivityWorkApplicationApproval.class, nextStarted(list)).setup().get();
        TextView reason = detail.findViewById(R.id.bat_reason);
        // Waiting for the reason ensures the detail has loaded before its status and time are
        // read.
        waitFor(() -> "上午外出开会未签到".equals(reason.getText().toString()));
        assertEquals("待审批", ((TextView) detail.findViewById(R.id.btv_status)).getText().toString());
        // The apply time must start with a four-digit year and a two-digit month and day, followed
        // by a space and more text.
        assertTrue(((TextView) detail.findViewById(R.id.btv_applyTime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .+"));
        detail.findViewById(R.id.btv_tongyi).performClick();
        // Clicking 同意 opens the approval panel as a popup; the comment is typed there before
        // confirming.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) panel.findViewById(R.id.bet_comment)).setText("同意");
        panel.findViewById(R.id.btv_queding).performClick();
        settle();

        // A freshly opened list reads the application again, so its 通过 reflects what was stored,
        // not the closed detail's state.
        RecyclerView reopened = openApprovals("0", R.id.rb_2).findViewById(R.id.activity_apply_rv);
        waitFor(() -> reopened.getAdapter().getItemCount() == 1);
        RowTaps.layout(reopened);
        assertEquals("通过", ((TextView) reopened.getChildAt(0).findViewById(R.id.btv_approveStatus)).getText().toString());
    }

    @Test
    public void aRevokedApplicationListsRevoked() throws Exception {
        // applyAs leaves u2 signed in, so 我的 lists u2's own application, whose header button reads
        // 撤销.
        applyAs("u2");
        Activity mine = openOwnApplications();
        RowTaps.tapRow(mine.findViewById(R.id.activity_apply_rv), "补签到");
        Activity detail = Robolectric.buildActivity(ActivityWorkApplicationApproval.class, nextStarted(mine)).setup().get();
        assertEquals("撤销", ((TextView) detail.findViewById(R.id.ui_header_titleBar_righttv)).getText().toString());
        detail.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(detail::isFinishing);

        RecyclerView reopened = openOwnApplications().findViewById(R.id.activity_apply_rv);
        waitFor(() -> reopened.getAdapter().getItemCount() == 1);
        RowTaps.layout(reopened);
        assertEquals("已撤销", ((TextView) reopened.getChildAt(0).findViewById(R.id.btv_status)).getText().toString());
        // Back as approver u1, the revoked application is gone from the same tab that listed it in
        // the first test.
        signIn("u1");
        assertEquals(0, ((RecyclerView) openApprovals("0", R.id.rb_2).findViewById(R.id.activity_apply_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aLeaveApplicationApprovedFinallyReadsPassedNamedByItsApplicantWithItsDuration() throws Exception {
        // The leave types, as the program's start seeds them.
        server.load(new File("stubs/server/seed.json"));
        server.put("/api/app/orgMember", map("userId", "u2", "name", "张老师"));
        server.put("/api/app/orgMember", map("userId", "u1", "name", "王主任"));
        signIn("u2");
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ActivityAddWorkApplication.class).putExtra("teamId", "t1");
        Activity add = Robolectric.buildActivity(ActivityAddWorkApplication.class, form).setup().get();
        add.findViewById(R.id.rb_1).performClick();
        // The newest dialog is noted before the click, so the wait below stops only at the dialog
        // this click opens.
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btv_endDateStr1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // Confirming the leave type picker without turning it keeps the type it shows, which must
        // read 事假.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("事假", ((TextView) add.findViewById(R.id.btv_endDateStr1)).getText().toString());
        ((EditText) add.findViewById(R.id.bet_reason)).setText("家中有事");
        pickTime(add, R.id.btv_startDateStr, 8, 0);
        pickTime(add, R.id.btv_endDateStr, 17, 30);
        TextView duration = add.findViewById(R.id.btv_duration);
        // From 08:00 to 17:30 of the same day is 9.5 hours, the duration the form must work out.
        waitFor(() -> "9.5".equals(duration.getText().toString()));
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);

        signIn("u1");
        // Role 1 is the role that gets the 终审 box, used here with tab rb_1; the row is found by
        // the applicant's name.
        Activity list = openApprovals("1", R.id.rb_1);
        RowTaps.tapRow(list.findViewById(R.id.activity_apply_rv), "张老师");
        Activity detail = Robolectric.buildActivity(ActivityWorkApplicationApproval.class, nextStarted(list)).setup().get();
        assertEquals("张老师的请假申请", ((TextView) detail.findViewById(R.id.ui_header_titleBar_midtv)).getText().toString());
        TextView status = detail.findViewById(R.id.btv_status);
        waitFor(() -> "待审批".equals(status.getText().toString()));
        detail.findViewById(R.id.btv_tongyi).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Ticks the 终审 box, so this approval is the final one and the status becomes 通过.
        panel.findViewById(R.id.cb_sfzs).performClick();
        ((EditText) panel.findViewById(R.id.bet_comment)).setText("准假");
        panel.findViewById(R.id.btv_queding).performClick();
        waitFor(() -> "通过".equals(status.getText().toString()));
        assertEquals("9.5", ((TextView) detail.findViewById(R.id.btv_duration)).getText().toString());
        RecyclerView explained = detail.findViewById(R.id.brv_assesses);
        RowTaps.layout(explained);
        // The first row of the comments list holds the approver's name and comment.
        assertEquals("王主任", ((TextView) explained.getChildAt(0).findViewById(R.id.btv_name)).getText().toString());
        assertEquals("准假", ((TextView) explained.getChildAt(0).findViewById(R.id.btv_content)).getText().toString());
    }

    @Test
    public void finalApprovalIsOfferedToUserRole1Alone() throws Exception {
        signIn("u1");
        // Role 0 gets the panel without the box; role 1 gets it shown.
        assertEquals(View.GONE, finalApproval("0").getVisibility());
        assertEquals(View.VISIBLE, finalApproval("1").getVisibility());
    }

    /** The user's 补签到 application for team t1, sent through its form. */
    private void applyAs(String userId) throws Exception {
        signIn(userId);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ActivityAddWorkApplication.class).putExtra("teamId", "t1");
        Activity add = Robolectric.buildActivity(ActivityAddWorkApplication.class, form).setup().get();
        // rb_2 selects the type whose row the later tests find by the text 补签到.
        add.findViewById(R.id.rb_2).performClick();
        ((EditText) add.findViewById(R.id.bet_reason)).setText("上午外出开会未签到");
        // No hour or minute is given, so both times keep what the picker shows.
        pickTime(add, R.id.btv_startDateStr);
        pickTime(add, R.id.btv_endDateStr);
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);
    }

    /** 审批's 我的 (the user's own applications) for team t1. */
    private Activity openOwnApplications() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWorkApplication.class).putExtra("teamId", "t1");
        Activity mine = Robolectric.buildActivity(ActivityWorkApplication.class, intent).setup().get();
        settle();
        return mine;
    }

    /** 审批 as the OA home opens it for team t1 to a member of the role, on the tab. */
    private Activity openApprovals(String userRole, int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWorkApplicationApprovalList.class)
                .putExtra("teamId", "t1").putExtra("userRole", userRole);
        Activity list = Robolectric.buildActivity(ActivityWorkApplicationApprovalList.class, intent).setup().get();
        // Settles after opening and again after the tab click, so each step's loading is done
        // before the next.
        settle();
        list.findViewById(tab).performClick();
        settle();
        return list;
    }

    /** The 终审 box of the 审批 panel an application's screen shows to a member of the role. */
    private View finalApproval(String userRole) throws Exception {
        // No application is seeded in this test; applyId 9 only needs to open the screen and its
        // panel, not show any content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWorkApplicationApproval.class)
                .putExtra("type", "0").putExtra("teamId", "t1").putExtra("applyId", "9").putExtra("userRole", userRole);
        Activity detail = Robolectric.buildActivity(ActivityWorkApplicationApproval.class, intent).setup().get();
        settle();
        detail.findViewById(R.id.btv_tongyi).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cb_sfzs);
    }

    /** Opens the time picker of a field and confirms the shown time (today's, at the hour and minute given). */
    public static void pickTime(Activity activity, int field, int... hourAndMinute) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(field).performClick();
        // Waits up to 5000 for a new, non-null dialog, so an older picker left open is not taken.
        assertTrue(StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before, 5000));
        List<WheelView> wheels = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < hourAndMinute.length; i++) {
            // Wheels come in the order year, month, day, hour, minute, second, so index 3 + i sets
            // the hour, then the minute. For example, pickTime(add, id, 17, 30) puts wheel 3 at
            // item 17 and wheel 4 at item 30.
            wheels.get(3 + i).setCurrentItem(hourAndMinute[i]);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // The field must hold text after confirming, so a picker that wrote nothing fails here.
        assertTrue(((TextView) activity.findViewById(field)).getText().length() > 0);
    }

    /** The wheels under the view (a time picker's: year, month, day, hour, minute, second). */
    private static List<WheelView> wheels(View view, List<WheelView> found) {
        // A wheel is added without searching inside it; other groups are searched depth first in
        // child order, which gives the order that pickTime indexes by.
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
