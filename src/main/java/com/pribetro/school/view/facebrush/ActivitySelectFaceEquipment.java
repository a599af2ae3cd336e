/*
 * Fetches devices from /cardsafe/devices/getUnUseDevices, drops any whose id appears in the JSON
 * id list passed in the "data" extra, and lets the user tick several of the rest. The confirm
 * button gathers the rows flagged "1" and passes them back through DataTransfer under "list", then
 * finishes with RESULT_OK; the result intent gets no new extras. Load-more is off, so each refresh
 * reloads the whole list.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterSelectFaceEquipment;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择刷脸设备，多选
 */
public class ActivitySelectFaceEquipment extends BaseActivity {

    private BaseRecyclerView activity_apply_rv;
    private AdapterSelectFaceEquipment adapterFaceEquipment;
    private List list;
    /**
     * getData skips the filtering step when this is null.
     */
    private List deviceIds; //已选择设备id的集合

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_face_equipment);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择刷脸设备", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List selectList = new ArrayList();
                // Only top-level rows are checked. The selection holds the row maps themselves,
                // not copies.
                for (Object object : list) {
                    Map map = objToMap(object);
                    String isChecked = StringUtil.formatNullTo_(map.get("isChecked"));
                    if ("1".equals(isChecked)) {
                        selectList.add(object);
                    }
                }
                // With nothing ticked, a toast is shown, no result is set and the screen stays
                // open.
                if (selectList.size() == 0) {
                    ToastUtil.showToast("请选择刷脸设备");
                    return;
                }
                Intent intent = getIntent();
                Map<String, Object> dateMap = new HashMap<>();
                dateMap.put("list", selectList);
                // The caller reads the chosen rows from DataTransfer after RESULT_OK.
                DataTransfer.setData(dateMap);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);

        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        deviceIds = new ArrayList();
        // These are the ids the caller passes in as JSON, and getData hides them from this list.
        deviceIds = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterFaceEquipment = new AdapterSelectFaceEquipment(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/cardsafe/devices/getUnUseDevices", new RequestData() {
            @Override
            public void onObject(Object object) {
                List dataList = objToList(object);
                List deleteList = new ArrayList();
                // Ids are compared as text, id.toString() against each row's formatted id. For
                // example, passed ids [3, 7] with returned ids 3, 5 and 7 leave only row 5.
                if (deviceIds != null)
                    for (Object id : deviceIds) {
                        for (Object o : dataList) {
                            String startPushId = StringUtil.formatNullTo_(objToMap(o).get("id"));
                            if (id.toString().equals(startPushId)) {
                                deleteList.add(o);
                            }
                        }
                    }

                // The rows are rebuilt from each fresh response, so ticks made before a refresh
                // are lost unless the server sends them back.
                list.clear();
                list.addAll(dataList);
                // removeAll drops every row held in deleteList; a row matched more than once still
                // simply disappears.
                list.removeAll(deleteList);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
