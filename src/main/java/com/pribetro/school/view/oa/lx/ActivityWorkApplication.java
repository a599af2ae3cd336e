/*
 * Lists attendance application records for the team id passed in the intent, as a paged list where
 * a row can be swiped to delete. Pull-to-refresh resets to page 1 and load-more advances the page.
 * Both go through getData, which posts to the apply-record endpoint and hands a successful body to
 * setData. The inherited isRefresh flag tells setData whether to replace or append rows, and tells
 * the callbacks whether a failed or empty load-more should roll the page back. Deleting posts to
 * the delete endpoint and removes the row locally only after the server answers with code 200.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkApplication;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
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

/**
 * 考勤申请记录
 */
public class ActivityWorkApplication extends BaseActivity {
    private ImageView activity_add;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private BaseSwipRecyclerView activity_apply_rv;
    /**
     * Bound once in initData to the same list instance held in list, so in-place changes followed
     * by a notify call are all it takes to update the screen.
     */
    private AdapterWorkApplication adapterFaceEquipment;
    /**
     * Raw list of row maps shared with the adapter; setData and del change it in place, so it must
     * not be reassigned after initData.
     */
    private List list;
    /**
     * 1-based number sent as pageNum; load-more increments it before the request, and the result
     * callbacks decrement it again when that page yields nothing.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_application);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("申请记录",null,null);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
        activity_add = (ImageView) findViewById(R.id.activity_add);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        // The delete callback receives the swiped row position, which del uses to read the row map
        // from list.
        SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add,true);
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always starts over from the first page, whatever load-more has
                // reached.
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                ++page;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before autoRefresh, because autoRefresh triggers the refresh
        // listener, which loads page 1 into this list.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterWorkApplication(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = new HashMap<>();
        postInfo = askServer.getPostInfo();
        // The team id comes from the launching intent, and pages hold 20 rows each.
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        askServer.request_content(activity, "POST_CONTENT", "api",AskServer.url_pro + "/smartoffice/mobilesign/getMyApplyRecord", postInfo,postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more undoes the ++page from onLoadMore, so the next load-more asks
                // for the same page again; a refresh is already on page 1 and needs no rollback.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                // Row count before the response is applied, used below to tell whether this load
                // added anything.
                int before = list.size();
                if (apiResultEntity.getCode() == 200) {
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
                // A load-more that added no rows (error code, empty body or no inner list) rolls
                // the page back; e.g. page 3 returning nothing sets page to 2, so the next swipe
                // retries page 3.
                if (!isRefresh && list.size() == before) page--;
            }

            @Override
            public void complete() {
                // Both indicators are closed whichever one started, and complete runs for success
                // and failure alike.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map map) {
        if (map.isEmpty()) {
            return;
        }
        // Rows sit two levels deep, under body.list.list; a null inner list returns before
        // clearing, so a refresh that finds no list keeps the old rows on screen.
        List list1=(List)objToMap(map.get("list")).get("list");
        if (list1==null){
            return;
        }
        if (isRefresh) list.clear();
        list.addAll(list1);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.activity_add) {
            startActivityForResult(ActivityAddWorkApplication.class,getIntent(),false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when the add screen returns RESULT_OK under request code 1, so a new
        // application shows up.
        if (requestCode==1&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    private void del(final int posi){
        // The row map is captured now so that the same object can be located again when the
        // response arrives.
        final Map map1=(Map)list.get(posi);
        Map<String, Object> postInfo = new HashMap<>();
        postInfo.put("userId",askServer.getPostInfo().get("userId"));
        postInfo.put("collegeId", askServer.getPostInfo().get("collegeId"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("applyId", map1.get("id")+"");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/mobilesign/deleteMyApply", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                if (apiResultEntity.getCode() == 200) {
                    // The row is looked up again instead of reusing posi, because a refresh or
                    // load-more finishing during the request may have shifted or replaced rows; if
                    // it is gone, nothing is removed.
                    int idx = list.indexOf(map1);
                    if (idx >= 0) {
                        list.remove(idx);
                        adapterFaceEquipment.notifyItemRemoved(idx);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }
}
