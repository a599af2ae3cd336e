/*
 * Lists office-space records for the college given by the "collegeId" extra, in one of two modes
 * chosen by the "page" extra. With page == 1 the screen is titled "图示办公状态" and reads the view
 * endpoint; otherwise it reads the settings endpoint. Pull-to-refresh runs getData, whose reply is
 * merged into the adapter's list by setData. The apply button stays disabled until the first
 * request completes; it opens ActivityApplyUse for a result, and a RESULT_OK reply refreshes the
 * list again.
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
import com.pribetro.school.adapter.AdapterBuildingDetailsTSBG;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.ActivityApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @名字 办公用房设置/查看
 * @用途 办公用房设置/查看
 */

public class ActivityOfficeSpaceSetting extends BaseActivity {


    private BaseTextView activity_apply_toapply;
    private BaseSwipRecyclerView activity_apply_rv;
    /**
     * Shared with the adapter created in initData. setData and del change it in place and then
     * notify the adapter.
     */
    private List list;
    /**
     * Changed by the refresh and load-more listeners, but getData does not send it.
     */
    private int page = 1;
    private AdapterBuildingDetailsTSBG adapterFaceEquipment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_setting);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An absent "page" extra defaults to 0, which selects settings mode.
        setTitleParams(getIntent().getIntExtra("page", 0) == 1 ? "图示办公状态" : "办公用房设置", "", null);
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout and isRefresh are inherited from BaseActivity.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and sets isRefresh, so setData replaces the list
                // instead of appending to it.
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


        list = new ArrayList();
        adapterFaceEquipment = new AdapterBuildingDetailsTSBG(activity, list).setType(1);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Starts a refresh, which runs the onRefresh listener from bindListener, so that listener
        // must already be set.
        refreshLoadmoreLayout.autoRefresh();
        // Kept disabled until complete() in getData re-enables it.
        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map<String, String> param = new HashMap<>();
        // The request parameters are the map from getPostInfo plus collegeId, which is null when
        // the extra is missing.
        Map<String, String> childParam = askServer.getPostInfo();
        childParam.put("collegeId", getIntent().getStringExtra("collegeId"));
        String url = getIntent().getIntExtra("page", 0) == 1 ? "/app/officeset/getOfficeCountListForView" : "/app/officeset/getOfficeCountListForSet";
        askServer.request_get(activity, "api", AskServer.url_pro + url, childParam, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);

            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // Only code 200 is treated as data. Any other code goes to apiNotDone and leaves
                // the list as it was.
                if (apiResultEntity.getCode() == 200) {
                    List data = objToList(apiResultEntity.getBody());
                    setData(data);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped, because the same callback serves refresh and
                // load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);
            }
        }, 0);
    }

    /**
     * posi indexes list both to read the record's id and, on success, to remove that row. A record
     * without an "id" entry sends the string "null".
     */
    private void del(int posi) {
        Map map = (Map) list.get(posi);
        Map<String, String> param = new HashMap<>();
        Map<String, String> childParam = askServer.getPostInfo();
        childParam.put("id", map.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/cardsafe/devices/deleteById", childParam, childParam,
                new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);

                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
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
        // A null body leaves the list unchanged, even during a refresh.
        if (data == null) {
            return;
        }
        // For example, a refresh returning 5 rows replaces the list with those 5, while a later
        // load-more returning 5 appends them for 10 in total.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }


    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                // Request code 1 is what onActivityResult checks for before reloading.
                startActivityForResult(intent, 1);
                break;
            // Back arrow in the header closes the screen.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the apply screen returns RESULT_OK for request 1, so a cancelled
        // application leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
