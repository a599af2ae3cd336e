/*
 * Shows the nutrient breakdown of one recipe, fetched by the "id" extra and titled with the
 * "fiTitle" extra. initView only finds the views and turns off both pull-to-refresh and load-more,
 * because the list is loaded once. initData issues the single request, and its response builds the
 * adapter.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.YiYangXiangQingAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YingYangCaiPuXiangQingActivity extends BaseActivity {

    private BaseSwipRecyclerView mRecycler;
    private YiYangXiangQingAdapter mAdapter;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ying_yang_cai_pu_xiang_qing);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-side action is given an empty handler.
        setTitleHeader("营养分析", StringUtil.formatNullTo_(getIntent().getStringExtra("fiTitle")), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRecycler = findViewById(R.id.rv_recyclerview);
        // refreshLoadmoreLayout is not declared here; it is inherited from BaseActivity.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getXiangQing();
    }

    private void getXiangQing() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        // The layout manager and adapter are set only inside the response, so the list stays empty
        // until the request succeeds. The rows come straight from elementTotalList in the response
        // map.
        requestGetData(postInfo, "/app/repast/recipe/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                List<HashMap> list = (List<HashMap>) map.get("elementTotalList");

                mAdapter = new YiYangXiangQingAdapter(R.layout.item_yingyang_yuansu, list);
                mRecycler.setLayoutManager(new LinearLayoutManager(YingYangCaiPuXiangQingActivity.this));
                mRecycler.setAdapter(mAdapter);
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
