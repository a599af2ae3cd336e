/*
 * Lists the signed-in user's notes for one box, chosen by type, in a refreshable list. The box is
 * posted with each request. onVisible and onActivityResult both start a refresh, the refresh
 * callback calls getData, and a successful reply goes through setData into the list shared with
 * AdapterPapers.
 */
package com.pribetro.school.view.papers;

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
import com.pribetro.school.adapter.AdapterPapers;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 纸条
 */
public class FragmentPapers extends BaseFragment {

    private RecyclerView   fragment_papers_rv;
    private AdapterPapers  adapterPapers;
    private List           list;
    /**
     * page is reset or advanced by the refresh callbacks, but the request below sends only the
     * type.
     */
    private int            page = 1;
    /**
     * Must be set through setType before initData runs, because initData copies it into the
     * adapter once.
     */
    private int            type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView holds the inflated layout, and initView looks up the refresh layout and the list
        // through it.
        mView = inflater.inflate(R.layout.fragment_papers, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // getMyPagerList answers the whole box at once, so a load more would only append it again.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_papers_rv = (RecyclerView) mView.findViewById(R.id.fragment_papers_rv);
        fragment_papers_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down sets isRefresh, so setData replaces the list instead of appending to
                // it.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page += 1;
                isRefresh = false;
                getData();
            }
        });
    }

    public int getType() {
        return type;
    }

    /**
     * @param type 1-发出的，2-收件箱
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterPapers = new AdapterPapers(activity, list);
        // The adapter is given the same box type as the request, so it can tell received notes
        // from sent ones.
        adapterPapers.setType(this.type);
        fragment_papers_rv.setAdapter(adapterPapers);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Becoming visible always reloads the list; ActivityPapers calls this on every tab tap and
        // when the first page reports ready.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {

        HashMap params = new HashMap();
        Map postInfo = askServer.getPostInfo();
        // The box type is posted in the body parameters; params stays an empty map.
        postInfo.put("type",this.type);
        askServer.request_content(activity,"POST_CONTENT", "api", AskServer.url_pro + "/app/education/pager/getMyPagerList", params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object res) {
                ApiResultEntity entity = (ApiResultEntity) res;
                // Only code 200 fills the list; any other code is handed to apiNotDone and the
                // current rows are kept.
                if (entity.getCode() == 200) {
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished here, whichever one started the call.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List _list) {

        // A null body leaves the current rows untouched, even on a refresh.
        if (_list == null){
            return;
        }
        for (int i = 0; i < _list.size(); i++) {
            Map map = (Map) _list.get(i);
            // Every element must be a Map; each one is tagged with this fragment's type, so each
            // row carries the box it came from.
            map.put("type",this.type);
        }
        // On a refresh, for example, five returned notes replace the list with exactly five rows;
        // without isRefresh they would be appended after the existing rows.
        if (isRefresh) {
            list.clear();
        }

        list.addAll(_list);
        adapterPapers.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result reloads, whatever the request or result code.
        refreshLoadmoreLayout.autoRefresh();
    }
}
