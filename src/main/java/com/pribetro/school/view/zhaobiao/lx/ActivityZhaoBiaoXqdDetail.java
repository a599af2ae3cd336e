/*
 * Shows the detail rows of one demand entry. The caller passes the entry as a JSON string in the
 * "data" extra, and initData parses it into cMap, uses its userName in the title and then triggers
 * a refresh. Each refresh sends the entry's id to the detail endpoint and replaces the whole list
 * with the returned rows. Load-more is switched off, so the screen only ever holds the single
 * response of the latest refresh.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoXqdDetail;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 需求单详情
 *
 */
public class ActivityZhaoBiaoXqdDetail extends BaseActivity {


    private BaseRecyclerView brv_list;
    private List list;
    private AdapterZhaoBiaoXqdDetail adapter;
    /**
     * Entry parsed from the "data" extra; getData reads its "id", so it must be filled before the
     * first refresh runs.
     */
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_xqd_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));


        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // The detail endpoint returns all rows at once, so only pull-to-refresh is offered.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "data" extra must hold a JSON object; userName goes through formatNullTo_ so that a
        // missing name still gives a title string.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        setTitleHeader("需求详情", StringUtil.formatNullTo_(cMap.get("userName")));


        list = new ArrayList();
        adapter = new AdapterZhaoBiaoXqdDetail(activity, list);
        brv_list.setAdapter(adapter);

        // autoRefresh drives the first load through the refresh listener bound in bindListener,
        // the same path as a manual pull, and runs only after list, adapter and cMap exist.
        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("id", cMap.get("id"));
        requestGetData(map, "/app/bidPurchase/demanDeclare/getDemanDeclareDetail", new RequestData() {
            @Override
            public void onObject(Object data) {
                // Each response replaces the list rather than appending to it, so repeated
                // refreshes never duplicate rows.
                list.clear();
                list.addAll(objToList(data));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
