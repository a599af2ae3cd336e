/*
 * Lists a team's work applications page by page, with pull to refresh and load more. The shared
 * state is page, type and isRefresh: refresh resets page to 1 and empties the list, load more
 * increments page, and getData sends both to the server, while setData either appends rows or
 * replaces them after a refresh. A failed load more steps page back so the same page is requested
 * again. The add button, and the title's "my" entry unless teamType is "1", open other screens
 * with this screen's intent. A RESULT_OK for request code 1 reloads the list and passes the result
 * up to this screen's caller.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.oa.lx.ActivityAddWorkApplication;
import com.pribetro.school.view.xueshengyunbantuan.adapter.WorkApplicationApprovalListAdapter;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StudentYunWorkApplicationApprovalListActivity extends BaseActivity {
    private RadioGroup rg_type;
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private ImageView activity_add;
    private WorkApplicationApprovalListAdapter adapterFaceEquipment;
    /**
     * Shared with the adapter; created in initData, which has to run before any refresh because
     * onRefresh clears it.
     */
    private List list;
    /**
     * page is the 1-based pageNum; type is the 0 to 4 category code that rg_type sets.
     */
    private int page = 1, type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_application_approval_list1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String myStr = null;
        //teamType 不为 1 时显示“我的”入口
        if (!"1".equals(getIntent().getStringExtra("teamType")))
            myStr = "我的";
        setTitleHeader("申请审批", getIntent().getStringExtra("teamName"), myStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated so a click does nothing when the entry was not offered.
                if (!"1".equals(getIntent().getStringExtra("teamType")))
                    startActivityForResult(StudentyunWorkApplicationActivity.class, getIntent(), false);
            }
        });
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        activity_add = findViewById(R.id.activity_add);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        rg_type = findViewById(R.id.rg_type);
        // With the group hidden, requests normally keep the initial type 0.
        rg_type.setVisibility(View.GONE);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                // Emptying the list and notifying before the request clears stale rows at once.
                list.clear();
                adapterFaceEquipment.notifyDataSetChanged();
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Moves to the next page; fail and a non-200 reply undo this so the page is not
                // skipped.
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        type = 0;
                        break;
                    case R.id.rb_2:
                        type = 1;
                        break;
                    case R.id.rb_3:
                        type = 2;
                        break;
                    case R.id.rb_4:
                        type = 3;
                        break;
                    case R.id.rb_5:
                        type = 4;
                        break;
                }
                // autoRefresh runs onRefresh, so a new type starts again from page 1 with an empty
                // list.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new WorkApplicationApprovalListAdapter(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // The first load runs through onRefresh, which sets page to 1 and isRefresh to true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap();
        map = askServer.getPostInfo();
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("type", type);
        map.put("pageNum", page);
        // With 20 per page, pageNum 3 asks for rows 41 to 60.
        map.put("pageSize", 20);
        askServer.request_content(activity,
                "POST_CONTENT",
                "api",
                AskServer.url_pro + "/app/cloudClass/leaveApply/getApplyApproveByPage",
                map,
                map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Only a load more is rolled back: page 3 that fails returns to 2, so the
                        // next swipe asks for 3 again; a refresh keeps page at 1.
                        if (!isRefresh)
                            page--;
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity body = (ApiResultEntity) object;
                        if (body.getCode() == 200) {
                            setData(objToMap(body.getBody()));
                        } else {
                            if (!isRefresh)
                                page--;
                            apiNotDone(body);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are stopped whatever the outcome, since either action
                        // may have started this call.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },
                0);
    }

    private void setData(Map body) {
        // A null body or a missing list changes nothing, and page keeps its new value.
        if (body == null)
            return;
        List rows = (List) body.get("list");
        if (rows == null)
            return;
        // A refresh replaces the rows, while load more appends them, so a second page of 20 grows
        // a 20-row list to 40.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(rows);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_add) {
            startActivityForResult(ActivityAddWorkApplication.class, getIntent(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; setResult passes the change on to whoever
        // started this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
