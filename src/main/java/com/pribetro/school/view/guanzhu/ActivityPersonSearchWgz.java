/*
 * Searches users by name, lists them with pull-to-refresh and load-more, and lets each row be
 * followed or unfollowed. The search action stores the typed text and triggers a refresh. getData
 * then posts name and pageNo to getSearchUserList, and setData takes the response body as the row
 * list itself, replacing or appending rows according to the inherited isRefresh flag. The adapter
 * reports follow and unfollow taps with a row map. guanzhu and quxiaoGuanzhu post to the server
 * and, on code 200, change that map in place and redraw its row.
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
import com.pribetro.school.adapter.AdapterPersonMaybe;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPersonSearchWgz extends BaseActivity {

    private RelativeLayout activity_personsearch_wgz_cancle;
    private RecyclerView activity_personsearch_wgz_rv;
    private BaseEditText activity_personsearch_wgz_et;
    /**
     * This list is the adapter's data source and holds the row maps that the follow calls change,
     * so it is mutated in place rather than replaced.
     */
    private List list;
    private int page =1;
    /**
     * Holds the last submitted search text and stays empty until the keyboard's search action
     * fires.
     */
    private String content ="";
    private AdapterPersonMaybe adapterPersonMaybe;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_searchwgz);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(findViewById(R.id.activity_personsearch_wgz_statusbar));
        activity_personsearch_wgz_et =findViewById(R.id.activity_personsearch_wgz_et);
        activity_personsearch_wgz_et.showSearchOnKeyboard();
        activity_personsearch_wgz_rv =findViewById(R.id.activity_personsearch_wgz_rv);
        activity_personsearch_wgz_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout =findViewById(R.id.refreshLayout);
        activity_personsearch_wgz_cancle =findViewById(R.id.activity_personsearch_wgz_cancle);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_personsearch_wgz_cancle,true);
        activity_personsearch_wgz_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other editor actions return false and keep
                // their default behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    content = activity_personsearch_wgz_et.getText().toString();
                    // autoRefresh runs the refresh listener below, which sets page to 1 and
                    // isRefresh before getData runs.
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
                // isRefresh is cleared so that setData appends the next page instead of replacing
                // the list, and page goes 2, 3 and so on as the user keeps loading.
                isRefresh =false;
                page++;
                getData();
            }
        });
    }

    /*data数据处理*/
    @Override
    protected void initData(Bundle savedInstanceState) {
        list =new ArrayList();
        adapterPersonMaybe =new AdapterPersonMaybe(activity,list);
        adapterPersonMaybe.setShowHxgz(false);
        activity_personsearch_wgz_rv.setAdapter(adapterPersonMaybe);
        // The request methods change the map each callback receives and then look that map up in
        // list with indexOf to redraw its row.
        adapterPersonMaybe.setOnGuanzhuStateClickListener(new AdapterPersonMaybe.OnGuanzhuStateClickListener() {
            @Override
            public void startguanzhu(Map person) {
                guanzhu(person);
            }

            @Override
            public void startquxiaoguanzhu(Map person) {
                quxiaoGuanzhu(person);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id =v.getId();
        if(id ==R.id.activity_personsearch_wgz_cancle){
            // The caller reloads its tabs on code 618 whatever the result code is.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getData(){
        Map postParams=new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        params.put("name",content);
        params.put("pageNo",page);
        // Unlike the nickname search, the text is sent as name, and the body is read as a list
        // rather than a map with a "list" entry.
        askServer.request_content(activity,"POST_CONTENT","api", AskServer.url_pro + "/app/info/follow/getSearchUserList",postParams,params,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity result = (ApiResultEntity) response;
                int code = result.getCode();
                if (code == 200) {
                    setData(objToList(result.getBody()));
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because this one callback serves both refresh and
                // load-more.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }
    private void setData(List data){
        // With no rows the method returns early, so a refresh that brings no data keeps the
        // earlier results.
        if(data==null){
            return;
        }
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(data);
        adapterPersonMaybe.notifyDataSetChanged();
    }

    /*关注*/
    private void guanzhu(Map data){
        Map postParams=new HashMap();
        Map params=new HashMap();
        params.putAll(askServer.getPostInfo());
        // followId is the row's userId turned into text by concatenation, so a missing userId is
        // sent as the text null.
        params.put("followId",data.get("userId")+"");
        askServer.request_content(activity,"POST_CONTENT","api", AskServer.url_pro + "/app/info/follow/followPerson",postParams,params,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity result=(ApiResultEntity)response;
                int code =result.getCode();
                if(code==200){
                    Map map =objToMap(result.getBody());
                    // The id returned for the new follow is stored on the row because
                    // quxiaoGuanzhu sends the row's id to cancel it. ed is set to true here and
                    // back to false by quxiaoGuanzhu.
                    data.put("id",map.get("id")+"");
                    data.put("ed",true);
                    // indexOf compares maps by content and returns the first equal row, or -1 if a
                    // refresh has since removed the row from list.
                    adapterPersonMaybe.notifyItemChanged(list.indexOf(data));
                }else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {

            }
        },0);
    }

    /*取消关注*/
    private void quxiaoGuanzhu(Map data){
        Map postParams=new HashMap();
        Map params=new HashMap();
        params.putAll(askServer.getPostInfo());
        // The row's id is sent to cancel the follow; guanzhu stores it after a successful follow,
        // and otherwise it is whatever id the row already had, or the text null.
        params.put("id",data.get("id")+"");
        askServer.request_content(activity,"POST_CONTENT","api", AskServer.url_pro + "/app/info/follow/cancelPersonFollow",postParams,params,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity result=(ApiResultEntity)response;
                int code =result.getCode();
                if(code==200){
                    // Only ed is reset here. The stored id stays on the row until the next
                    // successful follow overwrites it.
                    data.put("ed",false);
                    adapterPersonMaybe.notifyItemChanged(list.indexOf(data));
                }else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {

            }
        },0);
    }
}
