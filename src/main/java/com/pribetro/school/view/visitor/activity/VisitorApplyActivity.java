/*
 * Lists the user's appointment requests page by page and opens the request form for new or
 * existing entries. getData picks the managed or the personal list endpoint from the stored
 * authStatus, and shows the 我的 header button only on the managed path. Its callback replaces or
 * appends rows according to isRefresh and stops both spinners. The add button fetches the user's
 * own member info and opens AddVisitorApplyActivity with type "2" and request code 1, and a
 * RESULT_OK return triggers autoRefresh, which reloads from page 1. Tapping a row opens the same
 * activity with type "3" and that row's id.
 */
package com.pribetro.school.view.visitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.visitor.adapter.VisitorAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约见申请
 */
public class VisitorApplyActivity extends BaseActivity {
    private BaseSwipRecyclerView brv_vistor;
    private ImageView iv_add;
    private BaseTextView rightTV;
    private VisitorAdapter adapterApply;
    private List<HashMap> mListData = new ArrayList<>();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visitor_apply);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String collage = showCollageName();
        setTitleHeader("约见申请", collage);
        rightTV = findViewById(R.id.btv_save);
        rightTV.setText("我的");
        brv_vistor = findViewById(R.id.brv_vistor);
        iv_add = findViewById(R.id.iv_add);
        brv_vistor.setLayoutManager(new LinearLayoutManager(this));
        adapterApply = new VisitorAdapter(R.layout.itme_apply_visitor, mListData, this);
        adapterApply.setType(0);
        // This is assigned here because bindListener attaches the refresh and load-more listeners
        // to it.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        iv_add.setOnClickListener(view -> {
            getApplyDate();
        });
        refreshLoadmoreLayout.setOnRefreshListener(refreshlayout -> {
            isRefresh = true;
            page = 1;
            getData();
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(refreshlayout -> {
            isRefresh = false;
            page++;
            getData();
        });
        // position indexes mListData, which holds the rows last given to the adapter through
        // replaceData.
        brv_vistor.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, AddVisitorApplyActivity.class);
            intent.putExtra("type", "3");
            // Type "3" opens an existing request by its id. It is started without a request code,
            // so returning from it does not reach onActivityResult or refresh the list.
            intent.putExtra("id", StringUtil.formatNullTo_(mListData.get(position).get("id")));
            startActivity(intent);
        });
        rightTV.setOnClickListener(view -> {
            Log.d("water", "--------------");
        });


        brv_vistor.setAdapter(adapterApply);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("pageNum", page);
        info.put("pageSize", pageSize);
        info.put("type", "");

        String s;
        // authStatus "6" or "7" selects the managed endpoint, and any other stored value selects
        // the personal one. The header button's visibility is decided again on every load.
        if ("6".equals(spUtil.getValue("authStatus", "")) || "7".equals(spUtil.getValue("authStatus", ""))) {
            rightTV.setVisibility(View.VISIBLE);
            s = "/app/visitor/apply/getManageVisitByPage";
        } else {
            rightTV.setVisibility(View.GONE);
            s = "/app/visitor/apply/getUserVisitByPage";
        }
        requestGetData(info, s, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Both branches end in replaceData, but only refresh clears first. For example, a
                // load-more for page 2 shows page 1's rows followed by page 2's.
                if (isRefresh) {
                    mListData.clear();
                    mListData.addAll(objToList(map.get("list")));
                    adapterApply.replaceData(mListData);
                } else {
                    mListData.addAll(objToList(map.get("list")));
                    adapterApply.replaceData(mListData);
                }
                if (refreshLoadmoreLayout != null) {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // autoRefresh fires the refresh listener, which sets page 1 and isRefresh, so a newly
            // submitted request appears after a full reload.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    //申请人--预约人获取我的信息等
    private void getApplyDate() {
        requestGetData(askServer.getPostInfo(), "/social/user/getMemberInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                Intent intent = new Intent(VisitorApplyActivity.this, AddVisitorApplyActivity.class);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                intent.putExtra("type", "2");
                startActivityForResult(intent, 1);
            }
        });
    }
}
