/*
 * Shows repair counts grouped in one of three ways (by status, by contractor team or by item
 * category) and opens the matching record list for a tapped row. The current grouping lives in
 * type, which drives the bound layout, the endpoint chosen by getUrl and the value handed to the
 * adapter. Switching tabs changes type and reloads. Each reply is checked against the type it was
 * requested for, so a slow answer for an earlier tab cannot overwrite the current one.
 */
package com.pribetro.school.view.weixiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityMaintenanceAcceptanceBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.weixiu.adapter.MaintenanceAcceptanceAdapter;
import com.pribetro.school.view.weixiu.rep.MaintenanceAcceptanceRep;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityMaintenanceAcceptance extends BaseActivity {
    /**
     * 维修状态
     */
    public static final int MAINTENANCE_STATUS = 2;
    /**
     * 维修承接方
     */
    public static final int CONTRACTOR = 3;
    /**
     * 维修物品
     */
    public static final int MAINTENANCE_ITEMS = 4;

    private ActivityMaintenanceAcceptanceBinding binding;
    /**
     * Starts on the status grouping; initView pushes this value into the binding before the first
     * request is sent.
     */
    private int type = MAINTENANCE_STATUS;
    private MaintenanceAcceptanceAdapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivityMaintenanceAcceptance.class));
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_acceptance);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("维修管理", spUtil.getValue("unitNameTwo", ""));

        binding.setType(type);
        binding.rvData.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new MaintenanceAcceptanceAdapter();
        adapter.setItemClickListener(rep -> {
            // The row's id and name, together with the current grouping, become the filter and
            // title of ActivityMaintenanceAcceptanceList.
            ActivityMaintenanceAcceptanceList.startActivity(this, type, rep.getId(), rep.getName());
        });
        binding.rvData.setAdapter(adapter);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // A pull reloads the current grouping; each callback ends the spinner with
        // setRefreshing(false).
        binding.refreshLayout.setOnRefreshListener(() -> {
            requestData();
        });
        binding.setClickListener(v -> {
            int id = v.getId();
            if (id == R.id.ll_maintenance_status) {
                // Tapping the tab already shown returns early, so no duplicate request is sent.
                if (type == MAINTENANCE_STATUS) {
                    return;
                }
                // type is set before requestData so that getUrl and the captured requestType both
                // see the new grouping.
                type = MAINTENANCE_STATUS;
                binding.setType(MAINTENANCE_STATUS);
                showLoading();
                requestData();
            } else if (id == R.id.ll_contractor) {
                if (type == CONTRACTOR) {
                    return;
                }
                type = CONTRACTOR;
                binding.setType(CONTRACTOR);
                showLoading();
                requestData();
            } else if (id == R.id.ll_maintenance_items) {
                if (type == MAINTENANCE_ITEMS) {
                    return;
                }
                type = MAINTENANCE_ITEMS;
                binding.setType(MAINTENANCE_ITEMS);
                showLoading();
                requestData();
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        requestData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void requestData() {
        String url = getUrl();
        // Captured so the reply can be matched against the grouping current at the moment it
        // arrives.
        final int requestType = type;
        Map<String, Object> postInfo = askServer.getPostInfo();
        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                runOnUiThread(() -> {
                    binding.refreshLayout.setRefreshing(false);
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSuccess(Response response, String result) {
                stopLoading();
                Gson gson = new Gson();
                // The reply body is read as a bare JSON array of rows, unlike the paged list
                // screens, which read a BaseListRep wrapper.
                List<MaintenanceAcceptanceRep> list = gson.fromJson(result, new TypeToken<List<MaintenanceAcceptanceRep>>() {
                }.getType());
                runOnUiThread(() -> {
                    // Example: the user taps the contractor tab while a status request is out.
                    // type is now CONTRACTOR (3), but the status reply carries requestType 2, so
                    // it is discarded.
                    if (requestType != type) {
                        return;
                    }
                    binding.refreshLayout.setRefreshing(false);
                    // The adapter takes the type the request was made for, together with the
                    // new list.
                    adapter.setType(requestType);
                    adapter.setData(list);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                runOnUiThread(() -> binding.refreshLayout.setRefreshing(false));
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Maps the current type to its count endpoint; any value other than the three constants leaves
     * the result null.
     */
    private String getUrl() {
        String url = null;
        switch (type) {
            case MAINTENANCE_STATUS:
                url = AskServer.url_pro + "/app/repairNew/getCountByRepairStatus";
                break;
            case CONTRACTOR:
                url = AskServer.url_pro + "/app/repairNew/getCountByRepairTeam";
                break;
            case MAINTENANCE_ITEMS:
                url = AskServer.url_pro + "/app/repairNew/getCountByRepairCategory";
                break;
        }
        return url;
    }
}
