/*
 * Shows one person's attendance records for a team over a chosen year, month, week or day, fetched
 * page by page from the server and filtered by the selected shift. Startup sets the range to the
 * current week, then loads the team's shifts; the first shift supplies the initial shiftId and the
 * sign-in column headers. The radio group, the two arrow buttons and the day picker each rewrite
 * tv_date, startDate and endDate together, then call autoRefresh. The refresh listener resets
 * paging and calls getData, which sends startDate, endDate, shiftId and the page number. Load-more
 * advances the page, and isRefresh decides whether results replace or extend the shared list.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterDivideEqually;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.adapter.AdapterAttendanceRecordPersonal;
import com.pribetro.school.view.oa.adapter.AdapterMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentAttendanceRecordPersonal extends BaseFragment {
    /**
     * Backing list shared by reference with the record adapter; getData clears or appends to this
     * same instance, so it must not be reassigned after the adapter is built.
     */
    private List list;

    private TextView tv_title,tv_date;
    private ImageView iv_increase,iv_reduce;
    private RadioGroup rg_type;
    private BaseRecyclerView brv_tiaomu,brv_list,brv_menu;
    private AdapterAttendanceRecordPersonal adapter;
    /**
     * One-based page number sent as pageNum; refresh resets it to 1 and each load-more adds one.
     */
    private int page = 1;
    /**
     * Shift filter sent with every record request; it stays empty until the team's shifts arrive
     * or one is tapped in the menu.
     */
    private String shiftId = "";
    /**
     * Inclusive query range as yyyy-MM-dd strings; every handler that changes tv_date recomputes
     * both so the request always matches the shown period.
     */
    private String startDate,endDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in mView before delegating, and the view returned is whatever the
        // base class produces.
        mView = inflater.inflate(R.layout.fragment_attendance_record_personal,container,false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = mView.findViewById(R.id.tv_title);
        iv_increase = mView.findViewById(R.id.iv_increase);
        iv_reduce = mView.findViewById(R.id.iv_reduce);
        tv_date = mView.findViewById(R.id.tv_date);
        rg_type = mView.findViewById(R.id.rg_type);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        brv_tiaomu = mView.findViewById(R.id.brv_tiaomu);
        brv_list = mView.findViewById(R.id.brv_list);
        // Records scroll vertically, while the shift menu below scrolls horizontally.
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_menu = mView.findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_increase,true);
        setClickListener(iv_reduce,true);
        setClickListener(tv_date,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down or autoRefresh starts again from page 1 and marks the result as a
                // replacement, so getData clears the list before adding.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current rows and asks for the next page of 20.
                isRefresh = false;
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the period mode resets the display to the current year, month, week or
                // day, whatever was shown before. startDate and endDate are derived in the
                // matching format.
                switch (checkedId) {
                    case R.id.rb_1://按年
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // Year mode shows only yyyy, so the range is padded to the whole calendar
                        // year.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2://按月
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3://按周
                        // Week mode keeps both ends in one label joined by "~"; the arrow handlers
                        // split on that character to recover them.
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4://按天
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                // Triggers the refresh listener, which resets the page and fetches with the new
                // range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // The title column is given a quarter of the screen width.
        tv_title.getLayoutParams().width=display.getWidth() / 4;
        // The initial range is the current week, in the same "start~end" form that the rb_3 branch
        // produces.
        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        list = new ArrayList();
        adapter = new AdapterAttendanceRecordPersonal(activity,list);
        brv_list.setAdapter(adapter);
        // Records are not fetched here directly; the shift lookup must finish first so that
        // shiftId and the column headers are set.
        getTeamAttendanceCommute();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    //获取团队的上下班时间
    public void getTeamAttendanceCommute() {
        // Asks for team commute settings with type 2 for the team id passed in the host activity's
        // intent.
        onVisible();
        Map<String,Object> map = askServer.getPostInfo();
        map.put("teamId",activity.getIntent().getStringExtra("teamId"));
        map.put("type",2);
        requestGetData(map, "/smartoffice/workAttendance/getTeamAttendanceCommute", new RequestData() {
            @Override
            public void onObject(Object data) {
                List list = objToList(data);
                // With no shifts returned, no shift is selected and no records are fetched; the
                // menu is still built, from the empty list.
                if(list.size() > 0){
                    // The first shift's map gets isChecked = 1 before the same list is handed to
                    // AdapterMenu below.
                    objToMap(list.get(0)).put("isChecked",1);
                    shiftId = StringUtil.formatNullTo_(objToMap(list.get(0)).get("shiftId"));
                    String commuteTime = StringUtil.formatNullTo_(objToMap(list.get(0)).get("commuteTime"));
                    List dataList = new ArrayList();
                    // Each comma-separated commuteTime entry yields one sign-in and one sign-out
                    // label, so three entries give six labels and a six-column grid. A string with
                    // no commas still yields one pair.
                    for (int i = 0; i < commuteTime.split(",").length;i++){
                        dataList.add("上班签到" + (i + 1));
                        dataList.add("下班签到" + (i + 1));
                    }
                    // The span count equals the label count, so all headers fit on a single row.
                    brv_tiaomu.setLayoutManager(new GridLayoutManager(activity,dataList.size()));
                    AdapterDivideEqually adapter = new AdapterDivideEqually(activity,dataList,16);
                    brv_tiaomu.setAdapter(adapter);
                    // Besides the refresh started by autoRefresh, getData is also called directly
                    // here with a loading indicator shown.
                    refreshLoadmoreLayout.autoRefresh();
                    showLoading();
                    getData();
                }
                // Tapping a shift in the menu replaces shiftId and rebuilds the headers from that
                // shift's commuteTime in the same way, then refreshes the records.
                brv_menu.setAdapter(new AdapterMenu(activity,list).setKey("name").setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        shiftId = StringUtil.formatNullTo_(map.get("shiftId"));
                        String commuteTime = StringUtil.formatNullTo_(map.get("commuteTime"));
                        List dataList = new ArrayList();
                        for (int i = 0; i < commuteTime.split(",").length;i++){
                            dataList.add("上班签到" + (i + 1));
                            dataList.add("下班签到" + (i + 1));
                        }
                        brv_tiaomu.setLayoutManager(new GridLayoutManager(activity,dataList.size()));
                        AdapterDivideEqually adapter = new AdapterDivideEqually(activity,dataList,16);
                        brv_tiaomu.setAdapter(adapter);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                }));
            }
        });
    }

    private void getData() {
        Map<String,Object> map = askServer.getPostInfo();
        // userId is sent only when the intent carries one.
        if(activity.getIntent().getStringExtra("userId") != null){
            map.put("userId",activity.getIntent().getStringExtra("userId"));
        }
        map.put("teamId",activity.getIntent().getStringExtra("teamId"));
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("shiftId",shiftId);
        map.put("pageNum",page);
        map.put("pageSize",20);
        requestGetData(map, "/smartoffice/workAttendance/getUserAttendanceRecord", new RequestData() {
            @Override
            public void onObject(Object data) {
                // Only a refresh clears the list; a load-more response is appended to the rows
                // already shown.
                if(isRefresh){
                    list.clear();
                }
                // The response is a map whose "list" entry holds this page's records.
                list.addAll(objToList(objToMap(data).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // iv_increase moves the shown period one step back in time (previous year, month, week
            // or day) and rebuilds the range from the new label.
            case R.id.iv_increase:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1://按年
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2://按月
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        // Month labels are yyyy-MM, so the start is the first of that month and
                        // the end comes from DateUtil.getMonthEnd.
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3://按周
                        // The week is shifted from the current label's start date; the result is
                        // expected in "start~end" form, since both halves are read back with
                        // split("~").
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
                break;
            // iv_reduce moves the period one step forward, but refuses once the label already
            // equals the current period. It then shows a toast and returns before autoRefresh, so
            // no request is made.
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1://按年
                        // The guard is an exact text match with the current period, so it depends
                        // on tv_date holding exactly the format the mode writes.
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                            startDate = tv_date.getText().toString().trim() + "-01-01";
                            endDate = tv_date.getText().toString().trim() + "-12-31";
                            // This break sits inside the else, so control leaves the switch only
                            // after a forward step; the guarded branch has already returned.
                            break;
                        }
                    case R.id.rb_2://按月
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                            startDate = tv_date.getText().toString().trim() + "-01";
                            endDate = DateUtil.getMonthEnd(startDate);
                            break;
                        }
                    case R.id.rb_3://按周
                        // The current week is compared as its full "start~end" label, built the
                        // same way as in initData.
                        if(tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                            startDate = tv_date.getText().toString().trim().split("~")[0];
                            endDate = tv_date.getText().toString().trim().split("~")[1];
                            break;
                        }
                    case R.id.rb_4://按天
                        if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }else {
                            tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                            startDate = tv_date.getText().toString().trim();
                            endDate = tv_date.getText().toString().trim();
                            break;
                        }
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_date://日期
                // Tapping the date opens the picker only in day mode; in the other modes the
                // period changes only through the arrows.
                if(rg_type.getCheckedRadioButtonId() == R.id.rb_4){
                    showDatePicker(tv_date);
                }
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void showDatePicker(TextView textView) {
        // Hides any soft keyboard before the wheel picker appears.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month 0 here is January.
        startDate.set(1900, 0, 1);
        // The picker's upper bound is the current moment, so days in the future cannot be chosen.
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // These Calendar locals shadow the String fields of the same names, which is why the
        // callback below writes the fields through the outer-class reference.
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as yyyy-MM-dd, the same format day mode uses
                // everywhere else.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // 按天查询时，起止日期都取选中的日期
                FragmentAttendanceRecordPersonal.this.startDate = time;
                FragmentAttendanceRecordPersonal.this.endDate = time;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK reloads the records from page 1 with the
        // current range and shift.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
