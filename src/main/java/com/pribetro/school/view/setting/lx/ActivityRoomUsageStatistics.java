/*
 * Lists room-usage statistics in a pull-to-refresh list with load-more turned off, and the first
 * load is an automatic refresh whose listener calls getData. Results from started activities add
 * two more paths. Request code 1 only refreshes the list. Request code 2 takes members handed over
 * through DataTransfer, posts them as principals of the organisation, then reloads the list and
 * returns RESULT_OK to the caller.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.setting.lx.adapter.AdapterRoomUsageStatistics;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRoomUsageStatistics extends BaseActivity {
    private BaseRecyclerView brv_list;
    /**
     * Rows shared with the adapter; getData clears and refills this list in place.
     */
    private List list;
    private AdapterRoomUsageStatistics adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_usage_statistics);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("房间用途统计",showCollageName());
        brv_list=(BaseRecyclerView)findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-down refresh is offered, and each refresh replaces the whole list through
        // getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list =new ArrayList();
        adapter=new AdapterRoomUsageStatistics(activity,list);
        brv_list.setAdapter(adapter);
        // autoRefresh fires the refresh listener, which performs the first getData.
        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/roomset/getRoomUseTypeStatistics", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, and RESULT_OK with a request code other than 1 or 2, are ignored.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==1){
                refreshLoadmoreLayout.autoRefresh();
            }else if(requestCode==2){
                // DataTransfer carries the picked members; a null map, or a "list" entry that is
                // missing or empty, ends the method without a request.
                Map map = (Map) DataTransfer.getData();
                if(map==null)
                    return;
                List listAdd = (List) map.get("list");
                if(listAdd==null||listAdd.size()==0) {
                    return;
                }
                List ids=new ArrayList();
                // A single empty memberId aborts the whole batch before any request: three picks
                // where the second has "" show the toast and send nothing; a null memberId is not
                // caught here and is added as it is.
                for(Object o:listAdd){
                    if("".equals(objToMap(o).get("memberId"))){
                        ToastUtil.showToast("非职工不能添加");
                        return;
                    }
                    ids.add(objToMap(o).get("memberId"));
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map2=new HashMap();
                // orgId comes from the "id" extra of the intent that started this screen.
                map2.put("orgId", getIntent().getStringExtra("id"));
                map2.put("memberIds", ids);
                requestPostData(postInfo,map2, "/app/organization/set/setOrgPrincipal", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        showLoading();
                        getData();
                        // RESULT_OK tells the caller that the principals changed.
                        setResult(Activity.RESULT_OK);
                    }
                });
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
