/*
 * Shows the current user's consumables applications page by page from getPageForMe, with
 * pull-to-refresh and load-more sharing page and the inherited isRefresh flag. Each response
 * body's "list" either replaces or extends the rows held by adapterApplyLog. The apply button
 * opens ActivityApplyUse, and a RESULT_OK return triggers a fresh reload. The apply button stays
 * disabled from start-up until the first request completes.
 */
package com.pribetro.school.view.yihaopin;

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
import com.pribetro.school.adapter.AdapterApplyLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @PackName com.pribetro.school.view.yihaopin
 * 异耗品申领记录
 */
public class ActivityApplylog extends BaseActivity {
    private RelativeLayout back, right;
    private BaseTextView activity_apply_toapply;
    private RecyclerView activity_apply_rv;
    private AdapterApplyLog adapterApplyLog;
    private List list;
    /**
     * 1-based page number sent as pageNo; refresh resets it and load-more increments it before
     * each request.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applylog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_apply_toapply, true);
        // Refresh sets isRefresh and page 1 so setData replaces the rows with the first page.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more clears isRefresh so setData appends, and requests the next page.
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterApplyLog = new AdapterApplyLog(activity, list);
        activity_apply_rv.setAdapter(adapterApplyLog);

        // autoRefresh runs the first load through onRefresh; the apply button is disabled here and
        // re-enabled in complete() once that request finishes.
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply);

    }

    private void getData() {
        Map head = new HashMap();
        Map parms = new HashMap();
        parms.put("pageNo", page);
        // Captures the page this request was sent for, so the failure path can tell whether page
        // has changed since.
        final int requestPage = page;
        parms.putAll(askServer.getPostInfo());
        askServer.request_content(
                activity,//上下文
                "POST_CONTENT",//请求方式
                "api",//baseurl的key
                AskServer.url_pro + "/app/lv/apply/getPageForMe",//路径
                head,
                parms,
                new AskServer.OnResult() {//回调
                    @Override
                    public void fail(Call call, IOException e, Response response) {//失败回调
                        // Undoes the load-more increment only if it still stands: load-more moves
                        // page from 2 to 3, the request fails, and page returns to 2 so the next
                        // load-more asks for page 3 again. Page 1 or a page already changed by a
                        // later request is left as is.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {//成功回调
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        if (apiResultEntity.getCode() == 200) {
                            Map data = objToMap(apiResultEntity.getBody());
                            setData(data);
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                        // Runs after success or failure, so the apply button becomes usable even
                        // when the first load fails.
                        enabled(activity_apply_toapply);
                    }
                }, 0);
    }

    /**
     * A null body or missing "list" leaves the rows unchanged; a refresh clears them first, while
     * a load-more appends the page to the existing rows.
     */
    private void setData(Map data) {
        if (data == null) {
            return;
        }
        List list = (List) data.get("list");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterApplyLog.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.activity_apply_toapply) {
            // Request code 1 is checked in onActivityResult to reload after a successful
            // submission.
            startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
        } else if (view.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Reloads from page 1 so the newly submitted application appears in the list.
                refreshLoadmoreLayout.autoRefresh();
            }

        }

    }

}
