/*
 * Lets the user add or update the course entries for one timetable slot, meaning a weekday plus a
 * section, of a room (type 0), a class (type 1) or a teacher (type 2). The field list holds time
 * periods, and each period carries a "timeTables" list of course entries that AdapterAddCourse
 * renders. When the "page" extra is 1 the periods are loaded from the server; otherwise one
 * default period spanning all weeks is built locally. Picks made on child screens come back
 * through onActivityResult, and room, class and teacher picks are applied only after a server
 * availability check. save() then reshapes the entries and posts them.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAddCourse;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupCourseSegments;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagementMenu;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述： 添加课程
 */
public class ActivityAddCourse extends BaseActivity {
    /**
     * Shows the time periods held in list through adapterAddCourse, laid out vertically.
     */
    private BaseRecyclerView brv_course;
    /**
     * save() reads the checked button: rb_1 sends isTimePeriod 0, and any other state sends 1.
     */
    private RadioGroup rg_TimeTables;
    private RadioButton rb_1, rb_2;
    private BaseTextView btv_roomNum, btv_segments_num, btv_typeName;
    private PopupCourseSegments popupCourseSegments;
    /**
     * Each element is a period map with weekStr, startWeek, endWeek and a "timeTables" list;
     * onActivityResult addresses an entry as list[count].timeTables[position].
     */
    private List list;//时间段集合
    private AdapterAddCourse adapterAddCourse;
    private TextView ui_header_titleBar_midtv;
    /**
     * Holds the whole response of getData in update mode; starts as an empty map.
     */
    private Map courseMap;
    /**
     * 0 means room (the default when the extra is absent), 1 class, 2 teacher; it selects the
     * label, the endpoints and which id is sent.
     */
    private int type = 0;
    /**
     * 1 to 7 map to Monday to Sunday in intChineseNum; 0 when the extra is missing, which gives an
     * empty day label.
     */
    private int weekDay;
    /**
     * Section number as a string; replaced by the "sections" extra after loading in update mode,
     * and by the popup choice.
     */
    private String section;
    private String calendarId;

    public ActivityAddCourse() {
        courseMap = new HashMap();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_course);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title-bar action button is the only trigger for save().
        setTitleParams("添加课程", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
        btv_typeName = findViewById(R.id.btv_typeName);
        rg_TimeTables = findViewById(R.id.rg_TimeTables);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        btv_roomNum = findViewById(R.id.btv_roomNum);
        btv_segments_num = findViewById(R.id.btv_segments_num);
        brv_course = findViewById(R.id.brv_course);
        // A vertical LinearLayoutManager is set here, before initData attaches the adapter.
        brv_course.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // These three views route their clicks to onClick below; the segments view opens the slot
        // picker and the radio buttons reset the period list.
        setClickListener(btv_segments_num, true);//选择时间段
        setClickListener(rb_1, true);//选择时间段
        setClickListener(rb_2, true);//选择时间段

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Reads the slot and calendar that the caller passed in; every later request uses these
        // unless the popup or the loaded data changes weekDay and section.
        section = getIntent().getStringExtra("section");
        calendarId = getIntent().getStringExtra("calendarId");
        weekDay = getIntent().getIntExtra("weekDay", 0);
        // The popup is sized by the "sectionNum" extra, and it is 0 if that extra is absent.
        popupCourseSegments = new PopupCourseSegments(activity, getIntent().getIntExtra("sectionNum", 0));
        type = getIntent().getIntExtra("type", 0);
        // Type 1 shows session name plus class name, type 2 shows the teacher name, and any other
        // type keeps the default label and shows the room number.
        if (type == 1) {
            btv_typeName.setText("班级");
            btv_roomNum.setText(getIntent().getStringExtra("sessionName") + getIntent().getStringExtra("className"));
        } else if (type == 2) {
            btv_typeName.setText("教师");
            btv_roomNum.setText(getIntent().getStringExtra("name"));
        } else {
            btv_roomNum.setText(getIntent().getStringExtra("roomNum"));
        }
        list = new ArrayList();
        adapterAddCourse = new AdapterAddCourse(activity, list);
        // The adapter needs the type and page before it is attached at the end of this method.
        adapterAddCourse.setType(type);
        adapterAddCourse.setPage(getIntent().getIntExtra("page", 0));
        // Update mode: sets the title, repeats the label setup, builds the slot text from the
        // "sections" extra (with no space before 第, unlike new mode) and loads the existing
        // periods through getData.
        if (getIntent().getIntExtra("page", 0) == 1) {
            ui_header_titleBar_midtv.setText("更新课表");
            if (type == 1) {
                btv_typeName.setText("班级");
                btv_roomNum.setText(getIntent().getStringExtra("sessionName") + getIntent().getStringExtra("className"));
            } else if (type == 2) {
                btv_typeName.setText("教师");
                btv_roomNum.setText(getIntent().getStringExtra("name"));
            } else {
                btv_roomNum.setText(getIntent().getStringExtra("roomNum"));
            }
            btv_segments_num.setText(intChineseNum(getIntent().getIntExtra("weekDay", 0)) + "第" + getIntent().getStringExtra("sections") + "节");
            // The tag keeps the bare section string, which the result intent of save() returns as
            // "section".
            btv_segments_num.setTag(getIntent().getStringExtra("sections"));
            getData();
        } else {
            // New mode: for example weekDay 2 and section "3" show "周二 第3节", and the list gets one
            // default period in mode 0.
            btv_segments_num.setText(intChineseNum(weekDay) + " 第" + section + "节");
            btv_segments_num.setTag(section);
            list.add(reeMap());
            adapterAddCourse.setIsTimeTables(0);
        }
        brv_course.setAdapter(adapterAddCourse);
    }

