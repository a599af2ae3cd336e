/*
 * Shows a paged table of requirement statistics for one year from
 * "/app/lowValue/statistics/getRequireStatisticsTable", sortable by apply count or apply quantity.
 * Only one sort is active at a time: clicking one label toggles its order and sets the other to 2,
 * the default, and removes its arrow. The year lives in the start view's tag as plain digits while
 * its text adds 年 for display; getData and getStartTime both read the tag. The adapter is given
 * this fragment, and getStartTime exposes the selected year. Refresh and load-more handle page and
 * isRefresh the same way as the other statistics lists.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterXqtj;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentXqtj extends BaseFragment {

    private BaseTextView fragment_xqtj_sqcslable;// 申请次数
    private BaseTextView fragment_xqtj_sqsllable;// 申请数量
    private BaseTextView fragment_xqtj_startTime, fragment_xqtj_endTime;
    private BaseSwipRecyclerView fragment_xqtj_rv;

    /**
     * The adapter is built on this same list object, so setData must fill it in place for
     * notifyDataSetChanged to show the rows.
     */
    private List list;
    private AdapterXqtj adapterXqtj;
    /**
     * One-based page number sent as pageNum with a fixed pageSize of 20.
     */
    private int page = 1;
    private int applyCountSort = 0;// 申请次数排序：0：降序，1：升序，2：默认
    private int applyQuantitySort = 2;/** 申请数量排序：0：降序，1：升序，2：默认*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_xqtj, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_xqtj_startTime = mView.findViewById(R.id.fragment_xqtj_startTime);
        // The text shows the current four-digit year followed by 年, while the tag keeps only the
        // digits, which is what getData sends as year.
        fragment_xqtj_startTime.setText(DateUtil.getCurrentTime("yyyy")+"年");
        fragment_xqtj_startTime.setTag(DateUtil.getCurrentTime("yyyy"));
        fragment_xqtj_endTime = mView.findViewById(R.id.fragment_xqtj_endTime);
        fragment_xqtj_sqcslable = mView.findViewById(R.id.fragment_xqtj_sqcslable);
        fragment_xqtj_sqsllable = mView.findViewById(R.id.fragment_xqtj_sqsllable);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_xqtj_rv = mView.findViewById(R.id.fragment_xqtj_rv);
        fragment_xqtj_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_xqtj_startTime,true);
        setClickListener(fragment_xqtj_endTime,true);
        setClickListener(fragment_xqtj_sqcslable,true);
        setClickListener(fragment_xqtj_sqsllable,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and setting isRefresh first makes setData replace the rows
                // instead of appending.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request and nothing here rolls it back.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter gets this fragment as well as the list, so it can call public methods such
        // as getStartTime.
        adapterXqtj = new AdapterXqtj(activity, list,this);
        fragment_xqtj_rv.setAdapter(adapterXqtj);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.fragment_xqtj_sqcslable) {
            // From 0 the count sort goes to 1 (ascending); from 1 or 2 it goes to 0 (descending).
            // Starting at 0 and 2, one click gives count 1 and quantity 2.
            if(0==applyCountSort){
                applyCountSort=1;
                fragment_xqtj_sqcslable.setText("申请次数↑");
            }else{
                fragment_xqtj_sqcslable.setText("申请次数↓");
                applyCountSort=0;
            }
            // Clearing the quantity sort keeps a single active sort column in the request.
            applyQuantitySort = 2;
            fragment_xqtj_sqsllable.setText("申请数量");
            refreshLoadmoreLayout.autoRefresh();
        }else if(vId == R.id.fragment_xqtj_sqsllable){
            // Quantity starts at 2, so the first click takes the else branch and sorts descending
            // (0); the count sort then drops to 2 and loses its arrow.
            if(0==applyQuantitySort){
                applyQuantitySort=1;
                fragment_xqtj_sqsllable.setText("申请数量↑");
            }else{
                fragment_xqtj_sqsllable.setText("申请数量↓");
                applyQuantitySort=0;
            }
            applyCountSort = 2;
            fragment_xqtj_sqcslable.setText("申请次数");
            refreshLoadmoreLayout.autoRefresh();
        }else if(vId == R.id.fragment_xqtj_startTime) {
            showDatePicker(fragment_xqtj_startTime);
        }
    }
    public String getStartTime(){
        // String concatenation turns a null tag into the text "null"; initView sets the tag, so it
        // is normally the digits of the year.
        return fragment_xqtj_startTime.getTag()+"";
    }

    private void showDatePicker(TextView textView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so the month argument 1 selects the second month, not the
        // first; the latest selectable time is now.
        startDate.set(2010, 1, 1);
        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, false, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year is kept: the view shows it with 年 and stores the bare digits in
                // the tag, and the list always reloads after a pick.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy");
                textView.setText(time+"年");
                textView.setTag(time);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh comes from BaseFragment; when set, becoming visible reloads from page 1.
        if(needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 获取需求统计列表
     */
    private void getData(){
        String startTime = fragment_xqtj_startTime.getTag()+"";
        Map paramsMap = askServer.getPostInfo();
        paramsMap.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        paramsMap.put("pageNum", page);
        paramsMap.put("pageSize", 20);
        // Both sort keys are always sent, and the one not chosen carries 2.
        paramsMap.put("applyCountSort", applyCountSort);
        paramsMap.put("applyQuantitySort", applyQuantitySort);
        paramsMap.put("year", startTime);
        requestGetData(paramsMap, "/app/lowValue/statistics/getRequireStatisticsTable", new RequestData() {
            @Override
            public void onObject(Object result) {
                Map<String, Object> map = objToMap(result);
                setData(map);
            }
        });
    }

    private void setData(Map<String, Object> info) {
        // An empty response or one without "list" leaves the rows as they are; otherwise a refresh
        // replaces them and a load-more appends.
        if(info.isEmpty()){
            return;
        }
        List list = (List) info.get("list");
        if(list == null){
            return;
        }
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapterXqtj.notifyDataSetChanged();
    }
}
