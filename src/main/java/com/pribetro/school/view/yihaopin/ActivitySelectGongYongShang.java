/*
 * Pages through supplier rows from the getPage1 endpoint, filtered by the goodsId intent extra,
 * and lets the user tick several rows to return. Refresh restarts at page one. Load-more appends
 * the next page and rolls the page back on failure. setData feeds the shared list behind
 * AdapterSelectGys. The header's right area calls save, which gathers rows whose "c" flag is true
 * and returns them as a JSON list. The add button opens ActivityYhpAddGys, and a RESULT_OK from
 * that screen reloads the list from page one.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectGys;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//选择供应商
public class ActivitySelectGongYongShang extends BaseActivity {

    private RecyclerView activity_selectgys_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    private AdapterSelectGys adapterSelectGys;
    private BaseTextView activity_selectgys_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectgys);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selectgys_rv = findViewById(R.id.activity_selectgys_rv);
        activity_selectgys_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_selectgys_add = findViewById(R.id.activity_selectgys_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again at page one and clears the list in setData. Because the
                // ticks live in the row maps, this also drops any ticks made so far.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more moves to the next page first, and the failure paths below undo the
                // move.
                page++;
                getData();
            }
        });

        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_selectgys_add, true);

    }

    private void getData() {
        Map params = new HashMap();
        params.put("name", "");

        Map post = new HashMap();
        // Post info goes in first, so the pageNo and goodsId set after it override any keys with
        // the same names.
        post.putAll(askServer.getPostInfo());
        post.put("pageNo", page);
        // String concatenation turns a missing goodsId extra into the text "null" instead of a
        // null value.
        post.put("goodsId", "" + getIntent().getStringExtra("goodsId"));

        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/app/lv/supplier/getPage1", params, post, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Keeps page on the last loaded page. At page 2, a load-more moves to 3,
                        // fails and returns to 2, so the next load-more requests 3 again. A failed
                        // refresh stays at 1.
                        if (!isRefresh) page--;
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        //code等于200时才返回数据，否则提示错误信息
                        ApiResultEntity entity = (ApiResultEntity) result;
                        // Only code 200 reaches setData. Other codes roll back a load-more page
                        // and go to apiNotDone.
                        if (entity.getCode() == 200) {
                            setData(objToMap(entity.getBody()));
                        } else {
                            if (!isRefresh) page--;
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    private void setData(Map data) {
        // An empty body or a missing "list" leaves the rows and the adapter untouched.
        if (data.isEmpty()) return;
        List rows = (List) data.get("list");
        if (rows == null) return;
        // Refresh replaces the rows, while load-more appends them after earlier pages.
        if (isRefresh) list.clear();
        list.addAll(rows);
        adapterSelectGys.notifyDataSetChanged();
    }


    private int page = 1;
    private List list;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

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
            case R.id.activity_selectgys_add:
                add();
                break;

        }
    }

    private void add() {
        Intent i = new Intent(activity, ActivityYhpAddGys.class);
        // Request code 1 matches the check in onActivityResult, so a RESULT_OK from this screen
        // reloads the list from page one.
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void save() {
        List checkedRows = new ArrayList();
        // Walks every loaded row, across all pages fetched so far.
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            // Every row must hold a Boolean under "c". The cast and unboxing throw for a missing
            // or non-Boolean value.
            if ((Boolean) map.get("c")) {
                checkedRows.add(map);
            }
        }
        // With nothing ticked, the toast says no item has been selected yet, and the screen stays
        // open.
        if (checkedRows.size() == 0) {
            ToastUtil.showToast("您当前还未选中任何一项");
            return;
        }

        Intent i = new Intent();
        // Only the ticked rows are returned, as a JSON list under "data" with RESULT_OK. For
        // example, ticking rows 0 and 2 of five returns a two-element list.
        i.putExtra("data", JsonHelper.getInstance().listToJson(checkedRows));
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterSelectGys = new AdapterSelectGys(activity, list);
        activity_selectgys_rv.setAdapter(adapterSelectGys);
        // Needs the views found in initView. The auto refresh then loads page one through the
        // refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }
}
