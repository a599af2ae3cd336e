/*
 * Lists the canteens returned by "/app/repast/canteen/get" and opens the screens that add or edit
 * canteens and their windows. Canteen screens are started with request code 1 and window screens
 * with request code 2. When either returns RESULT_OK, the pull-to-refresh is triggered, and its
 * listener calls getData again. getData clears and refills mListData, the list the adapter was
 * built on, so click positions index straight into it.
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.ChuangKouAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShiTangChuangKouActivity extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shi_tang_chuang_kou);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("食堂窗口设置", showCollageName());
        rv_recyclerview = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        tv_add = (TextView) findViewById(R.id.tv_add);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // The adapter gets mListData itself, so getData must change this list in place instead of
        // assigning a new one.
        mAdapter = new ChuangKouAdapter(R.layout.item_chuangkou, mListData);
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        rv_recyclerview.setAdapter(mAdapter);

        // Only pull-to-refresh is active, because getData always fetches the full list in one
        // request and never uses page.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        tv_add.setOnClickListener(this);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page are inherited from BaseActivity; they are reset here, but
                // getData reloads the same whole list either way.
                isRefresh = true;
                page = 1;
                getData();
            }
        });


        // Tapping a row opens the canteen screen with that row's id and no type extra, under
        // request code 1.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(ShiTangChuangKouActivity.this, AddShiTangActivity.class);
                intent.putExtra("id", StringUtil.formatNullTo_(mListData.get(position).get("id")));
                startActivityForResult(intent, 1);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap hashMap = mListData.get(position);

                // Only the tv_chuangkou child does anything: it opens the window screen with type
                // "2" and the canteen's name and id, under request code 2.
                if (view.getId() == R.id.tv_chuangkou) {
                    Intent intent = new Intent(ShiTangChuangKouActivity.this, AddChuangKouActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("name", StringUtil.formatNullTo_(hashMap.get("name")));
                    intent.putExtra("id", StringUtil.formatNullTo_(hashMap.get("id")));
                    startActivityForResult(intent, 2);
                }

            }
        });

        mAdapter.setOnClickMyTextView(new ChuangKouAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String id, HashMap hashMap) {
                // Passes type "3" along with the window's name and id from the map the adapter
                // hands back, and as shiTangId the id of the canteen the window belongs to.
                Intent intent = new Intent(ShiTangChuangKouActivity.this, AddChuangKouActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("name", StringUtil.formatNullTo_(hashMap.get("name")));
                intent.putExtra("id", StringUtil.formatNullTo_(hashMap.get("id")));
                intent.putExtra("shiTangId", StringUtil.formatNullTo_(id));
                startActivityForResult(intent, 2);
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The add button opens the canteen screen with type "1" and no id; super.onClick runs
        // first so the base class still handles its own views.
        if (v.getId() == R.id.tv_add) {
            Intent intent = new Intent(this, AddShiTangActivity.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Used for both the first load and every refresh; the request carries only the
     * askServer.getPostInfo() parameters, and objToList turns the response into row maps.
     */
    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/repast/canteen/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first means a refresh replaces the rows instead of appending
                // duplicates.
                mListData.clear();
                mListData.addAll(objToList(object));
                mAdapter.replaceData(mListData);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out, leaves the list as it is; both
        // request codes refresh in the same way.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 食堂
                refreshLoadmoreLayout.autoRefresh();
            } else if (requestCode == 2) {//窗口
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    private BaseSwipRecyclerView rv_recyclerview;
    private TextView tv_add;
    private ChuangKouAdapter mAdapter;
    /**
     * Row maps, created once and never reassigned; the click handlers read their "id" and "name"
     * entries.
     */
    private List<HashMap> mListData = new ArrayList<>();


}
