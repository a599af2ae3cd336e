/*
 * Shows attendance counts per organisational unit for one year, month, week or day, and opens
 * detail screens from the tapped counts. The radio group picks the granularity and resets the
 * period to the current one. The two arrow images step the period back or forward, and in day mode
 * tapping the label opens a date picker. Each path rewrites tv_date, startDate and endDate
 * together and then calls autoRefresh. The refresh listener calls getData, which posts the range,
 * the unit type and an optional collegeId from the arguments, then replaces the shared list the
 * adapter draws from. itemOnClick passes the current period and radio choice on, so the next
 * screen, or another instance of this fragment, can restore them in initData.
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
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeAttendanceStatistics;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//考勤统计
public class FragmentEmployeeAttendanceStatistics extends BaseFragment {

    /**
     * Inclusive range sent to the server as yyyy-MM-dd text. Every handler that changes tv_date
     * rewrites both fields so they describe the same period as the label.
     */
    private String          startDate;
    private String          endDate;

    private AdapterEmployeeAttendanceStatistics adapter;


    private BaseRecyclerView brv_list;

    /**
     * Sent as unitType and copied into the adapter only once, in initData. setType must therefore
     * be called before initData for the adapter to see it; a later change reaches only the
     * request.
     */
    private int type;
    /**
     * This is the same instance the adapter was built with, so getData changes it in place instead
     * of replacing it.
     */
    private List            list;


    private ImageView iv_increase, iv_reduce;
    private TextView tv_date;
    private RadioGroup rg_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView before delegating, because initView and the other setup
        // methods look up every view through mView.
        mView = inflater.inflate(R.layout.fragment_employee_attendance_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_increase = mView.findViewById(R.id.iv_increase);
        iv_reduce = mView.findViewById(R.id.iv_reduce);
        tv_date = mView.findViewById(R.id.tv_date);
        rg_type = mView.findViewById(R.id.rg_type);

        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, since getData fetches the whole list for the period in one
        // request and has no paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on these three views are handled by the id switch in onClick.
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        // Switching granularity discards any stepping done so far, jumps to the current year,
        // month, week or day, and then reloads.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // In year mode the label is yyyy, so the range becomes yyyy-01-01 to
                        // yyyy-12-31.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
                        // Week mode keeps both ends in the label joined by '~'. The arrow handlers
                        // later split on that character, so this label format must stay the same.
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        // Day mode uses the same day as both ends of the range.
                        startDate = tv_date.getText().toString().trim();
                        endDate =   tv_date.getText().toString().trim();
                        break;
                }
                // autoRefresh triggers the refresh listener below, and that listener is what
                // actually calls getData.
                refreshLoadmoreLayout.autoRefresh();
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the base class refresh and paging state before reloading.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A nonzero CheckedRadioButtonId means the arguments carry the same keys that itemOnClick
        // puts into its intent, so the passed radio choice, label and range are restored instead
        // of the defaults. If the checked-change listener is already attached, check() runs it,
        // and the three lines after it overwrite the current-period values it set with the passed
        // ones.
        if(getArguments() !=  null && getArguments().getInt("CheckedRadioButtonId") != 0){
            rg_type.check(getArguments().getInt("CheckedRadioButtonId"));
            tv_date.setText(getArguments().getString("date"));
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }else{
            // Without passed state the screen starts on the current week, formatted as in the week
            // branch of the radio listener.
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }


        // The list starts empty and the adapter keeps a reference to it, so rows appear only after
        // getData fills it.
        list = new ArrayList();
        adapter = new AdapterEmployeeAttendanceStatistics(activity, list, this);
        adapter.setType(type);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads every time the fragment becomes visible, so coming back from a detail screen
        // shows fresh counts for the current range.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // The base request parameters from askServer are extended with the period and with
        // unitType taken from type. When the arguments carry one, collegeId is added too.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        postInfo.put("unitType",type );
        if(getArguments() != null && getArguments().getString("collegeId") != null){
            postInfo.put("collegeId",getArguments().getString("collegeId"));
        }
        requestGetData(postInfo, "/app/humanResources/sign/getEmpSignCountBySubColleges", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Rows are cleared only once a response arrives, so the old rows stay on screen
                // while the request runs. The result of objToList then replaces them all, and
                // notifyDataSetChanged redraws from the shared list.
                list.clear();
                List l = objToList(object);
                list.addAll(l);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // This arrow calls the Reduce/Before helpers of DateUtil with the current label and
            // has no bound check. The other arrow uses the Add/After helpers and is guarded.
            case R.id.iv_increase:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        // In month mode the label is yyyy-MM, so appending -01 gives the first
                        // day, and getMonthEnd derives the last day from it.
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // Only the start half of the label is passed to getReduceOneWeek. The new
                        // label must again contain '~', or the [1] index below throws.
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
            case R.id.tv_date:
                // The picker is offered only in day mode; in the other modes tapping the label
                // does nothing.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_4) {
                    showDatePicker(tv_date);
                }
                break;
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        // Each branch refuses to step when the label already equals the current
                        // period as the radio listener builds it. It shows a toast and returns
                        // before autoRefresh, so no request is sent. The comparison is on exact
                        // text, so it only matches labels in the same format.
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // Forward steps rebuild the range exactly as the backward branches do,
                        // using the matching Add/After helper.
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        if( tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // The week guard rebuilds the current week label the same way as the radio
                        // listener and initData, so all three formats must stay identical for the
                        // check to match.
                        if(tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd") )){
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
     * The local Calendar variables named startDate and endDate shadow the fields. That is why the
     * callback below qualifies the fields with the outer class.
     */
    private void showDatePicker(final TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is January.
        startDate.set(1900, 0, 1);
        // Ending the range at the present instant keeps the wheel from offering future days, which
        // matches the arrow guards.
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as yyyy-MM-dd, the same text day mode uses for the
                // label and for both ends of the range.
                String dateText = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateText);
                FragmentEmployeeAttendanceStatistics.this.startDate = dateText;
                FragmentEmployeeAttendanceStatistics.this.endDate = dateText;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }


    /**
     * Each tap forwards the current range, label and radio choice, so the opened screen starts on
     * the same period. The labels extra is passed through unchanged from the hosting activity's
     * intent, and name repeats collegeName.
     */
    public void itemOnClick(View view, Map map) {
        Intent intent =new Intent();
        intent.putExtra("collegeId",StringUtil.formatNullTo_(map.get("collegeId")));
        intent.putExtra("collegeName",StringUtil.formatNullTo_(map.get("collegeName")));
        intent.putExtra("name",StringUtil.formatNullTo_(map.get("collegeName")));
        intent.putExtra("labels",activity.getIntent().getStringExtra("labels"));
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("date", tv_date.getText().toString().trim());
        intent.putExtra("CheckedRadioButtonId", rg_type.getCheckedRadioButtonId());
        switch (view.getId()) {
            case R.id.tv_signCount:
                // Count cells whose value is the text "0" open nothing.
                if ("0".equals(StringUtil.formatNullTo_(map.get("signCount")))) {
                    return;
                }
                // The type extra tells the list screen which count was tapped, with 0 to 4
                // following the order of these cases.
                intent.putExtra("type" ,0);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_lateCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("lateCount")))) {
                    return;
                }
                intent.putExtra("type" ,1);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_leaveEarlyCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("leaveEarlyCount")))) {
                    return;
                }
                intent.putExtra("type" ,2);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_leaveCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("leaveCount")))) {
                    return;
                }
                intent.putExtra("type" ,3);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_truancyCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("truancyCount")))) {
                    return;
                }
                intent.putExtra("type" ,4);
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_totalCount:
                if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) {
                    return;
                }
                // The total count opens its own screen and sends no type extra.
                intent.setClass(activity, ActivityEmployeeAttendanceTotalList.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_childOrg:
                if ("0".equals(StringUtil.formatNullTo_(map.get("childOrg")))) {
                    return;
                }
                intent.setClass(activity, ActivityEmployeeAttendanceStatisticsRecord.class);
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.tv_collegeName:
                // Unit name taps open the record screen, except when type is 5.
                if(type !=5 ){
                    intent.setClass(activity, ActivityEmployeeAttendanceStatisticsRecord.class);
                    activity.startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_isHaveChild:
                // Opens another statistics screen with this row's collegeId among the extras,
                // which matches the collegeId key that getData reads from its arguments.
                intent.setClass(activity, ActivityEmployeeAttendanceStatistics.class);
                activity.startActivityForResult(intent, 1);
                break;

        }
    }
}
