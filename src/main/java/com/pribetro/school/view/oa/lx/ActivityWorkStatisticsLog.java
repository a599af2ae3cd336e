/*
 * Shows a performance ranking table for one team over a date range: a horizontal header row and a
 * vertical list of rows, both filled from one POST to getMyRecicveJournalRank. The two date text
 * views hold the shared state. The period radio buttons and the date picker write into them, and
 * getData reads them back as startDate and endDate each time a refresh runs. Every path that
 * changes the range ends in autoRefresh, whose refresh listener calls getData. The title-bar menu
 * opens ActivityWorkMyStatisticsLog with the same teamId.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterContent;
import com.pribetro.school.adapter.AdapterTableName;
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
 * Description:绩效考评结果统计
 */

public class ActivityWorkStatisticsLog extends BaseActivity {

    private RelativeLayout ui_header_titleBar_rightrlfacemenu;
    private TextView ui_header_titleBar_unit;
    /**
     * Hold the range as yyyy-MM-dd text; getData sends this text unchanged, so whatever is shown
     * is what the server receives.
     */
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    /**
     * Period presets; checking one rewrites only the start date.
     */
    private RadioGroup rg_type;

    /**
     * Header cells, laid out in one horizontal row in initView and rebuilt from each successful
     * answer.
     */
    private BaseRecyclerView brv_table_name;
    private BaseRecyclerView brv_content;

    private AdapterContent adapterOAFlow;
    /**
     * Row store handed to the adapter in initData; after that it is only cleared and refilled in
     * place, so the adapter keeps seeing the same list.
     */
    private List list;

    /**
     * Raised on load-more and reset on refresh, but getData never reads it.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_statistice_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("绩效考评结果统计","我的统计",null);

        ui_header_titleBar_rightrlfacemenu = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        ui_header_titleBar_unit = (TextView)findViewById(R.id.ui_header_titleBar_unit);
        // Team name from preferences, empty when absent; the + "" turns the stored value into
        // text.
        ui_header_titleBar_unit.setText(spUtil.getValue("teamName","") + "");

        fragment_oa_flow_startTime = (BaseTextView)findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView)findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        rg_type = findViewById(R.id.rg_type);

        brv_table_name = findViewById(R.id.brv_table_name);
        brv_content = findViewById(R.id.brv_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Horizontal so the header titles sit side by side above the vertical row list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_table_name.setLayoutManager(linearLayoutManager);
        brv_content.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(ui_header_titleBar_rightrlfacemenu,true);
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);

        //刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads the ranking; page restarts at 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        //加载
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No page is sent, so a load-more reloads the same ranking, which replaces the
                // rows.
                isRefresh = false;
                page += 1;
                getData();
            }
        });

        //年、月、周、日
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case changes only the start date; the end date keeps its value, which is
                // today until the user picks another.
                switch (checkedId){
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
                    default:break;
                }
                // Runs for every change, including the checkedId of -1 that RadioGroup reports
                // when clearCheck empties a checked group, so the default branch still reloads.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Default range for the first load; the texts must be set before autoRefresh because
        // getData reads them.
        fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
        fragment_oa_flow_endTime.setText(DateUtil.getToday());

        list = new ArrayList();
        // The adapter is attached before autoRefresh so the first success callback has one to
        // notify.
        adapterOAFlow = new AdapterContent(activity, list);
        brv_content.setAdapter(adapterOAFlow);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.ui_header_titleBar_rightrlfacemenu:
                Intent intent = new Intent();
                // Passes on the teamId this screen received, null if its own intent carried none.
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                intent.setClass(activity,ActivityWorkMyStatisticsLog.class);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        // Request body: user and college from the shared post info, the team from the intent and
        // the two visible date texts; no page number is included.
        Map postData = new HashMap();
        postData.put("userId",askServer.getPostInfo().get("userId"));
        postData.put("collegeId",askServer.getPostInfo().get("collegeId"));
        postData.put("teamId",getIntent().getStringExtra("teamId"));
        postData.put("startDate",fragment_oa_flow_startTime.getText().toString());
        postData.put("endDate",fragment_oa_flow_endTime.getText().toString());
        // The same map is passed as both data arguments of request_content.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/workjournal/getMyRecicveJournalRank", postData, postData, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                // Only code 200 updates the table; any other code goes to apiNotDone and leaves
                // the current rows in place.
                if ( resultEntity.getCode() == 200) {
                    Map map = objToMap(resultEntity.getBody());

                    // Header row: five fixed titles, then any assessment titles from the answer.
                    List list_table = new ArrayList();
                    list_table.add("姓名");
                    list_table.add("总得分");
                    list_table.add("出勤天数");
                    list_table.add("请假\n(天)");
                    list_table.add("缺旷\n(天)");
                    if(objToList(map.get("assesss")).size()>0) {
                        list_table.addAll(objToList(map.get("assesss")));
                        // Index 5 is the first title from assesss, and only it gets the (次)
                        // suffix. Example: assesss [A, B] gives 姓名, 总得分, 出勤天数, 请假(天), 缺旷(天), A(次),
                        // B.
                        list_table.set(5, list_table.get(5) + "(次)");
                    }
                    // A new header adapter is set on each answer, so the headers follow the latest
                    // response.
                    brv_table_name.setAdapter(new AdapterTableName(activity, list_table));

                    List data = objToList(map.get("workJournalCalendarVos"));
                    // A missing row list leaves the old rows, although the headers above have
                    // already been replaced.
                    if (data == null ) {
                        return;
                    }
                    // No page is sent, so every answer is the whole ranking of the range: it
                    // replaces the rows, on a load-more too.
                    list.clear();
                    list.addAll(data);
                    adapterOAFlow.notifyDataSetChanged();
                }else{
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because this one callback serves refresh and
                // load-more.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    /**
     * 时间选择器
     */
    private void showDatePicker(BaseTextView textView) {
        // Closes the keyboard before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so (1900, 0, 1) is 1 January 1900. This is the earliest
        // date the picker offers; the latest is now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate,
                true, true, true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Clearing the group shows no preset once a date is picked by hand. If a
                        // preset was checked, its listener runs with -1 and already calls
                        // autoRefresh.
                        rg_type.clearCheck();
                        // Formats the pick as yyyy-MM-dd, the same pattern used for the week start
                        // in initData.
                        String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),  "yyyy-MM-dd");
                        textView.setText(dateStr);
                        // Reloads only when both ends of the range hold text.
                        if (!fragment_oa_flow_startTime.getText().toString().equals("")&&!fragment_oa_flow_endTime.getText().toString().equals("")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }

}
