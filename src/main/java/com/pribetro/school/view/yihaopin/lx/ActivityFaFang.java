/*
 * Shows the issue list for the current base as a paged list, refreshed from page 1 and extended by
 * load-more with a pageSize of 20. A load-more that fails, or whose response is empty or has no
 * "list", steps page back so the next load-more asks for the same page again. An OK result for
 * request code 1 starts a refresh.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterFafang;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityFaFang extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private RecyclerView activity_fafang_rv;
    private AdapterFafang adapterFafang;
    private List list;
    /**
     * Page number sent as pageNum; set to 1 on refresh and raised by one on each load-more.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fafang);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("物品发放", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));

        activity_fafang_rv = findViewById(R.id.activity_fafang_rv);
        activity_fafang_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh decides both whether setData clears the rows and whether a failed or
                // empty load steps page back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFafang = new AdapterFafang(activity, list);
        activity_fafang_rv.setAdapter(adapterFafang);

        // autoRefresh fires the refresh listener, which makes the first request.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        params.put("pageNum", page);
        params.put("pageSize", 20);
        requestGetData(params, "/app/lowValue/apply/getIssueList", new RequestData() {
            @Override
            public void onObject(Object data) {
                Map resultMap = objToMap(data);
                setData(resultMap);
            }
        });
    }

    /**
     * An empty response or a missing "list" leaves the shown rows as they are. After a load-more
     * that brings nothing, page steps back so the same page is asked for again.
     */
    private void setData(Map resultMap) {
        if (resultMap.isEmpty()) {
            if (!isRefresh) page -= 1;
            return;
        }
        List list = (List) resultMap.get("list");
        if (list == null) {
            if (!isRefresh) page -= 1;
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        // A page that returns an empty but present list still counts. From page 2, a load-more to
        // page 3 that returns an empty list leaves page at 3, so the next load-more asks for page
        // 4.
        this.list.addAll(list);
        adapterFafang.notifyDataSetChanged();
    }

    @Override
    public void onFailer(Call call, IOException e, Response response) {
        // A failed load-more steps page back too, so the same page is asked for again.
        if (!isRefresh) page -= 1;
        super.onFailer(call, e, response);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch has no cases, so only the base class handles clicks.
        switch (v.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result for request code 1 reloads the list from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
