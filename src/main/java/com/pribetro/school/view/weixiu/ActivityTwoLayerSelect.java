/*
 * Lets the user pick items from a two-level list of groups and their children and returns the
 * checked children. The "type" extra (1–6) chooses the endpoint, the title, the single- or
 * multi-choice flag, and the key under which each group holds its children. The "list" extra holds
 * ids chosen earlier. Each refresh runs getData, and setData then builds groups for types 5/6,
 * resets and preselects the "c" flags, and fills the adapter's list. Tapping the right header
 * button runs save, which sends the checked children back as JSON with RESULT_OK.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxproject;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 两层结构选择列表
 * */
public class ActivityTwoLayerSelect extends BaseActivity{
    private RecyclerView activity_selectpro_rv;
    private AdapterWxproject adapterWxproject;
    private RelativeLayout back;
    private List list;
    private RelativeLayout right;
    private TextView title;
    private String type = "";//1.承修项目多选 2.维修区域多选 3.承修项目单选 4.维修区域单选 5.职务选择 6.职称选择
    /**
     * Ids chosen earlier, from the "list" extra; entries may be maps with an id or plain strings,
     * and when it is null every group starts collapsed.
     */
    private List list_data;
    /**
     * Set per type in initData and exposed through isOnlySelectOne(); defaults to single choice.
     */
    private boolean isOnlySelectOne = true;
    /**
     * Key under which each group map holds its selectable children; chosen by type in initData and
     * read by setData and save.
     */
    private String key_list;

