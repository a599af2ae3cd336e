/*
 * Shows one stock item's details and its list of entries. The item's identity arrives as a JSON
 * string extra "data" that initData parses before triggering the first load. getData sends that
 * item's baseId, goodsId, brandId and modelId to the detail endpoint. setData fills the header
 * fields and rebuilds the rows from "lowValueBaseGoods". Load-more is disabled, so loads come
 * through the refresh path and replace the rows.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterKuCunDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityKuCunDetail extends BaseActivity {

    private TextView ui_header_titleBar_unit;

    /**
     * Header fields filled by setData from the detail response.
     */
    private BaseTextView
            btv_goodsName, btv_category, btv_brandName, btv_modelName, btv_unit, btv_totalPrice, btv_stockQuantity;

    private RecyclerView activity_kucun_detail_rv;

    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_kucun_detail);
    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setTitleParams("库存详情", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName",""));

        btv_goodsName = findViewById(R.id.btv_goodsName);
        btv_category = findViewById(R.id.btv_category);
        btv_brandName = findViewById(R.id.btv_brandName);
        btv_modelName = findViewById(R.id.btv_modelName);
        btv_unit = findViewById(R.id.btv_unit);
        btv_totalPrice = findViewById(R.id.btv_totalPrice);
        btv_stockQuantity = findViewById(R.id.btv_stockQuantity);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more off, only the refresh listener is expected to fire, so each load clears
        // and refills the rows.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_kucun_detail_rv = findViewById(R.id.activity_kucun_detail_rv);
        activity_kucun_detail_rv.setLayoutManager(new LinearLayoutManager(activity));


    }

    @Override
    protected void bindListener(Bundle bundle) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh true makes setData clear the old rows before adding; page is reset but
                // getData sends no page number.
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

    private AdapterKuCunDetail adapterKuCunDetail;
    /**
     * Identity of the item being shown, parsed from the "data" extra; getData reads its four id
     * keys.
     */
    private Map data;

    @Override
    protected void initData(Bundle bundle) {
        // Must be parsed before autoRefresh, because the refresh listener's getData reads this
        // map.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterKuCunDetail = new AdapterKuCunDetail(activity, list);
        activity_kucun_detail_rv.setAdapter(adapterKuCunDetail);
        refreshLoadmoreLayout.autoRefresh();
    }

    private List list;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The title bar's left button closes the screen.
        if (view.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the details when a screen started with request code 0 returns RESULT_OK.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        // Named data_ so it does not hide the data field that holds the item identity.
        Map<String, Object> data_ = askServer.getPostInfo();
        data_.put("baseId", StringUtil.formatNullTo_(data.get("baseId")));
        data_.put("goodsId", StringUtil.formatNullTo_(data.get("goodsId")));
        data_.put("brandId", StringUtil.formatNullTo_(data.get("brandId")));
        data_.put("modelId", StringUtil.formatNullTo_(data.get("modelId")));

        requestGetData(data_, "/app/lowValue/base/getStockInfoDetail", new RequestData() {
            @Override
            public void onObject(Object object) {

                setData(objToMap(object));
            }
        });

    }

    private void setData(Map map) {

        // An empty response leaves every field and row unchanged.
        if (map.isEmpty()) {
            return;
        }

        if (map != null) {
            btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
            // Category is shown as the parent name and the child name joined with "/".
            btv_category.setText(StringUtil.formatNullTo_(map.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(map.get("categoryName")));
            btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
            btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));

            btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));
            btv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));
            btv_unit.setText(StringUtil.formatNullTo_(map.get("unit")));
        }
        // The entry rows are taken from "lowValueBaseGoods"; when that key is missing, setData
        // returns and the existing rows stay.
        List list = (List) map.get("lowValueBaseGoods");
        if (list == null) {
            return;
        }
        // The inherited isRefresh flag, set by the refresh listener, decides between replacing and
        // appending.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterKuCunDetail.notifyDataSetChanged();

    }


}
