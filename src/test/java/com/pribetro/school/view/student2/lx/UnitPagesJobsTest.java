/*
 * Checks that the student attendance statistics screen and the health declaration screen both
 * title their pages with 本单位 and with a page for the kind of unit linked below the school. College
 * 31, of unit type 学校, is linked from college 9, and each screen is opened in turn until its
 * indicator shows the titles.
 */
package com.pribetro.school.view.student2.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 学生考勤统计's and 健康管理's pages: 本单位, then one per kind of the units linked below it in 所属单位. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UnitPagesJobsTest extends ScreenTestBase {

    @Test
    public void attendanceAndHealthPagesTitleTheUnitAndItsSchools() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // Matches the collegeId of the link stored below.
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        // A unit the unit form stored, linked below the school by 所属单位 (other modules' forms).
        server.put("/api/app/info/college", map("id", "31", "name", "第二小学", "unitType", "1", "unitTypeName", "学校"));
        server.put("/api/app/college/setUp", map("collegeId", "9", "type", "2", "toCollegeId", "31", "userId", "1"));
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ActivityStudentAttendanceStatistics.class,
                ActivityStudentHealthDeclarationCollege.class)) {
            Activity pages = Robolectric.buildActivity(screen).setup().get();
            View titles = pages.findViewById(R.id.activity_oaface_indicator);
            waitFor(() -> RowTaps.hasText(titles, "本单位"));
            // Accepts the 学校 title with or without a count after it.
            assertTrue(RowTaps.hasText(titles, "学校") || RowTaps.hasText(titles, "学校(1)"));
            // Lets the screen's pending requests finish before the next screen opens.
            settle();
        }
    }
}
