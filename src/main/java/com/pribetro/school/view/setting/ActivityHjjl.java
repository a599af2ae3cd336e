/*
 * Lists one member's award records fetched from the server, with swipe-to-delete and an add/edit
 * screen. initData parses the "data" and "cData" JSON extras, takes memberId from data's "id",
 * binds the adapter to a shared list and calls autoRefresh; the refresh listener then runs
 * getData, and setData replaces or appends rows depending on isRefresh. del removes unsaved rows
 * locally and saved rows only after the server confirms. Returning from the add screen with
 * RESULT_OK triggers another refresh.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterHjjl;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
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

//获奖记录
public class ActivityHjjl extends BaseActivity {
    /**
     * data is the member map from the "data" extra. cData comes from the "cData" extra, and its
     * "id" is sent as collegeId; when cData is null, collegeId is left out of the request.
     */
    private Map data, cData;
    private String memberId = "", type = "";
    /**
     * When false, the add button is hidden and add() returns at once, so neither the button nor an
     * item click opens the edit screen.
     */
    private boolean canEdit = true;

    //元素
    private BaseSwipRecyclerView activity_hjjl_rv;
    private BaseTextView activity_hjjl_add;

    //适配器
    private AdapterHjjl adapterHjjl;
    /**
     * The same list instance is held by the adapter, so every change here must be followed by a
     * notify call.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hjjl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_hjjl_rv = findViewById(R.id.activity_hjjl_rv);
        activity_hjjl_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_hjjl_add = findViewById(R.id.activity_hjjl_add);

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more disabled, getData is reached only through refresh, so isRefresh is true
        // and each response replaces the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_hjjl_add, true);

        // The swiped row's adapter position is passed to del.
        SwipeRvHelper.setDel(activity, activity_hjjl_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to true when the extra is absent.
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        if (!canEdit)
            activity_hjjl_add.setVisibility(View.GONE);
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        // Concatenating with "" turns a missing extra into the string "null" rather than a null
        // reference.
        type = "" + getIntent().getStringExtra("type");
        setTitleHeader("获奖记录", StringUtil.formatNullTo_(data.get("name")));//显示标题
        memberId = "" + data.get("id");
        list = new ArrayList();
        adapterHjjl = new AdapterHjjl(activity, list);
        activity_hjjl_rv.setAdapter(adapterHjjl);

        // autoRefresh fires onRefresh, which sets isRefresh and calls getData. The list and
        // adapter must already exist, because setData writes into them.
        refreshLoadmoreLayout.autoRefresh();
    }

    //获取数据
    private void getData() {
        Map post = askServer.getPostInfo();
        post.put("memberId", memberId);
        if (cData != null)
            post.put("collegeId", "" + cData.get("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getAwardList", post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultJo = (ApiResultEntity) object;
                if (apiResultJo.getCode() == 200) {
                    // objToList converts the body; a null result is ignored by setData, so the
                    // current rows stay.
                    setData(objToList(apiResultJo.getBody()));
                } else
                    apiNotDone(apiResultJo);
            }

            @Override
            public void complete() {
                // Both indicators are finished, so the spinner stops whichever gesture started the
                // request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List data) {
        if (data == null) return;

        // Example: the list holds 3 rows and a refresh returns 2, leaving 2 rows. A load-more
        // returning 2 would append them instead, giving 5.
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterHjjl.notifyDataSetChanged();
    }

    //删除
    private void del(final int posi) {
        final Map m = (Map) list.get(posi);
        // A row without an id was never saved, so it is dropped locally and no request is sent.
        if (m.get("id") == null) {
            list.remove(posi);
            adapterHjjl.notifyItemRemoved(posi);
        } else {
            Map headers = new HashMap();
            Map post = askServer.getPostInfo();
            post.put("id", "" + m.get("id"));
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/orgMember/deleteAwardById", headers, post, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object object) {
                    ApiResultEntity apiResultJo = (ApiResultEntity) object;
                    if (apiResultJo.getCode() == 200) {
                        // The row is found again by indexOf instead of trusting posi, because the
                        // list may have been refreshed or shifted while the DELETE was pending. If
                        // the row is gone, index is -1 and nothing is removed.
                        int index = list.indexOf(m);
                        if (index >= 0) {
                            list.remove(index);
                            adapterHjjl.notifyItemRemoved(index);
                        }
                    } else {
                        apiNotDone(apiResultJo);
                    }
                }

                @Override
                public void complete() {
                }
            }, 0);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_hjjl_add://添加

                // A null map opens the edit screen for a new record.
                add(null);
                break;
        }
    }

    private void add(Map m) {
        if (!canEdit) return;
        Intent intent = new Intent(activity, ActivityAddHjjl.class);
        intent.putExtra("type", type);
        intent.putExtra("memberId", memberId);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(m));
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result reloads; a cancelled edit leaves the list untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Opens the edit screen prefilled with the row map m, subject to the same canEdit check in
     * add().
     */
    public void onItemClick(Map m) {
        add(m);
    }
}
