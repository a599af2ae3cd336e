/*
 * Shows a paged list of employees in one attendance category (sign-in, late, early leave, leave or
 * absence), chosen by the "type" extra, over a period picked by year, month, week or day. The
 * radio group, the two arrow icons and the day picker each rewrite tv_date and the
 * startDate/endDate fields, then call autoRefresh. The refresh and load-more listeners set
 * isRefresh and page and call getData, which posts the range, the page and any college or
 * department id, then replaces or appends the returned rows in the list the adapter draws.
 * initData builds the breadcrumb bar from the "labels" extra and can restore a period passed in by
 * the caller.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeAttendanceStatisticsList;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述：签到/迟到/早退/请假/旷工职工列表
 */
public class ActivityEmployeeAttendanceStatisticsList extends BaseActivity {

    /**
     * Horizontal breadcrumb bar whose items come from the "labels" extra, filled in initData.
     */
    private BaseRecyclerView brv_navigation;
    /**
     * Column headers; tv_count is only relabelled for sign-in, and tv_duration's unit changes with
     * the type.
     */
    private TextView tv_count, tv_duration;
    /**
     * Going by onClick, iv_increase moves the period back one step and iv_reduce moves it forward
     * one step.
     */
    private ImageView iv_increase, iv_reduce;
    /**
     * The period text is parsed back in onClick, so each mode keeps its own format: "yyyy",
     * "yyyy-MM", "start~end" for a week, and "yyyy-MM-dd" for a day.
     */
    private TextView tv_date;
    private RadioGroup rg_type;
    private BaseRecyclerView brv_list;
    private AdapterEmployeeAttendanceStatisticsList adapter;
    /**
     * Rows shared with the adapter; a refresh clears it and a load-more appends to it.
     */
    private List list;
    /**
     * Range sent to the server as yyyy-MM-dd strings; a day period has the same start and end.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emploree_attendance_statistics_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_count = findViewById(R.id.tv_count);
        tv_duration = findViewById(R.id.tv_duration);
        // A missing "type" defaults to 1 (late); a value outside 0 to 4 matches no case and leaves
        // the layout's header texts.
        switch (getIntent().getIntExtra("type", 1)) {
            case 0:
                setTitleHeader("签到职工列表");
                tv_count.setText("签到次数/天数");
                tv_duration.setText("时长(分钟)");
                // Sign-in rows have no duration, so that column is hidden.
                tv_duration.setVisibility(View.GONE);
                break;
            case 1:
                setTitleHeader("迟到职工列表");
                tv_duration.setText("时长(分钟)");
                break;
            case 2:
                setTitleHeader("早退职工列表");
                tv_duration.setText("时长(分钟)");
                break;
            case 3:
                setTitleHeader("请假职工列表");
                tv_duration.setText("时长(小时)");
                break;
            case 4:
                setTitleHeader("旷工职工列表");
                tv_duration.setText("时长(天)");
                break;
        }
        iv_increase = findViewById(R.id.iv_increase);
        iv_reduce = findViewById(R.id.iv_reduce);
        tv_date = findViewById(R.id.tv_date);
        rg_type = findViewById(R.id.rg_type);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Inherited field; bindListener and initData both call methods on it, so it must be
        // assigned here before they run.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        // Picking a mode resets the period to the current year, month, week or day, then reloads.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // Year mode covers the whole year: for year Y the range is Y-01-01 to
                        // Y-12-31.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
                        // The week is shown as start and end joined by "~", and onClick splits on
                        // that character to get both dates back.
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                // autoRefresh triggers onRefresh below, which reloads from page 1.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isRefresh tells getData's callback to clear the old rows before adding the new
                // page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more asks for the next page and keeps existing rows; for example, after
                // pages 1 and 2 it requests page 3.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //导航栏初始化
        List list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        // With no labels from the caller the list stays empty, and the breadcrumb bar and menu
        // button stay hidden.
        if (list == null || list.size() == 0) {
            list = new ArrayList<String>();
        } else {
            list.add("/" + getIntent().getStringExtra("name"));
            btv_menu.setVisibility(View.VISIBLE);
        }
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(list));
        // The bar is only shown once there are at least two levels.
        if (list.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, list));
        // A caller can pass the checked mode's radio id along with the period text and range, so
        // this screen opens on the same period; 0 means none was given and the current week is
        // used. The date fields are assigned after check so the passed values win over whatever
        // the change listener writes.
        if (getIntent().getIntExtra("CheckedRadioButtonId", 0) != 0) {
            rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId", 0));
            tv_date.setText(getIntent().getStringExtra("date"));
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
        } else {
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }
        // A separate field from the local breadcrumb list above, which shares its name.
        this.list = new ArrayList();
        adapter = new AdapterEmployeeAttendanceStatisticsList(activity, this.list);
        adapter.setType(getIntent().getIntExtra("type", 1));
        brv_list.setAdapter(adapter);
        // Starts the first load through the refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("startDate", startDate);//开始日期
        map.put("endDate", endDate);//结束日期
        // Pages are 1-based with 20 rows each.
        map.put("pageNum", page);
        map.put("pageSize", 20);
        // College and department filters are only sent when the caller supplied them.
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            map.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        String method;
        // Sign-in (type 0) has its own endpoint and sends no type; types 1 to 4 share one endpoint
        // and pass the type.
        if (getIntent().getIntExtra("type", 1) == 0) {//签到
            method = "/app/humanResources/sign/getSignInEmpList";
        } else {
            map.put("type", getIntent().getIntExtra("type", 1));//1表示迟到,2表示早退,3表示请假,4表示旷工
            method = "/app/humanResources/sign/getUnNormalSignInEmpList";
        }
        requestGetData(map, method, new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Rows are read from the response's "list" field; on refresh they replace the old
                // rows, otherwise they are appended.
                List checkList = objToList(objToMap(obj).get("list"));
                if (isRefresh) {
                    ActivityEmployeeAttendanceStatisticsList.this.list.clear();
                }
                ActivityEmployeeAttendanceStatisticsList.this.list.addAll(checkList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Steps the period back one unit in the checked mode; there is no lower limit.
            case R.id.iv_increase:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        // The new month "yyyy-MM" becomes "yyyy-MM-01", and its end date is
                        // derived from that first day.
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // The new week text is shifted from the old start date and is split again
                        // on "~" for both ends, so getReduceOneWeek must return the same
                        // "start~end" form.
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
                refreshLoadmoreLayout.autoRefresh();
                break;
            // Steps the period forward one unit, except when the current period is shown: then a
            // toast appears and the method returns without reloading.
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // The week check compares the whole "start~end" text with the current week
                        // built the same way.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_date:
                // Only day mode opens a picker; the other modes change the period with the arrows.
                if(rg_type.getCheckedRadioButtonId() == R.id.rb_4){
                    showDatePicker(tv_date);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker(final TextView textView) {
        // Hides the soft keyboard before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January in Calendar, so days from 1900-01-01 up to now can be picked, and no
        // future day.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked day is used as both start and end of the range, then the list
                // reloads.
                String text = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(text);
                ActivityEmployeeAttendanceStatisticsList.this.startDate = text;
                ActivityEmployeeAttendanceStatisticsList.this.endDate = text;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, finishNumber counts how many screens should close. While it is above 1,
        // this screen lowers it by one, passes it up as its own result and finishes. For example,
        // 3 closes this screen and hands 2 to the one below it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isFinish", false)) {
                if (data.getIntExtra("finishNumber", 0) > 1) {
                    data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }
}
