/*
 * Checks under Robolectric that the manual score-entry screen lists only the students of the class
 * placed on its views once a subject is confirmed. Two students are seeded in different classes,
 * and a teachroom record ties college "9" and user "1" to 数学. The school and class are written
 * straight onto the screen's views. Clicking the subject and then the dialog's submit button leads
 * to the student list being checked.
 */
package com.pribetro.school.view.teache;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;
import com.pribetro.school.view.teache.lx.ActivityScoreManualImport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 手工录入 lists the students of the class picked, once its subject is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ManualScoreStudentsJobsTest extends ScreenTestBase {

    @Test
    public void pickingTheSubjectListsTheClassesStudents() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("collegeId", "9");
        // 张小明 goes into 一班 and 李小红 into 二班, so a list showing every student would fail the second
        // half of the assertion.
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        StudentRecordsJobsTest.addStudent("李小红", "1", "2025级", "c2", "二班");
        server.put("/api/timetable/teachroom", map("collegeId", "9", "subjectName", "数学", "userId", "1"));
        Activity manual = Robolectric.buildActivity(ActivityScoreManualImport.class).setup().get();
        TextView school = manual.findViewById(R.id.tv_collegeName);
        school.setText("第一中学");
        // School and class are set as text and tags instead of through their pickers; tag_second
        // "9" matches the collegeId preference and the teachroom record above.
        school.setTag(R.id.tag_first, "1");
        school.setTag(R.id.tag_second, "9");
        TextView grade = manual.findViewById(R.id.tv_sessionName_className);
        grade.setTag(R.id.tag_first, "2025级");
        grade.setTag(R.id.tag_second, "一班");
        manual.findViewById(R.id.tv_subject).performClick();
        settle();
        // The newest dialog's submit button confirms the subject, and settle() runs after each
        // click before the page is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        settle();
        View page = manual.getWindow().getDecorView();
        // The decor view is laid out so its rows can be searched for text.
        RowTaps.layout(page);
        assertTrue(RowTaps.hasText(page, "张小明") && !RowTaps.hasText(page, "李小红"));
    }
}
