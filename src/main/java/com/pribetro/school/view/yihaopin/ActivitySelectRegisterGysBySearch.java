/*
 * Search-and-pick screen for a supplier. Unlike typing-driven search, a query runs only when the
 * keyboard's search action is pressed. That action stores the text in content and calls
 * autoRefresh, whose listener resets the page and posts to the supplier list endpoint.
 * Pull-to-refresh and load-more share the page and isRefresh fields with the response callbacks,
 * which replace or append rows in the list given to AdapterRegisterGys. The public onItemClick
 * returns a chosen map as a "data" JSON string with RESULT_OK and closes the screen.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterRegisterGys;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectRegisterGysBySearch extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_selectregistergys_bysearch_rv;
    private BaseEditText activity_selectregistergys_bysearch_et;
    /**
     * Page sent as "pageNo". It is reset to 1 on refresh, raised on load-more and lowered again
     * when a load-more fails.
     */
    private int page=1;
    /**
     * Changes only on the search action, so load-more keeps using the last submitted query even if
     * the box was edited since then.
     */
    private String content="";
    private AdapterRegisterGys adapterRegisterGys;
    /**
     * Shared with AdapterRegisterGys. Responses are cleared into or appended to it, followed by
     * notifyDataSetChanged.
     */
    private List list;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectregistergys_bysearch);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        // Not declared in this class. bindListener and initData dereference it, so it must be
        // assigned here.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_selectregistergys_bysearch_rv = findViewById(R.id.activity_selectregistergys_bysearch_rv);
        activity_selectregistergys_bysearch_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_selectregistergys_bysearch_et = findViewById(R.id.activity_selectregistergys_bysearch_et);
        activity_selectregistergys_bysearch_et.showSearchOnKeyboard();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page++;
                getData();
            }
        });
        activity_selectregistergys_bysearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the search action. Any other action returns false so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput(); //隐藏软键盘
                    content=activity_selectregistergys_bysearch_et.getText().toString();
                    // Goes through autoRefresh instead of calling getData directly, so the refresh
                    // indicator shows and onRefresh resets page to 1 and isRefresh to true.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterRegisterGys = new AdapterRegisterGys(activity,list,content);
        activity_selectregistergys_bysearch_rv.setAdapter(adapterRegisterGys);
        // First load uses the empty query, listing page 1 unfiltered.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {

        // Empty header map passed to request_content. The query fields all travel in map.
        Map headMap = new HashMap();
        Map map = new HashMap();
        // Copying means the added "name" and "pageNo" keys do not touch the map returned by
        // getPostInfo.
        map.putAll(askServer.getPostInfo());
        map.put("name",content);
        map.put("pageNo",page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/supplier/getSupplierList", headMap, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A refresh sets isRefresh, so only a load-more is rolled back. Load-more always
                // raised page first, so e.g. a failed 3 returns to 2.
                if(!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List body = objToList(apiResultEntity.getBody());
                    // A refresh replaces the rows, while a load-more appends them.
                    if(isRefresh){
                        list.clear();
                    }
                    list.addAll(body);
                    adapterRegisterGys.setSearch(content);
                    adapterRegisterGys.notifyDataSetChanged();
                }else {
                    // A non-200 reply rolls back the page just like a transport failure, so the
                    // next load-more asks for the same page.
                    if(!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Stops both indicators, since either a refresh or a load-more may have started
                // this request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.ui_header_titleBar_leftrl){
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Puts the given map, as JSON, under "data". Unlike the goods picker, no "posi" extra is
     * returned.
     */
    public void onItemClick(Map map){
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        setResult(RESULT_OK,intent);
        finish();
    }
}
