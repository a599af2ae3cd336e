/*
 * Lists the roles for ZhaoBiaoConfig.collegeId fetched from getRoleList and returns a chosen role
 * to the caller. Each loaded role map gets the flag "c" set to false, and the adapter receives the
 * same list object. save collects the maps whose "c" is true and, if there is at least one,
 * returns the first as JSON in the "data" extra with RESULT_OK. Only pull-to-refresh loads data,
 * and load-more is disabled.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterYhp_Xtqx_SelectRole;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择授权角色
 */

public class ActivityZhaoBiao_Xtqx_selectRole extends BaseActivity {

    private RelativeLayout back, right;

    private RecyclerView activity_yhp_xtqx_selectrole_rv;
    private AdapterYhp_Xtqx_SelectRole adapterYhp_xtqx_selectRole;
    private List list;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_xtqx_selectrole);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        activity_yhp_xtqx_selectrole_rv = (RecyclerView) findViewById(R.id.activity_yhp_xtqx_selectrole_rv);
        activity_yhp_xtqx_selectrole_rv.setLayoutManager(new LinearLayoutManager(activity));

        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterYhp_xtqx_selectRole = new AdapterYhp_Xtqx_SelectRole(activity, list);
        activity_yhp_xtqx_selectrole_rv.setAdapter(adapterYhp_xtqx_selectRole);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // An empty header map is passed, so the request carries no extra headers from this screen.
        Map header = new HashMap();

        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // The common post fields are copied into a new map before collegeId is added.
        map.put("collegeId", ZhaoBiaoConfig.collegeId);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/getRoleList", header, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                // Only code 200 fills the list. Any other code goes to apiNotDone, and the shown
                // rows stay as they were.
                if (result.getCode() == 200) {
                    setData(objToList(result.getBody()));
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Both the refresh and the load-more indicators are stopped, though load-more is
                // disabled on this screen.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List d) {
        if (d == null) return;
        // Every loaded role starts unselected, so the unboxing cast in save always finds a boolean
        // for rows added here.
        for (int i = 0; i < d.size(); i++) {
            ((Map) d.get(i)).put("c", false);
        }
        // The flag is set before the refresh clear, so the old rows are dropped only once the new
        // batch is ready.
        if (isRefresh) list.clear();
        list.addAll(d);
        adapterYhp_xtqx_selectRole.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (i == R.id.ui_header_titleBar_rightrl) {
            save();
        }
    }
    private void save() {
        // Checked roles are gathered in list order, but only the first is returned: if rows 2 and
        // 5 are checked, only row 2 goes back.
        List checkedRoles=new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map= (Map) list.get(i);
            if((boolean)map.get("c"))
                checkedRoles.add(map);
        }
        // With nothing checked, a toast is shown and the screen stays open without setting a
        // result.
        if(checkedRoles.size()==0){
            ToastUtil.showToast("请选择角色");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson((Map) checkedRoles.get(0)));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
