/*
 * Lists the current user's document records, either uploads or downloads depending on the "page"
 * int extra, filtered by a start and end date the user picks. That extra sets the header title and
 * is also sent as the request type. Refresh resets page to 1 and load-more advances it, and both
 * call getData, which posts the date texts, page and type to
 * /app/document/statistics/getUserRecord and hands the response map to setData. setData updates
 * the load-more state and merges rows into the list shared with the adapter. Picking a date
 * triggers a refresh only once both date fields hold text.
 */
package com.pribetro.school.view.literature_contribution;

import android.os.Bundle;
import android.view.View;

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
import com.pribetro.school.view.literature_contribution.adapter.AdapterMyUpload;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//我的上传
public class ActivityMyUpload extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    /**
     * Same instance as the adapter's list, so setData edits it in place rather than replacing it.
     */
    private List list;
    private AdapterMyUpload adapter;
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_upload);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on both date fields are routed to onClick below.
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();

            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A value of 1 selects the downloads title; any other value, including a missing extra
        // read as 0, selects uploads.
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitleHeader("我的下载");
        } else {
            setTitleHeader("我的上传");
        }

        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterMyUpload(activity, list);
        activity_apply_rv.setAdapter(adapter);

        // Goes through the refresh listener, so the first query runs with page 1 and whatever text
        // the date fields already show.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The date fields' text is sent unchanged, whether or not it is empty.
        postInfo.put("startTime", fragment_oa_flow_startTime.getText().toString());
        postInfo.put("endTime", fragment_oa_flow_endTime.getText().toString());
        postInfo.put("curPage", page);
        // The same extra that chose the title tells the server which records to return.
        postInfo.put("type", getIntent().getIntExtra("page", 0));
        requestGetData(postInfo, "/app/document/statistics/getUserRecord", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map objToMap = objToMap(obj);
                setData(objToMap);
            }
        });
    }

    private void setData(Map map) {
        // An empty response leaves both the list and the load-more state unchanged.
        if (map.isEmpty()) {
            return;
        }
        String curPage = StringUtil.formatNullTo_(map.get("curPage"));
        String totalPage = StringUtil.formatNullTo_(map.get("totalPage"));
        // Both page numbers come from the response as text. Load-more is switched off when they
        // match, for example curPage "2" and totalPage "2".
        if (curPage.equals(totalPage)) {
            refreshLoadmoreLayout.setEnableLoadMore(false);
        } else {
            refreshLoadmoreLayout.setEnableLoadMore(true);
        }
        List list = (List) map.get("list");

        // A missing list returns before the clear below, so on a refresh the previous rows stay
        // shown.
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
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
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. The latest selectable date
        // is the current moment.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerUtil = new WheelPickerHelper();
        wheelPickerUtil.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written back as yyyy-MM-dd text, which getData later sends as
                // it is.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
                // A refresh starts only once both fields are filled, so picking the first date
                // alone issues no request.
                if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }
}
