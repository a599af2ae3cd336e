/*
 * Lists the repair records behind one statistics row, page by page, and opens the detail screen
 * for a tapped record. Each of the three static launchers puts a different "from" code and its own
 * filter extras into the intent. getData reads that code to pick the endpoint and copies the
 * matching extras into the query. Pull-to-refresh resets to page 1 and load-more moves to the next
 * page, both through the page counter held by the base class. Each request remembers the page it
 * asked for, so late replies are dropped and a failed load-more gives its page back.
 */
package com.pribetro.school.view.weixiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

public class ActivityItems extends BaseActivity {
    /**
     * 建筑管理
     */
    private static final int BUILDING_MAINTENANCE = 1;
    /**
     * 维修员效能
     */
    private static final int MAINTENANCE_WORKER_EFFICACY = 2;
    /**
     * 收费维修
     */
    private static final int MAINTENANCE_CHARGE = 3;

    private ActivityMaintenanceAcceptanceListBinding binding;
    private AdapterWeiXiu adapter;
    private String id;
    /**
     * Which launcher opened the screen, one of the three constants above; initView reads it with
     * BUILDING_MAINTENANCE as the default when the extra is absent.
     */
    private int from;

    /**
     * 建筑管理的跳转
     */
    public static void buildingstartActivity(Context context, String name, String startDate, String endDate, String premisesId, String categoryId) {
        Intent intent = new Intent(context, ActivityItems.class);
        intent.putExtra("from", BUILDING_MAINTENANCE);
        intent.putExtra("name", name);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("premisesId", premisesId);
        // These four filters are what getData sends for BUILDING_MAINTENANCE; the extra keys here
        // must match the ones it reads back.
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * 维修效能跳转
     */
    public static void workerstartActivity(Context context, String name, String startDate, String endDate, String workerUserId, String categoryId, String repairStatus) {
        Intent intent = new Intent(context, ActivityItems.class);
        intent.putExtra("from", MAINTENANCE_WORKER_EFFICACY);
        intent.putExtra("name", name);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("workerUserId", workerUserId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("repairStatus", repairStatus);
        context.startActivity(intent);
    }

    /**
     * 收费维修的跳转
     */
    public static void chargeStartActivity(Context context, String name, String startDate, String endDate, String type, String workerUserId) {
        Intent intent = new Intent(context, ActivityItems.class);
        intent.putExtra("from", MAINTENANCE_CHARGE);
        intent.putExtra("name", name);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("type", type);
        // The charge launcher passes no categoryId, and getData sends none for this code.
        intent.putExtra("workerUserId", workerUserId);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_acceptance_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", BUILDING_MAINTENANCE);
        // The title comes from the launcher's "name" extra, and the second header text is read
        // through spUtil under "unitNameTwo".
        setTitleHeader(getIntent().getStringExtra("name"), spUtil.getValue("unitNameTwo", ""));
        binding.rvData.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapter = new AdapterWeiXiu();
        // A tapped record is serialized to JSON with Gson and passed to ActivityWeiXiuDetail,
        // which is started for a result with request code 100.
        adapter.setItemClickListener(rep -> {
            Intent intent = new Intent(activity, ActivityWeiXiuDetail.class);
            intent.putExtra("data", new Gson().toJson(rep));
            activity.startActivityForResult(intent, 100);
        });

        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes the reply replace the adapter data instead of being
            // appended.
            page = 1;
            getData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The counter is advanced before the request is sent, so the failure callbacks have to
            // step it back if this page does not load.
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
        // Snapshot of the page this request is for. The callbacks compare it with the live
        // counter, which a refresh or load-more may change while the request is in flight.
        final int requestPage = page;

        // Each code selects its own endpoint and filter set; the date range is sent for all three.
        switch (from) {
            case BUILDING_MAINTENANCE:

                url = AskServer.url_pro + "/app/repair/count/getPremisesRepairList";
                postInfo.put("startDate", getIntent().getStringExtra("startDate"));
                postInfo.put("endDate", getIntent().getStringExtra("endDate"));
                postInfo.put("premisesId", getIntent().getStringExtra("premisesId"));
                postInfo.put("categoryId", getIntent().getStringExtra("categoryId"));
                break;
            case MAINTENANCE_WORKER_EFFICACY:
                url = AskServer.url_pro + "/app/repair/count/getWorkerRepairList";
                postInfo.put("startDate", getIntent().getStringExtra("startDate"));
                postInfo.put("endDate", getIntent().getStringExtra("endDate"));
                postInfo.put("workerUserId", getIntent().getStringExtra("workerUserId"));
                postInfo.put("categoryId", getIntent().getStringExtra("categoryId"));
                postInfo.put("repairStatus", getIntent().getStringExtra("repairStatus"));
                break;
            case MAINTENANCE_CHARGE:
                url = AskServer.url_pro + "/app/repair/count/getWorkerFeeRepairList";
                postInfo.put("startDate", getIntent().getStringExtra("startDate"));
                postInfo.put("endDate", getIntent().getStringExtra("endDate"));
                postInfo.put("type", getIntent().getStringExtra("type"));
                postInfo.put("workerUserId", getIntent().getStringExtra("workerUserId"));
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
                    // Example: on page 2, load-more makes page 3 and the request fails, so page
                    // returns to 2 and the next load-more asks for 3 again. If a refresh has
                    // meanwhile set page to 1, requestPage 3 no longer equals page and nothing
                    // changes. Page 1 is never stepped back.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                    // Both finish calls run because the same callback serves refresh and load-more
                    // alike.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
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
                    // The page the request was sent for is compared with the current page, and a
                    // result for a page that is no longer current is dropped.
                    if (requestPage != page) {
                        return;
                    }
                    // Page 1 replaces the adapter contents, and any later page is appended to
                    // them.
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
                    // Same rollback rule as in onFailure, so a load-more that ends in a server
                    // error is retried at the same page.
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
