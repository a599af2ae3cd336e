/*
 * Shows a paged list of lock-open records fetched from the server, with a header action that opens
 * the lock switcher. The rows live in one list that the adapter also gets. A pull-to-refresh sets
 * isRefresh and resets page to 1, while a load-more clears isRefresh and advances page. Both then
 * call getData, whose response either replaces or extends that list before the adapter is
 * notified.
 */
package com.pribetro.school.view.house_share;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.house_share.adapter.AdapterOpenLockRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开锁记录
 */
public class ActivityOpenLockRecord extends BaseActivity {

    private BaseRecyclerView brv_list;
    /**
     * Rows for the adapter; getData changes this same instance, so it has to stay the one passed
     * to AdapterOpenLockRecord.
     */
    private List list = new ArrayList();
    private AdapterOpenLockRecord adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_lock_record);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("开锁记录");
        setTitleHeader("开锁记录", "切换门锁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivitySwitchLock.class, true);
            }
        });
        brv_list=findViewById(R.id.record_list);
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        adapter= new AdapterOpenLockRecord(activity, list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_list.setAdapter(adapter);
        // Starts a refresh at once so the first page loads without a user pull; the loading itself
        // goes through the refresh listener set in bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // Refresh always sets page back to 1, so the first load-more after it requests
                // page 2.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    private void getData() {
        Map post = askServer.getPostInfo();
        post.put("lockMac","");
        post.put("pageNum",page);
        // Pages hold 20 records, so page 3 asks for the third block of 20 records.
        post.put("pageSize",20);
        requestGetData(post,"/app/lock/getRecordByPage",new RequestData(){
            @Override
            public void onObject(Object object) {
                // A refresh drops the old rows first; a load-more appends the page's "list" field
                // after the rows already shown.
                if(isRefresh)list.clear();
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
