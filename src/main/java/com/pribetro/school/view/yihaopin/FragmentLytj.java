/*
 * Shows receive statistics over a date range as a paged, server-sorted list. The start and end
 * fields default to the start of the year and today, and the two sort headers toggle mutually
 * exclusive sort orders. Every date pick, sort toggle, refresh, load-more and, when needRefresh is
 * set, becoming visible leads to getData. getData sends the range, sort flags and page, and
 * setData replaces or extends the list the adapter shares.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterLytj;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*
领用统计
 */
public class FragmentLytj extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before the superclass call returns; initView finds every widget
        // through it.
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_lytj, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private BaseSwipRecyclerView fragment_lytj_rv;
    private AdapterLytj adapterLytj;
    private List list;
    private BaseTextView fragment_lytj_endTime;
    private BaseTextView fragment_lytj_startTime;
    private BaseTextView fragment_lytj_jzjelable;
    private BaseTextView fragment_lytj_lyzslable;
    private int page = 1;
    /**
     * Only one of the two sort flags is active at a time: choosing one sets the other to 2, so by
     * default sorting is by kind count, large to small.
     */
    private int kindNumSort = 0;//0从大到小1从小到大2不参与排序
    /**
     * Starts at 2, not sorting by total price, matching kindNumSort being active by default.
     */
    private int totalPriceSort = 2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The view id is spelled lizslable while the field is lyzslable; onClick matches on the
        // id.
        fragment_lytj_lyzslable = mView.findViewById(R.id.fragment_lytj_lizslable);
        fragment_lytj_jzjelable = mView.findViewById(R.id.fragment_lytj_jzjelable);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_lytj_rv = mView.findViewById(R.id.fragment_lytj_rv);
        fragment_lytj_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_lytj_startTime = mView.findViewById(R.id.fragment_lytj_startTime);
        fragment_lytj_endTime = mView.findViewById(R.id.fragment_lytj_endTime);

        // The range defaults to the start of the current year through today, so the first request
        // has both dates filled.
        String time0101 = DateUtil.getYearStart();
        fragment_lytj_startTime.setText(time0101);
        fragment_lytj_endTime.setText(DateUtil.getToday());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_lytj_lyzslable, true);
        setClickListener(fragment_lytj_jzjelable, true);
        setClickListener(fragment_lytj_startTime, true);
        setClickListener(fragment_lytj_endTime, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page and isRefresh are set before getData because setData reads isRefresh when
                // the response arrives.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page of 20 and setData appends it.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The keyboard setup runs once here, before the adapter is attached.
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // The adapter shares this list instance, which setData clears and fills in place.
        adapterLytj = new AdapterLytj(activity, list);
        fragment_lytj_rv.setAdapter(adapterLytj);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.fragment_lytj_startTime:
                showDatePicker(fragment_lytj_startTime, false);
                break;
            case R.id.fragment_lytj_endTime:
                showDatePicker(fragment_lytj_endTime, true);
                break;
            case R.id.fragment_lytj_jzjelable:
                // From 0 the next tap gives 1 (ascending, ↑); from 1 or the inactive 2 it gives 0
                // (descending, ↓), so the first tap on an inactive header always sorts descending,
                // the next ascending, and so on.
                if(totalPriceSort == 0){
                    totalPriceSort = 1;
                    fragment_lytj_jzjelable.setText("价值金额↑");
                }else{
                    fragment_lytj_jzjelable.setText("价值金额↓");
                    totalPriceSort = 0;
                }
                // Switching to price sorting turns off count sorting and strips the arrow from its
                // header.
                kindNumSort = 2;
                fragment_lytj_lyzslable.setText("领用种数");
                // autoRefresh goes through the refresh listener, so a new sort order reloads from
                // page 1.
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_lytj_lizslable:
                // Same toggle as the price header, but kindNumSort starts at 0, so the very first
                // tap switches it to ascending.
                if(kindNumSort == 0){
                    kindNumSort = 1;
                    fragment_lytj_lyzslable.setText("领用种数↑");
                }else{
                    fragment_lytj_lyzslable.setText("领用种数↓");
                    kindNumSort = 0;
                }
                totalPriceSort = 2;
                fragment_lytj_jzjelable.setText("价值金额");
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    private void showDatePicker(TextView textView, boolean isEndTime) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startTime = Calendar.getInstance();
        // Dates can be picked from 1950 up to the current moment.
        startTime.set(1950, 0, 1);
        Calendar endTime = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startTime, endTime, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd text is sent unchanged as startDate or endDate by getData.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                String startTime = fragment_lytj_startTime.getText().toString();
                String endTime = fragment_lytj_endTime.getText().toString();
                // The reload is skipped while either field is empty; both fields are filled in
                // initView, so this holds only once a field has been cleared.
                if (startTime.equals("") || endTime.equals("")) return;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only when needRefresh is set; nothing in this fragment clears that flag.
        if (needRefresh)
            refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        String startTime = fragment_lytj_startTime.getText().toString();
        String endTime = fragment_lytj_endTime.getText().toString();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        postInfo.put("kindNumSort", kindNumSort);
        postInfo.put("totalPriceSort", totalPriceSort);
        // Dates go to the server as the displayed strings, so the server receives whatever format
        // the picker wrote.
        postInfo.put("startDate", startTime);
        postInfo.put("endDate", endTime);

        requestGetData(postInfo, "/app/lowValue/statistics/getReceiveStatisticsTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map data) {
        // An empty map or a missing "list" entry returns early and keeps the current rows, even on
        // a refresh.
        if(data.isEmpty()) return;
        List list = (List) data.get("list");
        if(list == null) return;
        // Clearing happens only on a refresh; load-more keeps earlier pages.
        if (isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterLytj.notifyDataSetChanged();
    }

}
