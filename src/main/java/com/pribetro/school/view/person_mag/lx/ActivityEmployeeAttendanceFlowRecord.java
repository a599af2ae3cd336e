/*
 * Shows a paged list of employee attendance sign-in records, filtered by a start and end date, an
 * organisation and an in/out direction. Each filter lives in a text view, as its visible text or
 * its tag, and getData reads them all back when it builds each request. Every filter change calls
 * autoRefresh, which runs the refresh listener: it resets the page to 1 and marks the load as a
 * refresh, so the callback replaces the list instead of appending to it. Load-more advances the
 * page, and the callback appends to the same list that the adapter was given.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeAttendanceFlowRecord;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//考勤流水记录
public class ActivityEmployeeAttendanceFlowRecord extends ActivityAMap {
    private BaseTextView btv_startDate,btv_endDate,btv_userType,btv_inout;
    private BaseRecyclerView brv_list;
    private AdapterEmployeeAttendanceFlowRecord adapterKuCun;
    /**
     * Raw list handed to the adapter in initData; the request callback clears and fills this same
     * instance in place and then notifies the adapter.
     */
    private List list;
    /**
     * 1-based page number sent as pageNum: set back to 1 on every refresh and incremented before
     * each load-more request.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_employee_attendance_flow_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("职工考勤流水记录", showCollageName());
        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        btv_userType = (BaseTextView) findViewById(R.id.btv_userType);
        btv_inout = (BaseTextView) findViewById(R.id.btv_inout);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_startDate,true);
        setClickListener(btv_endDate,true);
        setClickListener(btv_userType,true);
        setClickListener(btv_inout,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh tells the request callback to clear the list before adding the new
                // rows, so a refresh replaces the list rather than appending page 1 again.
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
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Both ends of the date range default to today, so the first query covers a single day.
        btv_startDate.setText(DateUtil.getToday());
        btv_endDate.setText(DateUtil.getToday());
        list = new ArrayList();
        adapterKuCun = new AdapterEmployeeAttendanceFlowRecord(activity, list);
        brv_list.setAdapter(adapterKuCun);
        // The first load also goes through the refresh listener, so page and isRefresh are set
        // before getData runs.
        refreshLoadmoreLayout.autoRefresh();
    }


    //获取数据
    private void getData() {
        Map param = askServer.getPostInfo();//请求数据对象
        // collegeId is sent only when the launching intent carries it;
        // ActivityEmployeeAttendanceStatistics forwards it when it has one.
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        param.put("startDate",btv_startDate.getText().toString().trim());
        param.put("endDate",btv_endDate.getText().toString().trim());
        // The tag stays null until an organisation is picked in onActivityResult, so it goes
        // through StringUtil.formatNullTo_ first.
        param.put("departmentId",StringUtil.formatNullTo_(btv_userType.getTag()));
        // The tag is the position picked in getInout: 0 for all, 1 for entries only, 2 for exits
        // only. Before any pick it is null and is sent as it stands.
        param.put("type",btv_inout.getTag());
        param.put("pageNum", page);
        param.put("pageSize", 20);
        requestGetData(param, "/app/humanResources/sign/getEmpSignInRecordByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response's list field holds the rows of the requested page.
                Map map = objToMap(object);
                if (isRefresh){
                    list.clear();
                }
                list.addAll(objToList(map.get("list")));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_userType:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectOrg.class);
                // Opens the organisation picker with these extras under request code 1. Its result
                // comes back in onActivityResult, which stores the name and ID.
                intent.putExtra("selectType", "2");
                intent.putExtra("isAll",1);
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_inout:
                getInout();
                break;
        }
    }

    private void getInout(){
        List<String> strList = new ArrayList<>();
        strList.add("所有出入");
        strList.add("仅看入");
        strList.add("仅看出");
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showOnePicker(activity,strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The position chosen in the wheel becomes the tag, so option 2 ("仅看出") is sent as
                // type 2.
                btv_inout.setText(StringUtil.formatNullTo_((Object) strList.get(options1)));
                btv_inout.setTag(options1);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void showDatePicker(BaseTextView textView) {
        InputManager inputManager = new InputManager(activity);
        // Hides the soft keyboard before the wheel picker opens.
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable date is 1 January 1900.
        startDate.set(1900, 0, 1);
        // The upper bound is the current moment, so later days cannot be picked.
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true, true, true,false,false,false,new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is turned back into a plain yyyy-MM-dd string, the same text
                // that getData trims and sends as startDate or endDate.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled. A null data intent returns before the tag or text
        // changes, so no refresh happens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 选择
                    if (data == null) {
                        return;
                    }
                    // 组织名称
                    btv_userType.setText(StringUtil.formatNullTo_(data.getStringExtra("orgName")));
                    // 组织ID
                    btv_userType.setTag(StringUtil.formatNullTo_(data.getStringExtra("orgId")));
                    refreshLoadmoreLayout.autoRefresh();
                    break;
            }
        }
    }
}
