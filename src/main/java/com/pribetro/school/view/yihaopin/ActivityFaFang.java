/*
 * Shows the applications that have been approved and given out, loaded page by page with GET from
 * getPageForApprovedAndGived. Refresh resets page to 1 and sets the inherited isRefresh flag,
 * load-more increments page; setData then replaces or extends the rows held by adapterFafang with
 * the body's "list". The header's back button closes the screen.
 */
package com.pribetro.school.view.yihaopin;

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
import com.pribetro.school.adapter.AdapterFafang;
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

/**
 * @PackName com.pribetro.school.view.yihaopin
 * 已发放列表
 */
public class ActivityFaFang extends BaseActivity {


    private RelativeLayout back,right;
    private RecyclerView activity_fafang_rv;
    private AdapterFafang adapterFafang;
    private List list;
    /**
     * 1-based page number sent as pageNo; refresh resets it and load-more increments it before
     * each request.
     */
    private int page=1;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fafang);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_fafang_rv=findViewById(R.id.activity_fafang_rv);
        activity_fafang_rv.setLayoutManager(new LinearLayoutManager(activity));
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh sets isRefresh and page 1 so setData replaces the rows with the first
                // page.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more clears isRefresh so setData appends, and requests the next page.
                isRefresh=false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterFafang=new AdapterFafang(activity,list);
        activity_fafang_rv.setAdapter(adapterFafang);

        // The first load goes through autoRefresh, which calls onRefresh and so getData with page
        // 1.
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData() {
        Map parms = new HashMap();
        parms.put("pageNo",page);
        parms.putAll(askServer.getPostInfo());
        askServer.request_get(
                activity,//上下文
                "api",//baseurl的key
                AskServer.url_pro+"/app/lv/apply/getPageForApprovedAndGived",//路径
                parms,//get参数
                new AskServer.OnResult() {//回调
                    @Override
                    public void fail(Call call, IOException e, Response response) {//失败回调
                        // On a failed load-more the page is stepped back, e.g. from 2 to 1, so the
                        // next load-more asks for page 2 again; this reads the current page and
                        // isRefresh at failure time rather than the values the request was sent
                        // with.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {//成功回调
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        if (apiResultEntity.getCode() == 200) {
                           Map data = objToMap(apiResultEntity.getBody());
                            setData(data);
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are stopped after every request, success or failure,
                        // since either gesture may have started it.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }
    /**
     * A null body or missing "list" leaves the rows unchanged; a refresh clears them first, while
     * a load-more appends the page to the existing rows.
     */
    private void setData(Map data){
        if (data == null) {
            return;
        }
        List list = (List<Map>)data.get("list");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterFafang.notifyDataSetChanged();
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.ui_header_titleBar_leftrl){
            finish();
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return for request code 1 reloads the list from page 1.
        if(requestCode==1){
            if (resultCode == RESULT_OK) {
                refreshLoadmoreLayout.autoRefresh();
            }

        }

    }
}
