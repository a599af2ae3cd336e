/*
 * Shows a paged list of one user's sign-in records between a start and an end date, taken from the
 * intent or defaulting to this week's start through today. Pull-to-refresh and load-more both call
 * getData, which sends page, page size, dates, team and target user. The inherited isRefresh flag
 * decides whether the response replaces the list or is appended to it. The preset radio buttons
 * set only the start date, the date pickers set either end, and every filter change triggers
 * autoRefresh, so all reloads pass through the refresh listener.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAttendanceRecord;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 出勤/打卡记录
 */
public class ActivityAttendanceRecord extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    private List list;
    private AdapterAttendanceRecord adapterFaceEquipment;
    private RadioGroup rg_type;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    /**
     * Copied from the "type" extra in initData; 0 when the extra is absent.
     */
    private int type = 0;
    private BaseTextView btv_1;
    private BaseTextView btv_2;
    /**
     * Built from type and the tapped button, so type 3 with btv_2 gives "32".
     */
    private String count = "0";
    private BaseTextView btv_destination;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attendance_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("title"),null,null);

        btv_1 = findViewById(R.id.btv_1);
        btv_2 = findViewById(R.id.btv_2);
        btv_destination = findViewById(R.id.btv_destination);

        rg_type = findViewById(R.id.rg_type);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        // refreshLoadmoreLayout, page and isRefresh are not declared here; they are inherited from
        // BaseActivity.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_1,true);
        setClickListener(btv_2,true);
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
        //时间筛选
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each preset replaces only the start date; the end date keeps its current value.
                switch(checkedId){
                    case R.id.rb_1: //本年度
                        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
                        break;
                    case R.id.rb_2: //本月
                        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
                        break;
                    case R.id.rb_3: // 本周
                        fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
                        break;
                    case R.id.rb_4: //今日
                        fragment_oa_flow_startTime.setText(DateUtil.getToday());
                        break;
                }
                // autoRefresh fires the refresh listener below, which resets page to 1 before
                // fetching.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        //下拉刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is read later, when the response arrives, to decide whether the old
                // rows are cleared.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        //上拉加载
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // With pageSize 20, the first load-more after a refresh asks for page 2, the
                // records 21 to 40.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type",0);
        // Dates passed by the caller win over the default range, and the presets are unchecked so
        // none appears active.
        if(getIntent().getStringExtra("startDate") != null){
            rg_type.clearCheck();
            fragment_oa_flow_startTime.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("startDate")));
            fragment_oa_flow_endTime.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("endDate")));
        }else{
            fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
            fragment_oa_flow_endTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        }

        list = new ArrayList();
        adapterFaceEquipment = new AdapterAttendanceRecord(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();


        // The destination column is shown only for types 3 and 4.
        if(getIntent().getIntExtra("type",0) != 3 && getIntent().getIntExtra("type",0) != 4){
            btv_destination.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_1:
                // Highlights the tapped button in white, dims the other and reloads from page 1.
                count = type+"1";
                refreshLoadmoreLayout.autoRefresh();
                    btv_1.setTextColor(getResources().getColor(R.color.white));
                    btv_2.setTextColor(getResources().getColor(R.color.c97CABE));
                break;
            case R.id.btv_2:
                count = type+"2";
                refreshLoadmoreLayout.autoRefresh();
                    btv_1.setTextColor(getResources().getColor(R.color.c97CABE));
                    btv_2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
        }
    }


    private void showDatePicker(BaseTextView textView) {
        InputManager manager = new InputManager(activity);
        manager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 January 1900. The picker runs from then
        // until now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a date by hand unchecks the presets, because the range no longer matches
                // any of them.
                rg_type.clearCheck();
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // No reload while either date is still blank.
                if(fragment_oa_flow_startTime.getText().toString().equals("") || fragment_oa_flow_endTime.getText().toString().equals("")){
                    return;
                }

                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }


    /**
     * Sends the current field values, so the dates shown on screen are always the ones queried.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId",getIntent().getStringExtra("teamId"));//团组id
        postInfo.put("targetUserId",getIntent().getStringExtra("userId"));//查看用户的id
        postInfo.put("startDate",fragment_oa_flow_startTime.getText().toString().trim());
        postInfo.put("endDate",fragment_oa_flow_endTime.getText().toString().trim());
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // The "type" extra is read again here, not the type field or count.
        postInfo.put("type",getIntent().getIntExtra("type",0));

        requestPostData(postInfo, "/smartoffice/mobilesign/getUserOtherSigndetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a refresh clears the rows; a load-more appends the response's "list"
                // entries.
                if (isRefresh) {
                    list.clear();
                }
                Map mapData = objToMap(object);
                list.addAll(objToList(mapData.get("list")));
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
