/*
 * Tests the school calendar and work calendar screens and their menus, forms and detail pages, and
 * provides the public static view helpers that CalendarTermsJobsTest imports. The @Before method
 * signs in user "1" and sets collegeIdTwo to "1". The start and name fields come from today's
 * date; storeTerm uses them to put a 90-day 第一学期 term on the server from the 1st of this month.
 * openSchoolCalendarAsManager adds the manager preferences, stores that term and waits for the
 * calendar to show it. pick, texts, rowText, layout and clickText drive picker dialogs and read
 * RecyclerView rows as "|"-joined text.
 */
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
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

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
import java.util.Map;

/** School calendar (ZNJW001), from 智慧校历 / 行事历. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SchoolCalendarJobsTest extends ScreenTestBase {

    @Before
    public void signInToTheUnit() {
        // Runs before each test, so every test starts with user "1" signed in and collegeIdTwo set
        // to "1".
        signIn("1");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
    }

    @Test
    public void schoolCalendarShowsTheCurrentTermAndADaysEvents() throws Exception {
        // Unit type "1" gives the term-based calendar; the tests that set "0" get the 12-month
        // work calendar titled 行事历.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        storeTerm();
        // The festival and the event both fall on the term's first day, so both show on the day
        // tapped below.
        server.put("/api/app/kalendar", map("festivals", list(map("festivalName", "开学典礼", "abbreviation", "开学",
                "date", start, "text", "全体师生参加", "collegeId", "1"))));
        server.put("/api/social/memorabilia", map("title", "建校日", "date", start, "isCollegeEvent", 0));

        ActivitySchoolCalendar calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        TextView year = calendar.findViewById(R.id.btv_school_year);
        TextView term = calendar.findViewById(R.id.btv_semester);
        waitFor(() -> "第一学期".equals(term.getText().toString()));
        // name is, for example, "2025-2026" when the term starts in 2025.
        assertEquals(name + "学年", year.getText().toString());

        // The term's first month: its 1st marked 开学, a week marker before each Monday.
        RecyclerView months = calendar.findViewById(R.id.brv_calendar);
        waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() >= 3);
        layout(months);
        // Row 0 of the outer list is the term's first month, and each month row holds its own grid
        // of days.
        RecyclerView days = months.getChildAt(0).findViewById(R.id.brv_day);
        layout(days);
        // rowText adds a space after each non-empty text, and texts trims each row and joins rows
        // with "|". A cell reading "1" and "开学" therefore gives "1 开学|".
        assertTrue(texts(days), texts(days).contains("1 开学|") && texts(days).contains("第2周"));
        // Taps the day cell whose text contains 开学; that starts the day's history screen.
        clickText(days, "开学");

        ActivityHistoryDay day = (ActivityHistoryDay) StartSupport.show(nextStarted(calendar));
        RecyclerView festivals = day.findViewById(R.id.brv_festivals);
        waitFor(() -> festivals.getAdapter() != null);
        // The event section is visible because the stored event falls on that date.
        assertEquals(View.VISIBLE, day.findViewById(R.id.ll_memorabilias).getVisibility());
        assertTrue(texts(festivals), texts(festivals).contains("开学"));
        assertTrue(texts(day.findViewById(R.id.brv_memorabilias)), texts(day.findViewById(R.id.brv_memorabilias)).contains("建校日"));
    }

    @Test
    public void managerAddsAnAcademicYearAndTerm() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_sys);
        ActivityYearSemesterSetting setting = (ActivityYearSemesterSetting) StartSupport.show(nextStarted(calendar));
        RecyclerView terms = setting.findViewById(R.id.bsrv_year_semester);
        // The term from storeTerm is the only one listed before the add.
        waitFor(() -> terms.getAdapter().getItemCount() == 1);

        setting.findViewById(R.id.iv_add).performClick();
        Intent open = nextStarted(setting);
        ActivityAddYearSemester add = (ActivityAddYearSemester) StartSupport.show(open);
        // Saving with no year picked is refused with a toast, and the form stays open.
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择学年", waitForToast());

        add.findViewById(R.id.btv_year).performClick();
        // Year wheel value 24 produces the label "2024-2025", which is asserted further down.
        pick(2024 - 2000);
        add.findViewById(R.id.btv_schoolTerm).performClick();
        // Term wheel 1 selects 第二学期, which appears in the list label at the end.
        pick(1);
        add.findViewById(R.id.btv_startDate).performClick();
        // The month and day wheels are zero-based, so (8, 1) picks 2 September 2024 and (0, 19)
        // picks 20 January 2025.
        pick(2024 - 2000, 8, 1);
        add.findViewById(R.id.btv_endDate).performClick();
        pick(2025 - 2000, 0, 19);
        assertEquals("2024-2025", text(add, R.id.btv_year));
        // Monday 2024-09-02 to Monday 2025-01-20, both ends counted: 21 weeks.
        assertEquals("21", text(add, R.id.btv_weekNum));
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);
        shadowOf(setting).receiveResult(open, Activity.RESULT_OK, new Intent());
        // The new term joins the stored one, making two rows once the list reloads after the
        // result.
        waitFor(() -> terms.getAdapter().getItemCount() == 2);
        assertTrue(texts(terms), texts(terms).contains("2024-2025 第二学期"));
    }

    @Test
    public void aTermEndingBeforeItStartsIsNotSaved() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_sys);
        ActivityYearSemesterSetting setting = (ActivityYearSemesterSetting) StartSupport.show(nextStarted(calendar));
        setting.findViewById(R.id.iv_add).performClick();
        ActivityAddYearSemester add = (ActivityAddYearSemester) StartSupport.show(nextStarted(setting));
        add.findViewById(R.id.btv_year).performClick();
        pick(2024 - 2000);
        add.findViewById(R.id.btv_schoolTerm).performClick();
        pick(0);
        add.findViewById(R.id.btv_startDate).performClick();
        pick(2025 - 2000, 0, 19);
        add.findViewById(R.id.btv_endDate).performClick();
        pick(2024 - 2000, 8, 1);
        add.findViewById(R.id.btv_menu).performClick();
        // The end date comes before the start date, so the save is refused with a toast and the
        // form stays open.
        assertEquals("截至时间不能早于开始时间", waitForToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void workCalendarOfAYearOpeningOnMondayStartsWithWeekOne() throws Exception {
        SPUtil.getInstance().setValue("unitTypeTwo", "0");
        Activity calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        // The year picker's single wheel is given 124, that is 2024 - 1900.
        calendar.findViewById(R.id.activity_time).performClick();
        pick(2024 - 1900); // 1 January 2024 is a Monday
        RecyclerView months = calendar.findViewById(R.id.brv_calendar);
        // Polls until the first month row's header names 2024, which shows that the picked year
        // has been loaded.
        waitFor(() -> months.getAdapter() != null && texts(months).startsWith("2024年"));
        RecyclerView days = months.getChildAt(0).findViewById(R.id.brv_day);
        // Because the year opens on a Monday, the first day row begins with the week-one label
        // itself.
        assertTrue(texts(days), texts(days).startsWith("第一周|"));
    }

    @Test
    public void commemorationDaysNeedADateAndNamesBeforeSaving() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_wd);
        ActivityCommemorationDaySetting days = (ActivityCommemorationDaySetting) StartSupport.show(nextStarted(calendar));
        // The first load must finish before saving; otherwise the empty save below would race the
        // list's fill.
        settle();
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving with no rows shows 无有效数据.
        assertEquals("无有效数据", waitForToast());

        days.findViewById(R.id.iv_add).performClick();
        RecyclerView rows = days.findViewById(R.id.bsrv_year_semester);
        layout(rows);
        View row = rows.getChildAt(0);
        ((TextView) row.findViewById(R.id.bet_festivalName)).setText("校庆日");
        ((TextView) row.findViewById(R.id.bet_abbreviation)).setText("校庆");
        // Clears the toast shadow and re-allows toasts, so waitForToast reports the next toast
        // instead of the one already shown.
        resetToast();
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // A row with names but no date is refused with 提交的参数有空值.
        assertEquals("提交的参数有空值", waitForToast());

        row.findViewById(R.id.btv_date).performClick();
        pick(-1, 4, 19); // this year (the wheel starts at year 1)
        resetToast();
        days.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        // The day's 纪念日, tapped (AdapterHistoryDayItem opens it by its id), shows what was saved.
        Map<String, Object> saved = (Map<String, Object>) ((List<?>) server.records("/api/app/kalendar").stream()
                .filter(record -> record.get("festivals") != null).reduce((first, last) -> last).get().get("festivals")).get(0);
        // The details screen is opened straight from its class name, with the id of the first
        // festival in the last kalendar record that holds festivals.
        Activity detail = StartSupport.show(new Intent().setClassName("com.pribetro.school", ActivityCommemorationDetails.class.getName())
                .putExtra("id", String.valueOf(saved.get("id"))));
        waitFor(() -> "校庆日".equals(text(detail, R.id.btv_festivalName)));
        // The details screen must show the saved date string exactly as stored.
        assertEquals(saved.get("date"), text(detail, R.id.btv_date));
    }

    @Test
    public void workArrangementNeedsAStartTimeAndShowsTheServersRefusal() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        // An arrangement dated on the term's first day, so the list opened below has one row.
        server.put("/api/app/kalendar", map("name", "期中考试", "abbreviation", "期中", "startDate", start,
                "endDate", start, "text", "", "collegeId", "1"));
        openMenu(calendar, R.id.pop_teammenu_sb);
        Intent open = nextStarted(calendar);
        // The calendar passes the current term's start date to the arrangements list.
        assertEquals(start, open.getStringExtra("startDate"));
        ActivitySchoolArranges arranges = (ActivitySchoolArranges) StartSupport.show(open);
        RecyclerView rows = arranges.findViewById(R.id.activity_apply_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("期中考试"));

        arranges.findViewById(R.id.iv_add).performClick();
        ActivityAddSchoolArranges add = (ActivityAddSchoolArranges) StartSupport.show(nextStarted(arranges));
        ((TextView) add.findViewById(R.id.bet_name)).setText("运动会");
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // A name alone is not enough; the form asks for a start time first.
        assertEquals("请选择开始时间", waitForToast());

        add.findViewById(R.id.btv_startDateStr).performClick();
        // Start and end dates in October 2023, picked with the same zero-based month and day
        // wheels as the term form.
        pick(2023 - 2000, 9, 9);
        add.findViewById(R.id.btv_endDateStr).performClick();
        pick(2023 - 2000, 9, 11);
        ((TextView) add.findViewById(R.id.bet_abbreviation)).setText("运动");
        ((TextView) add.findViewById(R.id.bet_text)).setText("全校秋季运动会");
        // A refusal (an overlap the school's server finds) that the stand-in does not make.
        ScriptedServer refusing = new ScriptedServer();
        // This server refuses the next save with the given message, and AskServer.url_pro is
        // pointed at it so the form's save goes there.
        refusing.refuse("与已有安排重叠");
        AskServer.url_pro = refusing.url();
        resetToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The refusal's message is shown as a toast unchanged, and the form stays open for the
        // user to correct it.
        assertEquals("与已有安排重叠", waitForToast());
        refusing.stop();
        assertTrue(!add.isFinishing());
    }

    @Test
    public void myScheduleListsEntriesAndAddsOne() throws Exception {
        SPUtil.getInstance().setValue("unitTypeTwo", "0");
        Activity calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        // With unit type "0", the header title reads 行事历.
        assertEquals("行事历", text(calendar, R.id.ui_header_titleBar_midtv));
        openMenu(calendar, R.id.pop_teammenu_kp);
        ActivityMySchedule schedule = (ActivityMySchedule) StartSupport.show(nextStarted(calendar));
        // The schedule list's first load ends before the add form opens.
        settle();

        schedule.findViewById(R.id.iv_add).performClick();
        Intent open = nextStarted(schedule);
        ActivityAddSchedule add = (ActivityAddSchedule) StartSupport.show(open);
        add.findViewById(R.id.btv_menu).performClick();
        // A schedule with no title is refused with 请输入标题.
        assertEquals("请输入标题", waitForToast());
        ((TextView) add.findViewById(R.id.et_title)).setText("教研活动");
        ((TextView) add.findViewById(R.id.et_description)).setText("语文组");
        resetToast();
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("创建成功", waitForToast());
        assertTrue(add.isFinishing());
        // The list reloads only when RESULT_OK arrives, so the new entry is expected only after
        // this line.
        shadowOf(schedule).receiveResult(open, Activity.RESULT_OK, new Intent());
        RecyclerView rows = schedule.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("教研活动"));
    }

    @Test
    public void collegeMemorabiliaAreListedAndANewOneNeedsATitle() throws Exception {
        // Config entries for models 30 and 31, which the type and range pickers on the add form
        // list.
        server.put("/api/common/config", map("model", "30", "key", "1", "value", "本校"));
        server.put("/api/common/config", map("model", "31", "key", "1", "value", "教育"));
        Activity calendar = openSchoolCalendarAsManager();
        calendar.findViewById(R.id.btv_college).performClick();
        Intent open = nextStarted(calendar);
        // The college button opens the events list with type 3.
        assertEquals(3, open.getIntExtra("type", 0));
        ActivityMemorabilia memorabilia = (ActivityMemorabilia) StartSupport.show(open);
        settle();

        memorabilia.findViewById(R.id.activity_add).performClick();
        ActivityAddMemorabilia add = (ActivityAddMemorabilia) StartSupport.show(nextStarted(memorabilia));
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入标题", waitForToast());
        ((TextView) add.findViewById(R.id.bet_title)).setText("校史馆开馆");
        resetToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Once a title is given, the type is the next required field.
        assertEquals("请选择行业类型！", waitForToast());

        add.findViewById(R.id.btv_type).performClick();
        // The picker dialog may appear after the click returns, so the test waits for it to show
        // before turning wheels.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        // Clears the last dialog, so the wait below sees the range picker and not the type picker
        // that is still recorded.
        ShadowDialog.reset();
        add.findViewById(R.id.btv_range).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        // After both picks, the type field shows 教育, the value saved for model 31.
        assertEquals("教育", text(add, R.id.btv_type));
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);
    }

    @Test
    public void anEventsDetailShowsItsAuthorKeywordsAndText() throws Exception {
        // The config entries are saved through the settings screen, not placed on the server
        // directly.
        addConfigEntry("30", "本校");
        addConfigEntry("31", "教育");
        // Its author, a user 快速注册 made at 第二中学.
        registeredAtSecondSchool("13900000044");
        ActivityAddMemorabilia add = Robolectric.buildActivity(ActivityAddMemorabilia.class, new Intent().putExtra("type", 3)).setup().get();
        ((TextView) add.findViewById(R.id.bet_title)).setText("校史馆开馆");
        add.findViewById(R.id.btv_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        ShadowDialog.reset();
        add.findViewById(R.id.btv_range).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        // The text field opens an input dialog; idling the main looper lets it show before it is
        // read.
        add.findViewById(R.id.fragment_tz_text).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog words = ShadowDialog.getLatestDialog();
        ((TextView) words.findViewById(R.id.dialog_text_tv)).setText("校史馆今日开馆");
        words.findViewById(R.id.dialog_text_ok).performClick();
        // The event is saved with its title, its keywords and this text, then the form closes.
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);

        // He comments on it from its detail; its shared link (大事记) opened by a user of another school (seed.json's demo): the
        // event by id, its author's unit, and his comment.
        Object id = server.records("/api/social/memorabilia").get(0).get("id");
        // The author opens the event through its shared link.
        Activity own = sharedEvent(id);
        waitFor(() -> "小李".equals(text(own, R.id.activity_yhs_detail_name)));
        ((TextView) own.findViewById(R.id.view_comment_et)).setText("欢迎参观");
        own.findViewById(R.id.view_comment_send).performClick();
        // The comment count goes to "1" once the comment has been posted.
        waitFor(() -> "1".equals(text(own, R.id.activity_yhs_detail_msgnum)));
        logIn("13800000000", "123456");
        // The same link is now opened by a user of another school.
        Activity detail = sharedEvent(id);
        waitFor(() -> "小李".equals(text(detail, R.id.activity_yhs_detail_name)));
        assertEquals("第二中学", text(detail, R.id.activity_yhs_detail_colleng));
        // The keywords line joins the two config values with "、" after the 关键字： prefix.
        assertEquals("关键字：本校、教育", text(detail, R.id.btv_range_type));
        assertEquals("校史馆今日开馆", text(detail, R.id.activity_yhs_detail_content));
        // Sharing has not been counted, so the share count stays at "0".
        assertEquals("0", text(detail, R.id.activity_yhs_detail_sharenum));
        RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
        // The one comment posted above is listed, with its author's school.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        layout(comments);
        assertEquals("第二中学", ((TextView) comments.getChildAt(0).findViewById(R.id.item_comment_college)).getText().toString());
    }

    @Test
    public void theCollegeTabListsTheEventsOfTheUnitPicked() throws Exception {
        addConfigEntry("30", "本校");
        addConfigEntry("31", "教育");
        // An event of 第二中学, added by a user 快速注册 made there.
        registeredAtSecondSchool("13900000045");
        ActivityAddMemorabilia add = Robolectric.buildActivity(ActivityAddMemorabilia.class, new Intent().putExtra("type", 3)).setup().get();
        ((TextView) add.findViewById(R.id.bet_title)).setText("校史馆开馆");
        add.findViewById(R.id.btv_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        ShadowDialog.reset();
        add.findViewById(R.id.btv_range).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);

        // The operator of 示例学校 opens 校园大事 and picks 第二中学 as the unit.
        logIn("13800000000", "123456");
        ActivityMemorabilia memorabilia = Robolectric.buildActivity(ActivityMemorabilia.class, new Intent().putExtra("type", 3)).setup().get();
        // Picks the events fragment whose type is 3; if several match, the last one wins. If none
        // matches, college stays null and the next line throws.
        FragmentMemorabilia college = null;
        for (androidx.fragment.app.Fragment fragment : memorabilia.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentMemorabilia && ((FragmentMemorabilia) fragment).getType() == 3) {
                college = (FragmentMemorabilia) fragment;
            }
        }
        RecyclerView rows = college.getView().findViewById(R.id.fragment_oa_flow_rv);
        // The tab's first load ends before the unit picker opens.
        settle();
        college.getView().findViewById(R.id.btv_sjfw).performClick();
        Intent units = nextStarted(memorabilia);
        // Finds the second school's id among the college records the server holds; get throws if
        // that school is absent.
        Map<String, Object> second = server.records("/api/app/info/college").stream()
                .filter(unit -> "第二中学".equals(unit.get("name"))).findFirst().get();
        // The unit picker returns its choice as JSON with id and name in the "data" extra, and the
        // list reloads for that unit.
        shadowOf(memorabilia).receiveResult(units, Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"id\":\"" + second.get("id") + "\",\"name\":\"第二中学\"}"));
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("校史馆开馆"));
    }

    /** The 大事记 link's detail (ActivityHome's ACTION_VIEW) of the event. */
    private Activity sharedEvent(Object id) throws Exception {
        Activity detail = StartSupport.show(nextStarted(Robolectric.buildActivity(com.pribetro.school.view.ActivityHome.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("school://open?type=dashiji&id=" + id))).setup().get()));
        assertTrue(detail instanceof ActivityMemorabiliaDetail);
        return detail;
    }

    /** An entry of 参数设置's list for the model (ActivityParamsSettingWithKey), saved. */
    private void addConfigEntry(String model, String value) throws Exception {
        // Opens the settings list for the model, with the model also used as the title.
        Activity settings = Robolectric.buildActivity(com.pribetro.school.view.setting.ActivityParamsSettingWithKey.class,
                new Intent().putExtra("model", model).putExtra("title", model)).setup().get();
        // The list's first load must finish before a row is added, or the load could replace the
        // new row.
        settle();
        // Adding creates an editable row; the first row after layout is the one that gets filled.
        settings.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = settings.findViewById(R.id.activity_fileflow_rv);
        layout(entries);
        ((TextView) entries.getChildAt(0).findViewById(R.id.item_fileflow_name)).setText(value);
        resetToast();
        settings.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The save is confirmed with 操作成功; resetToast beforehand keeps an earlier toast from being
        // taken for this one.
        assertEquals("操作成功", waitForToast());
    }

    /** A school-calendar user with full rights (authStatus 6), in the current term. */
    private Activity openSchoolCalendarAsManager() throws Exception {
        // Sets the preferences through a new SPUtil on the application context, then builds the
        // calendar and waits until it shows the stored term.
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
        sp.setValue("unitTypeTwo", "1");
        sp.setValue("authStatus", "6");
        storeTerm();
        Activity calendar = Robolectric.buildActivity(ActivitySchoolCalendar.class).setup().get();
        waitFor(() -> "第一学期".equals(text(calendar, R.id.btv_semester)));
        return calendar;
    }

    /**
     * Initialised before name, which is declared below and parses start's first four characters.
     * Java runs field initialisers in textual order, so reversing the two would call substring on
     * null. On 15 March 2025, start is "2025-03-01" and name is "2025-2026".
     */
    private final String start = java.time.LocalDate.now().withDayOfMonth(1).toString();
    private final String name = start.substring(0, 4) + "-" + (Integer.parseInt(start.substring(0, 4)) + 1);

    /** 第一学期 from this month's 1st for 90 days, as 学年学期's form (ActivityAddYearSemester) stores it. */
    private void storeTerm() {
        // The end date is 90 days after start; from "2025-03-01" that gives "2025-05-30".
        server.put("/api/app/kalendar", map("collegeId", "1", "name", name, "schoolTerm", "第一学期",
                "startDate", start, "endDate", java.time.LocalDate.parse(start).plusDays(90).toString()));
    }

    /**
     * Taps the header's menu button, then clicks the item with the given id in the popup that just
     * opened.
     */
    private static void openMenu(Activity calendar, int item) {
        calendar.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    /** Turns the wheels of the picker shown last to the given positions (-1 leaves one) and confirms. */
    public static void pick(int... positions) {
        // Always uses the most recently shown dialog, so an older picker that is still recorded
        // would be the one turned.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in view-tree order, and positions[i] turns the i-th wheel.
        // Passing more positions than there are wheels throws IndexOutOfBoundsException.
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            // A negative position leaves its wheel at its current value, which lets a caller set
            // only the later wheels.
            if (positions[i] >= 0) {
                wheels.get(i).setValue(positions[i]);
            }
        }
        // Confirms the picker as if the user tapped its submit button.
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Depth-first collection of NumberPicker views; the inside of a NumberPicker is not searched,
     * so its own child views are never added.
     */
    public static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is not found.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clears the recorded toasts and lets RowTaps accept new ones, so the next waitForToast waits
     * for a toast shown after this call.
     */
    public static void resetToast() throws Exception {
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    /**
     * Returns a mutable ArrayList copy, so callers can add to it, which Arrays.asList alone would
     * not allow.
     */
    public static List<Object> list(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /**
     * A day map with an empty lunarDay, holding the given date, solar day, weekday number and
     * festival text.
     */
    public static Object day(String date, String solar, int weekDay, String festival) {
        return map("date", date, "solarDay", solar, "lunarDay", "", "weekDay", weekDay, "festivalStr", festival);
    }

    /**
     * EXACTLY specs make the view exactly 1080×1920, so a RecyclerView creates the rows that fit
     * in that height; rows beyond it are not counted.
     */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Taps the row (or its clickable child) whose texts contain the text. */
    public static void clickText(RecyclerView list, String text) {
        // Only rows created by this layout are searched; a row beyond the 1920-pixel height cannot
        // be found.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowText(row).contains(text)) {
                View target = row;
                // Follows the first child down until it reaches a view with a click listener,
                // since a cell's listener may sit on a wrapper inside the row.
                while (!target.hasOnClickListeners() && target instanceof ViewGroup
                        && ((ViewGroup) target).getChildCount() > 0) {
                    target = ((ViewGroup) target).getChildAt(0);
                }
                (target.hasOnClickListeners() ? target : row).performClick();
                return;
            }
        }
        // The message lists every laid-out row's text, so a failure shows what was on screen.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static String texts(RecyclerView list) {
        layout(list);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are trimmed and joined with "|". Rows "1 开学 " and "2 " give "1 开学|2", and an
            // empty list gives "".
            all.append(i == 0 ? "" : "|").append(rowText(list.getChildAt(i)).trim());
        }
        return all.toString();
    }

    public static String rowText(View view) {
        if (view instanceof TextView) {
            // A non-empty TextView contributes its text followed by one space, and an empty one
            // contributes nothing. Buttons and EditTexts count too, since they are TextViews.
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + " ";
        }
        // A group concatenates its children's text in view order; any other view contributes "".
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void anUntickedExplanationStaysUntickedWhenAnotherDayIsAdded() throws Exception {
        Activity calendar = openSchoolCalendarAsManager();
        openMenu(calendar, R.id.pop_teammenu_wd);
        ActivityCommemorationDaySetting days = (ActivityCommemorationDaySetting) StartSupport.show(nextStarted(calendar));
        settle();
        days.findViewById(R.id.iv_add).performClick();
        RecyclerView rows = days.findViewById(R.id.bsrv_year_semester);
        layout(rows);
        // 说明 ticked: the text its form saves comes back to the day.
        rows.getChildAt(0).findViewById(R.id.cb_text).performClick();
        Intent asked = nextStarted(days);
        Activity explain = StartSupport.show(asked);
        ((TextView) explain.findViewById(R.id.bet_text)).setText("全体师生参加");
        explain.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form's own result intent is passed on, so the row receives the text exactly as the
        // form saved it.
        shadowOf(days).receiveResult(asked, Activity.RESULT_OK, shadowOf(explain).getResultIntent());
        // 说明 unticked again (its text is then left out of the save), and a day added above it.
        rows.getChildAt(0).findViewById(R.id.cb_text).performClick();
        days.findViewById(R.id.iv_add).performClick();
        layout(rows);
        // The earlier row is now at index 1; its box must stay unticked after the list redraws.
        assertEquals(false, ((android.widget.CheckBox) rows.getChildAt(1).findViewById(R.id.cb_text)).isChecked());
    }
}
