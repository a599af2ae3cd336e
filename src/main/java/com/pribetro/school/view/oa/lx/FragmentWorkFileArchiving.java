/*
 * Shows a team's workflow files grouped by catalog: a horizontal strip of catalog entries above a
 * pageable list. It also shows a count of files waiting to be archived and buttons that open the
 * share, directory and archived screens. A refresh reloads the catalog with getCatalogByUserId and
 * the first list page with getData. The selected entry's type is kept in catalogId, which both
 * methods read and which getCatalogByUserId may replace. Every getData call also refreshes the
 * waiting count, whose text is stored in count and handed to the archived screen. The search box
 * is read only when a list request is built.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkFileArchiving;
import com.pribetro.school.adapter.AdapterWorkFileArchivingType;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentWorkFileArchiving extends BaseFragment {
    private BaseRecyclerView fragment_oa_flow_rv;
    private BaseRecyclerView brv_caidan;
    /**
     * Rows shown by adapterOAFlow. They are replaced on a refresh and appended to on load-more.
     */
    private List list;
    private AdapterWorkFileArchiving adapterOAFlow;
    private AdapterWorkFileArchivingType adapter;
    private BaseTextView bet_openguanl;
    private int page = 1;
    /**
     * The "type" of the selected catalog entry, sent as the list's type filter. It stays empty
     * until a catalog response or a click picks an entry.
     */
    private String catalogId = "";
    /**
     * Entries of the horizontal strip. In each map, "isCatalog" is 1 for the selected entry and 0
     * for the others. The list is cleared and refilled in place, so the adapter built on it keeps
     * seeing the current entries.
     */
    private List catalog = new ArrayList();
    private BaseEditText bet_search;
    private BaseTextView btv_huifu;
    private BaseTextView btv_archive_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        mView = inflater.inflate(R.layout.fragment_work_file_archiving, null);
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_huifu = mView.findViewById(R.id.btv_huifu);
        bet_search = mView.findViewById(R.id.bet_search);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv =  mView.findViewById(R.id.fragment_oa_flow_rv);
        btv_archive_count =  mView.findViewById(R.id.btv_archive_count);
        bet_openguanl =  mView.findViewById(R.id.bet_openguanl);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));

        brv_caidan =  mView.findViewById(R.id.brv_caidan);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_caidan.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(bet_openguanl, true);
        setClickListener(btv_archive_count, true);
        setClickListener(btv_huifu, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                // Both requests start together. When the catalog comes back non-empty without the
                // current catalogId, getCatalogByUserId calls getData again with the first entry's
                // type. A refresh may therefore send the list request twice, and the first one uses
                // the catalogId set before.
                getCatalogByUserId();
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

        adapter = new AdapterWorkFileArchivingType(activity, catalog);
        brv_caidan.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // Every flag is cleared first, so only the clicked entry ends up marked.
                for (Map item : (List<Map>)catalog) {
                    item.put("isCatalog",0);
                }
                map.put("isCatalog",1);
                adapter.notifyDataSetChanged();

                // The type is stored with the same "" + form that getCatalogByUserId compares
                // against. The refresh that follows reloads the catalog, finds this type and keeps
                // the selection on it.
                catalogId = "" + map.get("type");
               refreshLoadmoreLayout.autoRefresh();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
         list = new ArrayList();
        adapterOAFlow = new AdapterWorkFileArchiving(activity, list);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        // Every target screen receives the teamId.
        intent.putExtra("teamId", getArguments().getString("teamId"));
        switch (v.getId()) {
            case R.id.btv_huifu:
                intent.setClass(activity, ActivityWorkShareFile.class);
                break;
            case R.id.bet_openguanl:
                intent.setClass(activity, ActivityWorkManageDirectory.class);
                break;
            case R.id.btv_archive_count:
                // count is empty text until the waiting-count request has succeeded at least once.
                intent.putExtra("count", count);
                intent.setClass(activity, ActivityWorkFileFiled.class);

                break;
        }
        // The screen is started through the host activity with request code 3, so the result
        // reaches the activity's onActivityResult.
        activity.startActivityForResult(intent, 3);
    }

    private void getData() {
        // The waiting count is requested alongside the list, on refresh and on load-more alike.
        getWaitArchiveCount();
        Map inputMap = askServer.getPostInfo();
        inputMap.put("pageNum", page);
        // The page size is fixed at 20. setData compares the server's reported page size with the
        // rows received to decide whether more pages exist.
        inputMap.put("pageSize", 20);
        inputMap.put("teamId", getArguments().getString("teamId"));
        inputMap.put("type", catalogId);
        // The search text is trimmed and read only here. Typing alone sends nothing; the text
        // takes effect on the next refresh or load-more.
        inputMap.put("search", bet_search.getText().toString().trim());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/workflow/getMyWorkflow", inputMap, inputMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more steps page back, so the next attempt asks for the same page
                // again.
                if (!isRefresh && page > 1) {
                    page--;
                }
                onFailer(call, e, response);
            }
            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if (resultEntity.getCode() == 200) {
                    setData(objToMap(resultEntity.getBody()));
                } else if (resultEntity.getCode() == 20002) {

                } else {
                    apiNotDone(resultEntity);
                }
            }
            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(Map map) {
        List tempLeavePeopleList = (List) map.get("list");
        if (tempLeavePeopleList == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(tempLeavePeopleList);
        // Worked example: the server reports a pageSize of 20. If 20 rows arrive, load-more stays
        // enabled. If 7 rows arrive, the page is short, so load-more is switched off. A full final
        // page still leaves load-more on, so one more request can be made.
        int pageIndexTemp = Integer.parseInt(StringUtil.formatNullTo_(map.get("pageSize")));
        if (pageIndexTemp <= tempLeavePeopleList.size()) {
            refreshLoadmoreLayout.setEnableLoadMore(true);
        } else {
            refreshLoadmoreLayout.setEnableLoadMore(false);
        }
        adapterOAFlow.notifyDataSetChanged();
    }

    private void getCatalogByUserId() {
        Map <String,Object> param = askServer.getPostInfo();
        param.put("teamId", getArguments().getString("teamId"));
        param.put("type", 0);
        requestPostData(param, param, "/app/workflow/getWorkflowType", new RequestData() {
            @Override
            public void onObject(Object result) {
                List tempList = objToList(result);
                catalog.clear();
                // An empty response leaves the catalog cleared and catalogId unchanged.
                if (tempList.size() > 0){
                    int selected = -1;
                    for (Map item : (List<Map>)tempList) {
                        item.put("isCatalog", 0);
                        // Types are compared as strings, and only the first matching entry is
                        // taken.
                        if (selected < 0 && catalogId.equals("" + item.get("type"))) {
                            selected = catalog.size();
                        }
                        catalog.add(item);
                    }
                    ((Map)catalog.get(Math.max(selected, 0))).put("isCatalog", 1);
                    adapter.notifyDataSetChanged();
                    // Worked example: catalogId is "" and the entries have types 3 and 5. Nothing
                    // matches, so the first entry is marked, catalogId becomes "3", and getData
                    // asks again for that type. isRefresh is still true unless a load-more ran in
                    // between, so this response replaces the list.
                    if (selected < 0) {
                        catalogId = "" +  ((Map)tempList.get(0)).get("type");
                        getData();
                    }
                }
            }
        });
    }


    /**
     * Text of the waiting-archive count, passed along when the archived screen is opened.
     */
    private String count ="";
    private void getWaitArchiveCount() {
        Map param = askServer.getPostInfo();
        param.put("teamId", getArguments().getString("teamId"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getWaitArchiveCount", param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failure is only reported here. The refresh indicators belong to the list
                // request.
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if (resultEntity.getCode() == 200) {
                    // count keeps the body through formatNullTo_, while the label shows the body
                    // as it arrived.
                    count = StringUtil.formatNullTo_(resultEntity.getBody()+"");
                    btv_archive_count.setText("未归档文件"+resultEntity.getBody()+"个");
                } else {
                    apiNotDone(resultEntity);
                }
            }

            // Nothing to finish here, because the list request's complete callback ends the
            // refresh and load-more indicators.
            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

}
