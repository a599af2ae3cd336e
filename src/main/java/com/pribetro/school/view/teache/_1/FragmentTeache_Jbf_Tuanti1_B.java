/*
 * Loads a ranking of classes by progress score from the server and shows it as a table in a
 * RecyclerView, with a generated header row. Each time the fragment becomes visible, and whenever
 * refreshData is called, a refresh fetches page 1 again. The request filters come from the hosting
 * ActivityTeacheHome2, from the stored unitType and from an optional collegeId in the launching
 * intent. Tapping a row opens a new ActivityTeacheHome2 focused on that class.
 */
package com.pribetro.school.view.teache._1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeache_Jbf;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.teache.ActivityTeacheHome2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Tuanti1_B extends BaseFragment {
    private RecyclerView fragment_teache_jbf_tuanti_rv;
    /**
     * Sent as pageNo; reset to 1 on refresh and incremented on load-more.
     */
    private int page =1;
    /**
     * Backing list shared with the adapter; setData changes it in place and notifies the adapter,
     * so it must not be reassigned after initData.
     */
    private List list;
    private ActivityTeacheHome2 activityTeacheHome;
    private String showType = "";
    private String time = "";
    private AdapterTeache_Jbf adapterTeache_jbf_tuanti;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before the superclass call, because initView looks up every view
        // through mView.
        mView = inflater.inflate(R.layout.fragment_teache_jbf_tuanti1_b,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // With load-more disabled, normally only page 1 is ever requested.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        fragment_teache_jbf_tuanti_rv = mView.findViewById(R.id.fragment_teache_jbf_tuanti_rv);
        fragment_teache_jbf_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData whether to clear the rows already shown before adding
                // new ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast requires the host to be ActivityTeacheHome2, whose getters supply the request
        // filters in getData.
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        // The string concatenation turns a missing argument into the text "null" instead of a null
        // reference.
        showType = ""+getArguments().getString("showType");
        list = new ArrayList();
        adapterTeache_jbf_tuanti = new AdapterTeache_Jbf(activity,list,"4",mScreenWidth,mDensity);
        adapterTeache_jbf_tuanti.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map, int posi) {

                itemClick(map);

            }
        });
        fragment_teache_jbf_tuanti_rv.setAdapter(adapterTeache_jbf_tuanti);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the onRefresh listener, so every return to view reloads page 1.
        refreshLoadmoreLayout.autoRefresh();

    }
    public void refreshData(){
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData() {

        Map headMap = new HashMap<>();
        String url = "";

        Map params = new HashMap();
        params.put("pageNo",page);
        params.putAll(askServer.getPostInfo());
        params.put("unitType2",activityTeacheHome.getGradeId());
        params.put("sessionId",activityTeacheHome.getSessionId());
        params.put("subjectId",activityTeacheHome.getKemuId2());
        params.put("time",activityTeacheHome.getTime2());
        // The same exam id is sent under both types and level.
        params.put("types",activityTeacheHome.getExamId2());
        params.put("level",activityTeacheHome.getExamId2());
        params.put("unitType",spUtil.getValue("unitType",""));
        //collegeId
        if(getActivity().getIntent().getStringExtra("collegeId")!=null){
            params.put("collegeId","" + getActivity().getIntent().getStringExtra("collegeId"));
        }

        url = AskServer.url_pro+"/app/education/progress/getClassProgressList";
        String responseType = "POST_CONTENT";
        askServer.request_content(activity, responseType, "api", url, headMap, params, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if(apiResultEntity.getCode()==200){
                    // Only a code of 200 reaches setData; any other code goes to apiNotDone, and
                    // the shown rows stay unchanged.
                    setNeedRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()),params);
                }else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                // Both indicators are stopped because this handler cannot tell whether the call
                // came from a refresh or a load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

        }
    }
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
    /**
     * The response map holds rows under "list", and each row holds its own cells under "list"; a
     * null map is ignored.
     */
    private void setData(Map map, Map params) {
        if(map==null){
            return;
        }
        List list1 = (List) map.get("list");
        // A refresh that yields no rows clears the previous rows.
        if(list1==null||list1.size()==0){
            // An empty load-more leaves the existing rows in place.
            if(isRefresh){
                list.clear();
                adapterTeache_jbf_tuanti.notifyDataSetChanged();
            }
            return;
        }
        if(isRefresh){
            list.clear();
        }
        List list2 = new ArrayList();
        // The header is as wide as the widest row: rows with 4, 6 and 5 cells give maxSize 6, so
        // it gets the four fixed titles followed by C1 and C2.
        int maxSize = 0;
        for(Object object : list1){
            Map item = objToMap(object);
            List list3 = objToList(item.get("list"));
            if(maxSize<list3.size()){
                maxSize = list3.size();
            }
        }
        // header row with one column title per cell of the widest row
        for (int i=0;i<maxSize;i++){
            Map map1 = new HashMap();
            switch (i){
                case 0:
                    map1.put("name","排名" );
                    break;
                case 1:
                    map1.put("name","班级" );
                    break;
                case 2:
                    map1.put("name","所属学校" );
                    break;
                case 3:
                    map1.put("name","进步积分" );
                    break;
                default:
                    map1.put("name","C" + (i-3) );
                    break;
            }
            list2.add(map1);
        }
        Map map1 = new HashMap();
        map1.put("list",list2);
        // The header is put at the front of this batch before the batch is appended, so it sits
        // directly above the rows it describes.
        list1.add(0,map1);
        list.addAll(list1);
        adapterTeache_jbf_tuanti.notifyDataSetChanged();
    }

    /**
     * Opens another ActivityTeacheHome2 at outer page 0, inner page 1 with pageType "2". It
     * carries over this screen's session and unitType and takes the class name and collegeId from
     * the clicked row.
     */
    public void itemClick(Map map) {
        if(map==null){
            return;
        }
        Intent intent = new Intent(activity,ActivityTeacheHome2.class);
        intent.putExtra("unitType",activityTeacheHome.getIntent().getStringExtra("unitType"));
        intent.putExtra("pageType","2");
        intent.putExtra("pageIndex",0);
        intent.putExtra("innerPageIndex",1);
        intent.putExtra("sessionId",activityTeacheHome.getSessionId());
        intent.putExtra("className",""+map.get("className"));
        // unitName joins the host's GName and the row's className with no separator.
        intent.putExtra("unitName",activityTeacheHome.getGName()+map.get("className"));
        intent.putExtra("collegeId",""+map.get("collegeId"));
        startActivity(intent);
    }

}
