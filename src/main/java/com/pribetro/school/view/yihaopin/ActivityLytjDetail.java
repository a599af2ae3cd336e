/*
 * Shows one user's receive-statistics detail as a paged list that loads more rows as the user
 * scrolls. The launching intent supplies a JSON "data" object. Its userName fills the header unit
 * text and its userId filters the server query, both after passing through
 * StringUtil.formatNullTo_. The refresh and load-more listeners set the inherited isRefresh flag
 * and the page counter, then call getData. setData then either replaces or extends the shared list
 * behind the adapter.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterLytjDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityLytjDetail extends BaseActivity{

    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private AdapterLytjDetail adapter;
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lytj_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("领用统计详情",null,null);
        ui_header_titleBar_unit= findViewById(R.id.ui_header_titleBar_unit);
        brv_list= findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout= findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page one and tells setData to clear the list before adding
                // rows.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page, so a load-more after page 1 asks for page 2 and its
                // rows are appended.
                isRefresh=false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Parsed once here. getData reads userId from this map on every page request, so it must
        // be set before the auto refresh below fires.
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        ui_header_titleBar_unit.setText(StringUtil.formatNullTo_(data.get("userName")));
        list=new ArrayList();
        adapter=new AdapterLytjDetail(activity, list);
        brv_list.setAdapter(adapter);
        // Starts the first load through the refresh listener, which sets page to 1 and isRefresh
        // to true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map<String, Object> params = askServer.getPostInfo();
        // baseId comes from stored preferences and falls back to an empty string when nothing is
        // stored.
        params.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        params.put("pageNum", page);
        params.put("pageSize", 20);
        params.put("reciveUser", StringUtil.formatNullTo_(data.get("userId")));



        requestGetData(params, "/app/lowValue/statistics/getReceiveStatisticsDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));

            }
        });
    }

    private void setData(Map data){
        // An empty body, or one without a "list" entry, returns here and leaves the current rows
        // and the adapter untouched.
        if(data.isEmpty())return;
        List rows =(List) data.get("list");
        if(rows==null)return;
        // Only a refresh clears the list. A load-more keeps earlier pages, so page 2's rows follow
        // page 1's.
        if(isRefresh)list.clear();
        list.addAll(rows);
        adapter.notifyDataSetChanged();
    }


    private int page=1;
    private List list;
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page one when a screen started with request code 1 returns RESULT_OK.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
