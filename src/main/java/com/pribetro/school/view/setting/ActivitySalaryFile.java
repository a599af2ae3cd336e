/*
 * Shows one employee's salary records as a paged list loaded from the server, deletes a record on
 * swipe, and opens ActivityEditSalaryFile to add or edit a record. startActivity passes the
 * employee id and name as extras, initView reads them, and initData loads the first page through
 * requestData. Pull-to-refresh and load-more set the inherited page and isRefresh values before
 * each request. The same page-1 reload runs whenever the editor returns RESULT_OK, so after any
 * change the list is replaced rather than appended to.
 */
package com.pribetro.school.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySalaryFileBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.setting.adapter.SalaryFileAdapter;
import com.pribetro.school.view.setting.rep.SalaryFileRep;
import com.pribetro.school.widget.SwipeRvHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivitySalaryFile extends BaseActivity {
    private ActivitySalaryFileBinding binding;
    private String userId;
    private String userName;
    /**
     * One request code serves both the add and the edit launch, so onActivityResult handles them
     * the same way.
     */
    private static final int EDIT_SALARY_REQUEST_CODE = 22;
    private SalaryFileAdapter adapter;

    /**
     * The extra keys "userId" and "userName" must match the keys initView reads back.
     */
    public static void startActivity(Context context, String userId, String userName) {
        Intent intent = new Intent(context, ActivitySalaryFile.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_salary_file);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        setTitleHeader("薪资档案", userName);
        binding.rvSalaryFile.setLayoutManager(new LinearLayoutManager(this));
        // Swipe-to-delete hands the swiped adapter position to del, which looks the record up by
        // that position.
        SwipeRvHelper.setDel(activity, binding.rvSalaryFile, position -> del(position));
        adapter = new SalaryFileAdapter();
        // Clicking a row opens the editor with that row's record; the add button passes null in
        // the same argument.
        adapter.setItemClickListener((view, position, rep) -> ActivityEditSalaryFile.startActivityForResult(ActivitySalaryFile.this, userId, userName, rep, EDIT_SALARY_REQUEST_CODE));
        binding.rvSalaryFile.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.setClickListener(view -> {
            if (view.getId() == R.id.iv_add_salary) {
                ActivityEditSalaryFile.startActivityForResult(ActivitySalaryFile.this, userId, userName, null, EDIT_SALARY_REQUEST_CODE);
            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sets isRefresh to false so onSuccess appends the next page; page is
                // counted up before the request and stepped back in onFailure if the request
                // fails.
                isRefresh = false;
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and onSuccess replaces the adapter data instead of
                // appending to it.
                isRefresh = true;
                page = 1;
                requestData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == EDIT_SALARY_REQUEST_CODE) {
                // A successful add or edit reloads from page 1 so the changed record shows up in
                // the order the server returns.
                isRefresh = true;
                page = 1;
                requestData();
            }
        }
    }

    /**
     * Sends a GET with empId, pageNum and pageSize and parses the body with Gson as a BaseListRep
     * of SalaryFileRep. isRefresh decides whether the adapter is replaced or extended, and the
     * refresh layout's matching spinner is closed; these view updates go through runOnUiThread.
     */
    private void requestData() {
        String path = "/app/hrs/salary/getByEmpId";
        String url = AskServer.url_pro + path;
        Map<String, Object> params = askServer.getPostInfo();
        params.put("empId", userId);
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        HttpUtil.getInstance().httpGet(url, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast(e.getMessage());
                runOnUiThread(() -> {
                    if (isRefresh) {
                        binding.refreshLayout.finishRefresh();
                    } else {
                        // A failed load-more steps the page back, for example from 3 to 2, so the
                        // next load-more asks for page 3 again instead of skipping it.
                        page--;
                        binding.refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                // The anonymous TypeToken subclass keeps the full generic type, which Gson needs
                // to build SalaryFileRep elements rather than plain maps.
                Type type = new TypeToken<BaseListRep<List<SalaryFileRep>>>() {
                }.getType();
                BaseListRep<List<SalaryFileRep>> rep = new Gson().fromJson(strRep, type);
                List<SalaryFileRep> data = rep.getList();
                runOnUiThread(() -> {
                    if (isRefresh){
                        adapter.setData(data);
                        binding.refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(data);
                        binding.refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * 删除薪资档案
     */
    private void del(int position) {
        // The record is read at the swiped position before the request, and the same position is
        // removed when the reply succeeds. The list must therefore not shift between the swipe and
        // the reply.
        SalaryFileRep rep = adapter.getData().get(position);
        String url = AskServer.url_pro + "/app/hrs/salary/deleteById";
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", rep.getId());
        HttpUtil.getInstance().httpDelete(url, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                // The loading indicator starts here, and each of the three outcome callbacks stops
                // it.
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                runOnUiThread(() -> adapter.delData(position));
                ToastUtil.showToast("操作成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }
}
