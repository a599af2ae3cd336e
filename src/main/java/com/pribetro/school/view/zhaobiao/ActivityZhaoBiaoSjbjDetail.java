/*
 * Shows the supplier quotes for one tender item, passed in as JSON in the "data" intent extra,
 * under a header whose status text and buttons follow the item's offerStatus. initData parses the
 * item, sets up the header and attaches the adapter, then starts a refresh; the refresh listener
 * calls getData, which fetches the offer detail and puts its suppliers array into the shared list
 * through setData. The title-bar button either turns on editing in the adapter or posts the list
 * to the businessOffer endpoint. save() checks each row's price against maxPrice and posts
 * id/price pairs to editbidDetail, closing with RESULT_OK on success.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoSjbjDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能:供应商报价列表
 */
public class ActivityZhaoBiaoSjbjDetail extends BaseActivity {

    private TextView tv_unitPrice, tv_totalPrice, tv_status, tv_name;
    private RecyclerView activity_zhaobiao_sjbjdetail_rv;
    /**
     * Rows shown by the adapter, as maps from the server; setData empties and refills this same
     * instance rather than assigning a new one, and the title-bar save posts it unchanged.
     */
    private List list;
    /**
     * Tender item parsed from the "data" extra in initData; when it is null the header stays blank
     * and getData sends only the base post info.
     */
    private Map data;
    private AdapterZhaoBiaoSjbjDetail adapterZhaoBiaoSjbjDetail;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_sjbjdetail);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right button starts as 保存; status 4 in initData relabels it 修改, so there the first
        // tap only relabels it back, turns editing on with setIsEdit(1) and redraws, and a second
        // tap posts the rows. For other statuses that keep the button, the first tap posts at
        // once; statuses 1 and 3 hide it.
        setTitleHeader("商家报价", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("修改".equals(btv_menu.getText().toString().trim())) {
                    btv_menu.setText("保存");
                    adapterZhaoBiaoSjbjDetail.setIsEdit(1);
                    adapterZhaoBiaoSjbjDetail.notifyDataSetChanged();
                } else {
                    Map info = askServer.getPostInfo();
                    showLoading();
                    // The whole list goes to the businessOffer endpoint; only on success does the
                    // screen report RESULT_OK and close, so the caller can reload.
                    requestPostData(info, list, "/app/bidPurchase/businessOffer/businessOffer", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            ToastUtil.showToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        tv_unitPrice = (TextView) findViewById(R.id.tv_unitPrice);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_name = (TextView) findViewById(R.id.tv_name);
        activity_zhaobiao_sjbjdetail_rv = (RecyclerView) findViewById(R.id.activity_zhaobiao_sjbjdetail_rv);
        activity_zhaobiao_sjbjdetail_rv.setLayoutManager(new LinearLayoutManager(activity));
        // The 1 passed to the builder selects which rows the decoration keeps pinned as headers
        // while scrolling.
        activity_zhaobiao_sjbjdetail_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).create());

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // getData makes one request for the whole detail, so only pull-to-refresh is used and
        // load-more is switched off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh replaces the whole list through getData, so the page counter is
                // reset to 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterZhaoBiaoSjbjDetail = new AdapterZhaoBiaoSjbjDetail(activity, list);
        if (data != null) {
            tv_name.setText(StringUtil.formatNullTo_(data.get("bidFullName")));
            String supplier = getIntent().getStringExtra("status");
            // Concatenating with "" turns a missing offerStatus into "null", which falls to the
            // default branch and blanks the status text; a number such as 2 becomes "2" and
            // matches its case.
            String status = "" + data.get("offerStatus");
            // The "status" extra, not the item, gives the adapter its supplier mode; the same
            // value hides the unit and total price columns when an ended tender (3) has it equal
            // to "1".
            adapterZhaoBiaoSjbjDetail.setStatus(supplier);
            adapterZhaoBiaoSjbjDetail.setOfferStatus(status);
            switch (status) {
                case "1":
                    tv_status.setTextColor(getResources().getColor(R.color.cFF9600));
                    tv_status.setText("未开始");
                    btv_header_title1.setText("招标详情");
                    btv_menu.setVisibility(View.GONE);
                    tv_unitPrice.setVisibility(View.GONE);
                    tv_totalPrice.setVisibility(View.GONE);
                    break;
                case "2":
                    tv_status.setTextColor(getResources().getColor(R.color.blue));
                    tv_status.setText("已开始");
                    break;
                case "3":
                    tv_status.setTextColor(getResources().getColor(R.color.text_gray));
                    tv_status.setText("已结束");
                    btv_header_title1.setText("招标详情");
                    btv_menu.setVisibility(View.GONE);
                    if ("1".equals(supplier)) {
                        tv_unitPrice.setVisibility(View.GONE);
                        tv_totalPrice.setVisibility(View.GONE);
                    }
                    break;
                case "4":
                    tv_status.setTextColor(getResources().getColor(R.color.blue));
                    tv_status.setText("招标中");
                    btv_header_title1.setText("招标详情");
                    btv_menu.setText("修改");
                    break;
                default:
                    tv_status.setText("");
                    break;
            }
        }
        activity_zhaobiao_sjbjdetail_rv.setAdapter(adapterZhaoBiaoSjbjDetail);
        // Runs after the adapter is attached, so the rows from the first getData have a view to
        // land in; the refresh reaches getData through the listener set in bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map info = askServer.getPostInfo();
        if (data != null) {
            info.put("tenderPlanId", "" + data.get("tenderPlanId"));
            info.put("supplier", "" + data.get("supplier"));
            // type defaults to 1 when the extra is absent: 1 asks for status 0, any other value
            // for status 1.
            if (getIntent().getIntExtra("type", 1) == 1) {
                info.put("status", "0");
            } else {
                info.put("status", "1");
            }
        }
        requestGetData(info, "/app/bidPurchase/businessOffer/getBusinessOfferDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only type 1 fills the list, from the suppliers array; for other types the
                // response is not shown.
                if (getIntent().getIntExtra("type", 1) == 1) {
                    setData(objToList(objToMap(object).get("suppliers")));
                }
            }
        });
    }

    private void setData(List data) {
        // A null list leaves the previous rows on screen instead of clearing them.
        if (data == null) {
            return;
        }
        list.clear();
        list.addAll(data);
        adapterZhaoBiaoSjbjDetail.notifyDataSetChanged();
    }

    private void setData1(List data) {
        if (data == null) {
            return;
        }
        list.clear();
        list.addAll(data);
        adapterZhaoBiaoSjbjDetail.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * Builds id/price pairs from the rows and posts them as a JSON array. A row whose price
     * exceeds maxPrice stops the whole save with a toast: price 120 against maxPrice 100 sends
     * nothing, while 100 against 100 passes. If either value fails to parse, such as a missing key
     * read as "null", the check is skipped and the row is still sent.
     */
    private void save() {
        List supList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // Index 0 is never checked or sent.
            if (i == 0) {
                continue;
            }
            Map map = (Map) list.get(i);
            try {
                double price = Double.parseDouble(map.get("price") + "");
                double intentionPrice = Double.parseDouble(map.get("maxPrice") + "");
                if (intentionPrice < price) {
                    ToastUtil.showToast("报价必须小于拦标价");
                    return;
                }
            } catch (Exception e) {

            }
            Map temp = new HashMap();
            // Values are sent as strings, so a missing id or price becomes the text "null".
            temp.put("id", map.get("id") + "");
            temp.put("price", map.get("price") + "");
            supList.add(temp);
        }
        Map info = new HashMap();
        // collegeId is added only to this new copy, so the map returned by getPostInfo is not
        // changed here.
        info.putAll(askServer.getPostInfo());
        info.put("collegeId", ZhaoBiaoConfig.collegeId);
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/bid/editbidDetail", JsonHelper.getInstance().listToJson(supList), info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                // Only code 200 counts as done; any other code goes to apiNotDone and the screen
                // stays open with the edits.
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Hides the loading shown just before the request was made.
                stopLoading();
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 and RESULT_OK reloads the rows by starting a refresh.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
