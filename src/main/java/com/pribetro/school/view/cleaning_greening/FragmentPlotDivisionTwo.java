/*
 * Lists floor-cleaning assignments by manager for one type, with a header that toggles sorting by
 * total area. The sort flag areaSort is shared state: onClick flips it and triggers a refresh, and
 * getData sends it with type on every request. Refreshes also come from onVisible, from
 * pull-to-refresh and from a successful result with request code 1. Each response replaces the
 * rows in place.
 */
package com.pribetro.school.view.cleaning_greening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterPlotDivisionTwo;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @功能描述：楼层保洁分工
 */
public class FragmentPlotDivisionTwo extends BaseFragment {

    private BaseRecyclerView brv_list;
    private List list;
    private AdapterPlotDivisionTwo adapter;
    private BaseTextView btv_areaSort;
    /**
     * Sort direction sent to the server, 0 or 1. It starts at 1, which is the value shown with the
     * down arrow.
     */
    private int areaSort = 1;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_plot_division_two, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_areaSort = (BaseTextView) mView.findViewById(R.id.btv_areaSort);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Routes taps on the sort header to this fragment's onClick.
        setClickListener(btv_areaSort, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterPlotDivisionTwo(activity, list);
        // The adapter gets the value of type at this point, so setType must be called before
        // initData.
        adapter.setType(type);
        brv_list.setAdapter(adapter);
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("type", type);
        // areaSort goes with every request, so the refresh after a header tap returns rows in the
        // new order.
        map.put("areaSort", areaSort);
        requestGetData(map, "/app/cg/block/getManageBlockForManager", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btv_areaSort) {
            // Flips the flag and its arrow together. Starting at 1, one tap gives 0 with ↑, and a
            // second tap gives 1 with ↓.
            if (areaSort == 0) {
                areaSort = 1;
                btv_areaSort.setText("总面积(m²)↓");
            } else {
                btv_areaSort.setText("总面积(m²)↑");
                areaSort = 0;
            }
            // The list is reloaded instead of sorted locally, so the server decides the order.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 refreshes; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }
}
