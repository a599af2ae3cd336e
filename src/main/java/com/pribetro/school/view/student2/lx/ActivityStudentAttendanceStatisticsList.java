/*
 * Shows a paged list of students for one attendance category, picked by the intent's type extra (1
 * to 4). The list is filtered by a date range and by optional college, stage, major, session and
 * class extras from the intent. The radio group picks a year, month, week or day period, the two
 * arrow images step that period, and tapping the date text opens a day picker. Every change writes
 * startDate and endDate and then triggers the refresh layout, whose callbacks set page and
 * isRefresh before getData sends them. The date text also holds state: stepping parses it, so its
 * format must match the checked button.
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
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAttendanceStatisticsList;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityStudentAttendanceStatisticsList extends BaseActivity {

    private BaseRecyclerView brv_navigation;
    /**
     * Breadcrumb trail shown in the horizontal navigation bar; built in initData from the labels
     * extra.
     */
    List labels;
    private ImageView iv_increase;
    private ImageView iv_reduce;
    private TextView tv_date;
    private RadioGroup rg_type;
    private BaseRecyclerView brv_list;
    /**
     * Rows shared with the adapter; it is cleared and filled in place so the adapter keeps seeing
     * the same list.
     */
    private List list;
    private AdapterStudentAttendanceStatisticsList adapter;
    /**
     * Range bounds in yyyy-MM-dd form sent with every request; equal bounds switch getData to
     * one-day mode.
     */
    private String startDate;
    private String endDate;
    private TextView tv_signTime;
    private TextView tv_duration;
    private LabelsView lv_course;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_attendance_statistics_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_signTime = (TextView) findViewById(R.id.tv_signTime);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        lv_course = (LabelsView) findViewById(R.id.lv_course);

        // Type defaults to 1; a value outside 1 to 4 sets neither title nor duration header but is
        // still sent as the type parameter.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                setTitleHeader("迟到学生列表");
                tv_duration .setText("时长(分钟)");
                break;
            case 2:
                setTitleHeader("早退学生列表");
                tv_duration .setText("时长(分钟)");
                break;
            case 3:
                setTitleHeader("请假学生列表");
                tv_duration .setText("时长(小时)");
                break;
            case 4:
                setTitleHeader("旷课学生列表");
                tv_duration .setText("时长(天)");
                break;
        }
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        iv_increase = (ImageView) findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        // Switching period resets the text to the period containing today, in the format onClick
        // later parses: year as yyyy, month as yyyy-MM, week as start~end, and day as yyyy-MM-dd.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // Year bounds come from the text, so a year Y gives Y-01-01 to Y-12-31.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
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
                // autoRefresh ends in onRefresh, which resets page to 1, so a new range always
                // loads from its first page.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh true makes the response replace the rows instead of appending to them.
                isRefresh = true;
                page = 1 ;
                getData();;
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the rows and asks for the next page; with pageSize 20, page 3
                // asks for the third block of 20 rows.
                isRefresh = false;
                page++;
                getData();;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only a non-empty incoming trail gets this screen's name appended with a leading slash
        // and shows the menu button.
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList<>();
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
            btv_menu.setVisibility(View.VISIBLE);
        }
        // The extended trail is written back into this activity's own intent, so later reads of
        // the labels extra see it.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        // The navigation bar appears only with two or more entries, that is, an incoming trail
        // plus this screen.
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        // Restoring a period: check() fires the radio listener when the id differs from the
        // checked one, and that listener sets today's period and refreshes, so the passed date and
        // bounds are assigned after it to override those defaults.
        if (getIntent().getIntExtra("CheckedRadioButtonId",0)!=0){
            rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId",0));
            tv_date.setText(getIntent().getStringExtra("date"));
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
        }else {
            // Default is the current week, in the start~end form that week stepping splits on.
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }
        // Initial header text only; getData sets it again on every request.
        if ( startDate.equals(endDate)){
            tv_signTime.setText("时间");
        }
        list = new ArrayList();
        adapter = new AdapterStudentAttendanceStatisticsList(activity, list);
        adapter.setType(getIntent().getIntExtra("type", 1));
        brv_list.setAdapter(adapter);
        // First load; runs onRefresh, so page starts at 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Starts from the base parameters askServer supplies, then adds the range, type, page and a
     * fixed page size of 20. Each filter extra is copied only when present, so absent filters are
     * not sent at all.
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("type", getIntent().getIntExtra("type", 1));
        map.put("pageNum", page);
        map.put("pageSize", 20);
        if(getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if(getIntent().getStringExtra("stage")!=null){
            map.put("stage", getIntent().getStringExtra("stage"));
        }
        if(getIntent().getStringExtra("majorId")!=null){
            map.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if(getIntent().getStringExtra("sessionName")!=null){
            map.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if(getIntent().getStringExtra("className")!=null){
            map.put("className", getIntent().getStringExtra("className"));
        }
        String url = "";
        // A single day with type other than 4 uses the one-day endpoint, adapter flag 1 and the
        // time header; anything else uses the range endpoint, flag 0 and the count header. For
        // example, a week gives the range endpoint, and a single day with type 4 also does.
        if (startDate.equals(endDate) && getIntent().getIntExtra("type", 1) != 4) {
            adapter.setIsTYI(1);
            tv_signTime.setText("时间");
            url = "/app/studentManage/attendance/getOneDayAttendanceStusByPage";
        } else {
            adapter.setIsTYI(0);
            tv_signTime.setText("次数");
            url = "/app/studentManage/attendance/getAttendanceStusByPage";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Reads the "list" entry of the response; this local name hides the field, hence
                // the qualified references below.
                List list = objToList(objToMap(obj).get("list"));
                if(isRefresh){
                    ActivityStudentAttendanceStatisticsList.this.list.clear();
                }
                ActivityStudentAttendanceStatisticsList.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_increase:
                // iv_increase moves the period one unit back in time (year, month, week or day by
                // checked button), reading the current unit from the date text.
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        // Month text plus "-01" is the first day; the last day comes from
                        // getMonthEnd on that start.
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // Only the week start is stepped back, but index 1 is read next, so the
                        // helper's result must be a full start~end text.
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
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        // Forward steps stop at the period containing today: a toast is shown and
                        // the method returns before any range change or refresh.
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
                        // The week guard compares against the current week's full start~end text,
                        // the same form the rb_3 branch writes.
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
                // The picker is offered only in day mode, because it yields a single day that sets
                // both bounds.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_4) {
                    showDatePicker(tv_date);
                }
                break;
        }
    }

    /**
     * Hides the keyboard, then shows a picker bounded from the first day of 1900 (Calendar month
     * index 0) to now, so future days cannot be chosen. The picked day, formatted yyyy-MM-dd,
     * becomes the text and both bounds, and triggers a refresh.
     */
    private void showDatePicker(TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, minDate, maxDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                startDate = time;
                endDate = time;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * Unwinds a chain of screens: when request 1 returns isFinish with finishNumber above 1, this
     * screen passes the same data up with the count minus one and closes. With finishNumber 3 it
     * closes and hands 2 to its caller; a screen that receives 1 stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("isFinish", false) && data.getIntExtra("finishNumber", 0) > 1) {
            data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
