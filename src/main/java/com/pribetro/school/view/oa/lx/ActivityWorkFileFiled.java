/*
 * Lists one team's files waiting to be archived, with pull-to-refresh and paged load-more.
 * initData sets up an AdapterWorkFile in type 4 over the list field and starts autoRefresh, whose
 * listener resets page to 1 and calls getData; load-more adds one to page instead. getData sends
 * curPage and the "teamId" extra to getWaitArchive, and a 200 response goes to setData. setData
 * clears the list on refresh, appends the new rows and updates the count in the title. complete()
 * ends both the refresh and the load-more animation whatever the outcome.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkFile;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//待归档文件
public class ActivityWorkFileFiled extends BaseActivity {

    private BaseSwipRecyclerView brv_workScheduleComments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_manage_directory);
    }

    private BaseTextView btv_addmanage;


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This first count comes from the "count" extra; without that extra the concatenation
        // shows "null". setData later replaces it with the loaded total.
        setTitleParams("待归档文件(" + getIntent().getStringExtra("count") + ")", null, null);
        btv_addmanage = (BaseTextView) findViewById(R.id.btv_addmanage);
        // The add button is hidden; it still gets a click listener in bindListener, but onClick
        // only defers to super.
        btv_addmanage.setVisibility(View.GONE);
        brv_workScheduleComments = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_addmanage, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to replace the rows rather than append to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request, and a failed load steps it back.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private List list = new ArrayList();
    private AdapterWorkFile adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The adapter is built on this same list object, and setData only clears and fills it in
        // place, so notifyDataSetChanged shows the current rows.
        list = new ArrayList();
        adapter = new AdapterWorkFile(activity, list);
        adapter.setType(4);
        brv_workScheduleComments.setAdapter(adapter);
        // autoRefresh triggers the refresh listener, so the first page loads through the same path
        // as a pull.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // A post-info map is fetched for each request, and curPage carries the page to load.
        Map info = askServer.getPostInfo();
        info.put("curPage", page);
        info.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getWaitArchive", info, new AskServer.OnResult() {
            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                if (apiResultEntity.getCode() == 200) {
                    Map body = objToMap(apiResultEntity.getBody());
                    setData(body);
                } else if (apiResultEntity.getCode() == 20002) {
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a failed load-more steps the page back: a failure on page 3 returns it to
                // 2, so the next load-more asks for 3 again. A failed refresh stays at page 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(Map body) {
        // This local list shadows the field. If the body has no "list", the method returns before
        // clearing, so a refresh like that keeps the old rows and title.
        List list = (List) body.get("list");
        //集合为空
        if (list == null) {
            return;
        }

        //刷新
        if (isRefresh) {
            this.list.clear();
        }

        this.list.addAll(list);
        // The title shows the total in this.list. For example, 10 rows plus a second page of 3
        // gives "(13)".
        setTitleParams("待归档文件(" + this.list.size() + ")", null, null);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of OK for request code 1 reloads from page 1 and passes OK back to this
        // screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
