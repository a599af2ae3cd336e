/*
 * Loads and lists the attendance exception records of one kind, picked by the "type" extra, for a
 * chosen year, month, week or day, with a summary banner above a paged list. The radio group sets
 * the period granularity, and the arrow images and the day picker move or set the period. Each
 * period change rewrites startDate and endDate and then calls autoRefresh. The refresh and
 * load-more listeners set page and isRefresh and call getData, whose response updates the banner
 * and either replaces or extends the list the adapter shows. initData must set the range before
 * its first autoRefresh, because getData sends startDate and endDate as they stand.
 */
package com.pribetro.school.view.student2.lx;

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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAttendanceTypeRecord;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 考勤记录 */
public class ActivityStudentAttendanceTypeRecord extends BaseActivity {
    private BaseTextView btv_tongji;
    private TextView tv_time;
    private TextView tv_duration;
    private BaseRecyclerView brv_list;
    private AdapterStudentAttendanceTypeRecord adapterFaceEquipment;
    /**
     * The same instance is handed to the adapter in initData; getData only clears it and appends
     * to it, so the adapter always reads the current rows without being replaced.
     */
    private List list;
    private ImageView iv_increase;
    private ImageView iv_reduce;
    private TextView tv_date;
    private RadioGroup rg_type;

    /**
     * Range sent as the request's startDate and endDate; every period change recomputes both,
     * usually from tv_date's text, before reloading.
     */
    private String startDate;
    private String endDate;

