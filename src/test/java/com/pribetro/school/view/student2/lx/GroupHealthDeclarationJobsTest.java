package com.pribetro.school.view.student2.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityLogin;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.basic_data.ActivityGradeClass;
import com.pribetro.school.view.jiaxiaotong.ActivityHealthManagementParent;
import com.pribetro.school.view.student2.ActivityStudentManagementSystem;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * 团体健康申报 (学生健康状况汇总 → menu → 健康申报): the seeded operator's school, its grade 2025级 (小学学段) with 1班 and 2班 and three
 * students made through the student form; the screen lists 1班's two, 保存 stores their day, which the list, 学生健康状况汇总 and
 * a student's day page (under 团体申报) then read; saving the day again replaces it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GroupHealthDeclarationJobsTest extends ScreenTestBase {

    @Test
    public void aClassDeclaredTogetherCountsInTheSummary() throws Exception {
        operator();
        addGradeOfTwoClasses();
        StudentRecordsJobsTest.addStudent("张三", "0", "2025级", "c1", "1班");
        StudentRecordsJobsTest.addStudent("李四", "1", "2025级", "c1", "1班", "110101201001011235");
        StudentRecordsJobsTest.addStudent("王五", "0", "2025级", "c2", "2班", "110101201001011236");

        // 学生管理 → 健康管理 → menu → 健康申报: 1班 (the first class) lists its two students.
        Activity group = openGroup();
        RecyclerView rows = group.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("2025级1班", ((TextView) group.findViewById(R.id.tv_sessionName_className)).getText().toString());
        RowTaps.layout(rows);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_name)).getText().toString());
        assertEquals("李四", ((TextView) rows.getChildAt(1).findViewById(R.id.btv_name)).getText().toString());
        // 小学学段 (the seed's stage, in the app's word) picked: the 鼻塞/关节疼 heads show, and each row's cells under them.
        TextView stage = group.findViewById(R.id.tv_stage);
        assertEquals("小学学段", stage.getText().toString());
        RowTaps.wheel(stage, 0);
        settle();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        RowTaps.layout(rows);
        assertEquals(View.VISIBLE, group.findViewById(R.id.ll_szpz_sbzd).getVisibility());
        for (int row = 0; row < 2; row++) {
            assertEquals(View.VISIBLE, rows.getChildAt(row).findViewById(R.id.ll_szpz_sbzd).getVisibility());
        }

        // 全体正常, then 张三 咳嗽 with 37.9, and 保存.
        group.findViewById(R.id.btv_isNormal).performClick();
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.ll_isCough).performClick();
        RowTaps.layout(rows);
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_temp)).setText("37.9");
        RowTaps.allowToast();
        group.findViewById(R.id.btv_menu).performClick();
        waitFor(group::isFinishing);
        settle();

        // The screen shows that day again as stored.
        Activity again = openGroup();
        RecyclerView stored = again.findViewById(R.id.brv_list);
        waitFor(() -> stored.getAdapter().getItemCount() == 2);
        RowTaps.layout(stored);
        assertEquals(View.VISIBLE, stored.getChildAt(0).findViewById(R.id.iv_isCough).getVisibility());
        assertEquals("37.9", ((TextView) stored.getChildAt(0).findViewById(R.id.bet_temp)).getText().toString());
        assertEquals(View.VISIBLE, stored.getChildAt(1).findViewById(R.id.iv_isNormal).getVisibility());
        // 保存 again stands for the same day: it replaces the day's declarations, adding none.
        again.findViewById(R.id.btv_menu).performClick();
        waitFor(again::isFinishing);
        settle();

        // 学生健康状况汇总 counts them (name, 总人数, 正常, 异常, 咳嗽, 发热) at each level down to the student.
        Activity level = StartSupport.show(summary());
        String above = "小学学段";
        assertEquals("小学学段 3 1 1 1 1", row(level, above));
        for (String[] next : new String[][]{{"2025级", "2025级 3 1 1 1 1"}, {"1班", "1班 2 1 1 1 1"}, {"张三", "张三 1 0 1 1 1"}}) {
            RowTaps.tapRow(level.findViewById(R.id.brv_list), above);
            level = StartSupport.show(nextStarted(level));
            assertEquals(next[1], row(level, next[0]));
            above = next[0];
        }
        assertEquals("李四 1 1 0 0 0", row(level, "李四"));

        // 张三's day page shows the day declared: 咳嗽, 37.9.
        RowTaps.tapRow(level.findViewById(R.id.brv_list), "张三");
        FragmentActivity days = (FragmentActivity) StartSupport.show(nextStarted(level));
        RecyclerView declared = days.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        waitFor(() -> {
            RowTaps.layout(declared);
            return declared.getChildCount() == 1;
        });
        assertEquals(View.VISIBLE, declared.getChildAt(0).findViewById(R.id.iv_isCough).getVisibility());
        assertEquals("37.9", ((TextView) declared.getChildAt(0).findViewById(R.id.tv_isHot)).getText().toString());
        // The day is the group's: 团体申报 lists it, 个人申报 does not.
        assertEquals("[0, 1]", listedUnderEachKind(days));
    }

    /** 鼻塞 ticked, then 正常 for the same student: 正常 clears 鼻塞, as it clears the other signs. */
    @Test
    public void normalClearsANasalSign() throws Exception {
        operator();
        addGradeOfTwoClasses();
        StudentRecordsJobsTest.addStudent("张三", "0", "2025级", "c1", "1班");
        Activity group = openGroup();
        RecyclerView rows = group.findViewById(R.id.brv_list);
        RowTaps.wheel(group.findViewById(R.id.tv_stage), 0);
        settle();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.ll_isNasalCount).performClick();
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.ll_isNormal).performClick();
        RowTaps.layout(rows);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_isNormal).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.iv_isNasalCount).getVisibility());
    }

    /** A student's own 个人申报 of the day (her parent's 健康管理 → 添加) stays hers after the class's 团体 保存 of that day. */
    @Test
    public void aGroupSaveKeepsAStudentsOwnDeclaration() throws Exception {
        operator();
        addGradeOfTwoClasses();
        StudentRecordsJobsTest.addStudent("张三", "0", "2025级", "c1", "1班");
        String userType = SPUtil.getInstance().getValue("userType", "");
        SPUtil.getInstance().setValue("userType", "5");
        SPUtil.getInstance().setValue("studentId", String.valueOf(server.records("/api/app/orgMember").get(0).get("id")));
        ActivityHealthManagementParent month = Robolectric.buildActivity(ActivityHealthManagementParent.class).setup().get();
        settle();
        month.findViewById(R.id.btv_menu).performClick();
        Activity form = StartSupport.show(nextStarted(month));
        settle();
        ((android.widget.CheckBox) form.findViewById(R.id.cb_isCough)).setChecked(true);
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        settle();
        SPUtil.getInstance().setValue("userType", userType);

        // 团体健康申报 shows her row as she declared it, and 保存 posts it with the class's day.
        Activity group = openGroup();
        RecyclerView rows = group.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_isCough).getVisibility());
        RowTaps.allowToast();
        group.findViewById(R.id.btv_menu).performClick();
        waitFor(group::isFinishing);
        settle();

        // 学生健康状况汇总 → 小学学段 → 2025级 → 1班 → 张三: her day is under 个人申报, not 团体申报.
        Activity level = StartSupport.show(summary());
        for (String name : new String[]{"小学学段", "2025级", "1班", "张三"}) {
            row(level, name);
            RowTaps.tapRow(level.findViewById(R.id.brv_list), name);
            level = StartSupport.show(nextStarted(level));
        }
        FragmentActivity days = (FragmentActivity) level;
        RecyclerView declared = days.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        waitFor(() -> {
            RowTaps.layout(declared);
            return declared.getChildCount() == 1;
        });
        assertEquals("[1, 0]", listedUnderEachKind(days));
    }

    /** A student's day page: the number of days its 个人申报 and 团体申报 tabs list. */
    private String listedUnderEachKind(FragmentActivity days) throws Exception {
        java.util.List<Integer> listed = new java.util.ArrayList<>();
        for (String[] tab : new String[][]{{"个人申报", "1"}, {"团体申报", "2"}}) {
            RowTaps.findText(days.findViewById(R.id.activity_oaface_indicator), tab[0]).performClick();
            settle();
            RecyclerView list = days.getSupportFragmentManager().getFragments().get(Integer.parseInt(tab[1])).getView().findViewById(R.id.brv_list);
            RowTaps.layout(list);
            listed.add(list.getChildCount());
        }
        return listed.toString();
    }

    /** 鼻塞 and 关节疼 are a 小学学段 child's: a parent's 健康管理 offers them for a student of a 小学学段 grade, not for one of no grade. */
    @Test
    public void aParentOfAPrimaryPupilDeclaresItsChildrensSigns() throws Exception {
        operator();
        addGradeOfTwoClasses();
        StudentRecordsJobsTest.addStudent("张三", "0", "2025级", "c1", "1班");
        StudentRecordsJobsTest.addStudent("李四", "1", "2024级", "c9", "9班", "110101201001011235");
        SPUtil.getInstance().setValue("userType", "5");
        String[] shown = new String[2];
        for (int student = 0; student < 2; student++) {
            SPUtil.getInstance().setValue("studentId", String.valueOf(server.records("/api/app/orgMember").get(student).get("id")));
            ActivityHealthManagementParent month = Robolectric.buildActivity(ActivityHealthManagementParent.class).setup().get();
            settle();
            shown[student] = month.findViewById(R.id.ll_szpz_sbzd).getVisibility() == View.VISIBLE ? "shown" : "hidden";
        }
        assertEquals("[shown, hidden]", java.util.Arrays.toString(shown));
    }

    /** The seeded operator (示例学校's manager) signs in. */
    private void operator() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((TextView) login.findViewById(R.id.activity_login_userName)).setText("13700000000");
        ((TextView) login.findViewById(R.id.activity_login_pwd)).setText("123456");
        login.findViewById(R.id.activity_login_startLogin).performClick();
        waitFor(login::isFinishing);
        settle();
    }

    /** 年级班级 → 添加 2025 (of the first stage, 小学学段), its 1班 and 2班, 保存. */
    private void addGradeOfTwoClasses() throws Exception {
        Activity grades = Robolectric.buildActivity(ActivityGradeClass.class).setup().get();
        settle();
        grades.findViewById(R.id.btv_addMenu).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog grade = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) grade.findViewById(R.id.et_num)).setText("1");
        ((EditText) grade.findViewById(R.id.et_text)).setText("2025");
        grade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView gradeList = grades.findViewById(R.id.bsrv_post);
        waitFor(() -> gradeList.getAdapter().getItemCount() == 1);
        grades.findViewById(R.id.btv_addSub).performClick();
        grades.findViewById(R.id.btv_addSub).performClick();
        grades.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> {
            synchronized (server) {
                return String.valueOf(server.records("/api/app/baseData/gradeClass")).contains("2班");
            }
        });
        settle();
    }

    /** 学生管理 → 健康管理: the summary it opens (with the manager's menu). */
    private Intent summary() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityStudentManagementSystem.class).setup().get();
        settle();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        return nextStarted(home);
    }

    /** ... its menu's 健康申报: 团体健康申报. */
    private Activity openGroup() throws Exception {
        Activity health = StartSupport.show(summary());
        settle();
        health.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        Intent group = nextStarted(health);
        assertEquals(ActivityStudentGroupHealthDeclaration.class.getName(), group.getComponent().getClassName());
        Activity shown = StartSupport.show(group);
        settle();
        return shown;
    }

    /** The counts of the row named so, once the level lists it. */
    private String row(Activity level, String name) throws Exception {
        StringBuilder shown = new StringBuilder();
        waitFor(() -> {
            RecyclerView rows = level.findViewById(R.id.brv_list);
            if (rows == null) {
                return false;
            }
            RowTaps.layout(rows);
            for (int i = 0; i < rows.getChildCount() && shown.length() == 0; i++) {
                if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.btv_name)).getText().toString())) {
                    for (int cell : new int[]{R.id.btv_name, R.id.btv_totalNum, R.id.btv_isNormalCount, R.id.btv_isUnNormalCount,
                            R.id.btv_isCoughCount, R.id.btv_isHotCount}) {
                        shown.append(shown.length() == 0 ? "" : " ").append(((TextView) rows.getChildAt(i).findViewById(cell)).getText());
                    }
                }
            }
            return shown.length() > 0;
        });
        assertTrue(shown.length() > 0);
        return shown.toString();
    }
}
