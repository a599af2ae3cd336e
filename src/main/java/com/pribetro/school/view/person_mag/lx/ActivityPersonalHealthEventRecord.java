/*
 * Pages through health event records for one person over a start and end date range. The person
 * id, college id and initial dates come from the launching Intent. Either date field can be
 * changed with a picker. Pull-to-refresh resets to page one and replaces the list, while load-more
 * asks for the next page of 20 and appends it. Tapping a record opens an employee health screen
 * with that record's ids and the range currently shown.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterPersonalHealthEventRecord;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityPersonalHealthEventRecord extends BaseActivity {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterPersonalHealthEventRecord adapter;
    /**
     * One-based page counter, reset by refresh and raised before each load-more request. After two
     * load-mores it is 3, so with pageSize 20 the request asks for the third block of 20.
     */
    private int page = 1;
    private BaseTextView btv_endDate, btv_startDate;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_health_event_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("个人健康事件记录");
        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is on here because getData appends when isRefresh is false.
        refreshLoadmoreLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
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
                // isRefresh must be set before getData, since the response callback reads it to
                // choose between replacing and appending.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The range shown at start is whatever the launcher passed, and getData later reads these
        // fields, not the extras.
        btv_startDate.setText(getIntent().getStringExtra("startDate"));
        btv_endDate.setText(getIntent().getStringExtra("endDate"));

        list = new ArrayList();
        adapter = new AdapterPersonalHealthEventRecord(activity, list);
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        // The ids are read from the Intent on every request and are not stored in fields.
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("personId", getIntent().getStringExtra("personId"));
        map.put("endDate", btv_endDate.getText().toString().trim());
        map.put("startDate", btv_startDate.getText().toString().trim());
        map.put("pageNum", page);
        map.put("pageSize", 20);
        requestGetData(map, "/app/healthManage/member/getMHEventRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // On refresh the old rows are dropped, and on load-more the new page is added
                // after them.
                if (isRefresh) {
                    list.clear();
                }
                Map infoObj = objToMap(object);
                // Only the list key of the response is used, and no summary is read on this
                // screen.
                List dataList = objToList(infoObj.get("list"));
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both date fields share one picker method, and the target field is passed in.
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100); //隐藏键盘
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // Unlike the monthly screen, this picker includes the day, matching the yyyy-MM-dd text
        // written below.
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String yyyyMMddHHmmss = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(yyyyMMddHHmmss);
                        // Reloads only once both ends of the range hold text, so picking a start
                        // date while the end is empty just stores it.
                        if (!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }

    public void itemOnClick(Map data) {
        Intent intent = new Intent();
        // The ids come from the clicked row, with null turned into formatNullTo_'s result, so the
        // row's person may differ from this screen's own personId extra.
        intent.putExtra("personId", StringUtil.formatNullTo_(data.get("personId")));
        intent.putExtra("collegeId", StringUtil.formatNullTo_(data.get("collegeId")));
        // The range passed on is the one currently in the fields, which may differ from the range
        // this screen was opened with.
        intent.putExtra("startDate", btv_startDate.getText().toString().trim());
        intent.putExtra("endDate", btv_endDate.getText().toString().trim());
        intent.setClass(activity, ActivityEmployeeHealth.class);
        startActivityForResult(intent, 1);
    }
}
