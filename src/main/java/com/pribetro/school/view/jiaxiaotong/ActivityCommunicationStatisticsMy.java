/*
 * Lists communication counts for one student related to the current user, filtered by a date range
 * and sorted by count. initData sets the range from the month start to today and calls
 * getUserRelateStudent, which picks the first related student and then calls getData. Later
 * changes to dates, student or sort order call refreshLoadmoreLayout.autoRefresh, whose refresh
 * listener calls getData again. The selected student's id is kept as the tag of btv_student, and
 * list is shared with the adapter and refilled in place.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterMyCommunicationStatistics;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityCommunicationStatisticsMy extends BaseActivity {

    private BaseTextView btv_startDate, btv_endDate, btv_student, btv_commCount;
    private BaseRecyclerView brv_list;

    /**
     * list backs the adapter and is only refilled, never replaced; ksmcList holds the related
     * students, whose positions match the picker entries.
     */
    private List list, ksmcList;
    /**
     * Sort flag sent as commCountSort: 0 while the label shows ↑, 1 while it shows ↓.
     */
    private int commCountSort = 0;
    private AdapterMyCommunicationStatistics adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_communication_statistics);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("沟通统计");
        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
        btv_student = findViewById(R.id.btv_student);
        btv_commCount = findViewById(R.id.btv_commCount);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Pull to refresh reloads the list; load more is turned off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_commCount, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(btv_student, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btv_startDate.setText(DateUtil.getMonthStart());
        btv_endDate.setText(DateUtil.getToday());
        list = new ArrayList();
        adapter = new AdapterMyCommunicationStatistics(activity, list);
        brv_list.setAdapter(adapter);

        // Statistics load only after the related-student response chose a student.
        getUserRelateStudent();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("userId", getIntent().getStringExtra("userId"));
        // Student id comes from the tag set when a student was chosen.
        map.put("studentId", btv_student.getTag());
        map.put("startDate", btv_startDate.getText().toString().trim());
        map.put("endDate", btv_endDate.getText().toString().trim());
        map.put("commCountSort", commCountSort);
        requestGetData(map, "/app/homeSchoolConn/communicate/getMyCommCountForParent", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // clear and addAll keep the same list instance the adapter was built with;
                // assigning a new list would leave the adapter showing the old rows.
                list.clear();
                list.addAll(objToList(obj));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_student:
                seleteKSMC();
                break;
            case R.id.btv_commCount:
                // Flips 0 to 1 with a ↓ label, or 1 to 0 with a ↑ label; autoRefresh then reruns
                // getData through the refresh listener.
                if (commCountSort == 0) {
                    commCountSort = 1;
                    btv_commCount.setText("沟通次数↓");
                } else {
                    btv_commCount.setText("沟通次数↑");
                    commCountSort = 0;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Month index 0 is January, so the earliest date is January 1, 1900.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // Reloads only when both date fields hold text.
                if (!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    private void getUserRelateStudent() {
        // Assigned before the request, so opening the student picker before the response finds an
        // empty list and does nothing.
        ksmcList = new ArrayList<>();
        Map map = askServer.getPostInfo();
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(map, "/app/homeSchoolConn/common/getUserRelateStudent", new RequestData() {
            @Override
            public void onObject(Object obj) {
                ksmcList.clear();
                ksmcList.addAll(objToList(obj));
                // With no related student nothing is requested and the list stays empty; otherwise
                // the first student becomes the default selection.
                if (ksmcList.size() > 0) {
                    btv_student.setText(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("name")));
                    btv_student.setTag(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("id")));
                    showLoading();
                    getData();
                }
            }
        });
    }

    private void seleteKSMC() {
        if (ksmcList != null && ksmcList.size() > 0) {
            // Names are built in ksmcList order, so the picked index options1 selects the matching
            // record's id.
            List strList = new ArrayList();
            for (Object obj : ksmcList) {
                strList.add(StringUtil.formatNullTo_(objToMap(obj).get("name")));
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    btv_student.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    btv_student.setTag(objToMap(ksmcList.get(options1)).get("id"));
                    refreshLoadmoreLayout.autoRefresh();
                }
            });
        }
    }
}
