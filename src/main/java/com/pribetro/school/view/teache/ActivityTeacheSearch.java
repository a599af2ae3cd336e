/*
 * Searches people by name and lists them in a paged RecyclerView with pull-to-refresh and
 * load-more. Pressing the keyboard search action saves the query and starts a refresh. The refresh
 * listener resets to page 1, and load-more moves to the next page. Both go through getData, which
 * posts to the search endpoint and hands a successful body to setData to replace or append rows.
 * Tapping a row opens a student or teacher evaluation screen depending on its userType.
 */
package com.pribetro.school.view.teache;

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
import com.pribetro.school.adapter.AdapterTeacheSearch;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationTeacher;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//搜索
public class ActivityTeacheSearch extends BaseActivity{
    private BaseEditText activity_zcgl_searchcontent_et;
    private RelativeLayout ui_header_titleBar_rightrl;
    private RecyclerView activity_teache_search_rv;
    private AdapterTeacheSearch adapterTeacheSearch;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned after
     * initData, so notifyDataSetChanged picks up the changes.
     */
    private List list;
    /**
     * Starts at 0 but is set to 1 by every refresh, so requests are numbered from 1.
     */
    private int page=0;
    /**
     * Query text captured on the search action. Later load-more pages reuse it, so paging stays on
     * the same search even if the box is edited.
     */
    private String content;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zcgl_searchcontent_et=findViewById(R.id.activity_zcgl_searchcontent_et);
        activity_zcgl_searchcontent_et.showSearchOnKeyboard();
        ui_header_titleBar_rightrl=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_teache_search_rv=findViewById(R.id.activity_teache_search_rv);
        activity_teache_search_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_rightrl,true);

        activity_zcgl_searchcontent_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    content=activity_zcgl_searchcontent_et.getText().toString();
                    // Starting a refresh instead of calling getData directly sends the search
                    // through the refresh listener, which resets the page and the isRefresh flag
                    // first.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh, declared outside this class, tells setData and the failure paths
                // whether the current request replaces the list or appends to it.
                page++;
                isRefresh=false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterTeacheSearch =new AdapterTeacheSearch(activity,list);
        activity_teache_search_rv.setAdapter(adapterTeacheSearch);
    }

    private void getData(){
        // mapObj is sent empty; the query parameters travel in map, which starts from
        // askServer.getPostInfo() and adds pageNo and name.
        Map mapObj=new HashMap();
        Map map=askServer.getPostInfo();
        map.put("pageNo",page);
        map.put("name",content);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/search/getAllEducationPerson", mapObj, map, new AskServer.OnResult() {
            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity= (ApiResultEntity) obj;
                if(apiResultEntity.getCode()==200){
                    List dataObj=objToList(apiResultEntity.getBody());
                    setData(dataObj);
                }else{
                    // When a load-more fails, page is rolled back so the next attempt asks for the
                    // same page again. A failed refresh keeps page at 1.
                    if(!isRefresh)
                        page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                if(!isRefresh)
                    page--;
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                // Both indicators are stopped whatever the outcome, because this callback runs for
                // refresh and load-more alike.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);
    }

    /**
     * A null body leaves the list untouched. A refresh clears the old rows before appending, while
     * load-more appends after the existing ones.
     */
    private void setData(List dataObj){
        if(dataObj==null)
            return;
        if(isRefresh){
            list.clear();
        }
        list.addAll(dataObj);
        adapterTeacheSearch.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrl:
                finish();
                break;
        }
    }

    /**
     * Takes one result row as a map. A userType of exactly "2" opens the student screen and any
     * other value, including a missing one, opens the teacher screen. Both screens receive
     * identityNo as text.
     */
    public void onItemClick(Map map) {
        if((""+map.get("userType")).equals("2")){//学生
            Intent intent = new Intent(activity, ActivityTeachingEvaluationStudent.class);
            intent.putExtra("identityNo", ""+map.get("identityNo"));
            startActivity(intent);
        }else {//教师
            Intent intent = new Intent(activity, ActivityTeachingEvaluationTeacher.class);
            intent.putExtra("identityNo", ""+map.get("identityNo"));
            startActivity(intent);
        }
    }
}
