/*
 * Shows a paged list of an employee's attendance-application records for a date range loaded from
 * the server. The radio group picks a year, month, week or day range, the two arrow images step
 * that range by one period, and in day mode tapping the date text opens a picker. Every path
 * rewrites tv_date, startDate and endDate together and then calls autoRefresh, whose refresh
 * listener resets page to 1 and calls getData. Load-more increments page instead, and getData
 * either replaces or appends to the shared list depending on isRefresh.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeAttendanceTypeRecord;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityEmployeeAttendanceTypeRecord extends BaseActivity {

    private BaseRecyclerView brv_list;
    /**
     * The adapter holds this same instance, and getData mutates it in place, so the adapter only
     * sees changes after notifyDataSetChanged; assigning a new list after initData would detach it
     * from the adapter.
     */
    private List list;
    private AdapterEmployeeAttendanceTypeRecord adapterFaceEquipment;
    /**
     * One-based page number sent as pageNum: refresh resets it to 1 and load-more increments it
     * before the request.
     */
    private int page = 1;
    private BaseTextView btv_tongji;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_attendance_type_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("title") + "记录");
        btv_tongji = (BaseTextView) findViewById(R.id.btv_tongji);
        btv_tongji.setVisibility(View.GONE);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        iv_increase = (ImageView) findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        // Picking a mode always jumps to the current period of that granularity, whatever range
        // was shown before. For example, rb_1 in year Y sets the text to Y and the range to
        // Y-01-01 to Y-12-31.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // The range is rebuilt from the text just set, so the text format is the
                        // source of truth that the step handlers in onClick later parse back.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
                        // Week mode writes "start~end"; onClick splits on "~" and reads both
                        // halves, so this format must stay in step with it.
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
                // Each mode change ends in a full refresh, so the list is cleared and page 1 is
                // loaded for the new range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is a shared field read when the response arrives in onObject, where it
                // decides between clearing the list and appending.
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
        // Zero stands for "no mode passed". When a radio id is passed, check may fire
        // onCheckedChanged (if already bound), which sets the current period; the lines after it
        // then overwrite the text and range with the caller's values.
        if (getIntent().getIntExtra("CheckedRadioButtonId", 0) != 0) {
            rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId", 0));
            tv_date.setText(getIntent().getStringExtra("date"));
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
        } else {
            // Without a passed mode, the default range is the current week in the "start~end"
            // format.
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }
        // List and adapter are created before the first autoRefresh, so the first response has
        // somewhere to land.
        list = new ArrayList<>();
        adapterFaceEquipment = new AdapterEmployeeAttendanceTypeRecord(activity, list);
        brv_list.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The person filters are only sent when a collegeId extra is present; otherwise only the
        // range and paging go out. type defaults to 1 when the extra is missing.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
            postInfo.put("personId",  getIntent().getStringExtra("id"));
            postInfo.put("type",  getIntent().getIntExtra("type",1));
        }
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/humanResources/sign/getEmpApplysRecord", new RequestData() {
            public void onObject(Object object) {
                Map map = objToMap(object);
                List list1 = objToList(map.get("list"));
                // A missing "list" leaves the rows untouched; even on a refresh the old rows are
                // not cleared.
                if (list1 == null) return;
                // Refresh replaces the rows, while load-more appends the next 20 after them.
                if (isRefresh) list.clear();
                list.addAll(list1);

                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    private void showDatePicker(TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        // These locals shadow the startDate and endDate fields, which is why the callback below
        // qualifies the fields with the outer class.
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest pickable day is 1 January 1900; the
        // latest is today.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked day is formatted as yyyy-MM-dd, the same format the day-mode step
                // handlers parse and compare.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // the picker is only used in day mode, so the picked day is the whole range
                ActivityEmployeeAttendanceTypeRecord.this.startDate = time;
                ActivityEmployeeAttendanceTypeRecord.this.endDate = time;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_increase:
                // iv_increase moves one period earlier in the current mode. In month mode, text
                // "yyyy-MM" becomes the previous month, the range start is that text plus "-01",
                // and the end is getMonthEnd of that start.
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // Only the start half of "start~end" is passed in, and the new text is
                        // again split to get both ends.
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
            case R.id.iv_reduce:
                // iv_reduce moves one period later, but refuses to go past the current period: it
                // shows a toast and returns before autoRefresh, so no reload happens.
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        // The guard is an exact string match against the freshly formatted current
                        // period. It only holds while the displayed text keeps that exact format.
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
                        // The current week is rebuilt in the same "start~end" form so it can be
                        // compared with the displayed text.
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
                // The picker only opens in day mode; in the other modes tapping the date does
                // nothing.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_4)
                    showDatePicker(tv_date);
                break;
        }
    }

    private ImageView iv_increase;
    private ImageView iv_reduce;
    private TextView tv_date;
    private RadioGroup rg_type;
    /**
     * Range bounds are yyyy-MM-dd strings sent as-is in the request. Every handler sets both of
     * them together.
     */
    private String startDate;
    private String endDate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers a reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
