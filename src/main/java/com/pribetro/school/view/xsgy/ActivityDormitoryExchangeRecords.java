/*
 * Lists the dormitory room changes of one student, given by the "studentId" extra, with the "name"
 * extra shown in the header. initData builds the list and adapter and then starts a refresh, whose
 * listener calls getData. Each response replaces the whole list.
 */
package com.pribetro.school.view.xsgy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterDormitoryRecords;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDormitoryExchangeRecords extends BaseActivity {

    private BaseRecyclerView brv_floor;
    private AdapterDormitoryRecords adapterAddCourse;
    /**
     * Shared by the adapter and getData's callback. It is cleared and refilled in place so the
     * adapter keeps the same list object.
     */
    private List list;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dormitory_exchange_records);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("寝室调换记录", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("name"));
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load more is disabled here, so while this setting holds only pull to refresh triggers
        // getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets the inherited paging state before reloading.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterAddCourse = new AdapterDormitoryRecords(activity, list);
        brv_floor.setAdapter(adapterAddCourse);
        // This automatic refresh is what loads the first data. It comes after the adapter is set,
        // so the callback has a list and an adapter to fill.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Sends only studentId and puts every returned row in place of the old ones, so repeated
     * refreshes never duplicate entries.
     */
    private void getData(){
        Map map = askServer.getPostInfo();
        map.put("studentId",getIntent().getStringExtra("studentId"));
        requestGetData(map, "/apartment/lodgingInfo/getChangeRoomRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapterAddCourse.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        v.getId();
    }
}
