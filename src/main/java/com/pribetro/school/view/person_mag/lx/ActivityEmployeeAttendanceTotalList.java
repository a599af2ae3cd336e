/*
 * Shows a paged list of per-employee attendance counts for a chosen year, month, week or day,
 * fetched from the server and sortable by eight count columns. The radio group picks the period
 * kind, the two arrow buttons step it back or forward, and the header columns pick and flip the
 * sort. Each of these changes rewrites the shared startDate, endDate, sortType or sortStatus
 * fields and then calls autoRefresh. The refresh listener resets the page and calls getData, while
 * load-more advances the page and appends results. Tapping a row opens a detail screen, passing
 * the current range and period kind so that screen can show the same period. onActivityResult
 * relays a close request back up a chain of screens.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeAttendanceTotalList;
import com.pribetro.school.view.wode.lx.ActivityEmployeeAttendanceRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//职工考勤统计
public class ActivityEmployeeAttendanceTotalList extends BaseActivity {
    /**
     * Horizontal breadcrumb strip built from the "labels" extra in initData.
     */
    private BaseRecyclerView brv_navigation;
    private AdapterEmployeeAttendanceTotalList adapter;
    private BaseRecyclerView brv_list;
    /**
     * Raw list shared with the adapter. getData clears and fills this same instance, so the
     * adapter sees the changes; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List list;
    /**
     * Eight tappable header columns. Each is paired with the iv_ image of the same suffix, which
     * shows that column's sort arrow.
     */
    private LinearLayout ll_qd, ll_cdzt, ll_zdyc, ll_qj, ll_jb, ll_gc, ll_gchu, ll_kg;
    private ImageView iv_qd, iv_cdzt, iv_zdyc, iv_qj, iv_jb, iv_gc, iv_gchu, iv_kg, iv_increase, iv_reduce;
    private RadioGroup rg_type;
    private TextView tv_date;
    /**
     * Range sent to the server as yyyy-MM-dd strings. Every branch that changes tv_date also
     * recomputes these two values, so the text and the range stay in step.
     */
    private String startDate, endDate;//起始日期，结束日期
    /**
     * Column code 1 to 8, matching the cases in onClick.
     */
    private int sortType = 1;
    /**
     * Direction flag, 0 or 1, flipped by setSortTypeSortStatus. After a tap, 0 is shown with the
     * down arrow and 1 with the up arrow.
     */
    private int sortStatus = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emploree_attendance_total_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("职工考勤统计");
        ll_qd = (LinearLayout) findViewById(R.id.ll_qd);
        ll_cdzt = (LinearLayout) findViewById(R.id.ll_cdzt);
        ll_zdyc = (LinearLayout) findViewById(R.id.ll_zdyc);
        ll_qj = (LinearLayout) findViewById(R.id.ll_qj);
        ll_jb = (LinearLayout) findViewById(R.id.ll_jb);
        ll_gc = (LinearLayout) findViewById(R.id.ll_gc);
        ll_gchu = (LinearLayout) findViewById(R.id.ll_gchu);
        ll_kg = (LinearLayout) findViewById(R.id.ll_kg);

        iv_qd = (ImageView) findViewById(R.id.iv_qd);
        iv_cdzt = (ImageView) findViewById(R.id.iv_cdzt);
        iv_zdyc = (ImageView) findViewById(R.id.iv_zdyc);
        iv_qj = (ImageView) findViewById(R.id.iv_qj);
        iv_jb = (ImageView) findViewById(R.id.iv_jb);
        iv_gc = (ImageView) findViewById(R.id.iv_gc);
        iv_gchu = (ImageView) findViewById(R.id.iv_gchu);
        iv_kg = (ImageView) findViewById(R.id.iv_kg);
        iv_increase = (ImageView) findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);

        tv_date = (TextView) findViewById(R.id.tv_date);
        rg_type = findViewById(R.id.rg_type);

        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        // Breadcrumbs scroll sideways; the attendance list above scrolls vertically.
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // All these views are handled in onClick below.
        setClickListener(ll_cdzt, true);
        setClickListener(ll_jb, true);
        setClickListener(ll_qd, true);
        setClickListener(ll_qj, true);
        setClickListener(ll_zdyc, true);
        setClickListener(ll_gc, true);
        setClickListener(ll_gchu, true);
        setClickListener(ll_kg, true);
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);

        // Each mode resets to the current period. tv_date is written in a format the arrow
        // handlers later parse: "yyyy" for year, "yyyy-MM" for month, "start~end" for week and
        // "yyyy-MM-dd" for day.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        //年度考勤
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // Year text Y becomes the range Y-01-01 to Y-12-31.
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        //月度考勤
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3:
                        //周考勤
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4:
                        //日考勤
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                // Runs the refresh, whose listener below resets to page 1, so a mode change always
                // reloads from the first page.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells the getData callback to clear the list before adding the new
                // rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the existing rows; the callback appends the next page after them.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // "labels" is a JSON list of breadcrumb names. If it is missing or empty, the strip starts
        // empty and "name" is not appended. Otherwise "/" plus this screen's name is added. The
        // grown list is written back into this activity's own intent, and the strip is shown only
        // when it holds more than one label.
        List labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        // A non-zero radio ID means the caller passed a period to restore, as itemOnClick does for
        // the screens it opens. If the radio listener is already bound, check() resets the range
        // to the current period and refreshes. The following lines must therefore come after it,
        // so that the passed date text and range win. Without the extra, the screen defaults to
        // the current week.
        if (getIntent().getIntExtra("CheckedRadioButtonId",0)!=0){
            rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId",0));
            tv_date.setText(getIntent().getStringExtra("date"));
            startDate = getIntent().getStringExtra("startDate");
            endDate = getIntent().getStringExtra("endDate");
        }else{
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate = DateUtil.getWeekStart("yyyy-MM-dd");
            endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        }

        // The adapter is given the same list instance that getData fills.
        list = new ArrayList();
        adapter = new AdapterEmployeeAttendanceTotalList(activity, list);
        brv_list.setAdapter(adapter);
        // First load; the page number and the list are set by the refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Builds the request from the shared range and sort fields, 20 rows per page. College and
     * department filters are added only when the launching intent carries them.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        postInfo.put("sortType", sortType);
        postInfo.put("sortStatus", sortStatus);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            postInfo.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        requestGetData(postInfo, "/app/humanResources/sign/getEmpAttendanceCountList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Rows come from the "list" entry of the response map. On refresh they replace the
                // old rows; on load-more they are appended after them.
                List listGet = objToList(objToMap(object).get("list"));
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(listGet);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the cases below cover only this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_qd:
                // Each column passes its code (1 to 8) and its arrow image to the shared sort
                // toggler.
                setSortTypeSortStatus(1, iv_qd);
                break;
            case R.id.ll_cdzt:
                setSortTypeSortStatus(2, iv_cdzt);
                break;
            case R.id.ll_zdyc:
                setSortTypeSortStatus(3, iv_zdyc);
                break;
            case R.id.ll_qj:
                setSortTypeSortStatus(4, iv_qj);
                break;
            case R.id.ll_jb:
                setSortTypeSortStatus(5, iv_jb);
                break;
            case R.id.ll_gc:
                setSortTypeSortStatus(6, iv_gc);
                break;
            case R.id.ll_gchu:
                setSortTypeSortStatus(7, iv_gchu);
                break;
            case R.id.ll_kg:
                setSortTypeSortStatus(8, iv_kg);
                break;
            //左右
            case R.id.iv_increase:
                //左按钮
                switch (rg_type.getCheckedRadioButtonId()) {
                    // iv_increase steps back one period of the checked kind, then rebuilds the
                    // range from the new text.
                    case R.id.rb_1:
                        //一年前
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        //一月前
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        // Month text "yyyy-MM" plus "-01" gives the first day.
                        // DateUtil.getMonthEnd then gives that month's last day.
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        //一周前
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        //一日前
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            // iv_reduce steps forward one period. Each branch first compares tv_date with the
            // current period's text and, on a match, shows a toast and returns without refreshing,
            // so the range cannot move past the present.
            case R.id.iv_reduce:
                //右按钮
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        //一年后
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        //一月后
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        //一周后
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];

                        break;
                    case R.id.rb_4:
                        //一日后
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // Day mode keeps a one-day range, with start and end set to the same date.
                        tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();

                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_date:
                // Only day mode opens the picker; the other modes change the period through the
                // arrows alone.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_4) {
                    showDatePicker(tv_date);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard, then offers dates from 1900-01-01 (Calendar months start at 0) up
     * to the current moment. A picked date is formatted as yyyy-MM-dd and becomes both ends of the
     * range before a refresh.
     */
    private void showDatePicker(final TextView textView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true,
                true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(str);
                        // The outer-class prefix is needed because the local Calendar variables
                        // named startDate and endDate shadow the fields.
                        ActivityEmployeeAttendanceTotalList.this.startDate = str;
                        ActivityEmployeeAttendanceTotalList.this.endDate = str;
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });

    }

    /**
     * Clears all eight arrows, then sets one on the tapped column. A different column forces
     * sortStatus to 1 so it flips to 0, giving a down arrow. Tapping the same column again toggles
     * it. For example, tapping column 3 while sortType is 1 gives sortStatus 0 with a down arrow,
     * a second tap gives 1 with an up arrow, and a third gives 0 again.
     */
    private void setSortTypeSortStatus(int num, ImageView iv) {
        iv_qd.setImageResource(R.mipmap.multiple_sort_none);
        iv_cdzt.setImageResource(R.mipmap.multiple_sort_none);
        iv_zdyc.setImageResource(R.mipmap.multiple_sort_none);
        iv_qj.setImageResource(R.mipmap.multiple_sort_none);
        iv_jb.setImageResource(R.mipmap.multiple_sort_none);
        iv_gc.setImageResource(R.mipmap.multiple_sort_none);
        iv_gchu.setImageResource(R.mipmap.multiple_sort_none);
        iv_kg.setImageResource(R.mipmap.multiple_sort_none);
        if (sortType != num) {
            sortStatus = 1;
        }
        sortType = num;
        if (sortStatus == 1) {
            sortStatus = 0;
            iv.setImageResource(R.mipmap.multiple_sort_down);
        } else {
            sortStatus = 1;
            iv.setImageResource(R.mipmap.multilpe_sort_up);
        }
        // Reloads from page 1 with the new sort sent in getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Opens a detail screen for one row map. The intent carries the row's ids and the current
     * range, date text and radio ID, so a screen reading these extras as initData does here can
     * show the same period. The tapped view's id picks the target screen and the title.
     */
    public void itemOnClick(View v, Map map) {
        Intent intent = new Intent();
        // Values are passed through StringUtil.formatNullTo_ before being added as extras.
        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("date", tv_date.getText().toString().trim());
        intent.putExtra("CheckedRadioButtonId", rg_type.getCheckedRadioButtonId());


        switch (v.getId()) {
            // Tapping the name or the sign count both open the employee's attendance record.
            case R.id.tv_name:
            case R.id.tv_signCount:
                //职工
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")));
                intent.setClass(activity, ActivityEmployeeAttendanceRecord.class);
                startActivity(intent);
                break;
            case R.id.tv_leaveCount:
                //请假
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的请假");
                // The "type" code, along with the "count" and "time" column labels, configures
                // ActivityEmployeeAttendanceTypeRecord: 1 to 5 in the order of the cases below.
                intent.putExtra("type", 1);
                intent.putExtra("count", "时长（小时）");
                intent.putExtra("time", "离校时间");
                intent.setClass(activity, ActivityEmployeeAttendanceTypeRecord.class);
                startActivity(intent);
                break;
            case R.id.tv_overtimeCount:
                //加班
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的加班");
                intent.putExtra("type", 2);
                intent.putExtra("count", "时长（小时）");
                intent.putExtra("time", "离校时间");
                intent.setClass(activity, ActivityEmployeeAttendanceTypeRecord.class);
                startActivity(intent);
                break;
            case R.id.tv_tripCount:
                //公差
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的公差");
                intent.putExtra("count", "时长（小时）");
                intent.putExtra("time", "离校时间");
                intent.putExtra("type", 3);
                intent.setClass(activity, ActivityEmployeeAttendanceTypeRecord.class);
                startActivity(intent);
                break;
            case R.id.tv_outCount:
                //公出
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的公出");
                intent.putExtra("count", "时长（小时）");
                intent.putExtra("time", "起止时间");
                intent.putExtra("type", 4);
                intent.setClass(activity, ActivityEmployeeAttendanceTypeRecord.class);
                startActivity(intent);
                break;
            case R.id.tv_lackDay:
                //旷工
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的旷工");
                intent.putExtra("count", "时长（天）");
                intent.putExtra("time", "起止时间");
                intent.putExtra("type", 5);
                intent.setClass(activity, ActivityEmployeeAttendanceTypeRecord.class);
                startActivity(intent);
                break;
            case R.id.tv_zyCount:
                //早到延时
                intent.putExtra("type", 4);
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的早到延时记录");
                intent.setClass(activity, ActivityEmployeeTypeStatistics.class);
                startActivity(intent);
                break;
            case R.id.tv_czCount:
                //迟到早退
                intent.putExtra("type", 3);
                intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的迟到早退记录");
                intent.setClass(activity, ActivityEmployeeTypeStatistics.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a close request chained through results. When finishNumber is greater than 1, it
        // is decremented, the same intent is passed up as this screen's result and this screen
        // closes; at 1 or below, this screen stays open. For example, 3 closes this screen and
        // forwards 2. A parent using the same rule forwards 1 and closes, and the screen that
        // receives 1 stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("isFinish", false)) {
                //需要被销毁
                int finishNumber = data.getIntExtra("finishNumber", 0);
                if (finishNumber > 1) {
                    finishNumber--;
                    data.putExtra("finishNumber", finishNumber);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }
}
