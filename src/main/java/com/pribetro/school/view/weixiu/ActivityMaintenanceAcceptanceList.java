/*
 * Lists, page by page, the repair records that belong to one row of the grouped counts screen, and
 * opens the detail screen for a tapped record. The grouping code and the row id arrive as intent
 * extras. getData sends the id to a single endpoint, under a different query key for each
 * grouping. Refresh and load-more move the page counter held by the base class. Each request
 * compares its own page with the live counter to drop late replies and to give back the page of a
 * failed load-more.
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
import com.pribetro.school.adapter.AdapterWeiXiu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityMaintenanceAcceptanceListBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.weixiu.rep.WeiXiuShowRep;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityMaintenanceAcceptanceList extends BaseActivity {
    private ActivityMaintenanceAcceptanceListBinding binding;
    private AdapterWeiXiu adapter;
    /**
     * Row id from the counts screen, sent as the filter value.
     */
    private String id;
    /**
     * Grouping code from ActivityMaintenanceAcceptance; it decides which query key carries id.
     */
    private int type;

    public static void startActivity(Context context, int type, String id, String name) {
        Intent intent = new Intent(context, ActivityMaintenanceAcceptanceList.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_acceptance_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a "type" extra, the screen treats the id as a repair status.
        type = getIntent().getIntExtra("type", ActivityMaintenanceAcceptance.MAINTENANCE_STATUS);
        id = getIntent().getStringExtra("id");
        setTitleHeader(getIntent().getStringExtra("name"), spUtil.getValue("unitNameTwo", ""));
        binding.rvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapter = new AdapterWeiXiu();
        adapter.setItemClickListener(rep -> {
            Intent intent = new Intent(activity, ActivityWeiXiuDetail.class);
            // The grouping is passed to the detail screen as a string extra, not an int.
            intent.putExtra("type", String.valueOf(type));
            intent.putExtra("data", new Gson().toJson(rep));
            activity.startActivityForResult(intent, 100);
        });

        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Back to page 1, so the reply replaces what the adapter shows.
            page = 1;
            getData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Moved ahead before the request is sent; the failure callbacks step it back if this
            // page does not load.
            page++;
            getData();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        String url = "";
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);
        // The page this request was made for; a refresh or load-more may change the live counter
        // before the reply comes back.
        final int requestPage = page;

        // All three codes call the same endpoint; only the key that holds id differs:
        // repairStatus, teamId or categoryId.
        switch (type) {

            case ActivityMaintenanceAcceptance.MAINTENANCE_STATUS:
                url = AskServer.url_pro + "/app/repairNew/getRepairAllByPage";
                postInfo.put("repairStatus", id);
                break;
            case ActivityMaintenanceAcceptance.CONTRACTOR:
                url = AskServer.url_pro+"/app/repairNew/getRepairAllByPage";
                postInfo.put("teamId", id);
                break;
            case ActivityMaintenanceAcceptance.MAINTENANCE_ITEMS:
                url = AskServer.url_pro+"/app/repairNew/getRepairAllByPage";
                postInfo.put("categoryId", id);
                break;
        }

        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                runOnUiThread(() -> {
                    // A failed load-more gives back its page so the next attempt asks for it again.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                    // Both finish calls run since this callback may be ending either a refresh or
                    // a load-more.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSuccess(Response response, String result) {
                Gson gson = new Gson();
                BaseListRep<List<WeiXiuShowRep>> rep = gson.fromJson(result, new TypeToken<BaseListRep<List<WeiXiuShowRep>>>() {
                }.getType());
                List<WeiXiuShowRep> list = rep.getList();
                stopLoading();
                runOnUiThread(() -> {
                    // A reply for a page that is no longer current is dropped. Page 1 replaces the
                    // adapter data, and later pages append to it.
                    if (requestPage != page) {
                        return;
                    }
                    if (requestPage == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                });

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                runOnUiThread(() -> {
                    // Same rollback as in onFailure: for example, when page 3 fails, page returns
                    // to 2 unless a refresh has already reset it to 1.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                });
                showError(errorCode, e.getMessage());
            }
        });
    }

}
