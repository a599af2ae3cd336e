/*
 * Shows suggestions page by page, sorted newest-first or by popularity, with pull-to-refresh,
 * load-more, per-row likes, a detail screen and an add screen. Rows are raw HashMaps kept in
 * mListData, the same list the adapter was built with. getData asks for page `page` with the
 * current sortType and either replaces the rows when page is 1 or appends them. Switching sort
 * tab, or coming back with RESULT_OK from the detail or add screen, asks the refresh layout to
 * refresh, and the refresh listener resets page to 1 before loading. Likes update a row's map in
 * place and rebind just that row.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.canyin.activity.adapter.CanYinYiJianAdapter;
import com.pribetro.school.view.rebang.ZanUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐饮 - 意见与建议
 */
public class CanYinYiJianActivity extends BaseActivity {
    private TextView tv_zuixin, tv_remen;
    private BaseSwipRecyclerView mRecycler;
    private CanYinYiJianAdapter mAdapter;
    /**
     * Starts as newest and is sent as sortType on every page request, so it must be set before a
     * reload starts.
     */
    private int sortType = 1;//0-热门 1-最新
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_can_yin_yi_jian);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        // refreshLoadmoreLayout is an inherited field; bindListener, onClick and onActivityResult
        // all use it.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        setTitleHeader("意见与建议");
        tv_zuixin = (TextView) findViewById(R.id.tv_zuixin);
        tv_remen = (TextView) findViewById(R.id.tv_remen);
        // Both tabs and the add button route to onClick below, which dispatches by view id.
        tv_zuixin.setOnClickListener(this);
        tv_remen.setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);

        mAdapter = new CanYinYiJianAdapter(R.layout.item_canyinguanli, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The row is removed only in the success callback, so a failed delete leaves the list as it
     * was. The row is looked up again when the reply arrives, since the list may have changed.
     */
    private void del(int posi) {
        Map urlParams = askServer.getPostInfo();
        // The row map is captured now so the success callback can search for it instead of relying
        // on posi.
        final HashMap row = mListData.get(posi);
        urlParams.put("id", objToMap(row).get("id"));
        requestDeleteData(urlParams, "/app/repast/suggest/delete", new RequestData() {

            @Override
            public void onObject(Object object) {
                // indexOf compares with HashMap.equals, that is by content, so if two rows had
                // identical entries the first of them is the one removed.
                int index = mListData.indexOf(row);
                if (index >= 0) {
                    mListData.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing restarts at page 1. getData clears the old rows only once that page
                // arrives, so they stay visible until then.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Load-more only runs while at least 20 rows are held. For example, 20 rows
                // request page 2, while 15 rows just end the load-more gesture. The check is on
                // the total count, so 25 rows still ask for the next page.
                if (mListData.size() > 19) {
                    page++;
                    getData();
                } else {
                    refreshLoadmoreLayout.finishLoadMore();
                }
            }
        });
        //监听子类点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's map is what the like result is written into; the adapter is
                // then told to rebind that position.
                final HashMap hashMap = mListData.get(position);
                if (view.getId() == R.id.item_img_zannumrl) {
                    ZanUtil.zan("canyinjianyi", hashMap, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String status, String numrl) {
                            hashMap.put("isLiked", status);
                            hashMap.put("likeCount", numrl);
                            mListData.set(position, hashMap);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = mListData.get(position);

                Intent intent1 = new Intent();
                intent1.setClass(activity, YiJianXaingQingActivity.class);
                // The whole row goes to the detail screen as one JSON string under "data". Request
                // code 1 is shared with the add screen, so onActivityResult treats both alike.
                intent1.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                startActivityForResult(intent1, 1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }


    private void getData() {
        Map urlParams = askServer.getPostInfo();
        // page and pageSize are inherited fields; onRefresh and onLoadMore set page before each
        // call.
        urlParams.put("pageNum", page);
        urlParams.put("pageSize", pageSize);
        urlParams.put("sortType", sortType);
        requestGetData(urlParams, "/app/repast/suggest/getByPage", new RequestData() {

            @Override
            public void onObject(Object object) {
                if (page == 1) {
                    mListData.clear();
                }
                Map map = objToMap(object);
                // The reply is expected to be a map whose "list" entry holds the page's rows; they
                // are appended as they come, still as maps.
                List list = (List) map.get("list");
                mListData.addAll(list);
                // mListData is handed back to the adapter after each page so the view shows the
                // merged rows.
                mAdapter.replaceData(mListData);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_zuixin:
                // sortType is updated before autoRefresh so the refreshed request already carries
                // the new order; the chosen tab turns white and the other grey.
                sortType = 1;
                tv_zuixin.setBackground(getResources().getDrawable(R.color.white));
                tv_remen.setBackground(getResources().getDrawable(R.color.cF6F6F6));
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_remen:
                tv_remen.setBackground(getResources().getDrawable(R.color.white));
                tv_zuixin.setBackground(getResources().getDrawable(R.color.cF6F6F6));
                sortType = 0;
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, AddYiJianActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result under request code 1, from the detail or the add screen, triggers a
        // refresh of the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
