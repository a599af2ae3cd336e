/*
 * Lists suppliers for the configured college page by page, deletes a supplier when its row is
 * swiped left, and opens an add screen whose result reloads the list. Refresh and load-more set
 * page and isRefresh and call getData, which posts to the supplier getPage endpoint. setData reads
 * the "list" entry of the response body and replaces or appends rows in the shared list. delItem
 * sends a delete for one row's id and removes that row only after a 200 reply. The needRefresh
 * flag links visibility to loading: onVisible reloads while it is set, and a successful fetch
 * clears it.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoGysmd;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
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

public class FragmentZhaoBiao_gysmd extends BaseFragment {
    private BaseSwipRecyclerView fragment_zhaobiao_gysmd_rv;
    /**
     * Row maps given to the adapter. Refresh clears and refills this instance and deletes remove
     * from it, so it is never reassigned after initData.
     */
    private List list;
    private AdapterZhaoBiaoGysmd adapterZhaoBiaoGysmd;
    /**
     * Created in bindListener and passed to the adapter in initData, so the adapter only receives
     * them if bindListener has already run.
     */
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private int page = 1;
    /**
     * Set by both gestures before getData. True makes setData clear old rows and stops the failure
     * paths from rolling page back.
     */
    private boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up its views through mView, so the layout is inflated into it before the
        // base onCreateView runs.
        mView = inflater.inflate(R.layout.fragment_zhaobiao_gysmd, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);

        fragment_zhaobiao_gysmd_rv = mView.findViewById(R.id.fragment_zhaobiao_gysmd_rv);
        fragment_zhaobiao_gysmd_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });

        //左滑删除
        SwipeRvHelper.setDel(activity, fragment_zhaobiao_gysmd_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                delItem(position);
            }
        });

        onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {
                // The dragged row is dimmed to 0.8 alpha and enlarged 10% while held;
                // onItemDragEnd puts alpha and scale back to 1.
                holder.itemView.setAlpha(0.8f);
                holder.itemView.setScaleX(1.1f);
                holder.itemView.setScaleY(1.1f);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
                holder.itemView.setAlpha(1.0f);
                holder.itemView.setScaleX(1.0f);
                holder.itemView.setScaleY(1.0f);
            }
        };
        onItemSwipeListener = new OnItemSwipeListener() {
            Map removed = null;

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Keeps the map of the row at the position where the swipe started.
                removed = (Map) list.get(pos);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("clearView");

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("onItemSwiped");
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };
    }


    /**
     * 删除
     *
     * @param posi
     */
    private void delItem(int posi) {
        // The row is read at request time and its id is sent as ids; the same map is kept so the
        // reply handler can look it up again.
        Map map = (Map) list.get(posi);
        Map params = new HashMap();
        Map map1 = new HashMap();
        map1.putAll(askServer.getPostInfo());
        map1.put("collegeId", ZhaoBiaoConfig.collegeId);
        map1.put("ids", map.get("id"));
        // The params map goes out empty; the college id and the row id travel in map1 next to the
        // common post fields.
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/lv/supplier", params, map1, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // On failure the row stays in the list unchanged.
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity a = (ApiResultEntity) o;
                if (a.getCode() == 200) {
                    // The row's current position is looked up again, since the list may have
                    // changed since the delete was sent. notifyItemRemoved animates just that row
                    // instead of rebinding the whole list.
                    int current = list.indexOf(map);
                    if (current >= 0) {
                        list.remove(current);
                        adapterZhaoBiaoGysmd.notifyItemRemoved(current);
                    }
                } else {
                    apiNotDone(a);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoGysmd = new AdapterZhaoBiaoGysmd(activity, R.layout.item_zhaobiao_gysmd, fragment_zhaobiao_gysmd_rv, list, onItemDragListener, onItemSwipeListener);
        fragment_zhaobiao_gysmd_rv.setAdapter(adapterZhaoBiaoGysmd);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh is cleared only by a successful fetch, so a visit after a failed load tries
        // again.
        if (needRefresh)
            refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches add(), so a successful add reloads from the first page.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 请求数据
     */
    private void getData() {

        Map requestInfo = new HashMap();
        requestInfo.put("name", "");

        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("collegeId", ZhaoBiaoConfig.collegeId);
        map.put("pageNo", page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/supplier/getPage", requestInfo, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undoes load-more's page++, so a failed page 3 goes back to 2; the page > 1 check
                // keeps page from dropping below 1.
                if (!isRefresh && page > 1) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity a = (ApiResultEntity) o;
                if (a.getCode() == 200) {
                    // Clearing needRefresh stops onVisible from reloading on later visits.
                    setNeedRefresh(false);
                    // Here the body is a map that holds the rows under "list", not a bare list.
                    setData(objToMap(a.getBody()));
                } else {
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(a);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map map) {
        if (map == null)
            return;
        // A body without a "list" entry leaves the rows unchanged, even on a refresh.
        List t = (List) map.get("list");
        if (t == null)
            return;
        if (isRefresh)
            list.clear();
        list.addAll(t);
        adapterZhaoBiaoGysmd.notifyDataSetChanged();
    }

    public void add() {
        Intent intent = new Intent(activity, ActivityZhaoBiaoAddGys.class);
        // The result comes back to onActivityResult under the same code 1.
        startActivityForResult(intent, 1);
    }
}
