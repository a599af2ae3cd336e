/*
 * Loads a per-category summary from the summaryOrder endpoint and shows it in a pull-to-refresh
 * list. initData creates the backing list and adapter and then calls autoRefresh, which fires the
 * refresh listener. That listener resets the page to 1 and calls getData. The response body is
 * turned into a list by objToList and handed to setData, which mutates the shared list in place
 * and notifies the adapter. isRefresh, set by the listeners before each fetch, decides whether
 * setData replaces the rows or appends to them.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoHzByCategory;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//   按分类汇总数据
public class ActivityZhaoBiaoHuizongByCategory extends BaseActivity {
    private RecyclerView activity_zhaobiao_hzbycategory_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * The same instance the adapter was built with in initData; it is never reassigned, so changes
     * made here appear after notifyDataSetChanged.
     */
    private List list;
    private AdapterZhaoBiaoHzByCategory adapterZhaoBiaoHzByCategory;
    /**
     * Reset to 1 on refresh and incremented on load more.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_hz_bycategory);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_hzbycategory_rv = findViewById(R.id.activity_zhaobiao_hzbycategory_rv);
        activity_zhaobiao_hzbycategory_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load more is switched off here, so from the UI only pull-to-refresh and autoRefresh
        // start a fetch.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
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
        list = new ArrayList();
        adapterZhaoBiaoHzByCategory = new AdapterZhaoBiaoHzByCategory(activity, list);
        activity_zhaobiao_hzbycategory_rv.setAdapter(adapterZhaoBiaoHzByCategory);
        // Starts the first load: autoRefresh triggers onRefresh, which sets isRefresh and calls
        // getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // The request is filtered by ZhaoBiaoConfig.collegeId and by the "ids" extra passed to
        // this screen.
        map.put("collegeId", ZhaoBiaoConfig.collegeId);
        map.put("userIds", getIds() + "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tendering/summaryOrder", new HashMap(), map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both finish calls run after every request, whether it succeeded or failed, so
                // whichever indicator is spinning stops.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    public String getIds() {
        // Appending "" makes a String; when the extra is absent the result is the text "null".
        return getIntent().getStringExtra("ids") + "";
    }

    private void setData(List listAll) {
        if (listAll == null) {
            return;
        }

        for (int i = 0; i < listAll.size(); i++) {
            // Rows are mutated in place before they are added: a row with num 3 gets passNum "3",
            // and a row without num gets "null".
            Map oj = ((Map) listAll.get(i));
            oj.put("passNum", oj.get("num") + "");
        }
        // A refresh replaces the rows; a load more keeps them and appends the new ones.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(listAll);
        adapterZhaoBiaoHzByCategory.notifyDataSetChanged();

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the list through autoRefresh and the refresh
        // listener.
        if (requestCode==1&&resultCode== Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
