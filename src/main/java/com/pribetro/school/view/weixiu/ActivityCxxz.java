/*
 * Lists repair teams and lets the user create or delete them. initData attaches the adapter and
 * starts a pull-to-refresh; the refresh listener calls getData, and setData either replaces the
 * shared list on refresh or appends to it. A delete swipe sends the team id together with stored
 * user, token and college values. Creating a team opens the add screen with request code 1, and a
 * successful result reloads the list.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterCxxz;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 维修系统班组设置
 */
public class ActivityCxxz extends BaseActivity {

    private BaseSwipRecyclerView activity_cxxz_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Team rows as raw maps, shared with adapterCxxz; created in initData.
     */
    private List list;
    private AdapterCxxz adapterCxxz;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cxxz);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_cxxz_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_cxxz_rv);
        activity_cxxz_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });
        // Drag and the built-in item swipe are disabled, so the only row action is the delete
        // swipe added by SwipeRvHelper.
        activity_cxxz_rv.setLongPressDragEnabled(false);//设置不需要拖拽功能
        activity_cxxz_rv.setItemViewSwipeEnabled(false);
        SwipeRvHelper.setDel(activity, activity_cxxz_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
               del(posi);
            }
        });
    }

    /**
     * Deletes the team at the swiped position, identified by the row's "id", and removes the row
     * only after a 200 response.
     */
    private void del(int posi){
        final Map map = (Map) list.get(posi);
        Map files=new HashMap();
        Map par=new HashMap();
        // The credentials and college id are read from stored preferences, defaulting to empty
        // strings when absent.
        par.put("userId",spUtil.getValue("userId",""));
        par.put("tokenId",spUtil.getValue("tokenId",""));
        par.put("collegeId",spUtil.getValue("collegeId",""));
        par.put("teamId", map.get("id"));

        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/repair/setting/team/delete", files, par, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResult = (ApiResultEntity) result;
                if (apiResult.getCode() == 200) {
                    // The row is removed at its current position in the list, if it is still shown.
                    int idx = list.indexOf(map);
                    if (idx >= 0) {
                        list.remove(idx);
                        adapterCxxz.notifyItemRemoved(idx);
                    }
                } else {
                  apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {

            }
        },0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        list = new ArrayList();
        adapterCxxz = new AdapterCxxz(activity, list);
        activity_cxxz_rv.setAdapter(adapterCxxz);
        // The first load goes through the refresh listener, so isRefresh is true and the list
        // starts empty.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Fetches all teams using only the base post parameters; the body is read as a list of rows.
     */
    private void getData() {
        Map par = new HashMap();
        par.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/team/get", par, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResult = (ApiResultEntity) result;
                if (apiResult.getCode() == 200) {
                    setData(objToList(apiResult.getBody()));
                } else {
                    apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {
                // Both spinners are stopped after success or failure.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 10);
    }

    /**
     * A null list leaves the rows unchanged; otherwise rows replace the old ones on refresh and
     * are appended when isRefresh is false.
     */
    private void setData(List list1) {
        if (list1 == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        this.list.addAll(list1);
        adapterCxxz.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                //创建班组
                add();
                break;
        }
    }

    private void add() {
        Intent intent = new Intent(activity, ActivityAddCxxz.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with request code 1 or 2 reloads the whole list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
