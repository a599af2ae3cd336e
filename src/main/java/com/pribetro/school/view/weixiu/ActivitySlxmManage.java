/*
 * Shows the repair categories and projects that one team takes on, for the team passed as JSON in
 * the "data" intent extra. Each refresh makes two chained requests. The first fetches every
 * category with its projectList into listAll. The second fetches the ids of the projects the team
 * uses. setUsedTypeData then keeps only the categories holding a used project, trims each one to
 * its used projects, and hands the result to the adapter through the shared list.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxProjectList;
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

/**
 * 维修项目列表查询
 * */
public class ActivitySlxmManage extends BaseActivity{
    private RecyclerView activity_slxmmanage_detail_rv;
    private AdapterWxProjectList adapterWxProjectList;
    /**
     * Categories shown by the adapter, which holds this same instance, so it is refilled in place
     * by setUsedTypeData rather than reassigned.
     */
    private List list;
    /**
     * Team record parsed from the "data" extra; its id goes out as teamId with both requests, and
     * when it is null both requests are sent without teamId.
     */
    private Map data;
    private RelativeLayout back;
    /**
     * Every category from the latest category request, each carrying a projectList;
     * setUsedTypeData matches used ids against it.
     */
    private List listAll;
    private BaseSwipRecyclerView activity_slxmmanage_rv;
    @Override
    protected void setView(Bundle savedInstanceState){
        setContentView(R.layout.activity_slxmmanage);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState){}
    @Override
    protected void initView(Bundle savedInstanceState){
        activity_slxmmanage_detail_rv = findViewById(R.id.activity_slxmmanage_detail_rv);
        activity_slxmmanage_detail_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        back = findViewById(R.id.ui_header_titleBar_leftrl);

        activity_slxmmanage_rv = findViewById(R.id.activity_slxmmanage_rv);
        activity_slxmmanage_rv.setLayoutManager(new LinearLayoutManager(activity));

        SwipeRvHelper.setDel(activity, activity_slxmmanage_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
            }
        });
    }
    @Override
    protected void bindListener(Bundle savedInstanceState){
        setClickListener(back,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh makes setData and setUsedTypeData clear earlier rows before adding new
                // ones.
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                getData();
            }
        });


    }
    @Override
    protected void initData(Bundle savedInstanceState){
        listAll = new ArrayList();
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterWxProjectList = new AdapterWxProjectList(activity,list);
        activity_slxmmanage_rv.setAdapter(adapterWxProjectList);

        // Starts the first load: SmartRefreshLayout's autoRefresh fires the refresh listener,
        // which runs getData, so the adapter must already be attached by this point.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * First of two chained requests: fetches all categories with their projects for the team, and
     * on success setData stores them and starts getUsedType; complete() ends the refresh indicator
     * on success and on failure alike.
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        if(data!=null)
            map.put("teamId",""+data.get("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/project/category/getCategoryAndProject", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity)obj;
                if (entity.getCode() == 200) {
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * A null body stops here, so the second request is never made; otherwise each category is
     * marked collapsed ("zk" false) and appended to listAll.
     */
    private void setData(List objToList) {
        if(objToList==null)return;
        if(isRefresh)
            listAll.clear();

        for(int i=0;i<objToList.size();i++){
            ((Map)objToList.get(i)).put("zk",false);
        }
        listAll.addAll(objToList);

        // The used-project request runs only after listAll is filled, because its result is
        // matched against listAll.
        getUsedType();

    }

    private void getUsedType() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        if(data!=null)
        map.put("teamId",""+data.get("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/team/getProjectsByTeamId", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity)obj;
                if (entity.getCode() == 200) {
                    setUsedTypeData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * Keeps only what the team uses: each returned id flags matching projects with "used" and
     * records their category once, then each kept category's projectList is replaced by its
     * flagged projects, which rewrites the same maps held in listAll. Example: ids ["5"], listAll
     * = A{projects 5, 6}, B{project 7} gives list = [A{project 5}].
     */
    private void setUsedTypeData(List objToList) {
        if(objToList==null)return;
        List list = new ArrayList();
        for(int i=0;i<objToList.size();i++){
            // Ids are compared as text built by concatenation, so both sides must print the same,
            // e.g. "5" does not equal "5.0".
            String value = ""+objToList.get(i);
            for(int j=0;j<listAll.size();j++){
                Map map = (Map) listAll.get(j);
                List list_ = (List)map.get("projectList");
                if(list_!=null){
                    for(int k=0;k<list_.size();k++){
                        Map map_ = (Map)list_.get(k);
                        if(value.equals(""+map_.get("id"))){
                            map_.put("used",true);
                            if(!list.contains(map)){
                                list.add(map);
                            }
                        }
                    }
                }
            }
        }

        for(int i=0;i<list.size();i++){
            Map map = (Map) list.get(i);
            List list_ = (List)map.get("projectList");
            List l = new ArrayList();
            if(list_!=null){
                for(int j=0;j<list_.size();j++){
                    Map map_ = (Map)list_.get(j);
                    // The test is only that the key is present; only true is ever stored under
                    // "used".
                    if(map_.get("used")!=null){
                        l.add(map_);
                    }
                }
            }
            map.put("projectList",l);
        }
        // this.list is the adapter's list; the local list declared above shadows it.
        if(isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterWxProjectList.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if(v.getId()==R.id.ui_header_titleBar_leftrl){
            finish();
        }
    }
}
