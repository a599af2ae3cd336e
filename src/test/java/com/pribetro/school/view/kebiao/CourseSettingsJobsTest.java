/*
 * Checks two course settings, each saved on one screen and read back by another screen of 课表. A
 * subject added through the add dialog of ActivityCollegeKechengSettingDetail must show up as the
 * only label in ActivitySeleteCourse. Lesson periods set for the current term must come back when
 * the periods screen is built again. The @Before method first signs in and sets the college and
 * auth preferences that both tests depend on.
 */
package com.pribetro.school.view.kebiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.layout;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.setting.ActivityCollegeKechengSettingDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 课程设置's subjects and 课程节数与时间's periods, saved and read back by 课表's screens (stand-in only). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CourseSettingsJobsTest extends ScreenTestBase {

    /**
     * The screens read the college ids and authStatus from SPUtil, so these are set before any
     * activity is built.
     */
    @Before
    public void signInAsManager() {
        signIn("1");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        SPUtil.getInstance().setValue("collegeId", "1");
        SPUtil.getInstance().setValue("authStatus", "6");
    }

    @Test
    public void aSubjectAddedInCourseSettingsIsALabelToPick() throws Exception {
        ActivityCollegeKechengSettingDetail settings = Robolectric.buildActivity(ActivityCollegeKechengSettingDetail.class).setup().get();
        settings.findViewById(R.id.activity_fileflow_add).performClick();
        // Idling the main looper runs the pending dialog fragment commit, so the fragment list
        // searched below contains the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DiyDialog dialog = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            // The last DiyDialog in the fragment list wins; if none is found, dialog stays null.
            dialog = f instanceof DiyDialog ? (DiyDialog) f : dialog;
        }
        ((TextView) dialog.contentView.findViewById(R.id.dialog_add_kecheng_name)).setText("物理");
        ((TextView) dialog.contentView.findViewById(R.id.dialog_add_kecheng_code)).setText("3");
        dialog.contentView.findViewById(R.id.dialog_add_kecheng_queding).performClick();
        settle();

        ActivitySeleteCourse pick = Robolectric.buildActivity(ActivitySeleteCourse.class).setup().get();
        ViewGroup labels = pick.findViewById(R.id.lv_course);
        // The fresh screen fetches its labels asynchronously, and the one subject added should
        // make exactly one label.
        waitFor(() -> labels.getChildCount() == 1);
        assertEquals("物理", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void lessonPeriodsSavedForTheCurrentTermAreThereOnReopening() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The term starts and ends today, so it is the current term the periods screen loads.
        server.put("/api/app/kalendar", map("collegeId", "1", "name", "2026-2027", "schoolTerm", "第一学期", "startDate", today, "endDate", today));
        ActivityCurriculumNumberTimeSettings periods = Robolectric.buildActivity(ActivityCurriculumNumberTimeSettings.class).setup().get();
        waitFor(() -> "第一学期".equals(text(periods, R.id.btv_semester)));
        periods.findViewById(R.id.btv_section_num).performClick();
        pick(0); // 4节
        RecyclerView rows = periods.findViewById(R.id.brv_number_segments);
        // Each of the four rows is laid out before it is read, and its time popup is confirmed
        // with the picker's current value.
        for (int i = 0; i < 4; i++) {
            layout(rows);
            rows.getChildAt(i).findViewById(R.id.btv_time).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btv_queding).performClick();
        }
        // The right side of the title bar is the save action.
        periods.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        ActivityCurriculumNumberTimeSettings reopened = Robolectric.buildActivity(ActivityCurriculumNumberTimeSettings.class).setup().get();
        waitFor(() -> "4节".equals(text(reopened, R.id.btv_section_num)));
        // startsWith allows extra text after the calendar's name in the school-year label.
        assertTrue(text(reopened, R.id.btv_school_year).startsWith("2026-2027"));
    }
}
