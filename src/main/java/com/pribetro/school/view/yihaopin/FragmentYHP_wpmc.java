/*
 * Shows a refreshable, paged list of goods records, deletes rows through SwipeRvHelper's callback,
 * and opens a separate activity to add a record. The refresh and load-more listeners set page and
 * isRefresh. getData then sends page as "pageNo" and passes the body's "list" to setData, which
 * replaces or appends rows in the list shared with the adapter. A failed load more undoes its page
 * increment. Returning from the add activity with request code 1 and RESULT_OK triggers a full
 * refresh.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWpmc;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.ActivitySettingAddGoodsInfo;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentYHP_wpmc extends BaseFragment {
    private BaseSwipRecyclerView fragment_yhp_wpmc_rv;
    private TextView fragment_yhp_wpmc_add;

    private AdapterWpmc adapterWpmc;
    private List list;
    /**
     * The next page to request. It starts at 1, is reset to 1 on refresh, rises by one on each
     * load more, and the failure paths in getData step it back.
     */
    private int page=1;
    private boolean isRefresh;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in mView before the base method runs; initView reads every child
        // view from it.
        mView = inflater.inflate(R.layout.fragment_yhp_wpmc, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_yhp_wpmc_rv = mView.findViewById(R.id.fragment_yhp_wpmc_rv);
        fragment_yhp_wpmc_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        fragment_yhp_wpmc_add=(TextView) mView.findViewById(R.id.fragment_yhp_wpmc_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh asks for page 1 again and makes setData replace the rows.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so that getData asks for the next page; a
                // failure reverses the increment.
                page++;
                isRefresh = false;
                getData();
            }
        });
        setClickListener(fragment_yhp_wpmc_add,true);


        // Built-in drag and swipe are off; deletion arrives through SwipeRvHelper as an adapter
        // position.
        fragment_yhp_wpmc_rv.setLongPressDragEnabled(false);
        fragment_yhp_wpmc_rv.setItemViewSwipeEnabled(false);
        SwipeRvHelper.setDel(activity, fragment_yhp_wpmc_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delItem(posi);
            }
        });

        // The dragged row is faded and scaled up by 10 percent, then reset to full size and
        // opacity when the drag ends.
        onItemDragListener=new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(0.8f);
                viewHolder.itemView.setScaleX(1.1F);
                viewHolder.itemView.setScaleY(1.1F);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(1f);
                viewHolder.itemView.setScaleX(1F);
                viewHolder.itemView.setScaleY(1F);
            }
        };

        onItemSwipeListener=new OnItemSwipeListener() {
            Map removed = null;

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("clearView");
            }

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Looks up the swiped row by position in list.
                removed = (Map)list.get(pos);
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
     * Deletes the goods row at posi by sending its "id" in the "ids" header. On a 200 response the
     * row is dropped from the list and the adapter is told about that one position; any other code
     * is passed to apiNotDone and the row stays.
     */
    private void delItem(int posi) {
        Map map=(Map)list.get(posi);
        Map param=new HashMap();
        Map head=new HashMap();
        head.putAll(askServer.getPostInfo());
        head.put("ids", map.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/lv/goods", param, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    list.remove(posi);
                    adapterWpmc.notifyItemRemoved(posi);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        // The adapter keeps this list instance, and the drag and swipe listeners must already be
        // assigned when this runs.
        adapterWpmc=new AdapterWpmc(activity,R.layout.item_wpmc,fragment_yhp_wpmc_rv,list,onItemDragListener,onItemSwipeListener);
        fragment_yhp_wpmc_rv.setAdapter(adapterWpmc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the code used in add, so only a successful return from the add
        // screen reloads the list; a cancelled return leaves it unchanged.
        if (requestCode==1 && resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only while the flag is set; a successful getData clears it.
        if(needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;


    /**
     * Sends the current page as the "pageNo" header entry, with an empty name in the body.
     */
    private void getData(){
        Map map=new HashMap();
        map.put("name", "");
        Map head=new HashMap();
        head.putAll(askServer.getPostInfo());
        head.put("pageNo", page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/goods/getPage", map, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolls back a load-more increment so the same page is requested next time. For
                // example, page 2 becomes 3 on load more, and a failure puts it back to 2. A
                // refresh has already set page to 1, so it is left alone.
                if(!isRefresh){
                    page--;
                }
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                if(apiResultEntity.getCode()==200){
                    setNeedRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()));
                }else{
                    // A non-200 response gets the same rollback as a network failure.
                    if(!isRefresh){
                        page--;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped because the request could have come from either
                // listener.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);
    }

    /**
     * An empty body, or one without "list", leaves the rows unchanged. A refresh replaces the rows
     * and a load more appends them; for example, 10 rows plus a page of 10 gives 20.
     */
    private void setData(Map map) {
        if (map.isEmpty()) {
            return;
        }
        List list1 = (List) map.get("list");
        if (list1 == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list1);
        adapterWpmc.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_yhp_wpmc_add:
                add();
                break;
        }
    }

    /**
     * Starts the goods add activity with request code 1, which onActivityResult checks to decide
     * whether to refresh.
     */
    public void add() {
        Intent intent=new Intent(activity, ActivitySettingAddGoodsInfo.class);
        startActivityForResult(intent,1);
    }
}
