/*
 * Shows a parent the weekly timetable of the student stored in shared preferences, with pickers
 * for school year, term and week. On start it fetches the year, term and week tree and follows the
 * entries flagged current (value 1) down to one CalendarWeek, storing its calendarId, weekNum and
 * the week itself, then calls getData. Each picker narrows the tree, resets lower levels to their
 * first entry and calls autoRefresh, whose listener calls getData again. getData builds the
 * Monday-based week header from the week's start date and replaces the rows of the shared list in
 * place.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTimetable;
import com.pribetro.school.adapter.AdapterWeek;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.xiaoli.CalendarWeek;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.view.xiaoliyuan.JSONBuilder;
import com.pribetro.school.view.xiaoliyuan.NameAndTerm;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivityClassScheduleCardParent extends BaseActivity {
    private BaseTextView btv_select;//选择子女
    private BaseTextView btv_school_year;//学年
    private BaseTextView btv_semester;//学期
    private BaseTextView btv_week;//第几周
    private BaseTextView btv_month;//月份
    private BaseRecyclerView brv_week;//星期
    private BaseRecyclerView btv_timetable;//课程表
    private AdapterTimetable adapterTimetable;
    private String roomId;
    private String calendarId;
    /**
     * Raw row list shared with adapterTimetable; getData clears and refills this same instance so
     * the adapter sees the new rows.
     */
    private List list;
    /**
     * Year → terms → weeks tree from the server; replaced as a whole when the response arrives.
     */
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();
    /**
     * Terms of the selected year and weeks of the selected term; each picker reads the level it
     * shows from these.
     */
    private List<SchoolTerm> schoolTermList;
    private List<CalendarWeek> calendarWeeks;
    private int weekNum;
    /**
     * Selected week; stays null until a week is flagged current or picked, and the refresh
     * listener checks it before loading.
     */
    private CalendarWeek calendarWeek;
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_class_schedule_card_parent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("课程表", null, null);
        btv_select = findViewById(R.id.btv_select);
        btv_school_year = findViewById(R.id.btv_school_year);
        btv_semester = findViewById(R.id.btv_semester);
        btv_week = findViewById(R.id.btv_week);
        btv_month = findViewById(R.id.btv_month);
        brv_week = findViewById(R.id.brv_week);
        // Seven columns, one per weekday from Monday.
        brv_week.setLayoutManager(new GridLayoutManager(activity, 7));
        btv_timetable = findViewById(R.id.btv_timetable);
        btv_timetable.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; every reload goes through the refresh listener.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
        setClickListener(btv_week, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Before any week is chosen there is nothing to load, so the spinner is stopped at
                // once instead of calling getData with a null week.
                if (calendarWeek == null) {
                    refreshLoadmoreLayout.finishRefresh();
                    return;
                }
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList<>();
        adapterTimetable = new AdapterTimetable(activity, list);
        adapterTimetable.setType(3);
        btv_timetable.setAdapter(adapterTimetable);


        // Starts the chain that ends in the first getData once the current week is found.
        getCollegeYearsAndTerms();

        // Name comes from the same preferences that supply studentId in getData.
        btv_select.setText(spUtil.getValue("studentName", ""));
    }

    /**
     * 获得学年和学期
     */
    private void getCollegeYearsAndTerms() {
        Map<String, Object> param = askServer.getPostInfo();
        // collegeId is only forwarded when the launching intent carries one.
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(param, "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // The parsed list is turned back into JSON so it can be mapped onto NameAndTerm
                // objects.
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(list), NameAndTerm.class);
                // If no year, term or week has the current flag, calendarWeek stays null and no
                // timetable loads; if several weeks in the current term are flagged, getData runs
                // once for each and the last match keeps the fields.
                for (NameAndTerm term:yearsAndTerms) {
                    if (term.getIsCurrentYear()==1){
                        schoolTermList=term.getSchoolTermList();
                        btv_school_year.setText(term.getName());
                        if (schoolTermList.size()>0) {
                            for (SchoolTerm termList : schoolTermList) {
                                if (termList.getIsCurrent()==1){
                                    btv_semester.setText(termList.getTermName());
                                    calendarWeeks = termList.getCalendarWeeks();
                                    if (calendarWeeks.size()>0) {
                                        for (CalendarWeek calendarWeek : calendarWeeks) {
                                            if (calendarWeek.getIsCurrent()==1){
                                                btv_week.setText(calendarWeek.getWeekStr());
                                                calendarId = calendarWeek.getCalendarId();
                                                weekNum = calendarWeek.getWeekNum();
                                                ActivityClassScheduleCardParent.this.calendarWeek=calendarWeek;
                                                showLoading();
                                                getData();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void getData() {
        // Selection details are stored as extras on this activity's own intent; note that weekNum
        // here holds the number of weeks in the term, while the selected week's number goes under
        // weekNumber.
        getIntent().putExtra("week", calendarWeek.getWeek());
        getIntent().putExtra("weekNumber", calendarWeek.getWeekNum());
        getIntent().putExtra("weekNum", calendarWeeks.size());
        getIntent().putExtra("calendarId", calendarId);
        //返回日历实例
        Calendar instance = Calendar.getInstance();
        //将本周开始日期赋给日历
        instance.setTime(DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", calendarWeek.getStartDate()));
        // Calendar.MONTH is zero-based, so January reads 0 and is shown as 1.
        btv_month.setText((instance.get(instance.MONTH) + 1) + "\n月");
        //获得这个时间是所在的星期，周日是1，周一是2
        int day = instance.get(instance.DAY_OF_WEEK) - 1;
        // day is 0 for Sunday up to 6 for Saturday, and the table gives the number of days back to
        // Monday: a Wednesday start gives DAY_OF_WEEK 4, day 3, i 2, so two steps back; a Sunday
        // start gives i 6, reaching the previous Monday.
        int i = new int[]{6, 0, 1, 2, 3, 4, 5}[day];
        for (int j = 0; j < i; j++) {
            instance.add(instance.DAY_OF_MONTH, -1);
        }
        // The week header is built from the Monday reached above, not the raw start date.
        brv_week.setAdapter(new AdapterWeek(activity, instance));
        Map<String, Object> param = askServer.getPostInfo();
        // Falls back to an empty studentId when none is stored.
        param.put("studentId", spUtil.getValue("studentId", ""));
        param.put("calendarId", calendarId);
        param.put("week", weekNum);

        requestGetData(param, "/timetable/course/getStudentTimeTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                List listTK = objToList(object);
                // A null response leaves the previous rows shown.
                if (listTK == null) {
                    return;
                }
                // Row count is stored on the intent as sectionNum next to the week extras.
                getIntent().putExtra("sectionNum", listTK.size());
                list.clear();
                list.addAll(listTK);
                // Passes the selected week's current flag along with the new rows.
                adapterTimetable.setIsWeek(calendarWeek.getIsCurrent());
                adapterTimetable.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btv_school_year) {
            getYearsAndTerms();

        } else if (i == R.id.btv_semester) {
            getSchoolTerm();

        } else if (i == R.id.btv_week) {
            getWeek();
        }
    }

    /**
     * 获得学年
     */
    private void getYearsAndTerms() {
        // No-op until the term tree has arrived, or when it is empty.
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (NameAndTerm term : yearsAndTerms) {
            list.add(term.getName());
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                // Picking a year selects its first term and that term's first week; if the year
                // has no terms or the term has no weeks, the labels, calendarId and weekNum keep
                // their old values and nothing reloads.
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                if (schoolTermList.size() > 0) {
                    btv_semester.setText(schoolTermList.get(0).getTermName());
                    calendarWeeks = schoolTermList.get(0).getCalendarWeeks();
                    if (calendarWeeks.size() > 0) {
                        btv_week.setText(calendarWeeks.get(0).getWeekStr());
                        calendarId = calendarWeeks.get(0).getCalendarId();
                        weekNum = calendarWeeks.get(0).getWeekNum();
                        calendarWeek = calendarWeeks.get(0);
                        // autoRefresh runs the refresh listener, which calls getData with the new
                        // week.
                        refreshLoadmoreLayout.autoRefresh();
                    }
                }


            }
        });
    }

    /**
     * 获得学期
     */
    private void getSchoolTerm() {
        // Empty until a year is resolved, either at start or from the year picker.
        if (schoolTermList == null || schoolTermList.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (SchoolTerm term : schoolTermList) {
            list.add(term.getTermName());
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                btv_semester.setText(schoolTermList.get(options1).getTermName());
                // Picking a term resets the week to its first entry; a term without weeks changes
                // only the term label.
                calendarWeeks = schoolTermList.get(options1).getCalendarWeeks();
                if (calendarWeeks.size() > 0) {
                    btv_week.setText(calendarWeeks.get(0).getWeekStr());
                    calendarId = calendarWeeks.get(0).getCalendarId();
                    weekNum = calendarWeeks.get(0).getWeekNum();
                    calendarWeek = calendarWeeks.get(0);
                    refreshLoadmoreLayout.autoRefresh();
                }

            }
        });
    }

    /**
     * 获得第几周
     */
    private void getWeek() {
        // Week list comes from the last resolved term.
        if (calendarWeeks == null || calendarWeeks.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (CalendarWeek calendarWeek : calendarWeeks) {
            list.add(calendarWeek.getWeekStr());
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                btv_week.setText(calendarWeeks.get(options1).getWeekStr());
                calendarId = calendarWeeks.get(options1).getCalendarId();
                weekNum = calendarWeeks.get(options1).getWeekNum();
                calendarWeek = calendarWeeks.get(options1);
                // Same reload path as the other pickers.
                refreshLoadmoreLayout.autoRefresh();

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 1, passes RESULT_OK on to this screen's caller and
        // reloads the timetable through the refresh listener.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            showLoading();
            refreshLoadmoreLayout.autoRefresh();
        }

    }
}
