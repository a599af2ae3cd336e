/*
 * Lists admitted suppliers in pages of 20, with pull-to-refresh and load-more. Both gestures call
 * getData, which picks the page number from isRefresh, and setData then either replaces the rows
 * or appends them. initData starts a refresh to load the first page, and a RESULT_OK for request
 * code 1 reloads from page one.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoSjzr;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//商家准入列表
public class ActivityZhaoBiaoSjzr extends BaseActivity {

    private RecyclerView activity_zhaobiao_shenbaolog_rv;
    private List list;
    private AdapterZhaoBiaoSjzr adapterZhaoBiaoSjzr;
    /**
     * The last page that loaded successfully; it changes only in the request callback.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_sjzr);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("商家准入");

        activity_zhaobiao_shenbaolog_rv = (RecyclerView) findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        activity_zhaobiao_shenbaolog_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The response is appended to rows already shown.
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
        adapterZhaoBiaoSjzr = new AdapterZhaoBiaoSjzr(activity, list);
        activity_zhaobiao_shenbaolog_rv.setAdapter(adapterZhaoBiaoSjzr);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postData = askServer.getPostInfo();
        // For example, after page 2 has loaded, load more asks for page 3; a refresh resets page
        // to 1 and asks for page 1.
        final int requestPage = isRefresh ? page : page + 1;
        postData.put("pageNum", requestPage);
        postData.put("pageSize", 20);
        requestGetData(postData, "/app/bidPurchase/supplierAccess/getAccessSuppliers", new RequestData() {
            @Override
            public void onObject(Object object) {
                // page only advances once a response arrives, so a failed load-more asks for the
                // same page again next time.
                page = requestPage;
                Map map = objToMap(object);
                setData(objToList(map.get("list")));
            }
        });
    }

    private void setData(List list) {
        // A null list leaves the rows shown as they were.
        if (list == null) return;
        if (isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterZhaoBiaoSjzr.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a RESULT_OK for request code 1, the list is reloaded from page one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
