/*
 * Lists records from the storeStream getPage endpoint page by page. Pull-to-refresh restarts from
 * page one and load-more appends the next page. getData builds the post body from the page number
 * plus askServer.getPostInfo and sends it through askServer.request_content. The OnResult callback
 * routes a 200 code to setData, other codes to apiNotDone and transport errors to onFailer. The
 * page counter and the inherited isRefresh flag are shared between the listeners and the callback,
 * which rolls the page back when a load-more fails.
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
import com.pribetro.school.adapter.AdapterRklog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityRklog extends BaseActivity{

    private RecyclerView activity_rklog_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    private int page=1;
    private AdapterRklog adapterRklog;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rklog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_rklog_rv= findViewById(R.id.activity_rklog_rv);
        activity_rklog_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Both header areas get click listeners in bindListener, but only the left one has a case
        // in onClick, where it closes the screen.
        back= (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout= findViewById(R.id.refreshLayout);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page one and tells setData to replace the list instead of
                // appending to it.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more bumps the page before the request, and the failure paths below undo
                // this bump.
                isRefresh=false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterRklog=new AdapterRklog(activity, list);
        activity_rklog_rv.setAdapter(adapterRklog);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map params=new HashMap();

        // params is sent empty, so the page number and post info travel in this body map.
        Map post=new HashMap();
        post.put("pageNo",page);
        // Copied after pageNo is set, so a pageNo key in getPostInfo would replace the page
        // number.
        post.putAll(askServer.getPostInfo());


        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro+"/app/lv/storeStream/getPage", params, post, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Undoing the bump keeps the counter on the last page that loaded. At page
                        // 3, a load-more moves to 4, fails and returns to 3, so the next load-more
                        // asks for 4 again. A failed refresh leaves page at 1.
                        if(!isRefresh) page--;
                        onFailer(call, e, response);
                    }
                    @Override
                    public void success(Object result) {
                        //code等于200时才返回数据，否则提示错误信息
                        ApiResultEntity entity=(ApiResultEntity) result;
                        // Only code 200 hands the body to setData. Any other code rolls back a
                        // load-more page the same way a transport failure does.
                        if(entity.getCode()==200){
                            setData(objToMap(entity.getBody()));
                        }else{
                            if(!isRefresh) page--;
                            apiNotDone(entity);
                        }
                    }
                    @Override
                    public void complete() {
                        // Both indicators are finished here, whichever gesture started the
                        // request.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },0);
    }

    private void setData(Map data){
        // An empty body or a missing "list" returns early, leaving the shown rows and the page
        // counter as they are.
        if(data.isEmpty())return;
        List rows =(List) data.get("list");
        if(rows==null)return;
        if(isRefresh)list.clear();
        list.addAll(rows);
        adapterRklog.notifyDataSetChanged();
    }


    private List list;
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 1 that returns RESULT_OK triggers a reload from
        // page one.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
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
}
