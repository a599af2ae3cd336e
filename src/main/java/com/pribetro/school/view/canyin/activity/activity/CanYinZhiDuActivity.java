/*
 * Lists catering management-system documents page by page, with pull-to-refresh, load-more and a
 * button to add a document. Every load is two chained requests: the first fetches the catering
 * category and takes its id, and the second fetches page `page` of documents in that category, 20
 * per page. A refresh sets page to 1 and isRefresh to true so the reply replaces the list.
 * Load-more bumps page and leaves isRefresh false so the reply is appended.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.glzd.ActivityAddManagementSystem;
import com.pribetro.school.view.glzd.adapter.AdapterManagementSystemTotal1;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * @Description: 餐饮 - 管理制度
 */

public class CanYinZhiDuActivity extends BaseActivity {

    private BaseRecyclerView brv_list;
    private AdapterManagementSystemTotal1 adapter;
    /**
     * Raw list shared with the adapter; getData mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private List list = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_can_yin_zhi_du);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle is the stored "unitNameTwo" value, or empty when nothing is stored.
        setTitleHeader("餐饮管理制度", spUtil.getValue("unitNameTwo", ""));
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        findViewById(R.id.iv_add).setOnClickListener(this);

        adapter = new AdapterManagementSystemTotal1(activity, list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more always asks for the next page, with no check on how many rows are
                // already held.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddManagementSystem.class);
                intent.putExtra("xingzhi", "guanli");
                // Opened with startActivity, so nothing here reloads the list when the add screen
                // returns.
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        // This map is sent as is to the category request. The same map then gets the paging and
        // filter keys and is reused for the document request.
        Map urlParams = askServer.getPostInfo();
        requestGetData(urlParams, "/app/manageSystem/category/getRepastCategory", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map zhesnagMap = objToMap(object);

                // The cast assumes the category id arrives as a String.
                String categoryId = (String) zhesnagMap.get(StringUtil_LX.toNull("id"));
                urlParams.put("departmentId", "");
                urlParams.put("categoryId", categoryId);
                urlParams.put("purviewType", "0");
                urlParams.put("pageNum", page);
                // Page size is fixed at 20 here rather than read from pageSize.
                urlParams.put("pageSize", 20);

                requestGetData(urlParams, "/app/manageSystem/getManageSystemByPage", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Clearing waits for the reply and keys off isRefresh rather than page, so
                        // a refresh keeps the old rows visible until the first page arrives.
                        if (isRefresh) {
                            list.clear();
                        }
                        List resultList = objToList(objToMap(object).get("list"));
                        list.addAll(resultList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
