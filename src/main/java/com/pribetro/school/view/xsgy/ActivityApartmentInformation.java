/*
 * Lists the student-apartment accommodation summary returned by the getStuApartmentCount endpoint,
 * under a header showing the stored unit name, with a search icon and an apply button.
 * Pull-to-refresh, fired once from initData, calls getData, whose response passes through setData
 * into the list the adapter shows. The search screen and ActivityApplyUse are both started with
 * request code 1, and RESULT_OK from either one triggers another refresh.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentInformation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityApartmentInformation extends BaseActivity {

    private ImageView iv_search;
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    private AdapterApartmentInformation adapterFaceEquipment;
    /**
     * Backs the adapter; it is cleared only when a response arrives with isRefresh true.
     */
    private List list;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_information);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("学生公寓住宿信息", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Reads the unit name saved under "unitNameTwo", defaulting to ""; the + "" turns the
        // stored value into a String.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off, so only the refresh path reaches getData from the layout, and a
        // refresh sets isRefresh before each call.
        refreshLoadmoreLayout.setEnableLoadMore(false);//不允许上滑加载
        iv_search = findViewById(R.id.iv_search);
        // The search icon starts hidden and is shown on this screen.
        iv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上滑加载更多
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
        //适配器初始化
        list = new ArrayList();
        adapterFaceEquipment = new AdapterApartmentInformation(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        //列表手动刷新
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply);
    }

    private void getData() {
        // Sends only the parameters askServer.getPostInfo supplies; no filter is added.
        Map par = askServer.getPostInfo();
        requestGetData(par, "/apartment/studentApartment/getStuApartmentCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List objectList) {
        // A null response leaves the current list on screen.
        if (objectList == null) {
            return;
        }
        // Replaces the rows on refresh; with isRefresh false the new rows would be appended
        // instead.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(objectList);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                // Request code 1 matches the check in onActivityResult, so a RESULT_OK here
                // reloads the list.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_search:
                Intent intent1 = new Intent();
                intent1.setClass(activity, ActivityStudentApartmentSearch.class);
                // Also uses request code 1, so a RESULT_OK from the search screen reloads the list
                // too.
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //列表手动刷新
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
