/*
 * Shows a paged list of employee salary accounts for one department and employee title over a
 * range of months, with both bounds taken from the launching Intent. Each bound has its own
 * picker, and changing either one reloads from page 1. Pull-to-refresh and load-more share the
 * inherited page and isRefresh fields with the response callbacks, which replace or append rows
 * depending on isRefresh. Failed requests go through endFailedLoad, which rolls back a failed
 * load-more page and stops both indicators. A confirmed verification also triggers a reload.
 */
package com.pribetro.school.view.person_mag;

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
import com.pribetro.school.databinding.ActivityPersonSalaryList1Binding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.person_mag.adapter.PersonSalaryAdapter;
import com.pribetro.school.view.person_mag.rep.PersonSalaryRep;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityPersonSalaryList1 extends BaseActivity {
    /**
     * Request code for the verification screen, checked in onActivityResult before reloading.
     */
    private static final int RESULT_CODE_VERIFICATION = 33;
    /**
     * START_DATA and END_DATA tell showTimePicker which bound the chosen month replaces; any value
     * other than START_DATA updates the end bound.
     */
    private static final int START_DATA = 2;
    private static final int END_DATA = 3;
    private ActivityPersonSalaryList1Binding binding;
    private PersonSalaryAdapter adapter;
    private String departmentId;
    private String employeeTitle;
    private String startDateStr;
    private String endDateStr;

    /**
     * The extra keys must match those read in initData; departmentName is only displayed, while
     * the other values are sent with every request.
     */
    public static void startActivity(Context context, String departmentId, String departmentName, String employeeTitle, String startDateStr, String endDateStr) {
        Intent it = new Intent(context, ActivityPersonSalaryList1.class);
        it.putExtra("departmentId", departmentId);
        it.putExtra("departmentName", departmentName);
        it.putExtra("employeeTitle", employeeTitle);
        it.putExtra("startDateStr", startDateStr);
        it.putExtra("endDateStr", endDateStr);
        context.startActivity(it);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person_salary_list1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人员薪资列表");
        binding.rvPersonSalary.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonSalaryAdapter();
        adapter.setItemClickListener((view, position, o) -> {
            // The verification screen gets the current month taken from today's date, not either
            // bound of the chosen range.
            ActivitySalaryVerification.startActivityForResult(this, o.getId(), DateUtil.dateFormate(new Date(), "yyyy-MM"), RESULT_CODE_VERIFICATION);
        });
        binding.rvPersonSalary.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        //选择起始时间
        binding.llStartDate.setOnClickListener(v -> {
            // Each bound opens the same picker, and the type argument decides which field the
            // result replaces.
            showTimePicker(START_DATA);
        });
        //选择终止时间
        binding.llEndDate.setOnClickListener(v -> {
            showTimePicker(END_DATA);
        });
        //刷新监听
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and appends it; endFailedLoad undoes the
                // increment if the request fails.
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
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        departmentId = getIntent().getStringExtra("departmentId");
        employeeTitle = getIntent().getStringExtra("employeeTitle");
        startDateStr = getIntent().getStringExtra("startDateStr");
        endDateStr = getIntent().getStringExtra("endDateStr");
        binding.tvStartDate.setText(startDateStr);
        binding.tvEndDate.setText(endDateStr);
        // The department name is set as plain text, with no HTML formatting.
        binding.tvDepartmentName.setText(getIntent().getStringExtra("departmentName"));
        showLoading();
        // The first page is requested as soon as the Intent values are in place.
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_VERIFICATION:
                    // After a confirmed verification, the list reloads from page 1 so changed rows
                    // are shown as the server now holds them.
                    isRefresh = true;
                    page = 1;
                    requestData();
                    break;
            }
        }
    }

    /**
     * Reads the current filter, page and isRefresh fields, so callers set them first. The range
     * bounds go out as startYearMonth and endYearMonth in yyyy-MM form once picked.
     */
    private void requestData() {
        String url = AskServer.url_pro + "/app/hrs/salary/getEmployeeSalaryAccountListByTimeInterval";
        Map<String, Object> map = askServer.getPostInfo();
        map.put("departmentId", departmentId);
        map.put("employeeTitle", employeeTitle);
        map.put("startYearMonth", startDateStr);
        map.put("endYearMonth", endDateStr);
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
                // The page rollback and the indicator shutdown happen before the toast, so the
                // list is ready for another attempt.
                endFailedLoad();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                //解析
                Type THIS = new TypeToken<BaseListRep<List<PersonSalaryRep>>>() {}.getType();
                BaseListRep baseListRep = new Gson().fromJson(strRep, THIS);
                List<PersonSalaryRep> dataList = (List<PersonSalaryRep>) baseListRep.getList();
                runOnUiThread(() -> {
                    // A refresh replaces the adapter data; a load-more appends it, and only the
                    // matching indicator is finished.
                    if (isRefresh) {
                        adapter.setData(dataList);
                        binding.refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(dataList);
                        binding.refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                endFailedLoad();
                showError(errorCode, e.getMessage());
            }
        });
    }


    /**
     * The picker offers the same moment ten years back up to now. The type argument chooses the
     * bound to overwrite, and each bound is set on its own, without reference to the other.
     */
    private void showTimePicker(int type) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, false, false, false, false, (date, view) -> {
            if (type == START_DATA) {
                startDateStr = DateUtil.dateFormate(date, "yyyy-MM");
                binding.tvStartDate.setText(startDateStr);
            } else {
                endDateStr = DateUtil.dateFormate(date, "yyyy-MM");
                binding.tvEndDate.setText(endDateStr);
            }
            // Any change to either bound restarts paging at 1 and replaces the list.
            isRefresh = true;
            page = 1;
            requestData();
        });
    }


    /**
     * Only shows a toast; it sends no request.
     */
    private void freshCalculation() {
        ToastUtil.showToast("重新计算");
    }

    /**
     * Ends the refresh or load-more indicator after a failed request and steps page back
     * when a load-more did not arrive.
     */
    private void endFailedLoad() {
        // Only a failed load-more steps page back, and never below 1: if page 4 fails, page
        // becomes 3, and the next load-more retries 4.
        if (!isRefresh && page > 1) {
            page--;
        }
        runOnUiThread(() -> {
            // Both indicators are finished, so whichever one was running stops without checking
            // isRefresh.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        });
    }

}
