/*
 * Shows a day-by-day calendar in one of two modes, chosen by the stored unitTypeTwo value: a
 * school calendar browsed by academic year and term, or a work calendar browsed by plain year.
 * Each mode fetches its days from the server and parses the response into CalendarData. It then
 * inserts blank marker rows that carry week labels into every month's day list and hands the
 * months to CalendarMonthAdapter. The fields year, yearCount, yearsAndTerms, schoolTermList,
 * isCurrentYear and calendarData are shared state: pickers, arrow buttons and result callbacks
 * update them first, and the load methods read them afterwards. The header menu opens settings
 * screens, and when one of them returns RESULT_OK the current selection is reloaded.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaolinew.CalendarNongLiUtils;
import com.pribetro.school.view.xiaolinew.ImRecyclerView;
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

public class ActivitySchoolCalendar extends BaseActivity {
    private BaseRecyclerView brv_calendar;//行事历/校历日期列表
    private BaseTextView btv_school_year;//学年
    private BaseTextView btv_semester;//学期
    private BaseTextView btv_memorabilia;//查看纪念日按钮
    private ImRecyclerView brva;
    private BaseTextView btv_college;
    private BaseTextView activity_time;//年份选择
    private ImageView activity_increase;
    private ImageView activity_reduce;
    private ImageView iv_increase;
    private ImageView iv_reduce;
    private RelativeLayout rl_time;
    private LinearLayout ll_year_semester;
    private BaseTextView btv_today;//今日日期
    private RelativeLayout right;
    /**
     * Holds the most recent parsed server response. Each load replaces it, and the scroll listener
     * reads its month list by adapter position.
     */
    private CalendarData calendarData;
    private TextView ui_header_titleBar_unit;//所属机构
    /**
     * Taken from the latest response and passed as an extra to the work-arrangement screen. It
     * stays null until the first load completes.
     */
    private String startDate = null;//行事历开始时的第一天
    private String endDate = null;//行事历结束时的最后一天
    /**
     * Filled in by an asynchronous request, so it stays empty until that reply arrives, and the
     * menu then shows only the reduced item set.
     */
    private String isCalendarEdit = "";//是否有编辑权限，1:有
    /**
     * In work-calendar mode this is a calendar year sent as the "year" parameter. In school mode
     * it is the academic-year name minus its last two characters, sent as "name".
     */
    private String year;//年份
    private int isCurrentYear=0;//是否是当前年,1:表示该年处于当前时间范围内
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();//学年和学期集合，用于校历
    private List<SchoolTerm> schoolTermList;//学期集合，用于校历
    /**
     * Kept between 0 and yearsAndTerms.size() - 1 by hiding the next arrow at the last index and
     * the previous arrow at index 0.
     */
    private int yearCount = 0;//当前选中的学年在学年集合中的下标
    private PopUtil popUtil;

    public ActivitySchoolCalendar() {
        popUtil = new PopUtil();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_calendar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_year_semester = (LinearLayout) findViewById(R.id.ll_year_semester);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        // Values 1 to 4 select the school calendar, and any other value, including the default
        // "0", selects the work calendar. The same test is repeated in initData, showMenuPop and
        // onActivityResult, so those checks must change together.
        int unitTypeTwo = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
        if (unitTypeTwo == 1 || unitTypeTwo == 2 || unitTypeTwo == 3 || unitTypeTwo == 4) {
            setTitleParams("智慧校历", null, null);
            ll_year_semester.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
        } else {
            setTitleParams("行事历", null, null);
            ll_year_semester.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
        }

        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        btv_today = (BaseTextView) findViewById(R.id.btv_today);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);
        btv_semester = (BaseTextView) findViewById(R.id.btv_semester);
        btv_memorabilia = (BaseTextView) findViewById(R.id.btv_memorabilia);
        btv_college = (BaseTextView) findViewById(R.id.btv_college);
        brv_calendar = (BaseRecyclerView) findViewById(R.id.brv_calendar);
        brv_calendar.setLayoutManager(new LinearLayoutManager(activity));
        activity_time = (BaseTextView) findViewById(R.id.activity_time);
        activity_increase = (ImageView) findViewById(R.id.activity_increase);
        activity_reduce = (ImageView) findViewById(R.id.activity_reduce);
        iv_increase = (ImageView) findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(activity_reduce, true);
        setClickListener(activity_increase, true);
        setClickListener(activity_time, true);
        setClickListener(btv_college, true);
        setClickListener(btv_memorabilia, true);
        setClickListener(right, true);
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // 农历相关
        CalendarNongLiUtils calendarNL = new CalendarNongLiUtils(calendar);//calendar是日历实例
        // Builds the header from today's date with its weekday, a line break, and then the lunar
        // cyclical year and lunar day for the same Calendar instance.
        btv_today.setText(dateToWeek(DateUtil.getToday()) + "\n" + calendarNL.cyclical() + calendarNL.getDay());

        int unitTypeTwo = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
        if (unitTypeTwo == 1 || unitTypeTwo == 2 || unitTypeTwo == 3 || unitTypeTwo == 4) {//智慧校历
            // The academic-year list loads first, and its callback picks the current year and then
            // loads that year's days.
            getCollegeYearsAndTerms();
            /*
             * RecyclerView设置滑动监听，根据当前显示的月份切换学期
             */
            brv_calendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//事件触发时监听
                    super.onScrolled(recyclerView, dx, dy);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Averages the first and last fully visible positions to find the middle
                    // month, for example (2 + 5) / 2 = 3. When no item is fully visible both are
                    // -1, the average is -1, and the check below skips it. Position 0 is skipped
                    // as well.
                    int last = (layoutManager.findFirstCompletelyVisibleItemPosition() + layoutManager.findLastCompletelyVisibleItemPosition()) / 2;//完全显示的item中居中的那个
                    if (last > 0) {
                        CalendarDetail calendarDetail = calendarData.getCalendarDetails().get(last);
                        // Uses the 15th of the month in view, such as 2024-03-15 for year 2024 and
                        // month 3, as the date to test against each term's range.
                        long time1 = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", calendarDetail.getYear() + "-" + DateUtil.formatNum(calendarDetail.getMonth()) + "-15").getTime();
                        for (SchoolTerm schoolTerm : schoolTermList) {
                            long time2 = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", schoolTerm.getStartDate()).getTime();
                            long time3 = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", schoolTerm.getEndDate()).getTime();
                            // The test is strictly inside the range. When several terms match, the
                            // last one in the list wins, and when none match, the label keeps its
                            // previous text.
                            if (time1 > time2 && time1 < time3) {
                                btv_semester.setText(schoolTerm.getTermName());//学期
                            }
                        }
                    }
                }
            });

        } else {//行事历
            year = calendar.get(Calendar.YEAR) + "";
            activity_time.setText(year);
            getDataXSL();
        }

        /*
         * 获取是否有编辑权限，0:代表没有，1:代表有
         */
        Map<String, Object> params = askServer.getPostInfo();
        // The reply is stored only; showMenuPop reads it later to decide which menu items to show.
        requestGetData(params, "/app/kalendar/getUserCalendarPower", new RequestData() {
            @Override
            public void onObject(Object json) {
                isCalendarEdit = StringUtil.formatNullTo_(json);
            }
        });
    }

    /*
     * 点击事件.
     */
    @Override
    public void onClick(View view) {
        // Calls the base class handler first, and the switch then handles this screen's own views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_increase://行事历上一年
                // The "increase" icon steps back one year, for example "2024" to "2023", and the
                // "reduce" icon below steps forward.
                year = (Integer.parseInt(year) - 1) + "";
                activity_time.setText(year);
                getDataXSL();//获取行事历信息
                break;
            case R.id.activity_reduce://行事历下一年
                year = (Integer.parseInt(year) + 1) + "";
                activity_time.setText(year);
                getDataXSL();//获取行事历信息
                break;
            case R.id.activity_time://选择年份
                showDate(activity_time);
                break;
            case R.id.btv_memorabilia://纪念日
                Intent memorabilia = new Intent();
                memorabilia.setClass(activity, ActivityMemorabilia.class);
                startActivity(memorabilia);
                break;
            case R.id.btv_college:
                Intent college = new Intent();
                college.putExtra("type", 3);
                college.setClass(activity, ActivityMemorabilia.class);
                startActivity(college);
                break;
            case R.id.ui_header_titleBar_rightrlfacemenu://菜单按钮
                showMenuPop();
                break;
            case R.id.btv_school_year://学年选择
                getYearsAndTerms();
                break;
            case R.id.btv_semester://学期选择
                getSchoolTerm();
                break;
            case R.id.iv_increase://校历下一个学年
                // Moving forward always leaves a previous year, so the previous arrow becomes
                // visible. The next arrow is hidden at the last index, so yearCount can never pass
                // the end of the list.
                iv_reduce.setVisibility(View.VISIBLE);
                yearCount++;
                if (yearCount == yearsAndTerms.size() - 1) {
                    iv_increase.setVisibility(View.INVISIBLE);
                } else {
                    iv_increase.setVisibility(View.VISIBLE);
                }
                btv_school_year.setText(yearsAndTerms.get(yearCount).getName());
                schoolTermList = yearsAndTerms.get(yearCount).getSchoolTermList();
                // Drops the final two characters of the academic-year name. The trimmed string is
                // what getDataXL sends as "name", so the same trimming is done wherever a year is
                // chosen.
                year = yearsAndTerms.get(yearCount).getName().substring(0, yearsAndTerms.get(yearCount).getName().length() - 2);
                isCurrentYear = yearsAndTerms.get(yearCount).getIsCurrentYear();
                getDataXL();//获取学年的校历信息
                break;
            case R.id.iv_reduce://校历上一个学年
                // Mirrors the forward case: the next arrow is shown again, and the previous arrow
                // is hidden once index 0 is reached.
                iv_increase.setVisibility(View.VISIBLE);
                yearCount--;
                if (yearCount == 0) {
                    iv_reduce.setVisibility(View.INVISIBLE);
                } else {
                    iv_reduce.setVisibility(View.VISIBLE);
                }
                btv_school_year.setText(yearsAndTerms.get(yearCount).getName());
                schoolTermList = yearsAndTerms.get(yearCount).getSchoolTermList();
                year = yearsAndTerms.get(yearCount).getName().substring(0, yearsAndTerms.get(yearCount).getName().length() - 2);
                isCurrentYear = yearsAndTerms.get(yearCount).getIsCurrentYear();
                getDataXL();//获取学年的校历信息
                break;
        }
    }

    /*
     * 选择年份.
     */
    private void showDate(final BaseTextView tv) {
        InputManager inputManager = new InputManager(activity);
        // Hides the soft keyboard so it does not cover the wheel picker.
        inputManager.hideSoftInput(100);

        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. The range ends on 31
        // December 2220. Only the year part of the pick is used.
        startCalendar.set(1900, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2220, 11, 31);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startCalendar, endCalendar, true, false, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Keeps only the four-digit year of the picked date. That year replaces the shared
                // year field before the reload reads it.
                String selectItem = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy");
                tv.setText(selectItem);
                year = selectItem;
                getDataXSL();//获取行事历信息
            }
        });

    }

    /*
     * 获取某个学校下有哪些学年学期.
     */
    private void getCollegeYearsAndTerms() {
        Map<String, Object> params = askServer.getPostInfo();
        requestGetData(params, "/app/kalendar/getNameByCollegeId", new RequestData() {
            @Override
            public void onObject(Object json) {
                // Converts the list response to JSON text and then into NameAndTerm objects. This
                // replaces yearsAndTerms, which the arrows and the year picker index into.
                List<Map<String, Object>> list = objToList(json);
                String parserListJson = JsonHelper.getInstance().listToJson(list);
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(parserListJson, NameAndTerm.class);

                for (int i = 0; i < yearsAndTerms.size(); i++) {
                    NameAndTerm nt = yearsAndTerms.get(i);
                    // Only an entry flagged 1 triggers a load. If none is flagged, no days load
                    // and the year label stays unset. If several are flagged, each one starts a
                    // load and the last reply to arrive is displayed.
                    if (nt.getIsCurrentYear() == 1) {//对年份是当前年的数据进行处理
                        yearCount = i;
                        // Sets the arrow visibility for the starting index, so the arrow handlers
                        // never step outside the list.
                        if (yearCount == yearsAndTerms.size() - 1) {
                            iv_increase.setVisibility(View.INVISIBLE);
                        } else {
                            iv_increase.setVisibility(View.VISIBLE);
                        }
                        if (yearCount == 0) {
                            iv_reduce.setVisibility(View.INVISIBLE);
                        } else {
                            iv_reduce.setVisibility(View.VISIBLE);
                        }

                        isCurrentYear = nt.getIsCurrentYear();
                        schoolTermList = nt.getSchoolTermList();
                        btv_school_year.setText(nt.getName());
                        year = nt.getName().substring(0, nt.getName().length() - 2);
                        getDataXL();//获取学年的校历信息
                    }
                }
            }
        });
    }

    /*
     * 获取某一年的行事历信息.
     */
    private void getDataXSL() {//行事历
        // Shows the loading indicator before the request is sent.
        showLoading();
        Map<String, Object> params = askServer.getPostInfo();
        // Sends the current value of year, so callers must set year before calling this method.
        params.put("year", year);
        requestGetData(params, "/app/kalendar/getWorkCalendarEveryDay", new RequestData() {
            @Override
            public void onObject(Object json) {
                Map<String, Object> map = objToMap(json);
                String parserJson = JsonHelper.getInstance().mapToJson(map);
                // Replaces the shared calendarData. The scroll listener and the menu's date extras
                // read the new value from here on.
                calendarData = JSONBuilder.getBuilder().jsonToObject(parserJson, CalendarData.class);

                startDate = calendarData.getStartDate();//校历开始
                endDate = calendarData.getEndDate();//校历结束
                showDataXSL();
            }
        });
    }

    /*
     * 获取学年学校下的校历信息.
     */
    private void getDataXL() {//校历
        showLoading();
        Map<String, Object> params = askServer.getPostInfo();
        // The academic-year name trimmed by the caller is sent under "name". Only the day data is
        // fetched here; yearsAndTerms and schoolTermList keep the values loaded earlier.
        params.put("name", year);
        requestGetData(params, "/app/kalendar/getSchoolCalendarEveryDay", new RequestData() {
            @Override
            public void onObject(Object json) {
                Map<String, Object> map = objToMap(json);
                String parserJson = JsonHelper.getInstance().mapToJson(map);
                calendarData = JSONBuilder.getBuilder().jsonToObject(parserJson, CalendarData.class);

                startDate = calendarData.getStartDate();//校历开始
                endDate = calendarData.getEndDate();//校历结束

                showDataXL();
            }
        });
    }

    /*
     * 显示行事历信息，在每周前插入周次
     */
    private void showDataXSL() {//行事历
        // The counter starts at week 1 and is pre-incremented for each later week, so a marker at
        // the very first day carries week number 1 and any later marker carries week 2 or more. The
        // counter runs on across months, so week numbers continue through the whole year instead
        // of restarting each month.
        int count = 1;
        // Each marker is a new DateDetail whose only field is a week label stored in lunarDay,
        // inserted straight into the month's day list. The loop re-reads size() on every pass, so
        // inserted rows are visited too.
        List<CalendarDetail> calendarDetails = calendarData.getCalendarDetails();
        for (CalendarDetail calendarDetail : calendarDetails) {
            List<DateDetail> dateDetails = calendarDetail.getDateDetails();
            for (int x = 0; x < dateDetails.size(); x++) {
                DateDetail dateDetail = dateDetails.get(x);
                // When a month starts on weekday 1, a marker goes in front of it. The real day
                // then moves to index 1, so on the next pass the x == 0 check is false and no
                // second marker is added.
                if (x == 0 && dateDetail.getWeekDay() == 1) {//该月第一天是一周的第一天
                    DateDetail dateDetail1 = new DateDetail();
                    // The first month keeps count at 1, and every later month pre-increments it,
                    // so the numbering runs on across month boundaries.
                    dateDetail1.setLunarDay(CalendarNongLiUtils.getChinaWeekNumString(calendarDetail == calendarDetails.get(0) ? count : ++count));
                    dateDetails.add(x, dateDetail1);
                }
                // Only entries that have a date can add an end-of-week marker.
                if (dateDetail.getDate() != null) {
                    if (dateDetail.getWeekDay() == 7) {//一周最后一天之后插入下一周的周次
                        // No marker is added after the last day of a month. The next month's first
                        // day, if it is weekday 1, adds its own marker, so a week crossing the
                        // month boundary gets exactly one label.
                        if (x != dateDetails.size() - 1) {
                            DateDetail dateDetail1 = new DateDetail();
                            dateDetail1.setLunarDay(CalendarNongLiUtils.getChinaWeekNumString(++count));
                            dateDetails.add(x + 1, dateDetail1);
                        }
                    }
                }
            }
        }
        brv_calendar.setAdapter(new CalendarMonthAdapter(activity, calendarDetails));

        Calendar calendar = Calendar.getInstance();
        if (year.equals(calendar.get(Calendar.YEAR) + "")) {//当前年
            LinearLayoutManager layoutManager = (LinearLayoutManager) brv_calendar.getLayoutManager();
            // Uses the zero-based month as the list position, so March scrolls to position 2. This
            // matches the list only when it holds one entry per month starting in January.
            layoutManager.scrollToPositionWithOffset(calendar.get(Calendar.MONTH), 0);
            layoutManager.setStackFromEnd(false);
        }
    }

    /*
     * 显示学年学校下的校历信息，在每周前插入周次
     */
    private void showDataXL() {//校历
        Calendar calendar = Calendar.getInstance();
        List<CalendarDetail> calendarDetails = calendarData.getCalendarDetails();
        // Months are handled independently of each other; each one's weeks list supplies the
        // labels for its own markers.
        for (int i = calendarDetails.size() - 1; i >= 0; i--) {
            List<DateDetail> dateDetails = calendarDetails.get(i).getDateDetails();
            List<String> weeks = calendarDetails.get(i).getWeeks();
            // In the start month, labels are assigned from the last week onward. For example, with
            // three labels and five week-starts, the last three markers get weeks[2], weeks[1] and
            // weeks[0], and the first two stay blank.
            if (calendarDetails.get(i).getIsStartMonth() == 1) {//开始月，周次从后往前分配

                int index = weeks.size();
                // Walking backward means an insertion at x only shifts rows that were already
                // visited, so no day is seen twice.
                for (int x = dateDetails.size() - 1; x >= 0; x--) {
                    DateDetail dateDetail = dateDetails.get(x);
                    if (dateDetail.getWeekDay() == 1) {//一周的第一天
                        DateDetail dateDetail1 = new DateDetail();
                        if (--index >= 0) {
                            dateDetail1.setLunarDay(weeks.get(index));
                        }
                        // A marker is inserted even when no label is left, so every week-start row
                        // gets a marker.
                        dateDetails.add(x, dateDetail1);
                    }
                }

            } else {//其他月，周次从前往后分配
                // Starting at -1, the pre-increment gives index 0 for the first week-start.
                // Week-starts beyond weeks.size() get blank markers.
                int count = -1;
                for (int x = 0; x < dateDetails.size(); x++) {
                    DateDetail dateDetail = dateDetails.get(x);
                    if (dateDetail.getWeekDay() == 1) {//一周的第一天
                        DateDetail dateDetail1 = new DateDetail();
                        if (++count < weeks.size()) {
                            dateDetail1.setLunarDay(weeks.get(count));
                        }
                        dateDetails.add(x, dateDetail1);
                        // Skips the real day that the insertion pushed to x + 1. Without this step
                        // that day would be seen again, matched again as weekday 1, and would get
                        // a marker in an endless loop.
                        x++;
                    }
                }
            }
        }
        brv_calendar.setAdapter(new CalendarMonthAdapter(activity, calendarDetails));
        if (isCurrentYear == 1) {//表示该年处于当前时间范围内
            for (int i = 0; i < calendarDetails.size(); i++) {
                CalendarDetail calendarDetail = calendarDetails.get(i);
                // Calendar.MONTH is zero-based, hence the + 1 to compare with the month stored in
                // the data.
                if (calendarDetail.getYear() == calendar.get(Calendar.YEAR) && calendarDetail.getMonth() == (calendar.get(Calendar.MONTH) + 1)) {//找到当前年月数据
                    LinearLayoutManager layoutManager = (LinearLayoutManager) brv_calendar.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    layoutManager.setStackFromEnd(false);
                    break;
                }
            }
            // In the current academic year, an existing term label is left unchanged and is only
            // filled with the first term when it is empty. Other years always reset it to their
            // first term.
            if ("".equals(btv_semester.getText().toString().trim())
                    && schoolTermList != null && schoolTermList.size() > 0) {//表示学期是没有选择时候的初始状态
                btv_semester.setText(schoolTermList.get(0).getTermName());
            }
        } else {//表示该年不处于当前时间范围内
            if (schoolTermList != null && schoolTermList.size() > 0) {
                btv_semester.setText(schoolTermList.get(0).getTermName());
            }
        }
    }

    /*
     * 校历选择学年
     */
    private void getYearsAndTerms() {
        // Returns without action before the academic-year list has loaded, or when it is empty.
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (NameAndTerm name : yearsAndTerms) {
            list.add(name.getName());
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker rows are built in the same order as yearsAndTerms, so the chosen
                // index is also the list index.
                yearCount = options1;
                if (yearCount == yearsAndTerms.size() - 1) {
                    iv_increase.setVisibility(View.INVISIBLE);
                } else {
                    iv_increase.setVisibility(View.VISIBLE);
                }
                if (yearCount == 0) {
                    iv_reduce.setVisibility(View.INVISIBLE);
                } else {
                    iv_reduce.setVisibility(View.VISIBLE);
                }
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                year = yearsAndTerms.get(options1).getName().substring(0, yearsAndTerms.get(options1).getName().length() - 2);

                isCurrentYear = yearsAndTerms.get(options1).getIsCurrentYear();
                getDataXL();//获取学年的校历信息
            }
        });

    }

    /*
     * 校历选择学期
     */
    private void getSchoolTerm() {
        // There is nothing to pick until a year's term list has been set.
        if (schoolTermList == null || schoolTermList.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (SchoolTerm schoolTerm : schoolTermList) {
            list.add(schoolTerm.getTermName());
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the label changes; picking a term does not reload any calendar data.
                btv_semester.setText(schoolTermList.get(options1).getTermName());
            }
        });

    }

    /*
     * 菜单选项.
     * isCalendarEdit   1:有编辑权限
     */
    private void showMenuPop() {
        // Prevents a second popup from opening while one is already showing.
        if (popUtil.getmPopWindow() != null) {
            if (popUtil.getmPopWindow().isShowing()) {
                return;
            }
        }

        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View mpopview) {
                final BaseTextView pop_teammenu_work = (BaseTextView) mpopview.findViewById(R.id.pop_teammenu_sys);
                final BaseTextView pop_teammenu_poter = (BaseTextView) mpopview.findViewById(R.id.pop_teammenu_wd);
                final BaseTextView pop_teammenu_performSchedule = (BaseTextView) mpopview.findViewById(R.id.pop_teammenu_sb);
                final BaseTextView pop_teammenu_store = (BaseTextView) mpopview.findViewById(R.id.pop_teammenu_kp);
                final BaseTextView pop_teammenu_emulsion = (BaseTextView) mpopview.findViewById(R.id.pop_teammenu_bg);
                final BaseTextView pop_teammenu_fkyq = (BaseTextView) mpopview.findViewById(R.id.pop_teammenu_fkyq);
                // authStatus 6 or 7 shows all five items. Otherwise the items shown depend on
                // isCalendarEdit, and "我的日程" stays visible in every case.
                if ("6".equals(spUtil.getValue("authStatus", "")) || "7".equals(spUtil.getValue("authStatus", ""))) {//authStatus为6或7时显示全部菜单
                    pop_teammenu_work.setVisibility(View.VISIBLE);
                    pop_teammenu_performSchedule.setVisibility(View.VISIBLE);
                    pop_teammenu_poter.setVisibility(View.VISIBLE);
                    pop_teammenu_emulsion.setVisibility(View.VISIBLE);
                    pop_teammenu_store.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(isCalendarEdit)) {//该用户有行事历编辑权限
                        pop_teammenu_work.setVisibility(View.VISIBLE);
                        pop_teammenu_poter.setVisibility(View.VISIBLE);
                        pop_teammenu_performSchedule.setVisibility(View.VISIBLE);
                        pop_teammenu_store.setVisibility(View.VISIBLE);
                        pop_teammenu_emulsion.setVisibility(View.GONE);
                    } else {//该用户没有行事历编辑权限
                        pop_teammenu_work.setVisibility(View.GONE);
                        pop_teammenu_poter.setVisibility(View.GONE);
                        pop_teammenu_performSchedule.setVisibility(View.GONE);
                        pop_teammenu_store.setVisibility(View.VISIBLE);
                        pop_teammenu_emulsion.setVisibility(View.GONE);
                    }
                }

                int unitTypeTwo = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
                // This runs after the permission checks, so in work-calendar mode the
                // academic-year and term settings item is hidden even for authStatus 6 or 7.
                if (unitTypeTwo != 1 && unitTypeTwo != 2 && unitTypeTwo != 3 && unitTypeTwo != 4) {//行事历不显示学年学期设置
                    pop_teammenu_work.setVisibility(View.GONE);
                }

                pop_teammenu_fkyq.setVisibility(View.GONE);

                // The layout is shared with a team menu, so each item's text is overwritten here
                // and the view names do not describe their role.
                pop_teammenu_work.setText("学年学期设置");
                pop_teammenu_poter.setText("纪念日设置");
                pop_teammenu_performSchedule.setText("工作安排");
                pop_teammenu_store.setText("我的日程");
                pop_teammenu_emulsion.setText("用户授权设置");

                pop_teammenu_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                        Intent yearSemesterSetting = new Intent();
                        yearSemesterSetting.setClass(activity, ActivityYearSemesterSetting.class);
                        // Every menu item uses request code 1, so a RESULT_OK return from any of
                        // these screens reloads the calendar.
                        startActivityForResult(yearSemesterSetting, 1);
                    }
                });

                pop_teammenu_poter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                        Intent commDay = new Intent();
                        commDay.setClass(activity, ActivityCommemorationDaySetting.class);
                        startActivityForResult(commDay, 1);
                    }
                });

                pop_teammenu_performSchedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                        Intent schoolArranges = new Intent();
                        // These come from the latest load, so they are null if the menu is used
                        // before the first reply arrives.
                        schoolArranges.putExtra("startDate", startDate);//行事历开始时的第一天
                        schoolArranges.putExtra("endDate", endDate);//行事历结束时的最后一天
                        schoolArranges.setClass(activity, ActivitySchoolArranges.class);
                        startActivityForResult(schoolArranges, 1);
                    }
                });

                pop_teammenu_store.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                        Intent mySchedule = new Intent();
                        mySchedule.setClass(activity, ActivityMySchedule.class);
                        startActivityForResult(mySchedule, 1);
                    }
                });

                pop_teammenu_emulsion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                        Intent permissionSetting = new Intent();
                        permissionSetting.setClass(activity, ActivityAuthorizationSettings.class);
                        permissionSetting.putExtra("page", 2);
                        startActivityForResult(permissionSetting, 1);
                    }
                });

                // Tapping this view dismisses the popup.
                mpopview.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }

    /*
     * 在yyyy-MM-dd日期后拼接星期几
     */
    public String dateToWeek(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        final String dayNames[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar stays at the current moment. The weekday shown is
            // then today's, while the input string is still returned unchanged.
            calendar.setTime(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // dayNames directly; Monday, 2, gives index 1, "星期一".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) dayOfWeek = 0;
        return dateStr + " " + dayNames[dayOfWeek];
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload uses the year, or academic year, that is currently
        // selected.
        if (resultCode == RESULT_OK) {//设置页返回成功时刷新数据
            // Only the day data is fetched again; the academic-year list, and the term list taken
            // from it, keep their earlier contents.
            if (requestCode == 1) {
                int unitTypeTwo = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
                if (unitTypeTwo == 1 || unitTypeTwo == 2 || unitTypeTwo == 3 || unitTypeTwo == 4) {//智慧校历
                    getDataXL();
                } else {//行事历
                    getDataXSL();//获取行事历信息
                }
            }
        }
    }

}
