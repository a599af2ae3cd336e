/*
 * Lets the user pick one cultural-landscape entry from a paged server list and returns it to the
 * caller. initView builds the list with load-more only, bindListener wires item picks, load-more
 * and keyboard search, and initData loads the first sorted page. The two getDataYp overloads share
 * the page counter, the inherited isRefresh flag and mListData. Callers must set page and
 * isRefresh before each call: true with page reset to start over, or false with page incremented
 * to append.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.SelectYPAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**文化景观
 */
public class SelectWHJGActivity extends BaseActivity {

    private SelectYPAdapter mSelectYPAdapter;
    private BaseSwipRecyclerView mRcycler;
    /**
     * Backing rows for the adapter; item positions index straight into this list, since every load
     * passes it to replaceData.
     */
    private List<HashMap> mListData = new ArrayList<HashMap>();
    private BaseEditText searchEd;
    private String searchKeyword;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_whjg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择文化景观", showCollageName());
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only load-more is on, so the list grows by appending pages; the refresh listener below
        // runs only if refresh is enabled again.
        refreshLoadmoreLayout.setEnableRefresh(false);
        refreshLoadmoreLayout.setEnableLoadMore(true);
        mRcycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        searchEd = (BaseEditText) findViewById(R.id.activity_selectorg_searchet);
        mSelectYPAdapter = new SelectYPAdapter(R.layout.item_whjg_select, mListData,SelectWHJGActivity.this);
        mSelectYPAdapter.setType(1);
        mRcycler.setLayoutManager(new LinearLayoutManager(this));
        mRcycler.setAdapter(mSelectYPAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        mSelectYPAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The picked row's "collegeName" and "id" go back to the caller in a RESULT_OK
                // intent, each passed through StringUtil.formatNullTo_ first.
                intent.putExtra("collegeName", StringUtil.formatNullTo_(mListData.get(position).get("collegeName")));
                intent.putExtra("id", StringUtil.formatNullTo_(mListData.get(position).get("id")));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Starting again from page 1 with isRefresh set makes getDataYp clear the old rows
                // before adding the new ones.
                page = DEFAUT_PAGE_VALUE;
                getDataYp();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                // searchKeyword is never cleared, so once any search has run, every later
                // load-more pages through that keyword instead of the sorted list; for example, a
                // search followed by two load-mores asks for keyword page 3.
                if (searchKeyword != null) {
                    getDataYp(searchKeyword);
                } else {
                    getDataYp();
                }
            }
        });
        searchEd.showSearchOnKeyboard();
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    inputManager.hideSoftInput();
                    //自定义的按下搜索按键后的动作
                    String keyword = searchEd.getText().toString();
                    // An empty search box does nothing beyond hiding the keyboard and leaves the
                    // current list and keyword as they are; the action is still consumed by
                    // returning true.
                    if(keyword.length()!=0){
                        searchKeyword = keyword;
                        isRefresh = true;
                        page = DEFAUT_PAGE_VALUE;
                        getDataYp(keyword);
                    }
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
            });
        }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDataYp();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    /**
     * Pages are counted from 1; page is read when the request is built, so callers must change it
     * before calling getDataYp.
     */
    private final int DEFAUT_PAGE_VALUE = 1;
    protected int page = DEFAUT_PAGE_VALUE;
    private void getDataYp() {
        Map<String, Object> params = askServer.getPostInfo();
        // Unlike the keyword overload, this request carries sortType 2 and no search term.
        params.put("sortType",2);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        requestGetData(params, "/social/compustours/getToursListBySort", new RequestData() {
            @Override
            public void onObject(Object classData) {
                // The response is read as a map whose "list" entry holds the page's rows;
                // isRefresh decides whether those rows replace or extend mListData.
                if(isRefresh)mListData.clear();
                Map map = objToMap(classData);
                List list = objToList(map.get("list"));
                mListData.addAll(list);
                mSelectYPAdapter.replaceData(mListData);
            }
        });
    }

    /**
     * Keyword search on the same endpoint. It sends "seach" instead of sortType and uses the
     * current page, which a new search resets to the first.
     */
    private void getDataYp(String seach) {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("seach", seach);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        requestGetData(params, "/social/compustours/getToursListBySort", new RequestData() {
            @Override
            public void onObject(Object classData) {
                Map map = objToMap(classData);
                List list = objToList(map.get("list"));
                // A new search replaces the whole list; a load-more appends the next page.
                if(isRefresh)mListData.clear();
                mListData.addAll(list);
                mSelectYPAdapter.replaceData(mListData);
            }
        });
    }
}
