/*
 * Shows a pageable list of workflow records for one team. The records come from the received
 * endpoint or the sent endpoint, depending on type. A refresh (pulling down, or the page becoming
 * visible) resets page to 1 and reloads. Scrolling to the end asks for the next page. Both paths
 * go through getData, and setData merges the response into the shared list that the adapter shows.
 * The teamId is read from the fragment arguments on every request, so the fragment needs an
 * arguments bundle that holds it.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkFile;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentWorkFile extends BaseFragment {
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private List list;
    private AdapterWorkFile adapterOAFlow;
    private int type = 0;// 0 我收到的 1 我的发起
    /**
     * Number of the last page requested, starting at 1. It is raised before a load-more request
     * and lowered again if that request fails.
     */
    private int page = 1;

    /**
     * Must run before initData for the adapter to see it, because the adapter copies the type only
     * once, there. getData reads the field on every request, so a later call changes the endpoint
     * but not the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        mView = inflater.inflate(R.layout.fragment_work_file, null);
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv =  mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes setData replace the list instead of appending to it. It also
                // keeps the failure handler from rolling back the page.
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
        adapterOAFlow = new AdapterWorkFile(activity, list);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the refresh listener runs, so the list starts
        // again from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    private void getData() {
        Map param = askServer.getPostInfo();
        param.put("curPage", page);
        param.put("teamId", getArguments().getString("teamId"));
        // Here the paging parameter is curPage. Any type other than 0 selects the sent list.
        String name = type == 0 ? "/app/workflow/getMyReceived" : "/app/workflow/getMySent";
        askServer.request_get(activity, "api", AskServer.url_pro + name, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page. For example, if page 3 fails, page goes back to 2, and the retry asks for
                // 3 again.
                if (!isRefresh && page > 1) {
                    page--;
                }
                onFailer(call, e, response);
            }
            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                // A code of 20002 is dropped without touching the list or showing an error. Other
                // non-200 codes go to apiNotDone.
                if (resultEntity.getCode() == 200) {
                    setData(objToMap(resultEntity.getBody()));
                } else if (resultEntity.getCode() == 20002) {

                } else {
                    apiNotDone(resultEntity);
                }
            }
            @Override
            public void complete() {
                // Both indicators are finished whatever the outcome, because the same callback
                // serves refresh and load-more.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(Map map) {
        List tempLeavePeopleList = (List) map.get("list");
        // A response with no list leaves the current rows in place, even on a refresh.
        if (tempLeavePeopleList == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(tempLeavePeopleList);

        adapterOAFlow.notifyDataSetChanged();
    }


}
