/*
 * Lists the user's locks from the server and hands the chosen one to ActivitySmartDoorLock. Each
 * pull-to-refresh replaces the whole list, with no paging. A tap passes the row's map as an extra
 * and stores isLock "1", so the lock screen reads that extra instead of asking the server. This
 * screen then closes.
 */
package com.pribetro.school.view.house_share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.house_share.adapter.AdapterSwitchLock;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 门锁切换
 */
public class ActivitySwitchLock extends BaseActivity {

    private BaseRecyclerView brv_list;
    /**
     * Shared with the adapter; onItemClick indexes it by the position the adapter reports.
     */
    private List list = new ArrayList();
    private AdapterSwitchLock adapter;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_lock);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("切换门锁");
        brv_list=findViewById(R.id.lock_list);
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        adapter= new AdapterSwitchLock(activity, list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_list.setAdapter(adapter);
        // Triggers the first load through the refresh listener set in bindListener.
        refreshLoadmoreLayout.autoRefresh();
        adapter.setOnclick(new AdapterSwitchLock.ClickInterface() {
            @Override
            public void onItemClick(View view, int position) {
                Map map=(Map) list.get(position);
                Intent intent=new Intent(activity,ActivitySmartDoorLock.class);
                // The cast throws ClassCastException unless the row's Map implementation is
                // Serializable.
                intent.putExtra("map",(Serializable) map);
                startActivity(intent);
                // Marks the lock as chosen here, so ActivitySmartDoorLock reads the "map" extra
                // instead of fetching the list; finish keeps this screen off the back stack.
                SPUtil.getInstance().setValue("isLock","1");

                finish();

            }
        });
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
    }

    private void getData() {
        requestGetData(askServer.getPostInfo(),"/app/lock/getUserLockList",new RequestData(){
            @Override
            public void onObject(Object object) {
                // The full list comes back each time, so old rows are cleared rather than merged.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
