/*
 * Shows the station-setting summary list fetched from the station set-count endpoint, optionally
 * limited by a "collegeId" extra. A header label shows a unit name read from stored preferences.
 * initData builds the list and adapter, starts an automatic refresh, and disables the apply
 * button. The button is enabled again once the request completes, so it cannot be used until the
 * first load has finished. Tapping it opens ActivityApplyUse, and a RESULT_OK return reloads the
 * list.
 */
package com.pribetro.school.view.officespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOfficeSpaceSettings;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityOfficeSpaceSettings extends BaseActivity {
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    /**
     * Rows from the server, shared with the adapter. It is refilled in place so the adapter keeps
     * the same reference.
     */
    private List list;
    private AdapterOfficeSpaceSettings adapterFaceEquipment;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_settings);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("工位设置", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Joining with "" makes the stored unit name a String for setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off, so data comes only through the refresh listener, which clears the list
        // before the new rows are added.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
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
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterOfficeSpaceSettings(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
        // Pairs with enabled() in getData's complete callback, which keeps the apply button
        // unusable while the first load is still running.
        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        // collegeId is sent only when the extra is present. Without it, the request carries just
        // the base parameters.
        if(getIntent().getStringExtra("collegeId")!=null){
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/officeset/getStationSetCount", params, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    // Code 200 hands the body to setData as a list, and other codes go to
                    // apiNotDone.
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                // Re-enables the apply button when the request ends, together with stopping the
                // indicators.
                enabled(activity_apply_toapply);
            }
        }, 0);
    }


    private void setData(List data) {
        // A null body keeps whatever rows are already shown.
        if (data == null) {
            return;
        }
        // A refresh clears the old rows first, so the same response never appears twice.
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
                // Request code 1 must match the check in onActivityResult for the list to reload.
                startActivityForResult(new Intent(activity, ActivityApplyUse.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 returning RESULT_OK reloads. Cancelled or other results change nothing.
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
