/*
 * Lets the user search all personnel by keyword and issue a card to a chosen result. Pressing the
 * keyboard's search action stores the text in content and calls search, which requests one page.
 * Pull to refresh restarts at page 1, and load-more asks for the next page. Tapping a row calls
 * bindCard, which picks the endpoint and the request body key from the row's user type and posts
 * that single person.
 */
package com.pribetro.school.view.basic_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySearchIssueIcCardBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.view.person_mag.adapter.IssueIcCardPersonnelAdapter;
import com.pribetro.school.view.person_mag.rep.IssueIcCardPersonnelRep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索界面
 */
public class ActivitySearchIssueIcCard extends BaseActivity {
    private ActivitySearchIssueIcCardBinding binding;
    private IssueIcCardPersonnelAdapter adapter;
    /**
     * The last submitted keyword; refresh and load-more reuse it, so they repeat the last search
     * rather than reading the field again.
     */
    private String content;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivitySearchIssueIcCard.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_issue_ic_card);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人员发卡", spUtil.getValue("unitNameTwo", ""));

        binding.etSearch.showSearchOnKeyboard();
        binding.rvData.setLayoutManager(new LinearLayoutManager(ActivitySearchIssueIcCard.this));
        adapter = new IssueIcCardPersonnelAdapter();
        // Each row tap issues a card right away for that row's person.
        adapter.setItemClickListener(rep -> bindCard(rep));
        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.refreshloadmorelayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page and pageSize are BaseActivity fields; onSearchFailed undoes this increment
                // when the request fails.
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                search();
            }
        });
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // content is only updated here, when the search key is pressed.
                content = v.getText().toString();
                showLoading();
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * User type 1 maps to student, 2 to employee, 3 to alumni and 4 to family; any other value
     * gives null, and getBindCardData then returns an empty map.
     */
    private String getBindCardUrl(int type) {
        switch (type) {
            case 1:
                return AskServer.url_pro + "/app/card/student/bindCard";
            case 2:
                return AskServer.url_pro + "/app/card/employee/bindCard";
            case 3:
                return AskServer.url_pro + "/app/card/alumni/bindCard";
            case 4:
                return AskServer.url_pro + "/app/card/family/bindCard";
            default:
                return null;
        }
    }

    /**
     * Wraps the one person in a list under the key that matches the endpoint from getBindCardUrl,
     * so both switches must be extended together; for example, user type 3 posts {alumniList:
     * [rep]} to /app/card/alumni/bindCard.
     */
    private Map<String, Object> getBindCardData(int type, IssueIcCardPersonnelRep rep) {
        List dataList = new ArrayList();
        dataList.add(rep);
        Map<String, Object> data = new HashMap<>(2);
        switch (type) {
            case 1:
                data.put("studentList", dataList);
                break;
            case 2:
                data.put("employeeList", dataList);
                break;
            case 3:
                data.put("alumniList", dataList);
                break;
            case 4:
                data.put("familyList", dataList);
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * 根据搜索条件搜索数据
     */
    private void search() {
        // Sends pageNum, pageSize and the search text along with the shared post info from
        // askServer.
        String url = AskServer.url_pro + "/app/search/searchAllUserList";
        Map<String, Object> data = askServer.getPostInfo();
        data.put("pageNum", page);
        data.put("pageSize", pageSize);
        data.put("search", content);
        HttpUtil.getInstance().httpGet(url, data, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                onSearchFailed();
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                Gson gson = new Gson();
                // Parsing happens in the callback, and only the adapter and layout updates are
                // posted with runOnUiThread. Page 1 replaces the list and higher pages append, so
                // a load-more from page 1 to 2 adds page 2 below the rows already shown.
                BaseListRep<List<IssueIcCardPersonnelRep>> data = gson.fromJson(rep, new TypeToken<BaseListRep<List<IssueIcCardPersonnelRep>>>() {
                }.getType());
                runOnUiThread(() -> {
                    if (page == 1) {
                        adapter.setData(data.getList());
                    } else {
                        adapter.addData(data.getList());
                    }
                    // Both finish calls run whichever gesture started the request, so the
                    // indicator stops either way.
                    binding.refreshloadmorelayout.finishLoadMore();
                    binding.refreshloadmorelayout.finishRefresh();
                });
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                onSearchFailed();
                showError(code, e.toString());
            }
        });
    }

    /**
     * Steps the page back after a failed load-more and ends the refresh and load-more states.
     */
    private void onSearchFailed() {
        // Only pages above 1 step back. A failed load-more from 2 to 3 returns page to 2, so the
        // next load-more asks for 3 again, while a failed page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        runOnUiThread(() -> {
            binding.refreshloadmorelayout.finishLoadMore();
            binding.refreshloadmorelayout.finishRefresh();
        });
    }

    private void bindCard(IssueIcCardPersonnelRep rep) {
        Map<String, Object> data = askServer.getPostInfo();
        // The user type chooses both the URL and the body key. Here showLoading runs in
        // onRequestBefore, whereas search shows loading before the call.
        HttpUtil.getInstance().httpJsonPost(getBindCardUrl(rep.getUserType()), data, getBindCardData(rep.getUserType(), rep), new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                // Success shows a toast only; the result list is not reloaded.
                ToastUtil.showToast("操作成功");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.toString());
            }
        });
    }
}
