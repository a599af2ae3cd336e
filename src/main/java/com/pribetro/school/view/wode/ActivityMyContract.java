/*
 * Lists the user's signed contracts one page at a time, with pull-to-refresh and load-more. The
 * page, pageSize and isRefresh fields are inherited and shared between the listeners and the
 * request callbacks. A listener sets the mode and the page, then calls requestData. The response
 * is parsed and either replaces or extends the adapter's rows. Any failure goes through
 * finishFailedRequest, which ends the active indicator. The header button opens seal management,
 * and tapping a row opens that contract's details for a result.
 */
package com.pribetro.school.view.wode;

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
import com.pribetro.school.databinding.ActivityMyContractBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.wode.adapter.MyContractAdapter;
import com.pribetro.school.view.wode.rep.MyContractRep;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/*我的签约合同*/
public class ActivityMyContract extends BaseActivity {
    private ActivityMyContractBinding binding;
    private MyContractAdapter adapter;
    /**
     * The request code passed when a row's details screen is opened.
     */
    private static final int REQUEST_CODE_CONTRACT_DETAILS = 33;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityMyContract.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_contract);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的签约合同", "印章管理", view -> ActivitySealManagement.startActivity(ActivityMyContract.this));
        binding.rvMyContract.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyContractAdapter();
        adapter.setItemClickListener((view, position, rep) -> {
            ActicityMyContractDetails.startActivityForResult(ActivityMyContract.this, rep.getId(), REQUEST_CODE_CONTRACT_DETAILS);
        });
        binding.rvMyContract.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page before requesting it. If the request fails,
                // finishFailedRequest undoes this step.
                isRefresh = false;
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from page 1, so the rows it gets back replace
                // everything already shown.
                isRefresh = true;
                page = 1;
                requestData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load runs without any listener having set page or isRefresh, so it uses
        // whatever values those inherited fields start with.
        requestData();
    }

    private void requestData() {
        String url = AskServer.url_pro + "/app/orgMember/contract/getUserContract";
        Map map = askServer.getPostInfo();
        // Page numbering comes from the inherited page field: 1 after a refresh, and one more
        // after each successful load-more.
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                finishFailedRequest();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                Type type = new TypeToken<BaseListRep<List<MyContractRep>>>() {
                }.getType();
                Gson gson = new Gson();
                // The response body is parsed as a BaseListRep whose getList holds the rows of
                // this page.
                BaseListRep<List<MyContractRep>> mListRep = gson.fromJson(strRep, type);
                List<MyContractRep> myContractReps = mListRep.getList();
                runOnUiThread(() -> {
                    // Refresh replaces the rows and load-more appends them. Each ends only its own
                    // indicator; a failed request ends it in finishFailedRequest.
                    if (isRefresh) {
                        adapter.setData(myContractReps);
                        binding.refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(myContractReps);
                        binding.refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                finishFailedRequest();
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Used by both onFailure and onError. A failed load-more lowers page again so that the next
     * attempt asks for the same page. For example, if page 3 fails, page goes back to 2 and the
     * next load-more requests 3 again. A failed refresh leaves page at 1.
     */
    private void finishFailedRequest() {
        runOnUiThread(() -> {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh();
            } else {
                page--;
                binding.refreshLayout.finishLoadMore();
            }
        });
    }


}
