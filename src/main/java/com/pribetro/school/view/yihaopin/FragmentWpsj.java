/*
 * Shows a paged table of goods-supplier statistics fetched from
 * "/app/lowValue/statistics/getGoodsSupplierTable", filtered by a start and end date and sorted by
 * supplier count. The two date text views are the only store of the date filter: getData reads
 * their text at request time and sends it unchanged. Pull-to-refresh resets page to 1 and sets
 * isRefresh so setData replaces the rows, while load-more advances page and appends. A click on
 * the sort label or a picked date calls autoRefresh, so every filter change reloads from the first
 * page.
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
import com.pribetro.school.adapter.AdapterWpsj;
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

public class FragmentWpsj extends BaseFragment {

    private BaseTextView fragment_wpsj_gyslable;/** 供应商数量排序标签*/
    private BaseSwipRecyclerView fragment_wpsj_rv;
    private BaseTextView fragment_wpsj_startTime,fragment_wpsj_endTime;

    /**
     * The adapter is built on this same list object, and setData changes it in place, so
     * notifyDataSetChanged is enough for the adapter to see new rows; assigning a new list here
     * would leave the adapter showing the old one.
     */
    private List list;
    private AdapterWpsj adapterWpsj;
    /**
     * One-based page number sent as pageNum; with pageSize 20, page 3 asks for rows 41 to 60.
     */
    private int page = 1;
    private int supplierNumSort = 0;/** 供应商数量排序：0：降序，1：升序*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_wpsj, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_wpsj_gyslable = mView.findViewById(R.id.fragment_wpsj_gyslable);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_wpsj_rv = mView.findViewById(R.id.fragment_wpsj_rv);
        fragment_wpsj_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_wpsj_startTime = mView.findViewById(R.id.fragment_wpsj_startTime);
        fragment_wpsj_endTime = mView.findViewById(R.id.fragment_wpsj_endTime);
        // These strings are what getData sends as startDate and endDate, so the format DateUtil
        // returns here reaches the server as is until the user picks a date.
        fragment_wpsj_startTime.setText(DateUtil.getYearStart());
        fragment_wpsj_endTime.setText(DateUtil.getToday());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_wpsj_gyslable, true);
        setClickListener(fragment_wpsj_startTime, true);
        setClickListener(fragment_wpsj_endTime, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and setting isRefresh before the request makes setData clear the
                // old rows instead of appending page 1 after them.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request and nothing here rolls it back, so the next
                // load-more asks for the following page either way.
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
        // The adapter keeps a reference to list, which is why setData only clears and fills it.
        adapterWpsj = new AdapterWpsj(activity, list);
        fragment_wpsj_rv.setAdapter(adapterWpsj);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.fragment_wpsj_gyslable) {
            // Any value other than 0 switches back to 0 (descending), so the label always shows
            // the order that the next request will use; autoRefresh then runs the refresh
            // listener, which restarts at page 1.
            if(0==supplierNumSort){
                supplierNumSort=1;
                fragment_wpsj_gyslable.setText("供应商数量↑");
            }else{
                fragment_wpsj_gyslable.setText("供应商数量↓");
                supplierNumSort=0;
            }
            refreshLoadmoreLayout.autoRefresh();
        }else if(vId == R.id.fragment_wpsj_startTime){
            showDatePicker(fragment_wpsj_startTime);
        }else if(vId == R.id.fragment_wpsj_endTime){
            showDatePicker(fragment_wpsj_endTime);
        }
    }

    private void showDatePicker(TextView textView) {
        InputManager inputManager = new InputManager(activity);
        // The soft keyboard is hidden before the wheel picker opens.
        inputManager.hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so the earliest selectable date is 1 January 1900. The
        // latest is now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written as yyyy-MM-dd into whichever view was tapped, and the
                // list reloads only when both date fields hold text.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                String startTime = fragment_wpsj_startTime.getText().toString();
                String endTime = fragment_wpsj_endTime.getText().toString();
                if(!"".equals(startTime) && !"".equals(endTime)){
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh comes from BaseFragment; when it is set, becoming visible reloads from page
        // 1 through the refresh listener.
        if(needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 获取物品供应商统计列表
     */
    private void getData(){
        String startTime = fragment_wpsj_startTime.getText().toString();
        String endTime = fragment_wpsj_endTime.getText().toString();
        Map paramsMap = askServer.getPostInfo();
        // baseId is read from SPUtil with an empty-string default, so it is sent even when nothing
        // is stored.
        paramsMap.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        paramsMap.put("pageNum", page);
        paramsMap.put("pageSize", 20);
        paramsMap.put("supplierNumSort", supplierNumSort);// 供应商排序
        paramsMap.put("startDate", startTime);
        paramsMap.put("endDate", endTime);
        requestGetData(paramsMap, "/app/lowValue/statistics/getGoodsSupplierTable", new RequestData() {
            @Override
            public void onObject(Object result) {
                Map<String, Object> map = objToMap(result);
                setData(map);
            }
        });
    }

    private void setData(Map<String, Object> info) {
        // An empty response or one without "list" leaves the shown rows untouched. Otherwise a
        // refresh replaces them and a load-more appends: 20 rows from a refresh then 5 from a
        // load-more show 25 rows.
        if(info.isEmpty()){
            return;
        }
        // This local list shadows the field; this.list below is the adapter's list.
        List list = (List) info.get("list");
        if(list == null){
            return;
        }
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapterWpsj.notifyDataSetChanged();
    }
}
