/*
 * Issue detail screen: the header fields come straight from the list row passed as JSON in the
 * data extra, while the item lines are fetched from the server by that row's id. The refresh
 * layout drives the loading: initData calls autoRefresh, its listener calls getData, and each
 * reply replaces the contents of the one list the adapter holds.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterKuCunChuDetail;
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
 * 出库（领用）详情：出库记录一行（JSON 字符串 extra "data"）的领用人、时间、金额，及该次领用的物品明细。
 */
public class ActivityKuCunChuDetail extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_applyUserName, btv_outTime, btv_totalPrice;
    private BaseRecyclerView brv_list;
    private AdapterKuCunChuDetail adapter;
    private List list;
    /**
     * The parsed row; getData reads its id, so it has to be set in initData before autoRefresh
     * runs.
     */
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kucun_chudetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("出库详情", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        btv_applyUserName = findViewById(R.id.btv_applyUserName);
        btv_outTime = findViewById(R.id.btv_outTime);
        btv_totalPrice = findViewById(R.id.btv_totalPrice);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // 明细一次返回，不分页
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
        btv_applyUserName.setText(StringUtil.formatNullTo_(data.get("applyUserName")));
        // outTime goes through formatNullTo_ first, so showDateTime always receives a String.
        btv_outTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(data.get("outTime"))));
        btv_totalPrice.setText(StringUtil.formatNullTo_(data.get("totalPrice")));
        list = new ArrayList();
        adapter = new AdapterKuCunChuDetail(activity, list);
        brv_list.setAdapter(adapter);
        // autoRefresh plays the refresh animation and fires the onRefresh listener, which makes
        // the first getData call.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        // The id is sent exactly as parsed from the row, without formatNullTo_.
        postInfo.put("id", data.get("id"));
        requestGetData(postInfo, "/app/lowValue/apply/getMyApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Clearing and refilling the same list object the adapter holds lets
                // notifyDataSetChanged show the new rows; assigning a new list would leave the
                // adapter on the old one.
                list.clear();
                list.addAll(objToList(map.get("applyDetails")));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
