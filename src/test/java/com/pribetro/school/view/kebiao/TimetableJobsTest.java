package com.pribetro.school.view.kebiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.clickText;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.layout;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.list;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.resetToast;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Timetable (ZNJW002), from 全校课表. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TimetableJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        signIn("5");
        Class.forName("com.pribetro.school.base.BaseFragment");
        scripted.answer("/timetable/teachroom/getSchoolTermWeek", list(map("name", "2023学年", "isCurrentYear", 1,
                "schoolTermList", list(map("id", "3", "termName", "第一学期", "isCurrent", 1,
                        "startDate", "2023-09-01", "endDate", "2024-01-20", "calendarWeeks", list(
                                map("calendarId", "3", "week", "1", "weekNum", 1, "weekStr", "第1周",
                                        "startDate", "2023-09-04", "isCurrent", 1)))))));
    }

    @Test
    public void wholeSchoolTimetableByTeacherOpensTheirWeek() throws Exception {
        scripted.answer("/timetable/course/getSchoolTimeTableByTeacher", list(
                map("id", "t1", "teachName", "王芳", "sex", "1", "age", "35", "subject", "数学")));
        scripted.answer("/timetable/course/getTeacherTimeTable", list(map("section", "2", "startTime", "09:00",
                "endTime", "09:45", "timeTables", list(map("subjectName", "数学", "weekDay", "2")))));
        ActivitySchoolTimetable school = open();
        clickTab(school, "按教师查看");
        waitFor(() -> !scripted.requests("/timetable/course/getSchoolTimeTableByTeacher").isEmpty());
        assertTrue(scripted.requests("/timetable/course/getSchoolTimeTableByTeacher").get(0)[0].contains("calendarId=3"));
        RecyclerView list = teacherList(school);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        clickText(list, "王芳");

        Intent open = nextStarted(school);
        assertEquals("王芳老师课表", open.getStringExtra("title"));
        assertEquals("3", open.getStringExtra("calendarId"));
        ActivityTimetable week = (ActivityTimetable) StartSupport.show(open);
        RecyclerView rows = week.findViewById(R.id.btv_timetable);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/timetable/course/getTeacherTimeTable").get(0)[0].contains("employeeId=t1"));
        assertTrue(texts(rows), texts(rows).contains("数学"));
    }

    @Test
    public void lessonPeriodsNeedAStartTimeBeforeSaving() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        scripted.answer("/timetable/course/getCollegeCourseTime", map("courseList", list(
                map("sectionStr", "第一节", "startTime", "08:00", "endTime", "08:45"))));
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teammenu_sb);
        ActivityCurriculumNumberTimeSettings periods = (ActivityCurriculumNumberTimeSettings) StartSupport.show(nextStarted(school));
        TextView count = periods.findViewById(R.id.btv_section_num);
        waitFor(() -> "1节".equals(count.getText().toString()));
        periods.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/timetable/course/setCollegeCourseTime").get(0)[1];
        assertTrue(sent, sent.contains("\"calendarId\":\"3\"") && sent.contains("\"startTime\":\"08:00\""));

        count.performClick();
        pick(0); // 4节
        assertEquals(4, ((RecyclerView) periods.findViewById(R.id.brv_number_segments)).getAdapter().getItemCount());
        resetToast();
        periods.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("时间不能为空", waitForToast());
        assertEquals(1, scripted.requests("/timetable/course/setCollegeCourseTime").size());
    }

    @Test
    public void teacherClassHoursAreReadForTheChosenTerm() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        scripted.answer("/timetable/course/teacher/classHour/getCalendarTeacherSubject", list("全部课程", "语文"));
        scripted.answer("/timetable/course/teacher/classHour/getTeacherClassHours", list(
                map("name", "王芳", "subject", "语文", "totalClassHours", 12, "incrDecr", -2, "actualClassHours", 10)));
        ActivitySchoolTimetable school = open();
        // The by-class tab, once loaded, notes the term on the screen's intent for the menu pages.
        waitFor(() -> "3".equals(school.getIntent().getStringExtra("calendarId")));
        openMenu(school, R.id.pop_teammenu_bg);
        TeacherKeShiActivity hours = (TeacherKeShiActivity) StartSupport.show(nextStarted(school));
        RecyclerView rows = hours.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        String query = scripted.requests("/timetable/course/teacher/classHour/getTeacherClassHours").get(0)[0];
        assertTrue(query, query.contains("calendarId=3"));
        assertTrue(texts(rows), texts(rows).contains("王芳"));
    }

    @Test
    public void schoolManagerOpensTermSettingsAndGrantsTimetableEditors() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        scripted.answer("/app/kalendar/getCalendarSetByCollegeId", map("schoolCalendarList",
                list(map("id", "3", "name", "2023-2024", "schoolTerm", "第一学期"))));
        scripted.answer("/app/common/modelManager/getModelManager", list(map("id", "1", "name", "张主任")));
        ActivitySchoolTimetable school = open();

        openMenu(school, R.id.pop_teammenu_kp);
        ActivityYearSemesterSetting terms = (ActivityYearSemesterSetting) StartSupport.show(nextStarted(school));
        RecyclerView termRows = terms.findViewById(R.id.bsrv_year_semester);
        waitFor(() -> termRows.getAdapter().getItemCount() == 1);
        assertTrue(texts(termRows), texts(termRows).contains("2023-2024"));

        openMenu(school, R.id.pop_teammenu_fkyq);
        Intent open = nextStarted(school);
        assertEquals(1, open.getIntExtra("page", 0));
        ActivityAuthorizationSettings grants = (ActivityAuthorizationSettings) StartSupport.show(open);
        waitFor(() -> ((RecyclerView) grants.findViewById(R.id.activity_apply_rv)).getAdapter().getItemCount() == 1);
        grants.findViewById(R.id.iv_add).performClick();
        Intent choose = nextStarted(grants);
        DataTransfer.setData(map("list", list(map("userId", "u8", "memberId", "m8"))));
        shadowOf(grants).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/app/common/modelManager/insertModelManager").get(0)[1];
        assertTrue(sent, sent.contains("\"model\":\"8\"") && sent.contains("\"memberIds\":[\"m8\"]"));
    }

    @Test
    public void courseEntryNeedsASubjectBeforeSaving() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        scripted.answer("/timetable/course/getSchoolTimeTableByTeacher", list(map("id", "t1", "teachName", "王芳")));
        scripted.answer("/timetable/course/getTeacherTimeTable", list(map("section", "1", "startTime", "08:00",
                "endTime", "08:45", "timeTables", list(map("subjectName", ""), map("subjectName", "数学", "calendarId", "3", "weekDay", "2")))));
        ActivitySchoolTimetable school = open();
        clickTab(school, "按教师查看");
        RecyclerView teachers = teacherList(school);
        waitFor(() -> teachers.getAdapter().getItemCount() == 1);
        clickText(teachers, "王芳");
        ActivityTimetable week = (ActivityTimetable) StartSupport.show(nextStarted(school));
        RecyclerView rows = week.findViewById(R.id.btv_timetable);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // A filled cell opens the course; an empty one is marked on the first tap and opens the
        // new course on the second.
        cell(rows, 1).performClick();
        assertEquals(ActivityCourseDetails.class.getName(), nextStarted(week).getComponent().getClassName());
        cell(rows, 0).performClick();
        cell(rows, 0).performClick();
        Intent open = nextStarted(week);
        assertEquals(1, open.getIntExtra("weekDay", 0));
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityAddCourse add = (ActivityAddCourse) StartSupport.show(open);
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("课程名称不能为空", waitForToast());
        assertTrue(scripted.requests("/timetable/course/addTimeTableByTeach").isEmpty());
    }

    @Test
    public void faceBrushDevicesAreBoundToTheChosenBuildings() throws Exception {
        scripted.answer("/cardsafe/faceBrushSystem/getPremisesDevices", map("isEnable", "1", "areaSetVos", list()));
        scripted.answer("/app/repair/setting/area/getContainPremisesList", list(map("id", "a1", "name", "教学区",
                "premisesList", list(map("id", "p1", "name", "一号楼")))));
        scripted.answer("/cardsafe/devices/findPageByCollegeId", map("list", list(map("macAddress", "AA:01", "name", "东门人脸机"))));
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teachemenu_xsxx);
        Intent open = nextStarted(school);
        assertEquals(2, open.getIntExtra("useType", 0));
        com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush devices =
                (com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush) StartSupport.show(open);
        waitFor(() -> !scripted.requests("/cardsafe/faceBrushSystem/getPremisesDevices").isEmpty());
        assertTrue(scripted.requests("/cardsafe/faceBrushSystem/getPremisesDevices").get(0)[0].contains("type=2"));

        // 批量设置 → tick every building → next → tick every device → next.
        devices.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent toFloors = nextStarted(devices);
        Activity floors = StartSupport.show(toFloors);
        waitFor(() -> ((RecyclerView) floors.findViewById(R.id.brv_floor)).getAdapter().getItemCount() == 1);
        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        Intent toEquipment = nextStarted(floors);
        Activity equipment = StartSupport.show(toEquipment);
        waitFor(() -> ((RecyclerView) equipment.findViewById(R.id.brv_floor)).getAdapter().getItemCount() == 1);
        equipment.findViewById(R.id.cb_all).performClick();
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        assertTrue(equipment.isFinishing());
        shadowOf(floors).receiveResult(toEquipment, shadowOf(equipment).getResultCode(), shadowOf(equipment).getResultIntent());
        assertTrue(floors.isFinishing());
        shadowOf(devices).receiveResult(toFloors, shadowOf(floors).getResultCode(), shadowOf(floors).getResultIntent());

        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/cardsafe/faceBrushSystem/setPremisesDevices").get(0)[1];
        assertTrue(sent, sent.contains("\"premisesIds\":[\"p1\"]") && sent.contains("\"devicesMacs\":[\"AA:01\"]"));
    }

    @Test
    public void termAnsweredBeforeTheFirstLayoutFillsTheFirstTab() throws Exception {
        scripted.answer("/timetable/teachroom/getClassRoomCountList", list(map("name", "一号教学楼")));
        // The term's answer lands before the screen is shown, so before the pager's first layout.
        ActivityController<ActivitySchoolTimetable> controller = Robolectric.buildActivity(ActivitySchoolTimetable.class)
                .create().start().postCreate(null).resume();
        ActivitySchoolTimetable school = controller.get();
        TextView term = school.findViewById(R.id.btv_semester);
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        controller.visible();
        RecyclerView buildings = school.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentBuildingClassroom).findFirst().get()
                .getView().findViewById(R.id.brv_school_timetable);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        assertTrue(texts(buildings), texts(buildings).contains("一号教学楼"));
        String query = scripted.requests("/timetable/teachroom/getClassRoomCountList").get(0)[0];
        assertTrue(query, query.contains("calendarId=3"));
    }

    @Test
    public void scheduleEntryTermAnsweredBeforeTheFirstLayoutFillsTheClassroomTab() throws Exception {
        scripted.answer("/timetable/course/getCollegeAllRoom", list(map("name", "一号教学楼", "premisesList", list(map("roomName", "101")))));
        ActivitySchoolTimetable school = open();
        openMenu(school, R.id.pop_teammenu_wd);
        ActivityController<ActivityScheduleEntry> controller = Robolectric.buildActivity(ActivityScheduleEntry.class,
                nextStarted(school)).create().start().postCreate(null).resume();
        TextView term = controller.get().findViewById(R.id.btv_semester);
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        controller.visible();
        RecyclerView rooms = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentClassroom).findFirst().get()
                .getView().findViewById(R.id.brv_school_timetable);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        assertTrue(texts(rooms), texts(rooms).contains("101"));
    }

    private static View cell(RecyclerView rows, int index) {
        layout(rows);
        RecyclerView cells = rows.getChildAt(0).findViewById(R.id.brv_week);
        layout(cells);
        return cells.getChildAt(index);
    }

    private static void openMenu(ActivitySchoolTimetable school, int item) {
        school.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    private static void clickTab(ActivitySchoolTimetable school, String title) {
        ArrayList<View> found = new ArrayList<>();
        school.findViewById(R.id.activity_oaface_indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static RecyclerView teacherList(ActivitySchoolTimetable school) {
        return (RecyclerView) school.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentChoosingTeachers).findFirst().get()
                .getView().findViewById(R.id.brv_list);
    }

    /**
     * Opens the entry screen and lays it out before any answer arrives, as the first frame does on
     * a device: the pager then attaches its three tab fragments, which the answers reach. The
     * answers of the first requests are held back until then.
     */
    private ActivitySchoolTimetable open() throws Exception {
        CountDownLatch firstFrame = new CountDownLatch(1);
        HttpServer gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gate.setExecutor(Executors.newCachedThreadPool());
        gate.createContext("/", exchange -> {
            try {
                firstFrame.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            URL to = new URL(scripted.url() + exchange.getRequestURI());
            byte[] out;
            try (InputStream in = to.openStream()) {
                out = in.readAllBytes();
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        gate.start();
        AskServer.url_pro = "http://127.0.0.1:" + gate.getAddress().getPort();
        ActivitySchoolTimetable school = Robolectric.buildActivity(ActivitySchoolTimetable.class).setup().get();
        layout(school.getWindow().getDecorView());
        firstFrame.countDown();
        TextView term = school.findViewById(R.id.btv_semester);
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        AskServer.url_pro = scripted.url();
        gates.add(gate);
        return school;
    }

    private final List<HttpServer> gates = new ArrayList<>();

    @After
    public void stopScripted() {
        for (HttpServer gate : gates) {
            gate.stop(0);
        }
        scripted.stop();
    }

    @Test
    public void staffSeeTheirOwnTeacherTimetable() throws Exception {
        SPUtil.getInstance().setValue("userType", "2");
        SPUtil.getInstance().setValue("memberId", "m7");
        scripted.answer("/timetable/course/getTeacherTimeTable", list(map("section", "1", "startTime", "08:00",
                "endTime", "08:45", "timeTables", list(map("subjectName", "语文", "weekDay", "1", "roomNum", "101")))));

        ActivitySchoolTimetable school = open();
        school.findViewById(R.id.btv_menu).performClick();
        Intent open = nextStarted(school);
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityTimetable mine = (ActivityTimetable) StartSupport.show(open);
        RecyclerView rows = mine.findViewById(R.id.btv_timetable);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("第1周", ((TextView) mine.findViewById(R.id.btv_week)).getText().toString());
        String query = scripted.requests("/timetable/course/getTeacherTimeTable").get(0)[0];
        assertTrue(query, query.contains("employeeId=m7") && query.contains("calendarId=3") && query.contains("week=1"));
        assertTrue(texts(rows), texts(rows).startsWith("1 08:00\n08:45"));
    }

    @Test
    public void changedClassHoursShowInTheTeachersTotals() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        SPUtil.getInstance().setValue("authStatus", "6");
        server.put("/api/timetable/course/teacher/classHour", map("name", "王芳", "subject", "语文",
                "totalClassHours", 12, "incrDecr", 0, "actualClassHours", 12));
        Intent edit = new Intent().putExtra("calendarId", "3");
        edit.setClassName("com.pribetro.school", TeacherKeShiXiuGaiActivity.class.getName());
        Activity change = StartSupport.show(edit);
        RecyclerView rows = change.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_5)).setText("3");
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_6)).setText("1");
        change.findViewById(R.id.btv_menu).performClick();
        waitFor(change::isFinishing);

        Intent totals = new Intent().putExtra("calendarId", "3");
        totals.setClassName("com.pribetro.school", TeacherKeShiActivity.class.getName());
        RecyclerView totalRows = StartSupport.show(totals).findViewById(R.id.rv_recyclerview);
        waitFor(() -> totalRows.getAdapter().getItemCount() == 1);
        layout(totalRows);
        assertEquals("2", ((TextView) totalRows.getChildAt(0).findViewById(R.id.tv_5)).getText().toString());
        assertEquals("14", ((TextView) totalRows.getChildAt(0).findViewById(R.id.tv_6)).getText().toString());
    }
}
