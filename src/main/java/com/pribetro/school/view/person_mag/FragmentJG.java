/*
 * Shows a list of organisation rows with staff statistics inside ActivityJG and lets the user
 * drill down from them. Query context comes from the host intent's "data" JSON: ids, unit type and
 * name, and the endpoint path. Each time the fragment becomes visible, autoRefresh runs onRefresh,
 * which resets the page and calls getData. The result's "list" replaces or extends the list held
 * by AdapterJG. Taps that AdapterJG reports through onItemClick open sub-organisation,
 * person-list, nation-statistics or subordinate screens. Each of these gets a breadcrumb path
 * built from ActivityJG.getListPath.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJG;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentJG extends BaseFragment {
    private BaseRecyclerView fragment_pm_rv;
    private AdapterJG adapterJG;
    private ActivityJG activityJG;
    /**
     * Rows shown by AdapterJG; setData clears and appends to it, then notifies the adapter.
     */
    private List list;
    /**
     * Context parsed from the host's "data" extra. getData reads id, collegeId, unitType, unitName
     * and url from it.
     */
    private Map data;
    /**
     * Page counter: reset to 1 on refresh and incremented on load-more.
     */
    private int page=1;
    /**
     * Sent as "employeeStatus" and forwarded to the drill-down screens; set from the host's data
     * or through setPersonStatus.
     */
    private String personStatus="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_jg,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout= (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off, so in practice only the refresh path triggers requests.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_pm_rv= (BaseRecyclerView) mView.findViewById(R.id.fragment_pm_rv);
        fragment_pm_rv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh=true makes setData replace the rows instead of appending them.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The host must be an ActivityJG, or this cast throws ClassCastException.
        activityJG= (ActivityJG) getActivity();
        if(activity.getIntent().getStringExtra("data")!=null){
            data=JsonHelper.getInstance().jsonToMap(""+activity.getIntent().getStringExtra("data"));//上级页面传过来的参数
            // String concatenation turns a missing key into the text "null".
            personStatus=""+data.get("personStatus");
        }
        list=new ArrayList();
        adapterJG=new AdapterJG(activity,list);
        adapterJG.setFragmentJG(this);
        fragment_pm_rv.setAdapter(adapterJG);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility change, not only the first time.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Public entry that reloads the list through the same refresh listener.
     */
    public void refresh(){
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map params=new HashMap();
        Map postMap=askServer.getPostInfo();
        // ""+null gives "null", so this check drops an absent id; unitType and unitName below are
        // sent even when absent, as "null".
        String id=""+data.get("id");
        if(!id.equals("null")){
            postMap.put("id",id);
        }
        String collegeId=""+data.get("collegeId");
        if(!collegeId.equals("null")){
            postMap.put("collegeId",collegeId);
        }
        postMap.put("unitType",""+data.get("unitType"));
        postMap.put("unitName",""+data.get("unitName"));
        postMap.put("employeeStatus",personStatus);
        // The endpoint is the base URL plus the "url" value from data. params stays empty, and all
        // fields travel in postMap.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + data.get("url"), params, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity= (ApiResultEntity) result;
                // Only code 200 counts as success; any other code goes to apiNotDone.
                if(entity.getCode()==200){
                    setNeedRefresh(false);
                    setData(objToMap(entity.getBody()));
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped on every outcome, since complete runs for failure
                // and success alike here.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    private void setData(Map data){
        // An empty body leaves the current rows untouched, even on refresh.
        if(data.isEmpty()){
            return;
        }
        List _list= (List) data.get("list");
        if (isRefresh) {
            list.clear();
        }
        list.addAll(_list);
        adapterJG.notifyDataSetChanged();
    }

    /**
     * postion is the tapped column. The "合计" totals row is ignored. Columns 1 and 2 both open
     * sub-organisations, 3–5 open person lists, 6 opens nations and 7 opens subordinates; other
     * values do nothing.
     */
    public void onItemClick(int postion,Map map){
        String name=""+map.get("name");
        if(name.equals("合计")){
            return;
        }
        switch (postion){
            case 1:{
                nextOrg(map);
            }break;
            case 2:{
                nextOrg(map);
            }break;
            case 3:{
                personList(1,map);
            }break;
            case 4:{
                personList(2,map);
            }break;
            case 5:{
                personList(3,map);
            }break;
            case 6:{
                nations(map);
            }break;
            case 7:{
                xiashu(map);
            }break;
        }
    }

    private void nations(Map map){
        String nationTotal=""+map.get("nationTotal");
        // A nation total of "0" means nothing to show, so no screen opens.
        if(nationTotal.equals("0")){
            return;
        }
        // The host's path goes through a JSON round trip into a separate list, so the "各民族统计"
        // breadcrumb is added only to what this screen passes on.
        List list=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(activityJG.getListPath()));
        Map m=new HashMap();
        m.put("name","各民族统计");
        list.add(m);
        Intent intent=new Intent(activity,ActivityPMNations.class);
        intent.putExtra("personStatus",personStatus);
        intent.putExtra("unitType",""+map.get("unitType"));
        intent.putExtra("collegeId",""+map.get("collegeId"));
        intent.putExtra("id",""+map.get("id"));
        intent.putExtra("path",JsonHelper.getInstance().listToJson(list));
        startActivityForResult(intent,1);
    }

    private void personList(int type,Map map){
        // This local shadows the activity field, so the Intent below uses this.activity
        // explicitly.
        ActivityJG activity= (ActivityJG) getActivity();
        String totalEmpl=""+map.get("totalEmpl");
        String menTot=""+map.get("menTotal");
        String womenTotal=""+map.get("womenTotal");
        Intent intent=new Intent(this.activity,ActivityPMPersonList.class);
        intent.putExtra("personStatus",personStatus);
        intent.putExtra("collegeId",""+map.get("collegeId"));
        intent.putExtra("unitType",""+map.get("unitType"));
        List list= JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(activity.getListPath()));
        Map m=new HashMap();
        // Type 1 lists everyone, type 2 adds sex "0" and type 3 adds sex "1". Each returns without
        // launching when its count is "0"; for example, menTotal "0" with type 2 opens nothing.
        switch (type){
            case 1:{//人数
                if(totalEmpl.equals("0")){
                    return;
                }
                // Type 1 stores the name as a string, while types 2 and 3 store the raw value.
                m.put("name",""+map.get("name"));
                intent.putExtra("departMentId",""+map.get("id"));
                intent.putExtra("title",""+map.get("name"));
            }break;
            case 2:{//男
                if(menTot.equals("0")){
                    return;
                }
                m.put("name",map.get("name"));
                intent.putExtra("departMentId",""+map.get("id"));
                intent.putExtra("sex","0");
                intent.putExtra("title",""+map.get("name"));
            }break;
            case 3:{//女
                if(womenTotal.equals("0")){
                    return;
                }
                m.put("name",map.get("name"));
                intent.putExtra("departMentId",""+map.get("id"));
                intent.putExtra("sex","1");
                intent.putExtra("title",""+map.get("name"));
            }break;
        }
        // The tapped row's name is appended as the last breadcrumb.
        list.add(m);
        intent.putExtra("path",JsonHelper.getInstance().listToJson(list));
        startActivityForResult(intent,1);
    }

    private void xiashu(Map map){
        // Opens ActivityPM for the row's collegeId with no query params.
        ActivityPM.show(activityJG,""+map.get("collegeId"),""+map.get("name"),activityJG.getListPath(),null,1);
    }

    private void nextOrg(Map map){
        String departmentTotal=""+map.get("totalDepartment");
        // Rows with no departments ("0"), a missing count ("null") or an empty count open nothing.
        if(departmentTotal.equals("0")||departmentTotal.equals("null")||departmentTotal.equals("")){
            return;
        }
        // Single-entry list carrying the row's identity and endpoint, handed to ActivityPM.show
        // with an empty collegeId.
        List params=new ArrayList();
        Map item=new HashMap();
        item.put("unitType",""+map.get("unitType"));
        item.put("collegeId",""+map.get("collegeId"));
        item.put("id",""+map.get("id"));
        item.put("url",""+map.get("url"));
        params.add(item);
        ActivityPM.show(activityJG,"",""+map.get("name"),activityJG.getListPath(),params,1);
    }

    public String getPersonStatus() {
        return personStatus;
    }

    /**
     * Changing the status does not reload; the next getData sends the new value.
     */
    public void setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
    }
}
