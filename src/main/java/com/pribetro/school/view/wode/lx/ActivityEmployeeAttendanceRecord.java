/*
 * Shows one employee's sign-in records, one page at a time, for a date range set by a period type
 * (year, month, week or day) and by two arrow buttons. Changing the period type or pressing an
 * arrow rewrites the label text and the `startDate`/`endDate` pair, then calls `autoRefresh()`.
 * That call runs the refresh listener, which resets `page` to 1 and calls `getData()`. `getData()`
 * rebuilds the header grid from the response's shift list and replaces or extends the shared
 * `list` that the adapter draws. The arrows read the range back out of the label text, so the
 * label format and the range fields must always change together.
 */
package com.pribetro.school.view.wode.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.pribetro.school.view.wode.adapter.AdapterEmployeeAttendanceRecord;
import com.pribetro.school.view.wode.adapter.AdapterEmployeeAttendanceRecordTitle;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityEmployeeAttendanceRecord extends BaseActivity {
    private BaseRecyclerView brv_list;
    /**
     * Raw list of row objects taken from `pageInfo.list`, shared by reference with the adapter; it
     * is only cleared or appended in place, never reassigned, so the adapter keeps seeing the same
     * list.
     */
    private List list;
    private AdapterEmployeeAttendanceRecord adapterFaceEquipment;
    /**
     * One-based page number sent as `pageNum`; refresh sets it back to 1 and load-more adds 1
     * before each request.
     */
    private int page = 1;
    /**
     * In `onClick`, `iv_increase` steps the period backward with no lower limit, and `iv_reduce`
     * steps it forward but stops at the current period.
     */
    private ImageView iv_increase,iv_reduce;
    private TextView tv_date;
    private RadioGroup rg_type;
    private BaseRecyclerView brv_title;
    /**
     * Inclusive query range as `yyyy-MM-dd` strings; both are set again wherever `tv_date`
     * changes, and both are read only by `getData()`.
     */
    private String startDate,endDate;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_employee_attendance_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("title")+"的签到记录");
        iv_increase = (ImageView) findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity)) ;
        brv_title = (BaseRecyclerView) findViewById(R.id.brv_title);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both arrows are routed to this activity's `onClick`, which switches on the view id.
        setClickListener(iv_increase,true);
        setClickListener(iv_reduce,true);
        
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case resets the label to the current period and derives the range from it;
                // for year text Y the range is Y-01-01 to Y-12-31, and the week label takes the
                // form "start~end", which `onClick` later splits on "~".
                switch (checkedId){
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        startDate = tv_date.getText().toString().trim()+"-01-01";
                        endDate = tv_date.getText().toString().trim()+"-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                // Reloads through the refresh listener, so paging restarts at 1 and the old rows
                // are cleared for the new range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Tells the response handler in `getData()` to clear `list` before adding rows;
                // load-more sets it false so rows are appended.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first view is the current week, set the same way as the `rb_3` case; this assumes
        // the layout starts with that button checked.
        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterEmployeeAttendanceRecord(activity, list);
        brv_list.setAdapter(adapterFaceEquipment);
        // Starts the first load through the refresh listener rather than calling `getData()`
        // directly.
        refreshLoadmoreLayout.autoRefresh();

    }


    private void getData() {
        // The base request map is extended with the range and paging; with 20 rows per page, page
        // 3 asks for rows 41 to 60.
        Map map = askServer.getPostInfo();
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("pageNum",page);
        map.put("pageSize",20);
        String url = "/app/sign/signin/getEmpMobileSignInRecord";
        // A "collegeId" extra switches to the endpoint for another person's records and adds that
        // college and the "id" extra as `personId`; without it, the first URL is used with no
        // person given.
        if(getIntent().getStringExtra("collegeId") != null){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
            map.put("personId",getIntent().getStringExtra("id"));
            url = "/app/humanResources/sign/getEmpSignInRecord";
        }
        requestGetData(map,url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map m = objToMap(object);
                // The number of shifts is the count of comma-separated pieces of `commuteTime`.
                // Splitting any string gives at least one piece, so there is at least one shift:
                // two pieces give 1 + 2×2 = 5 header columns.
                int signCont = StringUtil.formatNullTo_(m.get("commuteTime")).split(",").length;
                List titleList = new ArrayList();
                titleList.add("日期");
                for(int a=0;a<signCont;a++){
                    titleList.add("上班签到"+(a+1));
                    titleList.add("下班签到"+(a+1));
                }
                // The span equals the header count, so all titles sit in one row, one column per
                // title.
                brv_title.setLayoutManager(new GridLayoutManager(activity,titleList.size())) ;
                brv_title.setAdapter(new AdapterEmployeeAttendanceRecordTitle(activity,titleList));

                // Rows come from the nested `pageInfo.list`; the header above is built even when
                // that list is missing.
                m = objToMap(m.get("pageInfo"));
                List listIn = objToList(m.get("list"));
                // With no row list, `list` is left as it was, even on a refresh, so rows from the
                // previous range stay on screen.
                if(listIn == null){
                    return;
                }
                if(isRefresh){
                    list.clear();
                }
                list.addAll(listIn);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_reduce:
                // The forward step depends on the checked period type; each case first compares
                // the label with the current period and returns without reloading if they match.
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_1:
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))){
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim()+"-01-01";
                        endDate = tv_date.getText().toString().trim()+"-12-31";
                        break;
                    case R.id.rb_2:
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))){
                            return;
                        }
                        // Month labels are "yyyy-MM"; appending "-01" gives the first day, and
                        // `getMonthEnd` derives the last day of that month from it.
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim()+"-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        if(tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"))){
                            return;
                        }
                        // Only the start date before "~" is shifted; the helper returns a full
                        // "start~end" label, which is split again for both ends.
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))){
                            return;
                        }
                        // For the day type, both ends of the range are the single day shown.
                        tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.iv_increase:
                // Stepping backward has no "already at current period" check, so it can go back
                // any number of periods.
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim()+"-01-01";
                        endDate = tv_date.getText().toString().trim()+"-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim()+"-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                // Like the forward branch, this reloads from page 1 for the new range.
                refreshLoadmoreLayout.autoRefresh();
                break;

            case R.id.tv_date:
                // The date picker opens only in day mode; in the other modes a tap on the label
                // does nothing.
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_4:
                        showDatePicker(tv_date);
                        break;
                }
                break;
        }
    }


    private void showDatePicker(TextView tv) {//选择时间
        new InputManager(activity).hideSoftInput(100);
        // This local `Calendar` hides the `startDate` field inside this method; the field keeps
        // its value.
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so month index 0 is January. The upper bound is the
        // current moment.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // The picker's range runs from the lower bound set below up to the moment `endDate` was
        // created.
        wheelPickerHelper.showTimePicker(activity,startDate, endDate, true, true,
                true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen time is formatted as "yyyy-MM-dd", the same form the day mode
                        // uses for its label.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        tv.setText(time);
                    }
                }
        );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return for request code 1 reloads the current range from page 1.
        if(requestCode == 1 && resultCode == RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }


}
