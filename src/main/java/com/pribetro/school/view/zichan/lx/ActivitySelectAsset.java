/*
 * A picker that lists stocked assets matching a search term, 20 per page, with pull-to-refresh and
 * load-more. The term arrives as the "search" intent extra, and the first page loads as soon as
 * data is set up. Later keyboard searches restart at page 1. A refresh sets isRefresh and resets
 * page, so the response replaces the list; a load-more increases page, so the response is
 * appended. When a screen opened from here with request code 1 succeeds, the picker closes and
 * reports success to its own caller.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterSelectAsset;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySelectAsset extends BaseActivity{
    private TextView ui_header_titleBar_unit;
    private BaseEditText bet_search;
    private AdapterSelectAsset adapter;
    private BaseRecyclerView brv_list;
    /**
     * Rows shared with the adapter. getData clears and fills this same instance.
     */
    private List list;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_asset);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择资产",null,null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Prefixing "" turns whatever getValue returns into text. The stored unit name defaults to
        // empty.
        ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
        bet_search=(BaseEditText) findViewById(R.id.bet_search);
        brv_list=(BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=(RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                // page must be reset before getData, because the request reads the current value.
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // Example: after a refresh, the first load-more asks for page 2 of 20 and appends
                // it.
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search goes through the refresh listener, so it always restarts from
                    // page 1 and replaces the list.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // getStringExtra yields null when the caller passed no search term.
        bet_search.setText(getIntent().getStringExtra("search"));
        list = new ArrayList();
        adapter = new AdapterSelectAsset(activity,list);
        brv_list.setAdapter(adapter);
        // Loads the first page right away through the refresh listener, using the prefilled term.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData(){
        Map<String, Object> params = askServer.getPostInfo();
        params.put("search",  bet_search.getText().toString().trim());
        params.put("pageNum", page);
        params.put("pageSize", 20);
        requestGetData(params, "/app/asset/receiveReturn/getAssetStock", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh){
                    list.clear();
                }
                // The response body is a map whose "list" entry holds this page's rows.
                List list1 = objToList(objToMap(object).get("list"));
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 1 with RESULT_OK counts. A cancelled child leaves the picker open.
        if (requestCode==1 && resultCode == Activity.RESULT_OK){
            // Only RESULT_OK is forwarded; the child's result data is not passed on.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
