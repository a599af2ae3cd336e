/*
 * Shows a paged list of approval records for the stored base, loaded from the server with
 * pull-to-refresh and load-more. Each listener sets isRefresh and page, then calls getData, which
 * passes the response map to setData to fill the list the adapter shares. A failed load-more moves
 * page back one, and a RESULT_OK for request code 1 reloads from the first page.
 */
package com.pribetro.school.view.yihaopin.lx;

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
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterShenpi;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityShenPi extends BaseActivity {
    private int page = 1;
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView activity_shenpi_rv;
    private AdapterShenpi adapterShenpi;
    private List list;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shenpi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("领用审批", null, null);

        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));

        activity_shenpi_rv = findViewById(R.id.activity_shenpi_rv);
        activity_shenpi_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh restarts at page 1, and isRefresh makes setData replace the rows.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // For example, page goes from 1 to 2, so with pageSize 20 rows 21 to 40 are asked
                // for; onFailer undoes this step if the request fails.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setData only clears and appends to this instance, so the adapter built on it stays
        // current after notifyDataSetChanged.
        list = new ArrayList();
        adapterShenpi = new AdapterShenpi(activity, list);
        activity_shenpi_rv.setAdapter(adapterShenpi);

        // The first load goes through onRefresh, so it starts at page 1.
        refreshLoadmoreLayout.autoRefresh();

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
        }
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // The response is turned into a map before setData reads its "list" entry.
        requestGetData(postInfo, "/app/lowValue/apply/getApproveList", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                setData(map);
            }
        });
    }

    private void setData(Map map) {
        // An empty response map or a missing "list" entry leaves the shown rows unchanged. A
        // "list" value that is not a List throws ClassCastException at the cast.
        if (map.isEmpty()) {
            return;
        }
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        // A refresh replaces the rows; a load-more appends after the rows already shown.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterShenpi.notifyDataSetChanged();
    }

    @Override
    public void onFailer(Call call, IOException e, Response response) {
        // A failed load-more steps page back, so the same page is asked for again.
        if (!isRefresh) page -= 1;
        super.onFailer(call, e, response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A successful result for request code 1 reloads from page 1, so changes made on the
            // opened screen show up.
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
