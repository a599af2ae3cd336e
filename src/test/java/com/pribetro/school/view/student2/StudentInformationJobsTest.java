/*
 * Runs student information jobs from the student management home screen as unit 9's super manager:
 * division's first step, class change, graduation, a refused conduct review, attendance
 * statistics, granting managers and the health summary. Before each test, openHome stores the
 * sign-in and unit values and builds the home screen, and tap opens a tile and shows the screen it
 * started. The class change and graduation tests first store students on the test server through
 * StudentRecordsJobsTest's forms, so the lists those screens load come from stored records rather
 * than scripted answers.
 */
package com.pribetro.school.view.student2;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.kebiao.pickerview.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Student information (ZYGL002), from 学生管理系统 opened by a school super manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentInformationJobsTest extends ScreenTestBase {
    /**
     * Answers scripted requests; addStudent and the refused review test point AskServer.url_pro at
     * the test server instead.
     */
    private ClosingScriptedServer scripted;
    private ActivityStudentManagementSystem home;

    @Before
    public void openHome() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        home = Robolectric.buildActivity(ActivityStudentManagementSystem.class).setup().get();
    }

    @After
    public void stopScripted() throws Exception {
        // Stopped after each test so the next test's new instance starts without earlier answers.
        scripted.stop();
    }

    @Test
    public void divisionNeedsChosenStudents() throws Exception {
        // Next with no students chosen is refused with 请选择学生.
        Activity division = tap("分班");
        division.findViewById(R.id.tv_open_next).performClick();
        assertEquals("请选择学生", waitForToast());

        division.findViewById(R.id.tv_open_setudent).performClick();
        Intent pick = nextStarted(division);
        // The student picker is started in division mode, with isDivsion 1.
        assertEquals(1, pick.getIntExtra("isDivsion", 0));
        // Set before the result is delivered, since the division screen reads the chosen list when
        // the result arrives.
        DataTransfer.setData(map("list", Arrays.asList(
                map("id", "501", "name", "张小明", "sex", "0", "sessionName", "2025级"),
                map("id", "502", "name", "李小红", "sex", "1", "sessionName", "2025级"))));
        Shadows.shadowOf(division).receiveResult(pick, Activity.RESULT_OK, new Intent());
        division.findViewById(R.id.tv_open_next).performClick();
        Intent next = nextStarted(division);
        assertEquals("com.pribetro.school.view.student2.lx.ActivityDivisionTwo", next.getComponent().getClassName());
        // The next step gets the chosen students' session, 2025级, and both students in
        // DataTransfer under data.
        assertEquals("2025级", next.getStringExtra("sessionName"));
        assertEquals(2, DataTransfer.getList("data").size());
    }

    @Test
    public void changesTheClassOfChosenStudents() throws Exception {
        // One student is stored in 一班 by the full form and one in 2班 by the basic form, so the
        // change screen opens on 2025级一班.
        addStudent();
        addBasicStudent("李小红", "2025级", "2班");
        Activity change = tap("班级更换");
        TextView target = change.findViewById(R.id.btv_changeClass);
        waitFor(() -> "2025级一班".equals(target.getText().toString()));
        settle();
        // The target class picked on the class picker's second wheel: 2班, as the other form stored it.
        target.performClick();
        View picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_2)).setCurrentItem(1);
        picker.findViewById(R.id.btv_queding).performClick();
        assertEquals("2025级2班", target.getText().toString());
        // cb_all ticks every listed student, and btv_menu moves them to the target class.
        change.findViewById(R.id.cb_all).performClick();
        change.findViewById(R.id.btv_menu).performClick();
        assertEquals("更换成功", waitForToast());
        // Reloaded: 一班 is gone, its student in 2班 beside the one there.
        View screen = change.getWindow().getDecorView();
        // Waits for the reload to drop 一班, then checks that both students now show under 2班.
        waitFor(() -> !RowTaps.hasText(screen, "一班"));
        settle();
        RowTaps.layout(screen);
        assertTrue(RowTaps.hasText(screen, "2班") && RowTaps.hasText(screen, "张小明") && RowTaps.hasText(screen, "李小红"));
    }

    @Test
    public void graduatesChosenStudents() throws Exception {
        addStudent();
        // A 2024级 student is stored beside the 2025级 one, so graduating all of 2025级 leaves 2024级
        // to show.
        addBasicStudent("王小刚", "2024级", "1班");
        Activity leave = tap("毕业离校");
        TextView grade = leave.findViewById(R.id.btv_select_grade);
        waitFor(() -> "2025级".equals(grade.getText().toString()));
        settle();
        leave.findViewById(R.id.cb_all).performClick();
        leave.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作成功", waitForToast());
        // Reloaded: the graduated grade's student is no longer listed.
        waitFor(() -> "2024级".equals(grade.getText().toString()));
        settle();
        RowTaps.layout(leave.getWindow().getDecorView());
        assertTrue(!RowTaps.hasText(leave.getWindow().getDecorView(), "张小明") && RowTaps.hasText(leave.getWindow().getDecorView(), "王小刚"));
    }

    @Test
    public void conductReviewWithoutViewOrEditRightsIsRefused() throws Exception {
        // Against the stand-in: a member with no grant, no 任教信息 and no manager's rights.
        AskServer.url_pro = server.url() + "/api";
        // Account 21 with authStatus 1 has no grant, no teaching record and no manager rights on
        // the test server, so the tile shows the refusal toast.
        signIn("21");
        SPUtil.getInstance().setValue("authStatus", "1");
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "操行学业述评");
        assertEquals("您没有该模块的访问权限", waitForToast());
    }

    @Test
    public void attendanceStatisticsOpenTheLateList() throws Exception {
        // Late, as over a network: the pages exist once the screen is laid out.
        scripted.answerLate("/app/info/college/getSubordinateTitle", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/org/student/getStuSystemParamByCurrent", map("current", "4", "next", ""));
        scripted.answer("/app/studentManage/attendance/getCollegeStuAttendanceStatistics", Collections.singletonList(
                map("name", "一班", "className", "一班", "sessionName", "2025级", "lateCount", "2", "leaveCount", "0",
                        "leaveEarlyCount", "0", "truancyCount", "0", "totalCount", "40", "childOrg", "0")));
        Activity stats = tap("学生考勤");
        waitFor(() -> stats.findViewById(R.id.brv_list) != null);
        RecyclerView rows = stats.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        RowTaps.layout(rows);
        // Keeps the last row showing 一班; if no row matches, row stays null and the click below
        // throws.
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (RowTaps.hasText(rows.getChildAt(i), "一班")) {
                row = rows.getChildAt(i);
            }
        }
        // Tapping the late count starts the statistics list with type 1 and the row's className.
        row.findViewById(R.id.tv_lateCount).performClick();
        Intent late = nextStarted(stats);
        assertEquals("com.pribetro.school.view.student2.lx.ActivityStudentAttendanceStatisticsList", late.getComponent().getClassName());
        assertEquals(1, late.getIntExtra("type", 0));
        assertEquals("一班", late.getStringExtra("className"));
        StartSupport.show(late);
    }

    @Test
    public void grantsStudentSystemManagers() throws Exception {
        // An empty manager list, so the settings screen starts with no managers.
        scripted.answer("/app/common/modelManager/getModelManager", new java.util.ArrayList<>());
        home.findViewById(R.id.btv_menu).performClick();
        Intent grant = nextStarted(home);
        // The home screen's menu opens the grant settings for model "4", which the insert request
        // is later checked to carry.
        assertEquals("4", grant.getStringExtra("model"));
        Activity settings = StartSupport.show(grant);
        settings.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(settings);
        // The picked teacher, id 302, is read from DataTransfer when the result arrives and
        // inserted straight away.
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "302", "name", "赵老师"))));
        Shadows.shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/app/common/modelManager/insertModelManager").get(0)[1];
        assertTrue(sent, sent.contains("\"model\":\"4\"") && sent.contains("302"));
    }

    @Test
    public void collegeHealthSummaryListsClasses() throws Exception {
        // A menu of "3" alone opens the unit health summary,
        // ActivityStudentHealthDeclarationCollege.
        scripted.answer("/app/stuManage/healthManage/getMenu", Collections.singletonList("3"));
        scripted.answerLate("/app/stuManage/healthManage/getUnitTitle", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/org/student/getStuSystemParamByCurrent", map("current", "4", "next", "5"));
        scripted.answer("/app/stuManage/healthManage/getClassSummary", Collections.singletonList(
                map("name", "一班", "className", "一班", "totalNum", "40", "isNormalCount", "39", "isUnNormalCount", "1")));
        Activity summary = tap("健康管理");
        assertEquals("ActivityStudentHealthDeclarationCollege", summary.getClass().getSimpleName());
        waitFor(() -> !scripted.requests("/app/stuManage/healthManage/getClassSummary").isEmpty());
        // The summary's first column header is 班级 once the class summary has been asked for.
        waitFor(() -> summary.findViewById(R.id.btv_name) != null
                && "班级".equals(((TextView) summary.findViewById(R.id.btv_name)).getText().toString()));
    }

    /** Against the stand-in: a student the student form stored, and its id. */
    private String addStudent() throws Exception {
        // Switches the app to the test server and stores collegeId 9 before the form runs, so the
        // student is stored there.
        AskServer.url_pro = server.url() + "/api";
        SPUtil.getInstance().setValue("collegeId", "9");
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        // The form's 添加成功 comes through ToastUtil's own thread: wait for it before clearing it.
        assertEquals("添加成功", waitForToast());
        RowTaps.allowToast();
        ShadowToast.reset();
        // The id of the first stored orgMember record, as a string.
        return String.valueOf(server.records("/api/app/orgMember").get(0).get("id"));
    }

    /** Against the stand-in: a student 人员管理's student form stored (its class as classRealName alone). */
    private void addBasicStudent(String name, String session, String className) throws Exception {
        // Stores a student of sex "1" with the given session and class name, leaving the last two
        // fields empty.
        StudentRecordsJobsTest.addBasicStudent(name, "1", session, className, "", "");
        assertEquals("保存成功", waitForToast());
        RowTaps.allowToast();
        ShadowToast.reset();
    }

    /**
     * Taps the named tile on the home screen and shows the activity it started.
     */
    private Activity tap(String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }
}
