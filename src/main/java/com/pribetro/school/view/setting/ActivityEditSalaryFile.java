/*
 * Edits a user's salary file through a data-bound form that is backed by an EditSalaryFileReq,
 * built from a passed SalaryFileRep or, when none is passed, from the user id alone. The start and
 * end date fields open a wheel picker, which writes both a year-month string and the full Date
 * into the request. The header "提交" action runs save, which requires a start date and rejects the
 * pair when DateUtil.compareTime returns true for start against end. Then submit posts the request
 * as JSON. On success the activity returns RESULT_OK to the caller that started it through
 * startActivityForResult.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityEditSalaryFileBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.setting.rep.SalaryFileRep;
import com.pribetro.school.view.setting.req.EditSalaryFileReq;

import java.util.Calendar;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 编辑薪资档案
 */
public class ActivityEditSalaryFile extends BaseActivity {

    private ActivityEditSalaryFileBinding binding;
    private EditSalaryFileReq salaryFileReq;

    /**
     * Tells showTimePicker which date field the picked value goes to.
     */
    private static final int START_DATE_TYPE = 1;
    private static final int END_DATE_TYPE = 2;

    /**
     * Launches the editor for a result; salaryFileRep may be null for a new file, and initData
     * checks for that case.
     */
    public static void startActivityForResult(Activity context, String userId, String userName, SalaryFileRep salaryFileRep, int requestCode) {
        Intent intent = new Intent(context, ActivityEditSalaryFile.class);
        intent.putExtra("salaryFileRep", salaryFileRep);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_salary_file);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header shows the user's name and a "提交" action that calls save.
        setTitleHeader("薪资档案", getIntent().getStringExtra("userName"), "提交", view -> save());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // One listener serves the binding; the view id chooses the date field, and any other id is
        // ignored.
        binding.setClickListener(view -> {
            if (view.getId() == R.id.tv_start_date) {
                showTimePicker(START_DATE_TYPE);
            } else if (view.getId() == R.id.tv_end_date) {
                showTimePicker(END_DATE_TYPE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SalaryFileRep salaryFileRep = getIntent().getParcelableExtra("salaryFileRep");
        // With no existing file, the request starts from the user id alone; otherwise it is filled
        // from the passed file.
        if (salaryFileRep == null) {
            salaryFileReq = new EditSalaryFileReq(getIntent().getStringExtra("userId"));
        } else {
            salaryFileReq = new EditSalaryFileReq(salaryFileRep);
        }
        // The form and save both use this same request object, so values from the picker are the
        // ones that get validated and sent.
        binding.setReq(salaryFileReq);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void save() {
        // The start date is required; the end date is optional.
        if (salaryFileReq.getStartDateValue() == null) {
            ToastUtil.showToast("请选择起始日期");
            return;
        }

        // The order of the dates is checked only when an end date was chosen.
        if (salaryFileReq.getEndDateValue() != null
                && DateUtil.compareTime(salaryFileReq.getStartDateValue(), salaryFileReq.getEndDateValue())) {
            ToastUtil.showToast("起始时间不能大于截止日期");
            return;
        }
        submit();
    }

    private void submit() {
        // The shared post info and the request object both go to httpJsonPost, and the object is
        // sent as the JSON body.
        Map<String, Object> httpParam = askServer.getPostInfo();
        String url = AskServer.url_pro + "/app/hrs/salary/save";
        HttpUtil.getInstance().httpJsonPost(url, httpParam, salaryFileReq, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast("网络请求失败，请稍后重试");
            }

            // On success the caller receives RESULT_OK with an empty intent, and the activity
            // closes.
            @Override
            public void onSuccess(Response response, String rep) {
                ToastUtil.showToast("操作成功");
                setResult(RESULT_OK, new Intent());
                finish();
            }

            // Server errors show their code and message; the form stays open so the user can try
            // again.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    public void showTimePicker(int type) {
        // The keyboard is hidden first so that it does not cover the picker.
        new InputManager(activity).hideSoftInput(100);
        // The earliest choice is the same day one year before today; the latest is 1 February
        // 2099.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2099, Calendar.FEBRUARY, 1);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, minDate, maxDate, true, true, false, false, false, false, (date, view) -> {
            // Only year and month are kept in the display string, while the full Date is stored
            // for the check in save.
            String dateStr = DateUtil.dateFormate(date, "yyyy-MM");
            if (type == START_DATE_TYPE) {
                salaryFileReq.setStartDate(dateStr);
                salaryFileReq.setStartDateValue(date);
            } else if (type == END_DATE_TYPE) {
                salaryFileReq.setEndDate(dateStr);
                salaryFileReq.setEndDateValue(date);
            }
        });
    }
}
