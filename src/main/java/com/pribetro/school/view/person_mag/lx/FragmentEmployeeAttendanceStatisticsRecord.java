/*
 * Shows attendance counts per organisation for one period and lets the user move between periods.
 * A radio group picks year, month, week or day mode. The mode listener, the two arrow buttons and
 * the date picker each rewrite tv_date and the startDate/endDate pair, then call autoRefresh. Its
 * refresh listener runs getData, which posts the range plus any collegeId/departmentId argument
 * and replaces the adapter's rows. tv_date is both display and state, because the arrows parse its
 * text to reach the next period. Tapping a count in a row calls itemOnClick, which opens a detail
 * screen that carries the current range and mode as extras.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeAttendanceStatisticsRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentEmployeeAttendanceStatisticsRecord extends BaseFragment {

    private BaseRecyclerView brv_list;
    private ImageView iv_increase;
    private ImageView iv_reduce;
    private TextView tv_date;
    private RadioGroup rg_type;

    /**
     * The adapter holds this same list object, so getData clears and refills it in place rather
     * than assigning a new list.
     */
    private List list;
    private AdapterEmployeeAttendanceStatisticsRecord adapter;
    /**
     * These are the bounds posted to the server. Every handler that changes tv_date resets both of
     * them from the new text, so the two stay in step with what is shown.
     */
    private String startDate;
    private String endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_employee_attendance_statistics_record, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_increase=mView.findViewById(R.id.iv_increase);
        iv_reduce=mView.findViewById(R.id.iv_reduce);
        tv_date=mView.findViewById(R.id.tv_date);
        rg_type=mView.findViewById(R.id.rg_type);
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load-more is off because getData sends no page number and replaces the whole list on
        // each response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing a mode always jumps to the current period of that kind, whatever period
                // was shown before.
                switch (checkedId){
                    case R.id.rb_1://当年
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // In year mode the text is a bare year, so a yyyy text becomes the range
                        // yyyy-01-01 to yyyy-12-31.
                        startDate= tv_date.getText().toString().trim()+"-01-01";
                        endDate= tv_date.getText().toString().trim()+"-12-31";
                        break;

                    case R.id.rb_2://当月
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate= DateUtil.getMonthStart();
                        endDate= DateUtil.getMonthEnd();
                        break;

                    case R.id.rb_3://本周
                        // Week mode keeps the text as "start~end". The arrow handlers split it on
                        // "~" to read both bounds back.
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate= DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate= DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;

                    case R.id.rb_4://当日
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate= tv_date.getText().toString().trim();
                        endDate= tv_date.getText().toString().trim();
                        break;
                }
                // This goes through the refresh listener below, so every reload path ends in
                // getData.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so both the no-arguments case and the no-mode
        // case fall back to the current week.
        if (getArguments() == null || getArguments().getInt("CheckedRadioButtonId")==0) {
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }else {
            // The keys read here match the extras that itemOnClick writes. If the change listener
            // is already attached, check() fires it, which resets the text and range to the
            // current period. The lines after it then overwrite those values with the passed ones,
            // so this order must be kept.
            rg_type.check(getArguments().getInt("CheckedRadioButtonId"));
            tv_date.setText(getArguments().getString("date"));
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
        list = new ArrayList();
        adapter = new AdapterEmployeeAttendanceStatisticsRecord(activity, list, this);
        brv_list.setAdapter(adapter);
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // The list is reloaded each time the fragment becomes visible, not only once.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("startDate",startDate);
        postInfo.put("endDate",endDate);

        // These filters are optional. When an argument is absent, its key is simply not posted.
        if (getArguments()!=null&&getArguments().getString("collegeId")!=null){
            postInfo.put("collegeId",getArguments().getString("collegeId"));
        }
        if (getArguments()!=null&&getArguments().getString("departmentId")!=null){
            postInfo.put("departmentId",getArguments().getString("departmentId"));
        }
        requestGetData(postInfo,"/app/humanResources/sign/getEmpSignCountByOrgs", true, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each response replaces every row, because the endpoint is not paged here.
                list.clear();
                List list1 = objToList(object);
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }
        });

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_increase:
                // steps the period back
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_1://当年
                        // The new text is set first, and both bounds are then derived from it, so
                        // the display and the range cannot drift apart.
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate= tv_date.getText().toString().trim()+"-01-01";
                        endDate= tv_date.getText().toString().trim()+"-12-31";
                        break;

                    case R.id.rb_2://当月
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        // Month text must be in yyyy-MM form. Appending "-01" gives the first day,
                        // and getMonthEnd derives the last day from that.
                        startDate= tv_date.getText().toString().trim()+"-01";
                        endDate=DateUtil.getMonthEnd(startDate);
                        break;

                    case R.id.rb_3://本周
                        // Only the start half is passed in. The result must contain "~", or
                        // reading index 1 on the next line throws.
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate= tv_date.getText().toString().trim().split("~")[0];
                        endDate= tv_date.getText().toString().trim().split("~")[1];
                        break;

                    case R.id.rb_4://当日
                        // In day mode the start and the end are the same single date.
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate= tv_date.getText().toString().trim();
                        endDate= tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.iv_reduce:
                // steps the period forward, but not past the current one
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_1://当年
                        // If the shown year is already the current one, a toast refuses the move.
                        // The return also skips the reload.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                            startDate= tv_date.getText().toString().trim()+"-01-01";
                            endDate= tv_date.getText().toString().trim()+"-12-31";
                            break;
                        }

                    case R.id.rb_2://当月
                        // This compares against the current yyyy-MM. The same form must be used
                        // when the month text is built, or the guard never matches.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                            startDate= tv_date.getText().toString().trim()+"-01";
                            endDate=DateUtil.getMonthEnd(startDate);
                            break;
                        }

                    case R.id.rb_3://本周
                        // The guard rebuilds the current week string in the same "start~end" form
                        // as the text. A mismatch in format would let the user step into future
                        // weeks.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                            startDate= tv_date.getText().toString().trim().split("~")[0];
                            endDate= tv_date.getText().toString().trim().split("~")[1];
                            break;
                        }

                    case R.id.rb_4://当日
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                            startDate= tv_date.getText().toString().trim();
                            endDate= tv_date.getText().toString().trim();
                            break;
                        }

                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_date:
                // The picker opens only in day mode. In the other modes a tap on the date does
                // nothing.
                if (rg_type.getCheckedRadioButtonId()==R.id.rb_4)
                    showDatePicker(tv_date);
                break;
        }
    }

    private void showDatePicker(TextView textView) {
        InputManager inputManager=new InputManager(activity);
        inputManager.hideSoftInput(100);
        //设置起始日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. The picker range runs from that day to
        // the present moment, since endDate is left at getInstance().
        startDate.set(1900,0,1);
        //设置结束日期
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        // Only the year, month and day wheels are shown, because the range is whole days.
        boolean year = true;
        boolean month = true;
        boolean day = true;
        boolean hours = false;
        boolean minutes = false;
        boolean seconds = false;
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, year, month, day, hours, minutes, seconds, new OnTimeSelectListener()  {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTimeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateTimeStr);
                // The local Calendars named startDate and endDate shadow the fields, so the outer
                // instance is qualified explicitly.
                FragmentEmployeeAttendanceStatisticsRecord.this.startDate = dateTimeStr;
                FragmentEmployeeAttendanceStatisticsRecord.this.endDate = dateTimeStr;
                refreshLoadmoreLayout.autoRefresh();
            }
        });

    }

    /**
     * The adapter calls this with the tapped view and its row map. The intent carries the row's
     * ids, the current range, the display text and the mode, so the next screen can open on the
     * same period.
     */
    public void itemOnClick(View v, Map map) {
        Intent intent = new Intent();
        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
        intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
        intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));
        intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
        intent.putExtra("labels", activity.getIntent().getStringExtra("labels"));
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",endDate);
        intent.putExtra("date", tv_date.getText().toString().trim());
        intent.putExtra("CheckedRadioButtonId",rg_type.getCheckedRadioButtonId());
        switch (v.getId()) {
            case R.id.tv_childOrg:
                // A count of "0" opens nothing, so empty cells are inert.
                if ("0".equals(StringUtil.formatNullTo_(map.get("childOrg"))))
                    break;
                // This drills into the child organisations by opening the same record screen with
                // this row's ids.
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsRecord.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_signCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("signCount"))))
                    break;
                // The list screen picks its category from type: 0 for sign, 1 for late, 2 for
                // leave early, 3 for leave and 4 for truancy, as set in these cases.
                intent.putExtra("type", 0);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_totalCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount"))))
                    break;
                // The total count goes to a separate screen and puts no type extra.
                intent.setClass(activity, ActivityEmployeeAttendanceTotalList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_leaveCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("leaveCount"))))
                    break;
                intent.putExtra("type", 3);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_truancyCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("truancyCount"))))
                    break;
                intent.putExtra("type", 4);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_leaveEarlyCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("leaveEarlyCount"))))
                    break;
                intent.putExtra("type", 2);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_lateCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("lateCount"))))
                    break;
                intent.putExtra("type", 1);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }
}
