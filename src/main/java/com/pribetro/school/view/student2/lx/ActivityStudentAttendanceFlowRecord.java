/*
 * Shows a paged log of student sign-in and sign-out records for a date range, optionally narrowed
 * to one class and to an in/out type. Both dates start at today, and initData triggers the first
 * refresh, which runs getData for page 1. Refresh and load-more share page and isRefresh: a
 * refresh replaces the rows and a load-more appends them. The class picker first fetches the class
 * list for the dates currently shown and caches it in nations. Choosing a class only stores its
 * session and class names for later requests, while picking a date or an in/out type reloads at
 * once.
 */
package com.pribetro.school.view.student2.lx;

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
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAttendanceFlowRecord;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityStudentAttendanceFlowRecord extends ActivityAMap {
    /**
     * The page sent as pageNum. It is reset to 1 by refresh and incremented by load-more.
     */
    private int page = 1;
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private BaseTextView btv_userType;
    private BaseTextView btv_inout;
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterStudentAttendanceFlowRecord adapterKuCun;
    /**
     * Stays empty until a class is picked, and getData sends it even when empty because it puts
     * these values unconditionally.
     */
    private String sessionName = "";
    private String className = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_attendance_flow_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生考勤流水记录", showCollageName());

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
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(btv_userType, true);
        setClickListener(btv_inout, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set before the request because the response callback reads it to decide whether
                // to clear the rows first.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // Both ends start at today's date, so the first load covers a single day, and both fields
        // always hold text from here on.
        btv_startDate.setText(DateUtil.getToday());
        btv_endDate.setText(DateUtil.getToday());

        list = new ArrayList();
        adapterKuCun = new AdapterStudentAttendanceFlowRecord(activity, list);
        brv_list.setAdapter(adapterKuCun);
        // This fires the refresh listener from bindListener, which makes the first getData call.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> paramsMap = askServer.getPostInfo();
        // collegeId is the only filter taken from the intent; the rest come from this screen's
        // fields and pickers.
        if (getIntent().getStringExtra("collegeId") != null) {
            paramsMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        paramsMap.put("startDate", btv_startDate.getText().toString().trim());
        paramsMap.put("endDate", btv_endDate.getText().toString().trim());
        paramsMap.put("sessionName", sessionName);
        paramsMap.put("className", className);
        // The tag holds the index stored by the in/out picker. Before any pick, the view's tag is
        // sent as it stands.
        paramsMap.put("type", btv_inout.getTag());
        paramsMap.put("pageNum", page);
        paramsMap.put("pageSize", 20);
        requestGetData(paramsMap, "/app/studentManage/attendance/getStuSignInRecordByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // On refresh the old rows are cleared first, so page 1 replaces the list. On
                // load-more the page's "list" array is appended.
                if (isRefresh) {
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
        switch (v.getId()) {
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_userType:
                getNations();
                break;
            case R.id.btv_inout:
                getInout();
                break;
        }
    }

    /**
     * Caches class entries for the class picker. Each entry is a map read for its "name",
     * "sessionName" and "className" values.
     */
    List nations = new ArrayList();

    private void getNations() {
        // The list is fetched only while it is empty. Once filled, it is reused for later clicks
        // regardless of the dates shown then.
        if (nations == null || nations.size() == 0) {
            Map<String, Object> paramsMap = askServer.getPostInfo();
            paramsMap.put("startDate", btv_startDate.getText().toString().trim());
            paramsMap.put("endDate", btv_endDate.getText().toString().trim());
            // The class list is requested for the date range on screen at the moment of the click.
            requestGetData(paramsMap, "/app/studentManage/attendance/getStuSignInRecordClass", new RequestData() {
                @Override
                public void onObject(Object object) {
                    nations.addAll(objToList(object));
                    // An empty reply opens no picker and leaves the cache empty, so the next click
                    // requests the list again.
                    if (nations.size() > 0) {
                        selectNations();
                    }
                }
            });
        } else {
            selectNations();
        }
    }

    private void selectNations() {
        final List strList = new ArrayList();
        for (Object obj : nations) {
            // Labels are built in the same order as nations, so the picker index options1 maps
            // straight back to the matching entry.
            strList.add(objToMap(obj).get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // This only stores the filter and updates the label. No reload starts here, so the
                // choice takes effect on the next refresh or load-more.
                sessionName = StringUtil.formatNullTo_(objToMap(nations.get(options1)).get("sessionName"));
                className = StringUtil.formatNullTo_(objToMap(nations.get(options1)).get("className"));
                btv_userType.setText(StringUtil.formatNullTo_(strList.get(options1)));
            }
        });
    }

    private void getInout() {
        final List strList = new ArrayList();
        // Indices 0, 1 and 2 mean all records, in only and out only. That index becomes the "type"
        // parameter.
        strList.add("所有出入");
        strList.add("仅看入");
        strList.add("仅看出");
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_inout.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // the picked index is sent as the "type" filter
                btv_inout.setTag(options1);
                // Reloads from page 1 so the list matches the new type at once.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void showDatePicker(BaseTextView textView) {
        InputManager m = new InputManager(activity);
        m.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true,
                true, true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is reduced to yyyy-MM-dd. Both ends were prefilled in initData,
                        // so every pick reloads from page 1 immediately.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }
}
