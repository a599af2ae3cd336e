/*
 * Lists repair declarations page by page from the server and lets the user add one or open one.
 * Pull-to-refresh resets the inherited page counter to 1 and load-more increments it. Both then
 * call getData, which sends that page with pageSize and either replaces the adapter's data (page
 * 1) or appends to it. Tapping a row opens ActivityWeiXiuDetail with the row serialized to JSON,
 * and the add button opens ActivityWxsb; only a RESULT_OK return for request code 1 reloads the
 * first page. Each request captures its page number so late replies can be matched against the
 * shared page field.
 */
package com.pribetro.school.view.weixiu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWeiXiu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityMaintenanceDeclarationBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.weixiu.rep.WeiXiuShowRep;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能:维修申报
 */
public class ActivityMaintenanceDeclaration extends BaseActivity {
    private ActivityMaintenanceDeclarationBinding binding;
    private AdapterWeiXiu adapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityMaintenanceDeclaration.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_declaration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subtitle is the stored preference "unitNameTwo", or an empty string when it is absent.
        setTitleHeader("维修申报",spUtil.getValue("unitNameTwo",""));
        binding.rvData.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false));
        adapter = new AdapterWeiXiu();
        // The tapped item is passed as a JSON string under "data" with "type" set to "1". The
        // detail screen is started for result with request code 100, which onActivityResult here
        // does not act on.
        adapter.setItemClickListener(rep ->{
            Intent intent=new Intent(activity,ActivityWeiXiuDetail.class);
            intent.putExtra("type","1");
            intent.putExtra("data",new Gson().toJson(rep));
            activity.startActivityForResult(intent,100);
        });
        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.tvAdd.setOnClickListener(view -> {
            addDeclaration();
        });
        // Refresh and load-more both go through getData, and the counter is changed before the
        // call because getData reads page to build its request.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void addDeclaration() {
        Intent intent = new Intent(activity, ActivityWxsb.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ActivityWxsb request (code 1) with RESULT_OK triggers a reload, and the list
        // restarts at page 1 so the first page is fetched fresh.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            page = 1;
            getData();
        }
    }

    private void getData() {
        String url = AskServer.url_pro + "/app/repairNew/getRepairAllByPage";
        Map<String, Object> params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        // Snapshot of the page this request asks for, because page can change again (another
        // refresh or load-more) before the reply arrives; the callbacks compare the two.
        final int requestPage = page;

        HttpUtil.getInstance().httpGet(url, params, new BaseCallBack() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                runOnUiThread(() -> {
                    // Rolls back a failed load-more so the next load-more asks for the same page
                    // again: if page 3 fails, page becomes 2 and the next load-more sends 3. Page
                    // 1 is never decremented. Nothing is rolled back if page has moved on since,
                    // e.g. a refresh reset it to 1 while page 3 was in flight.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                    // Both finish calls are made because this callback doesn't know whether a
                    // refresh or a load-more gesture started the request.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListRep<List<WeiXiuShowRep>>>() {
                }.getType();
                // The reply is parsed into a list wrapper whose getList gives this page's rows.
                BaseListRep<List<WeiXiuShowRep>> reps = gson.fromJson(rep, type);

                List<WeiXiuShowRep> list = reps.getList();
                runOnUiThread(() -> {
                    // A reply for a page that is no longer current is dropped. Page 1 replaces the
                    // list; any later page is appended.
                    if (requestPage != page) {
                        return;
                    }
                    if (requestPage == 1) {//刷新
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
                    // Same rollback rule as in onFailure: only a later page that is still current
                    // is stepped back.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                });
                // showError receives the error code and the exception message.
                showError(errorCode, e.getMessage());
            }
        });
    }
}
