/*
 * Lists a department's current leaders and offers a way to pick leaders by organization instead.
 * initData sets up the adapter and triggers a refresh, whose listener calls getData to replace the
 * list with the server's current-leader list. The header action opens the organization people
 * picker with request code 1. When the picker returns RESULT_OK, this screen hands the picker's
 * result intent unchanged to its own caller and closes, acting as a pass-through for that
 * selection.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.basic_data.adapter.AdapterDepartmentLeadersSelect;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择部门领导
 */
public class ActivityDepartmentLeadersSelect extends BaseActivity {

    private BaseRecyclerView brv_list;
    /**
     * Backing list held by the adapter and refilled in place on each load.
     */
    private List list;
    private AdapterDepartmentLeadersSelect adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_department_leaders_select);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择部门领导", "按机构选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                // These extras configure the shared picker screen. Request code 1 is the one
                // onActivityResult waits for.
                intent.putExtra("type", 6);
                intent.putExtra("isInput",1);
                intent.putExtra("isUser",1);
                startActivityForResult(intent, 1);
            }
        });
        brv_list =  findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled, because one request returns the full list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterDepartmentLeadersSelect(activity, list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String,Object> map = askServer.getPostInfo();

        // departmentId is sent only when the caller supplied one.
        if(getIntent().getStringExtra("departmentId") != null){
            map.put("departmentId",getIntent().getStringExtra("departmentId"));
        }
        requestGetData(map, "/app/baseInfo/orgLeader/getOrgCurrentLeaderList", new RequestData() {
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
        // Cancelled or other results are ignored, and this screen stays open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK,data);
            finish();
        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
