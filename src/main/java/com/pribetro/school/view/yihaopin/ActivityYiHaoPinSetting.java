/*
 * Lets a user view, add and remove the people who hold manager and leader roles for the current
 * base, in two swipe-to-delete lists. initData builds one adapter over list and one over
 * leaderList. getData then refills those same list objects in place and notifies each adapter.
 * Adding goes through ActivitySelectMechanismPeople with request code 3 or 4. The picked users
 * come back through DataTransfer, onActivityResult turns them into userId/role records, and save
 * posts them. Both save and del reload the lists through getData after the server succeeds.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.zichan.lx.adapter.AdapterWarehouseManagementRole;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Role settings for this module. list holds the ordinary managers (role 1) and leaderList holds at most
 * one leader (role 2). Both lists are filled only from getLowValueRole.
 */
public class ActivityYiHaoPinSetting extends BaseActivity {
    /**
     * Buttons that open the people picker: btv_addkg for managers, btv_addkgld for the leader.
     */
    private BaseTextView btv_addkg;
    private BaseTextView btv_addkgld;

    private BaseSwipRecyclerView bsrv_list;
    private BaseSwipRecyclerView bsrv_list2;
    private TextView ui_header_titleBar_unit;
    private List list;
    private List leaderList;
    /**
     * adapterOAFlow displays list in bsrv_list, and adapter displays leaderList in bsrv_list2.
     */
    private AdapterWarehouseManagementRole adapterOAFlow;
    private AdapterWarehouseManagementRole adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yihaopin_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("角色权限设置", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Shows the base name saved under "baseName", or an empty string if none is saved.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        btv_addkg = findViewById(R.id.btv_addkg);
        btv_addkgld = findViewById(R.id.btv_addkgld);
        bsrv_list = findViewById(R.id.bsrv_list);
        bsrv_list.setLayoutManager(new LinearLayoutManager(activity));
        bsrv_list2 = findViewById(R.id.bsrv_list2);
        bsrv_list2.setLayoutManager(new LinearLayoutManager(activity));
        // posi indexes straight into list. This works because adapterOAFlow shows list in the same
        // order.
        SwipeRvHelper.setDel(activity, bsrv_list, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map itemMap = objToMap(list.get(posi));
                Map initData = objToMap(itemMap);
                // The row's "id" goes to del unchanged. A row without one sends null.
                del(initData.get("id"));
            }
        });

        // Same as the manager list, but reads the row from leaderList, which backs bsrv_list2.
        SwipeRvHelper.setDel(activity, bsrv_list2, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map itemMap = objToMap(leaderList.get(posi));
                Map initData = objToMap(itemMap);
                del(initData.get("id"));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_addkg, true);
        setClickListener(btv_addkgld, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        //普通
        list = new ArrayList();
        adapterOAFlow = new AdapterWarehouseManagementRole(activity, list);
        bsrv_list.setAdapter(adapterOAFlow);
        //领导
        leaderList = new ArrayList();
        adapter = new AdapterWarehouseManagementRole(activity, leaderList);
        bsrv_list2.setAdapter(adapter);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is shared by both cases, and both set picker type 6. A click on any other id
        // leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btv_addkg:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                // Request code 3 becomes role 1 in onActivityResult.
                startActivityForResult(intent, 3);
                break;
            case R.id.btv_addkgld:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                // Code 4 passes "single" so only one leader is picked, matching leaderList holding at
                // most one entry.
                intent.putExtra("single", 1);
                startActivityForResult(intent, 4);
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading();
        // The baseId is read from SPUtil and is an empty string if none is saved.
        Map<String, Object> pramsMap = askServer.getPostInfo();
        pramsMap.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        requestGetData(pramsMap, "/app/lowValue/role/getLowValueRole", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map resultMap = objToMap(object);
                Map leaderRole = objToMap(resultMap.get("leaderRole"));

                //管理人员
                list.clear();
                list.addAll(objToList(resultMap.get("manageRoles")));
                // Each adapter is notified right after its own list changes, so the two lists
                // refresh independently.
                adapterOAFlow.notifyDataSetChanged();
                //领导
                leaderList.clear();
                // An empty leaderRole map leaves leaderList empty, so no blank leader row is shown.
                if (!leaderRole.isEmpty()) {
                    leaderList.add(leaderRole);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 3 and 4 come from onClick, and code 1 is excluded. Any other code besides 4 is
        // saved as role 1.
        if (resultCode == Activity.RESULT_OK && requestCode != 1) {
            // Nothing is sent when DataTransfer holds no map, or when the "list" entry in it is
            // empty.
            Map map = (Map) DataTransfer.getData();
            if (map == null) return;
            List datas = objToList(map.get("list"));
            if (datas == null || datas.size() == 0) return;

            List _datas = new ArrayList();
            for (Object o : datas) {
                Map proInfo = objToMap(o);
                Map temp = new HashMap();
                temp.put("userId", proInfo.get("userId"));
                // For example, picking two users under code 4 yields two records that each have
                // role 2. Under code 3, each record would have role 1.
                if (requestCode == 4) {
                    temp.put("role", 2);//1 普通  2 领导
                } else {
                    temp.put("role", 1);//1 普通  2 领导
                }
                _datas.add(temp);
            }
            save(_datas);
        }
    }


    /**
     * baseId goes with the request's common info, and the role records go in the body under
     * "lowValueRoles". The whole batch is sent in one request.
     */
    private void save(List assetRoles) {
        Map<String, Object> pramsMap = askServer.getPostInfo();
        pramsMap.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        Map paramsMap = new HashMap();
        paramsMap.put("lowValueRoles", assetRoles);
        requestPostData(pramsMap, paramsMap, "/app/lowValue/role/insertLowValueRole", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                // Reloading from the server is the only way a new entry reaches either list.
                getData();
            }
        });
    }


    /**
     * 删除
     */
    private void del(Object id) {
        // Sends the row id together with baseId. The lists change only through the getData reload
        // after the server reports success.
        Map<String, Object> pramsMap = askServer.getPostInfo();
        pramsMap.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        pramsMap.put("id", id);
        requestDeleteData(pramsMap, "/app/lowValue/role/deleteLowValueRole", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
                getData();
            }
        });
    }
}
