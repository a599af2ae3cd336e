/*
 * Shows the devices returned by the unactivated-device endpoint and returns the picked one to the
 * caller. initData requests the whole list once, with no paging or search, and the response
 * replaces mListData. An item click sends back two values from that row and closes the screen.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**选择云屏
 */
public class SelectYPActivity extends BaseActivity {

    private SelectYPAdapter mSelectYPAdapter;
    private BaseSwipRecyclerView mRcycler;
    private List<HashMap> mListData = new ArrayList<HashMap>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_yp);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择云屏", showCollageName());
        mRcycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        mSelectYPAdapter = new SelectYPAdapter(R.layout.item_yp_select, mListData);
        mRcycler.setLayoutManager(new LinearLayoutManager(this));
        mRcycler.setAdapter(mSelectYPAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        mSelectYPAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The row's "name" value goes back as "ypName" and its "timestamp" value as "mac",
                // both run through StringUtil.formatNullTo_.
                intent.putExtra("ypName", StringUtil.formatNullTo_(mListData.get(position).get("name")));
                intent.putExtra("mac", StringUtil.formatNullTo_(mListData.get(position).get("timestamp")));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDataYp();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private void getDataYp() {
        Map<String, Object> params = askServer.getPostInfo();
        // Only the base post parameters are sent; there is no page, page size or keyword.
        requestGetData(params, "/app/cloudScreen/manage/getUnActivateDeviceList", new RequestData() {
            @Override
            public void onObject(Object classData) {
                // Here the response itself is the list, unlike the paged screen that reads a
                // "list" entry, and each load replaces all rows.
                mListData.clear();
                List list = objToList(classData);
                mListData.addAll(list);
                mSelectYPAdapter.replaceData(mListData);
            }
        });
    }
}
