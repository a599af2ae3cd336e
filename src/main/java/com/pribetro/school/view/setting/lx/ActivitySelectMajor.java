/*
 * Lists the majors for the "stage" intent extra, fetched from
 * /social/college/faculty/getFaciltyByStageAndOrg, inside a pull-to-refresh layout with load-more
 * turned off. The only caller of getData is the refresh listener, and the first load is started by
 * autoRefresh in initData. Each response replaces the whole list in place and notifies the
 * adapter.
 */
package com.pribetro.school.view.setting.lx;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSelectMajor;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySelectMajor extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    /**
     * Major entries shared with the adapter; created in initData and refilled in place on each
     * load.
     */
    private List list;
    private AdapterSelectMajor adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_major);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择专业");
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_list);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(this.activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is disabled, so page stays at 1 and every request fetches the full list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh and page are set before getData so the base activity's paging state
                // matches a first-page reload.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterSelectMajor(this.activity, list);
        activity_apply_rv.setAdapter(adapter);
        // This triggers the refresh that loads the data, so the listener bound in bindListener
        // must already be set.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        if (getIntent().getStringExtra("departmentId") != null) {
            StringUtil.formatNullTo_(getIntent().getStringExtra("departmentId")).equals("");
        }
        // Only "stage" is added to the base parameters from askServer.
        map.put("stage", getIntent().getStringExtra("stage"));
        requestGetData(map, "/social/college/faculty/getFaciltyByStageAndOrg", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list1 = objToList(object);
                // A reload replaces the old entries instead of adding to them, so repeated
                // refreshes never duplicate majors.
                list.clear();
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }
        });
    }


}
