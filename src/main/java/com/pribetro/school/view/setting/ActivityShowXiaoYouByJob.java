/*
 * Shows a list of alumni statistics for a college, fetched in one request without paging.
 * Pull-to-refresh and load-more both run getData with isRefresh set, and setData replaces the rows
 * with the response. The first load starts from initData through autoRefresh. The college comes
 * from the "cData" extra when it parses, otherwise from the saved college id.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterXyByJob;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityShowXiaoYouByJob extends BaseActivity {
    private RecyclerView activity_showxy_byjob_rv;
    private AdapterXyByJob adapterXyByJob;
    private List list;
    private RelativeLayout back,right;
    private int page=1;
    private Map cData;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_showxybyjob);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_showxy_byjob_rv= (RecyclerView) findViewById(R.id.activity_showxy_byjob_rv);
        activity_showxy_byjob_rv.setLayoutManager(new LinearLayoutManager(activity));


        back= (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The request is not paged, so a load returns the whole list and replaces the rows.
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null", so jsonToMap never receives a
        // null reference.
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData") + "");

        list=new ArrayList();
        adapterXyByJob=new AdapterXyByJob(activity,list);
        activity_showxy_byjob_rv.setAdapter(adapterXyByJob);
        // Triggers the refresh listener, which performs the first load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map=new HashMap();
        // The saved college id is used only when cData is null; otherwise cData's "id" replaces
        // it, even if that value is null.
        map.put("collegeId", spUtil.getValue("collegeId",""));
        if(cData!=null){
            map.put("collegeId",cData.get("id"));
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/alumni/getAlumniStatisticsCount", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                // Only code 200 fills the list; other codes go to apiNotDone and keep the current
                // rows.
                if (resultEntity.getCode() == 200) {
                    setData(objToList(resultEntity.getBody()));
                } else {
                    apiNotDone(resultEntity);
                }
            }
            @Override
            public void complete(){
                // Both indicators are stopped because either listener may have started this
                // request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();

            }
        },0);
    }

    private void setData(List newList) {
        // A null body leaves the shown rows untouched; with isRefresh set, the rows are replaced
        // rather than appended.
        if (newList == null)return;
        if (isRefresh)list.clear();
        list.addAll(newList);
        adapterXyByJob.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id= v.getId();
        switch (id){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                break;
        }
    }
}
