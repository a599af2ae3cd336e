/*
 * Shows the current user's work journal as a paged list with pull-to-refresh and load-more. A
 * refresh resets page to 1 and sets isRefresh, so setData replaces the rows in the shared list.
 * Load-more increments page and appends the new rows. Each request posts teamId and pageNum to the
 * journal list endpoint. On a server error or a network failure, the page counter steps back so
 * the next load-more asks for the same page again. The apply button stays disabled until the first
 * request completes.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkDetails extends BaseActivity {

    private RelativeLayout right;
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;

    /**
     * Pages are counted from 1, and a refresh always returns to 1.
     */
    private int page = 1;
    /**
     * The rows are changed in place and the adapter built in initData is notified, so this
     * instance is never replaced.
     */
    private List list;
    private String teamId;
    private TextView ui_header_titleBar_unit;
    private AdapterWorkLog adapterFaceEquipment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_details);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的工作日志", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The team name comes from shared preferences, with "" when it is missing.
        ui_header_titleBar_unit.setText(""+spUtil.getValue("teamName", ""));
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);//申请使用
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the old rows before adding page 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra("teamId");
        list = new ArrayList();
        adapterFaceEquipment = new AdapterWorkLog(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // No direct getData call is made here; the first load starts through autoRefresh.
        refreshLoadmoreLayout.autoRefresh();
        // The apply button is re-enabled in the request's complete callback.
        disabled(activity_apply_toapply);
    }

    private void getData() {
        new HashMap();
        Map map = askServer.getPostInfo();
        map.put("teamId", teamId);
        map.put("pageNum", page);
        // This captures the page this request asked for. If loading page 3 fails, page drops back
        // to 2. If a refresh has already reset page to 1 in the meantime, page no longer equals 3,
        // so nothing is decremented. Page 1 is never decremented.
        final int requestedPage = page;
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workjournal/getMyWorkJournalList", map, null, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    Map data = objToMap(apiResultEntity.getBody());
                    setData(data);
                } else {
                    if (page == requestedPage && requestedPage > 1) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                if (page == requestedPage && requestedPage > 1) page--;
                onFailer(call, e, response);
            }
        }, 0);
    }


    private void setData(Map map) {
        // An empty body or a missing "list" keeps the current rows, even when a refresh asked for
        // them to be cleared.
        if (map.isEmpty()) return;
        List<Map> data = (List<Map>) map.get("list");
        if (data == null) return;
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                // Request code 1 matches the check in onActivityResult, which refreshes the list
                // after a successful application.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
