/*
 * Searches asset records by keyword and shows the matches in pages of 20. The refresh layout's two
 * listeners drive paging: a refresh resets page to 1 and sets isRefresh, so getData's callback
 * replaces the list, while a load-more increments page and appends. Pressing the keyboard's search
 * key goes through autoRefresh, so each new query starts again from page 1. Nothing loads until
 * the user searches or pulls. Tapping a row through onItemClick opens the registration detail
 * screen for that asset.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterAssetList;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySearchAssetInformation extends ActivityAMap{
    private BaseEditText bet_search;
    private ImageView iv_delete;
    private BaseRecyclerView brv_list;
    private AdapterAssetList adapter;
    /**
     * Row maps shared by reference with the adapter. getData changes this list in place and then
     * notifies the adapter, so it must keep the same instance.
     */
    private List list;
    /**
     * Sent as pageNum. It starts at 1, and only the refresh listener sets it back to 1.
     */
    private int page = 1;
    private BaseTextView btv_end;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_asset_information);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_end=(BaseTextView) findViewById(R.id.btv_end);
        iv_delete=(ImageView) findViewById(R.id.iv_delete);
        brv_list=(BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        bet_search=(BaseEditText) findViewById(R.id.bet_search);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_end,true);
        setClickListener(iv_delete,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is read when the response arrives, and tells getData's callback to
                // clear the old rows first.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // Example: after a refresh, two load-mores send pageNum 2 and then 3, each asking
                // for the next block of 20 rows.
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Starting a refresh instead of calling getData directly reuses the refresh
                    // listener, so a new query resets page to 1 and clears the old results.
                    refreshLoadmoreLayout.autoRefresh();
                    // Returning true consumes the search action. Other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The adapter holds this same list instance, which getData later fills.
        list = new ArrayList();
        adapter = new AdapterAssetList(activity,list);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData(){
        Map<String, Object> params = askServer.getPostInfo();
        // The keyword is trimmed, so an empty or blank box sends an empty search string.
        params.put("search", bet_search.getText().toString().trim());
        params.put("pageNum",page);
        params.put("pageSize",20);
        requestGetData(params, "/app/assetInfo/searchAssetInfo", new RequestData() {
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

    public void onItemClick(Map map){
        Intent intent = new Intent();
        // formatNullTo_ keeps absent fields from going into the extras as raw nulls.
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        // The detail screen always receives isUserApply as 1, together with the row's id, number
        // and name.
        intent.putExtra("isUserApply", 1);
        intent.putExtra("assetNum", StringUtil.formatNullTo_(map.get("assetNum")));
        intent.putExtra("assetName", StringUtil.formatNullTo_(map.get("assetName")));
        intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
        startActivityForResult(intent,1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_end:
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the box leaves the current results on screen until the next search or
                // pull.
                bet_search.setText("");
                break;
        }
    }
}
