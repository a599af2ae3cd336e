/*
 * Shows a paged shelf-life table loaded from the getShelfLifeTable endpoint, with a remaining-days
 * header that flips the sort direction. Refresh and load-more both set the page and the inherited
 * isRefresh flag, then call getData; the response goes through setData, which reads that flag to
 * replace or extend the rows. Each time the fragment becomes visible, and after each sort change,
 * autoRefresh reloads from the first page.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBzq;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentBzq extends BaseFragment {
    private BaseRecyclerView fragment_setting_zichaninfo_rv;//主列表区域
    /**
     * Next page to request: 1 after a refresh, then 2, 3 and so on with each load-more.
     */
    private int page = 1;
    /**
     * Rows shared with the adapter; only cleared or extended in setData, never replaced.
     */
    private List list;
    private AdapterBzq adapterBkqd;
    private BaseTextView btv_remainDaysStr;
    /**
     * Value sent as remainDaySort; the click handler only ever stores 0 or 1 here.
     */
    private int remainDaySort = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be in mView before initView runs, because all of its lookups go through
        // mView.
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_bzq, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_remainDaysStr = mView.findViewById(R.id.btv_remainDaysStr);
        fragment_setting_zichaninfo_rv = mView.findViewById(R.id.fragment_setting_zichaninfo_rv);
        fragment_setting_zichaninfo_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_remainDaysStr, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks this round as a refresh so that setData throws away the previous rows
                // before adding the new ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks this round as an append, so the rows already loaded stay in place.
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterBkqd = new AdapterBzq(activity, list);
        fragment_setting_zichaninfo_rv.setAdapter(adapterBkqd);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btv_remainDaysStr) {
            // Worked toggle: 0 becomes 1 with the up arrow, and a second click sets it back to 0
            // with the down arrow.
            if (remainDaySort == 0) {
                remainDaySort = 1;
                btv_remainDaysStr.setText("剩余天数↑");
            } else {
                btv_remainDaysStr.setText("剩余天数↓");
                remainDaySort = 0;
            }
            // Reloading through autoRefresh resets the page to 1, so the list never mixes pages
            // sorted in different directions.
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    private void getData(){
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        postInfo.put("remainDaySort", remainDaySort);
        postInfo.put("pageNum", page);
        // Twenty rows per page; pageNum picks which block of 20 to return.
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/lowValue/statistics/getShelfLifeTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }
    private void setData(Map map){
        // Without data or without a "list" entry nothing changes, so a failed refresh keeps the
        // old rows on screen.
        if (map.isEmpty()) {
            return;
        } else {
            List list = (List) map.get("list");
            if (list == null) {
                return;
            }
            // isRefresh still holds the value set by whichever listener started this request.
            if (isRefresh) {
                this.list.clear();
            }
            this.list.addAll(list);
            adapterBkqd.notifyDataSetChanged();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
