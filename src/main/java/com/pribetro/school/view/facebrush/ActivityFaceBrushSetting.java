/*
 * Lists all face-brush systems in a refresh-only list, loaded from getFaceBrushSystemList with
 * just the base post info. initData attaches the adapter and calls autoRefresh, whose listener
 * runs getData, and setData replaces the shown rows with the response list. The add button opens
 * ActivityAddFaceBrush for result. A RESULT_OK from it reloads the list and also sets this
 * screen's own result to RESULT_OK for whoever opened it.
 */
package com.pribetro.school.view.facebrush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceBrush;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 刷脸系统设置
 */
public class ActivityFaceBrushSetting extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    private AdapterFaceBrush adapter;
    private List list;
    private TextView ui_header_titleBar_unit;
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_brush_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("刷脸系统设置", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        iv_add = (ImageView) findViewById(R.id.iv_add);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load more is disabled because getData sends no paging parameters and replaces the whole
        // list each time.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterFaceBrush(activity, list);
        activity_apply_rv.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }


    //刷脸系统列表数据
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        requestGetData(map, "/cardsafe/faceBrushSystem/getFaceBrushSystemList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List object) {
        // A null result leaves the rows already shown in place instead of emptying the list.
        if (object == null) {
            return;
        }
        list.clear();
        list.addAll(object);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add://添加
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddFaceBrush.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting RESULT_OK here passes the change upward. A caller that reloads on RESULT_OK,
        // such as the details screen, refreshes too once this screen finishes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {//刷新本页数据
            refreshLoadmoreLayout.autoRefresh();
            setResult(Activity.RESULT_OK);
        }
    }
}
