/*
 * Shows salary figures per department summed over a start-to-end month range, filtered by employee
 * category, all within one screen. initData sets the range from DateUtil.getYearStartMoon() to the
 * current month, loads categories, selects the first one and then loads the rows. Drilling into a
 * child department replaces departmentId and reloads here rather than starting a new screen. Every
 * salary request reads departmentId, employeeTitle, startDateStr and endDateStr, so each picker,
 * category or row click updates one of them and then calls requestSalaryData. The header action
 * opens the single-month ActivitySalaryCountByOrg screen.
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
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySalaryCountByOrg1Binding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.person_mag.adapter.SalaryCountByOrgAdapter;
import com.pribetro.school.view.setting.adapter.EmployeeTitleAdapter;
import com.pribetro.school.view.setting.rep.EmployeeTitleRep;
import com.pribetro.school.view.setting.rep.SalaryCountByOrgRep;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 人员薪资：按时间段统计各机构薪资
 */
public class ActivitySalaryCountByOrg1 extends BaseActivity {

    private ActivitySalaryCountByOrg1Binding binding;
    private EmployeeTitleAdapter titleAdapter;
    private SalaryCountByOrgAdapter salaryAdapter;
    private String departmentId;//部门Id
    private String employeeTitle;//人员类别
    /**
     * Both ends of the range use the yyyy-MM format, shown on screen and sent to the server
     * unchanged.
     */
    private String startDateStr;
    private String endDateStr;
    private String departmentName;

    /**
     * These values tell showTimePicker which end of the range the picked month replaces.
     */
    private static final int START_DATA = 0X02;
    private static final int END_DATA = 0X03;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivitySalaryCountByOrg1.class));
    }


    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_salary_count_by_org1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人员薪资", spUtil.getValue("unitNameTwo", ""), "薪资编制", v -> ActivitySalaryCountByOrg.startActivity(ActivitySalaryCountByOrg1.this));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvEmployeeTitle.setLayoutManager(manager);
        titleAdapter = new EmployeeTitleAdapter();
        // Switching category keeps the current departmentId, so after a drill-down the new
        // category is shown for that same department.
        titleAdapter.setItemClickListener((v, position, data) -> {
            Log.d(TAG, "点击--" + data.getEmployeeTitleName());
            employeeTitle = data.getEmployeeTitle();
            requestSalaryData();
        });
        binding.rvEmployeeTitle.setAdapter(titleAdapter);

        binding.rvSalaryCountByOrg.setLayoutManager(new LinearLayoutManager(this));
        salaryAdapter = new SalaryCountByOrgAdapter();
        salaryAdapter.setItemClickListener(new SalaryCountByOrgAdapter.OnItemClickListener() {
            @Override
            public void onClickChildCount(int position, SalaryCountByOrgRep item) {
                // Rows whose isClick is false are not drilled into.
                if (!item.isClick()) {
                    return;
                }
                // Unlike the single-month screen, drilling down overwrites the field in place and
                // reloads, so the previous department's rows are replaced in this same screen.
                departmentId = item.getDepartmentId();
                departmentName = item.getDepartmentName();
                requestSalaryData();
            }

            @Override
            public void onClickEmployeeCount(int position, SalaryCountByOrgRep item) {
                // The person list gets the row's department plus the current category and both
                // ends of the range, so it covers the same period.
                ActivityPersonSalaryList1.startActivity(ActivitySalaryCountByOrg1.this, item.getDepartmentId(), item.getDepartmentName(), employeeTitle, startDateStr, endDateStr);
            }
        });
        binding.rvSalaryCountByOrg.setAdapter(salaryAdapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        //选择日期
        binding.llStartDate.setOnClickListener(v -> showTimePicker(START_DATA));
        binding.llEndDate.setOnClickListener(v -> showTimePicker(END_DATA));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Here the display text and the request value are the same string, unlike in the
        // single-month screen.
        startDateStr = DateUtil.getYearStartMoon();
        binding.tvStartDate.setText(startDateStr);

        endDateStr = DateUtil.dateFormate(new Date(), "yyyy-MM");
        binding.tvEndDate.setText(endDateStr);
        // Rows are requested only after requestTitleData has loaded a category and selected it.
        requestTitleData();
    }

    //显示时间选择器
    private void showTimePicker(int type) {
        new InputManager(activity).hideSoftInput(100);

        Calendar startCalendar = Calendar.getInstance();
        // Uses the same ten-year window as the single-month screen; both ends of the range are
        // picked from it.
        startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 10);
        Calendar endCalendar = Calendar.getInstance();

        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startCalendar, endCalendar, true, true, false, false, false, false, (date, v) -> {
            // Any type other than START_DATA writes the end month.
            if (type == START_DATA) {
                startDateStr = DateUtil.dateFormate(date, "yyyy-MM");
                binding.tvStartDate.setText(startDateStr);
            } else {
                endDateStr = DateUtil.dateFormate(date, "yyyy-MM");
                binding.tvEndDate.setText(endDateStr);
            }
            // Resets the inherited isRefresh and page fields, then reloads with the new range.
            isRefresh = true;
            page = 1;
            requestSalaryData();
        });
    }

    //人员类别分类
    private void requestTitleData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url = AskServer.url_pro + "/app/hrs/salary/getEmployeeTitle";
        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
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
                Type listType = new TypeToken<List<EmployeeTitleRep>>() {
                }.getType();
                List<EmployeeTitleRep> list = new Gson().fromJson(rep, listType);
                runOnUiThread(() -> titleAdapter.setData(list));
                // When no categories are returned, employeeTitle stays null and no salary request
                // is sent.
                if (list != null && list.size() > 0) {
                    employeeTitle = list.get(0).getEmployeeTitle();
                    departmentName = spUtil.getValue("unitNameTwo", "");
                    requestSalaryData();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    //薪资统计-按时间段、按机构
    private void requestSalaryData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // departmentId is null until a child row is clicked, so the first request goes out with a
        // null department.
        postInfo.put("departmentId", departmentId);
        postInfo.put("employeeTitle", employeeTitle);
        postInfo.put("startYearMonth", startDateStr);
        postInfo.put("endYearMonth", endDateStr);
        String url = AskServer.url_pro + "/app/hrs/salary/getSalaryAccountCountByTimeIntervalOrg";
        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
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
                Type listType = new TypeToken<List<SalaryCountByOrgRep>>() {
                }.getType();
                List<SalaryCountByOrgRep> list = new Gson().fromJson(rep, listType);
                // The new list replaces the adapter's rows completely.
                runOnUiThread(() -> salaryAdapter.setData(list));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }
}
