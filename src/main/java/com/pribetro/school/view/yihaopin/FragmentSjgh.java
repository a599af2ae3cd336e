/*
 * Loads a paged table from the getSupplierSupplyTable endpoint for a date range, sorted by one of
 * two tappable headers, and shows it in a RecyclerView. initView fills the two date fields, and
 * the refresh and load-more listeners set the page and the isRefresh flag before calling getData.
 * getData posts the base id, the page, the sort flags and both dates. setData then replaces or
 * extends the row list that backs the adapter. Header taps, date picks and a pending needRefresh
 * all reload through autoRefresh, so every reload starts again from page 1.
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
import com.pribetro.school.adapter.AdapterSjgh;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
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
 * 供应商供货统计
 */
public class FragmentSjgh extends BaseFragment {
    /**
     * Built in initData from the activity, the row list and this fragment.
     */
    private AdapterSjgh adapterSjgh;
    /**
     * page is the 1-based pageNum sent to the server. Each sort flag holds 0, 1 or 2: onClick sets
     * 1 with a "↑" label and 0 with a "↓" label on the tapped header, and 2 with the plain label
     * on the other header. Starting from kindNumSort 2, the first tap on the kinds header gives 0
     * (↓), the next gives 1 (↑) and the next gives 0 again.
     */
    private int page = 1,
            kindNumSort = 2,
            totalPriceSort = 0;
    /**
     * Holds the rows collected across pages; each element is taken unchanged from the response's
     * "list" entry.
     */
    private List list;
    private BaseTextView fragment_sjgh_pzs;
    private BaseTextView fragment_sjgh_zjz;
    private BaseSwipRecyclerView fragment_sjgh_rv;
    private BaseTextView fragment_sjgh_startTime;
    private BaseTextView fragment_sjgh_endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mView is assigned before the base call because initView and the other setup hooks find
        // every view through it.
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_sjgh, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_sjgh_pzs = mView.findViewById(R.id.fragment_sjgh_pzs);
        fragment_sjgh_zjz = mView.findViewById(R.id.fragment_sjgh_zjz);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_sjgh_rv = mView.findViewById(R.id.fragment_sjgh_rv);
        fragment_sjgh_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_sjgh_startTime = mView.findViewById(R.id.fragment_sjgh_startTime);
        fragment_sjgh_endTime = mView.findViewById(R.id.fragment_sjgh_endTime);
        // The first request already has both dates filled: DateUtil's year start and today.
        fragment_sjgh_startTime.setText(DateUtil.getYearStart());
        fragment_sjgh_endTime.setText(DateUtil.getToday());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_sjgh_pzs, true);
        setClickListener(fragment_sjgh_zjz, true);
        setClickListener(fragment_sjgh_startTime, true);
        setClickListener(fragment_sjgh_endTime, true);
        // These listeners dereference refreshLoadmoreLayout, so initView must already have
        // assigned it.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 with isRefresh true makes setData drop the old rows before
                // adding the new ones.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing the page with isRefresh false makes setData append. For example, after
                // two load-mores page is 3, so rows 41–60 are requested with pageSize 20.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // setData later changes this same list and then calls notifyDataSetChanged on this
        // adapter.
        adapterSjgh = new AdapterSjgh(activity, list, this);
        fragment_sjgh_rv.setAdapter(adapterSjgh);
    }

    /**
     * Returns the date shown in the start field, either the initial DateUtil value or a picked
     * yyyy-MM-dd date.
     */
    public String getStartTime() {
        return fragment_sjgh_startTime.getText().toString();
    }

    public String getEndTime() {
        return fragment_sjgh_endTime.getText().toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_sjgh_pzs:
                if (kindNumSort == 0) {
                    kindNumSort = 1;
                    fragment_sjgh_pzs.setText("供应品种类↑");
                } else {
                    fragment_sjgh_pzs.setText("供应品种类↓");
                    kindNumSort = 0;
                }
                // Tapping this header clears the other sort by setting it to 2 and restoring its
                // plain label.
                totalPriceSort = 2;
                fragment_sjgh_zjz.setText("供货总价值");
                // autoRefresh goes through the onRefresh listener, so the new sort is requested
                // from page 1 with the list cleared.
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_sjgh_zjz:
                if (totalPriceSort == 0) {
                    totalPriceSort = 1;
                    fragment_sjgh_zjz.setText("供货总价值↑");
                } else {
                    fragment_sjgh_zjz.setText("供货总价值↓");
                    totalPriceSort = 0;
                }
                kindNumSort = 2;
                fragment_sjgh_pzs.setText("供应品种类");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_sjgh_startTime:
            case R.id.fragment_sjgh_endTime:
                // Both date fields share one picker; passing the tapped view makes the chosen date
                // land in that field.
                showDatePicker((TextView) v);
                break;
        }
    }


    private void showDatePicker(final TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the pickable range runs from 1 January 1900 to the
        // current moment in endDate.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String goodTimeLongToStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(goodTimeLongToStr);
                String startTime = fragment_sjgh_startTime.getText().toString();
                String endTime = fragment_sjgh_endTime.getText().toString();
                // The reload starts only when both fields hold text.
                if (!startTime.equals("") && !endTime.equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh comes from the base fragment; when it is set, the table reloads each time
        // the fragment becomes visible.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        String startDate = fragment_sjgh_startTime.getText().toString();
        String endDate = fragment_sjgh_endTime.getText().toString();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // baseId is read from SPUtil and falls back to "" when nothing is stored.
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        postInfo.put("kindNumSort", kindNumSort);
        postInfo.put("totalPriceSort", totalPriceSort);
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        requestGetData(postInfo, "/app/lowValue/statistics/getSupplierSupplyTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                setData(map);
            }
        });
    }

    private void setData(Map map) {
        // An empty response map or a missing "list" leaves the current rows and the adapter
        // untouched, even on a refresh.
        if (map.isEmpty()) {
            return;
        }
        List list_temp = (List) map.get("list");
        if (list_temp == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list_temp);
        adapterSjgh.notifyDataSetChanged();
    }
}
