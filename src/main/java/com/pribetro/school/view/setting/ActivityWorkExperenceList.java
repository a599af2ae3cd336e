/*
 * Lists a member's work-experience entries fetched from getWorkExpList. initData reads the ids
 * from the intent, and autoRefresh then triggers the first load through the refresh listener.
 * Adding opens ActivityAddWorkExperence with the ids, and editing opens it with the entry as JSON
 * as well. Both use request code 1, and a RESULT_OK return triggers another refresh. Each refresh
 * sets isRefresh, so the reply replaces the rows instead of adding to them.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkExper;
import com.pribetro.school.base.BaseActivity;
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

/**
 * 工作经历
 */
public class ActivityWorkExperenceList extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_experlist_rv;
    private List list;
    private AdapterWorkExper adapterWorkExper;
    private BaseTextView activity_experlist_add;
    private String userId = "";
    private String collegeId = "";
    private String memberId = "";
    private String type = "";
    private Map data;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_experlist);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_experlist_rv = findViewById(R.id.activity_experlist_rv);
        activity_experlist_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_experlist_add = findViewById(R.id.activity_experlist_add);

        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_experlist_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterWorkExper = new AdapterWorkExper(activity, list);
        activity_experlist_rv.setAdapter(adapterWorkExper);
        // A missing extra becomes the string "null" here, and that string is what gets sent and
        // passed on to the add screen.
        userId = getIntent().getStringExtra("userId") + "";
        collegeId = getIntent().getStringExtra("collegeId") + "";
        memberId = getIntent().getStringExtra("memberId") + "";
        type = getIntent().getStringExtra("type") + "";
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // This drives the first load. SmartRefreshLayout's autoRefresh calls the onRefresh
        // listener bound earlier, which sets isRefresh and calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_experlist_add:
                add();
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    private void add() {
        // The add screen gets no "data" extra, unlike the edit path in onItemClick.
        Intent i = new Intent(activity, ActivityAddWorkExperence.class);
        i.putExtra("userId", userId);
        i.putExtra("collegeId", collegeId);
        i.putExtra("memberId", memberId);
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        // Only collegeId and memberId are added to the map from getPostInfo, with memberType fixed
        // to "1". userId is not sent in this request.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("collegeId", collegeId);
        postInfo.put("memberId", memberId);
        postInfo.put("memberType", "1");
        askServer.request_get(activity, "api",
                AskServer.url_pro + "/app/orgMember/getWorkExpList",
                postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity ae = (ApiResultEntity) o;
                        if (ae.getCode() == 200) {
                            // A code 200 body is converted with objToList. Other codes go to
                            // apiNotDone, and the existing rows stay.
                            setData(objToList(ae.getBody()));
                        } else {
                            apiNotDone(ae);
                        }
                    }

                    @Override
                    public void complete() {
                        // This stops the refresh animation started by autoRefresh or by a pull.
                        // Load-more is disabled, so finishing it only clears that state.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }
                }, 0);

    }

    private void setData(List data) {
        // A null list returns early and keeps the current rows.
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            Map item = (Map) data.get(i);
            // Each entry gets "c" set to false in place before the rows are shown.
            item.put("c", false);
        }
        if (isRefresh)
            list.clear();
        list.addAll(data);
        adapterWorkExper.notifyDataSetChanged();
    }

    /**
     * This opens an existing entry with the same three ids as add, plus the entry map serialized
     * to JSON under "data". It uses the same request code 1, so a successful save reloads the
     * list.
     */
    public void onItemClick(Map data) {
        Intent i = new Intent(activity, ActivityAddWorkExperence.class);
        i.putExtra("userId", userId);
        i.putExtra("collegeId", collegeId);
        i.putExtra("memberId", memberId);
        i.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        startActivityForResult(i, 1);
    }
}
