/*
 * Shows the people in charge of one building, whose id arrives as the "id" extra, and lets the
 * user remove them by swiping a row or add more through a people picker. initData builds the
 * shared list and adapter and starts a refresh, whose listener calls getData to replace the list
 * from the server. A swipe deletes one row on the server and then locally, while a pick comes back
 * through onActivityResult, which posts the chosen member ids and reloads. Each successful change
 * calls setResult(RESULT_OK) so the opening screen can tell the managers changed.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.xsgy.adapter.AdapterApartmentManager;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBuildingManagerSelect extends BaseActivity{

    private BaseSwipRecyclerView brv_list;
    private AdapterApartmentManager adapter;
    private ImageView iv_add;
    /**
     * Rows as maps from the server, created in initData and shared by the adapter, the swipe
     * handler and both request callbacks, so it must exist before any swipe or refresh fires.
     */
    private List list;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_manager_select);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleHeader("楼宇负责人设置", getIntent().getStringExtra("title"));
        iv_add = (ImageView) findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // All managers come back in one response, so paging is switched off and only pull to
        // refresh remains.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {

                // The row object is captured here and removed by identity in the callback, so if a
                // refresh replaced the list in the meantime the removal finds nothing and leaves
                // the new data alone.
                final Object row = list.get(posi);
                // A row whose id formats to an empty string is not sent to the server, and the
                // swipe then has no effect on the list.
                if(!"".equals(StringUtil.formatNullTo_(objToMap(row).get("id")))) {
                    Map map = askServer.getPostInfo();
                    map.put("id", objToMap(row).get("id"));
                    requestDeleteData(map, "/apartment/studentApartment/deletePremisesManager", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            ToastUtil.showToast("删除成功");
                            list.remove(row);
                            adapter.notifyDataSetChanged();
                            setResult(RESULT_OK);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, false);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterApartmentManager(activity, list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.iv_add){

            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            intent.putExtra("type", 6);
            intent.putExtra("isUser",1);
            // Request code 1 is the only one onActivityResult acts on, so the two must change
            // together.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Replaces the whole list with the managers of the building named by the "id" extra; called by
     * the refresh listener and after a successful add.
     */
    private void getData(){
        Map map = askServer.getPostInfo();
        map.put("premisesId",getIntent().getStringExtra("id"));
        requestGetData(map, "/apartment/studentApartment/getPremisesManagers", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 1){

            // The selection is read from DataTransfer, not the result Intent: a map whose "list"
            // holds one map per chosen person with a "memberId". A missing map or an empty list
            // returns before any request.
            Map map = (Map) DataTransfer.getData();
            if(map == null)return;
            List chList = (List) map.get("list");
            if(chList == null || chList.size() == 0)return;

            // For example, picking two people with member ids 7 and 9 sends premisesId with
            // memberIds [7, 9] in a single request.
            List ids = new ArrayList();
            for(Object it : chList){
                ids.add(objToMap(it).get("memberId"));
            }

            Map params = askServer.getPostInfo();
            Map postParams = new HashMap();
            postParams.put("premisesId",getIntent().getStringExtra("id"));
            postParams.put("memberIds",ids);

            // The ids travel in the post body while params carries the base post info. On success
            // the list is reloaded rather than built from the picked entries, which are read here
            // only for memberId and not for the "id" a swipe delete needs.
            requestPostData(params, postParams, "/apartment/studentApartment/addPremisesManager", new RequestData() {
                 @Override
                 public void onObject(Object object) {

                     ToastUtil.showToast("添加成功");
                     showLoading();
                     getData();
                     setResult(RESULT_OK);
                 }
             });
        }
    }
}
