/*
 * Exercises the grade-and-class screen opened from settings. The first test shows that a grade
 * without a sort code is refused. It then checks that a grade with sort code 1 and year 25 is
 * saved as 25级, and that adding a class under it gives one class named 1班. The second test adds
 * grades 25 and 24 and adds a class to the grade shown first. It then taps the other grade, saves,
 * and checks that only the first grade's saved record carries a class.
 */
package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: grades & classes (年级班级) — add a grade (sort code required), then a class under it. */
@RunWith(RobolectricTestRunner.class)
public class GradeClassTest extends SettingTestSupport {

    @Test
    public void addGradeThenClass() {
        ActivityGradeClass screen = openFromSettings(R.id.fragment_setting_danwei_njbj, ActivityGradeClass.class);

        screen.findViewById(R.id.btv_addMenu).performClick();
        idle();
        // The dialog is found as the latest one shown, so each add needs its own lookup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("25");
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the year was typed; the sort code field et_num is still empty.
        expectToast("请输入排序码！");

        screen.findViewById(R.id.btv_addMenu).performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("1");
        ((EditText) dialog.findViewById(R.id.et_text)).setText("25");
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("添加成功");
        // The year typed as 25 is stored with the 级 suffix.
        assertEquals("25级", lastRecord("/api/app/baseData/gradeClass").get("sessionName"));

        RecyclerView grades = screen.findViewById(R.id.bsrv_post);
        waitUntil("the grade is listed", () -> grades.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.btv_addSub).performClick();
        RecyclerView classes = screen.findViewById(R.id.bsrv_sub);
        assertEquals(1, classes.getAdapter().getItemCount());
        // The class list is measured and laid out by hand so that its first row view exists to be
        // read.
        classes.measure(0, 0);
        classes.layout(0, 0, 1000, 1000);
        TextView first = classes.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("1班", first.getText().toString());
    }

    /** A class added to one grade stays that grade's after another grade is tapped, and 保存 posts it there. */
    @Test
    public void aClassAddedToAGradeIsSavedWithThatGrade() throws Exception {
        ActivityGradeClass screen = openFromSettings(R.id.fragment_setting_danwei_njbj, ActivityGradeClass.class);
        RecyclerView grades = screen.findViewById(R.id.bsrv_post);
        for (String[] grade : new String[][]{{"1", "25"}, {"2", "24"}}) {
            screen.findViewById(R.id.btv_addMenu).performClick();
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_num)).setText(grade[0]);
            ((EditText) dialog.findViewById(R.id.et_text)).setText(grade[1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The sort codes are 1 and 2, so each one doubles as the expected grade count after
            // its add.
            waitUntil("the grade is listed", () -> grades.getAdapter().getItemCount() == Integer.parseInt(grade[0]));
        }

        // A class for the grade shown first, then the other grade tapped, then 保存.
        screen.findViewById(R.id.btv_addSub).performClick();
        // The test reads which grade is shown first instead of assuming 25级, and then taps the
        // other one.
        String first = ((TextView) row(grades, 0).findViewById(R.id.btv_name)).getText().toString();
        RowTaps.tapRow(grades, "25级".equals(first) ? "24级" : "25级");
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        for (java.util.Map<String, Object> saved : server.records("/api/app/baseData/gradeClass")) {
            Object classes = saved.get("classList");
            int count = classes == null ? 0 : ((java.util.List<?>) classes).size();
            // Only the grade that was first on screen may carry the one class; the other must have
            // none, and a missing classList counts as 0.
            assertEquals(saved.get("sessionName") + "'s classes", first.equals(saved.get("sessionName")) ? 1 : 0, count);
        }
    }
}
