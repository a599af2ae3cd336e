/*
 * Shows a paged list of winning-bid records from the server, with pull-to-refresh and load-more.
 * Both gestures go through getData, and its reply goes to setData, which either replaces or
 * extends the single list given to the adapter. The listeners set the page counter and the
 * inherited isRefresh flag, and the reply callback reads them. The right header button opens
 * ActivityZhaoBiaoShenbao for a result, and an OK result reloads from page one.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoZbqd;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenbao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoZbqd extends BaseActivity {
    private RelativeLayout back, right;
    private RecyclerView activity_zhaobiao_zbqd_rv;
    private AdapterZhaoBiaoZbqd adapterZhaoBiaoZbqd;
    /**
     * Created once in initData and handed to the adapter; setData changes it in place and then
     * notifies the adapter.
     */
    private List list;

    /**
     * Number of the last page that loaded; a refresh resets it to 1.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_zbqd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_zbqd_rv = findViewById(R.id.activity_zhaobiao_zbqd_rv);
        activity_zhaobiao_zbqd_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        // The inherited refreshLoadmoreLayout is used by bindListener and initData, so it has to
        // be found here first.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page advances only when the next page arrives, so a failed load-more asks
                // for the same page again.
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoZbqd = new AdapterZhaoBiaoZbqd(activity, list);
        activity_zhaobiao_zbqd_rv.setAdapter(adapterZhaoBiaoZbqd);
        // Fires the refresh listener, so the first screen loads page 1 through the same path as a
        // pull.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("type", 2);
        // A refresh asks for page itself (1), and a load-more asks for the page after the last one
        // loaded: with page at 2, load-more sends pageNum 3.
        final int requestPage = isRefresh ? page : page + 1;
        map.put("pageNum", requestPage);
        map.put("pageSize", 20);
        requestGetData(map, "/app/bidPurchase/winningBid/getWinningBidList", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // The counter is set before setData, and it is set even when the reply holds no
                // list.
                page = requestPage;
                Map map = objToMap(obj);
                List list = objToList(map.get("list"));
                setData(list);
            }
        });
    }

    private void setData(List data) {
        // A null list leaves the current rows and the adapter untouched.
        if (data == null) {
            return;
        }
        // A refresh clears the old rows so that page 1 replaces them; a load-more appends after
        // them.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoZbqd.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                Intent intent = new Intent(activity, ActivityZhaoBiaoShenbao.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started from the right header button, code 1, is handled here.
        if (requestCode != 1) {
            return;
        }
        // An OK result reloads from page 1; any other result keeps the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
