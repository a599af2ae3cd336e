/*
 * Exercises the teaching-evaluation search screen through its search box's IME search action. The
 * first test stores a unit with parentId "0" and two teachers, searches "王", and expects exactly
 * one row: 王老师, shown as 女. The unit 王府校区 also contains 王, so the count of one shows units are
 * left out. The second test stores a student through the student form and checks that tapping the
 * hit starts ActivityTeachingEvaluationStudent with that student's identityNo.
 */
package com.pribetro.school.view.teache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Job: 教学评价 → 搜索 — a teacher the staff form stored, or a student the student form stored, is found by name, not the units beside them. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSearchJobsTest extends ScreenTestBase {

    @Test
    public void findsAStoredTeacherByName() throws Exception {
        // 王府校区 matches the search text "王" as well, which is what makes the later count of one
        // meaningful.
        server.put("/api/app/orgMember", member("name", "王府校区", "parentId", "0"));
        server.put("/api/app/orgMember", member("name", "王老师", "departmentId", "d1", "sex", "1"));
        server.put("/api/app/orgMember", member("name", "李老师", "departmentId", "d1"));
        signIn("1");

        ActivityTeacheSearch search = Robolectric.buildActivity(ActivityTeacheSearch.class).setup().get();
        EditText box = search.findViewById(R.id.activity_zcgl_searchcontent_et);
        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.activity_teache_search_rv);
        // Waits for the first row and then settles, so any further rows have arrived before the
        // exact count is checked.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "王老师"));
        // The sex value "1" stored for 王老师 must be shown as 女.
        assertTrue(RowTaps.hasText(rows, "女"));
    }

    @Test
    public void findsAStoredStudentAndOpensHisEvaluation() throws Exception {
        signIn("7");
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");

        ActivityTeacheSearch search = Robolectric.buildActivity(ActivityTeacheSearch.class).setup().get();
        EditText box = search.findViewById(R.id.activity_zcgl_searchcontent_et);
        box.setText("张");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.activity_teache_search_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "张小明");
        Intent student = nextStarted(search);
        assertEquals(ActivityTeachingEvaluationStudent.class.getName(), student.getComponent().getClassName());
        // The identity number comes from the record addStudent stored, since this test never sets
        // it.
        assertEquals("110101201001011234", student.getStringExtra("identityNo"));
    }

    /**
     * Builds a member map from alternating keys and values: ("name", "李老师", "departmentId", "d1")
     * gives {name=李老师, departmentId=d1}. The arguments are read in pairs, so an even count is
     * expected.
     */
    private static Map<String, Object> member(String... keysAndValues) {
        Map<String, Object> member = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            member.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return member;
    }
}
