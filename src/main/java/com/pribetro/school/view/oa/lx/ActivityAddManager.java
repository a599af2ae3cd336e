/*
 * Shows a team's manager-add applications in a paged, pull-to-refresh list, filtered by a radio
 * group. teamId arrives through the startActivity helper. Each request sends it with the selected
 * type, page number and page size to the getManageAddApply endpoint. Refresh and a filter change
 * reset to page 1 and replace the adapter data, and the first load also replaces it; load-more
 * moves to the next page and appends. On failure, finishLoading stops the spinner and steps the
 * page back for load-more.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityAddManagerBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.oa.lx.adapter.AddManagerAdapter;
import com.pribetro.school.view.oa.lx.rep.ManageAddApplyRep;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityAddManager extends BaseActivity {
    private AddManagerAdapter adapter;
    private ActivityAddManagerBinding binding;
    private String teamId;
    /**
     * An empty string asks for all types; the radio group sets "1" to "4".
     */
    private String type = "";

    /**
     * Launches this screen for the given team; initView reads the id back from the intent.
     */
    public static void startActivity(Context context, String teamId) {
        Intent intent = new Intent(context, ActivityAddManager.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_manager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra("teamId");
        binding.btvHeaderTitle1.setText("管理者记录");
        binding.btvHeaderTitle2.setText(spUtil.getValue("unitNameTwo", ""));

        binding.rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddManagerAdapter();
        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        binding.btvAdd.setOnClickListener(view -> {
            // The add button opens the record screen for the same team.
            ActivityAddManagerRecord.startActivity(this, teamId);
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                requestData();
            }
        });
        // rb_1 clears the filter and rb_2 to rb_5 map to "1" to "4"; any change reloads from page
        // 1 and replaces the list.
        binding.rgType.setOnCheckedChangeListener((radioGroup, i1) ->{
            if (i1 == R.id.rb_1) {
                    type = "";
                } else if(i1 == R.id.rb_2){
                    type = "1";
                } else if(i1 == R.id.rb_3){
                    type = "2";
                } else if(i1 == R.id.rb_4){
                    type = "3";
                } else if(i1 == R.id.rb_5){
                    type = "4";
                }
                isRefresh = true;
                page = 1;
                requestData();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isRefresh = true;
        requestData();
    }


    private void requestData() {
        // The request parameters are added on top of the shared post info.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("teamId", teamId);
        map.put("type", type);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        String url = AskServer.url_pro + "/smartoffice/mobilesign/getManageAddApply";
        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                finishLoading();
                // Toasts need the UI thread, so this callback posts through runOnUiThread.
                runOnUiThread(() -> Toast.makeText(ActivityAddManager.this, "网络请求失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                // Gson needs the TypeToken to keep the element type of the nested list.
                Type type = new TypeToken<BaseListRep<List<ManageAddApplyRep>>>() {
                }.getType();
                BaseListRep<List<ManageAddApplyRep>> rep = new Gson().fromJson(strRep, type);
                List<ManageAddApplyRep> list = rep.getList();
                runOnUiThread(() -> {
                    // isRefresh decides whether to replace or append, and which refresh-layout
                    // animation to stop.
                    if (isRefresh) {
                        adapter.setData(list);
                        binding.refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(list);
                        binding.refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                finishLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    private void finishLoading() {
        runOnUiThread(() -> {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh();
            } else {
                // A failed load-more undoes its page++, so the next attempt asks for the same
                // page; for example, a failed request for page 3 puts page back to 2.
                page--;
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

}
