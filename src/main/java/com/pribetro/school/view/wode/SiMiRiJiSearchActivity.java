/*
 * Searches the user's journal entries by free text against the same paged endpoint as the list
 * screen. Start and end dates are sent empty, and the typed query goes under "search". Nothing
 * loads when the screen opens. Pressing the keyboard's search action stores the text in content
 * and triggers a refresh, after which refresh and load-more page through mListData just as the
 * list screen does. Tapping a result opens the detail screen with request code 1. The results
 * reload on return only if a search has been made.
 */
package com.pribetro.school.view.wode;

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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.wode.adapter.SiMiRiJiAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiMiRiJiSearchActivity extends BaseActivity {

    private SiMiRiJiAdapter mAdapter;
    private BaseSwipRecyclerView mRecycler;
    private BaseEditText activity_pm_searchcontent_et;
    /**
     * Null until the first search action. It is set only when the search key is pressed, so later
     * refreshes and load-more requests reuse the last submitted text even if the box has been
     * edited since.
     */
    String content;

    /**
     * This list is passed to the adapter and mutated in place, so item positions index it
     * directly.
     */
    private List<HashMap> mListData=new ArrayList<>();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_si_mi_ri_ji_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_pm_searchcontent_et=findViewById(R.id.activity_pm_searchcontent_et);
        activity_pm_searchcontent_et.showSearchOnKeyboard();
        refreshLoadmoreLayout= findViewById(R.id.refreshLayout);
        mRecycler=  findViewById(R.id.rv_recyclerview);
        mAdapter=new SiMiRiJiAdapter(R.layout.item_simiriji, mListData);;
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);


        // The right side of the title bar closes the search screen.
        findViewById(R.id.ui_header_titleBar_rightrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activity_pm_searchcontent_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other editor actions
                // return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘。收起键盘
                    inputManager.hideSoftInput();
                    //搜索ui处理
                    content=activity_pm_searchcontent_et.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();//请求网络刷新
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                isRefresh = true;
                // Refreshing always restarts at page 1 with the same stored query.
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                isRefresh = false;
                // Paging follows the list screen: the page advances only when at least 20 items
                // are shown, and pages after the first are added to the list.
                if (mListData.size() >= 20) {
                    page++;
                }
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, RiJiXiangQingActivity2.class);
                HashMap map = mListData.get(position);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                startActivityForResult(intent, 1);
            }
        });

    }

    private void getData() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map = askServer.getPostInfo();
        // The date range is always blank here; only the search text and the page differ between
        // requests.
        map.put("startTime", "");
        map.put("endTime", "");
        map.put("pageNum", page);
        map.put("pageSize", 20);
        // If a pull-to-refresh happens before any search action, content is still null and is put
        // into the map as is.
        map.put("search", content);

        requestGetData(map, "/app/user/journal/getByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                List<HashMap> list = (List<HashMap>) map.get("list");
                // Same rule as the list screen: a refresh or a page-1 response replaces the
                // results, and later pages are appended.
                if (isRefresh || page == 1) {
                    mListData.clear();
                }
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no search made yet, a return from the detail screen does not trigger a request.
        if (requestCode == 1 && content != null) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
