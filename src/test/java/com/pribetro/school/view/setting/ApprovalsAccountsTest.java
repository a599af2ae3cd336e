/*
 * Two tests on the unit tab of the settings, each seeding records straight into the test server.
 * rejectVerification seeds one pending applicant and opens it from the approval list. It rejects
 * the applicant from the detail screen's header, then checks the toast, that the screen closed,
 * and the status last posted. studentAccountsPerStage seeds two enabled stages and two students,
 * then uses the grade screen's dialog to add one grade with a class and saves it. It opens student
 * account management from the chooser and checks each stage's row: the first counts both students,
 * the second counts none.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.pribetro.school.view.basic_data.ActivityGradeClass;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;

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
        // Seeds exactly one record at this path, so the list is expected to hold a single row.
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

        // Clears any earlier toast so that the next check can only match the toast shown by the
        // reject.
        clearToast();
        detail.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("驳回成功");
        assertTrue(detail.isFinishing());
        // lastRecord reads the latest body posted to the path: the status goes from the seeded "1"
        // to "2".
        assertEquals("2", lastRecord("/api/social/user").get("status"));

    }

    @Test
    public void studentAccountsPerStage() throws Exception {
        // The platform's stage of the unit, enabled (学段学制设置 switches it; no form here adds a stage).
        Map<String, Object> stage = new HashMap<>();
        stage.put("collegeId", "c1");
        stage.put("stage", "初中");
        stage.put("isEnable", 1);
        server.put("/api/app/info/college/stageSystem", stage);
        // ... and another, where no grade is made: listed with nothing counted.
        Map<String, Object> other = new HashMap<>(stage);
        other.put("stage", "高中");
        server.put("/api/app/info/college/stageSystem", other);
        // Two students of c1 in grade 25级, class 1班; the 初中 row later expects a total of 2 from
        // them.
        StudentRecordsJobsTest.addStudent("张小明", "0", "25级", "c1", "1班");
        StudentRecordsJobsTest.addStudent("李小红", "1", "25级", "c1", "1班");
        // 年级班级 opens on the stage's tab; a grade added there, with a class, is the stage's.
        ActivityGradeClass grades = openFromSettings(R.id.fragment_setting_danwei_njbj, ActivityGradeClass.class);
        RecyclerView tabs = grades.findViewById(R.id.brv_stage);
        // The adapter can still be null before the stages load, so it is checked before the count;
        // two tabs means both seeded stages arrived.
        waitUntil("the stage tabs", () -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        grades.findViewById(R.id.btv_addMenu).performClick();
        // Lets the dialog be shown before getLatestDialog reads it.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("1");
        ((EditText) dialog.findViewById(R.id.et_text)).setText("25");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView gradeList = grades.findViewById(R.id.bsrv_post);
        waitUntil("the grade is listed", () -> gradeList.getAdapter().getItemCount() == 1);
        // Adds a class under the new grade; without it the grade would have no class when saved.
        grades.findViewById(R.id.btv_addSub).performClick();
        // Cleared here so the 保存成功 check matches the save and not an earlier toast.
        clearToast();
        grades.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        ActivityKtzhChoose choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_xs).performClick();
        Intent toAccounts = shadowOf(choose).getNextStartedActivity();
        assertEquals(ActivityAccountManage.class.getName(), toAccounts.getComponent().getClassName());
        ActivityAccountManage accounts = open(ActivityAccountManage.class, toAccounts);
        RecyclerView list = accounts.findViewById(R.id.brv_list);
        // One row is expected for each enabled stage, in the order they were seeded.
        waitUntil("the stages are counted", () -> list.getAdapter().getItemCount() == 2);
        // The header cells are separate views from the rows, so their labels are checked on the
        // activity itself.
        assertEquals("学段名称", ((TextView) accounts.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("年级数", ((TextView) accounts.findViewById(R.id.tv_facultyCount)).getText().toString());
        android.view.View row = rows(list).get(0);
        assertEquals("初中", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 初中 shows 0 in the male count but 2 in the total, so the total is not the male count
        // alone.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_maleCount)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_totalCount)).getText().toString());
        android.view.View none = rows(list).get(1);
        assertEquals("高中", ((TextView) none.findViewById(R.id.tv_name)).getText().toString());
        // 高中 has no grade, so its row is listed with a total of 0 and is not dropped.
        assertEquals("0", ((TextView) none.findViewById(R.id.tv_totalCount)).getText().toString());
    }
}
