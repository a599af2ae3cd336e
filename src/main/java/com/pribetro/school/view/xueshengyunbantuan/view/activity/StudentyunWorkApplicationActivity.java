/*
 * Shows a team's leave-apply records as a paged list with pull-to-refresh, load-more and
 * swipe-to-delete, and opens an add screen from a button. The refresh listeners set page and
 * isRefresh and then call getData. On a code-200 reply, setData either replaces or appends rows in
 * list, which the adapter reads directly. del posts the row id and, on success, removes that row
 * from list by identity. A result with request code 1 and RESULT_OK triggers autoRefresh, which
 * reloads from page 1.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.xueshengyunbantuan.adapter.WorkApplicationAdapter;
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
 * @功能：申请记录组件
 */
public class StudentyunWorkApplicationActivity extends BaseActivity {

    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private ImageView activity_add;
    private BaseSwipRecyclerView activity_apply_rv;
    private WorkApplicationAdapter adapterFaceEquipment;
    /**
     * Sent as pageNum. Refresh resets it to 1 and load-more increments it. A failed load-more
     * steps it back, so it keeps naming the last page actually shown.
     */
    private int page = 1;

    /**
     * Row maps shared by reference with the adapter. setData and del change it in place and then
     * notify the adapter, so it must not be reassigned after initData.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_application1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title is fixed, and the subtitle is the "teamName" extra from the launching intent.
        setTitleHeader("申请记录", getIntent().getStringExtra("teamName"), null, null);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
        activity_add = (ImageView) findViewById(R.id.activity_add);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        // Swiping a row and tapping the action passes that row's adapter position to del.
        SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);

            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear list before adding the page-1 rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are loaded, page becomes 3. If that request fails
                // or returns a code other than 200, page drops back to 2 so the next swipe asks
                // for 3 again.
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new WorkApplicationAdapter(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Calling autoRefresh here fires the refresh listener, so the first page is requested only
        // after the adapter is attached.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map p = new HashMap();

        // p now refers to the map returned by getPostInfo, and the team and paging keys are
        // written into that map.
        p = askServer.getPostInfo();
        p.put("teamId", getIntent().getStringExtra("teamId"));
        p.put("pageNum", page);
        p.put("pageSize", 20);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/cloudClass/leaveApply/getUserApplyByPage", p, p, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (!isRefresh)
                    page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity result = (ApiResultEntity) o;
                if (result.getCode() == 200) {
                    setData(objToMap(result.getBody()));
                } else {
                    if (!isRefresh)
                        page--;
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Both finish calls are made, so the refresh or load-more indicator stops
                // whichever one started the request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }


    /**
     * 设置数据
     */
    private void setData(Map data) {
        // An empty body leaves the rows as they were, even on a refresh.
        if (data.isEmpty()) {
            return;
        }
        List<Map> _list = objToList(data.get("list"));
        Log.e("====》", "setData: " + _list);
        if (_list == null)
            return;
        // Old rows are cleared only once a non-null page has arrived, so a bad reply never blanks
        // the list.
        if (isRefresh)
            list.clear();
        list.addAll(_list);
        adapterFaceEquipment.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.activity_add) {//添加
            // The current intent, which carries teamId and teamName, is handed on together with
            // the target screen.
            startActivityForResult(StudentYunAddWorkApplicationActivity.class, getIntent(), false);


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 删除
     */
    private void del(int posi) {
        // The row is captured before the request, so the success handler finds it by identity even
        // if the list changed meanwhile.
        Map item = (Map) list.get(posi);
        Map p = new HashMap();
        // Unlike getData, only userId and collegeId are copied from the base parameters.
        p.put("userId", askServer.getPostInfo().get("userId"));
        p.put("collegeId", askServer.getPostInfo().get("collegeId"));
        p.put("teamId", getIntent().getStringExtra("teamId"));
        // Appending "" makes the id a String; a missing id becomes "null".
        p.put("applyId", item.get("id") + "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/mobilesign/deleteMyApply", p, p, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity result = (ApiResultEntity) o;
                if (result.getCode() == 200) {
                    // Remove the deleted record at its current index and notify only that row, so
                    // the list and adapter stay in step.
                    int idx = list.indexOf(item);
                    if (idx >= 0) {
                        list.remove(idx);
                        adapterFaceEquipment.notifyItemRemoved(idx);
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

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

}
