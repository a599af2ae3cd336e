/*
 * Shows a paged list of menu entries from the recipe management endpoint, and lets the user change
 * an entry's price or supply status or add a dish for a chosen window. The paging state (page,
 * pageSize, isRefresh), refreshLoadmoreLayout, askServer and the request helpers are inherited
 * from BaseActivity. Pull to refresh sets page to 1 and load more increments it, and both then
 * call getData. Row buttons go through the adapter's child-click listener to showJiaGe, setJiaGe
 * or setGongYing, and each of these posts to its own endpoint. The add button opens a window list,
 * and picking a window starts BiaoZhunCaiPuActivity with request code 1; an OK result from it
 * reloads the list from page 1.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.CaiDanGuanLiAdapter;
import com.pribetro.school.view.canyin.activity.adapter.CaiDanGuanLiXiangQingLieBiaoAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiDanGuanLiActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private CaiDanGuanLiAdapter mAdapter;
    /**
     * The adapter is built on this list and the click handlers index it by adapter position, so
     * its order must match the rows on screen.
     */
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cai_dan_guan_li);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("菜单管理");
        mRecycler = (BaseSwipRecyclerView)findViewById(R.id.rv_recyclerview);
        // The inherited layout field is assigned here because bindListener and onActivityResult
        // both use it.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        findViewById(R.id.tv_button).setOnClickListener(this);
        mAdapter = new CaiDanGuanLiAdapter(R.layout.item_caidanguanli, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Refresh restarts at page 1, which makes getData clear mListData before it appends the
        // reply.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load more asks for the next page and getData appends its rows. For example, after pages
        // 1 and 2 are shown it requests pageNum 3.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is the row's own map from mListData, so the edits below change the data the
                // adapter displays.
                final HashMap map = mListData.get(position);

                switch (view.getId()){
                    case R.id.tv_xiugai:{
                        //显示修改价格弹框
                        showJiaGe(map);
                    }
                    break;
                    // The status is written into the row map and the list is redrawn before the
                    // reply comes back, so the row shows the new state at once. This button stores
                    // "1" and the next one stores "2".
                    case R.id.tv_gongying:{
                        //修改供应状态
                        map.put("supplyStatus","1");
                        setGongYing(StringUtil.formatNullTo_(map.get("id")),StringUtil.formatNullTo_(map.get("supplyStatus")));
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                    case R.id.tv_tingshou:{
                        //修改供应状态
                        map.put("supplyStatus","2");
                        setGongYing(StringUtil.formatNullTo_(map.get("id")),StringUtil.formatNullTo_(map.get("supplyStatus")));
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        });
    }

    /**
     * Builds a dialog for one row that shows the row's name. Save sends the row id and the raw
     * text of et_1 to setJiaGe, then closes the dialog without waiting for the reply. The row map
     * is not updated here, so the list shows the old price until the next reload.
     */
    private void showJiaGe(HashMap map) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shezhijiage, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        EditText et_1 = (EditText) view.findViewById(R.id.et_1);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_baocun = (TextView) view.findViewById(R.id.tv_baocun);

        tv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJiaGe(StringUtil.formatNullTo_(map.get("id")),et_1.getText().toString());
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * Loads one page of recipes. When page is 1 the list is cleared before the null check, so a
     * reply without "list" leaves mListData empty, and the adapter is told so.
     */
    private void getData() {
        // Each request starts from the base map returned by askServer.getPostInfo and adds the
        // paging keys to it.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        requestGetData(map, "/app/repast/window/recipe/getRecipeManageList", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                if (page == 1) {
                    mListData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // If a later page has no "list" entry, the rows already loaded stay as they are.
                List list = (List)map.get("list");
                if(list != null){
                    mListData.addAll(list);
                    mAdapter.replaceData(mListData);
                }

            }
        });
    }

    //设置供应状态
    private void setGongYing(String id,String supplyStatus) {
        // The base map goes with a separate body map (map2) that holds the row id and the new
        // status. A successful reply only shows a toast, because the row was already changed
        // locally.
        Map<String, Object> map = askServer.getPostInfo();
        HashMap map2 = new HashMap();
        map2.put("id",id);
        map2.put("supplyStatus",supplyStatus);
        requestPostData(map, map2, "/app/repast/window/recipe/setSupplyStatus", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("设置成功");
            }
        });
    }

    //设置价格
    private void setJiaGe(String id,String price) {
        // Uses the same request shape as setGongYing, with price in place of supplyStatus. Nothing
        // in the list is reloaded after a successful reply.
        Map<String, Object> map = askServer.getPostInfo();
        HashMap map2 = new HashMap();
        map2.put("id",id);
        map2.put("price",price);
        requestPostData(map, map2, "/app/repast/window/recipe/setPrice", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("设置成功");
            }
        });
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        // The super call runs for every click, and only tv_button gets extra handling here.
        switch (view.getId()){
            case R.id.tv_button:{
                showAddCai();
            }
            break;

        }
    }

    /**
     * The dialog appears at once while the window list loads, and its RecyclerView gets an adapter
     * only when the getPowerWindow reply arrives. The local mRecycler and mAdapter shadow the
     * activity's fields, so the main list is not touched.
     */
    private void showAddCai() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_addzhugongcai, null);
        RecyclerView mRecycler = (RecyclerView)view.findViewById(R.id.rv_recyclerview);
        Map<String, Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/repast/canteen/window/getPowerWindow", new RequestData() {
            @Override
            public void onObject(Object object) {
                final List<HashMap> list = objToList(object);
                final CaiDanGuanLiXiangQingLieBiaoAdapter mAdapter = new CaiDanGuanLiXiangQingLieBiaoAdapter(R.layout.item_caidanxiangqing, list);
                mRecycler.setLayoutManager(new LinearLayoutManager(CaiDanGuanLiActivity.this));
                mRecycler.setAdapter(mAdapter);

                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent();
                        HashMap map = list.get(position);
                        intent.setClass(CaiDanGuanLiActivity.this, BiaoZhunCaiPuActivity.class);
                        // The chosen window map is passed as JSON under "data" with type "4".
                        // Request code 1 routes the result back to onActivityResult.
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        intent.putExtra("type", "4");
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads the list. autoRefresh starts the layout's
        // refresh, which runs the onRefresh listener from bindListener; that sets page to 1 and
        // calls getData.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refreshLoadmoreLayout.autoRefresh();
                    break;
            }
        }
    }
}
