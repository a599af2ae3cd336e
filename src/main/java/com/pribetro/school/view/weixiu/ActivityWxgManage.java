/*
 * Shows the workers of one repair team in a list and lets the user remove a worker by swiping its
 * row. The team arrives as a JSON string in the intent extra "data", and its "id" becomes the
 * teamId of both the list request and the delete request. initData creates the shared list and
 * adapter, then calls autoRefresh. That runs the refresh listener, so getData fetches the team's
 * workers and setData puts them into the list. A swipe calls del, which sends the worker id to the
 * delete endpoint and, on code 200, removes only that row locally instead of fetching the list
 * again.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxgManage;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//维修工管理
public class ActivityWxgManage extends BaseActivity {



    private BaseSwipRecyclerView activity_wxgmanage_rv;
    private RelativeLayout back;
    private AdapterWxgManage adapterWxgManage;
    /**
     * Backing list shared with the adapter and holding one map per worker, each expected to carry
     * an "id" that del sends as workerId. It is only changed in place, so the adapter always sees
     * this same instance.
     */
    private List list;
    /**
     * Team map parsed from the intent; both requests check it for null and leave teamId out when
     * it is missing.
     */
    private Map data;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxgmanage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigns the refresh container inherited from BaseActivity; bindListener and initData
        // both use it, so it has to be found here first.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        activity_wxgmanage_rv = findViewById( R.id.activity_wxgmanage_rv );
        activity_wxgmanage_rv.setLayoutManager(new LinearLayoutManager(activity));
        // The helper reports the position of the swiped row, and del reads the worker from list at
        // that index, so list and adapter must stay in the same order.
        SwipeRvHelper.setDel(activity,activity_wxgmanage_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }



    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes setData clear the list before adding, so a pull-down replaces
                // the rows instead of appending to them; this class sets it to true and never back
                // to false.
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The worker list comes back whole (no page is sent), so there is nothing more
                // to load: fetching again would append the same workers twice.
                refreshLoadmoreLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parses the team passed by the caller; every later request reads data.get("id") from this
        // map.
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterWxgManage = new AdapterWxgManage(activity,list);
        activity_wxgmanage_rv.setAdapter(adapterWxgManage);
        // autoRefresh fires the refresh listener above, so the first load takes the same isRefresh
        // and getData path as a manual pull.
        refreshLoadmoreLayout.autoRefresh();
    }








    private void del(int posi) {
        // The worker map is captured now so the success callback can find that same object again,
        // even if the list has changed while the request was pending.
        Map map_=(Map)list.get(posi);
        Map headers = new HashMap();
        Map params = new HashMap();
        // Session values come from shared preferences and default to empty strings when they are
        // absent.
        params.put("userId", spUtil.getValue("userId", ""));
        params.put("tokenId", spUtil.getValue("tokenId", ""));
        params.put("collegeId", spUtil.getValue("collegeId", ""));
        if(data!=null){
            // Sent as a string; an id of 12 becomes "12".
            params.put("teamId", "" + data.get("id"));

        }

        params.put("workerId", map_.get("id"));

        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro+"/app/repair/setting/team/worker/delete", headers, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object data_) {
                ApiResultEntity entity=(ApiResultEntity)data_;
                if(entity.getCode()==200){
                    // Looks the row up again instead of reusing posi, because rows above it may
                    // have been removed in the meantime; when a refresh has replaced the map,
                    // indexOf gives -1 and nothing is removed.
                    int index = list.indexOf(map_);
                    if (index >= 0) {
                        list.remove(index);
                        adapterWxgManage.notifyItemRemoved(index);
                    }

                }else
                    apiNotDone(entity);
            }
            @Override
            public void complete() {

            }
        },0);
    }


    private void getData() {
        Map map = new HashMap();
        // Starts from the common fields supplied by getPostInfo, then adds teamId.
        map.putAll(askServer.getPostInfo());
        if(data!=null){
            map.put("teamId", "" + data.get("id"));

        }




        askServer.request_get(activity, "api", AskServer.url_pro+"/app/repair/setting/team/worker/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object data_) {
                ApiResultEntity entity=(ApiResultEntity)data_;
                if(entity.getCode()==200){
                    setData(objToList(entity.getBody()));
                }else
                    apiNotDone(entity);
            }
            @Override
            public void complete() {
                // Stops both indicators here; neither the success path nor the fail path stops
                // them itself.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }
    private void setData(List data_) {
        // A null body leaves the current rows as they are, even during a refresh.
        if(data_==null)
            return;
        if(isRefresh) {
            list.clear();
        }
        list.addAll(data_);
        // A refresh may have replaced every row, so the whole list is rebound rather than a range.
        adapterWxgManage.notifyDataSetChanged();

    }










    @Override
    public void onClick(View v) {
        super.onClick( v );
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;

        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
