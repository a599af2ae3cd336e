/*
 * Lists office information for the current unit in a pull-to-refresh list and links to an apply
 * screen. A pull, or the automatic refresh in initData, sets page to 1 and calls getData, whose
 * reply goes through setData into the list held by AdapterOfficeSpaceInformation. The apply button
 * starts ActivityApplyUse with request code 1, and a RESULT_OK return with that code triggers
 * another refresh.
 */
package com.pribetro.school.view.officespace;

import android.app.Activity;
import android.content.Intent;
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
import com.pribetro.school.adapter.AdapterOfficeSpaceInformation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
*功能： 办公信息
**/
public class ActivityOfficeSpaceInformation extends  BaseActivity{
    private TextView ui_header_titleBar_unit;
    /**
     * Rows shown by the adapter; setData edits this list in place and then calls
     * notifyDataSetChanged.
     */
    private List list;
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    private AdapterOfficeSpaceInformation adapterFaceEquipment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_information);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("办公信息",null,null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The unit name is read from the stored value under unitNameTwo, with an empty default;
        // concatenating an empty string gives setText a String.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off, so pulling only reaches the refresh listener below.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the rows before adding, and page goes back to 1
                // for a fresh load.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                ++page;
                getData();
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterOfficeSpaceInformation(activity,list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Starts the first load through the refresh listener from bindListener rather than calling
        // getData directly, so isRefresh and page are set first.
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply );
    }

    /**
     * Sends the common post parameters from askServer. The callback only converts the reply with
     * objToList, and setData decides whether to clear or append.
     */
    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        requestGetData(params,"/app/officeset/getOfficeInfoCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }
    private void setData(List data) {
        // A null list leaves the current rows as they are, on refresh and on load-more alike.
        if(data == null){
            return;
        }
        // Example: 5 rows are shown and 3 arrive; a refresh leaves 3 rows and a load-more leaves
        // 8.
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_apply_toapply:
                // Request code 1 is the value onActivityResult checks before refreshing.
                startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
