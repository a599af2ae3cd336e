/*
 * Shows one list loaded from the server and returns the clicked entry to the caller. It shares the
 * activity_select_yp layout and SelectYPAdapter with SelectDepartmentActivity but uses three
 * header columns, leaving the last one blank. initData loads the list once from the same endpoint
 * with the same base parameters, and the response replaces mListData. A click puts the row's
 * "name" and "timestamp" into the result intent as "ypName" and "mac" and finishes with RESULT_OK.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.SelectYPAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPersonManagerActivity extends BaseActivity {
    private BaseSwipRecyclerView mRcycler;
    private SelectYPAdapter mSelectYPAdapter;
    private List<HashMap> mListData = new ArrayList<>();
    private BaseTextView btv_yp_name;
    private BaseTextView btv_num;
    private BaseTextView type_bt;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_yp);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择负责人", showCollageName());
        this.mRcycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        btv_yp_name = (BaseTextView) findViewById(R.id.btv_yp_name);
        type_bt = (BaseTextView) findViewById(R.id.type_bt);
        // Only this screen labels the btv_num column; the department screen leaves it unchanged.
        btv_num = (BaseTextView) findViewById(R.id.btv_num);
        btv_num.setText("机构名称");
        btv_yp_name.setText("子机构");
        // The third heading is cleared so this screen shows only two labelled columns.
        type_bt.setText("");

        mSelectYPAdapter = new SelectYPAdapter(R.layout.item_yp_select, mListData);

        this.mRcycler.setLayoutManager(new LinearLayoutManager(this));
        this.mRcycler.setAdapter(mSelectYPAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        mSelectYPAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes mListData directly, which matches the adapter because
                // replaceData is always given that same list. The "name" value goes out as
                // "ypName".
                intent.putExtra("ypName", StringUtil.formatNullTo_(mListData.get(position).get("name")));
                // The "mac" extra carries the row's "timestamp" field, passed through
                // formatNullTo_ first.
                intent.putExtra("mac", StringUtil.formatNullTo_(mListData.get(position).get("timestamp")));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDataYp();
    }

    private void getDataYp() {
        Map<String, Object> params = askServer.getPostInfo();
        // Uses the same endpoint as the department screen, sending only the base parameters from
        // getPostInfo.
        requestGetData(params, "/app/cloudScreen/manage/getUnActivateDeviceList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each response replaces the list; nothing is appended across loads.
                mListData.clear();
                List list = objToList(object);
                mListData.addAll(list);
                mSelectYPAdapter.replaceData(mListData);
            }
        });
    }

}
