/*
 * Shows a pull-to-refresh list of room-use counts, fetched from /app/roomset/getRoomUseStatusCount
 * for the useType passed in the intent. Views are looked up in initView and the refresh listener
 * is attached in bindListener. initData then builds the adapter over a shared list and calls
 * autoRefresh, so it depends on both of those steps having run first. Each refresh refills that
 * same list.
 */
package com.pribetro.school.view.housing_conditions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.housing_conditions.adapter.AdapterHousingConditions;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityHousingConditions extends BaseActivity {
    private AdapterHousingConditions adapter;
    /**
     * Backing list handed to the adapter in initData; it is only cleared and refilled, never
     * replaced, so the adapter keeps pointing at the current rows.
     */
    private List list;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_title;

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_housing_conditions);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitleHeader("用房状况", SPUtil.getInstance().getValue("unitNameTwo",""));
        btv_title = findViewById(R.id.btv_title);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is off, so pulling down is the only way to reload and the whole result arrives
        // in one response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the inherited refresh and paging fields before fetching again.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        brv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        btv_title.setText(getIntent().getStringExtra("title"));
        list = new ArrayList();
        adapter = new AdapterHousingConditions(activity, list);
        brv_list.setAdapter(adapter);
        // Starts a refresh so the listener set in bindListener runs getData for the first load;
        // without it the list stays empty until the user pulls down.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map<String,Object> postInfo = askServer.getPostInfo();
        // A missing useType extra is sent as 0.
        postInfo.put("useType",getIntent().getIntExtra("useType",0));
        requestGetData(postInfo, "/app/roomset/getRoomUseStatusCount", new RequestData() {
            @Override
            public void onObject(@Nullable Object obj) {
                // Clearing before addAll makes a refresh replace the rows instead of appending
                // duplicates.
                list.clear();
                list.addAll(objToList(obj));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }
}