    /**
     * 1-based page number, reset to 1 on refresh and incremented on load-more; after two load-more
     * swipes pageNum is 3, asking for the third block of 20 rows.
     */
    private int page = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK reloads from page 1, since autoRefresh fires the refresh
        // listener; any other result leaves the shown rows as they are.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                refreshLoadmoreLayout.autoRefresh();

            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_attendance_type_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("title") + "记录");
        btv_tongji = findViewById(R.id.btv_tongji);
        tv_time = findViewById(R.id.tv_time);
        tv_duration = findViewById(R.id.tv_duration);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is not declared in this class; the listener setup and every
        // autoRefresh call rely on it being assigned here.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        iv_increase = findViewById(R.id.iv_increase);
        iv_reduce = findViewById(R.id.iv_reduce);
        tv_date = findViewById(R.id.tv_date);
        rg_type = findViewById(R.id.rg_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        // Switching granularity always jumps to the period containing today, dropping whichever
        // period was being browsed, and then reloads from page 1.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1://按年
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // Year mode shows only the year, so the whole calendar year is built by
                        // appending fixed month-day suffixes, e.g. text yyyy gives yyyy-01-01 to
                        // yyyy-12-31.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2://按月
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3://按周
                        // Week text is kept as start~end; the arrow handlers split on "~" to read
                        // both ends back, so this format must not change.
                        tv_date.setText(DateUtil.getWeekStart( "yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4://按天
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        // A refresh replaces the rows: isRefresh makes the response handler clear the old rows
        // before adding page 1.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more requests the next page, and the response adds its rows after the existing
        // ones.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A non-zero "CheckedRadioButtonId" extra restores the caller's granularity, period text
        // and range; zero, also the value when the extra is absent, falls back to the current
        // week. If the checked-change listener is already registered, check() fires it and resets
        // to today's period, and the lines after it then overwrite tv_date and the range with the
        // caller's values.
        if (getIntent().getIntExtra("CheckedRadioButtonId", 0) != 0) {
            rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId", 0));
            tv_date.setText(getIntent().getStringExtra("date"));
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
            tv_duration.setText(getIntent().getStringExtra("count"));
            tv_time.setText(getIntent().getStringExtra("time"));
        } else {
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }
        //考勤，异常类型(1 迟到 2 早退 3请假 4旷课)
        int type = getIntent().getIntExtra("type", 1);
        // For types 1 to 4 these labels overwrite the "time" and "count" texts set from the extras
        // above; any other type keeps those texts.
        if (type == 1) {
            tv_time.setText("到校时间");
            tv_duration.setText("时长(分钟)");
        } else if (type == 2) {
            tv_time.setText("离校时间");
            tv_duration.setText("时长(分钟)");
        } else if (type == 3) {
            tv_time.setText("起止时间");
            tv_duration.setText("时长(小时)");
        } else if (type == 4) {
            tv_time.setText("起止时间");
            tv_duration.setText("时长(天)");
        }

        list = new ArrayList();
        adapterFaceEquipment = new AdapterStudentAttendanceTypeRecord(activity, list);
        brv_list.setAdapter(adapterFaceEquipment);

        // First load runs only after the range and the adapter exist, so the response has a list
        // to fill.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> infoMap = askServer.getPostInfo();
        // collegeId, id and type are sent only when a collegeId extra is present; without it the
        // request carries only the range and the paging values.
        if (getIntent().getStringExtra("collegeId") != null) {
            infoMap.put("collegeId", getIntent().getStringExtra("collegeId"));
            infoMap.put("id", getIntent().getStringExtra("id"));
            infoMap.put("type", getIntent().getIntExtra("type", 1));
        }
        infoMap.put("startDate", startDate);
        infoMap.put("endDate", endDate);
        infoMap.put("pageNum", page);
        // Page size is fixed at 20, so the page counter advances in steps of 20 rows.
        infoMap.put("pageSize", 20);
        requestGetData(infoMap, "/app/studentManage/attendance/getStUnusualSignRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                // Picks the summary wording and unit for the banner from the record type. The answer's
                // count is the number of records and its duration their total, as the statistics
                // list's rows carry them.
                int type = getIntent().getIntExtra("type", 1);
                //考勤，异常类型(1 迟到 2 早退 3请假 4旷课)
                if (type == 1) {
                    btv_tongji.setText("迟到统计：" + StringUtil.formatNullTo_(map.get("count")) + "次/" + StringUtil.formatNullTo_(map.get("duration")) + "分钟");
                } else if (type == 2) {
                    btv_tongji.setText("早退统计：" + StringUtil.formatNullTo_(map.get("count")) + "次/" + StringUtil.formatNullTo_(map.get("duration")) + "分钟");
                } else if (type == 3) {
                    btv_tongji.setText("请假统计：" + StringUtil.formatNullTo_(map.get("count")) + "次/" + StringUtil.formatNullTo_(map.get("duration")) + "小时");
                } else if (type == 4) {
                    btv_tongji.setText("旷课统计：" + StringUtil.formatNullTo_(map.get("count")) + "次/" + StringUtil.formatNullTo_(map.get("duration")) + "天");
                }

                // Rows come from pageInfo.list. A null list returns before any row changes,
                // leaving the banner updated but the list as it was.
                Map pageInfoMap = objToMap(map.get("pageInfo"));
                List list = objToList(pageInfoMap.get("list"));
                if (list == null) {
                    return;
                }
                // Only refreshes clear the rows; load-more responses append, so the rows follow
                // page order.
                if (isRefresh) {
                    ActivityStudentAttendanceTypeRecord.this.list.clear();
                }
                ActivityStudentAttendanceTypeRecord.this.list.addAll(list);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_date:
                // Tapping the date opens a picker only in day mode; the other modes change only
                // through the arrows or the radio group.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_4) {
                    showDatePicker(tv_date);
                }
                break;
            // iv_increase steps back one period in every mode and has no lower limit.
            case R.id.iv_increase: {
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1://按年
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2://按月
                        // Month text is yyyy-MM, so appending -01 gives the first day, from which
                        // DateUtil.getMonthEnd yields the range end.
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3://按周
                        // Only the week's start is passed in, and the result must again be in
                        // start~end form, since both halves are read back from tv_date.
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4://按天
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            // iv_reduce steps forward one period but stops once tv_date shows the current period,
            // so the range never moves beyond today's period; the toast branch returns without
            // reloading.
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1://按年
                        // The check compares exact text, so it holds only while tv_date keeps the
                        // format that getCurrentTime produces here.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2://按月
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3://按周
                        // The current week text is rebuilt the same way as in the radio handler,
                        // and both must stay identical for this check to match.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4://按天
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

        }
    }

    /**
     * Picks one day and uses it as both ends of the range, then reloads from page 1.
     */
    private void showDatePicker(final TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 January 1900. The upper bound
        // is now, so no future day can be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                // The picked day is formatted as yyyy-MM-dd, matching the day-mode text that the
                // arrow handlers parse and compare.
                textView.setText(time);
                // Qualified names are needed because the local Calendar variables shadow the
                // startDate and endDate fields.
                ActivityStudentAttendanceTypeRecord.this.startDate = time;
                ActivityStudentAttendanceTypeRecord.this.endDate = time;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }
}
