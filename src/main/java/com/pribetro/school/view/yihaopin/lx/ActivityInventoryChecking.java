/*
 * Shows the current base's stock-inventory records as a paged list. Pull-to-refresh goes back to
 * page 1 and replaces the rows, and load-more moves to the next page and appends. A failed
 * load-more moves the page back. The action button opens ActivitySearchInventory, and a RESULT_OK
 * from it reloads the list from the start.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterInventoryChecking;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @readme: 盘点首页
 */
public class ActivityInventoryChecking extends BaseActivity {

    private RecyclerView activity_apply_rv;
    private List list;
    private AdapterInventoryChecking adapterApplyLog;
    /**
     * The page that getData asks for next; the refresh, load-more and failure handlers change it
     * before or after each request.
     */
    private int page = 1;
    private BaseTextView activity_apply_toapply;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inventory_checking);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("库存盘点", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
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
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterApplyLog = new AdapterInventoryChecking(activity, list);
        activity_apply_rv.setAdapter(adapterApplyLog);
        // The first load goes through the refresh listener, so it sets isRefresh and page 1 before
        // getData runs.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        // Pages hold 20 records. A load-more asks for page 2, 3 and so on with the same size.
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/lowValue/stockInventory/getStockInventoryList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map map) {
        // An empty response or one without "list" leaves the current rows and page unchanged.
        if (map.isEmpty()) {
            return;
        }
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        // Only a refresh clears the old rows; load-more keeps them and appends the new page.
        if (isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterApplyLog.notifyDataSetChanged();

    }

    @Override
    public void onFailer(Call call, IOException e, Response response) {
        // A failed load-more steps page back, so the same page is asked for again.
        if (!isRefresh) page -= 1;
        super.onFailer(call, e, response);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_apply_toapply) {
            startActivityForResult(new Intent(activity, ActivitySearchInventory.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onClick; any other result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

}
