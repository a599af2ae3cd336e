/*
 * Edits minimum stock levels for the base saved in preferences. Existing settings load page by
 * page into a list that AdapterMinimumStock shows. iv_add opens ActivitySelectGoods, and the goods
 * it returns are appended as new rows with a minimum of 0. The title bar's save button posts the
 * whole list as lowValueStockSets. On success it sets RESULT_OK and reloads page one, so the rows
 * then reflect what the server stored.
 */
package com.pribetro.school.view.yihaopin.lx;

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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterMinimumStock;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设置最低库存
 */
public class ActivityMinimumStock extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private ImageView iv_add;

    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_minimum_stock);
    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        // The save handler sends every row currently in list: all loaded pages plus rows added
        // from goods selection that are not yet saved.
        setTitleParams("设置最低库存", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> data = askServer.getPostInfo();
                // baseId goes with the request parameters, while the rows go in the separate body
                // map under lowValueStockSets.
                data.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
                Map data_ = new HashMap();
                data_.put("lowValueStockSets", list);
                requestPostData(data, data_, "/app/lowValue/base/setLowestStock", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                       ToastUtil.showToast("保存成功");
                        // Marks the result OK for the screen that started this one before
                        // reloading.
                        setResult(RESULT_OK);
                        showLoading();

                        // Resets the paging state by hand, as the refresh listener does, so
                        // getData replaces the rows with the saved server state.
                        isRefresh = true;
                        page = 1;
                        getData();
                    }
                });
            }
        });
        iv_add = findViewById(R.id.iv_add);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle bundle) {
        // The add icon's clicks go to onClick, which opens goods selection.
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

    }


    @Override
    protected void initData(Bundle bundle) {
        KeyBoardUtil.setKeyboard(activity);
        // The adapter keeps this same instance; setData and onActivityResult both add to it and
        // then notify.
        list = new ArrayList<>();
        adapterKuCun = new AdapterMinimumStock(activity, list);
        brv_list.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }

    private int page = 1;
    private List list;
    private AdapterMinimumStock adapterKuCun;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectGoods.class);
                // Request code 1 is the case onActivityResult uses to append the chosen goods.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData() {
        Map<String, Object> data = askServer.getPostInfo();
        data.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        // Page number and a fixed page size of 20 sent with each load; load-more advances page by
        // one.
        data.put("pageNum", page);
        data.put("pageSize", 20);

        requestGetData(data, "/app/lowValue/base/getLowestStock", new RequestData() {
            @Override
            public void onObject(Object object) {

                Map map = (objToMap(object));
                // The rows are read from the "list" field of the response object.
                List list = objToList(map.get("list"));
                setData(list);
            }
        });

    }


    private void setData(List list) {
        // A null page leaves the current rows untouched, including any unsaved added rows.
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterKuCun.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled selection adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //已选商品回调,遍历填入
                    if (data.getStringExtra("list") != null) {
                        List dataList = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                        for (Object object : dataList) {

                            // Each selected good is copied into a new map holding only the id,
                            // name, brand, model and unit keys that a stock-setting row needs.
                            Map map = new HashMap();
                            map.put("goodsId", objToMap(object).get("goodsId"));
                            map.put("goodsName", objToMap(object).get("goodsName"));
                            map.put("brandId", objToMap(object).get("brandId"));
                            map.put("brandName", objToMap(object).get("brandName"));
                            map.put("modelId", objToMap(object).get("modelId"));
                            map.put("modelName", objToMap(object).get("modelName"));
                            map.put("unit", objToMap(object).get("unit"));
                            // New rows start at a minimum of 0; for example, picking two goods
                            // appends two rows with lowestQuantity 0 until edited.
                            map.put("lowestQuantity", 0);
                            // Rows are appended with no check against existing ones, so a good
                            // already listed gets a second row.
                            list.add(map);
                        }
                        // Notified once after all selected goods are added.
                        adapterKuCun.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }
}
