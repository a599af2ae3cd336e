/*
 * Shows one week of a timetable for a room, class, teacher or student, picked by the "type" intent
 * extra. initData reads the type and fetches the school years, which hold terms, which hold weeks.
 * getCollegeYearsAndTerms picks a starting week and calls getData, which draws the seven-day
 * header and loads one row per section into the shared list that AdapterTimetable renders. The
 * year, term and week pickers overwrite calendarWeeks, calendarWeek, calendarId and weekNum and
 * then call autoRefresh, whose refresh listener runs getData again. Copy, paste and delete of a
 * single cell arrive as CopyBean events on RxBus; paste sends whatever the last copy stored in
 * ActivityScheduleEntry.copy.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.CopyBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.CalendarWeek;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.view.xiaoliyuan.JSONBuilder;
import com.pribetro.school.view.xiaoliyuan.NameAndTerm;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The "title" extra and the extras getData writes back into this activity's own intent are
 * forwarded, through putExtras(getIntent()), to ActivitySchoolTimetable when the title-bar button
 * is tapped.
 */
public class ActivityTimetable extends BaseActivity {
    private BaseRecyclerView btv_timetable;
    private AdapterTimetable adapterTimetable;
    /**
     * Rows from the last successful load, one per section. The adapter holds this same list
     * object, so getData refills it in place with clear and addAll instead of replacing it.
     */
    private List list;
    private String roomId;
    /**
     * Calendar id of the selected week, copied from CalendarWeek.getCalendarId() and sent with
     * every timetable request.
     */
    private String calendarId;
    private int type = 0;//0教室课表 1班级课表 2老师课表 3学生课表
    private BaseTextView btv_school_year, btv_semester, btv_week, btv_month;
    private BaseRecyclerView brv_week;
    /**
     * Year → term → week hierarchy from the server. schoolTermList holds the terms of the selected
     * year, calendarWeeks the weeks of the selected term, and calendarWeek the selected week.
     * getData does nothing until calendarWeek is set.
     */
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();
    private List<SchoolTerm> schoolTermList;
    private List<CalendarWeek> calendarWeeks;
    private CalendarWeek calendarWeek;
    /**
     * Week number of the selected week, sent as the "week" request parameter. The intent extra
     * "weekNum" holds something else: the number of weeks in the term.
     */
    private int weekNum;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timetable);
    }

    /**
     * Sets the title-bar button to open the whole-school timetable. initData later replaces it
     * according to type. Load-more is turned off because one request returns the whole week, so
     * only pull-to-refresh and autoRefresh reach getData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("title"), "全校课表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtras(getIntent());
                i.setClass(activity, ActivitySchoolTimetable.class);
                startActivity(i);
            }
        });
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The unit label shows showCollageName(), inherited from BaseActivity.
        ui_header_titleBar_unit.setText(showCollageName());
        btv_school_year = findViewById(R.id.btv_school_year);
        btv_semester = findViewById(R.id.btv_semester);
        btv_week = findViewById(R.id.btv_week);
        btv_month = findViewById(R.id.btv_month);
        brv_week = findViewById(R.id.brv_week);
        // Seven columns, one per weekday, filled by the AdapterWeek that getData builds.
        brv_week.setLayoutManager(new GridLayoutManager(activity, 7));
        btv_timetable = findViewById(R.id.btv_timetable);
        btv_timetable.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Only these three labels take clicks. onClick sends each one to its picker.
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
        setClickListener(btv_week, true);
        // The pickers and onActivityResult call autoRefresh, which ends up here. This listener is
        // the single place where a new selection leads to a reload.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

        // The subscription is kept in rxSbscription so that onDestroy can drop it. The message
        // type selects the action: "复制" copies, "粘贴" pastes, "删除" deletes. The message's
        // calendarId, weekDay, section and roomId identify the cell.
        rxSbscription = RxBus.getInstance().toObserverable(CopyBean.class).subscribe(new Action1<CopyBean>() {
            private String collegeId;

            @Override
            public void call(CopyBean message) {
                switch (message.getType()) {
                    case "复制":
                        // The optional "collegeId" extra is added to this request, as it is to
                        // every request in this class.
                        Map map = askServer.getPostInfo();
                        if (activity.getIntent().getStringExtra("collegeId") != null) {
                            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
                        }
                        map.put("calendarId", message.getCalendarId());
                        map.put("weekDay", message.getWeekDay());
                        map.put("section", message.getSection());
                        map.put("roomId", message.getRoomId());
                        // The toast shows before the request returns, so it appears even if the
                        // fetch later fails.
                        ToastUtil.showToast("复制成功");
                        // Fetches the full entry for the copied cell. The raw response is stored
                        // in the static ActivityScheduleEntry.copy, and a later paste in any
                        // instance reads it from there.
                        requestGetData(map, "/timetable/course/getTimeTableById", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ActivityScheduleEntry.copy = object;
                                Map copyMap = objToMap(object);
                                JsonHelper.getInstance().mapToJson(copyMap);
                            }
                        });
                        break;
                    case "粘贴":
                        // pause handles the paste action.
                        pause(message);
                        break;
                    case "删除":
                        delete(message);
                        break;
                    default:

                        break;
                }

            }
        });
    }

    //粘贴
    void pause(CopyBean message) {
        // Turns the stored copy into an addTimeTable request for the target cell. roomId and
        // calendarId come from the target message. Each copied timeTable keeps its teacher,
        // subject and week-range fields, but takes section and weekDay from the target. A paste
        // before any copy has finished has only whatever ActivityScheduleEntry.copy already holds.
        Map copyMap = objToMap(ActivityScheduleEntry.copy);
        Map finalMap = new HashMap();
        List timeTablesList = new ArrayList();
        String roomId = message.getRoomId();
        String calendarId = message.getCalendarId();
        // isTimePeriod is copied once, at the top level, from the source entry.
        String isTimePeriod = StringUtil.formatNullTo_(copyMap.get("isTimePeriod"));
        finalMap.put("roomId", roomId);
        finalMap.put("calendarId", calendarId);
        finalMap.put("isTimePeriod", isTimePeriod);
        // The source nests timePeriods → timeTables → timeTableClasses. The timeTables of every
        // period are flattened into one timeTablesList at the top of the request.
        List timePeriodsList = JsonHelper.getInstance().objToList(copyMap.get("timePeriods"));
        for (Object o : timePeriodsList) {
            Map timePeriodsMap = objToMap(o);
            List timeTableList = objToList(timePeriodsMap.get("timeTables"));
            for (Object object : timeTableList) {
                Map timeTableMap = objToMap(object);
                String teachId = StringUtil.formatNullTo_(timeTableMap.get("teachId"));
                String section = StringUtil.formatNullTo_(timeTableMap.get("section"));
                String subjectName = StringUtil.formatNullTo_(timeTableMap.get("subjectName"));
                String weekType = StringUtil.formatNullTo_(timeTableMap.get("weekType"));
                String startWeek = StringUtil.formatNullTo_(timeTableMap.get("startWeek"));
                String endWeek = StringUtil.formatNullTo_(timeTableMap.get("endWeek"));
                String weekDay = StringUtil.formatNullTo_(timeTableMap.get("weekDay"));
                String weeks = StringUtil.formatNullTo_(timeTableMap.get("weeks"));
                String isFixedClass = StringUtil.formatNullTo_(timeTableMap.get("isFixedClass"));
                Map timeTablesMap = new HashMap();
                timeTablesMap.put("teachId", teachId);
                // section and weekDay come from the paste target, not the source. This is what
                // moves the course into the new cell.
                timeTablesMap.put("section", message.getSection());
                timeTablesMap.put("subjectName", subjectName);
                timeTablesMap.put("weekType", weekType);
                timeTablesMap.put("startWeek", startWeek);
                timeTablesMap.put("endWeek", endWeek);
                timeTablesMap.put("weekDay", message.getWeekDay());
                timeTablesMap.put("weeks", weeks);
                timeTablesMap.put("isFixedClass", isFixedClass);
                List timeTableClassList = new ArrayList();
                List classesList = objToList(timeTableMap.get("timeTableClasses"));
                // Only these seven fields of each class are rebuilt into the request. Any other
                // keys in the source class entry, and the source timeTable's "id", are not sent.
                for (Object tree : classesList) {
                    Map listmap = objToMap(tree);
                    String listjson = JsonHelper.getInstance().mapToJson(listmap);
                    Map timeTableClassesmap = new HashMap();
                    String stage = StringUtil.formatNullTo_(listmap.get("stage"));
                    String faculty = StringUtil.formatNullTo_(listmap.get("faculty"));
                    String facultyName = StringUtil.formatNullTo_(listmap.get("facultyName"));
                    String majorId = StringUtil.formatNullTo_(listmap.get("majorId"));
                    String majorName = StringUtil.formatNullTo_(listmap.get("majorName"));
                    String sessionName = StringUtil.formatNullTo_(listmap.get("sessionName"));
                    String className = StringUtil.formatNullTo_(listmap.get("className"));
                    timeTableClassesmap.put("stage", stage);
                    timeTableClassesmap.put("faculty", faculty);
                    timeTableClassesmap.put("facultyName", facultyName);
                    timeTableClassesmap.put("majorId", majorId);
                    timeTableClassesmap.put("majorName", majorName);
                    timeTableClassesmap.put("sessionName", sessionName);
                    timeTableClassesmap.put("className", className);
                    timeTableClassList.add(timeTableClassesmap);
                }
                timeTablesMap.put("timeTableClasses", timeTableClassList);
                timeTablesList.add(timeTablesMap);
            }
        }
        finalMap.put("timeTables", timeTablesList);
        String finalMapJson = JsonHelper.getInstance().mapToJson(finalMap);
        Map map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // finalMap is posted as the request body, and map carries the common parameters. On
        // success the current week is reloaded so the pasted cell appears.
        requestPostData(map, finalMap, "/timetable/course/addTimeTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                getData();
                ToastUtil.showToast("已粘贴");
            }
        });
    }

    /**
     * Assigned in bindListener. onDestroy relies on that assignment having happened.
     */
    private Subscription rxSbscription;

    @Override
    public void onDestroy() {
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        super.onDestroy();
    }

    //删除
    void delete(CopyBean message) {
        // Deleting takes two calls. The first fetches the cell's entry with the same four keys the
        // copy uses; the second deletes every timeTable id found in it. The first toast shows
        // before either request finishes.
        Map params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        params.put("calendarId", message.getCalendarId());
        params.put("weekDay", message.getWeekDay());
        params.put("section", message.getSection());
        params.put("roomId", message.getRoomId());
        ToastUtil.showToast("删除成功");
        requestGetData(params, "/timetable/course/getTimeTableById", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Ids are joined with a leading comma. For example, timeTables with ids 5 and 9
                // give ",5,9". The string stays empty only when no timeTables are found, and then
                // no delete request is sent.
                String id = "";
                for (Object o : objToList(objToMap(object).get("timePeriods"))) {
                    Map timePeriodsMap = objToMap(o);
                    for (Object o1 : objToList(timePeriodsMap.get("timeTables"))) {
                        Map timeTablesMap = objToMap(o1);
                        id += "," + StringUtil.formatNullTo_(timeTablesMap.get("id"));
                    }
                }
                if (id.length() == 0) {
                    return;
                }
                Map map = askServer.getPostInfo();
                if (activity.getIntent().getStringExtra("collegeId") != null) {
                    map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
                }
                map.put("ids", id);
                // The same map serves as both parameters and body. It holds the common fields plus
                // "ids".
                requestPostData(map, map, "/timetable/course/deleteTimeTable", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        getData();
                    }
                });
            }
        });
    }

    /**
     * type defaults to 0, the room timetable. It picks both the request endpoint in getData and
     * the title-bar button below. getCollegeYearsAndTerms starts the first load once the adapter
     * is attached.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList<>();
        adapterTimetable = new AdapterTimetable(activity, list);
        adapterTimetable.setType(type);
        btv_timetable.setAdapter(adapterTimetable);
        getCollegeYearsAndTerms();
        // Type 3 keeps the same whole-school button as initView. Types 1 and 2 get a toggle. Any
        // other type gets no right-hand button.
        if (type == 3) {
            setTitleParams(getIntent().getStringExtra("title"), "全校课表", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.putExtras(getIntent());
                    i.setClass(activity, ActivitySchoolTimetable.class);
                    startActivity(i);
                }
            });
        } else if (type == 2 || type == 1) {
            setTitleParams(getIntent().getStringExtra("title"), "切换教室名称", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips isClass and writes "1" or "0" into the "isClass" key of every
                    // entry that has a roomNum. The adapter holds these same maps, so a redraw is
                    // enough to show the change.
                    if (isClass) {
                        isClass = false;
                        for (int i = 0; i < list.size(); i++) {
                            // Each row is cast to a HashMap with a "timeTables" list of HashMaps.
                            // This is the shape getData stores from the server.
                            List<HashMap> timeTables = (List<HashMap>) ((HashMap) list.get(i)).get("timeTables");
                            for (HashMap hm : timeTables) {
                                String roomNum = StringUtil.formatNullTo_(hm.get("roomNum"));
                                if (!roomNum.equals("")) {
                                    hm.put("isClass", "0");
                                }
                            }
                        }
                    } else {
                        isClass = true;
                        for (int i = 0; i < list.size(); i++) {
                            List<HashMap> timeTables = (List<HashMap>) ((HashMap) list.get(i)).get("timeTables");
                            for (HashMap hm : timeTables) {
                                String roomNum = StringUtil.formatNullTo_(hm.get("roomNum"));
                                if (!roomNum.equals("")) {
                                    hm.put("isClass", "1");
                                }
                            }
                        }
                    }
                    adapterTimetable.notifyDataSetChanged();
                }
            });
        } else {
            setTitleParams(getIntent().getStringExtra("title"), null, null);
        }
    }

    /**
     * State of the room-name toggle. It starts false, so the first tap writes "1".
     */
    private boolean isClass = false;

    /**
     * Loads the year/term/week tree and picks the starting week. Without a "calendarId" extra, it
     * walks the current year, then the current term, then the current week, calling getData each
     * time it finds a current week. With the extra, it matches terms by schoolTerm id, takes the
     * current week of the matching term, and calls getData once per matching term that has weeks.
     */
    private void getCollegeYearsAndTerms() {
        Map map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object object) {
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(object)), NameAndTerm.class);
                // Empty or missing "calendarId" extra means no term was handed in, so the flags
                // marked current decide the start.
                if ("".equals(StringUtil.formatNullTo_(getIntent().getStringExtra("calendarId")))) {
                    for (NameAndTerm nameAndTerm : yearsAndTerms) {
                        int isCurrentYear = nameAndTerm.getIsCurrentYear();
                        if (isCurrentYear == 1) {
                            schoolTermList = nameAndTerm.getSchoolTermList();//获取第几学期list
                            btv_school_year.setText(nameAndTerm.getName());
                            if (schoolTermList.size() > 0) {
                                for (SchoolTerm schoolTerm : schoolTermList) {
                                    if (schoolTerm.getIsCurrent() == 1) {
                                        btv_semester.setText(schoolTerm.getTermName());
                                        calendarWeeks = schoolTerm.getCalendarWeeks();
                                        if (calendarWeeks.size() > 0) {
                                            for (CalendarWeek calendarWeek : calendarWeeks) {//获取周
                                                if (calendarWeek.getIsCurrent() == 1) {//默认获取
                                                    btv_week.setText(calendarWeek.getWeekStr());
                                                    calendarId = calendarWeek.getCalendarId();
                                                    weekNum = calendarWeek.getWeekNum();
                                                    ActivityTimetable.this.calendarWeek = calendarWeek;
                                                    getData();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (NameAndTerm nameAndTerm : yearsAndTerms) {
                        schoolTermList = nameAndTerm.getSchoolTermList();//获取第几学期list
                        if (schoolTermList.size() > 0) {
                            for (SchoolTerm schoolTerm : schoolTermList) {
                                // Compares the extra with the term id, not a week's calendarId.
                                // getData later overwrites this extra with the week's calendarId.
                                if (getIntent().getStringExtra("calendarId").equals(StringUtil.formatNullTo_(schoolTerm.getId()))) {
                                    btv_semester.setText(schoolTerm.getTermName());
                                    calendarWeeks = schoolTerm.getCalendarWeeks();
                                    if (calendarWeeks.size() > 0) {
                                        btv_school_year.setText(nameAndTerm.getName());
                                        for (CalendarWeek calendarWeek : calendarWeeks) {//获取周
                                            if (calendarWeek.getIsCurrent() == 1) {//默认获取
                                                btv_week.setText(calendarWeek.getWeekStr());
                                                calendarId = calendarWeek.getCalendarId();
                                                weekNum = calendarWeek.getWeekNum();
                                                ActivityTimetable.this.calendarWeek = calendarWeek;
                                            }
                                        }
                                        // This runs even when no week in the term is current. If
                                        // calendarWeek is still null, getData only ends the
                                        // refresh animation.
                                        getData();
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Draws the week header, then loads the timetable for the selected week. With calendarWeek
     * null it just stops the refresh indicator, so a pull-to-refresh before the terms load is
     * harmless.
     */
    private void getData() {
        if (calendarWeek == null) {
            refreshLoadmoreLayout.finishRefresh();
            return;
        }
        // These extras are written into this activity's intent, so they travel with
        // putExtras(getIntent()) to ActivitySchoolTimetable. The "weekNum" extra is the term's
        // week count, not the weekNum field.
        getIntent().putExtra("week", calendarWeek.getWeek());
        getIntent().putExtra("weekNum", calendarWeeks.size());
        getIntent().putExtra("calendarId", calendarId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", calendarWeek.getStartDate()));
        // The month label comes from the week's start date before it is shifted back to Monday.
        // "\n" puts 月 on a second line.
        btv_month.setText((calendar.get(Calendar.MONTH) + 1) + "\n月");
        // Example: a start date on Wednesday gives DAY_OF_WEEK 4, weekint 3 and weeks[3] = 2, so
        // the loop steps back two days to Monday. A Sunday gives 1, 0 and 6, so it steps back six
        // days.
        int weekint = calendar.get(Calendar.DAY_OF_WEEK) - 1;//java周日为1
        int[] weeks = new int[]{6, 0, 1, 2, 3, 4, 5};//变成校历显示周末出现在最后一个，周一为第一个
        int week = weeks[weekint];
        for (int i = 0; i < week; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // AdapterWeek receives a Calendar already set to the Monday of the week.
        brv_week.setAdapter(new AdapterWeek(activity, calendar));

        Map map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // The endpoint and id parameter depend on type: class uses session, class, faculty, major
        // and stage; teacher uses "employeeId"; student uses "studentId"; anything else uses
        // "roomId". Every branch sends calendarId and week = weekNum.
        String serverPath = "";
        if (type == 1) {
            map.put("sessionName", getIntent().getStringExtra("sessionName"));
            map.put("className", getIntent().getStringExtra("className"));
            map.put("calendarId", calendarId);
            map.put("week", weekNum);
            map.put("faculty", getIntent().getStringExtra("faculty"));
            map.put("majorId", getIntent().getStringExtra("majorId"));
            map.put("stage", getIntent().getStringExtra("stage"));
            serverPath = "/timetable/course/getClassTimeTable";
        } else if (type == 2) {
            map.put("employeeId", getIntent().getStringExtra("id"));
            map.put("calendarId", calendarId);
            map.put("week", weekNum);
            serverPath = "/timetable/course/getTeacherTimeTable";
        } else if (type == 3) {
            map.put("studentId", getIntent().getStringExtra("id"));
            map.put("calendarId", calendarId);
            map.put("week", weekNum);
            serverPath = "/timetable/course/getStudentTimeTable";
        } else {
            map.put("roomId", getIntent().getStringExtra("roomId"));
            map.put("calendarId", calendarId);
            map.put("week", weekNum);
            serverPath = "/timetable/course/getRoomTimeCalendar";
        }
        requestGetData(map, serverPath, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each element is one section row. On a null result the previous rows stay shown
                // and the extras are left untouched.
                List list1 = objToList(object);//节数
                if (list1 == null) return;
                getIntent().putExtra("sectionNum", list1.size());
                list.clear();
                list.addAll(list1);
                // The adapter gets the week's current flag and the huangse index on every load,
                // before the redraw.
                adapterTimetable.setIsWeek(calendarWeek.getIsCurrent());
                // huangse is set from outside through getPostion and is 0 until then.
                adapterTimetable.setCalendar(huangse);
                adapterTimetable.notifyDataSetChanged();
            }
        });
    }

    /**
     * The three labels registered in bindListener route here. BaseActivity's onClick runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_school_year:
                getYearsAndTerms();
                break;
            case R.id.btv_semester:
                getSchoolTerm();
                break;
            case R.id.btv_week:
                getWeek();
                break;
        }
    }

    /**
     * Choosing a year resets the term to that year's first term and the week to that term's first
     * week, then reloads through autoRefresh. If the year has no terms, schoolTermList changes but
     * the term and week labels and the selection keep their old values.
     */
    private void getYearsAndTerms() {
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) return;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < yearsAndTerms.size(); i++) {
            NameAndTerm nameAndTerm = yearsAndTerms.get(i);
            strings.add(nameAndTerm.getName());
        }
        new WheelPickerHelper().showOnePicker(activity, strings, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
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
     * Lists the terms of the selected year. Choosing one selects its first week and reloads. A
     * term with no weeks changes calendarWeeks but leaves the selected week as it was.
     */
    private void getSchoolTerm() {
        if (schoolTermList == null || schoolTermList.size() == 0) return;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < schoolTermList.size(); i++) {
            SchoolTerm schoolTerm = schoolTermList.get(i);
            strings.add(schoolTerm.getTermName());
        }
        new WheelPickerHelper().showOnePicker(activity, strings, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_semester.setText(schoolTermList.get(options1).getTermName());
                calendarWeeks = schoolTermList.get(options1).getCalendarWeeks();//默认获取第一周
                if (calendarWeeks.size() > 0) {
                    btv_week.setText(calendarWeeks.get(0).getWeekStr());//默认获取
                    calendarId = calendarWeeks.get(0).getCalendarId();
                    weekNum = calendarWeeks.get(0).getWeekNum();
                    calendarWeek = calendarWeeks.get(0);
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Lists the weeks of the selected term. options1 indexes calendarWeeks directly, because the
     * strings were built in the same order.
     */
    private void getWeek() {
        if (calendarWeeks == null || calendarWeeks.size() == 0) return;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < calendarWeeks.size(); i++) {
            CalendarWeek calendarWeek = calendarWeeks.get(i);
            strings.add(calendarWeek.getWeekStr());
        }
        new WheelPickerHelper().showOnePicker(activity, strings, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_week.setText(calendarWeeks.get(options1).getWeekStr());//默认获取
                calendarId = calendarWeeks.get(options1).getCalendarId();
                weekNum = calendarWeeks.get(options1).getWeekNum();
                calendarWeek = calendarWeeks.get(options1);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Index supplied through getPostion and passed to adapterTimetable.setCalendar on each load.
     */
    private int huangse;

    public void getPostion(int p) {
        huangse = p;
    }

    /**
     * On request code 1 with RESULT_OK, passes RESULT_OK on to this activity's own caller, shows
     * loading, and reloads the current week through the refresh listener.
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
