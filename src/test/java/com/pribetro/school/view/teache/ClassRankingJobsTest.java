package com.pribetro.school.view.teache;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.pribetro.school.view.teache.lx.ActivityScoreManualImport;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationClass;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scores 手工录入 stores, ranked with their 位次分 on 教学评估's classes, a class's page and a student's, and the student's trend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ClassRankingJobsTest extends ScreenTestBase {

    @Test
    public void theScoresOfAClassAreRankedOnItsPage() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("collegeId", "9");
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        StudentRecordsJobsTest.addStudent("李小红", "1", "2025级", "c1", "一班", "110101201002021234");
        server.put("/api/timetable/teachroom", map("collegeId", "9", "subjectName", "数学", "userId", "1"));
        score("期中考试", "4", "2025-11-01", "88", "95");
        score("期末考试", "5", "2026-01-10", "97", "90");

        Activity home = Robolectric.buildActivity(ActivityTeachingEvaluation.class, new Intent().putExtra("pageType", "1")
                .putExtra("unitType", "1").putExtra("collegeId", "9").putExtra("collegeName", "第一中学")).setup().get();
        RecyclerView classes = home.findViewById(R.id.brv_list);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
        assertTrue(texts(classes), texts(classes).startsWith("1 一班 2 "));
        RowTaps.tapRow(classes, "一班");
        Activity page = Robolectric.buildActivity(ActivityTeachingEvaluationClass.class, nextStarted(home)).setup().get();
        RecyclerView rows = page.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows), texts(rows).startsWith("1 李小红 女 95 100.0 ") && texts(rows).contains("|2 张小明 男 88 50.0 "));
        RowTaps.tapRow(rows, "张小明");
        Activity student = Robolectric.buildActivity(ActivityTeachingEvaluationStudent.class, nextStarted(page)).setup().get();
        TextView rank = student.findViewById(R.id.tv_classStuRank);
        waitFor(() -> "2".equals(rank.getText().toString()));
        assertEquals("88", ((TextView) student.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("50.0", ((TextView) student.findViewById(R.id.tv_classStuRankScore)).getText().toString());
        assertEquals("数学 50.0", ((TextView) student.findViewById(R.id.tv_subject1)).getText() + " "
                + ((TextView) student.findViewById(R.id.tv_rankScore1)).getText());
        // 进步趋势 plots his 位次分 per exam, by date: 2nd of 2, then 1st.
        student.findViewById(R.id.rb_2).performClick();
        LineChart trend = student.findViewById(R.id.activity_xqtjdetail_linchart);
        waitFor(() -> trend.getData() != null && trend.getData().getEntryCount() == 2);
        assertEquals(50f, trend.getData().getDataSets().get(0).getEntries().get(0).getY(), 0.01f);
        assertEquals(100f, trend.getData().getDataSets().get(0).getEntries().get(1).getY(), 0.01f);
    }

    /** The exam names the platform manager added in 考试名称设置 are those 手工录入 offers the school's manager. */
    @Test
    public void theExamNamesSetForTheUnitArePickedInManualEntry() throws Exception {
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "7");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        Activity names = Robolectric.buildActivity(ActivitySettingPublic.class, new Intent().putExtra("type", 1)).setup().get();
        names.findViewById(R.id.tv_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("期中考试");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((RecyclerView) names.findViewById(R.id.brv_list)).getAdapter().getItemCount() == 1);

        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        Activity manual = Robolectric.buildActivity(ActivityScoreManualImport.class).setup().get();
        field(manual, R.id.tv_collegeName, "第一中学").setTag(R.id.tag_second, "9");
        manual.findViewById(R.id.tv_examName).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("期中考试", ((TextView) manual.findViewById(R.id.tv_examName)).getText().toString());
    }

    /** 学生分层 opens on the grade, school year and level of the scores 手工录入 stored; its level picker lists that level. */
    @Test
    public void studentTiersOpenOnTheScoredGrade() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("collegeId", "9");
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        StudentRecordsJobsTest.addStudent("李小红", "1", "2025级", "c1", "一班", "110101201002021234");
        server.put("/api/timetable/teachroom", map("collegeId", "9", "subjectName", "数学", "userId", "1"));
        score("期中考试", "4", "2025-11-01", "88", "95");

        Activity tiers = Robolectric.buildActivity(ActivityPredictionSimulatedAdmissionResults.class, new Intent().putExtra("collegeId", "9")).setup().get();
        TextView year = tiers.findViewById(R.id.tv_schoolYear);
        waitFor(() -> "2025-2026".equals(year.getText().toString()));
        assertTrue(((TextView) tiers.findViewById(R.id.btv_select)).getText().toString().endsWith("\n2025级"));
        TextView level = tiers.findViewById(R.id.tv_level);
        waitFor(() -> "校级".equals(level.getText().toString()));
        level.performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        assertEquals("[校级]", Arrays.toString(wheels.get(0).getDisplayedValues()));
        // Then the level's exam, its subject, and the class's row: 2 scored, best 95, both of the school's first 10.
        TextView exam = tiers.findViewById(R.id.tv_typeId);
        waitFor(() -> "期中考试".equals(exam.getText().toString()));
        waitFor(() -> RowTaps.hasText(tiers.findViewById(R.id.lv_course), "数学"));
        RecyclerView classes = tiers.findViewById(R.id.brv_school);
        RecyclerView counts = tiers.findViewById(R.id.brv_list);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 1);
        assertEquals("1 一班", texts(classes));
        assertTrue(texts(counts), texts(counts).startsWith("2 95 1 2 2 100% 1"));
    }

    /** The class's math scores of an exam, as 手工录入 takes them: 张小明's, then 李小红's. */
    private void score(String exam, String typeId, String date, String zhang, String li) throws Exception {
        Activity manual = Robolectric.buildActivity(ActivityScoreManualImport.class).setup().get();
        TextView school = field(manual, R.id.tv_collegeName, "第一中学");
        school.setTag(R.id.tag_first, "1");
        school.setTag(R.id.tag_second, "9");
        TextView grade = field(manual, R.id.tv_sessionName_className, "2025级一班");
        grade.setTag(R.id.tag_first, "2025级");
        grade.setTag(R.id.tag_second, "一班");
        field(manual, R.id.tv_schoolYear, "2025-2026");
        field(manual, R.id.tv_examName, exam).setTag(typeId);
        field(manual, R.id.tv_examLevelName, "校级").setTag("1");
        field(manual, R.id.tv_branch, "理科");
        field(manual, R.id.tv_startDate, date);
        field(manual, R.id.tv_endDate, date);
        manual.findViewById(R.id.tv_subject).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        RecyclerView scores = manual.findViewById(R.id.brv_list);
        waitFor(() -> scores.getAdapter().getItemCount() == 2);
        RowTaps.layout(scores);
        for (int i = 0; i < 2; i++) {
            boolean first = RowTaps.hasText(scores.getChildAt(i), "张小明");
            ((TextView) scores.getChildAt(i).findViewById(R.id.bet_score)).setText(first ? zhang : li);
        }
        manual.findViewById(R.id.btv_menu).performClick();
        waitFor(manual::isFinishing);
    }

    private static TextView field(Activity activity, int id, String value) {
        TextView view = activity.findViewById(id);
        view.setText(value);
        return view;
    }
}
