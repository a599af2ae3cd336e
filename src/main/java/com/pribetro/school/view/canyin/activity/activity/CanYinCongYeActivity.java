/*
 * Shows catering staff counts per canteen from "/app/repast/worker/getByCanteen" and routes taps
 * to deeper lists. initData and pull-to-refresh both call getData, which refills mListData in
 * place; the adapter and the child-click handler read that same list. A tap on tv_2 opens the
 * per-window screen for the canteen, and a tap on tv_3 to tv_5 opens AllRenYuanActivity with type
 * "1".
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.CanYinCongYeAdapter;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//餐饮从业人管理
public class CanYinCongYeActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
     * the click handler always indexes current data.
     */
    private List<HashMap> mListData  = new ArrayList<>();//数据
    private BaseRecyclerView mRecycler;
    private CanYinCongYeAdapter mAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_can_yin_cong_ye);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("餐饮从业人员管理",showCollageName());
        mRecycler = findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, and each refresh reloads the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        mAdapter = new CanYinCongYeAdapter(R.layout.item_congyerenyuan, mListData);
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
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap hashMap = mListData.get(position);
                Intent intent = new Intent();
                // Row 0 of the data never navigates; only rows from index 1 react to taps.
                if (position!=0) {
                    switch (view.getId()) {
                        case R.id.tv_2:
                            // CanYinDangKouActivity shows "name" in its header and sends "id" to
                            // the server as canteenId.
                            intent.setClass(CanYinCongYeActivity.this, CanYinDangKouActivity.class);
                            intent.putExtra("name", StringUtil.formatNullTo_(hashMap.get("name")));
                            intent.putExtra("id", StringUtil.formatNullTo_(hashMap.get("id")));
                            startActivity(intent);
                            break;
                        case R.id.tv_3:
                        case R.id.tv_4:
                        case R.id.tv_5:
                            // The per-window screen opens AllRenYuanActivity with type "2" and an
                            // extra canteenId; here type is "1" and only name and id are sent.
                            intent.setClass(CanYinCongYeActivity.this, AllRenYuanActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("name", StringUtil.formatNullTo_(hashMap.get("name")));
                            intent.putExtra("id", StringUtil.formatNullTo_(hashMap.get("id")));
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
        // Posts the base parameters from askServer with no filter; on a response the list is
        // cleared before adding, so repeated refreshes never duplicate rows.
        Map<String,Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/repast/worker/getByCanteen", new RequestData() {
            @Override
            public void onObject(Object object) {
                List<HashMap> list = objToList(object);
                mListData.clear();
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }
}
