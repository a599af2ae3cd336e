/*
 * Opens the student list and the group health report as user 1 and checks that each screen's
 * directory drawer opens from its 目录 button and closes on 取消. Both screens go through
 * openAndCancel, which relies on them sharing the drawer, button and cancel view ids. A third test
 * fires a search before the unit tabs have loaded and checks that the student screen keeps
 * running.
 */
package com.pribetro.school.view.sudent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The student list and the group health report pick their class through a directory drawer
 * (目录): tapping 目录 opens it, and 取消 closes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentDirectoryDrawerTest extends ScreenTestBase {

    @Test
    public void theStudentListOpensAndClosesItsDirectory() throws Exception {
        signIn("1");
        // As a center school's row opens the student list.
        Activity students = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityStudentManage.class)
                .putExtra("style", "1").putExtra("showType", "2").putExtra("type", "1"));
        settle();
        // The health report passes the same cancel id, since both layouts use it.
        openAndCancel(students, R.id.activity_student_man_muluquxiao);
    }

    @Test
    public void theGroupHealthReportOpensAndClosesItsDirectory() throws Exception {
        signIn("1");
        Activity report = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityHealthStateTotal.class));
        settle();
        openAndCancel(report, R.id.activity_student_man_muluquxiao);
    }

    @Test
    public void searchingBeforeTheUnitTabsArriveKeepsTheScreen() throws Exception {
        signIn("1");
        Activity students = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityStudentManage.class)
                .putExtra("net", "1"));
        TextView search = students.findViewById(R.id.activity_studentman_searchet);
        // Searching straight after show, with no settle, so the unit tabs have not arrived yet.
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The screen must not have finished itself on the early search.
        assertFalse(students.isFinishing());
    }

    private void openAndCancel(Activity screen, int cancel) throws Exception {
        DrawerLayout drawer = screen.findViewById(R.id.activity_student_man_dl);
        // The 目录 button that opens the drawer.
        screen.findViewById(R.id.activity_student_manage_showdl).performClick();
        // Runs the drawer's slide to its end, so that isDrawerOpen reports the final state.
        RowTaps.slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        screen.findViewById(cancel).performClick();
        // The close also needs its slide run before the state is checked.
        RowTaps.slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }
}
