/*
 * Searches users by nickname and lists them page by page, with pull-to-refresh. Pressing the
 * keyboard's search action stores the typed text and triggers a refresh, which resets page to 1
 * and calls getData. getData posts the common post info plus nickName and pageNo to
 * getFollowUserList, and setData merges the returned "list" into the list the adapter shows. The
 * inherited isRefresh flag tells setData whether to replace the rows or append to them. Load-more
 * is switched off in initView, so its listener is not triggered unless load-more is enabled again.
 */
package com.pribetro.school.view.guanzhu;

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
import com.pribetro.school.adapter.AdapterPersonSearch;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPersonSearch extends BaseActivity {

    private RelativeLayout activity_personsearch_cancle;
    private RecyclerView activity_personsearch_rv;
    private BaseEditText activity_personsearch_et;
    /**
     * The same list instance is handed to the adapter in initData, so it is changed in place and
     * never reassigned, which keeps the adapter showing it.
     */
    private List list;
    /**
     * One-based page number. A refresh resets it to 1, and load-more adds 1 before each request.
     */
    private int page =1;
    /**
     * Holds the text of the last submitted search, not the live field, and stays empty until the
     * first search action.
     */
    private String content ="";
    private AdapterPersonSearch adapterPersonSearch;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(findViewById(R.id.activity_personsearch_statusbar));
        activity_personsearch_et =findViewById(R.id.activity_personsearch_et);
        activity_personsearch_et.showSearchOnKeyboard();
        activity_personsearch_rv =findViewById(R.id.activity_personsearch_rv);
        activity_personsearch_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout =findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_personsearch_cancle =findViewById(R.id.activity_personsearch_cancle);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_personsearch_cancle,true);
        activity_personsearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // their default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    content = activity_personsearch_et.getText().toString();
                    // autoRefresh is called instead of getData so that the refresh indicator shows
                    // and the refresh listener below sets isRefresh and page before loading.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh =true;
                page =1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh =false;
                page++;
                getData();
            }
        });
    }

    /*data数据处理*/
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list =new ArrayList();
        adapterPersonSearch =new AdapterPersonSearch(activity,list);
        activity_personsearch_rv.setAdapter(adapterPersonSearch);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id =v.getId();
        if(id ==R.id.activity_personsearch_cancle){
            // RESULT_OK is returned on cancel as well.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getData(){
        // postParams stays empty and every field goes into params. For example, a second page for
        // the text ab carries nickName=ab and pageNo=2 next to the post info.
        Map postParams=new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        params.put("nickName",content);
        params.put("pageNo",page);
        askServer.request_content(activity,"POST_CONTENT","api", AskServer.url_pro + "/app/info/follow/getFollowUserList",postParams,params,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity result = (ApiResultEntity) response;
                int code = result.getCode();
                // Only code 200 changes the list; any other code goes to apiNotDone and leaves the
                // rows as they were.
                if (code == 200) {
                    setData(objToMap(result.getBody()));
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because this one callback serves refresh and
                // load-more requests alike.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }
    private void setData(Map data){
        // The body is read as a map whose "list" entry holds the rows. Without that entry the
        // method returns early, so even a refresh leaves the earlier results on screen.
        List list =(List) data.get("list");
        if(list==null){
            return;
        }
        if(isRefresh){
            // A refresh replaces the rows, so a first page of 10 users shows just those 10. A
            // load-more appends, so a following page of 10 would show 20.
            this.list.clear();
        }
        this.list.addAll(list);
        adapterPersonSearch.notifyDataSetChanged();
    }
}
