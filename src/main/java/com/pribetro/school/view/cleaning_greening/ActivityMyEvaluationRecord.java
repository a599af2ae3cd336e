/*
 * Shows the current user's evaluation records for a date range chosen with two date labels.
 * initData fills the labels with the month start and today, attaches the adapter to a shared list
 * and triggers a refresh. Each refresh, date pick or OK result for request code 1 then goes
 * through the refresh listener to getData, which posts the range and replaces the list contents.
 * Load-more is disabled and page is reset to 1 on every refresh, so only the first page of up to
 * 20 records is requested.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterMyEvaluationRecord;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//我的评价记录
public class ActivityMyEvaluationRecord extends BaseActivity
{
    /**
     * Sent as pageNum; in this class it is only ever set to 1.
     */
    private int page = 1;
    private AdapterMyEvaluationRecord adapter;
    /**
     * Shared with the adapter: getData clears and refills this same instance, so the adapter sees
     * new rows without being replaced.
     */
    private List list;
    private BaseSwipRecyclerView brv_list;

    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;

    @Override
    protected void setView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_my_evaluation_record);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setTitleHeader("我的评价记录");

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, pull-to-refresh is the only fetch trigger, so page never moves past
        // 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState)
    {
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Resets paging before fetching so a refresh always asks for the first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        brv_list.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // These default texts are what getData sends as startDate and endDate until the user picks
        // other dates, so the first load covers the current month up to today.
        btv_startDate.setText(DateUtil.getMonthStart());
        btv_endDate.setText(DateUtil.getToday());

        list = new ArrayList<>();
        adapter = new AdapterMyEvaluationRecord(activity, list);
        brv_list.setAdapter(adapter);

        // autoRefresh fires the refresh listener, so the first fetch runs through the same path as
        // a pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData()
    {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("pageNum", page);
        map.put("pageSize", 20);
        // The label text is sent as is, so its format must match what the server accepts;
        // showDatePicker writes it as yyyy-MM-dd.
        map.put("startDate", btv_startDate.getText().toString().trim());//开始结束时间筛选
        map.put("endDate", btv_endDate.getText().toString().trim());//开始结束时间筛选

        requestGetData(map, "/app/cg/evaluate/getMyEvaluate", new RequestData()
        {
            @Override
            public void onObject(Object object)
            {
                // Clears before adding because each response is one full page that replaces the
                // old rows rather than appending to them.
                list.clear();
                Map mapReceive = objToMap(object);

                // Rows are read from the list key of the response map.
                list.addAll(objToList(mapReceive.get("list")));

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.btv_startDate://开始日期
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate://结束日期
                showDatePicker(btv_endDate);
                break;
        }
    }

    private void showDatePicker(BaseTextView baseTextView)
    {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this lower bound is 1 January 1900.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // The upper bound is ten years after the current moment.
        endDate.add(Calendar.YEAR, 10);

        //时间选择器
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                // Only the date part is kept, as year-month-day with zero-padded month and day,
                // which is the format getData sends.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                baseTextView.setText(time);

                // Re-queries at once so the list matches the new range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 that came back with RESULT_OK reloads the list; it then
        // also reports RESULT_OK to the screen that opened this one.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
