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
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "8", "name", "李四"));
        signIn("7");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunCreateActivity.class));
        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("篮球队");
        form.findViewById(R.id.activity_team_create_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhigong).performClick();
        // The people picker hands back the member picked, with the userId of its user.
        DataTransfer.setData(Map.of("list", List.of(Map.of("userId", "8", "memberId", "m8", "name", "李四"))));
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        Activity home = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunActivity.class));
        waitFor(() -> "篮球队".equals(((TextView) home.findViewById(R.id.btv_header_title2)).getText().toString()));

        // Its creator's row opens 团队信息 (its QR code and settings).
        Activity own = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunMyTeamActivity.class));
        settle();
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
        shadowOf(send).receiveResult(nextStarted(send), Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"userId\":\"8\",\"name\":\"李四\"}]"));
        send.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(send::isFinishing);

        signIn("8");
        Activity inbox = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentWorkArrangeActivity.class).putExtra("teamId", teamId));
        androidx.recyclerview.widget.RecyclerView received = ((androidx.fragment.app.FragmentActivity) inbox).getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> {
            RowTaps.layout(received);
            return RowTaps.hasText(received, "训练通知");
        });
        Activity teams = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunMyTeamActivity.class));
        settle();
        RowTaps.layout(teams.findViewById(R.id.activity_my_team_rv));
        assertTrue(RowTaps.hasText(teams.findViewById(R.id.activity_my_team_rv), "篮球队(1)"));

        Intent members = new Intent(RuntimeEnvironment.getApplication(), StudentYunMemberActivity.class)
                .putExtra("teamId", (String) server.records("/api/app/cloudClass/team").get(0).get("id"));
        Activity crew = StartSupport.show(members);
        settle();
        RowTaps.layout(crew.findViewById(R.id.activity_oa_member_rv));
        assertTrue(RowTaps.hasText(crew.findViewById(R.id.activity_oa_member_rv), "李四"));

        signIn("9");
        Activity find = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunTeamFindActivity.class));
        settle();
        RowTaps.layout(find.findViewById(R.id.activity_apply_rv));
        assertTrue(RowTaps.hasText(find.findViewById(R.id.activity_apply_rv), "篮球队"));
    }

    @Test
    public void aMembersLeaveOpensWithItsApplicantAndIsApproved() throws Exception {
        // The leave types, as the program's start seeds them; a unit's manager (7) with the staff 李四 (unit and staff forms).
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("7");
        AssetFlowJobsTest.viewerInTheUnit(server);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000008");
        Map<String, Object> member = server.records("/api/app/orgMember").stream().filter(one -> "李四".equals(one.get("name"))).findFirst().get();
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentYunCreateActivity.class));
        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("篮球队");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        Intent team = new Intent(RuntimeEnvironment.getApplication(), StudentYunWorkApplicationApprovalListActivity.class)
                .putExtra("teamId", (String) server.records("/api/app/cloudClass/team").get(0).get("id"));

        // 李四 applies for a leave of the first type, 08:00 to 17:30 today.
        signIn((String) member.get("userId"));
        Activity apply = StartSupport.show(new Intent(team).setClass(RuntimeEnvironment.getApplication(), StudentYunAddWorkApplicationActivity.class));
        ((EditText) apply.findViewById(R.id.bet_reason)).setText("发烧就医");
        apply.findViewById(R.id.btv_endDateStr1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        WorkApplicationApprovalJobsTest.pickTime(apply, R.id.btv_startDateStr, 8, 0);
        WorkApplicationApprovalJobsTest.pickTime(apply, R.id.btv_endDateStr, 17, 30);
        waitFor(() -> "9.5".equals(((TextView) apply.findViewById(R.id.btv_duration)).getText().toString()));
        apply.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(apply::isFinishing);

        // The team's creator opens it in 申请审批 and approves it, which the list then shows.
        signIn("7");
        Activity list = StartSupport.show(team);
        settle();
        RowTaps.tapRow(list.findViewById(R.id.activity_apply_rv), "李四");
        Activity detail = StartSupport.show(nextStarted(list));
        assertEquals("李四的请假申请", ((TextView) detail.findViewById(R.id.ui_header_titleBar_midtv)).getText().toString());
        waitFor(() -> "9.5".equals(((TextView) detail.findViewById(R.id.btv_duration)).getText().toString()));
        detail.findViewById(R.id.btv_tongyi).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btv_queding).performClick();
        waitFor(() -> "更新审批".equals(((TextView) detail.findViewById(R.id.btv_tongyi)).getText().toString()));
        androidx.recyclerview.widget.RecyclerView rows = StartSupport.show(team).findViewById(R.id.activity_apply_rv);
        waitFor(() -> {
            RowTaps.layout(rows);
            return RowTaps.hasText(rows, "通过") && RowTaps.hasText(rows, "请假");
        });
    }
}
