/*
 * Lists shared workflow files for a team, filtered by the selected catalog type and the search box
 * text. Catalog types are fetched first and shown as a horizontal menu with the first entry
 * selected, and that selection starts the first page of files. Pull-to-refresh resets to page 1
 * and replaces the rows, while load-more advances the page and appends. Selecting another type
 * moves the selection flag and triggers a refresh.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkFileArchiving;
import com.pribetro.school.adapter.AdapterWorkFileArchivingType;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
共享文件
 */

public class ActivityWorkShareFile extends BaseActivity {
    private BaseEditText bet_search;
    private BaseRecyclerView fragment_oa_flow_rv;
    private AdapterWorkFileArchiving adapterOAFlow;
    /**
     * One-based page number; a failed load-more decrements it again.
     */
    private int page=1;
    private List list;
    private BaseRecyclerView brv_caidan;
    private AdapterWorkFileArchivingType adapter;
    /**
     * Stored as text because it is built by string concatenation from the chosen entry's "type"
     * value.
     */
    private String catalogId = "";
    /**
     * Catalog entries as maps whose "isCatalog" value is 1 for the selected entry and 0 for the
     * rest.
     */
    private List catalog = new ArrayList();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_share_file);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("共享文件", null, null);
        bet_search = (BaseEditText) findViewById(R.id.bet_search);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        brv_caidan = (BaseRecyclerView) findViewById(R.id.brv_caidan);
        LinearLayoutManager m = new LinearLayoutManager(activity);
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_caidan.setLayoutManager(m);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterOAFlow = new AdapterWorkFileArchiving(activity, list);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
        getCatalogByUserId();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page=1;
                getData();

            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        // The catalog response calls notifyDataSetChanged on this adapter, so it must exist by the
        // time that response arrives.
        adapter = new AdapterWorkFileArchivingType(activity, catalog);
        brv_caidan.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // All flags are cleared before the clicked entry is set, so exactly one entry in
                // catalog is marked selected.
                for (Map map1:(List<Map>)catalog) {
                    map1.put("isCatalog",0);
                }
                map.put("isCatalog",1);
                adapter.notifyDataSetChanged();
                catalogId = map.get("type")+"";
                // Goes through onRefresh, so page returns to 1 and the rows for the new type
                // replace the old ones.
                refreshLoadmoreLayout.autoRefresh();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    private void getData() {
        Map info = askServer.getPostInfo();
        info.put("pageNum", page);
        info.put("pageSize", pageSize);
        info.put("teamId", getIntent().getStringExtra("teamId"));
        info.put("type",catalogId);
        // The search text is read, trimmed, at request time; typing alone starts no request, only
        // a refresh, load-more or type change does.
        info.put("search",bet_search.getText().toString().trim());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/workflow/getPublicWorkflow", info,info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolls back a failed load-more so the next attempt asks for the same page: if
                // page 3 fails, page drops to 2 and the next load-more requests 3 again.
                if (!isRefresh && page > 1) {
                    page--;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object s) {
                ApiResultEntity resultEntity = (ApiResultEntity) s;
                // Code 200 goes to setData, 20002 is left without any action, and every other code
                // goes to apiNotDone.
                if (resultEntity.getCode() == 200) {
                    Map map = objToMap(resultEntity.getBody());
                    setData(map);
                } else if (resultEntity.getCode() == 20002) {
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                // Both are finished because the same request serves refresh and load-more, so
                // whichever indicator is showing stops.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }


    private void setData(Map map) {
        // When the body has no "list" entry, nothing changes, even on refresh, so the previous
        // rows stay visible.
        List array = ((List)map.get("list"));
        if (array==null)
            return;
        // A refresh clears before adding; load-more only appends, so a first page of 10 and a
        // second of 10 give 20 rows.
        if (isRefresh)
            this.list.clear();
        this.list.addAll(array);
        adapterOAFlow.notifyDataSetChanged();
    }
    /*
    种类列表
     */
    private void getCatalogByUserId() {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("teamId", getIntent().getStringExtra("teamId"));
        // Each entry from the response is flagged 0 before the first one is set to 1, so the menu
        // always starts on the first type.
        info.put("type",1);
        requestPostData(info,info,"/app/workflow/getWorkflowType", new RequestData() {
            @Override
            public void onObject(Object object) {
                List array =  objToList(object);
                catalog.clear();
                // An empty catalog selects nothing and starts no file request, so the file list
                // stays empty. Otherwise the first entry is selected and its first page is loaded
                // (an autoRefresh here would be ended by this request's own finishRefresh).
                if (array.size()>0){
                    for (Map map:(List<Map>)array) {
                        map.put("isCatalog",0);
                        catalog.add(map);
                    }
                    ((Map)catalog.get(0)).put("isCatalog",1);
                    adapter.notifyDataSetChanged();
                    // The file list is still empty at this point, so whether this first getData
                    // appends or replaces, the first page shows the same rows.
                    catalogId = ((Map)array.get(0)).get("type")+"";
                    getData();
                }
            }
        });
    }
}
