/*
 * Shows a vertical list of month calendars for the user's college, with arrangements and festivals
 * fetched from the server for a date range. For unit types 1–4 it first fetches the school years
 * and terms and takes its dates from them; otherwise it loads data from the start of the current
 * year. Each load creates a new adapter over the shared calendarList, fills that list with twelve
 * months starting at startDate, and scrolls to today's month index. Scrolling to either end moves
 * startDate and calls showCalendar again to add twelve more months. The year and term pickers
 * change startDate and endDate and reload, and the header menu opens the related settings screens.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityCommemorationDaySetting;
import com.pribetro.school.view.xiaoli.ActivityMemorabilia;
import com.pribetro.school.view.xiaoli.ActivitySchoolArranges;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.view.xiaoliyuan.JSONBuilder;
import com.pribetro.school.view.xiaoliyuan.NameAndTerm;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivitySchoolCalendarNew extends BaseActivity {
    private RelativeLayout right;
    private List<DiaryCalendarItemNew> data = new ArrayList<>();
    private ImRecyclerView brva;
    private TextView ui_header_titleBar_unit;
    /**
     * Shared range state. getData sends both values to the server, but showCalendar reads only
     * startDate, so endDate never limits how many months are built. endDate stays null on the
     * non-college path.
     */
    private String startDate = null, endDate = null;

    private BaseRecyclerView brv_calendar;
    private BaseTextView btv_memorabilia;
    private BaseTextView btv_today, btv_school_year, btv_semester;
    private LinearLayout ll_year_semester;
    /**
     * Replaced on every getData response; its arranges and festivals are handed to the adapter
     * created in the same callback.
     */
    private SchoolCalendarBean calendarBean;

    /**
     * Rebuilt on each getData response over the same calendarList instance, so the scroll listener
     * always notifies the latest adapter.
     */
    private CalendarMonthAdapterNew adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_calendar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Provisional title; initData sets it again once the unit type is known.
        setTitleParams("校历", null, null);
        ll_year_semester = (LinearLayout) findViewById(R.id.ll_year_semester);
        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);
        btv_semester = (BaseTextView) findViewById(R.id.btv_semester);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Pull gestures are off because extra months are added by the scroll listener in
        // bindListener instead.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
        brv_calendar = (BaseRecyclerView) findViewById(R.id.brv_calendar);
        brv_calendar.setLayoutManager(new LinearLayoutManager(activity));
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        btv_today = (BaseTextView) findViewById(R.id.btv_today);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Shows the unit name saved under the "unitNameTwo" preference in the title bar.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);

        btv_memorabilia = (BaseTextView) findViewById(R.id.btv_memorabilia);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_memorabilia, true);
        setClickListener(right, true);
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
        brv_calendar.setFocusableInTouchMode(false);
        brv_calendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Reaching the first month prepends the 12 months before it. startDate has to
                // be moved to the first of them before showCalendar(), which reads the field.
                if (lm.findFirstCompletelyVisibleItemPosition() == 0) {//第一个月，加载上一年
                    Calendar calendar = Calendar.getInstance();
                    // cMonth is zero-based, like Calendar.MONTH. Example: if the first item is
                    // 2024 with month 8 (September), this gives 2024-09-01, then 2023-09-01 after
                    // the year step. The twelve new months then run from September 2023 to August
                    // 2024, ending just before the old first item.
                    calendar.set(calendarList.get(0).getcYear(), calendarList.get(0).getcMonth(), 1);
                    calendar.add(Calendar.YEAR, -1);
                    startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

                    calendarList.addAll(0, showCalendar());
                    adapter.notifyDataSetChanged();

                    // After prepending twelve items, the month that was first now sits at index
                    // 12; scrolling there keeps the same month on screen instead of jumping to the
                    // new top.
                    lm.scrollToPositionWithOffset(12, 0);   // 跳到指定位置
                    lm.setStackFromEnd(false);
                }
                // Reaching the last month appends the following 12 months; the month after the
                // last item's year and month (e.g. index 11 rolls over to the next January) sets
                // the new startDate.
                if (lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {//滚动到最后一个了，追加后面的月份
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(calendarList.get(calendarList.size() - 1).getcYear(), calendarList.get(calendarList.size() - 1).getcMonth(), 1);
                    calendar.add(Calendar.MONTH, 1);
                    startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                    int oldSize = calendarList.size();
                    calendarList.addAll(showCalendar());
                    // Appending leaves existing positions unchanged, so a range insert of the
                    // twelve new items is enough. Prepending shifts every position, which is why
                    // that branch calls notifyDataSetChanged.
                    adapter.notifyItemRangeInserted(oldSize, calendarList.size() - oldSize);
                }
            }
        });
        brv_calendar.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Used only for today's line, which is built from the date and weekday from dateToWeek
        // followed by the cyclical() and getDay() text of this helper for the current moment.
        Calendar cl = Calendar.getInstance();
        CalendarNongLiUtils calendarNongLiUtils = new CalendarNongLiUtils(cl);

        // Default start before any term is chosen; on the non-college path it is the only start
        // date used.
        startDate = DateUtil.getYearStart();
        btv_today.setText(dateToWeek(DateUtil.getToday()) + "  " + calendarNongLiUtils.cyclical() + calendarNongLiUtils.getDay());
        // The stored unitType is parsed on each comparison, so a non-numeric value throws
        // NumberFormatException. Values 1 to 4 get the year/semester row and the term lookup.
        if (Integer.parseInt(spUtil.getValue("unitType", "0")) == 1 || Integer.parseInt(spUtil.getValue("unitType", "0")) == 2
                || Integer.parseInt(spUtil.getValue("unitType", "0")) == 3|| Integer.parseInt(spUtil.getValue("unitType", "0")) == 4) {
            setTitleParams("校历", null, null);
            ll_year_semester.setVisibility(View.VISIBLE);
            getCollegeYearsAndTerms();
        } else {
            setTitleParams("行事历", null, null);
            ll_year_semester.setVisibility(View.GONE);
            getData();
        }
    }

    /**
     * Loads the college's school years with their terms, picks dates from them, and only then
     * requests calendar data, so getData always sees the chosen dates.
     */
    private void getCollegeYearsAndTerms() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId", SPUtil.getInstance().getValue("collegeId", ""));
        requestGetData(map, "/app/kalendar/getNameByCollegeId", new RequestData() {
            @Override
            public void onObject(Object result) {
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(result)), NameAndTerm.class);
                // Each pass overwrites the labels and dates. After the loops, the year label and
                // schoolTermList belong to the last year in the response, and the term label and
                // dates to the last term met. With an empty response, startDate keeps its earlier
                // value and schoolTermList stays null.
                for (NameAndTerm nameAndTerm : yearsAndTerms) {
                    btv_school_year.setText(nameAndTerm.getName());
                    schoolTermList = nameAndTerm.getSchoolTermList();
                    for (SchoolTerm schoolTerm : nameAndTerm.getSchoolTermList()) {
                        btv_semester.setText(schoolTerm.getTermName());
                        startDate = schoolTerm.getStartDate();
                        endDate = schoolTerm.getEndDate();
                    }
                }
                getData();
            }
        });
    }

    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();

    /**
     * Requests arrangements and festivals for the current range. The response creates the adapter
     * and rebuilds the month list through showData, so every reload resets the list to twelve
     * months from startDate.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId", SPUtil.getInstance().getValue("collegeId", ""));
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        requestGetData(map, "/app/kalendar/getFestivalSetByCollegeId", new RequestData() {
            @Override
            public void onObject(Object result) {
                calendarBean = JSONBuilder.getBuilder().jsonToObject(JsonHelper.getInstance().mapToJson(objToMap(result)), SchoolCalendarBean.class);
                // The adapter is built on calendarList before showData clears and refills it;
                // showData's notify then makes the adapter draw the new months.
                adapter = new CalendarMonthAdapterNew(activity, calendarList, calendarBean.getArranges(), calendarBean.getFestivals());
                brv_calendar.setAdapter(adapter);
                showData();
            }
        });
    }

    private List<CalendarDataNew> calendarList = new ArrayList<>();

    /**
     * Replaces the list contents rather than the list object, since the adapter holds this same
     * instance.
     */
    private void showData() {
        calendarList.clear();
        calendarList.addAll(showCalendar());
        adapter.notifyDataSetChanged();
        Calendar calendar = Calendar.getInstance();
        LinearLayoutManager lm = (LinearLayoutManager) brv_calendar.getLayoutManager();
        // Scrolls to the position equal to today's zero-based month. In March, for example, this
        // is position 2.
        lm.scrollToPositionWithOffset(calendar.get(Calendar.MONTH), 0);
        lm.setStackFromEnd(false);
    }

    /**
     * Builds twelve month entries starting at startDate's month. Each entry's countList holds one
     * number per week row of a Monday-first grid: 0 for a row not counted, otherwise a week number
     * that keeps running across the months.
     */
    private List<CalendarDataNew> showCalendar() {
        List<CalendarDataNew> calendars = new ArrayList<>();
        CalendarUtilsNew calendarUtilsNew = new CalendarUtilsNew();
        calendarUtilsNew.setCurrentDate(startDate);
        Calendar monthCal = Calendar.getInstance();
        try {
            monthCal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Running week counter shared by all twelve months; it is not reset per month.
        int nowDay = 0;
        for (int i = 0; i < 12; i++) {
            CalendarDataNew calendarData = new CalendarDataNew();
            calendarData.setcYear(calendarUtilsNew.getCurrentYear());
            // The month index counts on from the month of startDate.
            calendarData.setcMonth((monthCal.get(Calendar.MONTH) + i) % 12);
            List<Integer> integerList = new ArrayList<>();
            if (i == 0) {
                // Rows = ceil((days in month + leading blanks) / 7). Example: a 31-day month
                // starting on Wednesday has offset 2, and 33 / 7 = 4 remainder 5, giving 5 rows.
                int line = (calendarUtilsNew.getCurrentMaxNumOfMonth() + dateWeek(calendarUtilsNew.getStartMonthFirstDay())) / 7;
                if ((calendarUtilsNew.getCurrentMaxNumOfMonth() + dateWeek(calendarUtilsNew.getStartMonthFirstDay())) % 7 > 0)
                    line++;
                for (int j = 0; j < line; j++) {
                    // getWeek gives the 1-based row of startDate, so rows before it get 0.
                    // Example: if getWeek returns 3, rows 0 and 1 get 0 and the rows from 2 onward
                    // get 1, 2, 3 and so on.
                    if (j < (getWeek(startDate) > 0 ? getWeek(startDate) - 1 : getWeek(startDate))) {
                        integerList.add(0);
                    } else {
                        nowDay++;
                        integerList.add(nowDay);
                    }
                }
            } else {
                int line = (calendarUtilsNew.getCurrentMaxNumOfMonth() + dateWeek(calendarUtilsNew.getStartMonthFirstDay())) / 7;
                if ((calendarUtilsNew.getCurrentMaxNumOfMonth() + dateWeek(calendarUtilsNew.getStartMonthFirstDay())) % 7 > 0)
                    line++;
                List<Integer> integers = new ArrayList<>();
                for (int j = 0; j < line; j++) {
                    nowDay++;
                    integers.add(nowDay);
                }
                // A month that does not start on Monday shares its first row with the previous
                // month's last week. That row gets 0 and the counter is stepped back so the week
                // is not counted twice. Example: previous weeks end at 5 and the month has 5 rows,
                // so [6,7,8,9,10] becomes [0,6,7,8,9] and nowDay ends at 9.
                if (dateWeek(calendarUtilsNew.getStartMonthFirstDay()) > 0) {
                    integers.add(0, 0);
                    integers.remove(integers.size() - 1);
                    nowDay--;
                }
                integerList.addAll(integers);
            }
            calendarData.setCountList(integerList);
            calendars.add(calendarData);
            // Moves the helper on to the next month, so the year and the first-day values read
            // above match the next iteration.
            calendarUtilsNew.nextMonth();
        }
        return calendars;
    }

    /**
     * Appends "-01" to its argument and returns the weekday with Monday = 0 through Sunday = 6.
     * Example: Sunday (DAY_OF_WEEK 1) gives day 0, which maps to 6; Wednesday (4) gives 3, which
     * maps to 2. If parsing fails, the weekday of the current date is used.
     */
    public int dateWeek(String strDate) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        final String dayNames[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar now = Calendar.getInstance();
        try {
            now.setTime(dft.parse(strDate + "-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = now.get(Calendar.DAY_OF_WEEK) - 1;//0是周日，1是周一
        if (day < 0)
            day = 0;
        return day == 0 ? 7 - 1 : day - 1;//周一为0，周日为6
    }

    /**
     * Returns the date's WEEK_OF_MONTH, lowered by one when the date is a Sunday so that a Sunday
     * counts with the week before it. showCalendar uses this to find the first counted row of the
     * first month.
     */
    public int getWeek(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekNumber = calendar.get(Calendar.WEEK_OF_MONTH);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day < 0)
            day = 0;
        if (day == 0)
            weekNumber = weekNumber - 1;
        return weekNumber;
    }

    /**
     * Routes taps from the views registered in bindListener: the menu icon opens the popup,
     * memorabilia opens its screen, and the year and term labels open pickers.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu:
                showMenuPop();
                break;
            case R.id.btv_memorabilia:
                intent = new Intent();
                intent.setClass(activity, ActivityMemorabilia.class);
                startActivity(intent);
                break;
            case R.id.btv_semester://学期
                getSchoolTerm();
                break;
            case R.id.btv_school_year://学年
                getYearsAndTerms();
                break;
        }
    }

    /**
     * Returns the input date followed by a space and its weekday name, indexed from Sunday = 0. If
     * parsing fails, the weekday of the current date is used while the text still shows the input.
     */
    public String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        String[] weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        return datetime + " " + weekDays[w];
    }


    /**
     * Terms of the currently chosen year; the term picker lists these. It stays null until a year
     * list with at least one entry has arrived.
     */
    private List<SchoolTerm> schoolTermList;

    /**
     * Opens a single-column picker of year names. It does nothing until the year list has loaded.
     */
    private void getYearsAndTerms() {
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) {
            return;
        }
        List<String> optionList = new ArrayList<>();
        for (NameAndTerm nameAndTerm : yearsAndTerms) {
            optionList.add(nameAndTerm.getName());
        }
        new WheelPickerHelper().showOnePicker(activity, optionList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picking a year also selects its first term. If that year has no terms, the
                // previous dates are kept. Calendar data is requested again for the chosen dates.
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                if (yearsAndTerms.get(options1).getSchoolTermList().size() > 0) {
                    btv_semester.setText(yearsAndTerms.get(options1).getSchoolTermList().get(0).getTermName());
                    startDate = yearsAndTerms.get(options1).getSchoolTermList().get(0).getStartDate();
                    endDate = yearsAndTerms.get(options1).getSchoolTermList().get(0).getEndDate();
                }
                getData();
            }
        });
    }

    /**
     * Opens a picker of the chosen year's terms; with no terms it returns without showing
     * anything.
     */
    private void getSchoolTerm() {
        if (schoolTermList == null || schoolTermList.size() == 0) {
            return;
        }
        List<String> optionList = new ArrayList<>();
        for (SchoolTerm term : schoolTermList) {
            optionList.add(term.getTermName());
        }
        new WheelPickerHelper().showOnePicker(activity, optionList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                btv_semester.setText(schoolTermList.get(options1).getTermName());
                startDate = schoolTermList.get(options1).getStartDate();
                endDate = schoolTermList.get(options1).getEndDate();
                // The label and both dates are already changed before this check, so a term
                // without dates updates the stored range but does not reload.
                if (startDate == null || endDate == null)
                    return;
                getData();
            }
        });
    }

    /**
     * Drops a menu under the title bar's right icon and wires its entries to the calendar settings
     * screens.
     */
    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView btv_sys, btv_wd, btv_sb, btv_kp, btv_bg, btv_fk;
                btv_sys = view.findViewById(R.id.pop_teammenu_sys);
                btv_wd = view.findViewById(R.id.pop_teammenu_wd);
                btv_sb = view.findViewById(R.id.pop_teammenu_sb);
                btv_kp = view.findViewById(R.id.pop_teammenu_kp);
                btv_bg = view.findViewById(R.id.pop_teammenu_bg);
                btv_fk = view.findViewById(R.id.pop_teammenu_fkyq);
                // Reuses a shared menu layout: two entries are hidden and the other four are
                // relabeled for this screen.
                btv_bg.setVisibility(View.GONE);
                btv_fk.setVisibility(View.GONE);
                btv_sys.setText("学年学期设置");
                btv_wd.setText("纪念日设置");
                btv_sb.setText("工作安排");
                btv_kp.setText("用户授权设置");
                // Each entry closes the popup first, when one exists, then opens its settings
                // screen.
                btv_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityYearSemesterSetting.class);
                        startActivity(intent);
                    }
                });
                btv_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityCommemorationDaySetting.class);
                        startActivity(intent);
                    }
                });
                btv_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivitySchoolArranges.class);
                        startActivity(intent);
                    }
                });
                btv_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityAuthorizationSettings.class);
                        startActivity(intent);
                    }
                });
                // This view only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }
}
