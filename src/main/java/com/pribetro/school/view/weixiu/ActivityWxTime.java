/*
 * Shows the repair categories loaded from the server in a refreshable list, and lets each
 * category's project list be loaded and expanded on demand. getData fills the shared `list`
 * through setData, and every row gets a "zk" expansion flag. getDeatilData either toggles a row
 * whose projects are already loaded or fetches them first. The right header button runs save,
 * which sends one PUT per category whose projects were loaded and closes the screen only when all
 * of them succeed.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxTime;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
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

public class ActivityWxTime extends BaseActivity {

    //头部
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_wxtime_rv;
    private AdapterWxTime adapterWxTime;
    /**
     * Raw Map rows shared with AdapterWxTime; each row gains "zk" in setData and "projectList"
     * once its projects are fetched.
     */
    private List list;
    /**
     * count counts finished save requests whatever their result, successCount only those answered
     * with code 200; save resets both for each batch.
     */
    private int count=0;
    private int successCount=0;

    @Override
    protected void setView(Bundle savedInstanceState) {setContentView(R.layout.activity_wxtime);}

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_wxtime_rv=findViewById(R.id.activity_wxtime_rv);
        activity_wxtime_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        // With load more disabled, reloading comes from pull-to-refresh and from the autoRefresh
        // call in initData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh true makes setData clear the list before appending, so a refresh
                // replaces rows instead of duplicating them.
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

    /**
     * Requests every category with the common request parameters; a 200 response body is converted
     * to a list and handed to setData, any other code goes to apiNotDone.
     */
    private void getData() {
        Map map=new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/project/category/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity= (ApiResultEntity) object;
                if (apiResultEntity.getCode()==200){
                    List temp=objToList(apiResultEntity.getBody());
                    setData(temp);
                }else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished so the spinner stops whichever listener started the
                // request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterWxTime=new AdapterWxTime(activity,list);
        activity_wxtime_rv.setAdapter(adapterWxTime);
        // autoRefresh fires onRefresh, so the first load runs getData with isRefresh set to true.
        refreshLoadmoreLayout.autoRefresh();
    }

    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * A null result leaves the list untouched. Otherwise each new row starts collapsed ("zk"
     * false); for example, 3 shown rows plus a refresh returning 2 leaves 2 rows, while a
     * non-refresh load would leave 5.
     */
    private void setData(List temp) {
        if (temp==null){return;}
        for (int i=0;i<temp.size();i++){
            Map item= (Map) temp.get(i);
            item.put("zk",false);
        }
        if (isRefresh){
            list.clear();
        }
        list.addAll(temp);
        adapterWxTime.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * Only categories whose projects were fetched are sent; for example, 5 categories with 2
     * opened gives 2 PUT requests, and with none opened nothing is sent and no loading is shown.
     */
    private void save() {
        List list_temp=new ArrayList();
        for (int i=0;i<list.size();i++){
            Map map= (Map) list.get(i);
            if (map.get("projectList")!=null){
                list_temp.add(map);
            }
        }
        if (list_temp.isEmpty()){return;}
        showLoading();
        // Reset before any request starts, because every callback compares these counters against
        // list_temp.size().
        count=0;
        successCount=0;
        for (int i=0;i<list_temp.size();i++){
            saveData((Map)list_temp.get(i),list_temp);
        }
    }

    /**
     * Sends one category: categoryId goes into the URL parameters and its projectList into the PUT
     * body.
     */
    private void saveData(Map temp,List list_temp) {
        Map urlMap=new HashMap();
        urlMap.putAll(askServer.getPostInfo());
        urlMap.put("categoryId",temp.get("id")+"");
        Map dataMap=new HashMap();
        dataMap.put("projectList",temp.get("projectList"));
        askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/app/repair/setting/project/update", dataMap,urlMap,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity= (ApiResultEntity) object;
                if (apiResultEntity.getCode()==200){
                    successCount++;
                    // The screen closes only once every request in the batch has returned 200; if
                    // 2 of 3 succeed it stays open, and complete still hides the loading.
                    if (successCount==list_temp.size()){
                        ToastUtil.showToast("保存成功");
                        finish();
                    }
                }else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                count++;
                // Loading is hidden when the last response of the batch arrives, whether it
                // succeeded or not.
                if (count==list_temp.size()){
                    stopLoading();
                }
            }
        },0);
    }

    /**
     * If the item's projects are already loaded, only "zk" is flipped and that row redrawn, with
     * no request; otherwise the projects are fetched, stored and shown expanded.
     */
    public void getDeatilData(Map item) {
        if (item.get("projectList")!=null){
            item.put("zk",!(boolean)item.get("zk"));
            adapterWxTime.notifyItemChanged(list.indexOf(item));
            return;
        }
        showLoading();
        Map map=new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("categoryId",item.get("id")+"");
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/project/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity= (ApiResultEntity) object;
                if (apiResultEntity.getCode()==200){
                    List temp=objToList(apiResultEntity.getBody());
                    // A null body leaves the item without projectList, so a later tap requests it
                    // again.
                    if (temp==null){return;}
                    item.put("projectList",temp);
                    item.put("zk",true);
                    adapterWxTime.notifyItemChanged(list.indexOf(item));
                }else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }
}
