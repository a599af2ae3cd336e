/*
 * Shows per-department card counts for the title tab chosen at the top. It is the department entry
 * into ActivityIssueIcCard, always with personnelType 0 (employees). The title tabs are three
 * fixed entries built locally, and the first is selected at start. Choosing a tab or pulling to
 * refresh reloads the counts for the current titleId. A row either opens its sub-departments or
 * opens the people list filtered by all, issued or not issued.
 */
package com.pribetro.school.view.person_mag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityIssueIcCardDepartmentBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.person_mag.adapter.IssueIcCardDataAdapter;
import com.pribetro.school.view.person_mag.adapter.IssueIcCardTitleAdapter;
import com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep;
import com.pribetro.school.view.person_mag.rep.IssueIcCardTitleDepartmentRep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityIssueIcCardDepartment extends BaseActivity {

    private ActivityIssueIcCardDepartmentBinding binding;

    private IssueIcCardTitleAdapter titleAdapter;

    private IssueIcCardDataAdapter dataAdapter;

    /**
     * The selected title's id, sent as "titleId" with each count request and passed on to
     * sub-department screens. It stays null until requestTitle sets it.
     */
    private String titleId;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityIssueIcCardDepartment.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue_ic_card_department);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人员发卡", spUtil.getValue("unitNameTwo", ""));
        ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setOnClickListener(v -> {

        });

        LinearLayoutManager titleManager = new LinearLayoutManager(this);
        titleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvTitle.setLayoutManager(titleManager);
        titleAdapter = new IssueIcCardTitleAdapter();
        binding.rvTitle.setAdapter(titleAdapter);

        binding.rvData.setLayoutManager(new LinearLayoutManager(this));
        dataAdapter = new IssueIcCardDataAdapter();
        binding.rvData.setAdapter(dataAdapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        // requestData takes no arguments, so it can serve directly as the refresh callback.
        binding.refreshLayout.setOnRefreshListener(this::requestData);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Selecting a tab stores its id before reloading, so the request carries the new title.
        titleAdapter.setItemClickListener(data -> {
            titleId = data.getId();
            requestData();
        });
        dataAdapter.setItemClickListener(new IssueIcCardDataAdapter.ItemClickListener() {
            @Override
            public void subOrganization(View view, int position, IssueIcCardDepartmentRep data) {
                // The sub-department screen gets the current titleId together with this
                // department's id and name.
                ActivityIssueIcCardDepartment2.startActivity(ActivityIssueIcCardDepartment.this, titleId, data.getDepartmentId(), data.getName());
            }

            @Override
            public void peopleNumber(View view, int position, IssueIcCardDepartmentRep data) {
                // The three count taps differ only in the status filter passed to the people list.
                ActivityIssueIcCard.startActivity(ActivityIssueIcCardDepartment.this, 0, data.getDepartmentId(), data.getName(), ActivityIssueIcCard.ALL);
            }

            @Override
            public void issued(View view, int position, IssueIcCardDepartmentRep data) {
                ActivityIssueIcCard.startActivity(ActivityIssueIcCardDepartment.this, 0, data.getDepartmentId(), data.getName(), ActivityIssueIcCard.ISSUED);
            }

            @Override
            public void notIssued(View view, int position, IssueIcCardDepartmentRep data) {
                ActivityIssueIcCard.startActivity(ActivityIssueIcCardDepartment.this, 0, data.getDepartmentId(), data.getName(), ActivityIssueIcCard.NOT_ISSUED);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestTitle();
    }

    private void requestTitle() {
        List<IssueIcCardTitleDepartmentRep> data = new ArrayList<>();
        data.add(new IssueIcCardTitleDepartmentRep("1", "测试1"));
        data.add(new IssueIcCardTitleDepartmentRep("2", "测试2"));
        data.add(new IssueIcCardTitleDepartmentRep("3", "测试3"));

        // Tabs are built locally rather than requested. The first tab's id ("1") is stored before
        // the first count request so that request carries it.
        titleAdapter.setData(data);
        titleId = data.get(0).getId();
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("titleId", titleId);

        // The employee count endpoint is used whichever tab is selected, and only titleId changes
        // between requests.
        String url = AskServer.url_pro + "/app/card/employee/countByDepartment";
        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                // On failure the rows already shown are kept and only the refresh spinner is
                // stopped.
                runOnUiThread(() -> binding.refreshLayout.setRefreshing(false));
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                // The body is parsed as a bare JSON array of department rows, not as a list
                // wrapper.
                List<IssueIcCardDepartmentRep> data = new Gson().fromJson(rep, new TypeToken<List<IssueIcCardDepartmentRep>>() {
                }.getType());

                // The spinner is stopped and the rows are replaced through runOnUiThread.
                runOnUiThread(() -> {
                    binding.refreshLayout.setRefreshing(false);
                    dataAdapter.setData(data);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                runOnUiThread(() -> binding.refreshLayout.setRefreshing(false));
            }
        });
    }
}
