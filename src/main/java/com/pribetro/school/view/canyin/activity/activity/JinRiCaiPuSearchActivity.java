/*
 * Searches today's recipes by keyword with the same endpoint as the main list, but every filter is
 * sent empty and sort is "0". Nothing loads when the screen opens. The keyboard search action
 * stores the entered text in content and asks the refresh layout to refresh. The refresh listener
 * resets page to 1 and calls getData, whose response replaces the list on page 1 and appends on
 * later pages. Tapping a result opens the recipe detail screen, and the header's right area closes
 * this screen.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.JInRiCaiPuAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JinRiCaiPuSearchActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private JInRiCaiPuAdapter mAdapter;
    private List<HashMap> mListData=new ArrayList<>();
    private BaseEditText activity_pm_searchcontent_et;
    private RelativeLayout ui_header_titleBar_rightrl;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jin_ri_cai_pu_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler=(BaseSwipRecyclerView)findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        activity_pm_searchcontent_et=(BaseEditText)findViewById(R.id.activity_pm_searchcontent_et);
        ui_header_titleBar_rightrl=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        activity_pm_searchcontent_et.showSearchOnKeyboard();
        mAdapter=new JInRiCaiPuAdapter(R.layout.item_jinricaipu,mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh=false;
                page++;
                getData();
            }
        });
        // The right header area works as the exit, finishing the screen.
        ui_header_titleBar_rightrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                intent.setClass(activity,CaiPinXiangQingActivity.class);
                intent.putExtra("id",StringUtil.formatNullTo_(mListData.get(position).get("id")));
                // The detail screen is opened with plain startActivity, so coming back does not
                // reload this list.
                startActivity(intent);
            }
        });
        activity_pm_searchcontent_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    // The text is captured only at submit time, so later edits have no effect
                    // until the next search, and load-more keeps using the same content.
                    content=activity_pm_searchcontent_et.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Left empty, so the list stays empty until the first search.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    /**
     * Starts as "", so a search submitted before any typing sends an empty "search" value.
     */
    String content="";
    private void getData() {
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);
        // The filter fields are always empty and sort is fixed at "0", the same default the main
        // list sends when no sort is picked, so only the search text narrows the results.
        postInfo.put("typeId", "");
        postInfo.put("meatType", "");
        postInfo.put("tasteType", "");
        postInfo.put("sort","0");
        postInfo.put("windowId","");
        postInfo.put("search", content);
        requestGetData(postInfo, "/app/repast/window/recipe/getTodayRecipe", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // A refresh has set page to 1, so the old results are dropped before the new ones
                // are added.
                if (page == 1) {
                    mListData.clear();
                }
                List<HashMap> list = (List<HashMap>) map.get("list");
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }
}
