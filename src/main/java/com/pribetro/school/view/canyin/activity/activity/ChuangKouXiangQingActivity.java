/*
 * Shows one canteen window's rating summary and a paged list of its reviews, both keyed by the
 * "id" intent extra. initData fires two independent GET requests: getData fills the header (name,
 * photo, dish names, five read-only star bars and the score), and getListData fetches 20 reviews
 * at a time into mListData, the same list the adapter displays. Pull-to-refresh sets page back to
 * 1 and load-more advances it. The response callback clears the list only on page 1 and otherwise
 * appends, so the pull-to-refresh and load-more listeners share the page counter with that
 * callback.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.canyin.activity.adapter.ChuangKouXiangQingAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChuangKouXiangQingActivity extends BaseActivity{
    private BaseSwipRecyclerView mRecycler;
    private ChuangKouXiangQingAdapter mAdapter;
    /**
     * Backing list for the review adapter; it is handed to the adapter's constructor and to
     * replaceData, cleared on page 1 and appended to on later pages.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private BaseTextView btv_pingfen;
    private ImageView iv_image;
    private TextView tv_name,tv_text;
    /**
     * Read-only bars filled by getData from environmentCount, serviceCount, qualityCount,
     * priceCount and starCount, in that order.
     */
    private RatingBar repairStarlevel1,repairStarlevel2,repairStarlevel3,repairStarlevel4,repairStarlevel5;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chuang_kou_xiang_qing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("窗口评价","");

        iv_image = findViewById(R.id.iv_image);
        tv_name = findViewById(R.id.tv_name);
        tv_text = findViewById(R.id.tv_text);
        repairStarlevel1 = (RatingBar) findViewById(R.id.repairStarlevel1);
        repairStarlevel2 = (RatingBar) findViewById(R.id.repairStarlevel2);
        repairStarlevel3 = (RatingBar) findViewById(R.id.repairStarlevel3);
        repairStarlevel4 = (RatingBar) findViewById(R.id.repairStarlevel4);
        repairStarlevel5 = (RatingBar) findViewById(R.id.repairStarlevel5);

        // refreshLoadmoreLayout, like page, isRefresh and askServer, is not declared here, so it
        // comes from BaseActivity.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        btv_pingfen = (BaseTextView) findViewById(R.id.btv_pingfen);
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        // The adapter is given mListData itself, so rows shown track whatever getListData puts in
        // that list.
        mAdapter = new ChuangKouXiangQingAdapter(R.layout.item_chuangkouxiangqing, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        //不可点击
        repairStarlevel1.setClickable(false);
        repairStarlevel2.setClickable(false);
        repairStarlevel3.setClickable(false);
        repairStarlevel4.setClickable(false);
        repairStarlevel5.setClickable(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Resetting page to 1 makes the response callback clear the old rows before adding
                // the fresh first page.
                page = 1;
                getListData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is advanced before the request so the server is asked for the next page,
                // and the callback then appends rather than clears.
                page++;
                getListData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header and the first review page are requested independently, so either response may
        // arrive first.
        getData();
        getListData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Requests one page of reviews for the window: windowId from the intent, pageNum from the
     * shared page counter and a fixed pageSize of 20.
     */
    private void getListData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("windowId", getIntent().getStringExtra("id"));
        postInfo.put("pageNum",page);
        postInfo.put("pageSize",20);
        requestGetData(postInfo, "/app/repast/window/evaluate/getEvaluateListById", new RequestData() {

            @Override
            public void onObject(Object object) {

                Map response = objToMap(object);
                List list = (List) response.get("list");
                // Example: after a refresh page is 1, the list is cleared and up to 20 rows are
                // added; a load-more then sets page to 2 and appends up to 20 more.
                if (page == 1){
                    mListData.clear();
                }
                mListData.addAll(list);
                // replaceData receives the already updated list, so the adapter redraws with every
                // page loaded so far.
                mAdapter.replaceData(mListData);
            }
        });
    }
    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("windowId", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/repast/window/evaluate/getById", new RequestData() {

            @Override
            public void onObject(Object object) {

                // Loads the window's summary record and writes each field into the header views.
                HashMap map = (HashMap) objToMap(object);
                tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // The photo value passes through StringUtil_LX.toNull before Glide loads it, and
                // the rc_image_error drawable is shown if loading fails.
                Glide.with(activity).load(StringUtil_LX.toNull(map.get("photo"))).error(R.drawable.rc_image_error).into(iv_image);
                tv_text.setText(StringUtil.formatNullTo_(map.get("recipeNames")));
                //设置星星
                if(!StringUtil.formatNullTo_(map.get("environmentCount")).equals("")) repairStarlevel1.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("environmentCount"))));
                // Each rating field, like the environment one above, is turned into text first; an
                // empty result skips setStar so the bar keeps its layout value, and anything else
                // is parsed as a float, e.g. "4.5" gives 4.5f.
                if (!StringUtil.formatNullTo_(map.get("serviceCount")).equals("")) repairStarlevel2.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("serviceCount"))));
                if (!StringUtil.formatNullTo_(map.get("qualityCount")).equals("")) repairStarlevel3.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("qualityCount"))));
                if (!StringUtil.formatNullTo_(map.get("priceCount")).equals("")) repairStarlevel4.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("priceCount"))));
                if (!StringUtil.formatNullTo_(map.get("starCount")).equals("")) repairStarlevel5.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("starCount"))));
                // The overall score is shown as the server's text, not as stars.
                btv_pingfen.setText(StringUtil.formatNullTo_(map.get("score")));
            }
        });
    }

}
