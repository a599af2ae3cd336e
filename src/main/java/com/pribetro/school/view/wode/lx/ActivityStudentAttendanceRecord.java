/*
 * Shows a student's sign-in records for a chosen year, month, week or single day as a paged list
 * under a header row built from the server's data. The current period lives in startDate and
 * endDate, which the type radio group, the two arrow icons and the day picker each rewrite before
 * calling autoRefresh on the refresh layout. That refresh reaches getData through the listener set
 * in bindListener, with page reset to 1. getData posts the range and page, rebuilds the column
 * header from commuteTime, then replaces or appends the rows held in the list the adapter shares.
 */
package com.pribetro.school.view.wode.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.pribetro.school.view.wode.adapter.AdapterEmployeeAttendanceRecordTitle;
import com.pribetro.school.view.wode.adapter.AdapterStudentAttendanceRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityStudentAttendanceRecord extends BaseActivity {
    private ImageView iv_increase, iv_reduce;
    private TextView tv_date;
    private BaseRecyclerView brv_list, brv_title;
    /**
     * The same list instance is handed to the adapter in initData, so rows change only through
     * clear and addAll here, followed by notifyDataSetChanged.
     */
    private List list;
    private AdapterStudentAttendanceRecord adapterFaceEquipment;
    /**
     * The 1-based page sent as pageNum; it is reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int page = 1;
    private RadioGroup rg_type;
    /**
     * These hold the inclusive range sent with every request, as yyyy-MM-dd strings, and every
     * period change rewrites both before refreshing.
     */
    private String startDate, endDate;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_attendance_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The screen title is the "title" extra followed by a suffix meaning "sign-in records".
        setTitleHeader(getIntent().getStringExtra("title") + "的签到记录");

        iv_increase = (ImageView) findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        tv_date = (TextView) findViewById(R.id.tv_date);

        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        // Only the row list gets its layout manager here; the header grid's column count depends
        // on the response, so getData sets it.
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_title = (BaseRecyclerView) findViewById(R.id.brv_title);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        rg_type = (RadioGroup) findViewById(R.id.rg_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_date, true);
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh sets isRefresh and goes back to page 1, so getData replaces the rows
                // instead of appending them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the rows and asks for the next page, which getData appends.
                isRefresh = false;
                page++;
                getData();
            }
        });

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:

                        // Year mode shows the current year, and the range runs from its 01-01 to
                        // its 12-31, built by string concatenation.
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:

                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
                        // Week mode shows "start~end". The arrow handlers later split this text on
                        // "~" to get both ends, so the format must stay as it is.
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
                // Any change of period type reloads from page 1 through the refresh listener.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The screen opens on the current week, in the same "start~end" form that week mode uses.
        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        list = new ArrayList();
        adapterFaceEquipment = new AdapterStudentAttendanceRecord(activity, list);
        brv_list.setAdapter(adapterFaceEquipment);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Fetches one page of 20 records for the range in startDate and endDate, using the page
        // and isRefresh values that the refresh or load-more listener set just before.
        Map map = askServer.getPostInfo();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        String url = "";
        // When the starting intent carries a collegeId, the request goes to the student-management
        // endpoint with that collegeId and the "id" extra. Otherwise it goes to the sign-in
        // endpoint, which sends neither.
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));

            map.put("id", getIntent().getStringExtra("id"));

            url = "/app/studentManage/attendance/getStudentAttendanceRecord";
        } else {
            url = "/app/sign/signin/getStuMobileSignInRecord";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map objectMap = objToMap(object);

                String commuteTime = StringUtil.formatNullTo_(objectMap.get("commuteTime"));
                // commuteTime is a comma-separated list, and each entry adds an arrival column and
                // a departure column. For example, "07:30,12:00" splits into 2 entries and yields
                // a date column plus four sign-in columns, so the grid has 5 columns. An empty
                // string still splits into one entry, which gives 3 columns.
                String[] commuteTimeArr = commuteTime.split(",");
                int length = commuteTimeArr.length;

                List titleList = new ArrayList();
                titleList.add("日期");
                for (int i = 0; i < length; i++) {
                    titleList.add("到校签到" + (i + 1));
                    titleList.add("离校签到" + (i + 1));
                }
                // The header grid gets one span per title, so all the titles sit in a single row.
                brv_title.setLayoutManager(new GridLayoutManager(activity, titleList.size()));
                brv_title.setAdapter(new AdapterEmployeeAttendanceRecordTitle(activity, titleList));


                Map pageInfo = objToMap(objectMap.get("pageInfo"));
                List list = objToList(pageInfo.get("list"));
                // Without a list in pageInfo, the rows stay as they were, even though the header
                // was already rebuilt above.
                if (list == null) {
                    return;
                }
                // Rows are cleared only for a refresh, which is what makes load-more pages
                // accumulate.
                if (isRefresh) {
                    ActivityStudentAttendanceRecord.this.list.clear();
                }
                ActivityStudentAttendanceRecord.this.list.addAll(list);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_date:
                // Tapping the date opens the picker only in day mode. The other modes change their
                // period with the arrow icons.
                if (rg_type.getCheckedRadioButtonId() != R.id.rb_4) {
                    return;
                }
                showDatePicker(tv_date);
                break;
            case R.id.iv_reduce:
                // In every mode, this icon first compares the shown text with the current period
                // and does nothing when they match. Otherwise it steps the text through DateUtil
                // and rebuilds the range from the new text.
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        // Month text has the form yyyy-MM, so "-01" gives the first day, and
                        // getMonthEnd of that day gives the end of the range.
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                            return;
                        }
                        // Only the start date before "~" is stepped. The returned text must again
                        // contain "~", because index 1 of the split is read as endDate.
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))) {
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.iv_increase:
                // Unlike iv_reduce, this icon has no limit check, so each tap always steps the
                // period and refreshes.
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
        }
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker(final TextView textView) {
        //隐藏键盘
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 1900; the end is now, so future days
        // cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper pickerHelper = new WheelPickerHelper();
        pickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false,
                new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only year, month and day were enabled in the picker, so the chosen date
                        // is formatted as yyyy-MM-dd.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                        // The picker's local Calendar variables shadow the fields, so the
                        // qualified this is needed to set the range. A single day makes start and
                        // end equal.
                        ActivityStudentAttendanceRecord.this.startDate = time;
                        ActivityStudentAttendanceRecord.this.endDate = time;

                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a screen started with request code 1 and a RESULT_OK result reloads the
        // list from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }
}
