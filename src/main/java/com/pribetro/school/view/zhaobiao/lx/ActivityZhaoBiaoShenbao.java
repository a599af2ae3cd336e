/*
 * Creates a new demand declaration or edits an existing one: the user adds goods, sets each one's
 * quantity and unit, and saves. initData parses the "data" extra into cMap and starts a refresh,
 * whose getData loads any existing detail rows for cMap's id into list. Goods come from
 * ActivityBiddingSelectGoods under request code 1. onItemClick opens one row in
 * ActivityViewGoodsInfo under request code 2 and keeps that row in itemMap so the edited values
 * can be merged into it. The header's save button checks every row, then posts the list to the
 * update URL when an "id" extra is present and to the add URL otherwise.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoShenbao;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoShenbao extends BaseActivity {

    private ImageView iv_add;

    private BaseSwipRecyclerView brv_list;
    /**
     * itemMap is the same map object held in list, so merging into it changes the displayed row in
     * place.
     */
    private Map itemMap, cMap;//cMap传入的数据  itemMap正在编辑的条目
    private List list;

    private AdapterZhaoBiaoShenbao adapterZhaoBiaoShenbao;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenbao);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("制定需求计划", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map postData = askServer.getPostInfo();
                Map sumbitMap = new HashMap();

                // Saving stops at the first row with an empty quantity or quantity unit; an empty
                // list passes and posts an empty "declareDetails".
                for (Object o : list) {
                    Map m = objToMap(o);
                    String quantity = StringUtil.formatNullTo_(m.get("quantity"));
                    if ("".equals(quantity)) {
                        ToastUtil.showToast("数量不能为空");
                        return;
                    }
                    String quantityUnit = StringUtil.formatNullTo_(m.get("quantityUnit"));
                    if ("".equals(quantityUnit)) {
                        ToastUtil.showToast("数量单位不能为空");
                        return;
                    }
                }

                // The body carries only the rows; the declaration id, when there is one, travels
                // in postData.
                sumbitMap.put("declareDetails", list);
                String postUrl = "";
                // The "id" extra alone decides between update and add; cMap's id, read from the
                // "data" extra, is only used for loading.
                if (getIntent().getStringExtra("id") != null) {
                    postData.put("declareId", getIntent().getStringExtra("id"));
                    postUrl = "/app/bidPurchase/demanDeclare/updateDemanDeclare";
                } else {
                    postUrl = "/app/bidPurchase/demanDeclare/addDemanDeclare";
                }
                requestPostData(postData, sumbitMap, postUrl, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Detail rows arrive in one response, so only pull-to-refresh is offered.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        iv_add = (ImageView) findViewById(R.id.iv_add);

        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                // Deletion only changes the local list; the server learns of it when the whole
                // list is saved.
                list.remove(posi);
                adapterZhaoBiaoShenbao.notifyItemRemoved(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));

        list = new ArrayList();

        adapterZhaoBiaoShenbao = new AdapterZhaoBiaoShenbao(activity, list);
        brv_list.setAdapter(adapterZhaoBiaoShenbao);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postData = askServer.getPostInfo();
        // With no "data" extra, cMap can be null and the request goes without an id.
        if (cMap != null) postData.put("id", cMap.get("id"));
        requestGetData(postData, "/app/bidPurchase/demanDeclare/getDemanDeclareDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is itself the row list and replaces what is shown.
                list.clear();
                list.addAll(objToList(object));
                adapterZhaoBiaoShenbao.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add://使用商品
                Intent intent = new Intent(activity, ActivityBiddingSelectGoods.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//使用商品
                String listStr = data.getStringExtra("list");
                List listActivity = JsonHelper.getInstance().jsonToList(listStr);
                if (listActivity == null) return;
                // Picked goods are appended as they come, with no check for rows already in the
                // list.
                this.list.addAll(listActivity);
                adapterZhaoBiaoShenbao.notifyDataSetChanged();
            } else if (requestCode == 2) {//商品详情
                String itemMapStr = data.getStringExtra("data");
                Map map = JsonHelper.getInstance().jsonToMap(itemMapStr);
                if (map == null) return;
                // itemMap must have been set by onItemClick before this result arrives, since the
                // returned fields are merged into that row.
                itemMap.putAll(map);
                adapterZhaoBiaoShenbao.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps a reference to the tapped row and opens it editable (isEdit 1); onActivityResult
     * merges the returned "data" back into it.
     */
    public void onItemClick(Map map) {
        itemMap = map;
        Intent intent = new Intent(activity, ActivityViewGoodsInfo.class);
        intent.putExtra("isEdit", 1);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        startActivityForResult(intent, 2);
    }

}
