/*
 * Robolectric tests of the teacher side of timetabling, run against the scripted server. One test
 * stores teaching records for two subjects and checks that the teacher picker shows only the one
 * matching the subject in its intent, with the sex and age shown as "女/35". Another drags the
 * picker's refresh layout upward and checks that the request it causes leaves a single row. The
 * last test saves a lesson for the signed-in teacher, reopens the same slot with page 1 to read
 * the saved lesson, and opens the teacher's week to find it.
 */
package com.pribetro.school.view.kebiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.layout;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.list;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.rowText;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** A teacher's own 排课, read back by 更新课表 and the teacher's week (stand-in only). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TeacherLessonsJobsTest extends ScreenTestBase {

    @Test
    public void theTeachersOfASubjectArePickedFromTheirTeachingInfo() throws Exception {
        signIn("1");
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王芳", "sex", "1", "age", "35"));
        // The teaching record is tied to the member by empId, and that member supplies the sex and
        // age the row shows.
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "teachName", "王芳", "subject", "数学"));
        // This record has a different subject and an empId matching no member, so a row count of 1
        // shows it is filtered out.
        server.put("/api/app/orgMember/teachingInfo", map("empId", "x", "teachName", "李雷", "subject", "语文"));
        // The subjectName extra is the subject the picker filters teachers by.
        ActivityChoosingTeachers pick = Robolectric.buildActivity(ActivityChoosingTeachers.class,
                new Intent().putExtra("subjectName", "数学").putExtra("calendarId", "3")).setup().get();
        settle();
        RecyclerView rows = pick.findViewById(R.id.brv_list);
        // The adapter is checked for null first because waitFor may poll before the list has one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("王芳") && texts(rows).contains("女/35"));
    }

    /** Pulling up for more reloads the whole list, which replaces the rows rather than repeating them. */
    @Test
    public void pullingUpForMoreTeachersDoesNotRepeatThem() throws Exception {
        signIn("1");
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王芳", "sex", "1", "age", "35"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "teachName", "王芳", "subject", "数学"));
        ActivityChoosingTeachers pick = Robolectric.buildActivity(ActivityChoosingTeachers.class,
                new Intent().putExtra("subjectName", "数学").putExtra("calendarId", "3")).setup().get();
        settle();
        RecyclerView rows = pick.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        View refresh = pick.findViewById(R.id.refreshLayout);
        // lastActive is read before the gesture, so waiting for it to grow proves the pull sent a
        // new request.
        long asked = server.lastActive();
        long t = SystemClock.uptimeMillis();
        // Touch goes down at y 1000 and then moves upward in steps of 40 from 960 to 200, twenty
        // moves in all, before lifting at 200: an 800-pixel upward drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int y = 960; y >= 200; y -= 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
        waitFor(() -> server.lastActive() > asked);
        settle();
        // After the reload the count must still be 1; rows added on top of the old ones would give
        // 2.
        assertEquals(texts(rows), 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLessonATeacherAddsIsOnTheirWeekAndOpensForUpdating() throws Exception {
        signIn("9");
        // The college id matches the collegeId stored with the term below.
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, Object> term = server.put("/api/app/kalendar", map("collegeId", "1", "name", "2026-2027", "schoolTerm", "第一学期",
                "startDate", today, "endDate", today));
        String calendarId = String.valueOf(term.get("id"));
        // Two periods are stored, so section 2 in the slot below names a period that exists.
        server.put("/api/timetable/course", map("calendarId", calendarId, "courseList", list(
                map("sectionStr", "第一节", "startTime", "08:00", "endTime", "08:45"),
                map("sectionStr", "第二节", "startTime", "09:00", "endTime", "09:45"))));
        // userId 9 is the signed-in user, which ties this member record to the current login.
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王芳", "userId", "9"));
        // The slot is copied with new Intent(slot) for each screen, so adding page to the update's
        // copy leaves the original unchanged.
        Intent slot = new Intent().putExtra("type", 2).putExtra("id", String.valueOf(teacher.get("id"))).putExtra("name", "王芳")
                .putExtra("calendarId", calendarId).putExtra("weekDay", 3).putExtra("section", "2").putExtra("sections", "2")
                .putExtra("weekNum", 1).putExtra("sectionNum", 2);

        ActivityAddCourse add = Robolectric.buildActivity(ActivityAddCourse.class, new Intent(slot)).setup().get();
        RecyclerView periods = add.findViewById(R.id.brv_course);
        layout(periods);
        RecyclerView lessons = periods.getChildAt(0).findViewById(R.id.brv_course_item);
        layout(lessons);
        // Tapping the subject field starts the picker; its intent is taken next and answered by
        // hand.
        lessons.getChildAt(0).findViewById(R.id.btv_subjectName).performClick();
        Intent choose = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("subjectName", "数学").putExtra("count", 0).putExtra("position", 0));
        // Saving right after the subject result, with no teacher or class picked, must still
        // succeed.
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        // The same slot with page 1 opens the screen on the lesson just saved instead of an empty
        // form.
        ActivityAddCourse update = Robolectric.buildActivity(ActivityAddCourse.class, new Intent(slot).putExtra("page", 1)).setup().get();
        RecyclerView saved = update.findViewById(R.id.brv_course);
        // The wait ensures the saved lesson has loaded before the row is laid out and read.
        waitFor(() -> saved.getAdapter().getItemCount() == 1);
        layout(saved);
        assertTrue(rowText(saved.getChildAt(0)), rowText(saved.getChildAt(0)).contains("数学"));

        ActivityTimetable week = Robolectric.buildActivity(ActivityTimetable.class, new Intent().putExtra("type", 2)
                .putExtra("id", String.valueOf(teacher.get("id"))).putExtra("title", "王芳老师课表")).setup().get();
        RecyclerView rows = week.findViewById(R.id.btv_timetable);
        // Two rows are expected, matching the two periods stored above; the lesson's subject must
        // appear among them.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertTrue(texts(rows), texts(rows).contains("数学"));
    }
}
