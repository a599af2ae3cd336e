/*
 * Lists a team's attendance commute-time settings, taken from the "teamId" extra, with
 * pull-to-refresh, swipe-to-delete and links to ActivityWorkSetting for adding or editing. The
 * list object is created once in initData and shared with AdapterTimeList. Each reload from
 * getData fills that same object in place through setData, and deletes remove from it. onResume
 * calls autoRefresh, which goes through the refresh listener into getData, so the list is reloaded
 * each time the screen comes back, for example after saving in ActivityWorkSetting.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTimeList;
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

public class ActivityTimeList extends BaseActivity{
    private BaseSwipRecyclerView activity_timelist_rv;
    private AdapterTimeList adapterTimeList;
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_timelist);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "添加" button opens ActivityWorkSetting with only teamId and teamName. Without a
        // "data" extra, unlike onItemClick, it opens for a new entry.
        setTitleHeader("工作考勤设置", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                intent.putExtra("teamName",getIntent().getStringExtra("teamName"));
                intent.setClass(activity,ActivityWorkSetting.class);
                startActivity(intent);
            }
        });
        refreshLoadmoreLayout =  findViewById(R.id.refreshLayout);
        // The server returns the whole list in one response, so only pull-to-refresh is turned on.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_timelist_rv =  findViewById(R.id.activity_timelist_rv);
        activity_timelist_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is a BaseActivity field set before each reload. This class does not
                // read it.
                isRefresh = true;
                getData();
            }
        });

        // A swipe hands over the row position, which del resolves to the item right away.
        SwipeRvHelper.setDel(activity, activity_timelist_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter keeps this list object, so later changes must change it in place rather than
        // replace it.
        list = new ArrayList();
        adapterTimeList=new AdapterTimeList(activity,list);
        activity_timelist_rv.setAdapter(adapterTimeList);
    }

    @Override
    protected void onResume(){
        super.onResume();
        refreshLoadmoreLayout.autoRefresh();
    }

    private void del(int posi){
        // The item is captured now, when the swipe happens, not looked up again when the response
        // arrives.
        Map item = (Map)list.get(posi);

        Map map = new HashMap();
        Map postMap = new HashMap();

        // The post info is copied into a fresh map, so adding shiftId does not change the map that
        // getPostInfo returned.
        postMap.putAll(askServer.getPostInfo());
        postMap.put("shiftId",item.get("shiftId")+"");
        askServer.request_content(activity, "POST_CONTENT", "api",AskServer. url_pro+"/smartoffice/attendanceset/deleteCommuteTime", map, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if(apiResultEntity1.getCode() == 200){
                    // The row is found again by the captured item, because a refresh during the
                    // request may have moved it. If it is gone, indexOf gives -1 and nothing is
                    // removed.
                    int index = list.indexOf(item);
                    if(index >= 0){
                        list.remove(index);
                        adapterTimeList.notifyItemRemoved(index);
                    }

                }else apiNotDone(apiResultEntity1);
            }
            @Override
            public void complete() {

            }
        }, 0);
    }

    private void getData(){

        Map map = new HashMap();
        Map postMap = new HashMap();
        // The same copy-then-add pattern as del: the post info plus this screen's teamId.
        postMap.putAll(askServer.getPostInfo());
        postMap.put("teamId",
                getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/attendanceset/getCommuteTime", map, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if(apiResultEntity1.getCode() == 200){
                    setData(objToList(apiResultEntity1.getBody()));
                }else apiNotDone(apiResultEntity1);
            }
            @Override
            public void complete() {
                // Both loading states are ended whether the request succeeds or fails.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data){
        // A null body keeps the current rows. An empty list clears them.
        if(data == null) return;
        list.clear();
        list.addAll(data);
        adapterTimeList.notifyDataSetChanged();
    }

    public void onItemClick(Map map) {
        Intent intent=new Intent();
        intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
        intent.putExtra("teamName",getIntent().getStringExtra("teamName"));
        // The row's map is passed as a JSON string under "data", together with the team extras,
        // for ActivityWorkSetting to edit.
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
        intent.setClass(activity,ActivityWorkSetting.class);
        startActivity(intent);
    }

}
