/*
 * Lists tender plans from getTenderPlanList, 20 per page. A refresh reloads page 1 and replaces
 * the list, and load more fetches the next page and appends it. The header "需求单" button opens
 * ActivityZhaoBiaoXuqiudan. The add icon opens ActivityZhaoBiaoHuizong in add mode. Both use
 * request code 1, and an OK result from either triggers a fresh reload.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoJihua;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoJihua extends BaseActivity {
    private List list;
    private AdapterZhaoBiaoJihua adapter;
   private RecyclerView activity_zhaobiao_shenbaolog_rv;
    /**
     * Last page loaded successfully. It moves only in the response callback, so a failed load more
     * leaves it unchanged and the next attempt asks for the same page again.
     */
    private int page = 1;
    private ImageView mIvAdd;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_jihua);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("招标计划", "需求单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityZhaoBiaoXuqiudan.class);
                startActivityForResult(intent,1);
            }
        });
        activity_zhaobiao_shenbaolog_rv = findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        mIvAdd = findViewById(R.id.iv_add);
        activity_zhaobiao_shenbaolog_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page is reset before getData, so a refresh always requests page 1 whatever was
                // loaded before.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData();
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityZhaoBiaoJihua.this, ActivityZhaoBiaoHuizong.class);
                intent.putExtra("title","添加招标计划书");
                startActivityForResult(intent,1);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterZhaoBiaoJihua(activity, list);
        activity_zhaobiao_shenbaolog_rv.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Example: with pages 1 and 2 loaded, load more requests 3, and a refresh sets page to 1
        // and requests 1.
        final int requestPage = isRefresh ? page : page + 1;
        postInfo.put("pageNum", requestPage);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo,"/app/bidPurchase/tenderPlan/getTenderPlanList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The page is saved only once data arrives.
                page = requestPage;
                Map map = objToMap(object);
              // The plans sit under the "list" key of the paged response.
              setData(objToList(map.get("list")));
            }
        });
    }

    private void setData(List data) {
        // A null list changes nothing, so the rows already shown stay on screen.
        if (data == null) return;
        // A refresh replaces the rows and load more appends to them, chosen by isRefresh at the
        // time the response arrives.
        if (isRefresh) list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use request code 1, so a successful return from either reloads from
        // page 1.
        if(requestCode==1&&resultCode==RESULT_OK)refreshLoadmoreLayout.autoRefresh();

    }


}
