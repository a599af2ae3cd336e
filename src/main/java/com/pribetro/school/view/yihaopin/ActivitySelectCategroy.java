/*
 * Loads the category list in one request and lets the user pick one entry to return to the caller.
 * Load-more is switched off, so the refresh listener drives getData. getData posts the post info
 * with pageNo "-1" and a name parameter of "". setData puts an extra "全部类别" (all categories) entry
 * with an empty id at the head of the server rows. onItemClick sends the chosen row back as JSON
 * under "data" with RESULT_OK.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectCategroy;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectCategroy extends BaseActivity{

    private RecyclerView activity_selectcategroy_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    private AdapterSelectCategroy adapterSelectCategroy;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectcategroy);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_selectcategroy_rv= findViewById(R.id.activity_selectcategroy_rv);
        activity_selectcategroy_rv.setLayoutManager(new LinearLayoutManager(activity));
        back= (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout= findViewById(R.id.refreshLayout);
        // No page counter is kept here, so each request sends the same body.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh tells setData to clear the list before rebuilding it.
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list=new ArrayList();
        adapterSelectCategroy=new AdapterSelectCategroy(activity, list);
        activity_selectcategroy_rv.setAdapter(adapterSelectCategroy);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map params=new HashMap();
        params.put("name","");

        Map post=new HashMap();
        post.putAll(askServer.getPostInfo());
        // Set after putAll, so this value wins over any pageNo from getPostInfo. It is sent as the
        // string "-1", not as a number.
        post.put("pageNo","-1");
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro+"/app/lv/category/getPage", params, post, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }
                    @Override
                    public void success(Object result) {
                        //code等于200时才返回数据，否则提示错误信息
                        ApiResultEntity entity=(ApiResultEntity) result;
                        // Code 200 passes the body to setData. Any other code goes to apiNotDone,
                        // and a transport error goes to onFailer. setData is not called in either
                        // of those cases.
                        if(entity.getCode()==200){
                            setData(objToMap(entity.getBody()));
                        }else{
                            apiNotDone(entity);
                        }
                    }
                    @Override
                    public void complete() {
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },0);
    }

    private void setData(Map data){
        // An empty body or a missing "list" returns before anything is cleared, so the old rows
        // stay on screen, including the leading all-categories entry.
        if(data.isEmpty())return;
        List rows =(List) data.get("list");
        if(rows==null)return;
        if(isRefresh)list.clear();
        // The extra entry is added on each call, after the clear. After a refresh that returns 5
        // categories, the list holds 6 rows, with this entry at index 0.
        Map map=new HashMap();
        map.put("name","全部类别");
        // Choosing this row returns an id of "" through onItemClick.
        map.put("id","");
        list.add(map);
        list.addAll(rows);
        adapterSelectCategroy.notifyDataSetChanged();
    }


    private List list;
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;

        }
    }

    /**
     * Serializes the chosen row to JSON under "data", whether it is the extra entry or a server
     * row. It then sets RESULT_OK and closes, so a caller that started this screen for a result
     * receives the row.
     */
    public void onItemClick(Map map){
        Intent intent=new Intent();
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
