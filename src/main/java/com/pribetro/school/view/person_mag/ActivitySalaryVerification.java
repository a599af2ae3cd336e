/*
 * Loads one employee's salary account for a chosen year-month, shows it through data binding,
 * keeps the derived figures (pre-tax pay, tax, net pay) current while the user edits, and posts
 * the edited record back. initData reads the id and date extras and calls requestData. A
 * successful load replaces salaryVerificationRep and fills the three item adapters. Their
 * total-change listeners and the text watchers write sums into that record and call
 * beforeTaxSalary, which then calls individual. The record stays null until the first response,
 * and the recompute and save paths return early while it is null. save copies the adapters' lists
 * into the record and posts it as JSON.
 */
package com.pribetro.school.view.person_mag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySalaryVerificationBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.individualIncomeTaxUtil;
import com.pribetro.school.view.person_mag.adapter.AdditionalItemsAdapter;
import com.pribetro.school.view.person_mag.adapter.InsuranceListAdapter;
import com.pribetro.school.view.person_mag.rep.AdditionalItemsRep;
import com.pribetro.school.view.person_mag.rep.SalaryVerificationRep;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 人员工资核验
 */
public class ActivitySalaryVerification extends BaseActivity {
    private ActivitySalaryVerificationBinding binding;
    /**
     * Record shared by the binding, every listener and save; it is replaced wholesale on each
     * successful load.
     */
    private SalaryVerificationRep salaryVerificationRep;
    @SerializedName("empId")
    private String id;
    /**
     * Starts as the "dateStr" extra; after a picker choice it holds "yyyy-MM".
     */
    private String dateStr;

    private AdditionalItemsAdapter increaseSalaryAdapter;
    private AdditionalItemsAdapter deductionSalaryAdapter;
    private InsuranceListAdapter insuranceDeductionAdapter;

    /**
     * Launches this screen for a result; the caller gets RESULT_OK only after a successful save.
     */
    public static void startActivityForResult(Activity activity, String id, String date, int requestCode) {
        Intent intent = new Intent(activity, ActivitySalaryVerification.class);
        intent.putExtra("id", id);
        intent.putExtra("dateStr", date);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        // Keeps the generated binding that every other method uses to reach views and to bind the
        // record.
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_salary_verification);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's "提交" action runs save, which does nothing until data has loaded.
        setTitleHeader("人员薪资核验", "提交", v -> save());
        binding.rvIncreaseSalary.setLayoutManager(new LinearLayoutManager(this));
        increaseSalaryAdapter = new AdditionalItemsAdapter();
        binding.rvIncreaseSalary.setAdapter(increaseSalaryAdapter);

        binding.rvDeductionSalary.setLayoutManager(new LinearLayoutManager(this));
        deductionSalaryAdapter = new AdditionalItemsAdapter();
        binding.rvDeductionSalary.setAdapter(deductionSalaryAdapter);

