/*
 * Loads the environment care review score settings into a list and posts the whole list back when
 * 保存 is tapped. The list object is shared with the adapter, and getData refills it in place. A
 * successful save marks the result OK for the caller and reloads from the server.
 */
package com.pribetro.school.view.cleaning_greening;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionScore;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 环境管护点评分值设置
public class ActivityManagementProtectionScore extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    private AdapterManagementProtectionScore adapter;
    /**
     * This list is both the adapter's data and the save payload, so the save posts its entries as
     * they stand when 保存 is tapped.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_protection_score);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("环境管护点评分值设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The base post info goes as the request's map, and the settings go separately in
                // the body map under scoreSets.
                Map<String, Object> map = askServer.getPostInfo();
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("scoreSets", list);
                requestPostData(map, postMap, "/app/cg/set/setCgReviewsScore", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK is set on success, so the caller learns of the save even if
                        // this page is then left with no further action.
                        activity.setResult(RESULT_OK);
                        // The reload after saving goes straight to getData with the loading
                        // indicator shown, not through the refresh layout.
                        showLoading();
                        getData();
                    }
                });
            }
        });
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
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
        brv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterManagementProtectionScore(activity, list);
        brv_list.setAdapter(adapter);

        // autoRefresh reaches getData only through the listener set in bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/cg/set/getCgReviewsScore", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing and then calling addAll keeps the object that the adapter and the save
                // both use, and each load replaces every entry.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
