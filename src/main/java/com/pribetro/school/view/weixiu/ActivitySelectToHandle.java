/*
 * Lists the workers of a repair team page by page, lets the user check one or more, and returns
 * their user ids to the caller. initData sets single or multiple choice on the adapter from the
 * "type" extra and starts a refresh. The refresh and load-more listeners set page and isRefresh
 * before getData, whose success callback feeds setData. Every row map gets a boolean "c" that
 * starts false and that save reads to collect the checked userId values. onItemClick is a second
 * exit that returns one whole row at once.
 */
package com.pribetro.school.view.weixiu;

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
import com.pribetro.school.adapter.AdapterWxhandle;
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

public class ActivitySelectToHandle extends BaseActivity {
    private RecyclerView activity_selecttohandle_rv;
    private RelativeLayout back, right;
    private List list;
    private AdapterWxhandle adapterWxhandle;
    private int page = 1;
    /**
     * Overwritten in initData; a missing extra yields the text "null", which matches neither case
     * and leaves the adapter's own choice mode.
     */
    private String type = "1";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_tohandle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selecttohandle_rv = findViewById(R.id.activity_selecttohandle_rv);
        activity_selecttohandle_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and sets isRefresh so setData replaces the rows.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page, and setData appends its rows.
                page++;
                isRefresh = false;
                getData();
            }
        });
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterWxhandle = new AdapterWxhandle(activity, list);
        type = "" + getIntent().getStringExtra("type");
        switch (type) {
            //单选
            case "2":
                adapterWxhandle.setCanMultiSelect(false);
                break;
            //多选
            case "1":
                adapterWxhandle.setCanMultiSelect(true);
                break;
        }
        // The adapter is attached before autoRefresh so the rows from the first response have a
        // place to go.
        activity_selecttohandle_rv.setAdapter(adapterWxhandle);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap();
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.putAll(askServer.getPostInfo());
        // teamId, the common post info and the page to load are sent.
        map.put("pageNo", page);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/team/worker/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished whichever one was started.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null body leaves the current rows as they are.
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            // Every row starts unchecked; no ids from the caller are preselected here.
            map.put("c", false);
        }
        // On refresh the old rows are dropped; on load-more the new page is appended.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterWxhandle.notifyDataSetChanged();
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
        // Each userId is turned into text with "" +, so a numeric id comes back as a string, e.g.
        // 12 becomes "12".
        List selectedUserIds = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            boolean c = (boolean) map.get("c");
            if (c) {
                selectedUserIds.add("" + map.get("userId"));
            }
        }
        // If nothing is checked, a toast is shown and the screen stays open.
        if (selectedUserIds.size() == 0) {
            ToastUtil.showToast("请至少选择一个人员");
            return;
        }
        Intent intent = new Intent();
        // The ids go back as a JSON array in the "data" extra.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(selectedUserIds));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns one row as a JSON object under the same "data" key, so the caller gets an object
     * here and an array from save.
     */
    public void onItemClick(Map map) {
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
