/*
 * Lists the roles of the college in ZhaoBiaoConfig.collegeId and lets the user delete one by
 * swiping or add one on a separate screen. A refresh posts the role-list request and replaces the
 * rows with the response body. Load-more is switched off, and the request carries no page number.
 * A swipe deletes the role at that position on the server and, on success, removes the matching
 * row locally. The add screen is started with request code 1, and a RESULT_OK for that code
 * reloads the list.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoJsList;
import com.pribetro.school.base.BaseFragment;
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

public class FragmentZhaoBiao_xtqx_jslist extends BaseFragment {
    private BaseSwipRecyclerView fragment_zhaobiao_jslist_rv;
    private List list;
    private AdapterZhaoBiaoJsList adapterYhpJsList;
    /**
     * Changed by the listeners but never sent to the server.
     */
    private int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zhaobiao_jslist, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Turned off because the role list request is not paged; the load-more listener bound
        // later only fires if this is re-enabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_zhaobiao_jslist_rv = mView.findViewById(R.id.fragment_zhaobiao_jslist_rv);
        fragment_zhaobiao_jslist_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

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
        SwipeRvHelper.setDel(activity, fragment_zhaobiao_jslist_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterYhpJsList = new AdapterZhaoBiaoJsList(activity, list);
        fragment_zhaobiao_jslist_rv.setAdapter(adapterYhpJsList);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    //删除角色
    private void del(int posi) {
        // The row object is captured now so the success handler can find it again even if the list
        // has been reloaded or shifted meanwhile.
        Map map = (Map) (list.get(posi));
        HashMap headMap = new HashMap();
        Map requestMap = new HashMap();
        // Common post parameters go in first, so collegeId and id below overwrite any key of the
        // same name.
        requestMap.putAll(askServer.getPostInfo());
        requestMap.put("collegeId", ZhaoBiaoConfig.collegeId);
        requestMap.put("id", map.get("id"));
        // Paired with stopLoading in complete, which runs whether the request succeeds or fails.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/deleteRole", headMap, requestMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    // The position is looked up again rather than reusing posi, because rows may
                    // have moved since the swipe. If the row is gone, indexOf gives -1 and nothing
                    // is removed.
                    int current = list.indexOf(map);
                    if (current >= 0) {
                        list.remove(current);
                        // Only the removed row is announced, so the other rows keep their state
                        // and the removal can animate.
                        adapterYhpJsList.notifyItemRemoved(current);
                    }
                } else {
                    // On a non-200 code the row stays in the list.
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);


    }

    /**
     * 角色列表
     */
    private void getData() {

        HashMap headMap = new HashMap();
        Map requestMap = new HashMap();
        requestMap.putAll(askServer.getPostInfo());
        requestMap.put("collegeId", ZhaoBiaoConfig.collegeId);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/getRoleList", headMap, requestMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    // Cleared before setData, so onVisible does not reload again after a
                    // successful fetch.
                    setNeedRefresh(false);
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are ended because the same getData serves refresh and load-more.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List list0) {
        // A null body leaves the rows untouched; an empty body on a refresh clears them.
        if (list0 == null) return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list0);
        adapterYhpJsList.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 新建角色
     */
    public void add() {
        // Request code 1 is the one onActivityResult checks before reloading the roles.
        Intent intent = new Intent(activity, ActivityZhaoBiaoJsSetting.class);
        startActivityForResult(intent, 1);
    }


}
