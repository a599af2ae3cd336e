/*
 * Shows one team's attendance records for a single day. It also shows a horizontal row of shifts
 * and a header grid of clock-in and clock-out columns. Loading runs in two steps.
 * getTeamAttendanceCommute fetches the shifts for todayTime, selects the first one and calls
 * getData, which fetches that shift's records into the list shared with AdapterAttendanceRecord.
 * todayTime starts empty; the first record's date then fills it and the date label, which runs the
 * chain once more for that date. The date picker, the two arrow icons and tapping a shift change
 * todayTime or shiftId and reload.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterDivideEqually;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.adapter.AdapterAttendanceRecord;
import com.pribetro.school.view.oa.adapter.AdapterMenu;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentAttendanceRecord extends BaseFragment {
    private BaseRecyclerView brv_list;
    /**
     * The same list instance is handed to AdapterAttendanceRecord, so getData only clears and
     * refills it and then notifies the adapter.
     */
    private List list;
    private LinearLayout ll_name;
    private BaseTextView activity_time;
    private ImageView activity_increase, activity_reduce;
    private AdapterAttendanceRecord adapter;
    private BaseRecyclerView brv_tiaomu;
    /**
     * Stays empty until a date is known, in yyyy-MM-dd form. The arrow handlers ignore clicks
     * while it is empty, and requests send it as the "day" parameter.
     */
    private String todayTime = "";
    private String shiftId = "";//班次Id
    private BaseRecyclerView brv_menu;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before delegating to the base class; every
        // findViewById in initView reads from mView.
        mView = inflater.inflate(R.layout.fragment_attendance_record, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_name = (LinearLayout) mView.findViewById(R.id.ll_name);
        activity_time = (BaseTextView) mView.findViewById(R.id.activity_time);
        activity_increase = (ImageView) mView.findViewById(R.id.activity_increase);
        activity_reduce = (ImageView) mView.findViewById(R.id.activity_reduce);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; records arrive as one full list, so load-more stays off.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        // No layout manager is set here, because the column count depends on the selected shift
        // and is set when shift data arrives.
        brv_tiaomu = (BaseRecyclerView) mView.findViewById(R.id.brv_tiaomu);

        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        brv_menu = (BaseRecyclerView) mView.findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_time, true);
        setClickListener(activity_increase, true);
        setClickListener(activity_reduce, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging state and reloads records for the current
                // todayTime and shiftId.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp3 = ll_name.getLayoutParams();
        // The name column is sized to a quarter of the screen width.
        lp3.width = display.getWidth() / 4;

        list = new ArrayList();

        adapter = new AdapterAttendanceRecord(activity, list);
        brv_list.setAdapter(adapter);

        // The first call sends an empty day, because todayTime is still empty at this point.
        getTeamAttendanceCommute();


    }

    /*查询打卡次数*/
    public void getTeamAttendanceCommute() {
        // Each call rebuilds the shift menu, the column headers and the record request for the
        // current todayTime.
        onVisible();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId", activity.getIntent().getStringExtra("teamId"));
        postInfo.put("day", todayTime);
        postInfo.put("type", 1);
        requestGetData(postInfo, "/smartoffice/workAttendance/getTeamAttendanceCommute", new RequestData() {
            @Override
            public void onObject(Object result) {
                List rows = objToList(result);
                if (rows.size() > 0) {
                    // The first shift is flagged with isChecked before the rows are handed to
                    // AdapterMenu, and its shiftId is used for the first records request.
                    objToMap(rows.get(0)).put("isChecked", 1);

                    shiftId = StringUtil.formatNullTo_(objToMap(rows.get(0)).get("shiftId"));
                    String commuteTime = StringUtil.formatNullTo_(objToMap(rows.get(0)).get("commuteTime"));
                    List<String> menuList = new ArrayList<>();
                    // Each comma-separated part of commuteTime adds one clock-in and one clock-out
                    // label. For example, two time ranges give four labels and a four-column grid.
                    // An empty string still splits into one part, giving two columns.
                    for (int i = 0; i < commuteTime.split(",").length; i++) {
                        menuList.add("上班签到" + (i + 1));
                        menuList.add("下班签到" + (i + 1));
                    }
                    brv_tiaomu.setLayoutManager(new GridLayoutManager(activity, menuList.size()));
                    brv_tiaomu.setAdapter(new AdapterDivideEqually(activity, menuList, 16));

                    refreshLoadmoreLayout.autoRefresh();
                    showLoading();
                    getData();
                } else {
                    // With no shifts for the day, the old records are cleared so they are not
                    // shown under the new date.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // The menu adapter is replaced even when rows is empty, which clears any shift
                // tabs left from the previous day.
                brv_menu.setAdapter(new AdapterMenu(activity, rows).setKey("name").setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Map data) {
                        // Tapping a shift rebuilds the headers the same way as above. It then
                        // triggers the refresh, whose listener calls getData with the new shiftId.
                        shiftId = StringUtil.formatNullTo_(data.get("shiftId"));
                        String commuteTime = StringUtil.formatNullTo_(data.get("commuteTime"));
                        List<String> menuList = new ArrayList<>();
                        for (int i = 0; i < commuteTime.split(",").length; i++) {
                            menuList.add("上班签到" + (i + 1));
                            menuList.add("下班签到" + (i + 1));
                        }
                        brv_tiaomu.setLayoutManager(new GridLayoutManager(activity, menuList.size()));
                        brv_tiaomu.setAdapter(new AdapterDivideEqually(activity, menuList, 16));
                        refreshLoadmoreLayout.autoRefresh();
                    }
                }));
            }
        });
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId", activity.getIntent().getStringExtra("teamId"));
        postInfo.put("day", todayTime);
        postInfo.put("shiftId", shiftId);
        requestGetData(postInfo, "/smartoffice/workAttendance/getTeamAttendanceRecord", new RequestData() {
            @Override
            public void onObject(Object result) {
                // Each response replaces the whole record list rather than appending to it.
                list.clear();
                list.addAll(objToList(result));
                adapter.notifyDataSetChanged();
                // Runs only while the date label is still empty, so the record date is adopted
                // once. dateToWeek fills the label before calling getTeamAttendanceCommute again,
                // which stops this branch from looping.
                if ("".equals(activity_time.getText().toString().trim()) && list.size() > 0) {
                    todayTime = StringUtil.formatNullTo_(objToMap(list.get(0)).get("date"));
                    dateToWeek(todayTime);
                }

            }
        });
    }

    //根据日期获取是星期几
    public void dateToWeek(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            // If parsing fails, cal keeps the current time, so today's weekday is shown next to
            // the unparsed text.
            cal.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one indexes weekdays
        // directly, so 1 gives 星期日 and 7 gives 星期六.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0) {
            w = 0;
        }
        activity_time.setText(time + " " + weekdays[w]);
        // Changing the date reloads the shifts for that day, which in turn reloads the records.
        getTeamAttendanceCommute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_time: {
                showDatePicker(activity_time);
                break;
            }
            case R.id.activity_reduce: {
                // Does nothing until a date is known. Otherwise it moves one day later, but not
                // past the device's current date.
                if ("".equals(todayTime)) {
                    return;
                }
                String day = DateUtil.getCurrentTime("yyyy-MM-dd");
                if (day.equals(todayTime)) {
                    ToastUtil.showToast("已经是最新日期");
                } else {
                    todayTime = DateUtil.getSpecifiedDayAfter(todayTime);
                    dateToWeek(todayTime);
                }
                break;
            }
            case R.id.activity_increase: {
                // Moves one day earlier, with no lower bound.
                if ("".equals(todayTime)) {
                    return;
                }
                todayTime = DateUtil.getSpecifiedDayBefore(todayTime);
                dateToWeek(todayTime);
                break;
            }
        }
    }

    private void showDatePicker(final BaseTextView btnDate) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the earliest selectable day to 1 January
        // 1900. The latest selectable day is now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day part of the picked time is kept, in the same yyyy-MM-dd form the
                // requests and dateToWeek use.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                todayTime = time;
                dateToWeek(time);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK reloads the records through the refresh
        // listener, keeping the current date and shift.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
