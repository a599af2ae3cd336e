/*
 * Shows one team's attendance statistics for a chosen date range, fetched from the server into a
 * RecyclerView list. A radio group picks the period kind, a year, a month, a week or a day, judged
 * by the formats it writes. tv_date holds the displayed period text, while startDate and endDate
 * hold the range that is sent to the server. The two arrow images step the period through
 * DateUtil, and a tap on the date opens a picker in day mode. Each range change ends with
 * autoRefresh, whose listener resets page and calls getData; the response then replaces or extends
 * the list that backs the adapter.
 */
package com.pribetro.school.view.oa.lx;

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterMyClockStatistics;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentMyClockStatistics extends BaseFragment {
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    private RadioGroup rg_type;
    /**
     * Reset to 1 on refresh and incremented on load more.
     */
    private int page = 1;
    private ImageView iv_increase;
    private ImageView iv_reduce;
    /**
     * The step buttons parse this text, and its form depends on the checked mode: "yyyy",
     * "yyyy-MM", "start~end" or "yyyy-MM-dd".
     */
    private TextView tv_date;
    private AdapterMyClockStatistics adapterFaceEquipment;
    /**
     * The adapter is built around this instance, so the list must be changed in place and not
     * reassigned, or the view would stop seeing updates.
     */
    private List list;
    /**
     * In year mode a text Y gives Y-01-01 to Y-12-31; in day mode startDate and endDate hold the
     * same day.
     */
    private String startDate;
    private String endDate;
    private String teamId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Assigned before delegating because initView reads every view through mView.
        mView = inflater.inflate(R.layout.fragment_work_clock_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_toapply = (BaseTextView) mView.findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseRecyclerView) mView.findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
        iv_increase = (ImageView) mView.findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) mView.findViewById(R.id.iv_reduce);
        tv_date = (TextView) mView.findViewById(R.id.tv_date);
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        // isRefresh set to true makes the response callback clear the list before adding rows.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // isRefresh set to false keeps the existing rows, so the response is appended.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case resets the display to the current period in that mode's format; week
                // mode joins start and end with "~", which the step buttons later split.
                switch (checkedId) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // The year range is built from the text that was just set, so both ends
                        // share the displayed year.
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
                    default:
                        break;
                }
                // autoRefresh fires the refresh listener, so a mode change reloads from page 1
                // with the new range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null here; the fragment needs a "teamId" argument.
        teamId= getArguments().getString("teamId");
        // Starts in week form, "start~end", the same form the rb_3 branches produce and split.
        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        list = new ArrayList();
        adapterFaceEquipment = new AdapterMyClockStatistics(activity, list);
        adapterFaceEquipment.setType(1);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        disabled(activity_apply_toapply);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads each time the fragment becomes visible, which is also the first load after
        // initData has set the range.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * askServer.getPostInfo supplies the base parameter map, and teamId and the range are added on
     * top of it.
     */
    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("teamId",teamId);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // Copies the range into the host activity's intent extras, so any code that reads that
        // intent sees the latest range.
        activity.getIntent().putExtra("startDate", startDate);
        activity.getIntent().putExtra("endDate", endDate);
        requestGetData(params, "/smartoffice/workAttendance/getUserAttendanceStatistics", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a refresh clears the list; a load-more response keeps earlier rows.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(object));
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each mode hands the current text to a DateUtil step method and then rebuilds the
            // range from the new text, so the range always follows what is displayed.
            case R.id.iv_increase:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        // The month text "yyyy-MM" plus "-01" gives the first day, from which
                        // getMonthEnd derives the last.
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // Only the start half is stepped; the result must again contain "~",
                        // because index 1 is read next and would throw without it.
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                    default:
                        break;
                }
                // Runs even when no mode case matched, reloading the unchanged range.
                refreshLoadmoreLayout.autoRefresh();
                break;
            // Each mode first compares the text with the current period in the same format; on an
            // exact match it shows a toast and returns, leaving the text, the range and the list
            // as they are.
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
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
                        // The current week is rebuilt here the same way as in initData, so the
                        // match holds only while the text is still in that exact form.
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
                    default:
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_date:
                // The picker is offered only in day mode; taps on the date in other modes do
                // nothing.
                if (rg_type.getCheckedRadioButtonId()==R.id.rb_4) {
                    showDatePicker(tv_date);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Hides the soft keyboard first, then opens a picker limited from 1900-01-01 (Calendar month 0
     * is January) up to the moment of the call, so later days cannot be chosen.
     */
    private void showDatePicker(final TextView textView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper helper = new WheelPickerHelper();
        // 时间选择器
        helper.showTimePicker(activity, startDate, endDate, true, true, true,
                false, false, false, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // The picked date is formatted as "yyyy-MM-dd" and used as both ends of
                        // the range, matching what day mode expects.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                        // Qualified because the local Calendar variables startDate and endDate
                        // hide the fields of the same names.
                        FragmentMyClockStatistics.this.startDate = time;
                        FragmentMyClockStatistics.this.endDate = time;
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a result from request code 1 returns RESULT_OK; any other result leaves
        // the list as it is.
        if (requestCode == 1 && resultCode == activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
