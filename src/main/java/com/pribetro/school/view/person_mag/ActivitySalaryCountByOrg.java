/*
 * Shows salary headcount figures per department for one month, filtered by an employee category,
 * and lets the user drill into sub-departments or open a department's person list. A root instance
 * is started without extras. It loads the category list, picks the first category and then loads
 * the department rows. A drill-down instance is started by this same class with a department id,
 * category, month and navigation path; it hides the category strip and loads rows for that
 * department directly. Every salary request reads the month, category and department id fields, so
 * any picker or click that changes them must be followed by requestSalaryData.
 */
package com.pribetro.school.view.person_mag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySalaryCountByOrgBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StrUtil;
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
 * 薪资编制
 */
public class ActivitySalaryCountByOrg extends BaseActivity {

    private ActivitySalaryCountByOrgBinding binding;
    private EmployeeTitleAdapter titleAdapter;
    private SalaryCountByOrgAdapter salaryAdapter;
    private String departmentId;//部门Id
    private String employeeTitle;//人员类别
    private String employeeTitleName;//人员类别名称
    private String departmentName;
    /**
     * Month sent to the server in yyyy-MM form; it is also handed unchanged to child screens, so
     * the whole drill-down stays on one month.
     */
    private String dateStr;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivitySalaryCountByOrg.class));
    }

    /**
     * Opens a drill-down instance; navigation must contain at least one '/', because initView
     * splits it at the last one.
     */
    public static void startActivity(Context context, String departmentId, String employeeTitle, String navigation, String dateStr) {
        Intent intent = new Intent(context, ActivitySalaryCountByOrg.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("employeeTitle", employeeTitle);
        intent.putExtra("navigation", navigation);
        intent.putExtra("dateStr", dateStr);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_salary_count_by_org);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("薪资编制", spUtil.getValue("unitNameTwo", ""));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvEmployeeTitle.setLayoutManager(manager);
        titleAdapter = new EmployeeTitleAdapter();
        // Choosing a category replaces both category fields, shows the category name as the root
        // of the path and reloads rows for the current department and month.
        titleAdapter.setItemClickListener((v, position, data) -> {
            Log.d(TAG, "点击--" + data.getEmployeeTitleName());
            employeeTitle = data.getEmployeeTitle();
            employeeTitleName = data.getEmployeeTitleName();
            binding.tvNavigation.setText(employeeTitleName);
            requestSalaryData();
        });
        binding.rvEmployeeTitle.setAdapter(titleAdapter);

        binding.rvSalaryCountByOrg.setLayoutManager(new LinearLayoutManager(this));
        salaryAdapter = new SalaryCountByOrgAdapter();
        salaryAdapter.setItemClickListener(new SalaryCountByOrgAdapter.OnItemClickListener() {
            @Override
            public void onClickChildCount(int position, SalaryCountByOrgRep item) {
                // Rows whose isClick is false cannot be drilled into, so the tap is ignored.
                if (!item.isClick()) {
                    return;
                }
                // This local departmentId shadows the field, so this screen keeps its own
                // department while the new instance receives the child's id.
                String departmentId = item.getDepartmentId();
                departmentName = item.getDepartmentName();
                // Builds the child path from the displayed text. For example, 'Teachers' plus
                // child 'Math' gives 'Teachers/Math', and one level deeper 'Teachers/Math' plus
                // 'Algebra' gives 'Teachers/Math/Algebra', because toString on the styled text
                // drops the color markup.
                String navigation = binding.tvNavigation.getText().toString() + "/" + departmentName;
                ActivitySalaryCountByOrg.startActivity(activity, departmentId, employeeTitle, navigation, dateStr);
            }

            @Override
            public void onClickEmployeeCount(int position, SalaryCountByOrgRep item) {
                // Employee-count taps open the person list, building the path the same way as a
                // child drill-down.
                String navigation = binding.tvNavigation.getText().toString() + "/" + item.getDepartmentName();
                ActivityPersonSalaryList.startActivity(ActivitySalaryCountByOrg.this, item.getDepartmentId(), employeeTitle, navigation, dateStr);
            }
        });
        binding.rvSalaryCountByOrg.setAdapter(salaryAdapter);

        //导航：上级路径高亮，最后一级为当前部门
        String navigation = getIntent().getStringExtra("navigation");
        // Only drill-down instances carry a navigation extra; root instances skip this block and
        // leave departmentId, employeeTitle and dateStr unset until initData and the title request
        // fill them.
        if (!StrUtil.isEmpty(navigation)) {
            binding.rvEmployeeTitle.setVisibility(View.GONE);
            binding.tvNavigation.setVisibility(View.VISIBLE);
            // Everything before the last '/' is colored and the last segment keeps the default
            // color, so 'Teachers/Math' renders 'Teachers' colored followed by '/Math'.
            String navigation1 = "<font color='#01A07A'>" + navigation.substring(0, navigation.lastIndexOf("/")) + "</font>" + navigation.substring(navigation.lastIndexOf("/"));
            binding.tvNavigation.setText(Html.fromHtml(navigation1));
            // departmentId is set only here, and initData uses it to tell a drill-down instance
            // from a root one, so initView must run before initData.
            departmentId = getIntent().getStringExtra("departmentId");
            employeeTitle = getIntent().getStringExtra("employeeTitle");
            dateStr = getIntent().getStringExtra("dateStr");
            binding.tvDate.setText(dateStr);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        //选择日期
        binding.rlDate.setOnClickListener(v -> showTimePicker());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Root instance: defaults to the current month, using one format for display and another
        // for the request. It fetches categories first because the salary request needs a
        // category.
        if (departmentId == null) {
            dateStr = DateUtil.dateFormate(new Date(), "yyyy-MM");
            binding.tvDate.setText(DateUtil.dateFormate(new Date(), "yyyy年MM月"));
            requestTitleData();
        } else {
            // Drill-down instance: category, department and month came from the intent, so rows
            // can be loaded at once.
            requestSalaryData();
        }
    }

    //显示时间选择器
    private void showTimePicker() {
        new InputManager(activity).hideSoftInput(100);

        // The picker range runs from the same moment ten years earlier up to now; a current year Y
        // gives a start in year Y-10.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR,startCalendar.get(Calendar.YEAR) - 10);
        Calendar endCalendar = Calendar.getInstance();

        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startCalendar, endCalendar, true, true, false, false, false, false, (date, v) -> {
            binding.tvDate.setText(DateUtil.dateFormate(date, "yyyy年MM月"));
            dateStr = DateUtil.dateFormate(date, "yyyy-MM");
            // Resets the inherited isRefresh and page fields before reloading rows for the picked
            // month.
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
                // The adapter update is posted to the UI thread with runOnUiThread.
                runOnUiThread(() -> titleAdapter.setData(list));
                // On a null or empty list no category is selected and no salary request is sent,
                // so no department rows are loaded.
                if (list != null && list.size() > 0) {
                    employeeTitle = list.get(0).getEmployeeTitle();
                    employeeTitleName = list.get(0).getEmployeeTitleName();
                    binding.tvNavigation.setText(employeeTitleName);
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

    //薪资编制-按机构
    private void requestSalaryData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // At the root level departmentId is still null and is put into the request as it is.
        postInfo.put("departmentId", departmentId);
        postInfo.put("employeeTitle", employeeTitle);
        postInfo.put("yearMonth", dateStr);
        String url = AskServer.url_pro + "/app/hrs/salary/getSalaryAccountCountByOrg";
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
                // The parsed list replaces the adapter's rows; the path and month shown are not
                // touched.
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
