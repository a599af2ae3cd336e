/*
 * Saves terms, commemoration days, work arrangements and personal schedules through their input
 * forms, then checks what the calendar, the timetable's period settings and the day history show
 * for them. It reuses the static view helpers of SchoolCalendarJobsTest (pick, text, texts,
 * layout, list) to turn picker wheels and read row text. addTermAroundToday stores a term that
 * spans today and records its starting year in the year field. The first test builds its expected
 * labels from that field, so the helper must run before those assertions.
 */
package com.pribetro.school.view.xiaoli;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.layout;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.list;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.text;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.kebiao.ActivityCurriculumNumberTimeSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** 校历's terms, 纪念日 and 工作安排, saved through their forms and read back by 校历 and 课表 (stand-in only). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CalendarTermsJobsTest extends ScreenTestBase {
    /**
     * The calendar year of the term's start date, which is 30 days before today. From 1 to 30
     * January, this is last year.
     */
    private int year;

    /**
     * Runs before each test and gives the signed-in user the same preference values that
     * openSchoolCalendarAsManager sets in SchoolCalendarJobsTest: a unit type of 1 and authStatus
     * 6.
     */
    @Before
    public void signInAsManager() {
        signIn("1");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        SPUtil.getInstance().setValue("authStatus", "6");
    }

    @Test
    public void aTermSavedInTheCalendarIsListedAndChosenByTheCalendarAndTheTimetable() throws Exception {
        ActivityYearSemesterSetting setting = Robolectric.buildActivity(ActivityYearSemesterSetting.class).setup().get();
        addTermAroundToday(setting);
        RecyclerView terms = setting.findViewById(R.id.bsrv_year_semester);
        // Waits until the saved term is the list's only row.
        waitFor(() -> terms.getAdapter().getItemCount() == 1);
        // texts joins the rows with "|", so the check looks for a label such as "2025-2026 第一学期"
        // when year is 2025; on failure the message shows every row.
        assertTrue(texts(terms), texts(terms).contains(year + "-" + (year + 1) + " 第一学期"));

        ActivitySchoolCalendar calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        // The calendar picks the term that contains today, which is the one just saved.
        waitFor(() -> "第一学期".equals(text(calendar, R.id.btv_semester)));
        assertEquals(year + "-" + (year + 1) + "学年", text(calendar, R.id.btv_school_year));
        RecyclerView months = calendar.findViewById(R.id.brv_calendar);
        // The term covers 90 days, which always reaches into at least three calendar months, so
        // ">= 3" holds whatever today is.
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() >= 3);

        // The timetable's period settings screen must pick the same current term as the calendar.
        ActivityCurriculumNumberTimeSettings periods = Robolectric.buildActivity(ActivityCurriculumNumberTimeSettings.class).setup().get();
        waitFor(() -> "第一学期".equals(text(periods, R.id.btv_semester)));
        assertEquals(year + "-" + (year + 1) + "学年", text(periods, R.id.btv_school_year));
    }

    @Test
    public void anArrangementSavedForTodayIsListedInTheTermsPeriodAndOnTheCalendar() throws Exception {
        addTermAroundToday(Robolectric.buildActivity(ActivityYearSemesterSetting.class).setup().get());
        ActivitySchoolCalendar calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        waitFor(() -> "第一学期".equals(text(calendar, R.id.btv_semester)));
        openMenu(calendar, R.id.pop_teammenu_sb);
        // The menu item starts the arrangements list; the started intent is then shown as that
        // activity.
        ActivitySchoolArranges arranges = (ActivitySchoolArranges) StartSupport.show(nextStarted(calendar));
        // The list's first load ends before 添加, as a user sees it; a refresh asked while one runs is dropped.
        settle();
        arranges.findViewById(R.id.iv_add).performClick();
        // The intent is kept so that the result can be delivered against it below.
        Intent open = nextStarted(arranges);
        ActivityAddSchoolArranges add = (ActivityAddSchoolArranges) StartSupport.show(open);
        ((TextView) add.findViewById(R.id.bet_name)).setText("运动会");
        ((TextView) add.findViewById(R.id.bet_abbreviation)).setText("运动");
        ((TextView) add.findViewById(R.id.bet_text)).setText("全校秋季运动会");
        add.findViewById(R.id.btv_startDateStr).performClick();
        // A pick with no positions moves no wheel and only confirms, so each date is whatever the
        // picker first shows.
        pick();
        add.findViewById(R.id.btv_endDateStr).performClick();
        pick();
        // The header's right button saves the form; the save finishes asynchronously, hence the
        // wait for finishing.
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);
        // Delivering RESULT_OK makes the list reload. The earlier settle ensures that no load is
        // still running, since a reload asked for during one is dropped.
        shadowOf(arranges).receiveResult(open, Activity.RESULT_OK, new Intent());
        RecyclerView rows = arranges.findViewById(R.id.activity_apply_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("运动会"));

        // A fresh calendar is built so that it loads the saved arrangement.
        ActivitySchoolCalendar again = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        RecyclerView months = again.findViewById(R.id.brv_calendar);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() >= 3);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < months.getAdapter().getItemCount(); i++) {
            // Each month row is created and bound straight through the adapter, not laid out, so
            // months beyond the first screen also produce their day grids.
            RecyclerView.ViewHolder month = months.getAdapter().createViewHolder(months, months.getAdapter().getItemViewType(i));
            months.getAdapter().bindViewHolder(month, i);
            RecyclerView days = month.itemView.findViewById(R.id.brv_day);
            shown.append(texts(days));
        }
        // The arrangement must appear by its abbreviation, and the week marker confirms that the
        // term's weeks are drawn.
        assertTrue(shown.toString(), shown.toString().contains("运动") && shown.toString().contains("第2周"));
    }

    @Test
    public void commemorationDaysSavedAreThereOnReopening() throws Exception {
        ActivityCommemorationDaySetting days = Robolectric.buildActivity(ActivityCommemorationDaySetting.class).setup().get();
        // Adding inserts an empty editable row into the list; layout then creates its view so the
        // fields can be filled.
        days.findViewById(R.id.iv_add).performClick();
        RecyclerView rows = days.findViewById(R.id.bsrv_year_semester);
        layout(rows);
        View row = rows.getChildAt(0);
        ((TextView) row.findViewById(R.id.bet_festivalName)).setText("校庆日");
        ((TextView) row.findViewById(R.id.bet_abbreviation)).setText("校庆");
        row.findViewById(R.id.btv_date).performClick();
        // The first wheel is left as shown, and the next two are turned to 4 and 19.
        pick(-1, 4, 19);
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        // A new screen is opened so the row can only come from what was saved, not from the
        // previous screen's memory.
        ActivityCommemorationDaySetting reopened = Robolectric.buildActivity(ActivityCommemorationDaySetting.class).setup().get();
        RecyclerView saved = reopened.findViewById(R.id.bsrv_year_semester);
        waitFor(() -> saved.getAdapter().getItemCount() == 1);
        layout(saved);
        assertEquals("校庆日", ((TextView) saved.getChildAt(0).findViewById(R.id.bet_festivalName)).getText().toString());
    }

    @Test
    public void aMemberGrantedTheCalendarGetsItsEditMenu() throws Exception {
        ActivitySchoolCalendar calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        openMenu(calendar, R.id.pop_teammenu_bg);
        // The menu's grant item opens the authorization list.
        ActivityAuthorizationSettings grants = (ActivityAuthorizationSettings) StartSupport.show(nextStarted(calendar));
        grants.findViewById(R.id.iv_add).performClick();
        Intent choose = nextStarted(grants);
        // The result intent below is empty, so the chosen member has to be put in DataTransfer
        // before the result is delivered; the list holds one member with userId 8.
        DataTransfer.setData(map("list", list(map("userId", "8", "memberId", "m8", "name", "李老师"))));
        shadowOf(grants).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        // The granted member signs in with authStatus "1", a lower value than the manager's 6.
        signIn("8");
        SPUtil.getInstance().setValue("authStatus", "1");
        ActivitySchoolCalendar granted = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        // The calendar's load must end before the menu opens, because the menu items' visibility
        // is set from what it loaded.
        settle();
        granted.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The granted member sees the arrangements item (pop_teammenu_sb) but not the grant item
        // (pop_teammenu_bg), which stays with the manager.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pop_teammenu_sb).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.pop_teammenu_bg).getVisibility());
    }

    @Test
    public void myScheduleRunsToTheYearsEndAndTheWorkCalendarShowsTheYear() throws Exception {
        // Unit type "0" turns the screen into the year-long work calendar, which has 12 month
        // rows.
        SPUtil.getInstance().setValue("unitTypeTwo", "0");
        ActivitySchoolCalendar work = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        RecyclerView months = work.findViewById(R.id.brv_calendar);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 12);
        openMenu(work, R.id.pop_teammenu_kp);
        ActivityMySchedule schedule = (ActivityMySchedule) StartSupport.show(nextStarted(work));
        waitFor(() -> !text(schedule, R.id.btv_endDate).isEmpty());
        // The schedule's end date defaults to the last day of the current year, for example
        // "2025-12-31".
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-12-31", text(schedule, R.id.btv_endDate));

        schedule.findViewById(R.id.iv_add).performClick();
        ActivityAddSchedule add = (ActivityAddSchedule) StartSupport.show(nextStarted(schedule));
        ((TextView) add.findViewById(R.id.et_title)).setText("教研活动");
        ((TextView) add.findViewById(R.id.et_description)).setText("语文组");
        add.findViewById(R.id.btv_menu).performClick();
        // Saving closes the form asynchronously; the entry is read back below from the day view,
        // not from this list.
        waitFor(add::isFinishing);
        // The day screen takes the date in its "data" extra as yyyy-MM-dd, formatted here in the
        // default time zone.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        ActivityHistoryDay day = Robolectric.buildActivity(ActivityHistoryDay.class, new Intent().putExtra("data", today)).setup().get();
        RecyclerView mine = day.findViewById(R.id.brv_mySchedules);
        waitFor(() -> mine.getAdapter() != null);
        assertTrue(texts(mine), texts(mine).contains("教研活动"));
    }

    /**
     * Taps the header's menu button, then clicks the item with the given id in the popup shown
     * last.
     */
    private static void openMenu(Activity calendar, int item) {
        calendar.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** 新增 on 学年学期设置: this year, 第一学期, from 30 days ago to 60 days on; back on the list. */
    private void addTermAroundToday(Activity setting) throws Exception {
        // Opens the add form from the term list; the intent is kept so RESULT_OK can be sent back
        // against it.
        setting.findViewById(R.id.iv_add).performClick();
        Intent open = nextStarted(setting);
        ActivityAddYearSemester add = (ActivityAddYearSemester) StartSupport.show(open);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -30);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 60);
        // The year is taken from the start date, so the school year begins with the year in which
        // the term starts.
        year = start.get(Calendar.YEAR);
        add.findViewById(R.id.btv_year).performClick();
        // The year wheel is given year - 2000, the same encoding that SchoolCalendarJobsTest uses,
        // where 24 gives the label "2024-2025".
        pick(year - 2000);
        add.findViewById(R.id.btv_schoolTerm).performClick();
        // Term wheel 0 gives 第一学期.
        pick(0);
        add.findViewById(R.id.btv_startDate).performClick();
        // The month wheel takes Calendar.MONTH, which is zero-based, and the day wheel takes the
        // day minus 1. A start on 2025-03-15 is therefore picked as (25, 2, 14).
        pick(year - 2000, start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH) - 1);
        add.findViewById(R.id.btv_endDate).performClick();
        // The end uses its own year, so a term that runs past New Year gets the right end date.
        pick(end.get(Calendar.YEAR) - 2000, end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH) - 1);
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);
        // The list reloads only when this result arrives, so the waits on the list come after it.
        shadowOf(setting).receiveResult(open, Activity.RESULT_OK, new Intent());
    }
}
