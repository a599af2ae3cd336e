/*
 * Drives the 学生云班团 screens against the shared stub server, switching the signed-in user with logIn
 * or signIn to act as creator, member, administrator or outsider. Teams are made through
 * StudentYunCreateActivity, with the people picker's choice placed in DataTransfer before the
 * picker's result is delivered by hand. Messages and leave applications are sent through their
 * forms. The tests then check the stored server records and the lists other users see. Pickers and
 * dialogs are driven by the intent each screen last started or the latest dialog or popup, so each
 * step depends on the one before it. The member helper looks up a person created through the staff
 * form by name.
 */
package com.pribetro.school.view.xueshengyunbantuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.lx.WorkApplicationApprovalJobsTest;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunAddWorkApplicationActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalListActivity;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;
import com.pribetro.school.view.zichan.AssetFlowJobsTest;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunCreateActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunMemberActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunMyTeamActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunTeamFindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** 学生云班团: a team its creator made with a member is the creator's current team, whose row opens 团队信息, and the member's joined
 * one, listing the member, and found by others; a message its creator sends the member is in the member's 我的收件. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentTeamJobsTest extends ScreenTestBase {

    @Test
    public void aCreatedTeamIsTheCreatorsAndListedForItsMember() throws Exception {
        // The org member that the picker below hands back, with userId 8 matching the user the
        // member later signs in as.
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "8", "name", "李四"));
        // seed.json's operator of 示例学校 opens 张老师's account (unit and staff forms); 张老师 signs in with it.
        server.load(new java.io.File("stubs/server/seed.json"));
        // Signs in as the seeded operator who opens the unit and staff record for 张老师.
        logIn("13700000000", "123456");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("张老师", "教务处", "13900000007");
        // Signs in with the phone number of the staff record just made.
        logIn("13900000007", "000007");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunCreateActivity.class));
        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("篮球队");
        form.findViewById(R.id.activity_team_create_add).performClick();
        // Choosing tv_zhigong in the add dialog starts the people picker, which nextStarted(form)
        // returns below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhigong).performClick();
        // The people picker hands back the member picked, with the userId of its user.
        DataTransfer.setData(Map.of("list", List.of(Map.of("userId", "8", "memberId", "m8", "name", "李四"))));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        Activity home = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunActivity.class));
        // The home header shows the creator's current team, which is the one just made.
        waitFor(() -> "篮球队".equals(((TextView) home.findViewById(R.id.btv_header_title2)).getText().toString()));

        // Its creator's row, naming his school, opens 团队信息 (its QR code and settings).
        Activity own = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunMyTeamActivity.class));
        settle();
        RowTaps.layout(own.findViewById(R.id.activity_my_team_rv));
        assertTrue(RowTaps.hasText(own.findViewById(R.id.activity_my_team_rv), "示例学校"));
        // The number in brackets matches the members picked: one here, two in the leave test. The
        // creator is not counted, though he appears in the member list.
        RowTaps.tapRow(own.findViewById(R.id.activity_my_team_rv), "篮球队(1)");
        assertEquals(com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunTeamInfoActivity.class.getName(),
                nextStarted(own).getComponent().getClassName());
        // 沟通交流 → 发布 to the member picked, read in the member's 我的收件.
        String teamId = (String) server.records("/api/app/cloudClass/team").get(0).get("id");
        Activity send = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.xueshengyunbantuan.view.activity.AddWorkArrangeActivity.class).putExtra("teamId", teamId));
        ((EditText) send.findViewById(R.id.activity_title)).setText("训练通知");
        ((EditText) send.findViewById(R.id.fragment_yhs_content)).setText("周六上午训练");
        send.findViewById(R.id.activity_users).performClick();
        // The user picker's result carries the chosen users as a JSON array in the "data" extra.
        shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"userId\":\"8\",\"name\":\"李四\"}]"));
        send.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(send::isFinishing);

        // The rest of this test is seen as user 8, the member.
        signIn("8");
        Activity inbox = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentWorkArrangeActivity.class).putExtra("teamId", teamId));
        // The inbox list lives in the activity's first fragment, so it is reached through the
        // fragment manager instead of findViewById on the activity.
        androidx.recyclerview.widget.RecyclerView received = ((androidx.fragment.app.FragmentActivity) inbox).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.fragment_oa_flow_rv);
        // Rows are laid out again on every poll, because a RecyclerView only has child views once
        // it has been laid out after the data arrives.
        waitFor(() -> {
            RowTaps.layout(received);
            return RowTaps.hasText(received, "训练通知");
        });
        Activity teams = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunMyTeamActivity.class));
        settle();
        RowTaps.layout(teams.findViewById(R.id.activity_my_team_rv));
        // The member also sees the team under his own teams, with the same member count.
        assertTrue(RowTaps.hasText(teams.findViewById(R.id.activity_my_team_rv), "篮球队(1)"));

        Intent members = new Intent(RuntimeEnvironment.getApplication(), StudentYunMemberActivity.class)
                .putExtra("teamId", (String) server.records("/api/app/cloudClass/team").get(0).get("id"));
        Activity crew = StartSupport.show(members);
        settle();
        RowTaps.layout(crew.findViewById(R.id.activity_oa_member_rv));
        assertTrue(RowTaps.hasText(crew.findViewById(R.id.activity_oa_member_rv), "李四"));

        // User 9 is not in the team, yet the find screen lists it.
        signIn("9");
        Activity find = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunTeamFindActivity.class));
        settle();
        RowTaps.layout(find.findViewById(R.id.activity_apply_rv));
        assertTrue(RowTaps.hasText(find.findViewById(R.id.activity_apply_rv), "篮球队"));
    }

    @Test
    public void twoMessagesDeletedQuicklyFromTheInboxAreBothGone() throws Exception {
        // 7 sends 8 two messages through 沟通交流's 发布.
        signIn("7");
        // The team id "t1" is only passed along as an extra; no team record is made first.
        for (String title : new String[]{"训练通知", "比赛通知"}) {
            Activity send = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                    com.pribetro.school.view.xueshengyunbantuan.view.activity.AddWorkArrangeActivity.class).putExtra("teamId", "t1"));
            ((EditText) send.findViewById(R.id.activity_title)).setText(title);
            ((EditText) send.findViewById(R.id.fragment_yhs_content)).setText("周六上午");
            send.findViewById(R.id.activity_users).performClick();
            shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK,
                    new Intent().putExtra("data", "[{\"userId\":\"8\",\"name\":\"李四\"}]"));
            send.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            waitFor(send::isFinishing);
        }
        // 8 taps 删除 on both rows before either reply arrives.
        signIn("8");
        Activity inbox = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentWorkArrangeActivity.class).putExtra("teamId", "t1"));
        androidx.recyclerview.widget.RecyclerView received = ((androidx.fragment.app.FragmentActivity) inbox).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> {
            RowTaps.layout(received);
            return RowTaps.hasText(received, "训练通知") && RowTaps.hasText(received, "比赛通知");
        });
        // The clickable view is the parent of the 删除 label, so the label's parent is clicked.
        android.view.View first = (android.view.View) RowTaps.findText(received.getChildAt(0), "删除").getParent();
        android.view.View second = (android.view.View) RowTaps.findText(received.getChildAt(1), "删除").getParent();
        first.performClick();
        // Both deletions are started before any settle, so the second tap happens while the first
        // request is still pending.
        second.performClick();
        // The wait ends only when both stored messages are gone. settle then lets the list refresh
        // so its row count can be checked.
        waitFor(() -> server.records("/api/app/cloudClass/communication").isEmpty());
        settle();
        assertEquals(0, received.getAdapter().getItemCount());
    }

    /** 沟通交流's 发布 with a file picked but no title is refused; with the title typed, the message goes out with the file once. */
    @Test
    public void aFilePickedBeforeARefusedPublishGoesOutOnceWithTheMessage() throws Exception {
        signIn("7");
        // An empty file in external Documents is enough for the file picker to list it by name.
        java.io.File doc = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Documents/route.pdf");
        doc.getParentFile().mkdirs();
        new java.io.FileOutputStream(doc).close();
        Activity send = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.xueshengyunbantuan.view.activity.AddWorkArrangeActivity.class).putExtra("teamId", "t1"));
        // The media bar's entry tagged with the document icon starts the file picker for a result.
        send.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(R.mipmap.office_document).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        // The picker is built from the exact intent the form started, so the form accepts its
        // result as the answer to that request.
        Activity picker = org.robolectric.Robolectric.buildActivity(com.pribetro.school.view.oa.filepicker.FilePickerActivity.class, pick.intent).setup().get();
        RowTaps.tapRow(picker.findViewById(R.id.rv_files), "route.pdf");
        // btv_menu confirms the ticked file, and the picker's result intent is then passed back to
        // the form.
        picker.findViewById(R.id.btv_menu).performClick();
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        androidx.recyclerview.widget.RecyclerView listed = send.findViewById(R.id.rl_file);
        // One listed file shows the pick was taken in before the refused publish.
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        ((EditText) send.findViewById(R.id.fragment_yhs_content)).setText("路线见附件");
        send.findViewById(R.id.activity_users).performClick();
        shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"userId\":\"8\",\"name\":\"李四\"}]"));
        EditText title = send.findViewById(R.id.activity_title);
        // Earlier toasts are cleared, so the toast read next can only come from this publish.
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        send.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // With no title, the publish is refused with a toast equal to the title field's hint.
        assertEquals(title.getHint().toString(), waitForToast());
        title.setText("远足路线");
        send.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(send::isFinishing);
        // Concatenating with "" turns a missing annex into the text "null", so the count below is
        // 0 rather than an exception.
        String annex = "" + server.records("/api/app/cloudClass/communication").get(0).get("annex");
        // Splitting with limit -1 keeps trailing empty parts, so the count is occurrences plus
        // one. For example, "a/route.pdf" splits into "a/" and "", giving exactly 1 occurrence.
        assertEquals(annex, 1, annex.split("route.pdf", -1).length - 1);
    }

    @Test
    public void aMembersLeavesAreDecidedFinallyByTheTeamsAdministrator() throws Exception {
        // The leave types, as the program's start seeds them; a unit's manager (7) with the staff 李四 and 王五 (unit and staff forms).
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("7");
        AssetFlowJobsTest.viewerInTheUnit(server);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000008");
        ConsumablesStoreJobsTest.staff("王五", "教务处", "13900000009");
        // Both people are read from the staff form's records to get their member id and user id
        // for the picker's data.
        Map<String, Object> li = member("李四");
        Map<String, Object> wang = member("王五");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunCreateActivity.class));
        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("篮球队");
        form.findViewById(R.id.activity_team_create_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhigong).performClick();
        DataTransfer.setData(Map.of("list", List.of(Map.of("userId", li.get("userId"), "memberId", li.get("id"), "name", "李四"),
                Map.of("userId", wang.get("userId"), "memberId", wang.get("id"), "name", "王五"))));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        // Its creator: 我的团队 → 篮球队 → 团队信息 → 成员 → 王五's menu → 设为管理员.
        Activity own = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunMyTeamActivity.class));
        settle();
        RowTaps.tapRow(own.findViewById(R.id.activity_my_team_rv), "篮球队(2)");
        Activity info = StartSupport.show(nextStarted(own));
        info.findViewById(R.id.activity_team_info_members).performClick();
        androidx.recyclerview.widget.RecyclerView crew = StartSupport.show(nextStarted(info)).findViewById(R.id.activity_oa_member_rv);
        waitFor(() -> {
            RowTaps.layout(crew);
            return RowTaps.hasText(crew, "王五");
        });
        // Taps the menu button on 王五's row only; the popup it opens is then read as the latest
        // one.
        for (int i = 0; i < crew.getChildCount(); i++) {
            if (RowTaps.hasText(crew.getChildAt(i), "王五")) {
                crew.getChildAt(i).findViewById(R.id.iv_caidan).performClick();
            }
        }
        // tv_item_2 is the menu entry that the admin test reads as 设为管理员 for a member who is not
        // yet an administrator.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_2).performClick();
        settle();

        // 李四 applies for two leaves of the first type, 08:00 to 17:30 today.
        Intent team = new Intent(RuntimeEnvironment.getApplication(), StudentYunWorkApplicationApprovalListActivity.class)
                .putExtra("teamId", (String) server.records("/api/app/cloudClass/team").get(0).get("id"));
        // 李四 applies for leave, with the team id carried over in the intent built above.
        signIn((String) li.get("userId"));
        for (String reason : new String[]{"发烧就医", "家中有事"}) {
            Activity apply = StartSupport.show(new Intent(team).setClass(RuntimeEnvironment.getApplication(), StudentYunAddWorkApplicationActivity.class));
            ((EditText) apply.findViewById(R.id.bet_reason)).setText(reason);
            // The latest dialog is kept so the wait below can tell when a new one has opened.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            apply.findViewById(R.id.btv_endDateStr1).performClick();
            // Waits for a new dialog that has a confirm button, then confirms it unchanged so its
            // first option stays selected.
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
            WorkApplicationApprovalJobsTest.pickTime(apply, R.id.btv_startDateStr, 8, 0);
            WorkApplicationApprovalJobsTest.pickTime(apply, R.id.btv_endDateStr, 17, 30);
            // 08:00 to 17:30 is 9.5 hours, which the form shows as the duration once both times
            // are set.
            waitFor(() -> "9.5".equals(((TextView) apply.findViewById(R.id.btv_duration)).getText().toString()));
            apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            waitFor(apply::isFinishing);
        }

        // The administrator, from 学生云办's 申请审批, approves one and refuses the other, each with 终审 ticked.
        signIn((String) wang.get("userId"));
        Activity home = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunActivity.class));
        waitFor(() -> "篮球队".equals(((TextView) home.findViewById(R.id.btv_header_title2)).getText().toString()));
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "申请审批");
        Intent approvals = nextStarted(home);
        // One pass per decision: btv_queding gives 通过 and btv_quxiao gives 未通过. Each pass reopens
        // the list, so the second pass taps the application still pending.
        for (int decision : new int[]{R.id.btv_queding, R.id.btv_quxiao}) {
            Activity list = StartSupport.show(approvals);
            settle();
            RowTaps.tapRow(list.findViewById(R.id.activity_apply_rv), "待审批");
            Activity detail = StartSupport.show(nextStarted(list));
            assertEquals("李四的请假申请", ((TextView) detail.findViewById(R.id.ui_header_titleBar_midtv)).getText().toString());
            waitFor(() -> "9.5".equals(((TextView) detail.findViewById(R.id.btv_duration)).getText().toString()));
            detail.findViewById(R.id.btv_tongyi).performClick();
            android.view.View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // cb_sfzs is ticked before deciding, so each decision is taken as final.
            panel.findViewById(R.id.cb_sfzs).performClick();
            panel.findViewById(decision).performClick();
            String decided = decision == R.id.btv_queding ? "通过" : "未通过";
            // The detail's status text changes to the decision's label once the server has
            // answered.
            waitFor(() -> decided.equals(((TextView) detail.findViewById(R.id.btv_status)).getText().toString()));
        }

        // 李四's 申请记录 reads both decisions.
        signIn((String) li.get("userId"));
        androidx.recyclerview.widget.RecyclerView mine = StartSupport.show(new Intent(team).setClass(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentyunWorkApplicationActivity.class)).findViewById(R.id.activity_apply_rv);
        waitFor(() -> {
            RowTaps.layout(mine);
            return RowTaps.hasText(mine, "通过") && RowTaps.hasText(mine, "未通过");
        });
    }

    /** A leave applied for with a file picked but no reason is refused; with the reason typed, it goes out with the file once. */
    @Test
    public void aFilePickedBeforeARefusedLeaveApplicationGoesOutOnceWithIt() throws Exception {
        // The leave types, as the program's start seeds them.
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("7");
        // As in the publish test, an empty file in Documents lets the picker list note.pdf.
        java.io.File doc = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Documents/note.pdf");
        doc.getParentFile().mkdirs();
        new java.io.FileOutputStream(doc).close();
        Activity apply = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunAddWorkApplicationActivity.class)
                .putExtra("teamId", "t1"));
        apply.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(R.mipmap.office_document).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        Activity picker = org.robolectric.Robolectric.buildActivity(com.pribetro.school.view.oa.filepicker.FilePickerActivity.class, pick.intent).setup().get();
        RowTaps.tapRow(picker.findViewById(R.id.rv_files), "note.pdf");
        picker.findViewById(R.id.btv_menu).performClick();
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        androidx.recyclerview.widget.RecyclerView listed = apply.findViewById(R.id.rl_file);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.btv_endDateStr1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        WorkApplicationApprovalJobsTest.pickTime(apply, R.id.btv_startDateStr, 8, 0);
        WorkApplicationApprovalJobsTest.pickTime(apply, R.id.btv_endDateStr, 17, 30);
        org.robolectric.shadows.ShadowToast.reset();
        RowTaps.allowToast();
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // With every field set except the reason, the submit is refused with 请输入事由. The pick must
        // still be listed for the second submit to carry it.
        assertEquals("请输入事由", waitForToast());
        ((EditText) apply.findViewById(R.id.bet_reason)).setText("发烧就医");
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(apply::isFinishing);
        // The annex is counted as in the publish test: exactly one occurrence of note.pdf.
        String annex = "" + server.records("/api/app/cloudClass/leaveApply").get(0).get("annex");
        assertEquals(annex, 1, annex.split("note.pdf", -1).length - 1);
    }

    @Test
    public void aTeamsAdministratorIsListedAndReleased() throws Exception {
        // The seeded demo user (no staff record) makes 篮球队 with 王五 (unit and staff forms).
        server.load(new java.io.File("stubs/server/seed.json"));
        // The seeded demo account has no staff record, yet it can create a team and is listed
        // among the members as "demo".
        logIn("13800000000", "123456");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("王五", "教务处", "13900000009");
        Map<String, Object> wang = member("王五");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunCreateActivity.class));
        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("篮球队");
        form.findViewById(R.id.activity_team_create_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhigong).performClick();
        DataTransfer.setData(Map.of("list", List.of(Map.of("userId", wang.get("userId"), "memberId", wang.get("id"), "name", "王五"))));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        // 我的团队 (the row names his school) → 篮球队 → 团队信息 → 成员: the leader's row names him; 王五's menu → 设为管理员
        // lists him under 管理员.
        Activity own = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunMyTeamActivity.class));
        settle();
        RowTaps.layout(own.findViewById(R.id.activity_my_team_rv));
        assertTrue(RowTaps.hasText(own.findViewById(R.id.activity_my_team_rv), "示例学校"));
        RowTaps.tapRow(own.findViewById(R.id.activity_my_team_rv), "篮球队(1)");
        Activity info = StartSupport.show(nextStarted(own));
        info.findViewById(R.id.activity_team_info_members).performClick();
        androidx.recyclerview.widget.RecyclerView crew = StartSupport.show(nextStarted(info)).findViewById(R.id.activity_oa_member_rv);
        waitFor(() -> {
            RowTaps.layout(crew);
            return RowTaps.hasText(crew, "王五") && RowTaps.hasText(crew, "demo");
        });
        // The same menu entry is clicked twice. Its text reads 设为管理员 first, then 解除管理员 once 王五 is
        // an administrator.
        for (String menu : new String[]{"设为管理员", "解除管理员"}) {
            for (int i = 0; i < crew.getChildCount(); i++) {
                if (RowTaps.hasText(crew.getChildAt(i), "王五")) {
                    crew.getChildAt(i).findViewById(R.id.iv_caidan).performClick();
                }
            }
            TextView item = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_2);
            assertEquals(menu, item.getText().toString().trim());
            item.performClick();
            // After each click, 王五's row should show the group 管理员 or, once released, 普通成员.
            String group = menu.equals("设为管理员") ? "管理员" : "普通成员";
            waitFor(() -> {
                RowTaps.layout(crew);
                for (int i = 0; i < crew.getChildCount(); i++) {
                    if (RowTaps.hasText(crew.getChildAt(i), "王五")) {
                        return group.equals(((TextView) crew.getChildAt(i).findViewById(R.id.item_oa_member_group)).getText().toString());
                    }
                }
                // False keeps waiting while 王五's row is not yet laid out.
                return false;
            });
        }
        // After release, no stored team-user record is left marked as admin "1".
        assertTrue(server.records("/api/smartoffice/teamuser").stream().noneMatch(mark -> "1".equals(mark.get("admin"))));
    }

    /** The staff form's member of that name. */
    private Map<String, Object> member(String name) {
        // Returns the first staff record with that name. The Optional's get throws
        // NoSuchElementException when no record has it, which fails the test at once.
        return server.records("/api/app/orgMember").stream().filter(one -> name.equals(one.get("name"))).findFirst().get();
    }
}
