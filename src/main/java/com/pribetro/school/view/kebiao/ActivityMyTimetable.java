/*
 * Shows the signed-in student's weekly timetable for a chosen school year, term and week. initData
 * attaches the list adapter and asks "/timetable/teachroom/getSchoolTermWeek" for the
 * year→term→week tree, and the entries flagged current fill the three labels and the shared
 * selection fields before getData runs. getData writes the selected week into this activity's own
 * Intent and builds the seven-day header from that week's start date. It then requests
 * "/timetable/course/getStudentTimeTable" and refills the list the adapter holds. The three
 * pickers replace the selection and call autoRefresh, whose listener leads back to getData.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我的课表
 */

public class ActivityMyTimetable extends BaseActivity {

    /**
     * Labels showing the current selection; getData writes the month of the week's start date into
     * btv_month as the number above "月".
     */
    private BaseTextView btv_school_year,//学业年度
            btv_semester,//学期
            btv_week,//周
            btv_month;//月份
    /**
     * brv_week holds one cell per weekday (seven grid columns), and btv_timetable holds the rows
     * returned for the selected week.
     */
    private BaseRecyclerView brv_week,//周
            btv_timetable;//课表
    /**
     * Year/term/week tree from the server; it starts empty so the year picker returns early until
     * the first response replaces it.
     */
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();
    /**
     * calendarWeeks is the week list of the selected term and calendarWeek the chosen entry;
     * calendarId and weekNum are copied from that entry and sent as request parameters. getData
     * dereferences calendarWeek and calendarWeeks, so both must be set before it runs.
     */
    private List<CalendarWeek> calendarWeeks;
    private List<SchoolTerm> schoolTermList;
    private String calendarId, roomId;
    private CalendarWeek calendarWeek;
    private int weekNum;
    private AdapterTimetable adapterTimetable;
    /**
     * The same list instance is given to adapterTimetable and later cleared and refilled in place,
     * so the adapter never needs a new reference.
     */
    private List list;
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timetable);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的课表", null, null);

        btv_school_year = findViewById(R.id.btv_school_year);
        btv_semester = findViewById(R.id.btv_semester);
        btv_week = findViewById(R.id.btv_week);
        btv_month = findViewById(R.id.btv_month);
        brv_week = findViewById(R.id.brv_week);
        brv_week.setLayoutManager(new GridLayoutManager(activity, 7));
        btv_timetable = findViewById(R.id.btv_timetable);
        btv_timetable.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, rows reach getData only through pull-to-refresh, autoRefresh or the
        // first response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);

        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
        setClickListener(btv_week, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                // Before the first tree response, or when no week is flagged current, there is no
                // selection and getData would dereference null; finishRefresh just stops the
                // spinner.
                if (calendarWeek == null || calendarWeeks == null) {
                    refreshLoadmoreLayout.finishRefresh();
                    return;
                }
                getData();
            }
        });
        // Increments page and reloads, though initView turns load-more off.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Caller-supplied mode, defaulting to 0 when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList();
        adapterTimetable = new AdapterTimetable(activity, list);
        adapterTimetable.setType(3);
        btv_timetable.setAdapter(adapterTimetable);

        getCollegeYearsAndTerms();

    }

    private void getCollegeYearsAndTerms() {
        Map<String, Object> params = askServer.getPostInfo();
        // collegeId is forwarded only when the launching Intent carries one; otherwise the base
        // parameters are sent as they are.
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(params, "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The raw response list is turned back into JSON and parsed into NameAndTerm
                // objects, replacing the tree.
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(object)), NameAndTerm.class);

                // The nested scan walks year (isCurrentYear == 1), term (isCurrent == 1) and week
                // (isCurrent == 1), and getData runs once for each matching week. If two weeks are
                // flagged, two requests go out and the later week's labels and fields win; if none
                // is flagged, nothing loads until a picker is used.
                for (NameAndTerm temp : yearsAndTerms) {
                    if (temp.getIsCurrentYear() == 1) {
                        schoolTermList = temp.getSchoolTermList();
                        btv_school_year.setText(temp.getName());
                        if (schoolTermList.size() > 0) {
                            for (SchoolTerm t : schoolTermList) {
                                if (t.getIsCurrent() == 1) {
                                    btv_semester.setText(t.getTermName());
                                    calendarWeeks = t.getCalendarWeeks();
                                    if (calendarWeeks.size() > 0) {
                                        for (CalendarWeek s : calendarWeeks) {
                                            if (s.getIsCurrent() == 1) {
                                                btv_week.setText(s.getWeekStr());
                                                calendarId = s.getCalendarId();
                                                weekNum = s.getWeekNum();
                                                calendarWeek = s;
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

        // The selection is published as Intent extras: "week", "weekNumber" holding the week's
        // number, "weekNum" holding the count of weeks in the term, and "calendarId".
        getIntent().putExtra("week", calendarWeek.getWeek());
        getIntent().putExtra("weekNumber", calendarWeek.getWeekNum());
        getIntent().putExtra("weekNum", calendarWeeks.size());
        getIntent().putExtra("calendarId", calendarId);

        //初始化月份、星期
        Calendar calendar = Calendar.getInstance();
        // startDate is parsed with "yyyy-MM-dd"; Calendar.MONTH is 0-based, so it gets +1 for
        // display.
        Date date = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", calendarWeek.getStartDate());
        calendar.setTime(date);
        btv_month.setText((calendar.get(Calendar.MONTH) + 1) + "\n月");
        // weekIndex maps DAY_OF_WEEK − 1 (Sunday = 0) to the number of days to step back to
        // Monday. Example: Wednesday gives DAY_OF_WEEK 4, so index 3 and weekIndex[3] = 2 steps
        // back; Sunday gives index 0 and 6 steps back. AdapterWeek therefore always receives the
        // Monday of the week containing startDate.
        int weekIndex[] = new int[]{6, 0, 1, 2, 3, 4, 5};
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < weekIndex[index]; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        brv_week.setAdapter(new AdapterWeek(activity, calendar));

        // 获取课表
        Map<String, Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // The student id is the userId already present in the base POST parameters.
        params.put("studentId", params.get("userId"));

        params.put("calendarId", calendarId);
        params.put("week", weekNum);

        requestGetData(params, "/timetable/course/getStudentTimeTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // A null response leaves the previous rows on screen.
                if (list == null) return;
                // Number of rows returned, published as the "sectionNum" extra.
                getIntent().putExtra("sectionNum", list.size());
                ActivityMyTimetable.this.list.clear();
                ActivityMyTimetable.this.list.addAll(list);
                // Passes the week's isCurrent flag as read when the response arrives, which is the
                // selection at that time, not necessarily the one the request was sent for.
                adapterTimetable.setIsWeek(calendarWeek.getIsCurrent());
                adapterTimetable.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    /**
     * Each of the three labels opens its picker; clicks on other views stop after the base
     * handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btv_school_year: //学业年度
                getYearsAndTerms();

                break;
            case R.id.btv_semester: //学期
                getSchoolTerm();
                break;
            case R.id.btv_week: //周
                getWeek();
                break;
        }
    }

    /**
     * Year picker; it returns without showing anything while the tree is empty. After a pick, the
     * first term and its first week become the selection, and autoRefresh reaches getData through
     * onRefresh. A year with no terms, or a first term with no weeks, changes only the labels
     * already set and leaves the previous selection fields in place.
     */
    private void getYearsAndTerms() {
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (NameAndTerm temp : yearsAndTerms) {
            list.add(temp.getName());
        }

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                if (schoolTermList.size() > 0) {
                    btv_semester.setText(schoolTermList.get(0).getTermName());
                    calendarWeeks = schoolTermList.get(0).getCalendarWeeks();
                    if (calendarWeeks.size() > 0) {
                        btv_week.setText(calendarWeeks.get(0).getWeekStr());
                        calendarId = calendarWeeks.get(0).getCalendarId();
                        weekNum = calendarWeeks.get(0).getWeekNum();
                        calendarWeek = calendarWeeks.get(0);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                }
            }
        });
    }

    /**
     * Term picker over the selected year's terms; after a pick, the term's first week becomes the
     * selection and the timetable reloads through autoRefresh. A term with no weeks still replaces
     * calendarWeeks but keeps the old calendarWeek, so a later refresh reloads the old week.
     */
    private void getSchoolTerm() {
        if (schoolTermList == null || schoolTermList.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (SchoolTerm temp : schoolTermList) {
            list.add(temp.getTermName());
        }

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                btv_semester.setText(schoolTermList.get(options1).getTermName());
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
     * Week picker over the selected term's weeks; the picked index selects a week directly and
     * triggers a reload.
     */
    private void getWeek() {
        if (calendarWeeks == null || calendarWeeks.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (CalendarWeek temp : calendarWeeks) {
            list.add(temp.getWeekStr());
        }

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                btv_week.setText(calendarWeeks.get(options1).getWeekStr());
                calendarId = calendarWeeks.get(options1).getCalendarId();
                weekNum = calendarWeeks.get(options1).getWeekNum();
                calendarWeek = calendarWeeks.get(options1);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * When request 1 returns OK, the OK result is passed on to this activity's own caller and the
     * timetable reloads with the loading indicator shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            showLoading();
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
