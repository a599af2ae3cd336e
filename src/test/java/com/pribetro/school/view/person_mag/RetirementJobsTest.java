/*
 * Robolectric tests that drive the retirement screens against the base class's scripted `server`.
 * The first test sets up title types through the type screen's dialog and popups, and seeds a unit
 * and two staff through another test class's helpers. It then saves an age condition for one
 * level, checks that the operation screen lists only the matching staff member, submits, and
 * checks the table shows him retired. The second test taps 提交 on the operation screen while
 * holding `server`'s monitor. `shown` builds screens while holding that same monitor.
 */
package com.pribetro.school.view.person_mag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * Job: 退休管理 — 退休条件设置's age for a 职称 level (the 级别 职称类型设置 gave a title) lists the staff who reached it; 提交 retires
 * them into 退休人员表.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RetirementJobsTest extends ScreenTestBase {

    @Test
    public void staffWhoReachedTheirLevelsAgeAreRetiredIntoTheTable() throws Exception {
        signIn("1");
        // 职称类型设置 files 高级教师 (副高级) and 一级教师 (中级) under 教师系列; a unit 机构设置 saved, and the staff form's two men
        // of 61, one of each title, filed there (the ID numbers typed give their birthdays and sex).
        Activity types = Robolectric.buildActivity(ActivityTitlePostTypeSetting.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityTitlePostTypeSetting.class).putExtra("content", 1)).setup().get();
        // The click opens an AlertDialog, so getLatestDialog must be read right after it and
        // before any other dialog appears.
        types.findViewById(R.id.btv_addMenu).performClick();
        AlertDialog major = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) major.findViewById(R.id.bet_text)).setText("教师系列");
        major.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the one 教师系列 row keeps the sub-type adds below from starting before that
        // save has shown up.
        waitFor(() -> ((RecyclerView) types.findViewById(R.id.bsrv_post)).getAdapter().getItemCount() == 1);
        // Each pair is a title name and the level name tapped by its text in the level popup.
        String[][] titles = {{"高级教师", "副高级"}, {"一级教师", "中级"}};
        for (int i = 0; i < titles.length; i++) {
            types.findViewById(R.id.btv_addSub).performClick();
            // The form popup is captured first because tapping bet_levelName opens another popup,
            // which then becomes the latest one.
            View form = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) form.findViewById(R.id.bet_text)).setText(titles[i][0]);
            form.findViewById(R.id.bet_levelName).performClick();
            RowTaps.findText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), titles[i][1]).performClick();
            form.findViewById(R.id.btv_queding).performClick();
            // The lambda needs an effectively final copy: the first pass waits for 1 sub row, the
            // second for 2.
            int listed = i + 1;
            waitFor(() -> ((RecyclerView) types.findViewById(R.id.bsrv_sub)).getAdapter().getItemCount() == listed);
        }
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "教务处", null);
        // Today minus 61 years, as an eight-digit year-month-day string with the dashes removed.
        String born = LocalDate.now().minusYears(61).toString().replace("-", "");
        for (int i = 0; i < titles.length; i++) {
            // Phones end in 90 and 91. The 18-character ID is 6 + 8 + 2 + 1 + 1 characters, and
            // its seventeenth character is 1 or 3, odd for both men.
            com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, i == 0 ? "王老师" : "李老师", "教务处", "1390000009" + i,
                    "320102" + born + "01" + (2 * i + 1) + "2", titles[i][0], false);
        }

        // 退休条件设置: 副高级 60 (men) and 55 (women); no condition names 中级.
        ActivityRetirementConditions conditions = Robolectric.buildActivity(ActivityRetirementConditions.class).setup().get();
        settle();
        conditions.findViewById(R.id.iv_add).performClick();
        RecyclerView levels = conditions.findViewById(R.id.brv_floor);
        RowTaps.layout(levels);
        // Picks index 1 of the level wheel. The checks below expect this to be 副高级.
        RowTaps.wheel(levels.getChildAt(0).findViewById(R.id.btv_levelName), 1);
        ((EditText) levels.getChildAt(0).findViewById(R.id.bet_maleAge)).setText("60");
        ((EditText) levels.getChildAt(0).findViewById(R.id.bet_femaleAge)).setText("55");
        // The title bar's right area submits the conditions, and success must come back as the
        // 提交成功 toast.
        conditions.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", waitForToast());

        Activity operation = shown(ActivityRetirementOperation.class);
        // The list view may only exist and fill after the tabs load, so both are checked before
        // counting rows.
        waitFor(() -> operation.findViewById(R.id.brv_list) != null
                && ((RecyclerView) operation.findViewById(R.id.brv_list)).getAdapter().getItemCount() > 0);
        settle();
        RecyclerView due = operation.findViewById(R.id.brv_list);
        // Only 王老师 qualifies, because no condition names 中级, 李老师's level.
        assertEquals(1, due.getAdapter().getItemCount());
        RowTaps.layout(due);
        assertTrue(RowTaps.hasText(due, "王老师") && RowTaps.hasText(due, "副高级") && RowTaps.hasText(due, "教务处"));
        // Selecting all and then tapping btv_menu retires every row, so the list must empty.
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
        // The people-number list counts one retiree.
        assertTrue(RowTaps.hasText(table.findViewById(R.id.brv_people_Number), "1"));
    }

    @Test
    public void submitTappedBeforeTheUnitsArriveLeavesTheScreenOpen() throws Exception {
        signIn("1");
        Activity operation;
        // The click happens while this thread holds `server`'s monitor, so any code that
        // synchronizes on `server` waits until the click returns.
        synchronized (server) {
            operation = Robolectric.buildActivity(ActivityRetirementOperation.class).setup().get();
            // 提交 tapped before the stand-in answers with the unit tabs.
            operation.findViewById(R.id.btv_menu).performClick();
        }
        settle();
        // A 提交 with nothing loaded must leave the screen open rather than finishing it.
        org.junit.Assert.assertFalse(operation.isFinishing());
    }

    /** The screen shown before the stand-in answers (its tabs, as on a phone, come after its first layout). */
    private Activity shown(Class<? extends Activity> screen) {
        // Anything else that synchronizes on `server` waits until setup returns.
        synchronized (server) {
            return Robolectric.buildActivity(screen).setup().get();
        }
    }
}
