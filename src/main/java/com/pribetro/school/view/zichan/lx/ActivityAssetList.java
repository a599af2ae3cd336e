/*
 * Shows a paged list of assets, filtered by an asset status and grouped by category, department or
 * premise, all chosen by the launching intent's extras. initData builds the empty list and
 * adapter, then triggers an automatic refresh. The refresh and load-more listeners set page and
 * the shared isRefresh flag before calling getData, whose callback either replaces or appends to
 * list based on that flag. Tapping a row opens a detail screen, and a successful return from it
 * reloads the list and passes RESULT_OK back to this screen's own caller.
 */
package com.pribetro.school.view.zichan.lx;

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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterAssetList;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资产列表
 */
public class ActivityAssetList extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_name;
    private BaseRecyclerView brv_list;
    private AdapterAssetList adapter;
    /**
     * Raw list backing the adapter; the adapter is handed this same instance, so rows are changed
     * in place and the list is never reassigned after initData.
     */
    private List list;
    /**
     * 1-based page number sent as pageNum; it is reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Grouping mode from the "type" extra, where 0 is by type, 1 by department and 2 by premise;
     * getData uses it to choose the endpoint.
     */
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_asset_list);
    }

    @Override
    protected void initView(Bundle savedIntanceState) {
        setTitleParams("资产列表", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The "selectType" extra (1 in use, 2 in stock, 3 scrapped, anything else all) only sets
        // this header label here; getData sends the same value as the request's type filter.
        if (getIntent().getIntExtra("selectType", 0) == 1) {
            ui_header_titleBar_unit.setText("在用");
        } else if (getIntent().getIntExtra("selectType", 0) == 2) {
            ui_header_titleBar_unit.setText("库存");
        } else if (getIntent().getIntExtra("selectType", 0) == 3) {
            ui_header_titleBar_unit.setText("报废");
        }else{
            ui_header_titleBar_unit.setText("全部");
        }
        btv_name = findViewById(R.id.btv_name);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Assigned here because bindListener dereferences it, so this lookup has to run before the
        // listeners are bound.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedIntanceState) {

    }

    @Override
    protected void bindListener(Bundle savedIntanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {/*刷新回调*/
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh tells the response callback to clear the old rows before adding page
                // 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {/*加载回调*/
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedIntanceState) {
        KeyBoardUtil.setKeyboard(activity);
        type = getIntent().getIntExtra("type", 0);
        btv_name.setText(getIntent().getStringExtra("name"));
        list = new ArrayList();
        adapter = new AdapterAssetList(activity, list);
        brv_list.setAdapter(adapter);
        // The refresh listener must already be bound, since autoRefresh drives the first load
        // through onRefresh and then getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("pageNum", page);
        map.put("pageSize", 20);
        map.put("type", getIntent().getIntExtra("selectType", 0));
        // Null id and parentId extras are passed through formatNullTo_ rather than put into the
        // map as null.
        map.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        map.put("parentId", StringUtil.formatNullTo_(getIntent().getStringExtra("parentId")));
        String url = "";
        // Any type other than 0, 1 or 2 leaves url at its initial value.
        switch (type) {
            case 0:/*按照类型*/
                url = "/app/assetInfo/getAssetInfoListByType";
                break;
            case 1:/*按照部门*/
                url = "/app/assetInfo/getAssetInfoListByDepart";
                break;
            case 2:/*按照场所*/
                url = "/app/assetInfo/getAssetInfoListByPremise";
                break;
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object o) {
                if (isRefresh) {
                    list.clear();
                }
                // The response is read as a map holding a "list" of row maps and a "pageSize"; on
                // load-more the rows are appended, so page 2 adds rows 21-40 after the first 20.
                Map map = objToMap(o);
                List dataList = objToList(map.get("list"));
                list.addAll(dataList);
                adapter.notifyDataSetChanged();

                int pageSize = Integer.parseInt(StringUtil.formatNullTo_(objToMap(o).get("pageSize")));
                // Load-more stays on while this page came back full: 20 rows against pageSize 20
                // keep it on, and fewer turn it off.
                if (pageSize <= dataList.size()) {/*可以加载更多*/
                    refreshLoadmoreLayout.setEnableLoadMore(true);
                } else {
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 matches the one used in onItemClick; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            // Marks this screen's own result as OK so the screen that opened it can reload too.
            setResult(Activity.RESULT_OK);
        }
    }

    public void onItemClick(Map map) {
        Intent intent = new Intent();
        // The detail screen receives the row's id, asset number and name, plus isUserApply fixed
        // at 1.
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        intent.putExtra("isUserApply",1);
        intent.putExtra("assetNum", StringUtil.formatNullTo_(map.get("assetNum")));
        intent.putExtra("assetName", StringUtil.formatNullTo_(map.get("assetName")));
        intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
        startActivityForResult(intent, 1);
    }
}
