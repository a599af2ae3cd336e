/*
 * Lists the user's own storage applications in pages of 20 and lets them start a new one. Data
 * loads once during setup, and again whenever a registration started from the open button returns
 * RESULT_OK. Both go through autoRefresh, so the refresh listener resets page to 1 and the
 * response replaces the list. A load-more increases page, and its rows are appended. getData's
 * callback reads the shared isRefresh flag to choose between replacing and appending.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterWarehousing;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityWarehousing extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_open;
    private AdapterWarehousing adapter;
    /**
     * Rows shared with the adapter, changed in place by getData's callback.
     */
    private List list;
    /**
     * It starts at 1 and is reset only by the refresh listener.
     */
    private int page = 1;//页数

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehousing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("入库", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        btv_open = (BaseTextView) findViewById(R.id.btv_open);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // The reset must happen before getData, which reads page when it builds the
                // request.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: the second load-more after a refresh sends pageNum 3.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterWarehousing(activity, list);
        brv_list.setAdapter(adapter);
        // The first page loads here, through the refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_open:
                Intent intent = new Intent();
                // type is passed as the string "4", not as an int, so the receiving screen must
                // read it as a string extra.
                intent.putExtra("type", "4");
                intent.setClass(activity, ActivityRegisterWarehousing.class);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", 20);
        requestGetData(params, "/app/assetInfo/getMyApplyAssetStorage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The rows are cleared before the new page is added, so a refresh never mixes old
                // and new rows.
                if (isRefresh) {
                    list.clear();
                }
                List list1 = objToList(objToMap(object).get("list"));
                // A missing or empty page adds nothing. The adapter is still notified, so a
                // refresh that returned no rows shows an empty list after the clear above.
                if (list1 != null && list1.size() != 0) {
                    list.addAll(objToList(objToMap(object).get("list")));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful registration, the list reloads from page 1 so the new application
        // appears.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