    /**
     * Loads the existing periods of this slot, choosing the endpoint by type; roomId is sent for
     * every type and set again for type 0.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("calendarId", calendarId);
        postInfo.put("roomId", getIntent().getStringExtra("roomId"));
        // weekDay and section here are the values read from the intent, since nothing else has
        // changed them before getData runs.
        postInfo.put("weekDay", weekDay);
        postInfo.put("section", section);
        String url = "";
        if (type == 1) {
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
            postInfo.put("className", getIntent().getStringExtra("className"));
            url = "/timetable/course/getTimeTableByClass";
        } else if (type == 2) {
            postInfo.put("memberId", getIntent().getStringExtra("id"));
            url = "/timetable/course/getTimeTableByTeacher";
        } else {
            postInfo.put("roomId", getIntent().getStringExtra("roomId"));
            url = "/timetable/course/getTimeTableById";
        }
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Replaces the period list with the server's "timePeriods", takes weekDay from the
                // response and section from the "sections" extra.
                courseMap = objToMap(object);
                list.clear();
                list.addAll(objToList(courseMap.get("timePeriods")));
                weekDay = Integer.parseInt(StringUtil.formatNullTo_(courseMap.get("weekDay")));
                section = getIntent().getStringExtra("sections");
                // An isTimePeriod of "1" checks rb_2 and puts the adapter in mode 1; any other
                // value checks rb_1 and uses mode 0.
                if ("1".equals(StringUtil.formatNullTo_(courseMap.get("isTimePeriod")))) {
                    rb_2.setChecked(true);
                    adapterAddCourse.setIsTimeTables(1);
                } else {
                    rb_1.setChecked(true);
                    adapterAddCourse.setIsTimeTables(0);
                }
            }
        });
    }

    /**
     * Builds one default period covering weeks 1 to weekNum, holding one fixed-class entry with
     * weekType 0. For example, weekNum 3 gives weekStr "1-3", startWeek 1, endWeek 3, and the loop
     * produces ",1,2,3", which becomes "1,2,3" after the leading comma is cut. weekNum must be at
     * least 1: with 0 the weeks string stays empty and substring(1) throws.
     */
    private Map reeMap() {
        int weekNum = getIntent().getIntExtra("weekNum", 0);
        String weeks = "";
        Map weekMap = new HashMap();
        weekMap.put("weekStr", "1-" + weekNum);
        weekMap.put("startWeek", 1);
        weekMap.put("endWeek", weekNum);

        List list = new ArrayList();
        Map timeMap = new HashMap();
        for (int i = 1; i <= weekNum; i++) {
            weeks += "," + i;
        }
        timeMap.put("weeks", weeks.substring(1));
        timeMap.put("weekType", 0);
        timeMap.put("isFixedClass", 1);
        list.add(timeMap);
        weekMap.put("timeTables", list);

        return weekMap;
    }

