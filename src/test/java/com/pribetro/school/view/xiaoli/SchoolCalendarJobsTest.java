package com.pribetro.school.view.xiaoli;

import com.pribetro.school.view.RowTaps;
import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** School calendar (ZNJW001), from 智慧校历 / 行事历. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SchoolCalendarJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        signIn("5");
    }

    @After
    public void stopScripted() {
        scripted.stop();
    }

    @Test
    public void schoolCalendarShowsTheCurrentTermAndADaysEvents() throws Exception {
        new SPUtil(RuntimeEnvironment.getApplication()).setValue("unitTypeTwo", "1");
        scripted.answer("/app/kalendar/getNameByCollegeId", list(
                map("name", "2022学年", "isCurrentYear", 0, "schoolTermList", list()),
                map("name", "2023学年", "isCurrentYear", 1, "schoolTermList", list(
                        map("id", "3", "termName", "第一学期", "isCurrent", 1,
                                "startDate", "2023-09-01", "endDate", "2024-01-20")))));
        scripted.answer("/app/kalendar/getSchoolCalendarEveryDay", map("startDate", "2023-09-01",
                "endDate", "2024-01-20", "calendarDetails", list(
                        map("year", 2023, "month", 9, "isStartMonth", 1, "weeks", list("第1周"),
                                "dateDetails", list(
                                        day("2023-09-01", "1", 5, "开学"), day("2023-09-02", "2", 6, ""),
                                        day("2023-09-03", "3", 7, ""), day("2023-09-04", "4", 1, ""))))));
        scripted.answer("/app/kalendar/getFestivalAndMemByDate", map(
                "festivals", list(map("id", "8", "date", "2023-09-01", "abbreviation", "开学典礼")),
                "memorabilias", list(map("id", "9", "date", "2023-09-01", "title", "建校日"))));
        scripted.answer("/app/kalendar/getFestivalById", map("festivalName", "开学典礼", "date", "2023-09-01",
                "text", "全体师生参加", "annex", "[]"));

        ActivitySchoolCalendar calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        TextView year = calendar.findViewById(R.id.btv_school_year);
        TextView term = calendar.findViewById(R.id.btv_semester);
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        assertEquals("2023学年", year.getText().toString());
        assertEquals("name=2023", scripted.requests("/app/kalendar/getSchoolCalendarEveryDay").get(0)[0]
                .replaceAll(".*(name=[^&]*).*", "$1"));

        // The month grid: 4 blank cells (the 1st is a Friday), the four days, the week marker before Monday.
        RecyclerView months = calendar.findViewById(R.id.brv_calendar);
        layout(months);
        RecyclerView days = months.getChildAt(0).findViewById(R.id.brv_day);
        layout(days);
        assertEquals("1 开学|2|3|第1周|4", texts(days).replaceAll("^\\|+", ""));
        clickText(days, "开学");

        ActivityHistoryDay day = (ActivityHistoryDay) StartSupport.show(nextStarted(calendar));
        RecyclerView festivals = day.findViewById(R.id.brv_festivals);
        waitFor(() -> festivals.getAdapter() != null);
        assertEquals(View.VISIBLE, day.findViewById(R.id.ll_memorabilias).getVisibility());
        assertEquals("1、2023-09-01 开学典礼", texts(festivals));
        clickText(festivals, "开学典礼");
        Intent open = nextStarted(day);
        assertEquals("8", open.getStringExtra("id"));
        ActivityCommemorationDetails details = (ActivityCommemorationDetails) StartSupport.show(open);
        TextView name = details.findViewById(R.id.btv_festivalName);
        waitFor(() -> "开学典礼".equals(name.getText().toString()));
        assertEquals("全体师生参加", ((TextView) details.findViewById(R.id.btv_text)).getText().toString());
    }

    @Test
    public void managerAddsAnAcademicYearAndTerm() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_sys);
        scripted.answer("/app/kalendar/getCalendarSetByCollegeId", map("schoolCalendarList",
                list(map("id", "3", "name", "2023-2024", "schoolTerm", "第一学期", "isHoliday", "0"))));
        ActivityYearSemesterSetting setting = (ActivityYearSemesterSetting) StartSupport.show(nextStarted(calendar));
        RecyclerView terms = setting.findViewById(R.id.bsrv_year_semester);
        waitFor(() -> terms.getAdapter().getItemCount() == 1);

        setting.findViewById(R.id.iv_add).performClick();
        ActivityAddYearSemester add = (ActivityAddYearSemester) StartSupport.show(nextStarted(setting));
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择学年", waitForToast());

        add.findViewById(R.id.btv_year).performClick();
        pick(2024 - 2000);
        add.findViewById(R.id.btv_schoolTerm).performClick();
        pick(1);
        add.findViewById(R.id.btv_startDate).performClick();
        pick(2024 - 2000, 8, 1);
        add.findViewById(R.id.btv_endDate).performClick();
        pick(2025 - 2000, 0, 19);
        assertEquals("2024-2025", text(add, R.id.btv_year));
        assertEquals("20", text(add, R.id.btv_weekNum));
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);
        String sent = scripted.requests("/app/kalendar/createCalendarNew").get(0)[1];
        assertTrue(sent, sent.contains("\"name\":\"2024-2025\"") && sent.contains("\"schoolTerm\":\"第二学期\"")
                && sent.contains("\"startDate\":\"2024-09-02\"") && sent.contains("\"endDate\":\"2025-01-20\""));
    }

    @Test
    public void commemorationDaysNeedADateAndNamesBeforeSaving() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_wd);
        scripted.answer("/app/kalendar/getFestivalSetByCollegeId", map("festivals", list()));
        ActivityCommemorationDaySetting days = (ActivityCommemorationDaySetting) StartSupport.show(nextStarted(calendar));
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("无有效数据", waitForToast());

        days.findViewById(R.id.iv_add).performClick();
        RecyclerView rows = days.findViewById(R.id.bsrv_year_semester);
        layout(rows);
        View row = rows.getChildAt(0);
        ((TextView) row.findViewById(R.id.bet_festivalName)).setText("校庆日");
        ((TextView) row.findViewById(R.id.bet_abbreviation)).setText("校庆");
        resetToast();
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交的参数有空值", waitForToast());

        row.findViewById(R.id.btv_date).performClick();
        pick(-1, 4, 19); // this year (the wheel starts at year 1)
        resetToast();
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/kalendar/setFestival").get(0)[1];
        assertTrue(sent, sent.contains("\"festivalName\":\"校庆日\"") && sent.contains("\"abbreviation\":\"校庆\"")
                && sent.contains("-05-20\""));
    }

    @Test
    public void workArrangementNeedsAStartTimeAndShowsTheServersRefusal() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_sb);
        Intent open = nextStarted(calendar);
        assertEquals("2023-09-01", open.getStringExtra("startDate"));
        scripted.answer("/app/kalendar/getArrangeByPeriod", list(map("arrangeId", "4", "name", "期中考试",
                "abbreviation", "期中", "startDate", "2023-11-06", "endDate", "2023-11-08")));
        ActivitySchoolArranges arranges = (ActivitySchoolArranges) StartSupport.show(open);
        RecyclerView rows = arranges.findViewById(R.id.activity_apply_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("期中考试"));
        assertTrue(scripted.requests("/app/kalendar/getArrangeByPeriod").get(0)[0].contains("endDate=2024-01-20"));

        arranges.findViewById(R.id.iv_add).performClick();
        ActivityAddSchoolArranges add = (ActivityAddSchoolArranges) StartSupport.show(nextStarted(arranges));
        ((TextView) add.findViewById(R.id.bet_name)).setText("运动会");
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请选择开始时间", waitForToast());

        add.findViewById(R.id.btv_startDateStr).performClick();
        pick(2023 - 2000, 9, 9);
        add.findViewById(R.id.btv_endDateStr).performClick();
        pick(2023 - 2000, 9, 11);
        ((TextView) add.findViewById(R.id.bet_abbreviation)).setText("运动");
        ((TextView) add.findViewById(R.id.bet_text)).setText("全校秋季运动会");
        scripted.refuse("与已有安排重叠");
        resetToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("与已有安排重叠", waitForToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void myScheduleListsEntriesAndAddsOne() throws Exception {
        new SPUtil(RuntimeEnvironment.getApplication()).setValue("unitTypeTwo", "0");
        scripted.answer("/app/kalendar/getWorkCalendarEveryDay", map("startDate", "2023-01-01",
                "endDate", "2023-12-31", "calendarDetails", list()));
        Activity calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        assertEquals("行事历", text(calendar, R.id.ui_header_titleBar_midtv));
        openMenu(calendar, R.id.pop_teammenu_kp);
        scripted.answer("/app/kalendar/myschedule/getEndDate", "2023-12-31");
        scripted.answer("/app/kalendar/myschedule/getMySchedule", map("list", list(
                map("id", "1", "title", "家长会", "time", "2023-10-10 14:00", "description", "三楼会议室"))));
        ActivityMySchedule schedule = (ActivityMySchedule) StartSupport.show(nextStarted(calendar));
        RecyclerView rows = schedule.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("家长会"));
        assertTrue(scripted.requests("/app/kalendar/myschedule/getMySchedule").get(0)[0].contains("endDate=2023-12-31"));

        schedule.findViewById(R.id.iv_add).performClick();
        ActivityAddSchedule add = (ActivityAddSchedule) StartSupport.show(nextStarted(schedule));
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入标题", waitForToast());
        ((TextView) add.findViewById(R.id.et_title)).setText("教研活动");
        ((TextView) add.findViewById(R.id.et_description)).setText("语文组");
        resetToast();
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("创建成功", waitForToast());
        assertTrue(add.isFinishing());
        String sent = scripted.requests("/app/kalendar/myschedule/insert").get(0)[1];
        assertTrue(sent, sent.contains("\"title\":\"教研活动\"") && sent.contains("\"description\":\"语文组\""));
    }

    @Test
    public void collegeMemorabiliaAreListedAndANewOneNeedsATitle() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        scripted.answer("/social/memorabilia/getCollegeEventByPage", map("list", list(
                map("id", "6", "title", "建校六十周年", "date", "2023-10-01"))));
        scripted.answer("/common/config/getConfigDetailByModel", list(map("key", "1", "value", "教育")));
        calendar.findViewById(R.id.btv_college).performClick();
        Intent open = nextStarted(calendar);
        assertEquals(3, open.getIntExtra("type", 0));
        ActivityMemorabilia memorabilia = (ActivityMemorabilia) StartSupport.show(open);
        waitFor(() -> !scripted.requests("/social/memorabilia/getCollegeEventByPage").isEmpty());

        memorabilia.findViewById(R.id.activity_add).performClick();
        ActivityAddMemorabilia add = (ActivityAddMemorabilia) StartSupport.show(nextStarted(memorabilia));
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入标题", waitForToast());
        ((TextView) add.findViewById(R.id.bet_title)).setText("校史馆开馆");
        resetToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请选择行业类型！", waitForToast());

        add.findViewById(R.id.btv_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        ShadowDialog.reset();
        add.findViewById(R.id.btv_range).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(() -> !scripted.requests("/social/memorabilia/insert").isEmpty());
        String sent = scripted.requests("/social/memorabilia/insert").get(0)[1];
        assertTrue(sent, sent.contains("\"title\":\"校史馆开馆\"") && sent.contains("\"isCollegeEvent\":0")
                && sent.contains("\"eventType\":\"1\"") && sent.contains("\"eventRange\":\"1\""));
    }

    @Test
    public void managerGrantsCalendarEditors() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        scripted.answer("/app/common/modelManager/getModelManager", list(map("id", "1", "name", "张主任")));
        openMenu(calendar, R.id.pop_teammenu_bg);
        Intent open = nextStarted(calendar);
        assertEquals(2, open.getIntExtra("page", 0));
        ActivityAuthorizationSettings grants = (ActivityAuthorizationSettings) StartSupport.show(open);
        RecyclerView rows = grants.findViewById(R.id.activity_apply_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/app/common/modelManager/getModelManager").get(0)[0].contains("model=9"));

        grants.findViewById(R.id.iv_add).performClick();
        Intent choose = nextStarted(grants);
        DataTransfer.setData(map("list", list(map("userId", "u8", "memberId", "m8", "name", "李老师"))));
        shadowOf(grants).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        String[] sent = scripted.requests("/app/common/modelManager/insertModelManager").get(0);
        assertTrue(sent[0], sent[0].contains("setUserIds=u8"));
        assertTrue(sent[1], sent[1].contains("\"model\":\"9\"") && sent[1].contains("\"memberIds\":[\"m8\"]"));
    }

    /** A school-calendar user with full rights (authStatus 6), on the 2023 academic year. */
    private Activity openSchoolCalendarAsManager() throws Exception {
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
        sp.setValue("unitTypeTwo", "1");
        sp.setValue("authStatus", "6");
        scripted.answer("/app/kalendar/getNameByCollegeId", list(map("name", "2023学年", "isCurrentYear", 1,
                "schoolTermList", list(map("id", "3", "termName", "第一学期", "startDate", "2023-09-01", "endDate", "2024-01-20")))));
        scripted.answer("/app/kalendar/getSchoolCalendarEveryDay", map("startDate", "2023-09-01",
                "endDate", "2024-01-20", "calendarDetails", list()));
        Activity calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        waitFor(() -> !scripted.requests("/app/kalendar/getSchoolCalendarEveryDay").isEmpty());
        waitFor(() -> "第一学期".equals(text(calendar, R.id.btv_semester)));
        return calendar;
    }

    private static void openMenu(Activity calendar, int item) {
        calendar.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    /** Turns the wheels of the picker shown last to the given positions (-1 leaves one) and confirms. */
    public static void pick(int... positions) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] >= 0) {
                wheels.get(i).setValue(positions[i]);
            }
        }
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    public static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void resetToast() throws Exception {
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    public static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    public static Object day(String date, String solar, int weekDay, String festival) {
        return map("date", date, "solarDay", solar, "lunarDay", "", "weekDay", weekDay, "festivalStr", festival);
    }

    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Taps the row (or its clickable child) whose texts contain the text. */
    public static void clickText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowText(row).contains(text)) {
                View target = row;
                while (!target.hasOnClickListeners() && target instanceof ViewGroup
                        && ((ViewGroup) target).getChildCount() > 0) {
                    target = ((ViewGroup) target).getChildAt(0);
                }
                (target.hasOnClickListeners() ? target : row).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static String texts(RecyclerView list) {
        layout(list);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(i == 0 ? "" : "|").append(rowText(list.getChildAt(i)).trim());
        }
        return all.toString();
    }

    public static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
