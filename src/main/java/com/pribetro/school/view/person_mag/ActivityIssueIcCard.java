/*
 * Lists the people of one category with their card status and binds a card to a tapped person.
 * personnelType (0 to 4) picks the list URL, the filter parameters, the bind URL and the key the
 * bind payload is stored under. Types 3 and 4 share the alumni bind endpoint but use different
 * list endpoints. Pull to refresh resets page to 1 and replaces the rows. Load more increments
 * page and appends rows, and a failed load steps page back so the same page is asked for again.
 */
package com.pribetro.school.view.person_mag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityIssueIcCardBinding;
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

public class ActivityIssueIcCard extends BaseActivity {

    /**
     * Status filters sent as the "type" parameter of the list request.
     */
    public static final String ALL = "0";
    public static final String ISSUED = "1";
    public static final String NOT_ISSUED = "2";

    private ActivityIssueIcCardBinding binding;
    private IssueIcCardPersonnelAdapter adapter;

    private int personnelType;
    private String departmentName;
    private String type;

    /**
     * Department-based entry: getUrlParm reads departmentId for types 0, 2 and 4.
     */
    public static void startActivity(Context context, int personnelType, String departmentId, String departmentName, String type) {
        Intent intent = new Intent(context, ActivityIssueIcCard.class);
        intent.putExtra("personnelType", personnelType);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Class-based entry: getUrlParm reads stage, majorId, sessionName and className for types 1
     * and 3.
     */
    public static void startActivity(Context context, int personnelType, String stage, String majorId, String sessionName, String className, String departmentName, String type) {
        Intent intent = new Intent(context, ActivityIssueIcCard.class);
        intent.putExtra("personnelType", personnelType);
        intent.putExtra("stage", stage);
        intent.putExtra("majorId", majorId);
        intent.putExtra("sessionName", sessionName);
        intent.putExtra("className", className);
        intent.putExtra("departmentName", departmentName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue_ic_card);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人员发卡", spUtil.getValue("unitNameTwo", ""));

        binding.rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IssueIcCardPersonnelAdapter();
        // A tap on a person binds a card at once; the list is not reloaded afterwards.
        adapter.setItemClickListener(this::bindCard);
        binding.rvData.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.refreshloadmorelayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the next page. If it fails, onRequestFailed steps page back.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so the employee endpoints are used.
        personnelType = getIntent().getIntExtra("personnelType", 0);
        departmentName = getIntent().getStringExtra("departmentName");
        type = getIntent().getStringExtra("type");

        Log.d(TAG, "personnelType：" + personnelType);
        binding.tvDepartmentName.setText(departmentName);

        showLoading();
        requestData();
    }

    private void requestData() {
        // URL and parameters are rebuilt on each call, so the current page value is read when the
        // request is made.
        HttpUtil.getInstance().httpGet(getUrl(), getUrlParm(), new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                onRequestFailed();
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                // The body is expected to be a list wrapper whose getList() holds the rows.
                BaseListRep<List<IssueIcCardPersonnelRep>> baseListRep = new Gson().fromJson(rep, new TypeToken<BaseListRep<List<IssueIcCardPersonnelRep>>>() {
                }.getType());

                // The rows are applied through runOnUiThread. Page 1 replaces the rows and any
                // later page appends to them.
                runOnUiThread(() -> {
                    if (page == 1) {
                        adapter.setData(baseListRep.getList());
                    } else {
                        adapter.addData(baseListRep.getList());
                    }
                    // Both indicators are finished, because the same request serves both refresh
                    // and load more.
                    binding.refreshloadmorelayout.finishLoadMore();
                    binding.refreshloadmorelayout.finishRefresh();
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                onRequestFailed();
                // Unlike onFailure, this path also shows the error code and exception text.
                showError(errorCode, e.toString());
            }
        });
    }

    /**
     * Steps the page back after a failed load-more and ends the refresh and load-more states.
     */
    private void onRequestFailed() {
        // If page 3 fails, page goes back to 2, so the next load more asks for page 3 again. Page
        // 1 is never lowered.
        if (page > 1) {
            page--;
        }
        runOnUiThread(() -> {
            binding.refreshloadmorelayout.finishLoadMore();
            binding.refreshloadmorelayout.finishRefresh();
        });
    }

    private void bindCard(IssueIcCardPersonnelRep data) {
        // The common post info travels as URL parameters, and the person goes in the JSON body.
        Map<String, Object> urlParm = askServer.getPostInfo();
        HttpUtil.getInstance().httpJsonPost(getBindCardUrl(), urlParm, getBindCardData(data), new BaseCallBack() {
            @Override
            public void onRequestBefore() {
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
                ToastUtil.showToast("操作成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.toString());
            }
        });
    }

    private Map<String, Object> getBindCardData(IssueIcCardPersonnelRep req) {
        // The server takes a list even for one person, so the tapped entry is wrapped in a
        // one-element list.
        List<IssueIcCardPersonnelRep> list = new ArrayList<>();
        list.add(req);

        Map<String, Object> map = new HashMap<>(2);

        // The key name depends on the category, and types 3 and 4 both use alumniList. Any other
        // type returns an empty map.
        switch (personnelType) {
            case 0: {
                map.put("employeeList", list);
                break;
            }
            case 1: {
                map.put("studentList", list);
                break;
            }
            case 2: {
                map.put("familyList", list);
                break;
            }
            case 3:
            case 4: {
                map.put("alumniList", list);
                break;
            }
        }
        return map;
    }

    private String getBindCardUrl() {
        String url = null;

        // Types 3 and 4 share one alumni bind endpoint. Any other value leaves url null.
        switch (personnelType) {
            case 0: {
                url = AskServer.url_pro + "/app/card/employee/bindCard";
                break;
            }
            case 1: {
                url = AskServer.url_pro + "/app/card/student/bindCard";
                break;
            }
            case 2: {
                url = AskServer.url_pro + "/app/card/family/bindCard";
                break;
            }
            case 3:
            case 4: {
                url = AskServer.url_pro + "/app/card/alumni/bindCard";
                break;
            }
        }
        return url;
    }

    private String getUrl() {
        String url = null;

        // Unlike binding, alumni listing is split: type 3 lists alumni students and type 4 lists
        // alumni employees. Any other value leaves url null.
        switch (personnelType) {
            case 0: {
                url = AskServer.url_pro + "/app/card/employee/getCardEmployeeByPage";
                break;
            }
            case 1: {
                url = AskServer.url_pro + "/app/card/student/getCardStudentByPage";
                break;
            }
            case 2: {
                url = AskServer.url_pro + "/app/card/family/getCardFamilyByPage";
                break;
            }
            case 3: {
                url = AskServer.url_pro + "/app/card/alumni/getCardAlumniStudentByPage";
                break;
            }
            case 4: {
                url = AskServer.url_pro + "/app/card/alumni/getCardAlumniEmployeeByPage";
                break;
            }
        }
        return url;
    }

    private Map<String, Object> getUrlParm() {
        Map<String, Object> urlParm = askServer.getPostInfo();
        // type is one of ALL, ISSUED or NOT_ISSUED as passed by the caller. pageNum follows the
        // current page.
        urlParm.put("type", type);
        urlParm.put("pageNum", page);
        urlParm.put("pageSize", pageSize);

        // Filters are read from the intent on every call. An extra that the chosen startActivity
        // overload did not set is sent as null.
        switch (personnelType) {
            case 0: {
                urlParm.put("departmentId", getIntent().getStringExtra("departmentId"));
                break;
            }
            case 1: {
                urlParm.put("stage", getIntent().getStringExtra("stage"));
                urlParm.put("majorId", getIntent().getStringExtra("majorId"));
                urlParm.put("sessionName", getIntent().getStringExtra("sessionName"));
                urlParm.put("className", getIntent().getStringExtra("className"));
                break;
            }
            case 2: {
                urlParm.put("departmentId", getIntent().getStringExtra("departmentId"));
                break;
            }
            case 3: {
                urlParm.put("stage", getIntent().getStringExtra("stage"));
                urlParm.put("majorId", getIntent().getStringExtra("majorId"));
                urlParm.put("sessionName", getIntent().getStringExtra("sessionName"));
                urlParm.put("className", getIntent().getStringExtra("className"));
                break;
            }
            case 4: {
                urlParm.put("departmentId", getIntent().getStringExtra("departmentId"));
                break;
            }
        }
        return urlParm;
    }
}
