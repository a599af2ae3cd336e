/*
 * Shows a paged list of approval applications in a RecyclerView with pull-to-refresh and
 * load-more. initData creates the shared list and adapter, then starts the first load with
 * autoRefresh. The refresh listener resets page to 1 and the load-more listener advances it; both
 * set the inherited isRefresh flag before calling getData. getData posts the page number, and a
 * 200 result reaches setData, which clears the list only on refresh before appending. A load-more
 * that fails or returns a non-200 code steps page back, so the next load-more asks for the same
 * page again.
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
import com.pribetro.school.adapter.AdapterShenpi;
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

public class ActivityShenPi extends BaseActivity{
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_shenpi_rv;
    private AdapterShenpi adapterShenpi;
    /**
     * The adapter is built over this same instance, so setData changes it in place and never
     * replaces it.
     */
    private List list;//数据源
    /**
     * Page number sent as pageNo, counting from 1.
     */
    private int page=1;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shenpi);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_shenpi_rv=(RecyclerView)findViewById(R.id.activity_shenpi_rv);
        activity_shenpi_rv.setLayoutManager(new LinearLayoutManager(activity));
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        // This goes into an inherited field that the listeners in bindListener and the call in
        // initData use.
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With isRefresh true, setData clears the old rows before adding page 1.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // The page advances before the request, for example from 2 to 3; fail or a non-200
                // result brings it back to 2.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterShenpi=new AdapterShenpi(activity,list);
        activity_shenpi_rv.setAdapter(adapterShenpi);
        // This goes through the refresh listener, so the first load also runs with page 1 and
        // isRefresh true.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取异耗品列表数据
     */
    private void getData(){
        Map headMap=new HashMap();
        Map paramsMap=new HashMap();
        paramsMap.put("pageNo",page);
        // The post info is added after pageNo, so a pageNo key in it would replace the page set
        // above.
        paramsMap.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT","api", AskServer.url_pro + "/app/lv/apply/getPageForAll", headMap,
                paramsMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // This undoes the page++ from load-more; a failed refresh keeps page at 1.
                        if(!isRefresh) page--;
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                        if(apiResultEntity.getCode()==200){
                            setData(objToMap(apiResultEntity.getBody()));
                        }else{
                            if(!isRefresh) page--;
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are finished whatever the outcome, so whichever one is
                        // running stops.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    /**
     * Returns with no change when the body or its "list" entry is missing; on load-more the new
     * rows are appended after the existing ones.
     */
    private void setData(Map data){
        if(data==null){
            return;
        }
        List resultList=(List)data.get("list");
        if(resultList==null){
            return;
        }
        if(isRefresh){
            list.clear();
        }
        list.addAll(resultList);
        adapterShenpi.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 that came back RESULT_OK reloads the list from page 1.
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }
}
