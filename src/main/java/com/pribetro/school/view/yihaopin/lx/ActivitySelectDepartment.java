/*
 * Shows organizations with check marks and returns the checked ones to the caller as JSON. With no
 * "organizationId" extra it loads the organizations by college; with one it loads that
 * organization's children. The header's confirm button collects rows whose isChecked value is "1"
 * and finishes with them in the "list" extra. A RESULT_OK for request code 1 is handed straight
 * back with its data. onItemClick sets the last-used base as the base picker does, but stores only
 * baseId.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityYiHaoPinManager;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterSelectDepartment;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectDepartment extends BaseActivity {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterSelectDepartment adapter;
    private TextView ui_header_titleBar_unit;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_department);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择部门", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row counts as checked when its formatted isChecked value is "1"; with none
                // checked the screen still returns RESULT_OK, passing an empty list to listToJson.
                List list = new ArrayList();
                for (Object obj : ActivitySelectDepartment.this.list){
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("isChecked")))){
                        list.add(obj);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));//创建默认的线性LayoutManager
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // All organizations come back in one response, so load-more is off and each refresh
        // replaces the rows.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList<>();
        adapter = new AdapterSelectDepartment(activity,list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData(){
        Map<String,Object> postInfo = askServer.getPostInfo();
        String url = "/app/orgMember/getOrganizationByCollege";
        // The same screen serves both levels: the organizationId extra switches the endpoint and
        // is added as a parameter.
        if (getIntent().getStringExtra("organizationId") != null){
            url = "/app/orgMember/getNextOrganization";
            postInfo.put("organizationId", getIntent().getStringExtra("organizationId"));
        }
        requestGetData(postInfo,url,new RequestData() {
            @Override
            public void onObject(Object data) {
                // Clears the field; the local list declared next from the response shadows it,
                // hence the qualified addAll.
                list.clear();
                List list = objToList(data);
                ActivitySelectDepartment.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK){
            // The nested screen's data goes back unchanged, so the caller receives that screen's
            // selection instead of this one's.
            setResult(RESULT_OK, data);
            finish();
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
                // The default "page" of 0 opens the manager screen; other values only return
                // RESULT_OK to the caller.
                if (getIntent().getIntExtra("page",0) == 0){
                    Intent intent = new Intent();
                    intent.setClass(activity,ActivityYiHaoPinManager.class);
                    activity.startActivity(intent);
                }
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        });
    }
}
