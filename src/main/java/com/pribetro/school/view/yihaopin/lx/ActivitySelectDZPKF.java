/*
 * Lists the low-value goods bases the user can pick and records the chosen one. Every refresh (the
 * first load, pull-down, or a return from the add screen) sends two separate requests, one for the
 * user's role and one for the base list. The role decides whether the header's add button shows
 * and where a pick leads. Picking a base posts it as the last-used base, stores its id and name in
 * preferences, may open the next screen and closes this one with RESULT_OK.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityYiHaoPinManager;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterSelectDZPKF;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectDZPKF extends BaseActivity {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterSelectDZPKF adapter;
    private TextView ui_header_titleBar_unit;
    /**
     * Role code from the role request; it stays "" until that response arrives, so a pick made
     * before then takes the non-"0" branch.
     */
    private String isAdd = "";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_dzpkf);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择低值品库", "建库", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity,ActivityAddDZPKF.class);
                // Request code 1 is matched in onActivityResult to reload the list after a base is
                // created.
                startActivityForResult(intent,1);
            }
        });
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));//创建默认的线性LayoutManager
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // The base list is requested without page parameters, so only pull-down refresh is
        // offered.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                // The role and list requests are independent, so either response may arrive first.
                getUserLowValueRole();
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new AdapterSelectDZPKF(activity,list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData(){
        Map<String,Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo,"/app/lowValue/base/getUserLowValueBase",new RequestData() {
            @Override
            public void onObject(Object data) {
                // This clear acts on the field; the local list declared next holds the response
                // and shadows the field, which is why addAll names the field through
                // ActivitySelectDZPKF.this.
                list.clear();
                List list = objToList(data);
                ActivitySelectDZPKF.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
            // Passing RESULT_OK on lets the opener know a base was added even if the user backs
            // out without picking one.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public void onItemClick(Map map) {
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId",map.get("id"));
        requestPostData(postInfo, new HashMap(), "/app/lowValue/base/setUserLastUseBase", new RequestData() {
            @Override
            public void onObject(Object data) {
                SPUtil.getInstance().setValue("baseId",StringUtil.formatNullTo_(map.get("id")));
                SPUtil.getInstance().setValue("baseName",StringUtil.formatNullTo_(map.get("baseName")));
                // An absent "page" extra reads as 0, so by default a pick opens the next screen;
                // any other value only returns to the caller.
                if (getIntent().getIntExtra("page",0) == 0){
                    Intent intent = new Intent();
                    // Role "0" goes to the apply-log screen; every other value, including "", goes
                    // to the manager screen.
                    if ("0".equals(isAdd)){
                        intent.setClass(activity,ActivityApplylog.class);
                        activity.startActivity(intent);
                    }else{
                        intent.setClass(activity,ActivityYiHaoPinManager.class);
                        activity.startActivity(intent);
                    }
                }
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        });
    }

    private void getUserLowValueRole(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/lowValue/role/getUserLowValueRole", new RequestData() {
            @Override
            public void onObject(Object data) {
                isAdd = StringUtil.formatNullTo_(objToMap(data).get("role"));
                // Only roles "1" and "3" see the add-base button; any other value, including a
                // missing role, hides it.
                if ("1".equals(isAdd) || "3".equals(isAdd)){
                    findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
                }
            }
        });
    }
}
