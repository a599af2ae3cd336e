/*
 * Lists the courses in one timetable slot. Its header comes from the "type" extra (0 room, 1
 * class, 2 teacher) and a weekday-plus-section label. getData posts the calendar, weekday,
 * section, session and class from the intent to getTimeTableByClass and reloads the adapter's list
 * from the reply's "timeTables". A RESULT_OK reply to request 1 marks this screen's own result as
 * OK and reloads the slot.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterCourseClassDetails;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityCourseClassDetails extends BaseActivity {

    /**
     * Shared with the adapter, so getData refills it in place instead of replacing it.
     */
    private List list;
    private AdapterCourseClassDetails adapterAddCourse;
    private BaseRecyclerView brv_course;
    private BaseTextView btv_typeName;
    private BaseTextView btv_roomNum;
    private BaseTextView btv_segments_num;
    private int type = 0; //0教室 1班级 2教师
    private String ids = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_course_class_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("课程详情", null, null);
        btv_typeName = findViewById(R.id.btv_typeName);
        btv_roomNum = findViewById(R.id.btv_roomNum);
        btv_segments_num = findViewById(R.id.btv_segments_num);
        brv_course = findViewById(R.id.brv_course);
        brv_course.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        setClickListener(btv_segments_num, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // With no "type" extra the default 0 selects the room branch, which keeps the layout's own
        // type label.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            btv_typeName.setText("班级");
            btv_roomNum.setText(getIntent().getStringExtra("className"));
        } else if (type == 2) {
            btv_typeName.setText("教师");
            btv_roomNum.setText(getIntent().getStringExtra("name"));
        } else {
            btv_roomNum.setText(getIntent().getStringExtra("roomNum"));
        }
        // The label reads the "sections" extra while getData sends the "section" extra; e.g.
        // weekDay 3 and sections "2" give "周三第2节".
        btv_segments_num.setText(intChineseNum(getIntent().getIntExtra("weekDay", 0)) + "第" + getIntent().getStringExtra("sections") + "节");
        list = new ArrayList();
        adapterAddCourse = new AdapterCourseClassDetails(activity, list);
        // The adapter receives the class name separately from the list rows.
        adapterAddCourse.setClassName(getIntent().getStringExtra("className"));
        brv_course.setAdapter(adapterAddCourse);
        getData();

    }

    private void getData() {
        Map<String, Object> subParam = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            subParam.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        subParam.put("calendarId", getIntent().getStringExtra("calendarId"));//时间
        subParam.put("weekDay", getIntent().getIntExtra("weekDay", 0));
        subParam.put("section", getIntent().getStringExtra("section"));
        subParam.put("sessionName", getIntent().getStringExtra("sessionName"));
        subParam.put("className", getIntent().getStringExtra("className"));

        requestGetData(subParam, "/timetable/course/getTimeTableByClass", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map map = objToMap(obj);
                // The list is cleared only when a reply arrives, so the old rows stay visible
                // while reloading.
                list.clear();
                List tem = objToList(map.get("timeTables"));
                list.addAll(tem);
                adapterAddCourse.notifyDataSetChanged();
            }

        });
    }


    /**
     * Maps a weekday 1 to 7 to 周一 to 周日 by index src - 1; any other value is outside the array and
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String intChineseNum(int src) {
        String[] cnArr = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

        return cnArr[src - 1];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showLoading();
                    // The OK result carries no data, so the caller only learns that something in
                    // this slot changed; the slot is then fetched again.
                    setResult(RESULT_OK);
                    getData();
                    break;
            }
        }
    }
}
