/*
 * Lists station user counts from one endpoint, with the same refresh flow as the office-state
 * list. autoRefresh triggers the refresh listener, getData sends the shared post parameters, and
 * setData fills the adapter's list. The apply button opens ActivityApplyUse for a result. On
 * success, the page extra decides what follows: a caller that passed 2 gets the result and this
 * screen closes, while any other caller keeps this screen, which reloads.
 */
package com.pribetro.school.view.officespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterStationAddUser;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

/** 添加人员 */
public class ActivityStationAddUser extends BaseActivity {

    /**
     * Bound to list in initData. setData changes list in place and notifies this adapter, so both
     * must keep referring to the same instance.
     */
    private AdapterStationAddUser adapterFaceEquipment;
    private List list;
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_station_add_user);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("添加人员", null, null);

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") +"");

        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);

        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterStationAddUser(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // autoRefresh calls the OnRefreshListener bound in bindListener, and that listener
        // performs the first load.
        refreshLoadmoreLayout.autoRefresh();

        disabled(activity_apply_toapply);
    }

    private void getData() {
        // No parameters are added beyond askServer.getPostInfo(), so the rows depend only on those
        // base values.
        requestGetData(askServer.getPostInfo(), "/app/officeset/getAddStationUserCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null result leaves the current rows as they are.
        if (data == null) {
            return;
        }
        // A refresh replaces the rows, and a load-more appends to them. Example: with 4 existing
        // rows, a refresh that returns 2 leaves 2.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                startActivityForResult(new Intent(activity, ActivityApplyUse.class),1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1 && resultCode==RESULT_OK){
            // A missing page extra reads as 0, so that case takes the refresh branch.
            if (getIntent().getIntExtra("page", 0) == 2) {
                // The intent returned by ActivityApplyUse is passed on to this screen's caller
                // with RESULT_OK, so the caller receives the apply result directly.
                setResult(RESULT_OK, data);
                finish();
            } else {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }
}
