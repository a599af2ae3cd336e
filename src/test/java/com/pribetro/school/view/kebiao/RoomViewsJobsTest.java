/*
 * Robolectric tests that fill a scripted server through server.put, drive the timetable screens by
 * clicks, and check what their lists show. The first test stores two rooms and ticks one as a
 * teaching room on the floor-setting screen. It then checks that the schedule-entry classroom tab
 * lists only the ticked room, saves a lesson in it, and reads the building tab's usage row. The
 * second test stores one grade with two classes and checks that the school timetable's classroom
 * tab shows them on one row. Both private helpers find the first attached fragment of a given
 * class and need its view to exist already.
 */
package com.pribetro.school.view.kebiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.layout;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/** 课表's rooms and classes: the rooms 教学空间设置 ticks as teaching rooms, and the grades 年级班级 stored (stand-in only). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomViewsJobsTest extends ScreenTestBase {

    @Test
    public void theTeachingRoomsAreListedAndCountedInUseOnceALessonIsThere() throws Exception {
        signIn("1");
        // Today's date is the term's start and end, so the stored term covers the day the test
        // runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, Object> term = server.put("/api/app/kalendar", map("name", "2026-2027", "schoolTerm", "第一学期",
                "startDate", today, "endDate", today));
        Map<String, Object> area = server.put("/api/app/areaPremises", map("name", "教学区"));
        Map<String, Object> building = server.put("/api/app/areaPremises", map("name", "一号教学楼", "areaId", area.get("id"),
                "structure", "1", "floorCount", "1"));
        Map<String, Object> lab = server.put("/api/app/houseManage", map("premisesId", building.get("id"), "floorId", "1-1",
                "roomBasic", map("roomNum", "101", "roomName", "物理实验室")));
        // Room 102 is stored on the same floor but never ticked, so the classroom list checked
        // later must leave it out.
        server.put("/api/app/houseManage", map("premisesId", building.get("id"), "floorId", "1-1", "roomBasic", map("roomNum", "102", "roomName", "库房")));

        ActivityTeachingSpaceSetting space = Robolectric.buildActivity(ActivityTeachingSpaceSetting.class).setup().get();
        RowTaps.tapRow(space.findViewById(R.id.activity_apply_rv), "一号教学楼");
        // nextStarted returns the intent the row tap started, so the floor screen is built with
        // whatever extras that tap set.
        ActivityTeachingSpaceSettingFloor setting = Robolectric.buildActivity(ActivityTeachingSpaceSettingFloor.class, nextStarted(space)).setup().get();
        RecyclerView floors = setting.findViewById(R.id.brv_floor);
        // Only one floor was stored (floorCount 1), so one row means the floor list has loaded.
        waitFor(() -> floors.getAdapter().getItemCount() == 1);
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // A RecyclerView has no child views until it is measured and laid out, so layout must run
        // before getChildAt, here and for the nested room list.
        layout(floors);
        RecyclerView floorRooms = floors.getChildAt(0).findViewById(R.id.brv_room);
        layout(floorRooms);
        // The first room row of the only floor is ticked; the list check further down expects it
        // to be 101.
        floorRooms.getChildAt(0).findViewById(R.id.cb_selece).performClick();
        setting.findViewById(R.id.btv_save).performClick();
        // The save toast confirms the ticked room was stored before the next screen reads it.
        assertEquals("添加成功", waitForToast());

        // list returns the classroom fragment's list inside the visible schedule-entry screen.
        RecyclerView rooms = list(Robolectric.buildActivity(ActivityScheduleEntry.class).setup().visible().get(), FragmentClassroom.class);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        // texts(rooms) is also the failure message, so a failed check prints what the rows showed.
        assertTrue(texts(rooms), texts(rooms).contains("101") && texts(rooms).contains("一号教学楼") && !texts(rooms).contains("102"));

        // One period is stored for the term, so the add-course screen has a first period row to
        // fill.
        server.put("/api/timetable/course", map("calendarId", term.get("id"), "courseList", Collections.singletonList(
                map("sectionStr", "第一节", "startTime", "08:00", "endTime", "08:45"))));
        // Type 0 with roomId opens the add-course screen for the lab's slot: weekday 1, section 1,
        // week 1.
        ActivityAddCourse add = Robolectric.buildActivity(ActivityAddCourse.class, new Intent().putExtra("type", 0)
                .putExtra("roomId", String.valueOf(lab.get("id"))).putExtra("calendarId", String.valueOf(term.get("id")))
                .putExtra("weekDay", 1).putExtra("section", "1").putExtra("sections", "1").putExtra("weekNum", 1).putExtra("sectionNum", 1)).setup().get();
        RecyclerView periods = add.findViewById(R.id.brv_course);
        layout(periods);
        RecyclerView lessons = periods.getChildAt(0).findViewById(R.id.brv_course_item);
        layout(lessons);
        lessons.getChildAt(0).findViewById(R.id.btv_subjectName).performClick();
        // The subject picker never runs; its result is handed straight to the add screen, with
        // count and position 0 for the first row tapped above.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("subjectName", "物理").putExtra("count", 0).putExtra("position", 0));
        RowTaps.allowToast();
        // The earlier save toast is cleared, so waitForToast below can only return the one from
        // this save.
        ShadowToast.reset();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        RecyclerView areas = list(Robolectric.buildActivity(ActivitySchoolTimetable.class).setup().visible().get(), FragmentBuildingClassroom.class);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // The area row must begin with the area name and exactly these figures; per the test's
        // name they reflect the one teaching room now holding a lesson.
        assertTrue(texts(areas), texts(areas).startsWith("教学区 1 1 0 100%") && texts(areas).contains("一号教学楼"));
    }

    @Test
    public void theClassesOfTheStoredGradesAreListedByGrade() throws Exception {
        signIn("1");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        server.put("/api/app/kalendar", map("name", "2026-2027", "schoolTerm", "第一学期", "startDate", today, "endDate", today));
        server.put("/api/app/baseData/gradeClass", map("sessionName", "2025级", "orderNum", "1", "stage", "",
                "classList", Arrays.asList(map("className", "1班", "orderNum", 0), map("className", "2班", "orderNum", 1))));
        FragmentActivity school = Robolectric.buildActivity(ActivitySchoolTimetable.class).setup().visible().get();
        RecyclerView classes = list(school, FragmentClassroom.class);
        ((com.pribetro.school.base.BaseFragment) fragment(school, FragmentClassroom.class)).onVisible();
        waitFor(() -> classes.getAdapter().getItemCount() == 1);
        // One row holds the grade name followed by both of its class names.
        assertTrue(texts(classes), texts(classes).startsWith("2025级 1班 2班"));
    }

    private static Fragment fragment(FragmentActivity screen, Class<?> kind) {
        // findFirst().get() throws NoSuchElementException when no fragment of that class is
        // attached, so the test fails here.
        return screen.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get();
    }

    private static RecyclerView list(FragmentActivity screen, Class<?> kind) {
        // getView() returns null until the fragment's view is created, so this must only run after
        // the activity is set up.
        return fragment(screen, kind).getView().findViewById(R.id.brv_school_timetable);
    }
}
