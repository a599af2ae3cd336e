/*
 * Robolectric tests that enter students through two student forms and then check the screens that
 * read them back. Those screens are the 学生信息 level counts, a class's student list, name search, a
 * student's card, the conduct review header, and the class change and graduation pages. Before
 * each test, addAStudent signs in and stores 张小明 in 2025级 (class id c1, shown as 一班), so every
 * count below includes that student. The public static addStudent helpers fill ActivityAddPerson
 * and wait until it finishes and its success toast shows; GroupHealthDeclarationJobsTest reuses
 * them. The level and cell helpers read rows of ActivityStudentInformationManagement once its
 * adapter holds the expected count.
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
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivityAddPerson;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewStudent;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Students the student form stores, read back by the screens that show one student. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentRecordsJobsTest extends ScreenTestBase {

    @Before
    public void addAStudent() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // Sex "0" makes this student 男, so the female counts in the tests come only from the
        // students they add.
        addStudent("张小明", "0", "2025级", "c1", "一班");
    }

    /** Fills the student form (ActivityAddPerson, type 1) as a person does and saves it. */
    public static void addStudent(String name, String sex, String session, String classId, String className) throws Exception {
        // Delegates with a fixed identity number; a caller wanting a different one uses the
        // six-argument form.
        addStudent(name, sex, session, classId, className, "110101201001011234");
    }

    /** ... with the identity number given. */
    public static void addStudent(String name, String sex, String session, String classId, String className, String idNo) throws Exception {
        // setup() takes the activity through its lifecycle so its views exist before they are
        // filled; the extra type is 1.
        ActivityAddPerson form = Robolectric.buildActivity(ActivityAddPerson.class, new Intent().putExtra("type", 1)).setup().get();
        ((TextView) form.findViewById(R.id.activity_addperson_name)).setText(name);
        TextView sexField = form.findViewById(R.id.activity_addperson_sex);
        sexField.setText("0".equals(sex) ? "男" : "女");
        // The field shows the word and carries the code on its tag: "0" gives 男, and any other
        // value gives 女.
        sexField.setTag(sex);
        ((TextView) form.findViewById(R.id.activity_addperson_lxdh)).setText("13900000001");
        ((TextView) form.findViewById(R.id.activity_addperson_idnum)).setText(idNo);
        ((TextView) form.findViewById(R.id.activity_addperson_rxnj)).setText(session);
        TextView classField = form.findViewById(R.id.activity_addperson_banji);
        classField.setText(className);
        // The class is given as the name in the text and the id on the tag, e.g. 一班 with c1.
        classField.setTag(classId);
        RowTaps.allowToast();
        // Clears earlier toasts so the wait below can only match the toast from this save.
        ShadowToast.reset();
        // The title bar's right button saves the form.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Waits up to 5000 ms for the form to close, failing with 添加成功 as the message.
        assertTrue("添加成功", StartSupport.waitFor(form::isFinishing, 5000));
        // Its 添加成功 comes through ToastUtil's own thread: wait for it, so that no later screen's toast reads it.
        assertTrue("添加成功", StartSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Fills 人员管理's student form (ActivityBasicInformationStudents: the class as the picker's word, 1班..20班) and saves it. */
    public static void addBasicStudent(String name, String sex, String session, String className, String facultyId, String faculty) throws Exception {
        ActivityBasicInformationStudents form = Robolectric.buildActivity(ActivityBasicInformationStudents.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_identityNo)).setText("320102201001011234");
        TextView sexField = form.findViewById(R.id.tv_sex);
        sexField.setText("0".equals(sex) ? "男" : "女");
        // The sex code goes on the tag as an Integer here, where addStudent stores the String.
        sexField.setTag(Integer.valueOf(sex));
        ((TextView) form.findViewById(R.id.et_studentNo)).setText("S" + name.hashCode());
        ((TextView) form.findViewById(R.id.tv_sessionName)).setText(session);
        ((TextView) form.findViewById(R.id.tv_className)).setText(className);
        TextView facultyField = form.findViewById(R.id.tv_faculty);
        facultyField.setText(faculty);
        // The faculty is given as the name in the text and the id on the tag.
        facultyField.setTag(facultyId);
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Unlike addStudent, this helper only waits for the form to finish and does not wait for a
        // toast.
        assertTrue("保存成功", StartSupport.waitFor(form::isFinishing, 5000));
    }

    /** The rows of 学生信息 opened at a level (1 unit, 3 grade, 4 class), once the given number is shown. */
    private RecyclerView level(String current, String sessionName, int count) throws Exception {
        Intent open = new Intent().putExtra("current", current);
        // The session name is sent only when given, so that the unit and grade levels open without
        // one.
        if (sessionName != null) {
            open.putExtra("sessionName", sessionName);
        }
        Activity counts = Robolectric.buildActivity(ActivityStudentInformationManagement.class, open).setup().get();
        RecyclerView rows = counts.findViewById(R.id.brv_list);
        // Blocks until the adapter exists and holds exactly count rows; row 0 is the totals row in
        // the tests below.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        // Lays the list out so that getChildAt can reach its rows.
        RowTaps.layout(rows);
        return rows;
    }

    /**
     * The row is a child index of the laid-out list, and the cell is a view id inside that child.
     */
    private static String cell(RecyclerView rows, int row, int cell) {
        return ((TextView) rows.getChildAt(row).findViewById(cell)).getText().toString();
    }

    @Test
    public void theUnitAndGradeLevelsCountTheStudentsOfEachAndTheClassesHoldTheFormsClass() throws Exception {
        // These two and the @Before student make three students.
        addBasicStudent("李小红", "1", "2025级", "2班", "f1", "信息学院");
        addBasicStudent("王小刚", "0", "2024级", "1班", "f1", "信息学院");
        // A 大学 (unitTypeTwo 1) opens at its units: the students' 院系.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        // Three rows: row 0 totals all three students, and row 2 is 信息学院 with its two students,
        // one of them female (李小红).
        RecyclerView units = level("1", null, 3);
        assertEquals("信息学院", cell(units, 2, R.id.tv_name));
        assertEquals("2", cell(units, 2, R.id.tv_totalCount));
        assertEquals("1", cell(units, 2, R.id.tv_femaleCount));
        assertEquals("3", cell(units, 0, R.id.tv_totalCount));

        // Row 1 is 2025级, holding 张小明 and 李小红; row 2 is 2024级, whose only student, 王小刚, is male.
        RecyclerView grades = level("3", null, 3);
        assertEquals("2025级", cell(grades, 1, R.id.tv_name));
        assertEquals("2", cell(grades, 1, R.id.tv_totalCount));
        assertEquals("2", cell(grades, 1, R.id.tv_facultyCount));
        assertEquals("1", cell(grades, 2, R.id.tv_maleCount));

        // The form's class (classRealName, no className) is a class of its own, not one with the other form's.
        RecyclerView classes = level("4", "2025级", 3);
        // Row 1 holds the @Before student's 一班, and row 2 holds 李小红's 2班.
        assertEquals("一班", cell(classes, 1, R.id.tv_name));
        assertEquals("2班", cell(classes, 2, R.id.tv_name));
        assertEquals("1", cell(classes, 2, R.id.tv_femaleCount));
    }

    @Test
    public void aClassesListShowsItsStudentsAlone() throws Exception {
        addBasicStudent("李小红", "1", "2025级", "3班", "f1", "信息学院");
        addBasicStudent("王小丽", "1", "2025级", "5班", "f1", "信息学院");
        // Four rows: the totals row, then one row for each of the three classes of 2025级; row 2 is
        // 3班.
        RecyclerView classes = level("4", "2025级", 4);
        assertEquals("3班", cell(classes, 2, R.id.tv_name));
        // Tapping a row's female count cell starts the class's student list.
        classes.getChildAt(2).findViewById(R.id.tv_femaleCount).performClick();
        // nextStarted takes the Intent this screen started, and StartSupport.show opens it.
        Activity students = StartSupport.show(nextStarted((Activity) classes.getContext()));
        RecyclerView rows = students.findViewById(R.id.activity_pm_personlist_rv);
        waitFor(() -> RowTaps.findText(rows, "李小红") != null);
        // Neither 5班's 王小丽 nor 一班's 张小明 appears in 3班's list.
        assertTrue(RowTaps.findText(rows, "王小丽") == null && RowTaps.findText(rows, "张小明") == null);
    }

    @Test
    public void theSearchFindsAStudentByName() throws Exception {
        Activity search = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityPMSearch.class));
        TextView name = search.findViewById(R.id.activity_pm_searchcontent_et);
        name.setText("小明");
        // The search is fired by the keyboard's search action.
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> RowTaps.findText(search.findViewById(R.id.activity_pm_search_rv), "张小明") != null);
    }

    @Test
    public void aStudentTappedInTheListOpensTheCard() throws Exception {
        Activity students = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityPMPersonList.class)
                .putExtra("sessionName", "2025级").putExtra("className", "c1"));
        waitFor(() -> RowTaps.findText(students.findViewById(R.id.activity_pm_personlist_rv), "张小明") != null);
        RowTaps.tapRow(students.findViewById(R.id.activity_pm_personlist_rv), "张小明");
        Activity card = StartSupport.show(nextStarted(students));
        TextView name = card.findViewById(R.id.activity_student_info_name);
        waitFor(() -> "张小明".equals(name.getText().toString()));
        assertEquals("2025级", ((TextView) card.findViewById(R.id.activity_student_info_nianji)).getText().toString());
    }

    @Test
    public void conductReviewShowsTheStudentsHeader() throws Exception {
        // The first stored orgMember record is the @Before student.
        String id = String.valueOf(server.records("/api/app/orgMember").get(0).get("id"));
        // The student's grade, as 年级班级 stores it under a stage (ApprovalsAccountsTest walks that form).
        server.put("/api/app/baseData/gradeClass", map("sessionName", "2025级", "stage", "初中", "classList", java.util.List.of(map("className", "一班"))));
        ActivityConductStudyReviewStudent review = Robolectric.buildActivity(ActivityConductStudyReviewStudent.class,
                new Intent().putExtra("studentId", id).putExtra("page", 1).putExtra("type", 3)).setup().get();
        TextView name = review.findViewById(R.id.tv_name);
        waitFor(() -> "张小明".equals(name.getText().toString()));
        assertEquals("一班", ((TextView) review.findViewById(R.id.tv_className)).getText().toString());
        assertEquals("初中", ((TextView) review.findViewById(R.id.tv_stage)).getText().toString());
    }

    @Test
    public void classChangeAndGraduationListTheGradesClassesAndStudents() throws Exception {
        // The same checks run on both screens.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ActivityStudentDivision.class,
                com.pribetro.school.view.student2.lx.ActivityLeavingSchool.class)) {
            Activity page = Robolectric.buildActivity(screen).setup().get();
            TextView grade = page.findViewById(R.id.btv_select_grade);
            // Waits until the grade picker shows 2025级, the only grade the students are in.
            waitFor(() -> "2025级".equals(grade.getText().toString()));
            settle();
            // Lays out the whole window so that hasText can see the class and student rows.
            RowTaps.layout(page.getWindow().getDecorView());
            assertTrue(RowTaps.hasText(page.getWindow().getDecorView(), "一班") && RowTaps.hasText(page.getWindow().getDecorView(), "张小明"));
        }
    }

    @Test
    public void theClassLevelCountsTheStudentsOfEachClass() throws Exception {
        addStudent("李小红", "1", "2025级", "c1", "一班");
        // 一班 now has 张小明 and 李小红 (2 students, 1 female), and 二班 has 王小刚.
        addStudent("王小刚", "0", "2025级", "c2", "二班");
        // Opened at the class level, as a grade's row opens it.
        Activity counts = Robolectric.buildActivity(ActivityStudentInformationManagement.class,
                new Intent().putExtra("current", "4")).setup().get();
        RecyclerView rows = counts.findViewById(R.id.brv_list);
        // Three rows: the totals row plus one row for each class.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        RowTaps.layout(rows);
        View first = rows.getChildAt(1);
        assertEquals("一班", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_totalCount)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_femaleCount)).getText().toString());
        assertEquals("3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_totalCount)).getText().toString());
        // Tapping a class row's total count opens that class's students, sending the class id and
        // not its name.
        first.findViewById(R.id.tv_totalCount).performClick();
        Intent open = nextStarted(counts);
        assertEquals("c1", open.getStringExtra("className"));
        assertEquals("2025级", open.getStringExtra("sessionName"));
    }
}