        binding.rvInsuranceDeduction.setLayoutManager(new LinearLayoutManager(this));
        insuranceDeductionAdapter = new InsuranceListAdapter();
        binding.rvInsuranceDeduction.setAdapter(insuranceDeductionAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Unlike the other two listeners, this one calls beforeTaxSalary outside the null check,
        // but beforeTaxSalary itself returns while nothing is loaded.
        insuranceDeductionAdapter.setMonyChangedListener(new InsuranceListAdapter.MonyChangedListener() {
            @Override
            public void onMoneyChanged(double totalMoney) {
                Log.d(TAG, " 保险公积金扣除数量发生变化，这是变化后的总数量-- "+totalMoney);
                if (salaryVerificationRep != null) {
                    // Totals are stored as two-decimal strings, so 1234.5 becomes "1234.50", and
                    // are parsed back with NumFormat.str2Double when recomputing.
                    salaryVerificationRep.setInsuranceSum(String.format(Locale.getDefault(), "%.2f", totalMoney));
                }
                beforeTaxSalary();
            }
        });
        increaseSalaryAdapter.setMonyChangedListener(totalMoney -> {
            if (salaryVerificationRep != null) {
                salaryVerificationRep.setIncSalarySum(String.format(Locale.getDefault(), "%.2f", totalMoney));
                beforeTaxSalary();
            }
        });
        deductionSalaryAdapter.setMonyChangedListener(totalMoney -> {
            if (salaryVerificationRep != null) {
                salaryVerificationRep.setDecSalarySum(String.format(Locale.getDefault(), "%.2f", totalMoney));
                beforeTaxSalary();
            }
        });

        binding.tvBaseProvidentFund.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the newly typed provident fund base, parsed to a double, to the insurance
                // adapter.
                insuranceDeductionAdapter.setBaseProvidentFund(NumFormat.str2Double(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.tvBaseSocialSecurity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the newly typed social security base, parsed to a double, to the
                // insurance adapter.
                insuranceDeductionAdapter.setBaseSocialSecurity(NumFormat.str2Double(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.tvSalarySum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (salaryVerificationRep != null) {
                    // Stores the raw typed text, without reformatting, so beforeTaxSalary parses
                    // it on the next line.
                    salaryVerificationRep.setSalarySum(s.toString());
                }
                beforeTaxSalary();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.tvIncreaseSalary.setOnClickListener(v -> {
            // Appends an empty item row; its amount reaches the record later through this
            // adapter's money listener.
            AdditionalItemsRep additionalItemsRep = new AdditionalItemsRep();
            increaseSalaryAdapter.addData(additionalItemsRep);
        });
        binding.tvDeductionSalary.setOnClickListener(v -> {
            AdditionalItemsRep additionalItemsRep = new AdditionalItemsRep();
            deductionSalaryAdapter.addData(additionalItemsRep);
        });

        binding.rlDate.setOnClickListener(v->showTimePicker());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        dateStr = getIntent().getStringExtra("dateStr");
        requestData();
    }

    private void showTimePicker(){
        // Hides the soft keyboard before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar minDate = Calendar.getInstance();
        // Allowed range runs from ten years before today up to today.
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 10);
        Calendar maxDate = Calendar.getInstance();
        WheelPickerHelper helper=new WheelPickerHelper();
        helper.showTimePicker(activity,minDate,maxDate,true,true,false,
                false,false,false,(date,clickView)->{
                    // The chosen date is cut to year-month, and the account for that month is
                    // reloaded at once.
                    dateStr= DateUtil.dateFormate(date,"yyyy-MM");
                    requestData();
                });
    }

    private void requestData(){
        String url = AskServer.url_pro + "/app/hrs/salary/getEmployeeSalaryAccount";
        // Common request fields from askServer, with the employee id and month added.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", id);
        params.put("yearMonth", dateStr);
        HttpUtil.getInstance().httpGet(url, params, new BaseCallBack() {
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
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                // Gson yields null for an empty body, so the fallback keeps later code from ever
                // seeing a null record after a completed load.
                salaryVerificationRep = new Gson().fromJson(strRep, SalaryVerificationRep.class);
                if(salaryVerificationRep==null){
                    salaryVerificationRep=new SalaryVerificationRep();
                }
                // Binding and adapter updates are posted to the main thread, whichever thread
                // delivers the callback.
                runOnUiThread(() -> {
                    binding.setRep(salaryVerificationRep);
                    increaseSalaryAdapter.setData(salaryVerificationRep.getIncAdditional());
                    deductionSalaryAdapter.setData(salaryVerificationRep.getDecAdditional());
                    insuranceDeductionAdapter.setData(salaryVerificationRep.getInsuranceList());
                    // The bases arrive as strings and are parsed before being passed to the
                    // insurance adapter, after its list is set.
                    insuranceDeductionAdapter.setBaseSocialSecurity(NumFormat.str2Double(salaryVerificationRep.getBaseSocialSecurity()));
                    insuranceDeductionAdapter.setBaseProvidentFund(NumFormat.str2Double(salaryVerificationRep.getBaseProvidentFund()));
                });
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    private void beforeTaxSalary() {
        // data not loaded yet
        if (salaryVerificationRep == null) {
            return;
        }
        // Net of additions and deductions: salary 5000 + increases 500 − deductions 200 −
        // insurance 800 gives 4500.00.
        double beforeTaxSalary = NumFormat.str2Double(salaryVerificationRep.getSalarySum())
                + NumFormat.str2Double(salaryVerificationRep.getIncSalarySum())
                - NumFormat.str2Double(salaryVerificationRep.getDecSalarySum())
                - NumFormat.str2Double(salaryVerificationRep.getInsuranceSum());
        salaryVerificationRep.setBeforeTaxSalary(String.format(Locale.getDefault(), "%.2f", beforeTaxSalary));
        individual(beforeTaxSalary);
    }

    private void individual(double money){
        // Tax comes from individualIncomeTaxUtil for the pre-tax amount and is stored as a
        // two-decimal string.
        double individualTax = individualIncomeTaxUtil.individual(money);
        salaryVerificationRep.setIndividual(String.format(Locale.getDefault(), "%.2f", individualTax));

        // Despite its name, realTax holds net pay. It is floored at zero, so a pre-tax figure of
        // −100 with tax 0 shows 0.00.
        double realTax = money - individualTax;
        if(realTax<0){
            realTax=0;
        }
        salaryVerificationRep.setRealSalary(String.format(Locale.getDefault(), "%.2f", realTax));
    }

    private void save() {
        // data not loaded yet
        if (salaryVerificationRep == null) {
            return;
        }
        // Adapter lists are copied back first so rows edited in place are part of the posted body.
        salaryVerificationRep.setIncAdditional(increaseSalaryAdapter.getData());
        salaryVerificationRep.setDecAdditional(deductionSalaryAdapter.getData());
        salaryVerificationRep.setInsuranceList(insuranceDeductionAdapter.getData());
        Log.i(TAG,"请求参数"+new Gson().toJson(salaryVerificationRep));
        Map<String, Object> params = askServer.getPostInfo();
        String url = AskServer.url_pro + "/app/hrs/salary/setEmployeeSalaryAccount";
        // The whole record is sent as the JSON body, with the common askServer fields as
        // parameters.
        HttpUtil.getInstance().httpJsonPost(url, params, salaryVerificationRep, new BaseCallBack() {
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
            public void onSuccess(Response response, String strRep) {
                ToastUtil.showToast("操作成功");
                // Returns RESULT_OK with an empty intent and closes the screen.
                setResult(RESULT_OK,new Intent());
                finish();
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }
}
