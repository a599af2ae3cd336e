/*
 * Item detail screen: name, brand and model come from the list row passed as JSON in the data
 * extra, and the stock total plus the per-batch rows are fetched from the server using the row's
 * goodsId, brandId and modelId. The refresh layout drives the loading (autoRefresh, then
 * onRefresh, then getData), and each reply refills the single list the adapter holds. An optional
 * block shows the row's own outbound time and quantity.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterKuCunWupinDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物品详情：一种物品（JSON 字符串 extra "data" 中的 goodsId、brandId、modelId）的库存及各批入库记录。
 * extra "showCKInfo" 为 "true" 时另显示该行的出库时间和数量。
 */
public class ActivityKuCunWupinDetail extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_goodsName, btv_brandName, btv_modelName, btv_stockQuantity, btv_ckTime, btv_ckQuantity;
    private View ll_ckInfo;
    private BaseRecyclerView brv_list;
    private AdapterKuCunWupinDetail adapter;
    private List list;
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kucun_wupindetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("物品详情", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        btv_goodsName = findViewById(R.id.btv_goodsName);
        btv_brandName = findViewById(R.id.btv_brandName);
        btv_modelName = findViewById(R.id.btv_modelName);
        btv_stockQuantity = findViewById(R.id.btv_stockQuantity);
        ll_ckInfo = findViewById(R.id.ll_ckInfo);
        btv_ckTime = findViewById(R.id.btv_ckTime);
        btv_ckQuantity = findViewById(R.id.btv_ckQuantity);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // All detail rows come back in one reply, so load-more is turned off.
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
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        btv_goodsName.setText(StringUtil.formatNullTo_(data.get("goodsName")));
        btv_brandName.setText(StringUtil.formatNullTo_(data.get("brandName")));
        btv_modelName.setText(StringUtil.formatNullTo_(data.get("modelName")));
        // Only the exact String "true" shows the block; a boolean extra is not a String, so
        // getStringExtra returns null for it and the block stays hidden.
        if ("true".equals(getIntent().getStringExtra("showCKInfo"))) {
            ll_ckInfo.setVisibility(View.VISIBLE);
            // The outbound time and quantity come from the passed row, not from the server reply.
            btv_ckTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(data.get("inOutTime"))));
            btv_ckQuantity.setText(StringUtil.formatNullTo_(data.get("quantity")));
        }
        list = new ArrayList();
        adapter = new AdapterKuCunWupinDetail(activity, list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        // Unlike the issue detail screen, each id goes through formatNullTo_ before it is sent.
        postInfo.put("goodsId", StringUtil.formatNullTo_(data.get("goodsId")));
        postInfo.put("brandId", StringUtil.formatNullTo_(data.get("brandId")));
        postInfo.put("modelId", StringUtil.formatNullTo_(data.get("modelId")));
        requestGetData(postInfo, "/app/lowValue/base/getStockInfoDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // An empty reply returns early and leaves the stock text and the list as they
                // were.
                if (map.isEmpty()) {
                    return;
                }
                // Quantity and unit are joined with no space; for example, stockQuantity 12 and
                // unit 个 display as 12个.
                btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")) + StringUtil.formatNullTo_(map.get("unit")));
                list.clear();
                // Refills the same list object the adapter holds, so the notify call below shows
                // the new batch rows.
                list.addAll(objToList(map.get("lowValueBaseGoods")));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
