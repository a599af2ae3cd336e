/*
 * Builds the goods list for a tender plan and submits it, together with a plan name and an
 * approver. If the "title" extra is exactly "添加招标计划书", the list starts empty and grows from
 * ActivityBiddingSelectGoods results (request 1). Otherwise pull-to-refresh fills it from the
 * server, using the declare ids passed in the "list" extra. A swipe removes an item. The approver
 * picker, ActivityZhaoBiaoSetting (request 5), sets both the shown name and id. Submit validates
 * every item, copies a fixed set of keys into planDetails, posts name, approver and planDetails,
 * and on success finishes with RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoHuizong;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoHuizong extends BaseActivity {
private EditText et_name;
    private BaseSwipRecyclerView brv_list;
    /**
     * Raw item maps, shared with the adapter as the same instance. Every change here must be
     * followed by a notify call so the rows match.
     */
    private List list;
    private AdapterZhaoBiaoHuizong adapter;
    private ImageView iv_add;

    /**
     * Only the exact add title selects add mode. A missing or different extra falls back to the
     * summary title.
     */
    private  String title="";
    private TextView mTvName;
    private String id;

    /**
     * Rebuilt on every submit tap from the current list.
     */
    private List<Map> planDetails = new ArrayList<>();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_huizong);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if(getIntent().getStringExtra("title")!=null){
            if( getIntent().getStringExtra("title").equals("添加招标计划书")){
                title="添加招标计划书";
            }else {
                title="汇总清单";
            }

        }else {
            title="汇总清单";
        }
        setTitleHeader(title, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before any item, so an empty name stops submission even if
                // the items are valid.
                if("".equals(et_name.getText().toString().trim())){
                    ToastUtil.showToast("请输入招标名称");
                    return;
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map =new HashMap();

                // Cleared first so a second tap after a failed validation or failed request does
                // not send items twice.
                planDetails.clear();
                // The first invalid item shows a toast and returns, so nothing is posted and
                // planDetails stays partly filled until the next tap.
                for ( Object o: list) {
                    Map map1 = objToMap(o);
                    // The checks compare text. planCount is rejected only when it is exactly "" or
                    // "0", and planUnit only when it is "".
                    if("".equals(StringUtil.formatNullTo_(map1.get("planCount")))){
                        ToastUtil.showToast("计划数量不能为空");
                        return;
                    }
                    if("0".equals(StringUtil.formatNullTo_(map1.get("planCount")))){
                        ToastUtil.showToast("计划数量不能为0");
                        return;
                    }
                    if("".equals(StringUtil.formatNullTo_(map1.get("planUnit")))){
                        ToastUtil.showToast("数量单位不能为空");
                        return;
                    }
                    // Only these twelve keys are sent, each normalised through formatNullTo_. Any
                    // other key on the item is dropped from the request.
                    Map map2=new HashMap();
                    map2.put("name",StringUtil.formatNullTo_(map1.get("name")));
                    map2.put("brandId",StringUtil.formatNullTo_(map1.get("brandId")));
                    map2.put("brandName",StringUtil.formatNullTo_(map1.get("brandName")));
                    map2.put("modelId",StringUtil.formatNullTo_(map1.get("modelId")));
                    map2.put("modelName",StringUtil.formatNullTo_(map1.get("modelName")));
                    map2.put("nameId",StringUtil.formatNullTo_(map1.get("nameId")));
                    map2.put("type",StringUtil.formatNullTo_(map1.get("type")));
                    map2.put("planCount",StringUtil.formatNullTo_(map1.get("planCount")));
                    map2.put("planUnit",StringUtil.formatNullTo_(map1.get("planUnit")));
                    map2.put("declareId",StringUtil.formatNullTo_(map1.get("declareId")));
                    map2.put("quantity",StringUtil.formatNullTo_(map1.get("quantity")));
                    map2.put("quantityUnit",StringUtil.formatNullTo_(map1.get("quantityUnit")));
                    planDetails.add(map2);

                }
                map.put("name",et_name.getText().toString().trim());
                // id is set only by the approver picker result (request 5).
                map.put("approver",id);
                // This runs after the loop, so an empty list skips validation and is caught here.
                if(planDetails.size()==0){
                    ToastUtil.showToast("没有添加招标物品无法提交");
                    return;
                }
                map.put("planDetails",planDetails);

                requestPostData(postInfo,map,"/app/bidPurchase/tenderPlan/summaryDemandList",new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // The OK result lets the opening screen reload its list.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        et_name = findViewById(R.id.et_name);
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        mTvName = findViewById(R.id.et_name1);
        mTvName.setOnClickListener(this);
        // Removes by adapter position from the shared list and notifies only that row, so the
        // position must still index list at the time of the swipe.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                list.remove(posi);
                adapter.notifyItemRemoved(posi);

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // getData does not use page; every load replaces the whole list. Load more is
                // disabled in initData, so only refresh reaches this path.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The list and adapter are created here. The swipe and submit handlers set up in initView
        // use them, so they depend on this running first.
        list = new ArrayList();
        adapter = new AdapterZhaoBiaoHuizong(activity, list);
        brv_list.setAdapter(adapter);
        // When adding a new plan the list starts empty and is not loaded from the server
        if(getIntent().getStringExtra("title")!=null){
            if( getIntent().getStringExtra("title").equals("添加招标计划书")){
                // Add mode: both gestures are disabled and no load starts, so the list holds only
                // picked goods.
                refreshLoadmoreLayout.setEnableRefresh(false);
                refreshLoadmoreLayout.setEnableLoadMore(false);
            }else {
                refreshLoadmoreLayout.setEnableLoadMore(false);
                refreshLoadmoreLayout.setEnableRefresh(true);
                // Summary mode starts an automatic refresh, which calls getData through the
                // refresh listener.
                refreshLoadmoreLayout.autoRefresh();
            }

        }else {
            refreshLoadmoreLayout.setEnableLoadMore(false);
            refreshLoadmoreLayout.autoRefresh();
        }


    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map map =new HashMap();
        // The "list" extra is parsed into the declare id list that the summary request needs.
        map.put("declareIds",JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list")));
        requestPostData(postInfo, map,"/app/bidPurchase/tenderPlan/getSummaryList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The server result replaces the list, so goods added or removed locally are lost
                // on refresh.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                // Request 1 returns picked goods as JSON in the "list" extra, handled in
                // onActivityResult.
                Intent intent = new Intent(activity, ActivityBiddingSelectGoods.class);
                intent.putExtra("type","1");
                startActivityForResult(intent,1);
                break;
            case R.id.et_name1:
                // Passes the current approver name so the picker can show it. Request 5 returns
                // "name" and "id".
                Intent intent1 = new Intent(this, ActivityZhaoBiaoSetting.class);
                intent1.putExtra("name",mTvName.getText().toString());
                intent1.putExtra("title","选择招标审核人");
                startActivityForResult(intent1, 5);
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Picked goods are appended as they come, without removing items already in the list.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
            // A result whose JSON does not parse to a list is ignored.
            if(list==null)return;
            this.list.addAll(list);
            adapter.notifyDataSetChanged();

        }
        if(requestCode == 5 && resultCode == RESULT_OK){
            // The name and id are updated together, so the shown approver matches the id sent on
            // submit.
            mTvName.setText(data.getStringExtra("name"));
            id = data.getStringExtra("id");
        }


    }
}
