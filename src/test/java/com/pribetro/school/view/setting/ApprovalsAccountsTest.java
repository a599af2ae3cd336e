package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pribetro.school.view.student2.StudentRecordsJobsTest;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Job: approvals and accounts (认证审批) — from the unit tab of the settings, the pending identity
 * verifications are listed; one is opened and rejected. Student accounts (账号管理) are counted per
 * stage: opened, not opened and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsAccountsTest extends SettingTestSupport {

    @Test
    public void rejectVerification() {
        Map<String, Object> applicant = new HashMap<>();
        applicant.put("id", "a9");
        applicant.put("realName", "陈晨");
        applicant.put("unitName", "初一(2)班");
        applicant.put("authTime", "2026-12-10 09:30:00");
        applicant.put("unitType", "2");
        applicant.put("userType", "1");
        // 实名认证 (userAuth) stored it, passed until rejected.
        applicant.put("status", "1");
        server.put("/api/social/user", applicant);

        ActivityRZShenpi screen = openFromSettings(R.id.fragment_setting_danwei_rzshenpi, ActivityRZShenpi.class);
        RecyclerView list = screen.findViewById(R.id.fragment_rzshenpi_rv);
        waitUntil("the applicant is listed", () -> list.getAdapter().getItemCount() == 1);
        TextView name = rows(list).get(0).findViewById(R.id.item_rzshenpi_name);
        assertEquals("陈晨", name.getText().toString());

        ((android.view.View) name.getParent()).performClick();
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityRenZhengDetail.class.getName(), toDetail.getComponent().getClassName());
        assertTrue(toDetail.getBooleanExtra("showOperate", false));
        ActivityRenZhengDetail detail = open(ActivityRenZhengDetail.class, toDetail);
        assertEquals("陈晨", ((TextView) detail.findViewById(R.id.activity_renzheng_byocr_name)).getText().toString());

        clearToast();
        detail.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("驳回成功");
        assertTrue(detail.isFinishing());
        assertEquals("2", lastRecord("/api/social/user").get("status"));

    }

    @Test
    public void studentAccountsPerStage() throws Exception {
        Map<String, Object> levels = new HashMap<>();
        levels.put("current", "1");
        levels.put("next", "3");
        server.document("/api/app/org/student/getStuSystemParamByCurrent", levels);
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        StudentRecordsJobsTest.addStudent("李小红", "1", "2025级", "c1", "一班");
        Map<String, Object> grade = new HashMap<>();
        grade.put("sessionName", "2025级");
        grade.put("stage", "初中");
        grade.put("classList", Arrays.asList(Collections.singletonMap("className", "一班")));
        server.put("/api/app/baseData/gradeClass", grade);

        ActivityKtzhChoose choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_xs).performClick();
        Intent toAccounts = shadowOf(choose).getNextStartedActivity();
        assertEquals(ActivityAccountManage.class.getName(), toAccounts.getComponent().getClassName());
        ActivityAccountManage accounts = open(ActivityAccountManage.class, toAccounts);
        RecyclerView list = accounts.findViewById(R.id.brv_list);
        waitUntil("the stage is counted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("学段名称", ((TextView) accounts.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("年级数", ((TextView) accounts.findViewById(R.id.tv_facultyCount)).getText().toString());
        android.view.View row = rows(list).get(0);
        assertEquals("初中", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_maleCount)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_totalCount)).getText().toString());
    }
}
