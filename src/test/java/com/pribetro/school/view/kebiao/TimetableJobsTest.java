/*
 * Robolectric tests of the whole-school timetable and the screens its tabs and menu open. Before
 * each test, storeTerm stores a term starting on this week's Monday with a single period. Each
 * test seeds the scripted server, opens the school screen with open(), which waits for the term
 * name, then moves on through openMenu or clickTab and follows started intents with nextStarted
 * and StartSupport.show. addLesson builds a lesson through the add-course screen by answering its
 * subject, teacher and class pickers by hand, with DataTransfer holding the picked lists; other
 * tests read that lesson back as class hours, week cells or lesson details. Values put into SPUtil
 * before a screen opens, such as authStatus, change what it shows, so tests set them first.
 */
package com.pribetro.school.view.kebiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.clickText;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.layout;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.list;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.resetToast;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.text;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.ActivityArea;
import com.pribetro.school.view.setting.lx.BuildingJobsTest;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Timetable (ZNJW002), from 全校课表. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TimetableJobsTest extends ScreenTestBase {
    /**
     * Id of the term stored before each test, as a string, because screens take it as the
     * calendarId extra.
     */
    private String termId;

    /** 第一学期 from this week's Monday, as 校历's 学年学期 form (ActivityAddYearSemester) stores it, with one period. */
    @Before
    public void storeTerm() throws Exception {
        // Each test starts signed in as user 5; collegeIdTwo matches the collegeId stored with the
        // term below.
        signIn("5");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        // Class.forName loads and initialises BaseFragment's class before any screen is built.
        Class.forName("com.pribetro.school.base.BaseFragment");
        // The term runs 90 days from Monday of the current week, so today always falls in its
        // first week.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        termId = String.valueOf(server.put("/api/app/kalendar", map("collegeId", "1", "name", monday.getYear() + "-" + (monday.getYear() + 1),
                "schoolTerm", "第一学期", "startDate", monday.toString(), "endDate", monday.plusDays(90).toString())).get("id"));
        // A single period, 08:00 to 08:45, so each week list shows one row.
        server.put("/api/timetable/course", map("calendarId", termId, "courseList", list(
                map("sectionStr", "第一节", "startTime", "08:00", "endTime", "08:45"))));
    }

    @Test
    public void wholeSchoolTimetableByTeacherOpensTheirWeek() throws Exception {
        // 王芳's teaching record (任教信息) and her 数学 lesson (排课) on Tuesdays' first period.
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王芳", "sex", "1", "age", "35"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "teachName", "王芳", "subject", "数学"));
        // The lesson sits in section 1 on weekday 2 in weeks 1 and 2, taught by the member just
        // stored.
        server.put("/api/timetable/course", map("calendarId", termId, "timeTables", list(map("section", "1", "weekDay", 2,
                "weeks", "1,2", "subjectName", "数学", "teachId", teacher.get("id")))));
        ActivitySchoolTimetable school = open();
        // clickTab finds the tab by its title text in the indicator and clicks it.
        clickTab(school, "按教师查看");
        RecyclerView list = teacherList(school);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickText(list, "王芳");
        // The started intent must carry the title and the school screen's current term.
        Intent open = nextStarted(school);
        assertEquals("王芳老师课表", open.getStringExtra("title"));
        assertEquals(termId, open.getStringExtra("calendarId"));
        // StartSupport.show builds and shows the activity that intent names.
        RecyclerView rows = StartSupport.show(open).findViewById(R.id.btv_timetable);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("数学"));
    }

    @Test
    public void lessonPeriodsNeedAStartTimeBeforeSaving() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teammenu_sb);
        ActivityCurriculumNumberTimeSettings periods = (ActivityCurriculumNumberTimeSettings) StartSupport.show(nextStarted(school));
        TextView count = periods.findViewById(R.id.btv_section_num);
        // With one period stored, the count must read 1节 once the settings have loaded.
        waitFor(() -> "1节".equals(count.getText().toString()));
        // Saving the stored period unchanged, with its times present, succeeds.
        periods.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        count.performClick();
        // After four periods are picked, four rows show; the new ones have no times, so saving
        // must fail with the empty-time toast.
        pick(0); // 4节
        assertEquals(4, ((RecyclerView) periods.findViewById(R.id.brv_number_segments)).getAdapter().getItemCount());
        // resetToast drops the earlier toast, so waitForToast returns only the next one.
        resetToast();
        periods.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("时间不能为空", waitForToast());
    }

    @Test
    public void teacherClassHoursAreReadForTheChosenTerm() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        addLesson();
        ActivitySchoolTimetable school = open();
        // The by-class tab, once loaded, notes the term on the screen's intent for the menu pages.
        waitFor(() -> termId.equals(school.getIntent().getStringExtra("calendarId")));
        // The menu is only opened after the term is on the intent, so the hours page gets a term.
        openMenu(school, R.id.pop_teammenu_bg);
        // The cast fails here if the menu item opened some other screen.
        TeacherKeShiActivity hours = (TeacherKeShiActivity) StartSupport.show(nextStarted(school));
        RecyclerView rows = hours.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The lesson stored by addLesson must show as one row with the teacher, the subject and
        // the expected figure.
        assertTrue(texts(rows), texts(rows).contains("王芳 数学 2"));
    }

    @Test
    public void schoolManagerOpensTermSettingsAndGrantsTimetableEditors() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivitySchoolTimetable school = open();

        // This menu item must open the term settings, which list the stored term.
        openMenu(school, R.id.pop_teammenu_kp);
        ActivityYearSemesterSetting terms = (ActivityYearSemesterSetting) StartSupport.show(nextStarted(school));
        RecyclerView termRows = terms.findViewById(R.id.bsrv_year_semester);
        waitFor(() -> termRows.getAdapter().getItemCount() == 1);
        assertTrue(texts(termRows), texts(termRows).contains("第一学期"));

        openMenu(school, R.id.pop_teammenu_fkyq);
        Intent open = nextStarted(school);
        // The grants screen is opened with page 1 in its intent.
        assertEquals(1, open.getIntExtra("page", 0));
        ActivityAuthorizationSettings grants = (ActivityAuthorizationSettings) StartSupport.show(open);
        settle();
        grants.findViewById(R.id.iv_add).performClick();
        Intent choose = nextStarted(grants);
        // The picked members go into DataTransfer before the result arrives, since the result
        // intent itself is empty.
        DataTransfer.setData(map("list", list(map("userId", "8", "memberId", "m8", "name", "李老师"))));
        shadowOf(grants).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        RecyclerView granted = grants.findViewById(R.id.activity_apply_rv);
        // The granted member shows as one row once the grant is stored.
        waitFor(() -> granted.getAdapter().getItemCount() == 1);

        // The member granted gets the menu; before, as a plain member, it had none.
        signIn("8");
        // The granted user is signed in as a plain member; the menu button must still show because
        // of the grant.
        SPUtil.getInstance().setValue("authStatus", "1");
        ActivitySchoolTimetable editor = open();
        settle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_menu).getVisibility());
        signIn("4");
        // User 4 holds no grant, so the test waits for the menu button to be hidden.
        ActivitySchoolTimetable other = open();
        waitFor(() -> other.findViewById(R.id.iv_menu).getVisibility() == View.GONE);
    }

    @Test
    public void aTeacherGrantedInAuthorisationSettingsAddsALessonInHerWeekAndItIsCounted() throws Exception {
        // 王芳 (userId 8) teaches 数学 (任教信息); the school's manager grants her in 授权设置.
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王芳", "userId", "8"));
        // The teaching record is what puts this member in the by-teacher list.
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "teachName", "王芳", "subject", "数学"));
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivitySchoolTimetable managers = open();
        openMenu(managers, R.id.pop_teammenu_fkyq);
        ActivityAuthorizationSettings grants = (ActivityAuthorizationSettings) StartSupport.show(nextStarted(managers));
        settle();
        grants.findViewById(R.id.iv_add).performClick();
        Intent choose = nextStarted(grants);
        // memberId is the teacher's stored member id, so the grant belongs to the same member as
        // her teaching record.
        DataTransfer.setData(map("list", list(map("userId", "8", "memberId", teacher.get("id"), "name", "王芳"))));
        shadowOf(grants).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        // She opens her week (按教师查看) and adds 数学 on Monday's first period.
        signIn("8");
        SPUtil.getInstance().setValue("authStatus", "1");
        // The grant's toast is cleared, so the later save toast is not mistaken for it.
        resetToast();
        ActivitySchoolTimetable school = open();
        settle();
        clickTab(school, "按教师查看");
        RecyclerView teachers = teacherList(school);
        waitFor(() -> teachers.getAdapter().getItemCount() == 1);
        clickText(teachers, "王芳");
        ActivityTimetable week = (ActivityTimetable) StartSupport.show(nextStarted(school));
        RecyclerView rows = week.findViewById(R.id.btv_timetable);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Cell 0 is the empty Monday cell: the first tap marks it and the second opens the
        // add-course screen.
        cell(rows, 0).performClick();
        cell(rows, 0).performClick();
        ActivityAddCourse add = (ActivityAddCourse) StartSupport.show(nextStarted(week));
        RecyclerView periods = add.findViewById(R.id.brv_course);
        layout(periods);
        RecyclerView lessons = periods.getChildAt(0).findViewById(R.id.brv_course_item);
        layout(lessons);
        lessons.getChildAt(0).findViewById(R.id.btv_subjectName).performClick();
        // nextStarted(add) is the subject picker started by the tap above; its result is handed
        // back with the subject.
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("subjectName", "数学").putExtra("count", 0).putExtra("position", 0));
        settle();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        // 教师课时量 counts it.
        openMenu(school, R.id.pop_teammenu_bg);
        // Class hours are read from the same school screen, whose term is the one the lesson was
        // saved in.
        RecyclerView hours = StartSupport.show(nextStarted(school)).findViewById(R.id.rv_recyclerview);
        waitFor(() -> hours.getAdapter().getItemCount() == 1);
        // The new lesson must appear with the teacher and the subject.
        assertTrue(texts(hours), texts(hours).contains("王芳 数学"));
    }

    @Test
    public void courseEntryNeedsASubjectBeforeSaving() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityTimetable week = teachersWeek();
        RecyclerView rows = week.findViewById(R.id.btv_timetable);

        // A filled cell (Tuesday) opens the course; an empty one (Monday) is marked on the first tap and
        // opens the new course on the second.
        cell(rows, 1).performClick();
        // Tuesday's cell holds the lesson, so a single tap opens the course details.
        assertEquals(ActivityCourseDetails.class.getName(), nextStarted(week).getComponent().getClassName());
        cell(rows, 0).performClick();
        cell(rows, 0).performClick();
        Intent open = nextStarted(week);
        // The new-course intent names Monday (weekday 1) and the teacher's week type 2.
        assertEquals(1, open.getIntExtra("weekDay", 0));
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityAddCourse add = (ActivityAddCourse) StartSupport.show(open);
        // Saving with no subject chosen must fail with the toast that the course name is empty.
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("课程名称不能为空", waitForToast());
    }

    @Test
    public void aLongPressOnALessonShowsItsMenuAndOpensNothing() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityTimetable week = teachersWeek();
        View lesson = cell(week.findViewById(R.id.btv_timetable), 1);
        long down = SystemClock.uptimeMillis();
        // Touch goes down inside the lesson cell at (5, 5).
        lesson.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The main looper is run past the long-press timeout plus 100 ms, so the long-press
        // callback fires before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        lesson.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        // getLatestPopupWindow returns the most recent popup shown; the long press must have
        // opened it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        assertEquals("删除", ((TextView) menu.getContentView().findViewById(R.id.tv_paste)).getText().toString());
        // No activity was started, so the long press did not also count as a tap.
        assertNull(shadowOf(week).getNextStartedActivity());
    }

    @Test
    public void aLessonCellShowsItsCourseAndNoAddIcon() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        // Cell 1 is Tuesday, the day teachersWeek gave a lesson.
        View lesson = cell(teachersWeek().findViewById(R.id.btv_timetable), 1);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.btv_subjectName).getVisibility());
        assertEquals("数学", ((TextView) lesson.findViewById(R.id.btv_subjectName)).getText().toString());
        // A filled cell hides the add icon.
        assertEquals(View.GONE, lesson.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void faceBrushDevicesAreBoundToTheChosenBuildings() throws Exception {
        // The building and teaching room are stored first, so the device flow has a building to
        // bind.
        storeTeachingRoom();
        server.put("/api/cardsafe/devices", map("macAddress", "AA:01", "name", "东门人脸机"));
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teachemenu_xsxx);
        Intent open = nextStarted(school);
        // The menu opens the face-device screen with useType 2.
        assertEquals(2, open.getIntExtra("useType", 0));
        com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush devices =
                (com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush) StartSupport.show(open);
        settle();

        // 批量设置 → tick every building → next → tick every device → next.
        devices.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent toFloors = nextStarted(devices);
        Activity floors = StartSupport.show(toFloors);
        waitFor(() -> ((RecyclerView) floors.findViewById(R.id.brv_floor)).getAdapter().getItemCount() == 1);
        assertTrue(texts(floors.findViewById(R.id.brv_floor)), texts(floors.findViewById(R.id.brv_floor)).contains("一号教学楼"));
        // cb_all ticks every listed row, and btv_xiayibu moves to the next step.
        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        Intent toEquipment = nextStarted(floors);
        Activity equipment = StartSupport.show(toEquipment);
        waitFor(() -> ((RecyclerView) equipment.findViewById(R.id.brv_floor)).getAdapter().getItemCount() == 1);
        equipment.findViewById(R.id.cb_all).performClick();
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        // The device step finishes itself after next.
        assertTrue(equipment.isFinishing());
        // Results are handed back by hand: the equipment screen's result goes to the building
        // screen, then that screen's result goes to the first screen.
        shadowOf(floors).receiveResult(toEquipment, shadowOf(equipment).getResultCode(), shadowOf(equipment).getResultIntent());
        assertTrue(floors.isFinishing());
        shadowOf(devices).receiveResult(toFloors, shadowOf(floors).getResultCode(), shadowOf(floors).getResultIntent());
        // Once both results have come back, the first screen reports the binding with its success
        // toast.
        assertEquals("操作成功", waitForToast());
    }

    @Test
    public void termAnsweredBeforeTheFirstLayoutFillsTheFirstTab() throws Exception {
        storeTeachingRoom();
        // The term's answer lands before the screen is shown, so before the pager's first layout.
        ActivityController<ActivitySchoolTimetable> controller = Robolectric.buildActivity(ActivitySchoolTimetable.class)
                .create().start().postCreate(null).resume();
        // The controller is created, started and resumed but not made visible, so no layout has
        // run yet.
        ActivitySchoolTimetable school = controller.get();
        TextView term = school.findViewById(R.id.btv_semester);
        // The test waits for the term name before the first layout, so the term's answer arrives
        // first.
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        // visible() attaches the window, so the pager lays out only after the term is known.
        controller.visible();
        RecyclerView buildings = school.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentBuildingClassroom).findFirst().get()
                .getView().findViewById(R.id.brv_school_timetable);
        // The building tab must still fill with the stored building, even though the term came
        // before layout.
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        assertTrue(texts(buildings), texts(buildings).contains("一号教学楼"));
    }

    @Test
    public void scheduleEntryTermAnsweredBeforeTheFirstLayoutFillsTheClassroomTab() throws Exception {
        storeTeachingRoom();
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teammenu_wd);
        ActivityController<ActivityScheduleEntry> controller = Robolectric.buildActivity(ActivityScheduleEntry.class,
                nextStarted(school)).create().start().postCreate(null).resume();
        TextView term = controller.get().findViewById(R.id.btv_semester);
        // The wait for the term comes before visible(), so the classroom tab's first layout
        // happens after the term's answer.
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        controller.visible();
        RecyclerView rooms = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentClassroom).findFirst().get()
                .getView().findViewById(R.id.brv_school_timetable);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        // The teaching room stored earlier must be listed in the classroom tab.
        assertTrue(texts(rooms), texts(rooms).contains("101"));
    }

    @Test
    public void staffSeeTheirOwnTeacherTimetable() throws Exception {
        // userType 2 and memberId m7 are set, and the lesson stored next has teachId m7, so it
        // belongs to this user.
        SPUtil.getInstance().setValue("userType", "2");
        SPUtil.getInstance().setValue("memberId", "m7");
        server.put("/api/timetable/course", map("calendarId", termId, "timeTables", list(map("section", "1", "weekDay", 1,
                "weeks", "1,2", "subjectName", "语文", "roomNum", "101", "teachId", "m7"))));

        ActivitySchoolTimetable school = open();
        // btv_menu opens the user's own week with type 2.
        school.findViewById(R.id.btv_menu).performClick();
        Intent open = nextStarted(school);
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityTimetable mine = (ActivityTimetable) StartSupport.show(open);
        RecyclerView rows = mine.findViewById(R.id.btv_timetable);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The term started this week's Monday, so the week shown is week 1.
        assertEquals("第1周", ((TextView) mine.findViewById(R.id.btv_week)).getText().toString());
        // The row starts with the period number and its start and end times, and the lesson's
        // subject is in it.
        assertTrue(texts(rows), texts(rows).startsWith("1 08:00\n08:45") && texts(rows).contains("语文"));
    }

    /** 王芳's week (排课 gave her a 数学 lesson on Tuesdays' first period), as 按教师查看 opens it. */
    private ActivityTimetable teachersWeek() throws Exception {
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王芳", "sex", "1", "age", "35"));
        server.put("/api/timetable/course", map("calendarId", termId, "timeTables", list(map("section", "1", "weekDay", 2,
                "weeks", "1,2", "subjectName", "数学", "teachId", teacher.get("id")))));
        // The week is built directly with the term's id, without going through the school screen.
        ActivityTimetable week = Robolectric.buildActivity(ActivityTimetable.class, new Intent().putExtra("type", 2)
                .putExtra("id", String.valueOf(teacher.get("id"))).putExtra("title", "王芳老师课表").putExtra("calendarId", termId)).setup().get();
        RecyclerView rows = week.findViewById(R.id.btv_timetable);
        // The method returns only once the single period row has loaded, so callers can take its
        // cells at once.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        return week;
    }

    /** 教学区's 一号教学楼 (区域建筑) with room 101 (房间), a teaching room (教学空间设置, useType 2). */
    private void storeTeachingRoom() {
        // storeTeachingRoom is used instead of the setting screen: the room is stored with useType
        // 2 directly.
        Map<String, Object> area = server.put("/api/app/areaPremises", map("name", "教学区"));
        Map<String, Object> building = server.put("/api/app/areaPremises", map("name", "一号教学楼", "areaId", area.get("id"),
                "structure", "1", "floorCount", "1"));
        server.put("/api/app/houseManage", map("premisesId", building.get("id"), "floorId", "1-1", "useType", "2",
                "roomBasic", map("roomNum", "101", "roomName", "物理实验室")));
    }

    private static View cell(RecyclerView rows, int index) {
        // The outer list is laid out first, then its only row's per-day list; cell indexes start
        // at 0 for Monday.
        layout(rows);
        RecyclerView cells = rows.getChildAt(0).findViewById(R.id.brv_week);
        layout(cells);
        // getChildAt returns null when the index is past the cells laid out.
        return cells.getChildAt(index);
    }

    private static void openMenu(ActivitySchoolTimetable school, int item) {
        // The menu button shows a popup; the item is clicked in the most recent popup window.
        school.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    private static void clickTab(ActivitySchoolTimetable school, String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains the
        // title, ignoring case; get(0) throws if no tab matches.
        school.findViewById(R.id.activity_oaface_indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static RecyclerView teacherList(ActivitySchoolTimetable school) {
        // The teacher list lives in the first FragmentChoosingTeachers the school screen has
        // attached.
        return (RecyclerView) school.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentChoosingTeachers).findFirst().get()
                .getView().findViewById(R.id.brv_list);
    }

    /** Opens 全校课表, laid out as the first frame does, and waits for the term. */
    private ActivitySchoolTimetable open() throws Exception {
        ActivitySchoolTimetable school = Robolectric.buildActivity(ActivitySchoolTimetable.class).setup().visible().get();
        // The decor view is laid out once so the pager and its fragments get views, as they would
        // on the first frame.
        layout(school.getWindow().getDecorView());
        // Callers get the screen only after the term name shows, so each later step starts from a
        // loaded term.
        waitFor(() -> "第一学期".equals(text(school, R.id.btv_semester)));
        return school;
    }

    @Test
    public void changedClassHoursShowInTheTeachersTotals() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        addLesson();
        Intent edit = new Intent().putExtra("calendarId", termId);
        // The intent names the class-hour editing screen by package and class name.
        edit.setClassName("com.pribetro.school", TeacherKeShiXiuGaiActivity.class.getName());
        Activity change = StartSupport.show(edit);
        RecyclerView rows = change.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_5)).setText("3");
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_6)).setText("1");
        // The button saves the edited row, and the screen finishes once the save is done.
        change.findViewById(R.id.btv_menu).performClick();
        waitFor(change::isFinishing);

        Intent totals = new Intent().putExtra("calendarId", termId);
        totals.setClassName("com.pribetro.school", TeacherKeShiActivity.class.getName());
        // The totals screen is opened afresh for the same term, so it reloads from the server.
        RecyclerView totalRows = StartSupport.show(totals).findViewById(R.id.rv_recyclerview);
        waitFor(() -> totalRows.getAdapter().getItemCount() == 1);
        layout(totalRows);
        // After the edit, the same columns of the totals row must read 2 and 4.
        assertEquals("2", ((TextView) totalRows.getChildAt(0).findViewById(R.id.tv_5)).getText().toString());
        assertEquals("4", ((TextView) totalRows.getChildAt(0).findViewById(R.id.tv_6)).getText().toString());
    }

    /** 课时量 reads the term picked: 第二学期 has no lessons, and picking the year again brings back its first term's. */
    @Test
    public void classHoursFollowThePickedTermAndYear() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        addLesson();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // A second term under the same year name starts the day after the first one ends (day 91),
        // so the two never overlap.
        server.put("/api/app/kalendar", map("collegeId", "1", "name", monday.getYear() + "-" + (monday.getYear() + 1),
                "schoolTerm", "第二学期", "startDate", monday.plusDays(91).toString(), "endDate", monday.plusDays(180).toString()));
        Intent totals = new Intent().putExtra("calendarId", termId);
        totals.setClassName("com.pribetro.school", TeacherKeShiActivity.class.getName());
        Activity hours = StartSupport.show(totals);
        RecyclerView rows = hours.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        hours.findViewById(R.id.btv_semester).performClick();
        // Picking the second term reloads the list, which has no lessons for it.
        pick(1); // 第二学期
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        hours.findViewById(R.id.btv_school_year).performClick();
        // Picking the year again must show the first term's lesson and reset the term label to it.
        pick(0);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("第一学期", text(hours, R.id.btv_semester));
    }

    /** 课时修改 opens on the term's current week (this week, the term's first), not its last one. */
    @Test
    public void classHourChangesOpenOnTheCurrentWeek() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        Intent edit = new Intent().putExtra("calendarId", termId);
        edit.setClassName("com.pribetro.school", TeacherKeShiXiuGaiActivity.class.getName());
        Activity change = StartSupport.show(edit);
        TextView week = change.findViewById(R.id.btv_zhouci);
        // The week's tag is set once the current week has been worked out, so the test waits on
        // it.
        waitFor(() -> week.getTag() != null);
        settle();
        assertEquals("第1周", week.getText().toString());
        // Both the label and the tag hold week 1, since the term began this week's Monday.
        assertEquals("1", String.valueOf(week.getTag()));
    }

    /** 王芳's 数学 lesson on Tuesdays' first period in weeks 1 and 2, as 排课 (ActivityAddCourse) saves it with her picked. */
    private void addLesson() throws Exception {
        // A teacher's slot: type 2 with member id m1, the id the teacher picker answers with
        // below.
        addLesson(new Intent().putExtra("type", 2).putExtra("id", "m1"));
    }

    /** The same, for 2025级1班, in the week the slot opens (a teacher's, type 2, or a room's, type 0 with its roomId). */
    private void addLesson(Intent week) throws Exception {
        // putExtra changes the intent it is given, so callers pass a copy when they still need
        // theirs unchanged.
        Intent slot = week.putExtra("calendarId", termId).putExtra("weekDay", 2)
                .putExtra("section", "1").putExtra("sections", "1").putExtra("weekNum", 2).putExtra("sectionNum", 1);
        // weekNum 2 limits the slot to two weeks; the lesson's weeks later read 1,2.
        ActivityAddCourse add = Robolectric.buildActivity(ActivityAddCourse.class, slot).setup().get();
        RecyclerView periods = add.findViewById(R.id.brv_course);
        layout(periods);
        RecyclerView first = periods.getChildAt(0).findViewById(R.id.brv_course_item);
        layout(first);
        first.getChildAt(0).findViewById(R.id.btv_subjectName).performClick();
        // The subject picker's result is handed back with the subject, for the first period row
        // and first lesson.
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("subjectName", "数学").putExtra("count", 0).putExtra("position", 0));
        // The lists are laid out and looked up again after the subject result, so the taps below
        // hit the rows as they are bound now.
        layout(periods);
        RecyclerView lessons = periods.getChildAt(0).findViewById(R.id.brv_course_item);
        layout(lessons);
        lessons.getChildAt(0).findViewById(R.id.btv_teach).performClick();
        Intent pick = nextStarted(add);
        // The picked teacher travels in DataTransfer; the result intent only carries count and
        // position.
        DataTransfer.setData(map("list", list(map("memberId", "m1", "name", "王芳"))));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("count", 0).putExtra("position", 0));
        settle();
        lessons.getChildAt(0).findViewById(R.id.tv_className).performClick();
        Intent classes = nextStarted(add);
        // The class list goes under the key timeTableClasses, and the result intent repeats the
        // joined class name.
        DataTransfer.setList("timeTableClasses", list(map("sessionName", "2025级", "className", "1班")));
        shadowOf(add).receiveResult(classes, Activity.RESULT_OK, new Intent(classes).putExtra("classNames", "2025级1班"));
        settle();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The save toast confirms the lesson is stored before callers read it back.
        assertEquals("保存成功", waitForToast());
    }

    @Test
    public void aLessonOfARoomsWeekOpensWithItsDetails() throws Exception {
        // 301, made on 一号教学楼's third floor by 楼层查看's 添加房间 (空间类型 教室), 教学空间设置 ticking it a teaching room.
        BuildingJobsTest.spaceType("教室");
        // These settings are set again before the areas screen is built: the same sign-in with
        // both college ids.
        signIn("5");
        SPUtil.getInstance().setValue("collegeId", "1");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        SPUtil.getInstance().setValue("authStatus", "6");
        Activity areas = Robolectric.buildActivity(ActivityArea.class).setup().get();
        // Adding an area opens a dialog, taken as the latest dialog shown.
        areas.findViewById(R.id.activity_area_add).performClick();
        settle();
        Dialog area = ShadowDialog.getLatestDialog();
        ((TextView) area.findViewById(R.id.dialog_area_nameet)).setText("教学区");
        ((TextView) area.findViewById(R.id.dialog_area_num)).setText("A01");
        ((TextView) area.findViewById(R.id.dialog_area_sortet)).setText("1");
        area.findViewById(R.id.dialog_area_save).performClick();
        // Saving the area is asynchronous, so the test waits until the server holds the record.
        waitFor(() -> server.records("/api/app/areaPremises").size() == 1);
        // The building is stored under that area's id, with three floors as the floor list below
        // confirms.
        String building = BuildingJobsTest.addBuilding(server, String.valueOf(server.records("/api/app/areaPremises").get(0).get("id")),
                "一号教学楼", "1", "3", "");
        BuildingJobsTest rooms = new BuildingJobsTest();
        // The room is added to the building's floor given by floor(building).
        rooms.addRoom(rooms.floor(building), "301", "物理实验室");
        ActivityTeachingSpaceSetting space = Robolectric.buildActivity(ActivityTeachingSpaceSetting.class).setup().get();
        RowTaps.tapRow(space.findViewById(R.id.activity_apply_rv), "一号教学楼");
        Activity setting = StartSupport.show(nextStarted(space));
        RecyclerView floors = setting.findViewById(R.id.brv_floor);
        // Three floor rows must load before the title bar button and the ticking.
        waitFor(() -> floors.getAdapter().getItemCount() == 3);
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // 3F ticked whole: its one room.
        RowTaps.layout(floors);
        // The search starts at the floor's "3F" label and walks up through its parents until a
        // view holds the floor's checkbox, the floor row.
        View third = RowTaps.findText(floors, "3F");
        while (third.findViewById(R.id.cb_selece) == null) {
            third = (View) third.getParent();
        }
        third.findViewById(R.id.cb_selece).performClick();
        resetToast();
        // Saving ticks the whole third floor as teaching space, its one room included.
        setting.findViewById(R.id.btv_save).performClick();
        assertEquals("添加成功", waitForToast());
        resetToast();

        // 课表录入's 按教室录入 lists it; its row opens the room's week, where 排课 gives it 数学.
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teammenu_wd);
        Activity entry = StartSupport.show(nextStarted(school));
        RecyclerView roomRows = ((ActivityScheduleEntry) entry).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentClassroom).findFirst().get().getView().findViewById(R.id.brv_school_timetable);
        waitFor(() -> roomRows.getAdapter().getItemCount() == 1);
        // Tapping the room row starts that room's week.
        clickText(roomRows, "301");
        Intent week = nextStarted(entry);
        assertEquals("301教室课表", week.getStringExtra("title"));
        // A copy of the week intent is passed, so addLesson's extras do not change the intent used
        // for the details below.
        addLesson(new Intent(week));
        assertLessonDetails(week, "301");
    }

    @Test
    public void aLessonOfATeachersWeekOpensWithItsDetails() throws Exception {
        addLesson();
        assertLessonDetails(new Intent().putExtra("type", 2).putExtra("id", "m1").putExtra("title", "王芳老师课表"), "王芳");
    }

    /** The week opened (a cell carries its term and room), its Tuesday lesson tapped: 课程详情 shows it whole under its header (room or teacher). */
    private void assertLessonDetails(Intent week, String header) throws Exception {
        // putExtra adds the term to the caller's intent itself before the week is built.
        ActivityTimetable shown = Robolectric.buildActivity(ActivityTimetable.class, week.putExtra("calendarId", termId)).setup().get();
        RecyclerView rows = shown.findViewById(R.id.btv_timetable);
        // The wait also needs the subject text, because the row can appear before the lesson has
        // loaded into it.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && texts(rows).contains("数学"));
        // Cell 1 is Tuesday, where addLesson put the lesson.
        cell(rows, 1).performClick();
        Activity details = StartSupport.show(nextStarted(shown));
        RecyclerView periods = details.findViewById(R.id.brv_course);
        waitFor(() -> periods.getAdapter().getItemCount() == 1);
        // The details header gives the day and period of the tapped cell.
        assertEquals("周二第1节", text(details, R.id.btv_segments_num));
        assertEquals(header, text(details, R.id.btv_roomNum));
        // The details list must show the subject, teacher, class and the weeks 1,2.
        assertTrue(texts(periods), texts(periods).contains("数学") && texts(periods).contains("王芳") && texts(periods).contains("2025级1班")
                && texts(periods).contains("1,2"));
    }

    @Test
    public void periodsCutShorterByAnEarlierEndAreShownAsTheyStand() throws Exception {
        // 排课 by periods (按时段) over 20 weeks: period 1 ended at week 10 gives 11-20, that ended at 15 gives 16-20;
        // period 1 then ended at week 5 leaves two periods, 1-5 and 6-20.
        Intent slot = new Intent().putExtra("type", 2).putExtra("id", "m1").putExtra("calendarId", termId).putExtra("weekDay", 2)
                .putExtra("section", "1").putExtra("sections", "1").putExtra("weekNum", 20).putExtra("sectionNum", 1);
        // The slot spans 20 weeks, the range the periods below divide.
        ActivityAddCourse add = Robolectric.buildActivity(ActivityAddCourse.class, slot).setup().get();
        // rb_2 switches the screen to entering lessons by periods.
        add.findViewById(R.id.rb_2).performClick();
        RecyclerView periods = add.findViewById(R.id.brv_course);
        // Each wheel call turns one period's end-week picker; the expected strings show the weeks
        // that result.
        RowTaps.wheel(period(periods, 0).findViewById(R.id.btv_endWeek), 8);
        RowTaps.wheel(period(periods, 1).findViewById(R.id.btv_endWeek), 3);
        assertEquals("1-10|11-15|16-20", weeks(periods));
        RowTaps.wheel(period(periods, 0).findViewById(R.id.btv_endWeek), 3);
        assertEquals("1-5|6-20", weeks(periods));
    }

    /**
     * The list is laid out first, so the index names a row currently laid out.
     */
    private static View period(RecyclerView periods, int index) {
        layout(periods);
        return periods.getChildAt(index);
    }

    /** Each shown period's start and end weeks. */
    private static String weeks(RecyclerView periods) {
        // The rows are laid out, then each one's start and end weeks are joined as start-end and
        // separated by "|", e.g. "1-5|6-20".
        layout(periods);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < periods.getChildCount(); i++) {
            View row = periods.getChildAt(i);
            all.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.btv_startWeek)).getText())
                    .append("-").append(((TextView) row.findViewById(R.id.btv_endWeek)).getText());
        }
        return all.toString();
    }
}
