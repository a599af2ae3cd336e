/*
 * Shows a paged, searchable asset list with five summary totals above it, titled 我的资产, or as a
 * per-person statistics view when the intent's type extra is "1". A pull-refresh resets the page
 * to 1 and a load-more advances it. Both lead into getData, which reads the search box and page
 * and posts to the my-asset endpoint. The inherited isRefresh flag decides whether the reply
 * replaces or extends the list the adapter holds. Screens started with request code 1 report back
 * through onActivityResult, which reloads the list.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterMyAsset;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的资产列表
 */
public class ActivityMyAsset extends BaseActivity {
    /**
     * Rows shown by the adapter; the same instance is handed to AdapterMyAsset, so getData changes
     * it in place and then notifies the adapter.
     */
    private List list;
    private AdapterMyAsset adapter;
    private BaseEditText bet_search;
    /**
     * Page number sent as pageNum; refresh resets it to 1 and each load-more adds one.
     */
    private int page=1;
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_assetNameCount;
    private BaseTextView btv_quantity;
    private BaseTextView btv_assetOriginalValue;
    private BaseTextView btv_totalConsumption;
    private BaseTextView btv_existingValue;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_asset);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        // Type "1" gives the statistics title with the name extra as the unit line; any other
        // value gives 我的资产 with the stored unitNameTwo.
        if(StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("1")){
            setTitleParams("人员资产统计","",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.setClass(activity, ActivityCollarBorrow.class);
                    // Request code 1 sends this screen's RESULT_OK back to onActivityResult, which
                    // reloads the list.
                    startActivityForResult(intent, 1);

                }
            });
            ui_header_titleBar_unit.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("name")));
        }else{
            setTitleParams("我的资产","领借申请",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.setClass(activity, ActivityCollarBorrow.class);
                    startActivityForResult(intent, 1);
                }
            });

            ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
        }

        btv_assetNameCount=findViewById(R.id.btv_assetNameCount);
        btv_quantity=findViewById(R.id.btv_quantity);
        btv_assetOriginalValue=findViewById(R.id.btv_assetOriginalValue);
        btv_totalConsumption=findViewById(R.id.btv_totalConsumption);
        btv_existingValue=findViewById(R.id.btv_existingValue);
        bet_search=findViewById(R.id.bet_search);
        brv_list=findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is an inherited field, and it must be assigned before bindListener
        // and initData use it.
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells the reply handler in getData to clear the old rows before adding
                // page 1.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Existing rows are kept and the page advances before the request. After two
                // load-mores, page is 3, so the request asks for the third block of 20.
                isRefresh=false;
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search runs as a normal refresh, so the page resets to 1 and old results
                    // are cleared. getData reads the box text when the request is built.
                    refreshLoadmoreLayout.autoRefresh();
                    //搜索功能
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapter=new AdapterMyAsset(activity,list);
        brv_list.setAdapter(adapter);
        // list and adapter must exist before this, because the refresh reply writes into list and
        // notifies adapter.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * The request is the base post info plus the search text, the page and a fixed page size of
     * 20. userId and memberId are added only when the intent carries the userId and id extras.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("search",bet_search.getText().toString());
        map.put("pageNum",page);
        map.put("pageSize",20);
        if (getIntent().getStringExtra("userId") != null) {
            map.put("userId", getIntent().getStringExtra("userId"));
        }
        if (getIntent().getStringExtra("id") != null) {
            map.put("memberId", getIntent().getStringExtra("id"));
        }
        requestGetData(map,  "/app/assetInfo/getMyAsset", new RequestData() {
            @Override
            public void onObject(Object _array) {
                // The reply is one map: the five totals sit at its top level and the rows for this
                // page sit under infoPageInfo.list.
                Map data=objToMap(_array);
                btv_assetNameCount.setText(StringUtil.formatNullTo_(data.get("assetNameCount")));
                btv_quantity.setText(StringUtil.formatNullTo_(data.get("quantity")));
                btv_assetOriginalValue.setText(StringUtil.formatNullTo_(data.get("assetOriginalValue")));
                btv_totalConsumption.setText(StringUtil.formatNullTo_(data.get("totalConsumption")));
                btv_existingValue.setText(StringUtil.formatNullTo_(data.get("existingValue")));

                // Refresh replaces the rows, while load-more appends them below the earlier pages.
                if(isRefresh){
                    list.clear();
                }
                List infoArray = objToList( objToMap(data.get("infoPageInfo")).get("list"));
                list.addAll(infoArray);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any screen started with code 1 reloads the list. The OK is also set as
        // this activity's result, so its own caller learns something changed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
    /**
     * Fetches the user's asset permission first, then opens the asset detail for the given row,
     * using the row's id, assetNum and assetName.
     */
    public void onItemClick(Map map) {
        Map<String, Object> map1 = askServer.getPostInfo();
        requestGetData(map1, "/app/asset/assetRole/getUserAssetPower", new RequestData() {
            @Override
            public void onObject(Object _array) {


                Intent intent = new Intent();
                intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                // Only a reply of "1" adds isUserApply=1; any other reply leaves the extra out.
                if("1".equals(StringUtil.formatNullTo_(_array))){
                    intent.putExtra("isUserApply",1);
                }
                intent.putExtra("assetNum",StringUtil.formatNullTo_(map.get("assetNum")));
                intent.putExtra("assetName",StringUtil.formatNullTo_(map.get("assetName")));
                intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
                // Code 1 routes the detail screen's RESULT_OK back into the list reload in
                // onActivityResult.
                startActivityForResult(intent,1);
            }
        });
    }
}
