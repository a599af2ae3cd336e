/*
 * Shows a paged list of approval records filtered by a status value, loaded by a POST request and
 * shown through AdapterRZShenpi. Pull-to-refresh resets page to 1 and load-more advances it. Both
 * set isRefresh and call getData, whose success either replaces or extends the shared list before
 * notifying the adapter. A failed load-more rolls page back so the next attempt asks for the same
 * page again. A result for request code 1, or a pending needRefresh flag when the fragment becomes
 * visible, triggers the same refresh path.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterRZShenpi;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentRenZhengSp extends BaseFragment {
    private List list;
    private AdapterRZShenpi adapterRZShenpi;

    private int page = 1;
    /**
     * Sent as the "status" field of every list request; the host sets it through setType before a
     * refresh.
     */
    private String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rzshenpi, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private RecyclerView fragment_rzshenpi_rv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_rzshenpi_rv = mView.findViewById(R.id.fragment_rzshenpi_rv);
        fragment_rzshenpi_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterRZShenpi = new AdapterRZShenpi(activity, list, this);
        fragment_rzshenpi_rv.setAdapter(adapterRZShenpi);
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private void getData() {
        Map params = new HashMap();
        Map map = new HashMap();
        map.put("status", type);
        map.put("pageNo", page);
        // Captures the page this request asks for, so the callbacks can tell whether a newer
        // request has moved page since.
        final int requestPage = page;
        // Entries from getPostInfo are added after status and pageNo, so a same-named key there
        // would replace them.
        map.putAll(askServer.getPostInfo());
        // A missing "from" argument becomes the string "null" through the concatenation, so only
        // an explicit "0" drops collegeId from the request.
        String from = getArguments().getString("from") + "";
        if (from.equals("0")) {
            map.remove("collegeId");
        }
        askServer.request_content(activity, "POST_CONTENT", "api", askServer.url_pro + "/social/user/approveList", params, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolls back only a failed load-more whose page is still current. A failed request
                // for page 3 sets page back to 2, while a failed page 1, or a page already moved
                // by another request, is left alone.
                if (requestPage > 1 && page == requestPage) page--;
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                // Both finish calls run, so the indicator stops whichever gesture started the
                // request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }

            @Override
            public void success(Object result) {
                ApiResultEntity api = (ApiResultEntity) result;
                if (api.getCode() == 200) {
                    List tList = objToList(api.getBody());
                    setData(tList);
                } else {
                    if (requestPage > 1 && page == requestPage) page--;
                    apiNotDone(api);
                }
            }
        }, 0);
    }

    private void setData(List list) {
        // A null body leaves the current rows unchanged. isRefresh is read when the response
        // arrives, so a refresh replaces the rows and a load-more appends to them.
        if (list == null) return;
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterRZShenpi.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Returning from a screen opened with request code 1 reloads from page 1 through the
            // refresh listener.
            refreshLoadmoreLayout.autoRefresh();
        }

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Unlike a result return, becoming visible reloads only when the base class flag asks for
        // it.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
