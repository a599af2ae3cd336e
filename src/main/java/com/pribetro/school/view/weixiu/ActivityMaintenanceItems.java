/*
 * Shows the maintenance items read-only. initData fetches them from getAllByCollegeId in one
 * request, parses the reply as a list of MaintenanceItemsRep and hands it to
 * MaintenanceItemsAdapter. No listeners are bound on this screen.
 */
package com.pribetro.school.view.weixiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityMaintenanceItemsBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.weixiu.adapter.MaintenanceItemsAdapter;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能:维修项目
 */
public class ActivityMaintenanceItems extends BaseActivity {
    private ActivityMaintenanceItemsBinding binding;
    private MaintenanceItemsAdapter adapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityMaintenanceItems.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_items);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subtitle comes from the stored "unitNameTwo" preference, defaulting to an empty string.
        setTitleHeader("维修项目",spUtil.getValue("unitNameTwo",""));
        binding.rvData.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false));
        adapter = new MaintenanceItemsAdapter();
        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Same endpoint as the settings screen, but the reply is parsed into a different item
        // type. The params come from askServer.getPostInfo, with nothing added.
        String url = AskServer.url_pro + "/app/repairPro/getAllByCollegeId";
        Map<String, Object> params = askServer.getPostInfo();
        HttpUtil.getInstance().httpGet(url, params, new BaseCallBack() {

            @Override
            public void onRequestBefore() {
                // The loading indicator is shown before the request, and each of failure, success
                // and error stops it.
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failure only stops the loading indicator; no message is shown and the adapter
                // is left untouched.
                stopLoading();
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<List<MaintenanceItemsRep>>() {
                }.getType();
                // The reply body is parsed as a bare JSON array, not the wrapped list used by the
                // paged declaration reply.
                List<MaintenanceItemsRep> list = gson.fromJson(rep, type);
                runOnUiThread(() -> {
                    // setData runs on the UI thread because the adapter drives the RecyclerView.
                    adapter.setData(list);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }
}
