/*
 * Lists asset value change rows for one department and month, with pull-to-refresh and paged
 * load-more. Department id, name path and month come from intent extras, and the month defaults to
 * the current one as "yyyy-MM". requestData sends page, page size, department and month. On
 * success, isRefresh decides whether the adapter's data is replaced or appended and which refresh
 * indicator is finished. Choosing a new month resets to page one and reloads, and finishFailedLoad
 * stops the indicator and steps page back after a failed load-more.
 */
package com.pribetro.school.view.zichan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityValueChangeListBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.zichan.adapter.ValueChangeListAdapter;
import com.pribetro.school.view.zichan.rep.ValueChangeListRep;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * an activity for 资产价值变更
 */
public class ActivityValueChangeList extends BaseActivity {

    private ActivityValueChangeListBinding binding;

    private ValueChangeListAdapter adapter;

    /**
     * Department whose rows are listed, passed unchanged to the server, null included.
     */
    private String departmentId;

    /**
     * Selected month in "yyyy-MM" form, sent as yearMonth and bound to the date text.
     */
    private String dateStr;

    /**
     * departmentName is used only for the label at the top of this screen.
     */
    public static void startActivity(Context context, String departmentId, String departmentName, String dateStr) {
        Intent intent = new Intent(context, ActivityValueChangeList.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        intent.putExtra("dateStr", dateStr);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_value_change_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String departmentName = getIntent().getStringExtra("departmentName");
        if (departmentName != null) binding.tvDepartmentName.setText(departmentName);
        else binding.tvDepartmentName.setVisibility(View.GONE);

        departmentId = getIntent().getStringExtra("departmentId");
        dateStr = getIntent().getStringExtra("dateStr");
        if (dateStr == null) dateStr = DateUtil.dateFormate(new Date(), "yyyy-MM");

        // The title header here has no right-hand action.
        setTitleHeader("资产价值变动表", spUtil.getValue("unitNameTwo", ""));

        binding.rvValueChangeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ValueChangeListAdapter();
        binding.rvValueChangeList.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.setClickListener(v -> {
            showTimePicker();
        });
        // page, pageSize and isRefresh are not declared in this class. They come from BaseActivity
        // and are shared by the listeners, the picker and requestData.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is raised before the request. finishFailedLoad lowers it again if the
                // request fails.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                requestData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.setDateStr(dateStr);
        // The first page is requested directly, without triggering the refresh indicator.
        requestData();
    }

    private void showTimePicker() {
        new InputManager(activity).hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);

        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true, true, false,
                false, false, false, (date, v) -> {
                    dateStr = DateUtil.dateFormate(date, "yyyy-MM");
                    binding.setDateStr(dateStr);
                    // A new month restarts paging, so the result replaces the list instead of
                    // being appended to it.
                    isRefresh = true;
                    page = 1;
                    requestData();
                });
    }

    private void requestData() {
        String url = AskServer.url_pro + "/app/asset/value/listAsset";
        Map<String, Object> param = askServer.getPostInfo();
        param.put("departmentId", departmentId);
        param.put("yearMonth", dateStr);
        // Page number and size select one slice. For example, page 2 with a page size of 10 asks
        // for rows 11 to 20.
        param.put("pageNum", page);
        param.put("pageSize", pageSize);

        HttpUtil.getInstance().httpGet(url, param, new BaseCallBack() {

            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                finishFailedLoad();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                Type type = new TypeToken<BaseListRep<List<ValueChangeListRep>>>() {
                }.getType();
                // The body is wrapped in BaseListRep, and the rows are taken from its list field.
                BaseListRep<List<ValueChangeListRep>> rep = new Gson().fromJson(strRep, type);
                List<ValueChangeListRep> list = rep.getList();
                runOnUiThread(() -> {
                    // isRefresh is read when the response is handled. It chooses between replacing
                    // and appending, and finishes the matching indicator.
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
                stopLoading();
                finishFailedLoad();
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Runs on the main thread. A failed refresh only stops its indicator, while a failed load-more
     * lowers page first when it is above 1. For example, a failed page 3 returns page to 2, so the
     * next pull asks for page 3 again.
     */
    private void finishFailedLoad() {
        runOnUiThread(() -> {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh();
            } else {
                if (page > 1) page--;
                binding.refreshLayout.finishLoadMore();
            }
        });
    }
}
