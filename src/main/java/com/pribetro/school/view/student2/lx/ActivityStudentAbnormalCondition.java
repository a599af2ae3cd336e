/*
 * Lists abnormal-health records for students within a date range, narrowed by optional scope
 * values from the launching intent, and opens a per-person health screen for a tapped row.
 * initData ends by triggering a refresh, and that refresh runs getData for page 1. Pull-to-refresh
 * resets page to 1 and sets isRefresh, so the response replaces the rows. Load-more advances page
 * and appends the rows instead. Picking a date reloads only once both ends of the range hold text.
 */
package com.pribetro.school.view.student2.lx;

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
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityEmployeeHealth;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAbnormalCondition;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityStudentAbnormalCondition extends BaseActivity {
    /**
     * Sent as pageNum. It is reset to 1 on refresh and incremented by load-more, so it always
     * names the page the next response fills.
     */
    private int page = 1;
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private BaseRecyclerView brv_navigation;
    private BaseRecyclerView brv_list;
    /**
     * Shared by reference with the adapter and cleared or refilled in place, so
     * notifyDataSetChanged alone redraws it.
     */
    private List list;
    private AdapterStudentAbnormalCondition adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_abnormal_condition);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("异常状况");

        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The response callback in getData reads isRefresh, so it must be set before the
                // request to choose between replacing and appending.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "labels" extra is parsed as a JSON list of breadcrumb entries. When it has entries,
        // this screen's "name" is appended with a leading slash and the menu button is shown.
        List navigation = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (navigation == null || navigation.size() == 0) {
            navigation = new ArrayList();
        } else {
            navigation.add("/" + getIntent().getStringExtra("name"));
            btv_menu.setVisibility(View.VISIBLE);
        }
        // A non-empty labels list always gains one entry above, so it reaches at least two and the
        // bar shows. For example, ["A"] becomes ["A", "/name"] with size 2. Missing labels give
        // size 0, and the bar keeps its layout visibility.
        if (navigation.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, navigation));

        // The range is used exactly as the caller passes it; no default date is filled in here.
        btv_startDate.setText(getIntent().getStringExtra("startDate"));
        btv_endDate.setText(getIntent().getStringExtra("endDate"));

        list = new ArrayList();
        adapter = new AdapterStudentAbnormalCondition(activity, list);
        brv_list.setAdapter(adapter);
        // This call issues the first getData, so the refresh listener registered in bindListener
        // must already be attached.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Each scope value is added only when the intent carries it, so absent filters are left
        // out of the request.
        Map<String, Object> paramsMap = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            paramsMap.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        if (activity.getIntent().getStringExtra("stage") != null) {
            paramsMap.put("stage", activity.getIntent().getStringExtra("stage"));
        }
        if (activity.getIntent().getStringExtra("departmentId") != null) {
            paramsMap.put("departmentId", activity.getIntent().getStringExtra("departmentId"));
        }
        if (activity.getIntent().getStringExtra("majorId") != null) {
            paramsMap.put("majorId", activity.getIntent().getStringExtra("majorId"));
        }
        if (activity.getIntent().getStringExtra("sessionName") != null) {
            paramsMap.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        }
        if (activity.getIntent().getStringExtra("className") != null) {
            paramsMap.put("className", activity.getIntent().getStringExtra("className"));
        }
        // The dates are read from the text views on every call, so a load-more uses whatever range
        // is currently displayed.
        paramsMap.put("startDate", btv_startDate.getText().toString().trim());
        paramsMap.put("endDate", btv_endDate.getText().toString().trim());
        paramsMap.put("pageNum", page);
        paramsMap.put("pageSize", 20);
        requestGetData(paramsMap, "/app/stuManage/healthManage/getAbnormalList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // On refresh the old rows are dropped first, so page 1 replaces the list. On
                // load-more the page's "list" array is appended after the existing rows.
                if (isRefresh) {
                    list.clear();
                }
                Map map = objToMap(object);
                List temp = objToList(map.get("list"));
                list.addAll(temp);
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
        }
    }

    /**
     * Offers dates from 1 Jan 1900 to now. Calendar months are zero-based, so month 0 is January.
     * The pick is written as yyyy-MM-dd.
     */
    private void showDatePicker(BaseTextView textView) {
        InputManager m = new InputManager(activity);
        m.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true,
                true, true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                        // reload only once both ends of the range are set
                        if (btv_startDate.getText().toString().equals("") || btv_endDate.getText().toString().equals("")) {
                            return;
                        }
                        // With both ends filled, this fires the refresh listener, which resets to
                        // page 1 and replaces the rows.
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }

    /**
     * Receives one row's map and forwards that row's person and college ids, passed through
     * formatNullTo_, together with the currently shown range, to the health screen using request
     * code 1.
     */
    public void itemOnClick(Map map) {
        Intent intent = new Intent();
        intent.putExtra("personId", StringUtil.formatNullTo_(map.get("personId")));
        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
        intent.putExtra("startDate", btv_startDate.getText().toString().trim());
        intent.putExtra("endDate", btv_endDate.getText().toString().trim());
        intent.setClass(activity, ActivityEmployeeHealth.class);
        startActivityForResult(intent, 1);
    }
}
