/*
 * Lists a team's activities under four tab types with search, paging and pull-to-refresh. Every
 * load goes through getData. It posts teamId, the tab type (0 to 3), a search text and the
 * inherited page counter to getByPage with 20 rows per page. Page 1 replaces mListData and later
 * pages append to it. lastSearch lets load-more keep the current search, while refresh and tab
 * clicks reload with an empty one. The add button opens AddHuoDongActivity, and an OK result from
 * it triggers a refresh.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.xueshengyunbantuan.adapter.HuoDongAdapter;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuoDongActivity extends BaseActivity {
    /**
     * The four tabs set type to 0, 1, 2 and 3 in that order.
     */
    private TextView tv_title1,tv_title2,tv_title3,tv_title4;
    private BaseRecyclerView mRecycler;
    private HuoDongAdapter mAdapter;
    /**
     * The same list instance backs the adapter, and getData clears it when page is 1.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private EditText et_search;
    /**
     * The selected tab's type is sent as "type" by refresh and load-more.
     */
    private int type=0;
    /**
     * Holds the search text of the most recent getData call, whatever its outcome.
     */
    private String lastSearch="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_huo_dong);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("活动内容", getIntent().getStringExtra("teamName"), "我的活动", v -> {

        });
        tv_title1 = findViewById(R.id.tv_title1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_title3 = findViewById(R.id.tv_title3);
        tv_title4 = findViewById(R.id.tv_title4);
        mRecycler = findViewById(R.id.rv_recyclerview);
        // This is an inherited field; the refresh listeners and onActivityResult below use it.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        et_search = findViewById(R.id.et_search);
        mAdapter = new HuoDongAdapter(R.layout.item_huodong_list, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        tv_title1.setOnClickListener(this);
        tv_title2.setOnClickListener(this);
        tv_title3.setOnClickListener(this);
        tv_title4.setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and drops the search, even if et_search still shows
                // text.
                page=1;
                getData(type,"");
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more sends the search term of the last request.
                page++;
                getData(type,lastSearch);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed, by returning true. Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty or whitespace-only input shows a toast and leaves the list unchanged.
                    if ("".equals(et_search.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        // The search restarts at page 1, so results replace the list.
                        page=1;
                        getData(type,et_search.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData(type,"");
    }
    /**
     * lastSearch is stored when the request is sent. The page counter is read again when the
     * response arrives, to decide whether to clear or append.
     */
    private void getData(int type,String search){
        Map<String, Object> map = askServer.getPostInfo();
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("type", type);
        map.put("search", search);
        lastSearch = search;
        map.put("pageNum", page);
        map.put("pageSize", 20);
        requestGetData(map, "/app/cloudClass/activity/getByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is a page map whose "list" entries become rows.
                Map pageData = objToMap(object);
                // Clearing on page 1 means a refresh after three loaded pages leaves only the
                // first 20 fresh rows.
                if(page==1){
                    mListData.clear();

                }
                List list = objToList(pageData.get("list"));
                mListData.addAll(list);
                // The adapter receives the same mListData instance it was built with.
                mAdapter.replaceData(mListData);
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title1:
                // Tab clicks change type and reload from page 1 with an empty search.
                type=0;
                page=1;
                // The chosen tab gets the highlighted background and white text, and the other
                // three get the grey background and cor_666 text.
                tv_title1.setBackground(getResources().getDrawable(R.drawable.bg_qian_lv_yuan3));
                tv_title2.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title3.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title4.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title1.setTextColor(getResources().getColor(R.color.white));
                tv_title2.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title3.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title4.setTextColor(getResources().getColor(R.color.cor_666));
                getData(type,"");
                break;
            case R.id.tv_title2:
                type=1;
                page=1;
                // Tabs 2 to 4 request before restyling, unlike tab 1, but each still sends its own
                // type with page 1 and an empty search.
                getData(1,"");
                tv_title2.setBackground(getResources().getDrawable(R.drawable.bg_qian_lv_yuan3));
                tv_title1.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title3.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title4.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title2.setTextColor(getResources().getColor(R.color.white));
                tv_title1.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title3.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title4.setTextColor(getResources().getColor(R.color.cor_666));
                break;
            case R.id.tv_title3:
                type=2;
                page=1;
                getData(2,"");

                tv_title3.setBackground(getResources().getDrawable(R.drawable.bg_qian_lv_yuan3));
                tv_title2.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title1.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title4.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title3.setTextColor(getResources().getColor(R.color.white));
                tv_title1.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title2.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title4.setTextColor(getResources().getColor(R.color.cor_666));
                break;
            case R.id.tv_title4:
                type=3;
                page=1;
                getData(3,"");
                tv_title4.setBackground(getResources().getDrawable(R.drawable.bg_qian_lv_yuan3));
                tv_title2.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title3.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title1.setBackground(getResources().getDrawable(R.drawable.bg_qianhui_yuan2));
                tv_title4.setTextColor(getResources().getColor(R.color.white));
                tv_title1.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title2.setTextColor(getResources().getColor(R.color.cor_666));
                tv_title3.setTextColor(getResources().getColor(R.color.cor_666));
                break;
            case R.id.iv_add:
                Intent intent=new Intent();
                intent.setClass(activity,AddHuoDongActivity.class);
                // All extras of this screen, such as teamId and teamName, are forwarded to the add
                // screen under request code 1.
                intent.putExtras(getIntent().getExtras());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the add screen calls autoRefresh, which fires onRefresh and reloads
        // page 1 with no search.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();

        }
    }
}
