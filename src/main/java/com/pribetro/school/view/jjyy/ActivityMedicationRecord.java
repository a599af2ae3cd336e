/*
 * Lists one patient's medication records, using the id and doctorId found in a JSON map passed as
 * the "data" extra. Pull-to-refresh reloads the whole list, and loading more is disabled. After a
 * child screen returns OK with request code 1, the list reloads and OK is passed on to this
 * screen's caller.
 */
package com.pribetro.school.view.jjyy;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterMedicationRecord;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityMedicationRecord extends BaseActivity {

    private BaseSwipRecyclerView brv_list;
    /**
     * The same list instance is held by the adapter, so rows are changed in place and then the
     * adapter is notified.
     */
    private List list;
    private AdapterMedicationRecord adapter;
    /**
     * Map parsed from the "data" extra. Its "id" is sent as patientId and its "doctorId" as
     * doctorId.
     */
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medication_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("服药记录", showCollageName());
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, the list is only filled through refresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes getData clear the old rows before adding the response, so
                // repeated refreshes do not duplicate entries.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList<>();
        adapter = new AdapterMedicationRecord(activity, list);
        brv_list.setAdapter(adapter);
        // Called after the adapter and list exist, because the refresh listener bound in
        // bindListener answers with getData, which writes into them.
        refreshLoadmoreLayout.autoRefresh();
    }

    //获取服药记录
    private void getData() {
        Map<String, Object> fieldMap = askServer.getPostInfo();
        fieldMap.put("patientId", StringUtil.formatNullTo_(cMap.get("id")));
        fieldMap.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        requestGetData(fieldMap, "/app/homeCare/patient/getDrugRecord", new RequestData() {
            @Override
            public void onObject(Object obj) {
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(obj));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload. RESULT_OK is also set here so the
        // caller can refresh in turn.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }

}
