/*
 * Lists the guards of one department page by page, with pull-to-refresh and load-more. The
 * department comes from the "departmentId" intent extra read in initView. getData sends it with
 * page and pageSize to the paged guard endpoint. The refresh and load-more listeners set the
 * inherited isRefresh flag and page counter before calling getData, and the response callback
 * reads isRefresh to decide between replacing and appending rows. Both spinners are stopped after
 * each response.
 */
package com.pribetro.school.view.visitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.visitor.adapter.GuardAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*门卫--某个部门下的列表*/
public class GuardPepManagerActivity extends BaseActivity {
    private ImageView activity_add;
    private BaseSwipRecyclerView brv_vistor;
    private GuardAdapter mGuardAdapter;
    private List<HashMap> mListData = new ArrayList<>();
    private String departmentId="";


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guard_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("门卫授权");
        activity_add=findViewById(R.id.activity_add);
        brv_vistor = findViewById(R.id.brv_vistor);
        brv_vistor.setLayoutManager(new LinearLayoutManager(this));
        mGuardAdapter = new GuardAdapter(R.layout.item_guard_pepo_list, mListData, this);
        mGuardAdapter.setType(1);
        brv_vistor.setAdapter(mGuardAdapter);
        // This must be assigned before bindListener runs, because the listeners there are attached
        // to it directly.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // getStringExtra gives null when the caller passes no "departmentId", and that null then
        // goes into the request as it is.
        departmentId= getIntent().getStringExtra("departmentId");
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over: page 1 with isRefresh true makes the callback drop the old
                // rows.
                isRefresh = true;
                page = 1;
                getData(departmentId);
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Load-more asks for the next page, for example page 2 after the first load.
                // isRefresh false makes its rows append after page 1's.
                page++;
                getData(departmentId);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData(departmentId);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_add:
                break;

        }
    }

    public void getData(String departmentId) {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("departmentId",departmentId);
        info.put("pageNum", page);
        info.put("pageSize", pageSize);
        requestGetData(info, "/app/visitor/guard/getGuardByPage",false, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map=objToMap(object);
                if(isRefresh){
                    mListData.clear();
                }
                // The rows sit under "list" in the response map. When isRefresh is false they are
                // appended, so mListData grows by one page per load-more.
                mListData.addAll(objToList(map.get("list")));
                mGuardAdapter.replaceData(mListData);
                if(refreshLoadmoreLayout!=null){
                    // Both are finished whichever gesture started the request, because one
                    // callback serves refresh and load-more alike.
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==RESULT_OK){
            // autoRefresh drives the refresh listener above, so the list reloads from page 1
            // instead of appending.
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
