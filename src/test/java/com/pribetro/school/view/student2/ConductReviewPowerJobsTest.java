/*
 * Robolectric tests drive screens against scripted server answers and shared SPUtil settings. The
 * first test signs in, submits a teaching-information form naming member "61", then signs in as
 * that member's user "21" and checks that tapping 操行学业述评 starts the edit screen in teacher mode.
 * The second scripts one school year with two terms and an empty commentary list, opens a
 * student's review screen, turns the term wheel and checks the last commentary request. Both
 * halves of the first test must run in order, since the second rests on the submitted form.
 */
package com.pribetro.school.view.student2;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.basic_data.ActivityTeachingInformationAdd;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewStudent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 操行学业述评 opens for a teacher the 任教信息 form names, as a teacher's writing page; a student's
 * 学业述评 asks for the commentaries of the term its term picker picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConductReviewPowerJobsTest extends ScreenTestBase {

    @Test
    public void aTeacherOfTheUnitWritesReviews() throws Exception {
        // Member id "61" maps to user id "21"; the teacher field's tag and the second sign-in
        // reuse these, so all three must stay matched.
        server.put("/api/app/orgMember", map("id", "61", "userId", "21", "name", "王老师"));
        signIn("7");
        // This is set after signIn, so it holds whatever signIn stored; "6" here and "1" later are
        // the statuses each half runs under.
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityTeachingInformationAdd form = Robolectric.buildActivity(ActivityTeachingInformationAdd.class).setup().get();
        settle();
        // Each id sits in a one-element array; only tv_subject gets "数学", the other four get
        // "2025级一班".
        for (int[] field : new int[][]{{R.id.tv_schoolYear}, {R.id.tv_schoolTerm}, {R.id.tv_subject}, {R.id.tv_sessionName}, {R.id.tv_classNames}}) {
            ((TextView) form.findViewById(field[0])).setText(field[0] == R.id.tv_subject ? "数学" : "2025级一班");
        }
        TextView teacher = form.findViewById(R.id.tv_teachName);
        teacher.setText("王老师");
        // The tag carries the member id, not the shown name.
        teacher.setTag(R.id.tag_first, "61");
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("提交成功", waitForToast());

        signIn("21");
        SPUtil.getInstance().setValue("authStatus", "1");
        ActivityStudentManagementSystem home = Robolectric.buildActivity(ActivityStudentManagementSystem.class).setup().get();
        settle();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "操行学业述评");
        // The tap is judged by the intent it starts; isTeacher defaults to 0 here, so a missing
        // extra fails.
        Intent edit = nextStarted(home);
        assertEquals("com.pribetro.school.view.student2.lx.ActivityConductStudyReviewEdit", edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("isTeacher", 0));
    }

    /** 学生学业述评: the term picked in its term picker is the term whose commentaries are asked for. */
    @Test
    public void aPickedTermReloadsThatTermsCommentaries() throws Exception {
        // The years and terms a student's commentaries fall in, as the server groups them.
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        // finally stops the scripted server even when an assertion fails.
        try {
            signIn("7");
            scripted.answer("/app/stuManage/commentary/getStuStudyCommentaryYear", Collections.singletonList(
                    map("schoolYear", "2025-2026", "schoolTerms", Arrays.asList("第一学期", "第二学期"))));
            scripted.answer("/app/stuManage/commentary/getStuStudyCommentaryBySubject", map("commentaries", new ArrayList<>()));
            Activity review = Robolectric.buildActivity(ActivityConductStudyReviewStudent.class,
                    new Intent().putExtra("studentId", "s1")).setup().get();
            TextView term = review.findViewById(R.id.tv_schoolTerm);
            // Waiting for 第一学期 means the picker is filled before the wheel turns.
            waitFor(() -> "第一学期".equals(term.getText().toString()));
            settle();
            // Index 1 of the two scripted terms is 第二学期.
            RowTaps.wheel(term, 1);
            assertEquals("第二学期", term.getText().toString());
            settle();
            List<String[]> asked = scripted.requests("/app/stuManage/commentary/getStuStudyCommentaryBySubject");
            // Only the latest request counts; its first element is URL-decoded so the Chinese term
            // can be matched.
            String last = URLDecoder.decode(asked.get(asked.size() - 1)[0], "UTF-8");
            // The decoded request is the failure message.
            assertTrue(last, last.contains("schoolTerm=第二学期"));
        } finally {
            scripted.stop();
        }
    }
}
