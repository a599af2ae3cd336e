/*
 * Builds a use application from picked goods and saves it through the title-bar save action. Rows
 * come from the goods picker (request code 1) and can be removed by swiping. When the "data" extra
 * holds a non-empty application, initData turns on pull-to-refresh and starts it, so getData loads
 * that application's details by id and setData fills the rows. Whenever data is not null, saving
 * posts to the update endpoint with its id instead of the add endpoint. The list field is the
 * adapter's backing list, so each change to it is followed by an adapter notify call.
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityApplyUse extends BaseActivity {
    private ImageView iv_add;
    private AdapterApplyUse adapterApplyUse;
    /**
     * Backing list shared with the adapter; each entry is read as a map, whether it came from the
     * picker's JSON or from the server's applyDetails.
     */
    private List list;
    private BaseSwipRecyclerView activity_applyuse_rv;
    private TextView ui_header_titleBar_unit;
    /**
     * Map parsed from the "data" extra; when it is not null, saving switches to the update
     * endpoint and sends its id.
     */
    private Map data;
    /**
     * Reset to 1 on refresh; getData does not send it, so it has no effect on the request.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applyuse);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The save handler turns each row into a detail map whose fields pass through
        // formatNullTo_, so a missing field is sent as its formatted value rather than null.
        setTitleParams("领用申请", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map params = askServer.getPostInfo();
                params.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
                Map applyInfo = new HashMap();
                List applyDetails = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Map apply = objToMap(it.next());
                    Map param = new HashMap();
                    param.put("goodsId", StringUtil.formatNullTo_(apply.get("goodsId")));
                    param.put("goodsName", StringUtil.formatNullTo_(apply.get("goodsName")));
                    param.put("brandId", StringUtil.formatNullTo_(apply.get("brandId")));
                    param.put("brandName", StringUtil.formatNullTo_(apply.get("brandName")));
                    param.put("modelId", StringUtil.formatNullTo_(apply.get("modelId")));
                    param.put("modelName", StringUtil.formatNullTo_(apply.get("modelName")));
                    // Only an applyNum that formats to empty or to exactly "0" is rejected. With
                    // three rows where the second has "0", the first row is built, then the toast
                    // shows.
                    if(!"".equals(StringUtil.formatNullTo_(apply.get("applyNum"))) && !"0".equals(StringUtil.formatNullTo_(apply.get("applyNum")))){
                        param.put("applyNum", StringUtil.formatNullTo_(apply.get("applyNum")));
                        param.put("unit", StringUtil.formatNullTo_(apply.get("unit")));
                        applyDetails.add(param);
                    }else {
                        ToastUtil.showToast("请输入数量");
                        // Returning here leaves the whole click handler, so no request is sent and
                        // the rows collected so far are dropped.
                        return;
                    }


                }
                // With no rows the loop never runs, and an empty applyDetails list is still
                // posted.
                applyInfo.put("applyDetails", applyDetails);
                String url = "/app/lowValue/apply/addLowValueApply";
                if(data!=null){
                    applyInfo.put("id", data.get("id"));
                    url = "/app/lowValue/apply/updateLowValueApply";
                }
                requestPostData(params, applyInfo, url, new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK tells the caller the save went through; ActivityApplylog
                        // starts this screen with request code 1 and refreshes its list on that
                        // result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Both gestures start off; initData turns refresh back on only when editing an existing
        // application.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
        activity_applyuse_rv = findViewById(R.id.activity_applyuse_rv);
        activity_applyuse_rv.setLayoutManager(new LinearLayoutManager(activity));
        iv_add = findViewById(R.id.iv_add);
        // Removing from the shared list and then calling notifyItemRemoved with the same position
        // keeps the adapter's positions in step with the list.
        SwipeRvHelper.setDel(activity, activity_applyuse_rv, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                list.remove(posi);
                adapterApplyUse.notifyItemRemoved(posi);
            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        // A second swipe-delete handler is registered here without label text; it does the same
        // removal as the one in initView.
        SwipeRvHelper.setDel(activity, activity_applyuse_rv,new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                list.remove(posi);
                adapterApplyUse.notifyItemRemoved(posi);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh true makes setData clear the rows before adding the server's details,
                // so a refresh does not duplicate them.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page += 1;
                isRefresh = false;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // Refresh is started only for an existing application, since getData needs the id from
        // data.
        if(data!=null&&!data.isEmpty()){
            refreshLoadmoreLayout.setEnableRefresh(true);
            refreshLoadmoreLayout.autoRefresh();
        }
        list = new ArrayList();
        adapterApplyUse = new AdapterApplyUse(activity, list);
        activity_applyuse_rv.setAdapter(adapterApplyUse);
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        params.put("id", data.get("id"));
        requestGetData(params, "/app/lowValue/apply/getMyApplyDetail", new RequestData() {
            @Override
            public void onObject(Object data) {
                // The response is turned into a map and handed to setData, which reads its
                // applyDetails.
                Map resultMap = objToMap(data);
                setData(resultMap);
            }
        });
    }

    /**
     * An empty response or a missing applyDetails leaves the rows as they are; otherwise the
     * details are appended, after clearing on a refresh.
     */
    private void setData(Map resultMap) {
        if (resultMap.isEmpty()) {
            return;
        }
        List list = (List) resultMap.get("applyDetails");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterApplyUse.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent1 = new Intent();
                // Request code 1 here matches the case in onActivityResult that appends the picked
                // goods.
                intent1.putExtra("page", 1);
                intent1.setClass(activity, ActivitySelectGoods.class);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns its selection as a JSON list in the "list" extra; the
                    // items are appended and not checked against existing rows, so picking the
                    // same goods twice gives two rows.
                    if (data.getStringExtra("list") != null) {
                        List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                        this.list.addAll(list);
                        adapterApplyUse.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
