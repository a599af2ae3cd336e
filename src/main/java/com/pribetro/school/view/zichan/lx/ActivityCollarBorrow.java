/*
 * Lists asset use applications fetched from the getMyAssetApply endpoint in pages of 20, with a
 * button that opens the form for a new one. initData creates the list and adapter, then
 * auto-refreshes. Refresh resets page to 1 and sets isRefresh so the callback clears old rows,
 * while load-more advances page and appends. Returning OK from the form reloads the list and
 * reports OK to this screen's own caller.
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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterCollarBorrow;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 领借申请
 */
public class ActivityCollarBorrow extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_open;
    private BaseRecyclerView brv_list;
    private AdapterCollarBorrow adapter;
    /**
     * The same instance is given to the adapter, so rows are changed in place and the adapter is
     * then notified.
     */
    private List list;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collar_borrow);
    }

    @Override
    protected void initView(Bundle savedIntanceState) {
        setTitleParams("领借申请", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        btv_open = findViewById(R.id.btv_open);

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Looked up here because bindListener registers its listeners on it.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedIntanceState) {

    }

    @Override
    protected void bindListener(Bundle savedIntanceState) {
        setClickListener(btv_open, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {/*刷新回调*/
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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
        // 初始化列表
        list = new ArrayList();
        adapter = new AdapterCollarBorrow(activity, list);
        brv_list.setAdapter(adapter);

        // Runs the first load through the refresh listener, so page is 1 and isRefresh is true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Only the base post parameters from askServer plus paging are sent; no filters from the
        // intent are added.
        Map map = askServer.getPostInfo();
        map.put("pageNum", page);
        map.put("pageSize", 20);

        requestGetData(map, "/app/asset/assetUseApply/getMyAssetApply", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map1 = objToMap(o);
                // On a refresh the old rows are dropped before page 1 is added; on load-more, page
                // 2 appends rows 21-40 after the first 20.
                if (isRefresh) {
                    list.clear();
                }
                List dataList = objToList(map1.get("list"));
                list.addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btv_open) {
            //领借 跳转
            Intent intent = new Intent();
            intent.setClass(activity, ActivityAddCollarBorrow.class);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            // Passes OK up so the screen that opened this one can reload as well.
            setResult(Activity.RESULT_OK);
        }
    }
}
