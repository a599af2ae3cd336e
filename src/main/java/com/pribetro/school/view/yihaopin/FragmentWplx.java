/*
 * Loads a paged table from the getGoodsFlowTable endpoint for a date range and shows it in a
 * RecyclerView, sorted by either the total-value header or the receiver-count header, never both.
 * initView sets the start and end dates, and the refresh and load-more listeners set page and
 * isRefresh before calling getData. getData posts the base id, the page, both sort flags and both
 * dates; setData replaces or extends the list that backs the adapter. Every header tap or date
 * pick reloads through autoRefresh, which restarts at page 1.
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
import com.pribetro.school.adapter.AdapterWplx;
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
 * 物品流向统计
 */
public class FragmentWplx extends BaseFragment {
    /**
     * Unlike the other tables, this adapter is built from the activity and the list only.
     */
    private AdapterWplx adapterWplx;
    private BaseTextView fragment_wplx_zjz;
    private BaseTextView fragment_wplx_lyrs;
    /**
     * Each sort flag holds 0, 1 or 2. A tapped header moves to 1 ("↑") if it was 0 and otherwise
     * to 0 ("↓"), and the other header becomes 2 with its plain label. With the start values,
     * tapping the total-value header moves it from 2 to 0 and sets receiverNumSort to 2.
     */
    private int page = 1,
            receiverNumSort = 0,
            totalPriceSort = 2;
    /**
     * Rows from every loaded page, held in response order.
     */
    private List list;
    private BaseSwipRecyclerView fragment_wplx_rv;
    private BaseTextView fragment_wplx_startTime;
    private BaseTextView fragment_wplx_endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mView is assigned before delegating, because initView finds all views through it.
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_wplx, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_wplx_zjz = mView.findViewById(R.id.fragment_wplx_zjz);
        fragment_wplx_lyrs = mView.findViewById(R.id.fragment_wplx_lyrs);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_wplx_rv = mView.findViewById(R.id.fragment_wplx_rv);
        fragment_wplx_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_wplx_startTime = mView.findViewById(R.id.fragment_wplx_startTime);
        fragment_wplx_endTime = mView.findViewById(R.id.fragment_wplx_endTime);
        // The first request already has a range from DateUtil's year start to today.
        fragment_wplx_startTime.setText(DateUtil.getYearStart());
        fragment_wplx_endTime.setText(DateUtil.getToday());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_wplx_zjz, true);
        setClickListener(fragment_wplx_lyrs, true);
        setClickListener(fragment_wplx_startTime, true);
        setClickListener(fragment_wplx_endTime, true);
        // refreshLoadmoreLayout comes from initView, so that hook must run before these listeners
        // are set.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 plus isRefresh true makes setData empty the list before filling it.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With isRefresh false the next page is appended. For example, page 2 with
                // pageSize 20 adds rows 21–40 under the first twenty.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // setData later changes this list in place and then calls notifyDataSetChanged on
        // adapterWplx.
        list = new ArrayList();
        adapterWplx = new AdapterWplx(activity, list);
        fragment_wplx_rv.setAdapter(adapterWplx);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_wplx_zjz:
                if (totalPriceSort == 0) {
                    totalPriceSort = 1;
                    fragment_wplx_zjz.setText("总价值↑");
                } else {
                    fragment_wplx_zjz.setText("总价值↓");
                    totalPriceSort = 0;
                }
                // Clearing the receiver sort to 2 keeps only the total-value order active.
                receiverNumSort = 2;
                fragment_wplx_lyrs.setText("领用人数");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_wplx_lyrs:
                if (receiverNumSort == 0) {
                    receiverNumSort = 1;
                    fragment_wplx_lyrs.setText("领用人数↑");
                } else {
                    fragment_wplx_lyrs.setText("领用人数↓");
                    receiverNumSort = 0;
                }
                // Clearing the total-value sort to 2 keeps only the receiver-count order active.
                totalPriceSort = 2;
                fragment_wplx_zjz.setText("总价值");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_wplx_startTime:
            case R.id.fragment_wplx_endTime:
                // Both date fields open the same picker, and the tapped view receives the result.
                showDatePicker((TextView) v);
                break;
        }
    }

    private void showDatePicker(final TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Month 0 is January, so dates from 1 January 1900 up to now can be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked time is written as yyyy-MM-dd into the tapped field.
                String goodTimeLongToStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");

                textView.setText(goodTimeLongToStr);
                String startTime = fragment_wplx_startTime.getText().toString();
                String endTime = fragment_wplx_endTime.getText().toString();
                // A reload happens only when both fields have text.
                if (!startTime.equals("") && !endTime.equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh comes from the base fragment; when it is set, the table reloads from page 1
        // each time the fragment is shown.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        String startDate = fragment_wplx_startTime.getText().toString();
        String endDate = fragment_wplx_endTime.getText().toString();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // Both sort flags are always sent; the one set to 2 belongs to the inactive header.
        postInfo.put("receiverNumSort", receiverNumSort);
        postInfo.put("totalPriceSort", totalPriceSort);
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        // The reply is converted by objToMap and passed to setData.
        requestGetData(postInfo, "/app/lowValue/statistics/getGoodsFlowTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                setData(map);
            }
        });
    }

    private void setData(Map map) {
        // With an empty map or no "list" entry the method returns before clearing, so a refresh
        // with no data keeps the old rows.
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
        // New rows go after any rows kept from earlier pages, and the whole adapter is then
        // notified.
        list.addAll(list_temp);
        adapterWplx.notifyDataSetChanged();
    }
}
