/*
 * Shows the floors of one space as a scrolling list loaded from the server, titled with the "name"
 * extra and filtered by the "id" and "collegeId" extras. The "page" extra picks which of two floor
 * endpoints is queried. initData makes the list and adapter, then starts an automatic refresh
 * whose listener calls getData. The server's rows go through setData into the list that the
 * adapter shares. del can remove one row on the server and then drops it locally, and returning
 * from ActivityApplyUse with RESULT_OK triggers another refresh.
 */
package com.pribetro.school.view.officespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOfficeSpaceSettingFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityOfficeSpaceSettingFloor extends BaseActivity {
    private BaseSwipRecyclerView activity_apply_rv;
    /**
     * Raw server rows (maps). The adapter is built on this same instance, so changing it and then
     * calling a notify method is how the view is updated.
     */
    private List list;
    private AdapterOfficeSpaceSettingFloor adapterFaceEquipment;
    /**
     * Reset to 1 by the refresh listener and increased by the load-more listener.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_setting_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), "", null);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more turned off, rows arrive through the refresh listener, which sets
        // isRefresh so each load replaces the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Must be set before getData so that setData clears the old rows instead of
                // appending to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter have to exist before autoRefresh starts a load, because setData
        // writes to both.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterOfficeSpaceSettingFloor(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Fires the refresh listener, which performs the first fetch.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = new HashMap();
        // The empty HashMap is replaced by the base request parameters, and the two extras are
        // added on top of them.
        params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("collegeId", getIntent().getStringExtra("collegeId"));
        String url = "/app/officeset/getAllFloorOfficeCountListForSet";
        // A "page" extra of 1 selects the view endpoint. A missing extra defaults to 0, so it and
        // any other value keep the set endpoint.
        if (getIntent().getIntExtra("page", 0) == 1) {
            url = "/app/officeset/getAllFloorOfficeCountListForView";
        }
        askServer.request_get(activity, "api", AskServer.url_pro + url, params, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    // A 200 code converts the body to a list for setData, and any other code is
                    // passed to apiNotDone.
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Stops whichever indicator, refresh or load-more, started this request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * Removes the row at posi on the server. The local row is removed only when the server answers
     * 200, and notifyItemRemoved then updates just that position.
     */
    private void del(final int posi) {
        Map data = (Map) list.get(posi);
        Map params = new HashMap();
        params = askServer.getPostInfo();
        // Joining the value with "" turns the row's id into a String parameter.
        params.put("id", data.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/cardsafe/devices/deleteById", params, params, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    list.remove(posi);
                    adapterFaceEquipment.notifyItemRemoved(posi);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }


    private void setData(List data) {
        // A null result leaves the current rows in place.
        if (data == null) {
            return;
        }
        // A refresh replaces the rows and a load-more appends them. For example, with 5 rows
        // shown, a refresh that returns 3 rows leaves 3, while a load-more that returns 3 leaves
        // 8.
        if (isRefresh) {
            list.clear();
        }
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
                //申请领用
                startActivityForResult(new Intent(activity, ActivityApplyUse.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when code 1 comes back with RESULT_OK. Any other result leaves the
        // list as it is.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
