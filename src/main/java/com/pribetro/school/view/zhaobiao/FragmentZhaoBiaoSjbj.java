/*
 * Shows a paged list of business offers of one type from getBusinessOfferPage, twenty per request,
 * through AdapterZhaoBiaoSjbj, which is given this fragment. Refresh asks for page 1 and replaces
 * the rows. Load-more asks for the page after the last one loaded and appends. The page counter
 * moves only when a request succeeds. The list reloads whenever the host calls onVisible, and when
 * request code 1 returns RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoSjbj;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentZhaoBiaoSjbj extends BaseFragment {
    private RecyclerView fragment_zhaobiao_sjbj_rv;
    private AdapterZhaoBiaoSjbj adapterZhaoBiaoSjbj;
    private List list;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up its views through mView, so the layout is stored there before the base
        // class's onCreateView runs.
        mView = inflater.inflate(R.layout.fragment_zhaobiao_sjbj, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zhaobiao_sjbj_rv = (RecyclerView) mView.findViewById(R.id.fragment_zhaobiao_sjbj_rv);
        fragment_zhaobiao_sjbj_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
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
                // page is left alone here. getData requests page + 1 and commits it only on
                // success.
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoSjbj = new AdapterZhaoBiaoSjbj(activity, list, this);
        fragment_zhaobiao_sjbj_rv.setAdapter(adapterZhaoBiaoSjbj);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK triggers a reload. Other results are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the host reports this page as visible, the list reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Sent as "type" in every request, so it must be set before the first load.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取数据
     **/
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("type", type);
        // After a refresh, page is 1 and load-more asks for 2. If that request fails, page stays
        // 1, so the next load-more asks for 2 again.
        final int requestPage = isRefresh ? page : page + 1;
        map.put("pageNum", requestPage);
        map.put("pageSize", 20);
        requestGetData(map, "/app/bidPurchase/businessOffer/getBusinessOfferPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The page counter advances only once data has arrived for that page.
                page = requestPage;
                setData(objToList(objToMap(object).get("list")));
            }
        });
    }

    private void setData(List d) {
        if (d == null) return;

        // isRefresh is read when the response arrives, so it decides whether the list is replaced
        // or extended.
        if (isRefresh) list.clear();
        list.addAll(d);
        adapterZhaoBiaoSjbj.notifyDataSetChanged();
    }


}