    /**
     * Maps 1 to 7 onto 周一 to 周日, for example 3 gives arr[2] "周三"; 0 gives an empty string, and a
     * value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static String intChineseNum(int i) {
        if (i == 0) {
            return "";
        }
        String[] arr = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        return arr[i - 1];
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_segments_num:
                // The popup is opened on the zero-based index of the current weekday. Its listener
                // is registered again on every open, and a pick updates weekDay, section, the
                // label and its tag together.
                popupCourseSegments.toShow(weekDay - 1);
                popupCourseSegments.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        weekDay = Integer.parseInt(StringUtil.formatNullTo_(map.get("weekDay")));
                        section = StringUtil.formatNullTo_(map.get("section"));
                        btv_segments_num.setText(intChineseNum(weekDay) + " 第" + section + "节");
                        btv_segments_num.setTag(section);
                    }
                });
                break;
            case R.id.rb_1:
                // Switching the radio mode throws away every entered period and course and starts
                // again from a single default period.
                list.clear();
                list.add(reeMap());
                adapterAddCourse.setIsTimeTables(0);
                break;
            case R.id.rb_2:
                list.clear();
                list.add(reeMap());
                adapterAddCourse.setIsTimeTables(1);
                break;
        }
    }

    /**
     * Checks and assembles the slot for posting. It stops with a toast when there are no periods,
     * or when any period has no subject name at all.
     */
    private void save() {
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        Map param = new HashMap();
        String url = "";
        if (type == 0) {
            param.put("roomId", getIntent().getStringExtra("roomId"));
        }
        param.put("calendarId", calendarId);
        // A radio group with nothing checked also sends 1, because only rb_1 maps to 0.
        param.put("isTimePeriod", rg_TimeTables.getCheckedRadioButtonId() == R.id.rb_1 ? 0 : 1);
        if (list.size() <= 0) {
            ToastUtil.showToast("课程不能为空");
            return;
        }
        // This local list collects the entries to send, while this.list is the period list being
        // read.
        List list = new ArrayList();
        for (Object object : this.list) {
            Map timePeriodMap = objToMap(object);
            String strSubject = "";
            // strSubject accumulates across the entries of one period, so an entry is sent once
            // any earlier or current entry has a subject. For example, entries [blank, "Math",
            // blank] skip the first and send the second and third.
            for (Object timeTablesObj : objToList(timePeriodMap.get("timeTables"))) {
                Map timeTablesMap = objToMap(timeTablesObj);
                strSubject += StringUtil.formatNullTo_(timeTablesMap.get("subjectName"));
                if (!"".equals(strSubject)) {
                    // Each sent entry carries the slot (section, weekDay) and the week range of
                    // its period.
                    timeTablesMap.put("section", section);
                    timeTablesMap.put("weekDay", weekDay);
                    timeTablesMap.put("startWeek", timePeriodMap.get("startWeek"));
                    timeTablesMap.put("endWeek", timePeriodMap.get("endWeek"));
                    "".equals(StringUtil.formatNullTo_(timeTablesMap.get("teachName")));
                    // Entries not marked fixed-class send a student list and drop
                    // timeTableClasses; fixed-class entries drop students instead.
                    if (!"1".equals(StringUtil.formatNullTo_(timeTablesMap.get("isFixedClass")))) {
                        timeTablesMap.remove("timeTableClasses");
                        List students = new ArrayList();
                        for (Object studentsObj : objToList(timeTablesMap.get("students"))) {
                            Map studentsMap = objToMap(studentsObj);
                            Map studentsMap_ = new HashMap();
                            // Picked students may carry either studentId/studentName or id/name;
                            // the first pair wins when non-empty, so both shapes are sent the same
                            // way.
                            if ("".equals(StringUtil.formatNullTo_(studentsMap.get("studentId")))) {
                                studentsMap_.put("studentId", StringUtil.formatNullTo_(studentsMap.get("id")));
                            } else {
                                studentsMap_.put("studentId", StringUtil.formatNullTo_(studentsMap.get("studentId")));
                            }
                            if ("".equals(StringUtil.formatNullTo_(studentsMap.get("studentName")))) {
                                studentsMap_.put("studentName", StringUtil.formatNullTo_(studentsMap.get("name")));
                            } else {
                                studentsMap_.put("studentName", StringUtil.formatNullTo_(studentsMap.get("studentName")));
                            }
                            studentsMap_.put("stage", StringUtil.formatNullTo_(studentsMap.get("stage")));
                            studentsMap_.put("majorName", StringUtil.formatNullTo_(studentsMap.get("majorName")));
                            studentsMap_.put("majorId", StringUtil.formatNullTo_(studentsMap.get("majorId")));
                            studentsMap_.put("facultyName", StringUtil.formatNullTo_(studentsMap.get("facultyName")));
                            studentsMap_.put("faculty", StringUtil.formatNullTo_(studentsMap.get("faculty")));
                            studentsMap_.put("sessionName", StringUtil.formatNullTo_(studentsMap.get("sessionName")));
                            studentsMap_.put("className", StringUtil.formatNullTo_(studentsMap.get("className")));
                            students.add(studentsMap_);
                        }
                        timeTablesMap.put("students", students);
                    } else {
                        timeTablesMap.remove("students");
                    }

                    list.add(timeTablesMap);
                }
            }
            // One period without any subject aborts the whole save, even if earlier periods were
            // valid.
            if ("".equals(strSubject)) {
                ToastUtil.showToast("课程名称不能为空");
                return;
            }
        }
        param.put("timeTables", list);
        // Update mode assigns an endpoint for type 0 and type 2 and also sends weekDay and section
        // at the top level; new mode has one endpoint for each of the three types.
        if (getIntent().getIntExtra("page", 0) == 1) {
            if (type == 0) {
                url = "/timetable/course/updateTimeTable";//更新课室课表
            } else if (type == 2) {
                url = "/timetable/course/updateTimeTableByTeacher";
            }
            param.put("weekDay", weekDay);
            param.put("section", section);
        } else {
            if (type == 0) {
                url = "/timetable/course/addTimeTable";//课室新增单节
            } else if (type == 1) {
                url = "/timetable/course/addTimeTableByClass";
            } else if (type == 2) {
                url = "/timetable/course/addTimeTableByTeach";
            }
        }
        requestPostData(postInfo, param, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // On success the caller gets its own extras back, plus the shown slot text and the
                // section tag, with RESULT_OK.
                ToastUtil.showToast("保存成功");
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.putExtra("segments_num", btv_segments_num.getText().toString().trim());
                intent.putExtra("section", StringUtil.formatNullTo_(btv_segments_num.getTag()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Request codes: 1 subject name, 2 teacher, 3 students, 4 room, 5 classes. The "count" extra
     * indexes the period in list and "position" indexes the entry within that period's timeTables,
     * both defaulting to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Subject names are written directly with no server check, then only that period's
                // row is refreshed.
                if (data.getStringExtra("subjectName") != null) {
                    objToMap(objToList(objToMap(list.get(data.getIntExtra("count", 0))).get("timeTables")).get(data.getIntExtra("position", 0))).put("subjectName", data.getStringExtra("subjectName"));
                }
                adapterAddCourse.notifyItemChanged(data.getIntExtra("count", 0));
            } else if (requestCode == 2) {
                // Teacher and student picks arrive through DataTransfer rather than the intent; a
                // null payload or empty "list" leaves the entry unchanged.
                Object object = DataTransfer.getData();
                if (object == null) {
                    return;
                }
                Map map = (Map) object;
                List teacherList = objToList(map.get("list"));
                if (teacherList == null || teacherList.size() == 0) {
                    return;
                }
                Map timeTablesMap = objToMap(objToList(objToMap(list.get(data.getIntExtra("count", 0))).get("timeTables")).get(data.getIntExtra("position", 0)));
                Map verificationMap = new HashMap();
                // Only the first picked teacher is used; its name and memberId are sent for
                // verification with the entry's weeks.
                verificationMap.put("teachName", StringUtil.formatNullTo_(objToMap(teacherList.get(0)).get("name")));
                verificationMap.put("memberId", StringUtil.formatNullTo_(objToMap(teacherList.get(0)).get("memberId")));
                verificationMap.put("weeks", StringUtil.formatNullTo_(timeTablesMap.get("weeks")));
                isVerification(2, verificationMap, timeTablesMap, data.getIntExtra("count", 0));
            } else if (requestCode == 3) {
                Object object = DataTransfer.getData();
                if (object == null) {
                    return;
                }
                Map map = (Map) object;
                List studentsList = objToList(map.get("list"));
                if (studentsList == null || studentsList.size() == 0) {
                    return;
                }
                // Students replace the entry's list directly without verification; save() later
                // normalises their fields.
                objToMap(objToList(objToMap(list.get(data.getIntExtra("count", 0))).get("timeTables")).get(data.getIntExtra("position", 0))).put("students", studentsList);
                adapterAddCourse.notifyItemChanged(data.getIntExtra("count", 0));
            } else if (requestCode == 4) {
                // Room picks come in the intent extras and are checked against the room timetable
                // before being applied.
                if (data.getStringExtra("roomNum") != null) {
                    Map timeTablesMap = objToMap(objToList(objToMap(list.get(data.getIntExtra("count", 0))).get("timeTables")).get(data.getIntExtra("position", 0)));

                    Map verificationMap = new HashMap();
                    verificationMap.put("roomId", StringUtil.formatNullTo_(data.getStringExtra("roomId")));
                    verificationMap.put("roomNum", StringUtil.formatNullTo_(data.getStringExtra("roomNum")));
                    verificationMap.put("weeks", StringUtil.formatNullTo_(timeTablesMap.get("weeks")));
                    isVerification(0, verificationMap, timeTablesMap, data.getIntExtra("count", 0));
                }
            } else if (requestCode == 5) {
                if (data.getStringExtra("classNames") != null) {
                    Map timeTablesMap = objToMap(objToList(objToMap(list.get(data.getIntExtra("count", 0))).get("timeTables")).get(data.getIntExtra("position", 0)));
                    Map verificationMap = new HashMap();
                    verificationMap.put("weeks", StringUtil.formatNullTo_(timeTablesMap.get("weeks")));
                    // Class picks are read from DataTransfer under "timeTableClasses" and merged
                    // into the entry only after the class check succeeds.
                    verificationMap.put("timeTableClasses", DataTransfer.getList("timeTableClasses"));
                    isVerification(1, verificationMap, timeTablesMap, data.getIntExtra("count", 0));
                }
            }
        }

    }

    /**
     * Asks the server whether the picked room (0), class (1) or teacher (2) is free for this
     * calendar, weekday, section and weeks. The pick is written into timeTablesMap only inside the
     * success callback, and then row count is refreshed. The type parameter hides the field of the
     * same name, and verificationMap itself is reused as the request body.
     */
    private void isVerification(int type, Map verificationMap, Map timeTablesMap, int count) {
        Map postInfo = verificationMap;
        postInfo.put("calendarId", calendarId);
        postInfo.put("weekDay", weekDay);
        postInfo.put("section", section);
        String url = "";
        switch (type) {
            case 0:
                url = "/timetable/course/verifyRoomHaveTimeTable";
                //课室
                break;
            case 1:
                url = "/timetable/course/verifyClassHaveTimeTable";
                //班级

                break;
            case 2:
                url = "/timetable/course/verifyTeacherHaveTimeTable";
                //老师
                break;
        }
        // Classes are posted with the common post info kept separate; rooms and teachers are sent
        // as a GET with that info merged into the same map.
        if (type == 1) {
            requestPostData(askServer.getPostInfo(), postInfo, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    // Drops from the picked list any class whose majorName+sessionName+className
                    // string matches an existing class, then appends the rest. For example,
                    // existing [A] and picked [A, B] give [A, B] with no duplicate A.
                    List classList = objToList(timeTablesMap.get("timeTableClasses"));
                    List postClassList = objToList(postInfo.get("timeTableClasses"));
                    for (Object classListObj : classList) {
                        Map classListMap = objToMap(classListObj);
                        Iterator iterator = postClassList.iterator();
                        while (iterator.hasNext()) {
                            Map postClassMap = objToMap(iterator.next());
                            String classListStr = StringUtil.formatNullTo_(classListMap.get("majorName")) + StringUtil.formatNullTo_(classListMap.get("sessionName")) + StringUtil.formatNullTo_(classListMap.get("className"));
                            String postClassStr = StringUtil.formatNullTo_(postClassMap.get("majorName")) + StringUtil.formatNullTo_(postClassMap.get("sessionName")) + StringUtil.formatNullTo_(postClassMap.get("className"));
                            if (classListStr.equals(postClassStr)) {
                                iterator.remove();
                            }
                        }
                    }
                    classList.addAll(postClassList);
                    timeTablesMap.put("timeTableClasses", classList);

                    adapterAddCourse.notifyItemChanged(count);
                }
            });
        } else {
            postInfo.putAll(askServer.getPostInfo());
            requestGetData(postInfo, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    switch (type) {
                        case 0:
                            // The room id and number, or the teacher name with memberId stored as
                            // teachId, are copied from the verified request map into the entry.
                            timeTablesMap.put("roomId", StringUtil.formatNullTo_(postInfo.get("roomId")));
                            timeTablesMap.put("roomNum", StringUtil.formatNullTo_(postInfo.get("roomNum")));
                            //课室
                            break;
                        case 1:
                            timeTablesMap.put("timeTableClasses", postInfo.get("timeTableClasses"));

                            break;
                        case 2:
                            timeTablesMap.put("teachName", StringUtil.formatNullTo_(postInfo.get("teachName")));
                            timeTablesMap.put("teachId", StringUtil.formatNullTo_(postInfo.get("memberId")));
                            break;
                    }
                    adapterAddCourse.notifyItemChanged(count);
                }
            });
        }
    }

    /**
     * 选择老师
     *
     * @param intent
     */
    public void openTeacher(Intent intent) {
        // Looks up teaching records for the entry's subject in this calendar, 20 per page, using
        // the inherited page value. If there are any it opens ActivityChoosingTeachers with page
        // 2, otherwise ActivitySelectMechanismPeople. Both are started with request code 2, which
        // onActivityResult handles.
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("calendarId", calendarId);
        postInfo.put("subject", intent.getStringExtra("subjectName"));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/orgMember/teachingInfo/getTeachingInfoBySchoolYear", new RequestData() {
            @Override
            public void onObject(Object object) {
                intent.putExtra("calendarId", calendarId);
                List list = objToList(objToMap(object).get("list"));
                if (list.size() > 0) {
                    intent.putExtra("page", 2);
                    intent.setClass(activity, ActivityChoosingTeachers.class);
                } else {
                    intent.setClass(activity, ActivitySelectMechanismPeople.class);
                }
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 选择学生
     *
     * @param intent
     */
    public void openStudent(Intent intent) {
        // Loads the units for the stored "unitTypeTwo" value and then opens a student picker with
        // request code 3.
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        // The parameter is kept under another name because the callback declares its own local
        // named intent.
        Intent source = intent;
        requestPostData(postInfo, new HashMap(), "/app/eduction/newjiankang/getAllUnitName", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A fresh Intent is built from this activity's extras and the extras of the
                // intent passed in.
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                // Extras from the passed intent go in after this activity's extras and override
                // the same keys; "page" is then forced to 1.
                intent.putExtras(source);
                intent.putExtra("page", 1);
                List unitList = objToList(object);
                // School logins go to the unit menu only when more than one unit exists; other
                // logins go there when at least one exists. Otherwise the student list opens
                // directly.
                if (LoginStateHelper.isSchool()) {
                    if (unitList.size() > 1) {//学校 判断是哪个单位
                        intent.setClass(activity, ActivityStudentInformationManagementMenu.class);
                    } else {
                        intent.setClass(activity, ActivityChoosingStudents.class);
                    }
                } else {
                    if (unitList.size() > 0) {
                        intent.setClass(activity, ActivityStudentInformationManagementMenu.class);
                    } else {
                        intent.setClass(activity, ActivityChoosingStudents.class);
                    }
                }

                activity.startActivityForResult(intent, 3);
            }
        });

    }
}
