/*
 * Shows and maintains asset management roles in two swipe-to-delete lists: keepers in bsrv_list
 * and the keeper leader in bsrv_list2. Each onVisible reloads both lists from
 * /app/asset/assetRole/getAssetRole. Add buttons, shown only to super managers, open a people
 * picker. onActivityResult turns the picked people into role entries (1 for keeper, 2 for leader)
 * and posts them in one request. A successful save or delete calls getData again, which refills
 * the two field lists in place so their adapters keep showing the current data.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.LoginStateHelper;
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
 * 管理角色
 */
public class FragmentWarehouseManagementRole extends BaseFragment {

    /**
     * These buttons start the picker with request code 3 for keepers and 4 for the leader.
     */
    private BaseTextView btv_addkg;
    private BaseTextView btv_addkgld;
    private BaseSwipRecyclerView bsrv_list;
    private BaseSwipRecyclerView bsrv_list2;
    /**
     * adapterOAFlow shows list in bsrv_list and adapter shows leaderList in bsrv_list2. The
     * adapters hold these list objects, so the lists are changed in place and never replaced.
     */
    private AdapterWarehouseManagementRole adapterOAFlow;
    private AdapterWarehouseManagementRole adapter;
    private List list;
    private List leaderList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_warehouse_management_role, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_addkg = (BaseTextView) mView.findViewById(R.id.btv_addkg);
        btv_addkgld = (BaseTextView) mView.findViewById(R.id.btv_addkgld);
        // Only the add buttons depend on the role check; the swipe delete below is set up for
        // every user.
        if (LoginStateHelper.isSuperManager()) {
            btv_addkg.setVisibility(View.VISIBLE);
            btv_addkgld.setVisibility(View.VISIBLE);
        } else {
            btv_addkgld.setVisibility(View.GONE);
            btv_addkg.setVisibility(View.GONE);
        }

        bsrv_list = (BaseSwipRecyclerView) mView.findViewById(R.id.bsrv_list);
        bsrv_list.setLayoutManager(new LinearLayoutManager(activity));

        bsrv_list2 = (BaseSwipRecyclerView) mView.findViewById(R.id.bsrv_list2);
        bsrv_list2.setLayoutManager(new LinearLayoutManager(activity));

        // The swipe position indexes list directly, so list must match what the adapter shows. The
        // row's "id" is sent to del, which reloads on success.
        SwipeRvHelper.setDel(activity, bsrv_list, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map map = objToMap(objToMap(list.get(posi)));
                del(map.get("id"));
            }
        });
        // Same as above, but for the leader list; with at most one entry the position is 0.
        SwipeRvHelper.setDel(activity, bsrv_list2, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map map = objToMap(objToMap(leaderList.get(posi)));
                del(map.get("id"));
            }
        });
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_addkg, true);
        setClickListener(btv_addkgld, true);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The lists are created once here and handed to the adapters. getData and the delete
        // listeners read and change these same objects.
        list = new ArrayList();
        adapterOAFlow = new AdapterWarehouseManagementRole(activity, list);
        bsrv_list.setAdapter(adapterOAFlow);
        leaderList = new ArrayList();
        adapter = new AdapterWarehouseManagementRole(activity, leaderList);
        bsrv_list2.setAdapter(adapter);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refetching on each onVisible picks up role changes made since the last display.
        getData();
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {

            //增加保管员
            case R.id.btv_addkg:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                // Both buttons pass type 6 and isUser 1 to the picker. The leader request also
                // sets single to 1, and the request code tells onActivityResult which role to
                // assign.
                intent.putExtra("type", 6);
                intent.putExtra("isUser", 1);
                startActivityForResult(intent, 3);
                break;
            //增加库管领导
            case R.id.btv_addkgld:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isUser", 1);
                intent.putExtra("single", 1);
                startActivityForResult(intent, 4);
                break;

        }

    }

    private void getData() {
        showLoading();
        Map<String, Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/asset/assetRole/getAssetRole", new RequestData() {
            @Override
            public void onObject(Object bean) {
                Map map = objToMap(bean);
                // The leader role is one object, not a list. leaderList therefore holds at most one
                // entry and stays empty when the map is empty.
                Map leaderRole = objToMap(map.get("leaderRole"));
                // Clearing and refilling in place keeps the adapters' references valid before
                // notifyDataSetChanged.
                list.clear();
                list.addAll(objToList(map.get("manageRoles")));
                adapterOAFlow.notifyDataSetChanged();
                leaderList.clear();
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
        // A cancelled or failed picker result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Any request code except 1 is handled as a picker result; this fragment only starts the
        // picker with codes 3 and 4.
        if (requestCode != 1) {
            //添加保管人员
            Map map = (Map) DataTransfer.getData();
            if (map == null) {
                return;
            }
            // This local list hides the field of the same name; it holds the picked people, not
            // the shown roles.
            List list = objToList(map.get("list"));
            if (list == null || list.size() == 0) {
                return;
            }

            List params = new ArrayList();

            for (Object o : list) {
                Map infoMap = objToMap(o);
                Map item = new HashMap();
                item.put("userId", infoMap.get("userId"));
                // Example: two people picked with code 3 give [{userId:a, role:1}, {userId:b,
                // role:1}]; one person picked with code 4 gives [{userId:c, role:2}]. Every code
                // other than 4 yields role 1.
                if (requestCode == 4) {
                    item.put("role", 2);
                } else {
                    item.put("role", 1);
                }
                params.add(item);
            }
            // All selected people are sent in one insert request.
            save(params);
        }
    }


    /**
     * 保存人员
     * @param list
     */
    private void save(List list) {
        Map<String, Object> map = askServer.getPostInfo();
        Map map2 = new HashMap();
        // The role entries go in a separate map under "assetRoles", passed apart from the base
        // request map.
        map2.put("assetRoles", list);
        requestPostData(map, map2, "/app/asset/assetRole/insertAssetRole", new RequestData() {
            @Override
            public void onObject(Object bean) {
                ToastUtil.showToast("添加成功");
                // Reloading after success brings in the server's ids for the new entries, which
                // swipe delete needs.
                getData();
            }
        });

    }

    /**
     * 删除人员
     * @param id
     */
    private void del(Object id) {
        Map<String, Object> map = askServer.getPostInfo();
        // id is the row's "id" value as received from getAssetRole.
        map.put("id", id);
        requestDeleteData(map, "/app/asset/assetRole/deleteAssetRole", new RequestData() {
            @Override
            public void onObject(Object bean) {
                ToastUtil.showToast("删除成功");
                // Both lists are refetched, because one request returns keepers and leader
                // together.
                getData();
            }
        });
    }


}
