/*
 * Lists tender plans awaiting approval twenty at a time, with pull-to-refresh and load-more on the
 * same refresh layout. A refresh resets page to 1 and a load-more leaves it alone, and getData
 * asks for page or page + 1 accordingly. setData clears the shared adapter list only on a refresh,
 * then adds the new rows. A RESULT_OK returned under request code 1 reloads from the first page.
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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoShenpi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoShenPi extends BaseActivity {


    private List list;
    private RecyclerView activity_zhaobiao_shenbaolog_rv;
    private AdapterZhaoBiaoShenpi adapterZhaoBiaoShenpi;
    /**
     * Holds the last page that loaded, and starts at 1 before any request.
     */
    private int page=1;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenpi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("招标审批");

        activity_zhaobiao_shenbaolog_rv = (RecyclerView) findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        activity_zhaobiao_shenbaolog_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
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
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoShenpi = new AdapterZhaoBiaoShenpi(activity, list);
        activity_zhaobiao_shenbaolog_rv.setAdapter(adapterZhaoBiaoShenpi);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postData = askServer.getPostInfo();
        // With page at 3, a refresh first resets page to 1 and asks for page 1, while a load-more
        // asks for 4. page becomes the requested number only in the success callback, so a
        // load-more whose callback never runs asks for 4 again.
        final int requestPage = isRefresh ? page : page + 1;
        postData.put("pageNum", requestPage);
        postData.put("pageSize", 20);
        requestGetData(postData, "/app/bidPurchase/tenderPlan/getTenderPlanApproveList", new RequestData() {
            @Override
            public void onObject(Object object) {
                page = requestPage;
                Map rtnMap = objToMap(object);
                List dataList = objToList(rtnMap.get("list"));
                setData(dataList);
            }
        });
    }

    private void setData(List dataList) {
        // A null "list" keeps the current rows, even for a refresh.
        if (dataList == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        // A load-more appends the returned rows after the existing ones; a refresh has already
        // cleared them.
        list.addAll(dataList);
        adapterZhaoBiaoShenpi.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // autoRefresh goes through the refresh listener, so it resets page to 1 and
                    // replaces the rows.
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

}
