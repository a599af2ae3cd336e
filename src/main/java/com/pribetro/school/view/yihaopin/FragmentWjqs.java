/*
 * Loads a paged table from the getGoodsPriceTrendTable endpoint for a date range and shows it in a
 * RecyclerView, sorted by a single CPI header toggle. Pull-to-refresh resets the page to 1 and
 * load-more advances it; both then call getData, which posts the base id, the page, the size,
 * cpiSort and the two dates. setData clears the row list on a refresh, appends the response's
 * "list" and notifies the adapter. Tapping the CPI header, picking a date, or becoming visible
 * with needRefresh set reloads through autoRefresh.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWjqs;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 物价趋势统计
 */
public class FragmentWjqs extends BaseFragment {
    private AdapterWjqs adapterWjqs;
    /**
     * page is the 1-based pageNum. cpiSort only alternates between 1 (label "CPI↑") and 0 (label
     * "CPI↓"); from its start value 0, the first tap gives 1 and the second gives 0.
     */
    private int page = 1,
            cpiSort = 0;
    /**
     * Accumulates rows across pages; the adapter receives it in initData.
     */
    private List list;
    private BaseTextView fragment_wjqs_cpilable;
    private BaseSwipRecyclerView fragment_wjqs_rv;
    private BaseTextView fragment_wjqs_startTime;
    private BaseTextView fragment_wjqs_endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mView has to be set before the base call, since initView looks up every view through it.
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_wjqs, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_wjqs_cpilable = mView.findViewById(R.id.fragment_wjqs_cpilable);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_wjqs_rv = mView.findViewById(R.id.fragment_wjqs_rv);
        fragment_wjqs_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_wjqs_startTime = mView.findViewById(R.id.fragment_wjqs_startTime);
        fragment_wjqs_endTime = mView.findViewById(R.id.fragment_wjqs_endTime);
        // Both dates are filled at startup, so the first load needs no user input.
        fragment_wjqs_startTime.setText(DateUtil.getYearStart());
        fragment_wjqs_endTime.setText(DateUtil.getToday());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_wjqs_cpilable, true);
        setClickListener(fragment_wjqs_startTime, true);
        setClickListener(fragment_wjqs_endTime, true);
        // The listeners use refreshLoadmoreLayout, so initView must have run before this method.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 with isRefresh true makes setData clear the existing rows first.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isRefresh false makes setData append. For example, the third page (page 3,
                // pageSize 20) asks for rows 41–60.
                page++;
                isRefresh = false;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is created here and not where it is declared, so it exists only once initData
        // has run; setData relies on it.
        list = new ArrayList();
        adapterWjqs = new AdapterWjqs(activity, list, this);
        fragment_wjqs_rv.setAdapter(adapterWjqs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_wjqs_cpilable:
                if (cpiSort == 0) {
                    cpiSort = 1;
                    fragment_wjqs_cpilable.setText("CPI↑");
                } else {
                    fragment_wjqs_cpilable.setText("CPI↓");
                    cpiSort = 0;
                }
                // Reloading through autoRefresh goes via onRefresh, so the new sort order starts
                // at page 1.
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_wjqs_startTime:
            case R.id.fragment_wjqs_endTime:
                // One picker serves both date fields; the tapped TextView receives the chosen
                // date.
                showDatePicker((TextView) v);
                break;
        }
    }

    /**
     * Public accessor for the start date text, in the DateUtil start format or yyyy-MM-dd after a
     * pick.
     */
    public String getStartTime() {
        return fragment_wjqs_startTime.getText().toString();
    }

    public String getEndTime() {
        return fragment_wjqs_endTime.getText().toString();
    }

    private void showDatePicker(final TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // This picker starts at 1 January 2010 and ends at the current moment.
        startDate.set(2010, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is formatted from its millisecond value as yyyy-MM-dd.
                String goodTimeLongToStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(goodTimeLongToStr);
                String startTime = fragment_wjqs_startTime.getText().toString();
                String endTime = fragment_wjqs_endTime.getText().toString();
                // A reload happens only when both fields are non-empty.
                if (!startTime.equals("") && !endTime.equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh is inherited; when it is set, each visibility change triggers a fresh page-1
        // load.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        String startDate = fragment_wjqs_startTime.getText().toString();
        String endDate = fragment_wjqs_endTime.getText().toString();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The stored baseId is sent, or "" when none is saved.
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        postInfo.put("cpiSort", cpiSort);
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        // The response object is converted with objToMap and passed to setData.
        requestGetData(postInfo, "/app/lowValue/statistics/getGoodsPriceTrendTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                setData(map);
            }
        });
    }

    private void setData(Map map) {
        // A response with no entries, or with no "list" key, returns early, so any rows already
        // shown stay in place.
        if (map.isEmpty()) {
            return;
        }
        List list_temp = (List) map.get("list");
        if (list_temp == null) {
            return;
        }
        // Only a refresh clears the list; a load-more keeps earlier pages and adds the new page
        // after them.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list_temp);
        adapterWjqs.notifyDataSetChanged();
    }
}
