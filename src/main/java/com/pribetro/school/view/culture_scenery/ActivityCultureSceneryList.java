/*
 * Shows a paged list of culture-scenery posts, either the user's own posts or a ranking chosen by
 * the "type" intent extra. The type picks both the title and the endpoint. Pull-to-refresh resets
 * to page 1 and replaces the list, and load-more moves to the next page and appends to it; both go
 * through getData and then setData, which the inherited isRefresh flag steers. A successful result
 * from a child screen triggers a fresh refresh.
 */
package com.pribetro.school.view.culture_scenery;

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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.culture_scenery.adapter.AdapterCultureSceneryList;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityCultureSceneryList extends BaseActivity {
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified,
     * never replaced.
     */
    private List list;
    private BaseRecyclerView activity_apply_rv;
    private TextView ui_header_titleBar_midtv, ui_header_titleBar_unit;

    private int type = 0,//0:我的发布 1：时序排名 2：点赞排名 3：评论排名
            page;
    private AdapterCultureSceneryList adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("", null, null);
        ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_rv = findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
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
        // A missing extra defaults to 0, which is the user's own posts.
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList();
        adapter = new AdapterCultureSceneryList(activity, list);
        adapter.setType(type);
        activity_apply_rv.setAdapter(adapter);
        // autoRefresh fires the refresh listener, which sets page 1 and makes the first request;
        // the adapter and list must already exist by then.
        refreshLoadmoreLayout.autoRefresh();
        switch (type) {
            // The default branch covers type 0 and any unknown value.
            default:
                ui_header_titleBar_midtv.setText("我的发布");
                break;
            case 1:
                ui_header_titleBar_midtv.setText("时序排名");
                break;
            case 2:
                ui_header_titleBar_midtv.setText("点赞排名");
                break;
            case 3:
                ui_header_titleBar_midtv.setText("评论排名");
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map m = askServer.getPostInfo();
        m.put("pageNum", page);
        m.put("pageSize", 20);
        String identification = "";
        // Own posts come from findMine without a sort key; every ranking type calls the sorted
        // endpoint and passes the type as sortType.
        if (type == 0) {//我的发布
            identification = "/social/compustours/findMine";
        } else {
            m.put("sortType", type);
            identification = "/social/compustours/getToursListBySort";
        }
        requestGetData(m, identification, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The page of items is read from the response's "list" field.
                setData(objToList(map.get("list")));
            }
        });
    }

    private void setData(List data) {
        // A missing list leaves the shown items as they are.
        if (data == null) {
            return;
        }
        // Only a refresh clears the list; load-more appends the new page after the existing items.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads from page 1 and passes RESULT_OK up to this
        // screen's own caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
