/*
 * Shows a paged summary of member health over a date range, for the college and organization
 * passed in by the launching intent. initData fills both date fields from the intent extras and
 * starts a refresh, which makes the refresh listener call getData for page 1. getData picks a
 * one-day or a range endpoint by comparing the two fields, and either replaces or appends rows
 * according to the inherited isRefresh flag. Changing a date reloads once both fields hold text.
 * Tapping a row opens ActivityEmployeeHealth for that person with the same range.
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
import com.pribetro.school.view.person_mag.lx.adapter.AdapterHealthStatusSummary;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 类描述：健康状况汇总
 */
public class ActivityHealthStatusSummary extends BaseActivity {
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private BaseRecyclerView brv_list;
    /**
     * Refresh resets it to 1 and each load-more adds one. It goes out as pageNum with a fixed
     * pageSize of 20.
     */
    private int page = 1;
    /**
     * Rows held by both this class and the adapter: replaced on refresh and extended on load-more.
     */
    private List list;
    private AdapterHealthStatusSummary adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_status_summary);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("健康状况汇总");
        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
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
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btv_startDate.setText(getIntent().getStringExtra("startDate"));
        btv_endDate.setText(getIntent().getStringExtra("endDate"));
        list = new ArrayList();
        adapter = new AdapterHealthStatusSummary(activity, list);
        brv_list.setAdapter(adapter);
        // autoRefresh runs the refresh listener, so the first load goes out with page 1 and
        // isRefresh true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> m = askServer.getPostInfo();
        // collegeId and orgId are read from the intent on every request, so they stay the same for
        // the life of this screen.
        m.put("collegeId", getIntent().getStringExtra("collegeId"));
        m.put("orgId", getIntent().getStringExtra("orgId"));
        String url;
        // Equal trimmed texts mean a single day. When both fields show the same day, that day goes
        // under the key data to the one-day endpoint. Different days send startDate and endDate to
        // the range endpoint. The paging keys are added in both cases.
        if (btv_startDate.getText().toString().trim().equals(btv_endDate.getText().toString().trim())) {
            m.put("data", btv_startDate.getText().toString().trim());
            url = "/app/healthManage/member/getMHSummaryListOneDay";
        } else {
            m.put("startDate", btv_startDate.getText().toString().trim());
            m.put("endDate", btv_endDate.getText().toString().trim());
            url = "/app/healthManage/member/getMHSummaryList";
        }

        m.put("pageNum", page);
        m.put("pageSize", 20);
        requestGetData(m, url, new RequestData() {
            @Override
            public void onObject(Object result) {
                // The rows are cleared inside the callback, so the old rows stay on screen until
                // the new page arrives.
                if (isRefresh) {
                    list.clear();
                }
                Map map = objToMap(result);
                List tempList = objToList(map.get("list"));
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
        }
    }

    private void showDatePicker(final BaseTextView btv) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the earliest selectable day is 1 January 1900. The
        // latest is today.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                btv.setText(dateStr);
                // Both untrimmed texts must be non-empty before a reload. Setting one date while
                // the other is still empty only updates that field.
                if(!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    public void itemOnClick(Map map) {
        Intent i = new Intent();
        // Missing values pass through StringUtil.formatNullTo_ before going into the extras. The
        // current date range is passed along too, so the next screen covers the same period.
        i.putExtra("personId", StringUtil.formatNullTo_(map.get("personId")));
        i.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
        i.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
        i.putExtra("startDate", btv_startDate.getText().toString().trim());
        i.putExtra("endDate", btv_endDate.getText().toString().trim());
        i.setClass(activity, ActivityEmployeeHealth.class);
        startActivityForResult(i, 1);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
