/*
 * Manages three lists of people who hold a care management grant. One server call loads all three
 * lists, and the user changes them by adding people, swiping to delete, or saving weights.
 * initView wires the save button, the lists and swipe deletion; initData creates the lists, binds
 * them to adapters and starts a pull-to-refresh, whose listener from bindListener calls getData.
 * Each successful add, delete or save sets RESULT_OK for the caller and reloads all three lists.
 * The adapters hold the lists, so the lists are refilled in place and never replaced.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementPprotectionGradeAuthorizationManagement;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//管护等级授权管理
public class ActivityManagementPprotectionGradeAuthorizationManagement extends BaseActivity{
    /**
     * One swipeable list per grant group, paired with the adapter and the data list of the same
     * number.
     */
    private BaseSwipRecyclerView     brv_list1,brv_list2,brv_list3;
    private AdapterManagementPprotectionGradeAuthorizationManagement adapter1,adapter2,adapter3;
    private BaseTextView btv_add1,btv_add2,btv_add3;
    /**
     * Data behind the three adapters; it is created in initData, so getData and the listeners rely
     * on that having run.
     */
    private List list1,list2,list3;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_pprotection_grade_authorization_management);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("管理授权设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only entries with a non-empty weight are sent; for example, entries {id 5,
                // weight 3} and {id 6, no weight} yield the single item {id 5, weight 3}.
                List<Map> powerSets = new ArrayList<>();
                for (Object object : list1) {
                    Map map = objToMap(object);
                    if(!"".equals(StringUtil.formatNullTo_(map.get("weight")))) {
                        Map _map = new HashMap();
                        _map.put("id", map.get("id"));
                        _map.put("weight", map.get("weight"));
                        powerSets.add(_map);
                    }
                }
                // The same filter runs on the second and third lists, and all three go into one
                // request.
                for (Object object : list2) {
                    Map map = objToMap(object);
                    if(!"".equals(StringUtil.formatNullTo_(map.get("weight")))) {
                        Map _map = new HashMap();
                        _map.put("id", map.get("id"));
                        _map.put("weight", map.get("weight"));
                        powerSets.add(_map);
                    }
                }
                for (Object object : list3) {
                    Map map = objToMap(object);
                    if(!"".equals(StringUtil.formatNullTo_(map.get("weight")))) {
                        Map _map = new HashMap();
                        _map.put("id", map.get("id"));
                        _map.put("weight", map.get("weight"));
                        powerSets.add(_map);
                    }
                }

                Map<String, Object> param = askServer.getPostInfo();
                Map<String,Object> map = new HashMap<>();
                // The weights go in the request body under powerSets, while param carries the
                // common post info.
                map.put("powerSets",powerSets);
                requestPostData(param, map,"/app/cg/set/setManagePowerWeight", new RequestData() {
                    @Override
                    public void onObject(Object obj) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK tells the caller that grants changed; the lists
                        // are then reloaded from the server.
                        activity.setResult(RESULT_OK);
                        showLoading();
                        getData();
                    }
                });
            }
        });

        btv_add1 = findViewById(R.id.btv_add1);
        brv_list1 = findViewById(R.id.brv_list1);
        brv_list1.setLayoutManager(new LinearLayoutManager(activity));
        btv_add2 = findViewById(R.id.btv_add2);
        brv_list2 = findViewById(R.id.brv_list2);
        brv_list2.setLayoutManager(new LinearLayoutManager(activity));
        btv_add3 = findViewById(R.id.btv_add3);
        brv_list3 = findViewById(R.id.brv_list3);
        brv_list3.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, since one response returns all three lists and there is no
        // paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // Swiping a row deletes the grant with that row's id on the server; the local list changes
        // only after the reload.
        SwipeRvHelper.setDel(activity, brv_list1, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delete(objToMap(list1.get(posi)).get("id"));
            }});
        SwipeRvHelper.setDel(activity, brv_list2, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delete(objToMap(list2.get(posi)).get("id"));
            }});
        SwipeRvHelper.setDel(activity, brv_list3, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delete(objToMap(list3.get(posi)).get("id"));
            }});
    }

    /**
     * Deletes one grant by id, then sets RESULT_OK and reloads every list so that row positions
     * match the server again.
     */
    private void delete(Object id){
        Map<String, Object> param = askServer.getPostInfo();
        param.put("id", id);
        requestDeleteData(param, "/app/cg/set/deleteManagePower", new RequestData() {
            @Override
            public void onObject(Object obj) {
                setResult(RESULT_OK);
                ToastUtil.showToast("删除成功");
                showLoading();
                getData();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_add1,true);
        setClickListener(btv_add2,true);
        setClickListener(btv_add3,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh and page are inherited fields, reset here before the reload.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list1 = new ArrayList();
        adapter1 = new AdapterManagementPprotectionGradeAuthorizationManagement(activity,list1);
        brv_list1.setAdapter(adapter1);
        list2 = new ArrayList();
        adapter2 = new AdapterManagementPprotectionGradeAuthorizationManagement(activity,list2);
        brv_list2.setAdapter(adapter2);
        list3 = new ArrayList();
        adapter3 = new AdapterManagementPprotectionGradeAuthorizationManagement(activity,list3);
        brv_list3.setAdapter(adapter3);

        // The first load goes through the refresh listener set in bindListener, not through a
        // direct call to getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map<String, Object> param = askServer.getPostInfo();
        requestGetData(param, "/app/cg/set/getManagePower", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Each list is cleared and refilled in place because its adapter holds this same
                // list object.
                list1.clear();
                // cleanLists fill the first list, greenLists the second and cleanGreenLists the
                // third.
                list1.addAll(objToList(objToMap(obj).get("cleanLists")));
                adapter1.notifyDataSetChanged();
                list2.clear();
                list2.addAll(objToList(objToMap(obj).get("greenLists")));
                adapter2.notifyDataSetChanged();
                list3.clear();
                list3.addAll(objToList(objToMap(obj).get("cleanGreenLists")));
                adapter3.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three add buttons use the same picker intent, and only the request code differs;
        // that code later becomes the grant type sent to the server.
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("type", 6);
        intent.putExtra("isUser", 1);
        switch (v.getId()){
            case R.id.btv_add1:
                startActivityForResult(intent,1);
                break;
            case R.id.btv_add2:
                startActivityForResult(intent,2);
                break;
            case R.id.btv_add3:
                startActivityForResult(intent,3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is handled, whatever the request code.
        if (resultCode == RESULT_OK) {// -- 选择 人
            // The picked people come back through DataTransfer, not through the result intent; a
            // null map or an empty list sends nothing.
            Map dataMap = (Map) DataTransfer.getData();
            if(dataMap==null)return;
            List _list = (List) dataMap.get("list");
            if(_list==null||_list.size()==0)return;
            List ids = new ArrayList();
            // Only each person's memberId is sent.
            for(Object object:_list) {
                ids.add(objToMap(object).get("memberId"));
            }

            Map<String, Object> param = askServer.getPostInfo();
            Map<String,Object> map = new HashMap<>();
            map.put("memberIds", ids);
            // The request code 1, 2 or 3 set in onClick becomes the type, so the add button that
            // was pressed decides which group gains the people.
            map.put("type", requestCode);
            requestPostData(param, map,"/app/cg/set/addManagePower", new RequestData() {
                @Override
                public void onObject(Object obj) {
                    ToastUtil.showToast("保存成功");
                    activity.setResult(RESULT_OK);
                    showLoading();
                    getData();
                }
            });
        }
    }
}
