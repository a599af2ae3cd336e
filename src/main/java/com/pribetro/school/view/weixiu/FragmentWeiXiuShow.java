/*
 * Shows a pageable list of repair orders whose server endpoint, query parameters and response
 * shape all depend on an integer type the host sets through setType. Each time the fragment
 * becomes visible, setByType either refreshes the list at once or, for types 2 to 4, opens a side
 * drawer and fetches filter categories; tapping a category stores its id and triggers a refresh.
 * Pull-to-refresh resets page to 1 and pull-up raises it, both going through getData, whose
 * callbacks move to the host's UI thread to fill the adapter and stop the indicators. Tapping an
 * order opens a detail screen with request code 100, and a result delivered here for that code
 * reloads the list.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWeiXiu;
import com.pribetro.school.adapter.AdapterWeiXiuType;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.weixiu.rep.WeiXiuShowRep;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

//维修单页面
public class FragmentWeiXiuShow extends BaseFragment {
    /**
     * Main repair-order list; the second list below shows the filter categories inside the drawer.
     */
    private RecyclerView fragment_weixiu_new_rv;
    private RecyclerView fragment_weixiu_new_info_rv;
    private DrawerLayout fragment_weixiu_new_dl;
    /**
     * Page number sent as pageNum: reset to 1 on refresh, raised by load-more, and lowered again
     * when a load-more fails.
     */
    private int page=1;
    private int pageSize=10;
    private List list;
    private AdapterWeiXiu adapterWeiXiu;
    /**
     * Chooses the endpoint, extra parameters and response shape in setByType, getData and
     * onSuccess; values 1 to 17 and 121 are handled, and any other value makes onVisible load
     * nothing.
     */
    private int type;
    private List list_type;
    private AdapterWeiXiuType adapterWeiXiuType;
    private String getUrl = "";//筛选类型接口地址
    /**
     * Set by onTypeClick and sent by getData only for types 2, 3 and 4, as repairStatus, teamId or
     * categoryId; it stays empty until a drawer entry is chosen.
     */
    private String id = "";//筛选查询条件
    private String startTime = "";//查询开始时间
    private String endTime = "";//查询结束时间

    /**
     * Should be set before the fragment becomes visible, since onVisible reads type to decide what
     * to load; with the default 0 nothing is loaded.
     */
    public void setType(int type) {
        this.type=type;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated into the shared mView field before the base call, and initView
        // later looks up every widget in it.
        mView = inflater.inflate(R.layout.fragment_weixiu_new, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        fragment_weixiu_new_rv=mView.findViewById(R.id.fragment_weixiu_new_rv);
        fragment_weixiu_new_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        fragment_weixiu_new_info_rv=mView.findViewById(R.id.fragment_weixiu_new_info_rv);
        fragment_weixiu_new_info_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        fragment_weixiu_new_dl = mView.findViewById(R.id.fragment_weixiu_new_dl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Refresh restarts from page 1 and replaces the shown items; load-more asks for the next
        // page and appends to them.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getData(false);
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData(true);
            }
        });

    }
    /**
     * Shows the refresh indicator and fires the refresh listener above, which reloads page 1.
     */
    public void autoRefresh(){
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterWeiXiu=new AdapterWeiXiu();
        // The clicked order goes to the detail screen as Gson JSON, along with type as a string
        // extra.
        adapterWeiXiu.setItemClickListener(rep -> {
            Intent intent = new Intent(activity, ActivityWeiXiuDetail.class);
            intent.putExtra("type", "" + type);
            intent.putExtra("data", new Gson().toJson(rep));
            // Started from the host activity: each host handles request code 100, reloading its
            // pages or passing the result on to the shown page's onActivityResult.
            activity.startActivityForResult(intent, 100);
        });
        fragment_weixiu_new_rv.setAdapter(adapterWeiXiu);
        list_type = new ArrayList();
        adapterWeiXiuType = new AdapterWeiXiuType(activity, list_type, this);
        fragment_weixiu_new_info_rv.setAdapter(adapterWeiXiuType);
    }
    @Override
    public void onVisible() {
        // Runs setByType on every visibility change, so returning to the fragment reloads the list
        // or, for the filter types, reopens the drawer and fetches the categories again.
        super.onVisible();
        setByType(type);
    }
    //根据不同的type选择接口
    private void setByType(int type){
        // Types 2 to 4 load no orders here and wait for a drawer choice; every other handled type
        // refreshes at once, e.g. type 7 starts autoRefresh and getData then asks for page 1.
        switch (type){
            case 2:
            case 3:
            case 4:
                fragment_weixiu_new_dl.openDrawer(Gravity.LEFT);
                switch (type){
                    case 2:
                        getUrl = "/app/repairNew/getCountByRepairStatus";
                        break;
                    case 3:
                        getUrl = "/app/repairNew/getCountByRepairTeam";
                        break;
                    case 4:
                        getUrl = "/app/repairNew/getCountByRepairCategory";
                        break;
                }
                //查询筛选类型
                getTypeData();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                refreshLoadmoreLayout.autoRefresh();
                break;
            case 121:
                refreshLoadmoreLayout.autoRefresh();
                break;
            case 1:
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }
    public int getType(){
        return type;
    }


    //筛选条件-选中项的id
    public void onTypeClick(Map map) {
        // String concatenation turns a missing id into the text null rather than failing; closing
        // the drawer and refreshing reloads page 1 with the new filter.
        id = "" + map.get("id");
        fragment_weixiu_new_dl.closeDrawer(Gravity.LEFT);
        refreshLoadmoreLayout.autoRefresh();
    }
    //表格类型筛选
    private void getTypeData(){
        // Copies the entries of getPostInfo into a new map, then sends them to the category
        // endpoint chosen by setByType.
        Map params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + getUrl, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object respose) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) respose;
                // Only code 200 fills the drawer, after the body is passed through objToList
                // twice; any other code goes to apiNotDone.
                if (apiResultEntity.getCode() == 200) {
                    setTypeData(objToList(objToList(apiResultEntity.getBody())));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        },0);
    }
    //表格筛选
    private void setTypeData(List list) {
        // A null list leaves the previous categories in the drawer.
        if (list == null) {
            return;
        }
        // Each entry's c flag is set to false before the adapter's backing list is replaced, so
        // earlier values of that flag don't carry over.
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            map.put("c", false);
            list.set(i, map);
        }
        list_type.clear();
        list_type.addAll(list);
        adapterWeiXiuType.notifyDataSetChanged();
    }

    //实际数据刷新
    private void getData(boolean isLoad){
        // Starts from the map getPostInfo returns and writes pageNum and pageSize straight into
        // it, unlike getTypeData, which copies it first.
        Map params = askServer.getPostInfo();
        params.put("pageNum",page);
        params.put("pageSize",pageSize);
        String url_get = "";
        // Example: type 10 sends a GET to url_pro plus /app/repairNew/getMyAcceptRepair with
        // pageNum 1, pageSize 10 and type 1; types 5 to 8 add the stored userId, read with an
        // empty default, as repairUserId.
        switch (type){
            //我的已受理
            case 121:
                url_get = "/app/repairNew/getMyAcceptRepair";
                params.put("type",4);
                break;
            //所有事件
            case 1:
                url_get = "/app/repairNew/getRepairAllByPage";
                break;
            //按维修状态筛选
            case 2:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("repairStatus", id);
                break;
            //按维修班组筛选
            case 3:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("teamId", id);
                break;
            //按维修类别筛选
            case 4:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("categoryId", id);
                break;
            //我的报修
            case 5:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("repairUserId",spUtil.getValue("userId",""));
                break;
            case 6:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("taskName","officerAudit");
                params.put("repairUserId",spUtil.getValue("userId",""));
                break;
            case 7:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("taskName", "workerFinish");
                params.put("repairUserId", spUtil.getValue("userId", ""));
                break;
            case 8:
                url_get = "/app/repairNew/getRepairAllByPage";
                params.put("taskName", "userAudit");
                params.put("repairUserId", spUtil.getValue("userId", ""));
                break;
            //我的已受理
            case 9:
                url_get = "/app/repairNew/getMyAcceptRepair";
                params.put("type",0);
                break;
            case 10:
                url_get = "/app/repairNew/getMyAcceptRepair";
                params.put("type",1);
                break;
            case 11:
                url_get = "/app/repairNew/getMyAcceptRepair";
                params.put("type",2);
                break;
            case 12:
                url_get = "/app/repairNew/getMyAcceptRepair";
                params.put("type",3);
                break;
            //我的维修
            case 13:
                url_get = "/app/repairNew/getMyWorkRepair";
                params.put("type",0);
                break;
            case 14:
                url_get = "/app/repairNew/getMyWorkRepair";
                params.put("type",1);
                break;
            case 15:
                url_get = "/app/repairNew/getMyWorkRepair";
                params.put("type",2);
                break;
            case 16:
                url_get = "/app/repairNew/getMyWorkRepair";
                params.put("type",3);
                break;
            case 17:
                url_get = "/app/repairNew/getMyWorkRepair";
                params.put("type",4);
                break;
        }
        // Every callback hands its view work to the host's runOnUiThread.
        HttpUtil.getInstance().httpGet(AskServer.url_pro+url_get, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // getActivity is null once the fragment is detached, so a late failure is dropped
                // instead of touching the views.
                BaseActivity host = (BaseActivity) getActivity();
                if (host != null) host.runOnUiThread(() -> finishFailedLoad(isLoad));
            }

            @Override
            public void onSuccess(Response response, String rep) {
                // This local list shadows the field of the same name, and the JSON is parsed
                // before the move to the UI thread.
                List list;
                //返回列表整合
                if(type!=9&&type!=10&&type!=11&&type!=12&&type!=121&&type!=13&&type!=14&&type!=15&&type!=16&&type!=17) {
                    list = ((List<WeiXiuShowRep>) ((BaseListRep)new Gson().fromJson(rep,new TypeToken<BaseListRep<List<WeiXiuShowRep>>>(){}.getType())).getList());
                }else{
                    list = new Gson().fromJson(rep, new TypeToken<List<WeiXiuShowRep>>() {
                    }.getType());
                }
                BaseActivity host = (BaseActivity) getActivity();
                if (host != null) host.runOnUiThread(()->{
                    //根据类型自动关闭上拉加载和结束刷新
                    if(type==1||type==2||type==3||type==4){
                        refreshLoadmoreLayout.setEnableLoadMore(false);
                        setListData(list,isLoad);
                    }else if(type==5||type==6||type==7||type==8){
                        refreshLoadmoreLayout.setEnableLoadMore(false);
                        setListData(list,isLoad);
                    }else if(type==9||type==10||type==11||type==12||type==121){
                        setListData(list,isLoad);
                    }else if(type==13||type==14||type==15||type==16||type==17){
                        setListData(list,isLoad);
                    }
                    // Both indicators are finished on every success, whether a refresh or a
                    // load-more started the request.
                    stopLoading();
                    refreshLoadmoreLayout.finishRefresh();
                    refreshLoadmoreLayout.finishLoadMore();
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Besides undoing the page step, the host shows the error code, with an empty
                // message when no exception came with it.
                BaseActivity host = (BaseActivity) getActivity();
                if (host != null) host.runOnUiThread(() -> {
                    finishFailedLoad(isLoad);
                    host.showError(errorCode, e == null ? "" : e.getMessage());
                });
            }
        });
    }
    /**
     * Undoes the page++ of a failed load-more so the next pull-up asks for the same page; e.g.
     * failing on page 3 puts page back to 2, and the retry requests 3 again. A failed refresh
     * leaves page at 1.
     */
    private void finishFailedLoad(boolean isLoad) {
        if (isLoad) {
            page--;
        }
        stopLoading();
        refreshLoadmoreLayout.finishRefresh();
        refreshLoadmoreLayout.finishLoadMore();
    }
    //map方法
    private void setMapData(Map map, boolean isLoad){
        // Reads orders from the map's repairList entry into the list field, appending on load-more
        // and replacing on refresh, while a missing or empty entry changes nothing. First, for
        // types 5 to 17 and 121, getActivity is cast to the screen matching the type to update its
        // title, so the fragment must be hosted there.
        if(map==null){
            return;
        }
        //筛选标题数量
        if(type==5||type==6||type==7||type==8){
            ((ActivityWoDeBaoXiu)getActivity()).setTitle(map);
        }else if(type==9||type==10||type==11||type==12||type==121){
            ((ActivityWoDeShouLi)getActivity()).setTitle();
        }else if(type==13||type==14||type==15||type==16||type==17){
            ((ActivityWoDeWeiXiu)getActivity()).setTitle();
        }
        List listRep = (List) map.get("repairList");
        if (listRep==null||listRep.size() == 0) {

        } else {
            if (isLoad) {
                list.addAll(listRep);
            } else {
                list.clear();
                list.addAll(listRep);
            }
            adapterWeiXiu.notifyDataSetChanged();
        }
    }
    //list方法
    private void setListData(List<WeiXiuShowRep> list, boolean isLoad){
        // A null or empty page skips the title update. An empty load-more leaves the items
        // already shown in place, while an empty refresh clears them.
        if(list==null||list.size()==0){
            if (!isLoad) {
                adapterWeiXiu.setData(new ArrayList<>());
            }
            return;
        }
        // Non-empty pages append on load-more and replace on refresh; the title update after this
        // casts getActivity to the screen matching the type, so types 5 to 17 and 121 need that
        // host.
        if (isLoad) {
            adapterWeiXiu.addData(list);
        } else {
            adapterWeiXiu.setData(list);
        }
        //筛选标题数量
        if(type==5||type==6||type==7||type==8){
            ((ActivityWoDeBaoXiu)getActivity()).setTitle(new HashMap<>());
        }else if(type==9||type==10||type==11||type==12||type==121){
            ((ActivityWoDeShouLi)getActivity()).setTitle();
        }else if(type==13||type==14||type==15||type==16||type==17){
            ((ActivityWoDeWeiXiu)getActivity()).setTitle();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request, cancel included, reloads from page 1.
        if (requestCode == 100) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
