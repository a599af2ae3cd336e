/*
 * Chains the teaching-evaluation screens under Robolectric against the test base's server.
 * twoStudentsOfAClass files two students of one class and a 数学 teaching record. score fills and
 * submits ActivityScoreManualImport for one exam. Each test then opens a reporting screen and
 * checks the ranks, 位次分, tier counts or school ranking derived from those stored scores. Screens
 * started by another are rebuilt from the intent nextStarted returns. Rows are compared as the
 * strings SchoolCalendarJobsTest.texts builds from them.
 */
package com.pribetro.school.view.teache;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.setting.lx.ActivitySettingPublic;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;
import com.pribetro.school.view.teache.lx.ActivityPredictionSimulatedAdmissionResults;
import com.pribetro.school.view.teache.lx.ActivityReferenceStudentList;
import com.pribetro.school.view.teache.lx.ActivityScoreManualImport;
import com.pribetro.school.view.teache.lx.ActivitySelectJointExaminationSchool;
import com.pribetro.school.view.teache.lx.ActivityStudentLevelSetting;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationClass;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scores 手工录入 stores, ranked with their 位次分 on 教学评估's classes, a class's page and a student's, and the student's trend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ClassRankingJobsTest extends ScreenTestBase {

    @Test
    public void theScoresOfAClassAreRankedOnItsPage() throws Exception {
        // Students are filed into unit 9, the same unit score defaults to.
        twoStudentsOfAClass("9");
        // First exam: the boy scores 88 and the girl 95. Second exam: he scores 97 and she 90.
        score("期中考试", "4", "2025-11-01", "88", "95");
        score("期末考试", "5", "2026-01-10", "97", "90");

        Activity home = Robolectric.buildActivity(ActivityTeachingEvaluation.class, new Intent().putExtra("pageType", "1")
                .putExtra("unitType", "1").putExtra("collegeId", "9").putExtra("collegeName", "第一中学")).setup().get();
        RecyclerView classes = home.findViewById(R.id.brv_list);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
        // One class row: rank 1, 一班, and 2 scored students.
        assertTrue(texts(classes), texts(classes).startsWith("1 一班 2 "));
        RowTaps.tapRow(classes, "一班");
        // The class page is built from the intent the row tap fired.
        Activity page = Robolectric.buildActivity(ActivityTeachingEvaluationClass.class, nextStarted(home)).setup().get();
        RecyclerView rows = page.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The rows carry the first exam's scores (95 and 88). As traced here, first of 2 gets 位次分
        // 100.0 and second of 2 gets 50.0.
        assertTrue(texts(rows), texts(rows).startsWith("1 李小红 女 95 100.0 ") && texts(rows).contains("|2 张小明 男 88 50.0 "));
        RowTaps.tapRow(rows, "张小明");
        Activity student = Robolectric.buildActivity(ActivityTeachingEvaluationStudent.class, nextStarted(page)).setup().get();
        TextView rank = student.findViewById(R.id.tv_classStuRank);
        // His rank text arrives asynchronously, so it is polled until it reads 2.
        waitFor(() -> "2".equals(rank.getText().toString()));
        assertEquals("88", ((TextView) student.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("50.0", ((TextView) student.findViewById(R.id.tv_classStuRankScore)).getText().toString());
        // The subject line joins the subject name and its 位次分 with a space.
        assertEquals("数学 50.0", ((TextView) student.findViewById(R.id.tv_subject1)).getText() + " "
                + ((TextView) student.findViewById(R.id.tv_rankScore1)).getText());
        // 进步趋势 plots his 位次分 per exam, by date: 2nd of 2, then 1st.
        student.findViewById(R.id.rb_2).performClick();
        LineChart trend = student.findViewById(R.id.activity_xqtjdetail_linchart);
        // Two points, one per exam.
        waitFor(() -> trend.getData() != null && trend.getData().getEntryCount() == 2);
        // First exam: 88 against 95 puts him 2nd of 2, so 50. Second exam: 97 against 90 puts him
        // 1st, so 100.
        assertEquals(50f, trend.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.01f);
        assertEquals(100f, trend.getData().getDataSets().get(0).getEntries().get(1).getY(), 0.01f);
    }

    /** The exam names the platform manager added in 考试名称设置 are those 手工录入 offers the school's manager. */
    @Test
    public void theExamNamesSetForTheUnitArePickedInManualEntry() throws Exception {
        signIn("1");
        // authStatus 7 with collegeIdTwo 9 sets up the platform manager's view of unit 9 that the
        // naming screen saves under.
        SPUtil.getInstance().setValue("authStatus", "7");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        Activity names = Robolectric.buildActivity(ActivitySettingPublic.class, new Intent().putExtra("type", 1)).setup().get();
        names.findViewById(R.id.tv_add).performClick();
        // The add button's input dialog is the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("期中考试");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved name appearing in the list confirms the add reached the server.
        waitFor(() -> ((RecyclerView) names.findViewById(R.id.brv_list)).getAdapter().getItemCount() == 1);

        signIn("7");
        // The same user now acts with authStatus 6, as the school's manager.
        SPUtil.getInstance().setValue("authStatus", "6");
        Activity manual = Robolectric.buildActivity(ActivityScoreManualImport.class).setup().get();
        // The exam picker reads the unit from tag_second. It is 9, the unit the name was saved
        // for.
        field(manual, R.id.tv_collegeName, "第一中学").setTag(R.id.tag_second, "9");
        manual.findViewById(R.id.tv_examName).performClick();
        settle();
        // btnSubmit confirms the picker on its first entry, the only name saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("期中考试", ((TextView) manual.findViewById(R.id.tv_examName)).getText().toString());
    }

    /** 学生分层 opens on the grade, school year and level of the scores 手工录入 stored; its level picker lists that level. */
    @Test
    public void studentTiersOpenOnTheScoredGrade() throws Exception {
        twoStudentsOfAClass("9");
        score("期中考试", "4", "2025-11-01", "88", "95");

        Activity tiers = Robolectric.buildActivity(ActivityPredictionSimulatedAdmissionResults.class, new Intent().putExtra("collegeId", "9")).setup().get();
        TextView year = tiers.findViewById(R.id.tv_schoolYear);
        // The school year comes from the stored scores, so it is polled until it loads.
        waitFor(() -> "2025-2026".equals(year.getText().toString()));
        // The selector's text ends with the scored grade on its own line.
        assertTrue(((TextView) tiers.findViewById(R.id.btv_select)).getText().toString().endsWith("\n2025级"));
        TextView level = tiers.findViewById(R.id.tv_level);
        waitFor(() -> "校级".equals(level.getText().toString()));
        level.performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // The level wheel offers just the one level that has scores.
        assertEquals("[校级]", Arrays.toString(wheels.get(0).getDisplayedValues()));
        // Then the level's exam, its subject, and the class's row: 2 scored, best 95, both of the school's first 10.
        TextView exam = tiers.findViewById(R.id.tv_typeId);
        waitFor(() -> "期中考试".equals(exam.getText().toString()));
        waitFor(() -> RowTaps.hasText(tiers.findViewById(R.id.lv_course), "数学"));
        RecyclerView classes = tiers.findViewById(R.id.brv_school);
        RecyclerView counts = tiers.findViewById(R.id.brv_list);
        // One class row, for the only class scored.
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 1);
        assertEquals("1 一班", texts(classes));
        // The class row starts with the scored count 2 and the best score 95.
        assertTrue(texts(counts), texts(counts).startsWith("2 95 1 2 2 100% 1"));
        // 参考人数 lists the two scored, with their places.
        counts.getChildAt(0).findViewById(R.id.tv_examStuCount).performClick();
        Activity takers = Robolectric.buildActivity(ActivityReferenceStudentList.class, nextStarted(tiers)).setup().get();
        RecyclerView students = takers.findViewById(R.id.brv_list);
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        // Takers are listed best first: 95 in place 1, 88 in place 2.
        assertEquals("1 李小红 95 1 2025级一班|2 张小明 88 2 2025级一班", texts(students));
    }

    /** 手工录入 takes a 校际 exam with its 联考学校 picked by region, and a 区县级 one with its 所在区县; 学生分层 then ranks the schools. */
    @Test
    public void examsAboveTheSchoolTakeTheirRegionAndRankTheSchools() throws Exception {
        // The seed supplies the regions and schools that the joint-school picker lists.
        server.load(new File("stubs/server/seed.json"));
        // This test works in unit 1, passed to score below as well.
        twoStudentsOfAClass("1");
        score("联考", "6", "2025-12-01", "88", "95", "1", manual -> {
            // Wheel position 1 on the level picker, the 校际 level that the tier screen later opens
            // on.
            RowTaps.wheel(manual.findViewById(R.id.tv_examLevelName), 1);
            manual.findViewById(R.id.tv_select).performClick();
            // The picker opens for a result, and its intent is kept so the result can be matched
            // to it.
            Intent pick = nextStarted(manual);
            shadowOf(manual).getNextStartedActivityForResult();
            Activity schools = Robolectric.buildActivity(ActivitySelectJointExaminationSchool.class, pick).setup().get();
            settle();
            RecyclerView regions = schools.findViewById(R.id.brv_menu);
            RecyclerView units = schools.findViewById(R.id.brv_sub);
            RowTaps.tapRow(regions, "江苏省");
            settle();
            // 江苏省 has no schools in the seed data, so the unit list stays empty.
            assertEquals(0, units.getAdapter().getItemCount());
            RowTaps.tapRow(regions, "北京市");
            settle();
            RowTaps.tapRow(units, "示例学校");
            schools.findViewById(R.id.tv_save).performClick();
            // Hands the picker's result intent back to the form as RESULT_OK, which fills
            // tv_select.
            shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
            assertEquals("示例学校", ((TextView) manual.findViewById(R.id.tv_select)).getText().toString());
        });
        score("期末考试", "5", "2026-01-10", "97", "90", "1", manual -> {
            // Wheel position 2, the 区县级 level. Its region comes from a popup instead of a screen.
            RowTaps.wheel(manual.findViewById(R.id.tv_examLevelName), 2);
            manual.findViewById(R.id.tv_select).performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            // Confirming the popup unchanged picks its default region.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btv_queding).performClick();
            assertEquals("北京市北京市东城区", ((TextView) manual.findViewById(R.id.tv_select)).getText().toString());
        });

        Activity tiers = Robolectric.buildActivity(ActivityPredictionSimulatedAdmissionResults.class, new Intent().putExtra("collegeId", "1")).setup().get();
        TextView level = tiers.findViewById(R.id.tv_level);
        // The tier screen opens on the 校际 level of the joint exam.
        waitFor(() -> "校际".equals(level.getText().toString()));
        RecyclerView rows = tiers.findViewById(R.id.brv_school);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Schools are ranked rather than classes: one row for the picked school.
        assertEquals("1 示例学校", texts(rows));
    }

    /** 分层人数设置 lists the exam 手工录入 scored, keeps the counts saved, and 学生分层's stage columns count the students in them. */
    @Test
    public void stageCountsSetForAnExamFillStudentTiers() throws Exception {
        twoStudentsOfAClass("9");
        score("期中考试", "4", "2025-11-01", "88", "95");

        Intent unit = new Intent().putExtra("collegeId", "9");
        Activity setting = Robolectric.buildActivity(ActivityStudentLevelSetting.class, unit).setup().get();
        RecyclerView exams = setting.findViewById(R.id.brv_list);
        waitFor(() -> exams.getAdapter().getItemCount() == 1);
        // Exam name, level and scored count. The A and B counts are still empty.
        assertEquals("期中考试 校级 2", texts(exams));
        ((TextView) exams.getChildAt(0).findViewById(R.id.et_aCount)).setText("1");
        ((TextView) exams.getChildAt(0).findViewById(R.id.et_bCount)).setText("1");
        // Lets toasts be recorded, so the save message can be awaited.
        RowTaps.allowToast();
        setting.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        later();
        Activity again = Robolectric.buildActivity(ActivityStudentLevelSetting.class, unit).setup().get();
        RecyclerView kept = again.findViewById(R.id.brv_list);
        waitFor(() -> kept.getAdapter().getItemCount() == 1);
        // The reopened screen shows the saved counts 1 and 1 after the exam.
        assertEquals("期中考试 校级 2 1 1", texts(kept));

        // 学生分层: A档 is the 1st place, B档 the 2nd; 李小红 is in the one, 张小明 in the other.
        Activity tiers = Robolectric.buildActivity(ActivityPredictionSimulatedAdmissionResults.class, unit).setup().get();
        RecyclerView stages = tiers.findViewById(R.id.brv_menu);
        waitFor(() -> stages.getAdapter() != null && stages.getAdapter().getItemCount() == 3);
        // Two stage columns plus the total. With counts of 1 and 1, A档 covers place 1 and B档 place
        // 2.
        assertEquals("A档线：\n(全校1-1名)|B档线：\n(全校2-2名)|总人数及比例", texts(stages));
        RecyclerView counts = tiers.findViewById(R.id.brv_list);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 1);
        // Each stage has 1 student, 50% of the 2. The total is 2, 100%.
        assertTrue(texts(counts), texts(counts).endsWith(" 1 50% 1 1 50% 1 2 100% 1"));
        // A档's 人数 lists its student.
        RecyclerView first = counts.getChildAt(0).findViewById(R.id.brv_list);
        RowTaps.layout(first);
        first.getChildAt(0).findViewById(R.id.tv_stuCount).performClick();
        Activity stage = Robolectric.buildActivity(ActivityReferenceStudentList.class, nextStarted(tiers)).setup().get();
        RecyclerView students = stage.findViewById(R.id.brv_list);
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        // A档 holds the one in place 1, with score 95.
        assertEquals("1 李小红 95 1 2025级一班", texts(students));
    }

    /** The class's math scores of an exam, as 手工录入 takes them: 张小明's, then 李小红's. */
    private void score(String exam, String typeId, String date, String zhang, String li) throws Exception {
        // Unit 9 at level 校级, whose id is carried as the tag "1".
        score(exam, typeId, date, zhang, li, "9", manual -> field(manual, R.id.tv_examLevelName, "校级").setTag("1"));
    }

    /** A step on an open form. */
    private interface Step {
        /**
         * Runs after the exam name is set and before the branch and dates.
         */
        void on(Activity form) throws Exception;
    }

    /** ... in the unit given, its level (and region or schools) set by the step. */
    private void score(String exam, String typeId, String date, String zhang, String li, String college, Step level) throws Exception {
        // A fresh form for each exam, finished by its own submit.
        Activity manual = Robolectric.buildActivity(ActivityScoreManualImport.class).setup().get();
        TextView school = field(manual, R.id.tv_collegeName, "第一中学");
        // The form reads the unit from the tags, not from the shown name. tag_second carries the
        // unit id.
        school.setTag(R.id.tag_first, "1");
        school.setTag(R.id.tag_second, college);
        TextView grade = field(manual, R.id.tv_sessionName_className, "2025级一班");
        // The grade and class are likewise read from tags.
        grade.setTag(R.id.tag_first, "2025级");
        grade.setTag(R.id.tag_second, "一班");
        field(manual, R.id.tv_schoolYear, "2025-2026");
        // The exam's type id travels as the field's tag.
        field(manual, R.id.tv_examName, exam).setTag(typeId);
        level.on(manual);
        field(manual, R.id.tv_branch, "理科");
        field(manual, R.id.tv_startDate, date);
        field(manual, R.id.tv_endDate, date);
        // The subject dialog's first entry is confirmed. It offers the 数学 that twoStudentsOfAClass
        // recorded.
        manual.findViewById(R.id.tv_subject).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        RecyclerView scores = manual.findViewById(R.id.brv_list);
        // One score row appears for each of the two filed students.
        waitFor(() -> scores.getAdapter().getItemCount() == 2);
        RowTaps.layout(scores);
        for (int i = 0; i < 2; i++) {
            // Row order is not assumed: each row is matched by name to get its score.
            boolean first = RowTaps.hasText(scores.getChildAt(i), "张小明");
            ((TextView) scores.getChildAt(i).findViewById(R.id.bet_score)).setText(first ? zhang : li);
        }
        manual.findViewById(R.id.btv_menu).performClick();
        // The form finishing is taken as the sign that the scores were saved.
        waitFor(manual::isFinishing);
    }

    /**
     * Sets the shown text and returns the view, so the caller can tag it.
     */
    private static TextView field(Activity activity, int id, String value) {
        TextView view = activity.findViewById(id);
        view.setText(value);
        return view;
    }

    /** The user 7 of the unit given files two students of 一班 through the student form, and teaches its 数学. */
    private void twoStudentsOfAClass(String collegeId) throws Exception {
        signIn("7");
        // Saved before filing, so that both students go into this unit.
        SPUtil.getInstance().setValue("collegeId", collegeId);
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        // Only the second student is filed with an ID-card number.
        StudentRecordsJobsTest.addStudent("李小红", "1", "2025级", "c1", "一班", "110101201002021234");
        // A teaching record for 数学 in the unit, so the manual form has a subject to pick.
        server.put("/api/timetable/teachroom", map("collegeId", collegeId, "subjectName", "数学", "userId", "1"));
    }
}
