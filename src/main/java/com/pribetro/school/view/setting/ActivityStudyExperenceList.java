/*
 * Lists a member's education history and opens ActivityAddStudyExperence to add an entry or edit
 * one. The launch intent supplies canEdit, userId, collegeId, memberId and type, which are
 * forwarded to the edit screen; collegeId, memberId and type also build the list query.
 * autoRefresh loads the list on start, and again whenever the edit screen returns RESULT_OK for
 * request code 1. Load-more is disabled and only the refresh listener calls getData, so every
 * fetch replaces the whole list.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterStudyExper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SystemBarHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityStudyExperenceList extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_studyexperlist_rv;
    private BaseTextView activity_studyexperlist_add;
    private AdapterStudyExper adapterStudyExper;
    private List list;
    private Map data;
    /**
     * Defaults to true. When false, the add button is hidden and add() returns at once.
     */
    private boolean canEdit = true;
    private String userId="";
    private String collegeId = "";
    private String memberId = "";
    private String type = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_study_experlist);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        activity_studyexperlist_rv = (RecyclerView) findViewById(R.id.activity_studyexperlist_rv);
        activity_studyexperlist_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_studyexperlist_add=(BaseTextView) findViewById(R.id.activity_studyexperlist_add);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//禁用加载更多
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_studyexperlist_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//用于下拉刷新
                isRefresh = true;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SystemBarHelper.hideNavigationBar(activity, false);
        list = new ArrayList();
        adapterStudyExper = new AdapterStudyExper(activity, list);

        activity_studyexperlist_rv.setAdapter(adapterStudyExper);

        canEdit = getIntent().getBooleanExtra("canEdit", true);
        if (!canEdit) {
            activity_studyexperlist_add.setVisibility(View.GONE);
        }

        // Concatenating with "" turns a missing extra into the text "null", so these four fields
        // are never null.
        this.userId=""+getIntent().getStringExtra("userId");
        this.collegeId = "" + getIntent().getStringExtra("collegeId");
        this.memberId = "" + getIntent().getStringExtra("memberId");
        this.type = "" + getIntent().getStringExtra("type");


        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));

        refreshLoadmoreLayout.autoRefresh();

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            case R.id.activity_studyexperlist_add:
                // Passes no entry, whereas onItemClick passes the tapped entry.
                add(null);
                break;
        }
    }

    /**添加
     *
     * @param data
     */
    public void add(Map data) {
        // Does nothing when the launch intent set canEdit to false.
        if (!canEdit)return;
        Intent intent = new Intent(activity, ActivityAddStudyExperence.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        intent.putExtra("userId", userId);
        intent.putExtra("collegeId", collegeId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("type", type);
        // Request code 1 is the one onActivityResult checks before reloading.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads the list after the edit screen reports a save.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**获取数据
     */
    private void getData() {
        // The query parameters are put straight into the map that getPostInfo returns.
        Map info = askServer.getPostInfo();

        info.put("collegeId", collegeId);
        info.put("memberId", memberId);
        // type "1" sends memberType "1" and type "2" sends memberType "0". Any other value,
        // including "null", sends no memberType at all.
        switch (type) {
            case "1":
                info.put("memberType", "1");
                break;
            case "2":
                info.put("memberType", "0");
                break;
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getEducationExpList", info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity ae = (ApiResultEntity) result;
                // Only code 200 fills the list; every other code goes to apiNotDone and the rows
                // stay as they were.
                if (ae.getCode() == 200) {
                    List data = objToList(ae.getBody());
                    setData(data);
                } else {
                    apiNotDone(ae);
                }
            }


            @Override
            public void complete() {
                // Stops the pull-to-refresh indicator when the request ends.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);

    }

    private void setData(List data) {
        // A null body leaves the current rows untouched.
        if (data == null) return;
        Map map;
        for (int i = 0; i < data.size(); i++) {
            map = (Map) data.get(i);
            // Each entry gets key "c" set to false before it reaches the adapter, so every row
            // starts from the same value after each reload.
            map.put("c", false);
        }

        // isRefresh is always true here, because only the refresh listener triggers a load.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterStudyExper.notifyDataSetChanged();
    }

    /**adapter点击事件
     *
     * @param _map
     */
    public void onItemClick(Map _map) {
        // Called from the adapter. It sends the same extras as add, plus the tapped entry as JSON,
        // under the same request code 1.
        Intent intent = new Intent(activity, ActivityAddStudyExperence.class);
        intent.putExtra("userId", userId);
        intent.putExtra("collegeId", collegeId);
        intent.putExtra("memberId", memberId);
        intent.putExtra("type", type);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(_map));
        startActivityForResult(intent, 1);
    }
}
