/*
 * Lets the user pick a role from the server's role list and returns the choice to the caller.
 * initView sets up a refresh layout with load-more turned off. bindListener makes a
 * pull-to-refresh reset page, set isRefresh and call getData, and initData starts that refresh
 * with autoRefresh, so bindListener must have run first. getData posts to the role-list endpoint,
 * and setData marks every role unchecked with "c" false before adding it. save returns the first
 * checked role, in list order, as a JSON map in the "data" extra.
 */
package com.pribetro.school.view.yihaopin;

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
 * 角色选择
 */
public class ActivityYhp_Xtqx_selectRole extends BaseActivity {
    private RelativeLayout back, right;
    private RecyclerView activity_yhp_xtqx_selectrole_rv;
    private AdapterYhp_Xtqx_SelectRole adapterYhp_xtqx_selectRole;
    private List list;//主要数据

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_xtqx_selectrole);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // refreshLoadmoreLayout and isRefresh are inherited fields; this screen uses only the
        // refresh half of the layout.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//不启用加载更多
        activity_yhp_xtqx_selectrole_rv = findViewById(R.id.activity_yhp_xtqx_selectrole_rv);
        activity_yhp_xtqx_selectrole_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Setting isRefresh makes setData clear the old rows before it adds the fetched
                // ones.
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private int page = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterYhp_xtqx_selectRole = new AdapterYhp_Xtqx_SelectRole(activity, list);
        activity_yhp_xtqx_selectrole_rv.setAdapter(adapterYhp_xtqx_selectRole);
        // The list starts empty; the first rows come only from this automatic refresh.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取角色列表数据
     */
    private void getData() {
        Map params = new HashMap();
        Map extraParams = new HashMap();
        extraParams.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/getRoleList", params, extraParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Ends the refresh and load-more indicators once the request is done.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * 设置数据
     */
    private void setData(List listTemp) {
        if (listTemp == null) {
            return;
        }
        for (int i = 0; i < listTemp.size(); i++) {
            Map map = (Map) listTemp.get(i);
            // Every fetched role starts unchecked, so a refresh drops any earlier checks; save
            // reads this "c" flag.
            map.put("c", false);
        }
        // Without isRefresh the new rows would be appended after the existing ones.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(listTemp);
        adapterYhp_xtqx_selectRole.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    private void save() {
        List selectedList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            Boolean isChecked = (Boolean) map.get("c");
            // setData gives every row a "c" value, so each one here unboxes to true or false.
            if(isChecked){
                selectedList.add(map);
            }
        }
        // If nothing is checked, a toast is shown and the screen stays open.
        if (selectedList.size() == 0) {
            ToastUtil.showToast("请选择角色");
            return;
        }
        Intent intent = new Intent();
        // Only the first checked role in list order is returned, as a single JSON map rather than
        // a list; with rows 2 and 4 checked, row 2 is sent.
        intent.putExtra("data", JsonHelper.getInstance().mapToJson((Map) selectedList.get(0)));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
