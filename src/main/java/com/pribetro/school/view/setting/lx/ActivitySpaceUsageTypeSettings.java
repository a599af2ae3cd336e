/*
 * Shows a pull-to-refresh list of room usage types loaded from the server, with load-more turned
 * off. initData sets up the list and adapter and calls autoRefresh, which triggers the refresh
 * listener and so the first getData. Each later pull runs the same fetch and replaces the list
 * contents.
 */
package com.pribetro.school.view.setting.lx;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.setting.lx.adapter.AdapterSpaceUsageTypeSettings;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivitySpaceUsageTypeSettings extends BaseActivity {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterSpaceUsageTypeSettings adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_space_usage_type_settings);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("房间用途设置");
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled, so pulling down is the only way to reload.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // These flags are set the same way as on the other list screens, but getData here
                // does not read them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Tapping the list makes it focusable in both normal and touch mode; before any tap, this
        // listener sets neither flag.
        brv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterSpaceUsageTypeSettings(activity, list);
        brv_list.setAdapter(adapter);
        // autoRefresh calls the refresh listener registered in bindListener, which performs the
        // first load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/roomset/getRoomUseTypeCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Always clears before adding, so each response fully replaces the shown rows,
                // whatever isRefresh holds.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

}
