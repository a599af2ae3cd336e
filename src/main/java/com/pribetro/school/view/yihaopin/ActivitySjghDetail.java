/*
 * Shows the supply statistics detail rows for one supplier. initData parses the "data" extra into
 * a map, shows its "supplier" value in the header and starts a refresh. getData then requests
 * pages of 20 rows for that supplier and base, between the "st" and "et" date extras. setData
 * replaces the list on refresh and appends on load-more, with the list shared with
 * AdapterSjghDetail.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSjghDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：商家供货统计详情
 */
public class ActivitySjghDetail extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private List list;
    /**
     * Sent as "pageNum". It is reset to 1 on refresh and raised on load-more; nothing in this
     * class lowers it after a failed or empty reply.
     */
    private int page=1;
    private AdapterSjghDetail adapter;
    /**
     * Parsed once from the "data" extra. getData reads its "supplier" value on every request.
     */
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sjgh_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("商家供货统计详情", null,null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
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
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // The supplier value goes through StringUtil.formatNullTo_ before display, the same
        // conversion used when it is sent in getData.
        ui_header_titleBar_unit.setText(StringUtil.formatNullTo_(data.get("supplier")));
        list = new ArrayList();
        adapter = new AdapterSjghDetail(activity,list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        // Keys are put straight into the map getPostInfo returns, not into a copy as the search
        // screens do.
        Map map = askServer.getPostInfo();
        map.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        map.put("pageNum",page);
        // Page size is fixed at 20 rows per request.
        map.put("pageSize",20);
        map.put("supplier",StringUtil.formatNullTo_(data.get("supplier")));
        // Date range comes from the "st" and "et" extras of the launching intent, and is re-read
        // on every page request.
        map.put("startDate",StringUtil.formatNullTo_(getIntent().getStringExtra("st")));
        map.put("endDate",StringUtil.formatNullTo_(getIntent().getStringExtra("et")));
        requestGetData(map, "/app/lowValue/statistics/getSupplierSupplyDetail?", new RequestData() {
            @Override
            public void onObject(Object obj) {
                setData(objToMap(obj));
            }
        });
    }

    private void setData(Map body){
        // An empty body or a missing "list" returns early without clearing, so a refresh that
        // brings nothing back leaves the previous rows on screen.
        if(body.isEmpty()){
            return;
        }
        // This local list shadows the field, which is reached as this.list below.
        List list = (List) body.get("list");
        if(list==null){
            return;
        }
        // Refresh replaces the rows; load-more appends the new page after them.
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
