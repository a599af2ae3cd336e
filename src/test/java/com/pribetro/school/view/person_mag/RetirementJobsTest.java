package com.pribetro.school.view.person_mag;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Job: 退休管理 — 退休条件设置's age for a 职称 level lists the staff who reached it; 提交 retires them into 退休人员表. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RetirementJobsTest extends ScreenTestBase {

    @Test
    public void staffWhoReachedTheirLevelsAgeAreRetiredIntoTheTable() throws Exception {
        signIn("1");
        // 职称设置's top level and a title of it, a unit 机构设置 saved, and the staff form's two members of that title filed there,
        // a man of 61 and a woman of 45 by the ID numbers typed (other modules' forms).
        server.put("/api/social/postName", map("id", "p1", "postName", "正高级", "parentCode", "0"));
        server.put("/api/social/postName", map("id", "p2", "postName", "教授", "parentCode", "p1"));
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "教务处", null);
        String[][] staff = {{"王老师", "61", "0112"}, {"李老师", "45", "0202"}};
        for (int i = 0; i < staff.length; i++) {
            String born = LocalDate.now().minusYears(Integer.parseInt(staff[i][1])).toString().replace("-", "");
            com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, staff[i][0], "教务处", "1390000009" + i,
                    "320102" + born + staff[i][2], "教授", false);
        }

        ActivityRetirementConditions conditions = Robolectric.buildActivity(ActivityRetirementConditions.class).setup().get();
        settle();
        conditions.findViewById(R.id.iv_add).performClick();
        RecyclerView levels = conditions.findViewById(R.id.brv_floor);
        RowTaps.layout(levels);
        levels.getChildAt(0).findViewById(R.id.btv_levelName).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) levels.getChildAt(0).findViewById(R.id.bet_maleAge)).setText("60");
        ((EditText) levels.getChildAt(0).findViewById(R.id.bet_femaleAge)).setText("55");
        conditions.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", waitForToast());

        Activity operation = shown(ActivityRetirementOperation.class);
        waitFor(() -> operation.findViewById(R.id.brv_list) != null
                && ((RecyclerView) operation.findViewById(R.id.brv_list)).getAdapter().getItemCount() > 0);
        settle();
        RecyclerView due = operation.findViewById(R.id.brv_list);
        assertEquals(1, due.getAdapter().getItemCount());
        RowTaps.layout(due);
        assertTrue(RowTaps.hasText(due, "王老师") && RowTaps.hasText(due, "正高级") && RowTaps.hasText(due, "教务处"));
        operation.findViewById(R.id.cb_all).performClick();
        operation.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> due.getAdapter().getItemCount() == 0);

        Activity table = shown(ActivityRetirementTable.class);
        waitFor(() -> table.findViewById(R.id.brv_floor) != null
                && ((RecyclerView) table.findViewById(R.id.brv_floor)).getAdapter().getItemCount() > 0);
        RecyclerView retired = table.findViewById(R.id.brv_floor);
        RowTaps.layout(retired);
        assertTrue(RowTaps.hasText(retired, "王老师") && RowTaps.hasText(retired, "退休"));
        RowTaps.layout(table.findViewById(R.id.brv_people_Number));
        assertTrue(RowTaps.hasText(table.findViewById(R.id.brv_people_Number), "1"));
    }

    /** The screen shown before the stand-in answers (its tabs, as on a phone, come after its first layout). */
    private Activity shown(Class<? extends Activity> screen) {
        synchronized (server) {
            return Robolectric.buildActivity(screen).setup().get();
        }
    }
}
