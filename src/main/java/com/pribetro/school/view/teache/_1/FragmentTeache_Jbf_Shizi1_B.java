/*
 * Shows a ranked teacher table for the filters held by the hosting ActivityTeacheHome2, and
 * reloads page 1 each time the fragment becomes visible or refreshData is called. A refresh builds
 * the request from the host's grade, session, subject, time and exam values plus an optional
 * collegeId intent extra, posts it, and hands the response body to setData. setData prepends a
 * generated header row and redraws through AdapterTeache_Jbf. The page counter and the inherited
 * isRefresh flag are shared by the refresh listener, the request callbacks and setData. Tapping a
 * row opens ActivityTeacher for that teacher.
 */
package com.pribetro.school.view.teache._1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeache_Jbf;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.teacher.ActivityTeacher;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Shizi1_B extends BaseFragment{

    /**
     * Assigned in initData from getActivity(); getData reads every filter value from it, so it
     * must be set before the first refresh fires.
     */
    private ActivityTeacheHome2 activityTeacheHome;
    private RecyclerView fragment_teache_jbf_shizi_rv;
    /**
     * Passed to the adapter in initData and never reassigned; setData only mutates it in place and
     * then calls notifyDataSetChanged.
     */
    private List list;
    private AdapterTeache_Jbf  adapterTeache_jbf_shizi;
    /**
     * Page number sent as pageNo, starting at 1; the refresh listener puts it back to 1.
     */
    private int page=1;
    private BaseTextView fragment_teache_jbf_shizi_jibie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against container.
        mView=inflater.inflate(R.layout.fragment_teache_jbf_shizi1_b,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off, so the bottom pull does not reach the load-more listener
        // below, and requests normally come from refresh with pageNo 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_jbf_shizi_rv=mView.findViewById(R.id.fragment_teache_jbf_shizi_rv);
        fragment_teache_jbf_shizi_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Pins items whose adapter view type is 0 at the top while the list scrolls; the adapter
        // decides which rows get that type.
        fragment_teache_jbf_shizi_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        fragment_teache_jbf_shizi_jibie=mView.findViewById(R.id.fragment_teache_jbf_shizi_jibie);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_jbf_shizi_jibie,true);
        //监听下拉刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh tells setData whether to clear the existing rows before adding this
                // response.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        //监听加载更多
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        list=new ArrayList();
        adapterTeache_jbf_shizi=new AdapterTeache_Jbf(activity,list,"7",mScreenWidth,mDensity);
        adapterTeache_jbf_shizi.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map, int posi) {
                itemClick(map);
            }
        });
        fragment_teache_jbf_shizi_rv.setAdapter(adapterTeache_jbf_shizi);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh plays the refresh animation and calls the OnRefreshListener, so each time
        // the fragment becomes visible, page is reset to 1 and getData runs.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Gives outside callers the same path as onVisible: an animated refresh that reloads page 1.
     */
    public void refreshData(){
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map sub = new HashMap();
        Map urlParams = new HashMap();
        urlParams.put("pageNo",page);
        // Keys put after putAll override matching keys from getPostInfo, while pageNo, put before
        // it, would itself be overwritten if getPostInfo carried one.
        urlParams.putAll(askServer.getPostInfo());
        urlParams.put("unitType2",activityTeacheHome.getGradeId());
        urlParams.put("sessionId",activityTeacheHome.getSessionId());
        urlParams.put("subjectId",activityTeacheHome.getKemuId2());
        urlParams.put("time",activityTeacheHome.getTime2());
        urlParams.put("type",activityTeacheHome.getExamId2());
        urlParams.put("level",activityTeacheHome.getExamId2());
        // collegeId is sent only when the launching intent carries it; otherwise the key is left
        // out of the request.
        if (getActivity().getIntent().getStringExtra("collegeId") != null){
                    urlParams.put("collegeId",""+getActivity().getIntent().getStringExtra("collegeId"));
        }
        askServer.request_content(activity,"POST_CONTENT","api", AskServer.url_pro + "/app/education/progress/getTeacherProgressList",
                sub,urlParams, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity entity = (ApiResultEntity) result;
                        if (entity.getCode() == 200) {
                            // Only a 200 code clears the need-refresh flag and reaches setData;
                            // any other code goes to apiNotDone, and the shown rows are left
                            // untouched.
                            setNeedRefresh(false);
                            setData(objToMap(entity.getBody()),urlParams);
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Runs for both outcomes, so it stops whichever indicator started this
                        // request, refresh or load-more.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },0);
    }

    /**
     * Adds one load of server rows, preceded by a generated header row, and redraws. A null body
     * returns before anything is cleared, so the rows already shown stay on screen. An empty or
     * missing "list" on a refresh clears the rows shown.
     */
    private void setData(Map map,Map params) {
        if (map==null){
            return;
        }
        // Each server row is a map, and its own "list" holds that row's cells; the header below is
        // sized from the first row's cells.
        List<Map> list_data = (List<Map>) map.get("list");
        if(list_data==null||list_data.size()==0){
            if (isRefresh) {
                list.clear();
                adapterTeache_jbf_shizi.notifyDataSetChanged();
            }
            return;
        }
        if (isRefresh) {
            list.clear();
        }

        List biaotouList=new ArrayList();
        Map map2 = list_data.get(0);
        List list2 = (List)map2.get("list");
        // If the first row has no cell list, the header row is still added, but with no cells.
        if (list2 == null) {
            list2 = new ArrayList();
        }
        int cNumber = 1;
        // Worked example: a first row with 9 cells gives p = 0..4 as the five fixed titles, p = 5
        // as C1 (p jumps to 6), and p = 7 as C2 (p jumps to 8), so the header has 7 cells.
        for(int p=0;p<list2.size();p++) {
            Map headerCell = new HashMap();
            if(p==0){
                headerCell.put("name","排名");
            }else if(p==1){
                headerCell.put("name","教师");
            }else if(p==2){
                headerCell.put("name","所在单位");
            }else if(p==3){
                headerCell.put("name","所带班级");
            }else if(p==4){
                headerCell.put("name","进步积分");
            }else {
                headerCell.put("name","C"+cNumber);
                // each C column spans two entries of the row list
                p++;
                cNumber++;
            }
            biaotouList.add(headerCell);
        }
        Map biaotouMap=new HashMap();
        biaotouMap.put("list",biaotouList);
        // The header goes in at index 0 of this response's rows, so it lands directly before them
        // when they are appended to list.
        list_data.add(0,biaotouMap);
        list.addAll(list_data);
        adapterTeache_jbf_shizi.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


    /**
     * Values are turned into strings with "" +, so a key missing from the row map is sent as the
     * text "null".
     */
    private void itemClick(Map map){
        Intent intent = new Intent(activity, ActivityTeacher.class);
        intent.putExtra("collegeId", ""+map.get("collegeId"));
        intent.putExtra("identityId", ""+map.get("identityNo"));
        startActivity(intent);
    }
}
