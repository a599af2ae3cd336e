/*
 * Shows one term of a college calendar as a list of month grids, where each row of a grid carries
 * a running week number counted from the term's start. initData sets today's label and asks the
 * server for the college's years and terms. That reply picks a default term and calls getData,
 * whose reply stores the calendar bean and calls showData to build one item per month for the
 * adapter. The year and term pickers change the shared startDate/endDate fields and refetch
 * through getData, so showData always draws the range held in those two fields. A header menu
 * opens the related setting screens.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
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

public class ActivitySchoolCalendarXIN extends BaseActivity {
    private RelativeLayout right;
    private BaseTextView btv_today, btv_memorabilia;
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_calendar;
    //学年
    private BaseTextView btv_school_year;
    //学期
    private BaseTextView btv_semester;
    /**
     * Holds the header drop-down menu; its click handlers read back its window to dismiss it
     * before opening another screen.
     */
    private PopUtil popUtil = new PopUtil();

    /**
     * Every year with its terms, as returned by the server; the year picker lists these names.
     */
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();
    /**
     * Terms of the year currently shown; the semester picker lists only these.
     */
    private List<SchoolTerm> schoolTermList;
    /**
     * One item per month of the term, rebuilt in full by showData and handed to the adapter.
     */
    private List<DiaryCalendarItemNew> data = new ArrayList<>();
    /**
     * Last reply of getData; showData copies its festivals and arranges into every month item.
     */
    private SchoolCalendarBean calendarBean;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_calendar);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The stored unit type picks the title: types 1 to 4 get 校历, anything else, including the
        // default "0", gets 行事历.
        int unitType = Integer.parseInt(spUtil.getValue("unitType", "0"));
        if (unitType == 1 || unitType == 2 || unitType == 3 || unitType == 4) {
            setTitleParams("校历", null, null);
        } else {
            setTitleParams("行事历", null, null);
        }
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        btv_today = findViewById(R.id.btv_today);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        btv_school_year = findViewById(R.id.btv_school_year);
        btv_semester = findViewById(R.id.btv_semester);
        btv_memorabilia = findViewById(R.id.btv_memorabilia);
        brv_calendar = findViewById(R.id.brv_calendar);
        brv_calendar.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * 绑定监听事件
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_memorabilia, true);
        setClickListener(right, true);
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
    }

    /**
     * 处理字段数据,不依赖View对象
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * 处理业务逻辑,状态恢复等
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Calendar instance = Calendar.getInstance();
        CalendarNongLiUtils noLiUtils = new CalendarNongLiUtils(instance);
        // The label is the date with its weekday from dateToWeek, then two spaces, then the
        // cyclical and day texts from CalendarNongLiUtils for the current instant.
        btv_today.setText(dateToWeek(DateUtil.getToday()) + "  " + noLiUtils.cyclical() + noLiUtils.getDay());
        // Loading starts here; everything the list shows comes from this request chain.
        getCollegeYearsAndTerms();
    }

    /**
     * Appends the weekday name to a yyyy-MM-dd string. DAY_OF_WEEK runs from Sunday=1, so a Monday
     * gives index 1 and 星期一. If parsing fails, cal keeps the current time, so today's weekday is
     * appended to the unparsed text.
     */
    public String dateToWeek(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 实例化模板对象
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}; // 星期的数组
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet;
        try {
            datet = sdf.parse(datetime); // 初始日期
            cal.setTime(datet); // 设置日历的日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。

        if (w < 0)
            w = 0;
        return datetime + " " + weekDays[w];
    }

    /**
     * Takes a year-month string, adds "-01", and returns how many cells the month's first day sits
     * after Monday. Monday gives DAY_OF_WEEK 2, so w=1 and the result is 0. Sunday gives w=0,
     * which becomes 7, so the result is 6. showData uses this as the blank offset before day 1 in
     * a Monday-first row.
     */
    public int dateWeek(String todayTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();  //获得一个日历
        Date datet;
        try {
            datet = sdf.parse(todayTime + "-01"); //初始日期
            cal.setTime(datet);  //设置日历的日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        if (w == 0) {
            w = 7;
        }

        return w - 1;
    }

    /**
     * Returns the week-of-month row of a date. WEEK_OF_MONTH follows the default locale's first
     * day of week. When that is Sunday, a Sunday date is moved back one row so that it counts with
     * the Monday to Saturday before it.
     */
    public int getWeek(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 实例化模板对象
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            datet = sdf.parse(datetime); // 初始日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(datet); // 设置日历的日期
        int weekNum = cal.get(Calendar.WEEK_OF_MONTH); // 当月第几周
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        if (w == 0) {
            weekNum = weekNum - 1;
        }
        return weekNum;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btv_memorabilia:
                intent = new Intent();
                intent.setClass(activity, ActivityMemorabilia.class);
                startActivity(intent);
                break;
            case R.id.ui_header_titleBar_rightrlfacemenu:
                showMenuPop();
                break;
            case R.id.btv_school_year:
                // Opens the year picker, which only shows once years have loaded.
                getYearsAndTerms();
                break;
            case R.id.btv_semester:
                // Opens the term picker for the terms of the year currently shown.
                getSchoolTerm();
                break;
        }
    }


    /**
     * 根据学院id获取所有 学期信息
     */
    private void getCollegeYearsAndTerms() {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("collegeId", SPUtil.getInstance().getValue("collegeId", ""));
        // The reply is the only path to the first getData call, so the list stays empty until it
        // arrives.
        requestGetData(info, "/app/kalendar/getNameByCollegeId", new RequestData() {
            @Override
            public void onObject(Object result) {
                // Converts the reply to a list, then to JSON, and then parses that into
                // NameAndTerm objects.
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(result)), NameAndTerm.class);
                // Each pass overwrites the labels, the term list and the dates. After the loop,
                // the last year is shown and the dates come from the last term visited. If no term
                // was listed, the dates stay null.
                for (NameAndTerm nameAndTerm : yearsAndTerms) {
                    //学年
                    btv_school_year.setText(nameAndTerm.getName());
                    schoolTermList = nameAndTerm.getSchoolTermList();
                    //学期
                    for (SchoolTerm schoolTerm : nameAndTerm.getSchoolTermList()) {
                        btv_semester.setText(schoolTerm.getTermName());
                        startDate = schoolTerm.getStartDate();
                        endDate = schoolTerm.getEndDate();
                    }
                }

                // Runs even when the dates are null; showData then returns without drawing.
                getData();
            }
        });
    }

    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("collegeId", SPUtil.getInstance().getValue("collegeId", ""));
        info.put("startDate", startDate);
        info.put("endDate", endDate);
        requestGetData(info, "/app/kalendar/getFestivalSetByCollegeId", new RequestData() {
            @Override
            public void onObject(Object result) {
                // Converts the reply map to JSON and parses it into the bean before showData reads
                // it.
                calendarBean = JSONBuilder.getBuilder().jsonToObject(JsonHelper.getInstance().mapToJson(objToMap(result)), SchoolCalendarBean.class);
                showData();
            }
        });
    }

    /**
     * Range of the term being shown. It is written by the reply handlers and pickers, sent by
     * getData and read by showData. It stays null until some term supplies it.
     */
    private String startDate = null;
    private String endDate = null;

    /**
     * 展示数据
     */
    private void showData() {
        // Nothing can be drawn without both ends of the range; the previous list is left in place.
        if (startDate == null || endDate == null) {
            return;
        }

        data.clear();
        CalendarUtilsNew calendarUtils = new CalendarUtilsNew();
        // calendarUtils starts at the start date's month, and nextMonth at the end of each pass
        // moves it forward one month.
        calendarUtils.setCurrentDate(startDate);
        //跨越的月份数
        int span = CalendarUtilsNew.getMonthSpan(startDate, endDate);
        // index is the running week number shared across all months, so numbering continues from
        // one month to the next instead of restarting.
        int index = 0;
        // Makes span + 1 items, one per month from the start month to the end month. When span is
        // 0, the first-month branch alone runs and the end date does not limit the rows.
        for (int i = 0; i < span + 1; i++) {
            int tyear = calendarUtils.getCurrentYear();
            int tmonth = calendarUtils.getCurrentMonth();

            DiaryCalendarItemNew itemNew = new DiaryCalendarItemNew();
            itemNew.setTday(1);
            itemNew.setTyear(tyear);
            itemNew.setTmonth(tmonth);
            itemNew.setFestivals(calendarBean.getFestivals());
            itemNew.setArranges(calendarBean.getArranges());

            List<Integer> p = new ArrayList<>();
            if (i == 0) {
                //画第一个月的日期
                int b = (calendarUtils.getCurrentMaxNumOfMonth() + dateWeek(calendarUtils.getStartMonthFirstDay())) / 7;
                int c = (calendarUtils.getCurrentMaxNumOfMonth() + dateWeek(calendarUtils.getStartMonthFirstDay())) % 7;
                if (c > 0) b = b + 1;

                for (int j = 0; j < b; j++) {

                    // Rows above the start date's row are left at 0 (outside the term). With
                    // getWeek(startDate) = 3, rows 0 and 1 get 0, and rows 2 onward get 1, 2, 3
                    // and so on.
                    if (j < (getWeek(startDate) > 0 ? getWeek(startDate) - 1 : getWeek(startDate))) {
                        p.add(0);
                    } else {
                        index += 1;
                        p.add(index);
                    }
                }

            } else if (i == span) {
                //画最后一个月的日期

                int b = (calendarUtils.getCurrentMaxNumOfMonth() + dateWeek(calendarUtils.getStartMonthFirstDay())) / 7;
                int c = (calendarUtils.getCurrentMaxNumOfMonth() + dateWeek(calendarUtils.getStartMonthFirstDay())) % 7;
                if (c > 0) b = b + 1;
                List<Integer> p1 = new ArrayList<>();

                for (int j = 0; j < b; j++) {

                    // Rows up to and including the end date's row get numbers, and later rows get
                    // 0.
                    if (j <= (getWeek(endDate) > 0 ? getWeek(endDate) - 1 : getWeek(endDate))) {
                        index += 1;
                        p1.add(index);
                    } else {
                        p1.add(0);
                    }
                }
                // When the month does not begin on a Monday, its first row is the same week as the
                // previous month's last row, which already got a number. A 0 is put in front and
                // the number just assigned is dropped, so the shared week is not counted twice and
                // index goes back by one. For example, [5,6,7,8,0] becomes [0,5,6,7,0] and index
                // goes from 8 to 7.
                if (dateWeek(calendarUtils.getStartMonthFirstDay()) > 0) {
                    p1.add(0, 0);
                    // Integer.valueOf selects remove(Object), so this removes the first element
                    // equal to index rather than a position.
                    p1.remove(Integer.valueOf(index));
                    index = index - 1;
                }
                p.addAll(p1);
            } else {
                //画中间的日期
                int b = (calendarUtils.getCurrentMaxNumOfMonth() + dateWeek(calendarUtils.getStartMonthFirstDay())) / 7;
                int c = (calendarUtils.getCurrentMaxNumOfMonth() + dateWeek(calendarUtils.getStartMonthFirstDay())) % 7;
                if (c > 0) b = b + 1;
                List<Integer> p1 = new ArrayList<>();

                // Every row of a middle month lies inside the term, so each gets the next number.
                for (int j = 0; j < b; j++) {

                    index += 1;
                    p1.add(index);
                }
                // This is the same shared-week shift as for the last month. With b = 5 and the 1st
                // on a Wednesday, [5,6,7,8,9] becomes [0,5,6,7,8] and index ends at 8. The next
                // month's first row then continues at 9.
                if (dateWeek(calendarUtils.getStartMonthFirstDay()) > 0) {
                    p1.add(0, 0);
                    p1.remove(p1.size() - 1);
                    index = index - 1;
                }
                p.addAll(p1);
            }
            itemNew.setCountList(p);
            data.add(itemNew);
            calendarUtils.nextMonth();
        }
        // The adapter receives startDate as well as the month items.
        CollegeCalendarMonthAdapter adapter = new CollegeCalendarMonthAdapter(activity, data, startDate);
        brv_calendar.setAdapter(adapter);
    }

    /**
     * 获取学年
     */
    private void getYearsAndTerms() {
        // Before the first reply arrives, or when it is empty, there is nothing to pick.
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (NameAndTerm nameAndTerms : yearsAndTerms) {
            list.add(nameAndTerms.getName());
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                // A year with no terms changes the labels and term list, but startDate/endDate
                // keep their previous values, so getData below fetches the earlier range again.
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
     * 获取学期
     */
    private void getSchoolTerm() {
        // Empty until a year with terms has loaded.
        if (schoolTermList == null || schoolTermList.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (SchoolTerm nameAndTerms : schoolTermList) {
            list.add(nameAndTerms.getTermName());
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_semester.setText(schoolTermList.get(options1).getTermName());
                startDate = schoolTermList.get(options1).getStartDate();
                endDate = schoolTermList.get(options1).getEndDate();
                // Only a term that has both dates triggers a fetch; otherwise the label changes
                // but the list stays as it was.
                if (startDate != null && endDate != null) {
                    getData();
                }
            }
        });
    }

    /**
     * 显示右上角的菜单
     */
    private void showMenuPop() {
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                // The shared menu layout has six entries; two are hidden and the other four are
                // relabelled for this screen.
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);


                pop_teammenu_sys.setText("学年学期设置");
                pop_teammenu_wd.setText("纪念日设置");
                pop_teammenu_sb.setText("工作安排");
                pop_teammenu_kp.setText("用户授权设置");


                // Each menu entry closes the pop-up first, if it is open, and then opens its
                // setting screen.
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityYearSemesterSetting.class);
                        startActivity(intent);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityCommemorationDaySetting.class);
                        startActivity(intent);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivitySchoolArranges.class);
                        startActivity(intent);
                    }
                });
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityAuthorizationSettings.class);
                        startActivity(intent);
                    }
                });

                // This view only closes the pop-up and opens nothing.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
}