    @Override
    protected void setView(Bundle savedInstanceState){
        setContentView(R.layout.activity_selectpro);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState){

    }
    @Override
    protected void initView(Bundle savedInstanceState){
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_selectpro_rv = findViewById(R.id.activity_selectpro_rv);
        activity_selectpro_rv.setLayoutManager(new LinearLayoutManager(activity));//垂直

        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        title = findViewById(R.id.ui_header_titleBar_midtv);

    }
    @Override
    protected void bindListener(Bundle savedInstanceState){
        setClickListener(back,true);
        setClickListener(right,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
    }
    public String getKey_list(){
        return key_list;
    }

    public void setKey_list(String key_list){
        this.key_list = key_list;
    }

    public boolean isOnlySelectOne(){
        return isOnlySelectOne;
    }

    public void setOnlySelectOne(boolean onlySelectOne){
        isOnlySelectOne = onlySelectOne;
    }

    @Override
    protected void initData(Bundle savedInstanceState){
        list_data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list"));
        // Concatenation turns a missing extra into "null", which matches no case below, leaving
        // key_list null and the title unchanged.
        type = ""+getIntent().getStringExtra("type");
        switch (type) {
            case "1"://承修项目多选
                key_list = "repairProList";
                isOnlySelectOne = false;
                title.setText("承修项目选择");
                break;
            case "2"://维修区域多选
                key_list = "premisesList";
                isOnlySelectOne = false;
                title.setText("维修区域选择");
                break;
            case "3"://承修项目单选
                key_list = "repairProList";
                isOnlySelectOne = true;
                title.setText("承修项目选择");
                break;
            case "4"://维修区域单选
                key_list = "premisesList";
                isOnlySelectOne = true;
                title.setText("维修区域选择");
                break;
            case "5"://职务选择
                key_list = "list";
                isOnlySelectOne = true;
                title.setText("职务选择");
                break;
            case "6"://职称选择
                key_list = "list";
                isOnlySelectOne = true;
                title.setText("职称选择");
                break;
        }

        list = new ArrayList();
        adapterWxproject = new AdapterWxproject(activity,list);
        activity_selectpro_rv.setAdapter(adapterWxproject);

        // autoRefresh fires the refresh listener, so the first getData runs with isRefresh true,
        // after the adapter is attached.
        refreshLoadmoreLayout.autoRefresh();

    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl://保存选项
                save();
                break;
        }
    }
    /**
     * Picks the endpoint from type: 1/3 repair projects, 2/4 premises areas, 5/6 the post-name
     * list; an unmatched type leaves url empty, so the request goes to AskServer.url_pro alone.
     */
    private void getData() {
        String url = "";
        switch (type) {
            case "1":
            case "3":
                url = "/app/repairPro/getAllByCollegeId";
                break;
            case "2":
            case "4":
                url = "/app/repair/setting/area/getContainPremisesList";
                break;
            case "5"://职务
            case "6"://职称
                url = "/social/postName/getAllByContent";
                break;

        }
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // Type 3 asks only for open projects; types 5 and 6 share one endpoint and are told apart
        // by content "0" or "1".
        if(type.equals("3"))
            map.put("isOpen","1");
        else if(type.equals("5")){//职务
            map.put("content","0");
        }else if(type.equals("6")){//职称
            map.put("content","1");
        }
        askServer.request_get(activity, "api", AskServer.url_pro + url, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity)obj;
                if (entity.getCode() == 200) {
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * Turns one response into groups with reset flags, applies the earlier selection and appends
     * the groups to the adapter's list; a null body leaves the list as it was, even on refresh.
     */
    private void setData(List objToList) {
        if(objToList == null)
            return;
        if(isRefresh)
            list.clear();
        // Types 5 and 6 arrive flat: nodes with parentCode "0" become groups, and each other node
        // is attached under "list" to the group whose postCode equals its parentCode.
        if(type.equals("5") || type.equals("6")){//处理职务、职称数据的父子层级
            List topLevelItems = new ArrayList();
            for(int i=0;i<objToList.size();i++){//先提取顶层节点
                Map map = (Map) objToList.get(i);
                String parentCode = ""+map.get("parentCode");
                if(parentCode.equals("0"))
                    topLevelItems.add(map);
            }
            for(int j=0;j<topLevelItems.size();j++){//提取子节点并存入父节点
                Map map = (Map) topLevelItems.get(j);
                String postCode = ""+map.get("postCode");

                List children = new ArrayList();
                map.put("list",children);

                // Each group rescans the whole input, so a node whose parent is not a top-level
                // node is dropped; e.g. A(parent 0), A1(parent A), A2(parent A1) gives
                // [A{list:[A1]}].
                for(int k=0;k<objToList.size();k++){
                    Map map1 = (Map) objToList.get(k);
                    String parentCode1 = ""+map1.get("parentCode");
                    if(!parentCode1.equals("0")){
                        if(parentCode1.equals(postCode)){
                            children.add(map1);
                        }
                    }
                }
            }
            // objToList is replaced in place by the groups, whose children sit under "list", the
            // key_list for these types.
            objToList.clear();
            objToList.addAll(topLevelItems);
        }

        for(int i=0;i<objToList.size();i++){
            Map map = (Map) objToList.get(i);
            if(list_data==null){//没有已选数据时都是收缩状态
                map.put("zk",false);
            }else{
                map.put("zk",true);
            }
            // A group's "c" starts false; save reads "c" only on children.
            map.put("c",false);

            List list_ = (List)map.get(key_list);
            Map map1 = new HashMap();
            // Type 3 gets an extra child named 其他 with id "0", appended to each group's children,
            // or made the group's only child when it had none.
            if(type.equals("3")){
                map1.put("name","其他");
                map1.put("id","0");
            }
            if(list_!=null){
                if(type.equals("3")){
                    list_.add(map1);
                }
                for(int j=0;j<list_.size();j++){
                    Map map_ = (Map) list_.get(j);
                    // Every child must carry a boolean "c", because save unboxes it with a cast.
                    map_.put("c",false);
                }
            }else{
                if(type.equals("3")){
                    List l = new ArrayList();
                    map1.put("c",false);
                    l.add(map1);
                    map.put(key_list,l);
                }
            }
        }

            // Each earlier value checks every child with that id in every group, so an id present
            // in two groups ends up checked in both.
            if(list_data!=null){//有提前选中的数据
                for(int i=0;i<list_data.size();i++){
                    String value = "";
                    if(list_data.get(i) instanceof Map){
                        value = ""+((Map)list_data.get(i)).get("id");
                    }else if(list_data.get(i) instanceof String){
                        value =  ""+list_data.get(i);
                    }
                    for(int j=0;j<objToList.size();j++){
                        List list_ = (List)((Map) objToList.get(j)).get(key_list);
                        if(list_!=null){
                            for(int k=0;k<list_.size();k++){
                               Map map = (Map) list_.get(k);
                                if((""+map.get("id")).equals(value)){
                                    map.put("c",true);//选中
                                }
                            }
                        }
                    }
                }
            }

            // On refresh the list was cleared above, so the adapter shows exactly this response.
            list.addAll(objToList);
            adapterWxproject.notifyDataSetChanged();
    }

    /**
     * Collects every checked child, tags it with its group's id as categoryId, and returns the
     * children as a JSON list under the "data" extra with RESULT_OK; when nothing is checked it
     * only shows a toast and stays open. Example: group {id 3} with children 8 (checked) and 9
     * (unchecked) returns [{id 8, c true, categoryId 3}].
     */
    private void save() {
        List checkedChildren = new ArrayList();
        for(int i=0;i<list.size();i++){
            Map map = (Map) list.get(i);
            List list_ = (List)map.get(getKey_list());
            if(list_!=null){
                for(int j=0;j<list_.size();j++){
                    Map map_ = (Map) list_.get(j);
                    boolean b = (boolean) map_.get("c");
                    if(b){
                        // categoryId is written onto the child map itself, so it stays on that
                        // child in list.
                        map_.put("categoryId",map.get("id"));
                        checkedChildren.add(map_);
                    }
                }
            }
        }
        if(checkedChildren.size() == 0){
            ToastUtil.showToast("您还没有选择选项哦···");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data",JsonHelper.getInstance().listToJson(checkedChildren));
        setResult(RESULT_OK,intent);
        finish();
    }
}
