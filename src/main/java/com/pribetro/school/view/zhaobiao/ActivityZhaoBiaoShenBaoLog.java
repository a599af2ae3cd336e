/*
 * Shows a paged list of purchase demand submissions from the server's demand list endpoint, with
 * pull-to-refresh, load-more and a button that opens the submission form. Refresh and load-more
 * each set isRefresh and page, then call getData, which posts pageNo, the shared post info and
 * collegeId. On a 200 reply, setData either replaces the list (refresh) or appends to it (load
 * more), then notifies the adapter. The adapter holds the same list object created in initData, so
 * every update goes through that list. When the form returns RESULT_OK for request code 1, the
 * list reloads.
 */
package com.pribetro.school.view.zhaobiao;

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
import com.pribetro.school.adapter.AdapterZhaoBiaoShenBaoLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoShenBaoLog extends BaseActivity {

    private BaseTextView activity_apply_toapply;
    private RecyclerView activity_zhaobiao_shenbaolog_rv;
    private AdapterZhaoBiaoShenBaoLog adapterZhaoBiaoShenBaoLog;
    /**
     * Raw list shared with the adapter; it is only assigned in initData and then changed in place,
     * so the adapter sees each change after notifyDataSetChanged.
     */
    private List list;
    /**
     * 1-based page number sent as pageNo; refresh resets it to 1, load more increments it before
     * the request, and a failed load-more request steps it back.
     */
    private int page = 1;
    private RelativeLayout back;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenbaolog);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_zhaobiao_shenbaolog_rv = findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        activity_zhaobiao_shenbaolog_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        // Assigns the inherited refresh layout field that the listeners, getData's complete
        // callback and onActivityResult all use.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Page goes back to 1 before the request, and isRefresh makes setData replace the
                // list instead of appending.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Page is advanced before the request; if the request fails, getData steps it back
                // so the next load-more asks for the same page again.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoShenBaoLog = new AdapterZhaoBiaoShenBaoLog(activity, list);
        activity_zhaobiao_shenbaolog_rv.setAdapter(adapterZhaoBiaoShenBaoLog);
        // The list and adapter are created before this first load starts, so setData always has a
        // list to fill and an adapter to notify.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // params stays empty; every field goes in post_content.
        Map params = new HashMap();
        Map post_content = new HashMap();
        //分页
        post_content.put("pageNo", page);
        //基本信息
        post_content.putAll(askServer.getPostInfo());
        // collegeId is put after the shared post info, so it replaces any collegeId key that info
        // contains.
        post_content.put("collegeId", ZhaoBiaoConfig.collegeId);
        // Records which page this request asked for, so the callbacks can tell whether page has
        // moved on since.
        final int requestedPage = page;

        //走网络
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/demand/getList", params, post_content, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Steps back only a load-more request (page above 1), and only if no later refresh
                // or load-more has changed page; e.g. page 3 fails while page is still 3, so page
                // becomes 2, but if a refresh has set page to 1 in the meantime it stays 1.
                if (requestedPage > 1 && page == requestedPage) {
                    page = requestedPage - 1;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object successObj) {
                ApiResultEntity obj = (ApiResultEntity) successObj;
                // Only code 200 counts as success; any other code steps page back exactly like a
                // transport failure.
                if (obj.getCode() == 200) {
                    List list_data = objToList(obj.getBody());
                    setData(list_data);
                } else {
                    if (requestedPage > 1 && page == requestedPage) {
                        page = requestedPage - 1;
                    }
                    apiNotDone(obj);
                }
            }

            @Override
            public void complete() {
                // Stops both the load-more and refresh indicators, since one callback serves both
                // actions.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List _list) {
        // A null body leaves the list as it is, and page keeps its advanced value.
        if (_list == null) {
            return;
        }
        // Refresh replaces the list and load more appends, so an empty refresh reply empties the
        // list while an empty load-more reply changes nothing visible.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(_list);
        adapterZhaoBiaoShenBaoLog.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityZhaoBiaoShenbao.class);
                // Request code 1 matches the check in onActivityResult that reloads the list.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload from page 1 only when the form reports success.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }


}
