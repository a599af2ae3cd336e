/*
 * Lists the health event records of one student between two dates. The list is reloaded by
 * pull-to-refresh, on opening, and whenever a newly picked date leaves both date fields filled.
 * Each load posts the studentId, an optional collegeId and both trimmed dates to
 * getStudentCatalog, then either replaces or extends the shared list shown by the adapter. Tapping
 * a row opens a detail screen with that row's person and college and the same date range.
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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityEmployeeHealth;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentHealthEventRecord;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//个人健康事件记录
public class ActivityStudentHealthEventRecord extends BaseActivity {

    private BaseTextView btv_startDate, btv_endDate;
    private BaseRecyclerView brv_list;
    /**
     * Set back to 1 on refresh and increased on load-more; the request in getData doesn't read it.
     */
    private int page = 1;

    private AdapterStudentHealthEventRecord adapter;
    /**
     * The same instance is handed to the adapter in initData, and later changes are made in place
     * so the adapter sees them.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_health_event_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("个人健康事件记录");

        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more disabled, getData runs only through the refresh path, so each load
        // replaces the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is set before the request because the reply callback reads it to decide
                // whether to clear old rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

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
        btv_startDate.setText(getIntent().getStringExtra("startDate"));
        btv_endDate.setText(getIntent().getStringExtra("endDate"));
        list = new ArrayList();
        adapter = new AdapterStudentHealthEventRecord(activity, list);
        brv_list.setAdapter(adapter);
        // autoRefresh fires the refresh listener, which performs the first load with the dates
        // from the Intent.
        refreshLoadmoreLayout.autoRefresh();
    }

    //获取数据
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // studentId is always sent, even when the extra is missing, whereas collegeId is added
        // only when present.
        postInfo.put("studentId",getIntent().getStringExtra("studentId"));
        postInfo.put("endDate", btv_endDate.getText().toString().trim());
        postInfo.put("startDate", btv_startDate.getText().toString().trim());

        requestGetData(postInfo, "/app/stuManage/healthManage/getStudentCatalog", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A refresh replaces the rows, while a load-more appends the new rows after the
                // existing ones.
                if (isRefresh) {
                    list.clear();
                }
                List<Map> listData = objToList(object);
                list.addAll(listData);
                adapter.notifyDataSetChanged();


            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_startDate://开始时间
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate://结束时间
                showDatePicker(btv_endDate);
                break;
        }
    }

    //显示时间选择器
    private void showDatePicker(final BaseTextView baseTextView) {
        final InputManager manager = new InputManager(activity);
        manager.hideSoftInput(100);
        Calendar calendar = Calendar.getInstance(); //获取系统时间
        Calendar calendar2 = Calendar.getInstance(); //获取系统时间
        calendar.set(1900, 0, 1); //时间选择器的最小时间

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, calendar, calendar2, true, true, true,
                false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        baseTextView.setText(str);
                        // A reload happens only when both fields have text; picking a start date
                        // while the end date is still empty just fills the field.
                        if (!btv_startDate.getText().toString().equals("")
                                && !btv_endDate.getText().toString().equals("")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }

    /*列表点击事件*/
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
