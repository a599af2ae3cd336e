/*
 * A paged list of review entries from /app/repairReview/getReviewPage, filtered by reviewStatus
 * and shown through AdapterWXShenHe. Pull-to-refresh resets to page 1 and replaces the rows, and
 * load-more asks for the next page and appends it. Becoming visible, or getting RESULT_OK back for
 * request code 1, starts an automatic refresh. setReviewStatus must be called before that refresh,
 * because each request reads the field.
 */
package com.pribetro.school.view.weixiu;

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
import com.pribetro.school.adapter.AdapterWXShenHe;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentWXShenHe extends BaseFragment {
    private RecyclerView fragment_wxsh_rv;
    private AdapterWXShenHe adapterWXShenHe;
    /**
     * The adapter holds this same list object. It is changed in place and then announced with
     * notifyDataSetChanged, so it must not be reassigned after initData.
     */
    private List list;
    /**
     * Sent as the reviewStatus filter on every request. It is 0 unless the owner sets it.
     */
    private int reviewStatus = 0;
    /**
     * Page numbers start at 1 and are sent as pageNum.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView has to be inflated before super runs, because initView looks up the refresh layout
        // and the RecyclerView in it.
        mView = inflater.inflate(R.layout.fragment_wxsh, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_wxsh_rv = (RecyclerView) mView.findViewById(R.id.fragment_wxsh_rv);
        fragment_wxsh_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is read in success() to decide between clearing the list and appending
                // to it.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request, so pageNum holds the page being asked
                // for.
                page++;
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
        adapterWXShenHe = new AdapterWXShenHe(activity, list);
        fragment_wxsh_rv.setAdapter(adapterWXShenHe);
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the refresh listener above, which reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        Map parmas = new HashMap();
        // The shared post info is copied into the parameters, then the filter and the page number
        // are added.
        parmas.putAll(askServer.getPostInfo());
        parmas.put("reviewStatus", reviewStatus);
        parmas.put("pageNum", page);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repairReview/getReviewPage", parmas, new AskServer.OnResult<ApiResultEntity>() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(ApiResultEntity t) {
                if (t.getCode() == 200) {
                    // A refresh replaces the rows and a load-more appends the page's list to them.
                    if (isRefresh) {
                        list.clear();
                    }
                    // The body is a map whose "list" entry holds the rows for this page.
                    list.addAll(objToList(objToMap(t.getBody()).get("list")));
                    adapterWXShenHe.notifyDataSetChanged();
                } else {
                    apiNotDone(t);
                }
            }

            @Override
            public void complete() {
                // Both the load-more and the refresh indicator are stopped, whichever gesture
                // started the request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }


}
