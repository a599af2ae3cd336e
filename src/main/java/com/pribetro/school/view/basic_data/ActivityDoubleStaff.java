/*
 * Shows a paged list of staff family records for one department, with pull-to-refresh and
 * load-more. Both gestures set the shared page and isRefresh fields before calling getData.
 * getData's callback uses isRefresh to decide whether the new page replaces or extends the list.
 * initData parses the data extra, attaches the adapter and starts the first refresh. A child
 * screen that returns RESULT_OK for request 1 triggers another refresh.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelManagementDoubleStaff;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 双职工
 */
public class ActivityDoubleStaff extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    /**
     * Adapter over list, notified after each page is merged.
     */
    private AdapterPersonnelManagementDoubleStaff adapterKuCun;
    private List list;
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swip_recycler);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("家属列表");
        brv_list =  findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over at page 1 and marks the result to replace the list.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page and appends it, so after pages 1 and 2 it
                // requests page 3.
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterKuCun = new AdapterPersonnelManagementDoubleStaff(activity,list);
        brv_list.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String,Object> map = askServer.getPostInfo();

        // The department filter comes from the id extra. Sex is added only when the caller set it.
        if(getIntent().getStringExtra("id") != null){
            map.put("departmentId",getIntent().getStringExtra("id"));
        }
        if(getIntent().getStringExtra("sex") != null){
            map.put("sex",getIntent().getStringExtra("sex"));
        }
        map.put("pageNum",page);
        // Each request asks for a fixed 20 rows.
        map.put("pageSize",20);
        requestGetData(map, "/app/orgMember/empFamily/getDoubleFamListByOrg", new RequestData() {
            @Override
            public void onObject(Object object) {

                // The clear happens inside the callback, so the old rows stay visible until the
                // new page arrives.
                if(isRefresh){//是刷新
                    list.clear();
                }
                // Rows come from the list field of the response object.
                list.addAll(objToList(objToMap(object).get("list")));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
