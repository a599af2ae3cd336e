/*
 * Shows catering staff counts per window inside one canteen, opened from CanYinCongYeActivity with
 * "name" and "id" extras. The header joins the college name with "/" plus the canteen name.
 * getData sends the "id" extra as canteenId to "/app/repast/worker/getByWindow". Pull-to-refresh
 * repeats that request and refills mListData in place. Taps on tv_2 to tv_5 of a row open
 * AllRenYuanActivity with type "2" and the row's name, id and canteenId.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.CanYinDangKouAdapter;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//餐饮从业人管理
public class CanYinDangKouActivity extends BaseActivity {

    /**
     * Shared with the adapter and the click handler; getData clears and refills this same list.
     */
    private List<HashMap> mListData  = new ArrayList<>();//数据
    private BaseRecyclerView mRecycler;
    private CanYinDangKouAdapter mAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_can_yin_dang_kou);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("餐饮从业人员管理");
        mRecycler = findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // College name and canteen name are shown in two separate views rather than in the title
        // header.
        TextView textView = findViewById(R.id.tv_xuexiao);
        textView.setText(showCollageName());
        textView = findViewById(R.id.tv_dangkou);
        // With no "name" extra, getStringExtra returns null and the label reads "/null".
        textView.setText("/"+getIntent().getStringExtra("name"));

        mAdapter = new CanYinDangKouAdapter(R.layout.item_congyerenyuan1, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // The tapped column does not change the destination; all four columns lead to the same
        // screen with the same extras.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap hashMap = mListData.get(position);
                Intent intent = new Intent();
                // As on the canteen screen, row 0 never navigates.
                if (position!=0) {
                    switch (view.getId()) {
                        case R.id.tv_2:
                        case R.id.tv_3:
                        case R.id.tv_4:
                        case R.id.tv_5:
                            intent.setClass(CanYinDangKouActivity.this, AllRenYuanActivity.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("name", StringUtil.formatNullTo_(hashMap.get("name")));
                            intent.putExtra("id", StringUtil.formatNullTo_(hashMap.get("id")));
                            // canteenId is read from the row map, not from this screen's own "id"
                            // extra.
                            intent.putExtra("canteenId", StringUtil.formatNullTo_(hashMap.get("canteenId")));
                            startActivity(intent);
                            break;
                    }
                }

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        Map<String,Object> map = askServer.getPostInfo();
        // The caller passes the canteen id under "id"; the request sends it as canteenId.
        map.put("canteenId",getIntent().getStringExtra("id"));
        requestGetData(map, "/app/repast/worker/getByWindow", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first means a refresh replaces the rows instead of appending to them.
                List<HashMap> list = objToList(object);
                mListData.clear();
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }
}
