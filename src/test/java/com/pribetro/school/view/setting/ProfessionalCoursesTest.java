/*
 * Both tests open 专业课程设置 from its settings tile, fill the add popup and then check the toast and
 * the server's last courseSet record, so they rely on SettingTestSupport's preset session and
 * fresh server.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.lx.ActivityProfessionalCourses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: school structure — professional courses (专业课程设置): a course is added through the popup
 * (its name is asked for first) and listed after the reload; its project type is picked from the
 * sheet of project types.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalCoursesTest extends SettingTestSupport {

    /**
     * Before a name is typed, tapping 项目类型 only toasts 请输入课程名称; the name is typed next, and 确定
     * saves the course.
     */
    @Test
    public void addCourse() {
        ActivityProfessionalCourses screen = openFromSettings(R.id.fragment_setting_danwei_zykcsz, ActivityProfessionalCourses.class);

        screen.findViewById(R.id.iv_add).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clearToast();
        popup.getContentView().findViewById(R.id.tv_xiangmu).performClick();
        expectToast("请输入课程名称");

        ((EditText) popup.getContentView().findViewById(R.id.bet_text)).setText("高等数学");
        clearToast();
        popup.getContentView().findViewById(R.id.tv_queding).performClick();
        expectToast("添加成功");
        // The course name travels as subject in the saved record.
        assertEquals("高等数学", lastRecord("/api/app/baseData/courseSet").get("subject"));

        RecyclerView courses = screen.findViewById(R.id.bsrv_sub);
        // The count stays 0 until the reload after saving comes back, hence the poll.
        waitUntil("the course is listed", () -> courses.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes unspecified specs; the 1000 by 1000 layout then creates the first
        // row's view so its text can be read.
        courses.measure(0, 0);
        courses.layout(0, 0, 1000, 1000);
        assertEquals("高等数学", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_subject)).getText().toString());
    }

    /** 项目类型 opens the sheet of project types; the one tapped is the course's projectType. */
    @Test
    public void pickProjectType() {
        ActivityProfessionalCourses screen = openFromSettings(R.id.fragment_setting_danwei_zykcsz, ActivityProfessionalCourses.class);
        screen.findViewById(R.id.iv_add).performClick();
        idle();
        // Kept as the add form's view: the project sheet opens as a newer popup, becomes the
        // latest, and is read separately.
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.bet_text)).setText("篮球");
        form.findViewById(R.id.tv_xiangmu).performClick();
        idle();
        // 体育 is looked up in the sheet popup, not in the form, and tapping it writes the word back
        // into the form's 项目类型 field.
        RowTaps.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "体育").performClick();
        assertEquals("体育", ((TextView) form.findViewById(R.id.tv_xiangmu)).getText().toString());
        clearToast();
        form.findViewById(R.id.tv_queding).performClick();
        expectToast("添加成功");
        assertEquals("体育", lastRecord("/api/app/baseData/courseSet").get("projectType"));
    }
}
