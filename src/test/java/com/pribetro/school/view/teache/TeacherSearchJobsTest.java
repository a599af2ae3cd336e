package com.pribetro.school.view.teache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Job: 教学评价 → 搜索 — a teacher the staff form stored is found by name, not the units or students beside them. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSearchJobsTest extends ScreenTestBase {

    @Test
    public void findsAStoredTeacherByName() throws Exception {
        server.put("/api/app/orgMember", member("name", "王府校区", "parentId", "0"));
        server.put("/api/app/orgMember", member("name", "王老师", "departmentId", "d1", "sex", "1"));
        server.put("/api/app/orgMember", member("name", "王同学", "studentNo", "S1"));
        server.put("/api/app/orgMember", member("name", "李老师", "departmentId", "d1"));
        signIn("1");

        ActivityTeacheSearch search = Robolectric.buildActivity(ActivityTeacheSearch.class).setup().get();
        EditText box = search.findViewById(R.id.activity_zcgl_searchcontent_et);
        box.setText("王");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.activity_teache_search_rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "王老师"));
        assertTrue(RowTaps.hasText(rows, "女"));
    }

    private static Map<String, Object> member(String... keysAndValues) {
        Map<String, Object> member = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            member.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return member;
    }
}
