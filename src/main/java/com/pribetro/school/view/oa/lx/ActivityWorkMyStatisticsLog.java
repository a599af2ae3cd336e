/*
 * Shows the current user's evaluation totals over a chosen date range and the stored team name.
 * The start and end text views hold the range as yyyy-MM-dd strings, and getData reads them when
 * it sends each request. The radio buttons set a preset start date, and the date picker sets
 * either field. Each of these changes calls autoRefresh, which reloads the list. Load-more is
 * switched off, so results normally arrive through the refresh path, which replaces the list.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMyStatisticsLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的日志统计
 */
public class ActivityWorkMyStatisticsLog extends BaseActivity {

    /**
     * Page counter, reset by refresh and increased by load-more.
     */
    private int page = 1;
    private BaseRecyclerView brv_content;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;

    /**
     * Result rows shared with the adapter; they are changed in place so notifyDataSetChanged
     * reflects them.
     */
    private List list;
    private AdapterMyStatisticsLog adapterOAFlow;
    private TextView ui_header_titleBar_unit;
    /**
     * Preset range buttons; picking a date by hand clears them.
     */
    private RadioGroup rg_type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_my_statistice_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的考评结果统计", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("teamName", ""));
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, data comes in through refresh, which sets isRefresh and so replaces
        // the rows.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        rg_type = findViewById(R.id.rg_type);
        brv_content = (BaseRecyclerView) findViewById(R.id.brv_content);
        brv_content.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Here isRefresh is false, so the success handler appends the rows instead of
                // clearing the list.
                isRefresh = false;
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Presets change only the start date and leave the end date as it was; for
                // example, rb_2 with the end date at today queries from the first day of this
                // month to today.
                switch (i) {
                    case R.id.rb_1:
                        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
                        break;
                    case R.id.rb_2:
                        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
                        break;
                    case R.id.rb_3:
                        fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
                        break;
                    case R.id.rb_4:
                        fragment_oa_flow_startTime.setText(DateUtil.getToday());
                        break;
                }
                // This runs for every change, including the -1 id sent when clearCheck empties a
                // checked group; no case matches that id, so the start date stays as it was.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Default range: start of the current week to today.
        fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
        fragment_oa_flow_endTime.setText(DateUtil.getToday());

        list = new ArrayList();
        adapterOAFlow = new AdapterMyStatisticsLog(activity, list);
        brv_content.setAdapter(adapterOAFlow);
        // First load through the refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            default:
        }
    }

    private void getData() {
        // A fresh map takes only userId and collegeId from the base post info, along with teamId
        // and the dates shown on screen at request time.
        Map gm = new HashMap();
        gm.put("userId",askServer.getPostInfo().get("userId"));
        gm.put("collegeId",askServer.getPostInfo().get("collegeId"));
        gm.put("teamId",getIntent().getStringExtra("teamId"));
        gm.put("startDate",fragment_oa_flow_startTime.getText().toString());
        gm.put("endDate",fragment_oa_flow_endTime.getText().toString());
        // The same map is passed in both parameter slots of request_content.
        askServer.request_content(activity,"POST_CONTENT","api",askServer.url_pro+"/smartoffice/workjournal/getUserJournalTotal",gm,gm,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List l = objToList(apiResultEntity.getBody());
                    if (l == null)
                        return;//兼容返回的body为null导致的错误
                    // On refresh the old rows are cleared; on load-more the new rows are appended.
                    if (isRefresh)
                        list.clear();
                    list.addAll(l);
                    adapterOAFlow.notifyDataSetChanged();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped, since this request may have been started by either
                // a refresh or a load-more.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    //日期选择对话框
    private void showDatePicker(final BaseTextView textView) {
        InputManager inputManager = new InputManager(activity);
        // The soft keyboard is hidden before the wheel picker opens.
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1900-01-01.
        startDate.set(1900, 0, 1);
        // The current moment is passed as the picker's upper bound, with 1900-01-01 as the lower
        // one.
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A hand-picked date no longer matches any preset, so the radio selection is
                // cleared.
                rg_type.clearCheck();
                // Formatted as yyyy-MM-dd, the same form the presets write and getData sends.
                String t = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(t);
                // The list reloads only when both ends of the range hold text.
                if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }

            }
        });
    }
}
