/*
 * Shows one person's project-experience entries and lets the user delete them or open the add/edit
 * form. initData reads the person and optional college maps from the intent, builds the adapter on
 * a shared row list, and starts an auto-refresh. The refresh listener calls getData, which posts
 * personId and collegeId and passes the returned rows to setData. A swipe-delete posts the row id
 * and removes the row only once the server accepts. A successful return from the form triggers
 * another refresh.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterProExp;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.wode.ActivityAddProExp;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityProExpList extends BaseActivity {

    private int page = 1;
    private BaseSwipRecyclerView activity_proexp_list;
    /**
     * Row maps shared with AdapterProExp. setData and del change this same instance and then
     * notify the adapter, so it must stay the object handed to the adapter in initData.
     */
    private List list;
    private AdapterProExp adapterProExp;
    /**
     * data is the person map whose id is sent as personId; cData is the college map, and when it
     * is null no collegeId is sent.
     */
    private Map data, cData;
    private BaseTextView activity_proexp_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_proexp_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("项目经历", null, null);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, getData is reached only through the refresh listener, which always
        // sets isRefresh first, so setData replaces rows rather than appending them.
        refreshLoadmoreLayout.setEnableLoadMore(false);//不要上拉分页
        activity_proexp_list = findViewById(R.id.activity_proexp_list);
        activity_proexp_list.setLayoutManager(new LinearLayoutManager(activity));
        activity_proexp_add = findViewById(R.id.activity_proexp_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_proexp_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // These two fields must be set before getData so that setData clears the old rows
                // when the reply arrives.
                page = 1;
                isRefresh = true;
                getData();
            }
        });

        // A swipe-delete hands the row's adapter position to del.
        SwipeRvHelper.setDel(activity, activity_proexp_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getData and onItemClick both read data.get("id") without a null check, so the "data"
        // extra is required; "cData" may be absent.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));//人员信息
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));//学院信息
        list = new ArrayList();
        adapterProExp = new AdapterProExp(activity, list);
        activity_proexp_list.setAdapter(adapterProExp);

        // autoRefresh fires the refresh listener bound in bindListener, so the first load also
        // goes through getData.
        refreshLoadmoreLayout.autoRefresh();//自动刷新
    }

    private void getData() {//获取列表数据
        Map res = new HashMap();
        Map post = askServer.getPostInfo();
        if (cData != null) {
            // Values are built with "" + ..., so a missing id is sent as the text "null" rather
            // than being left out.
            post.put("collegeId", "" + cData.get("id"));
        }
        post.put("personId", "" + data.get("id"));

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/project/exp/getList", res, post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                if (result.getCode() == 200) {
                    // A null list from objToList is ignored by setData, which keeps the rows
                    // already shown.
                    setData(objToList(result.getBody()));
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Only the refresh indicator can be active here, because load-more is disabled.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void del(int posi) {//删除

        // The row map is captured now because its position may change before the reply arrives.
        // The success branch finds it again with indexOf, which compares using equals.
        Map item = (Map) list.get(posi);

        Map res = new HashMap();
        Map post = askServer.getPostInfo();
        if (cData != null) {
            post.put("collegeId", "" + cData.get("id"));
        }
        // The row's own id identifies the entry to delete; personId is not sent here.
        post.put("id", "" + item.get("id"));

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/project/exp/deleteById", res, post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                if (result.getCode() == 200) {
                    // The row goes only after the server confirms, wherever it is by then; a failed
                    // delete leaves the list as it was.
                    int index = list.indexOf(item);
                    if (index >= 0) {
                        list.remove(index);
                        adapterProExp.notifyItemRemoved(index);
                    }
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * On a refresh the old rows are cleared first; otherwise the new rows are appended. For
     * example, 3 rows shown and a refresh returning 2 leaves 2 rows.
     */
    private void setData(List data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterProExp.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_proexp_add) {
            // A null item opens the form with no existing entry, meaning add rather than edit.
            onItemClick(null);
        }
    }

    public void onItemClick(Map item) {
        Intent intent = new Intent(activity, ActivityAddProExp.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
        intent.putExtra("personId", "" + data.get("id"));
        // Request code 1 is the one checked in onActivityResult.
        startActivityForResult(intent, 1);// 添加或编辑页面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the form reports RESULT_OK; backing out of the form leaves
        // the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();//自动刷新
        }
    }
}
