/*
 * Collects a minimum amount, a maximum amount and a tax rate through data binding, checks them
 * locally and posts them to the server. The layout writes its inputs straight into one shared
 * request object, bound in initData. The header's submit button calls save, which parses and
 * validates the three strings, rewrites them in normalized form, and passes that same object to
 * requestSave. A successful post returns RESULT_OK to the caller and closes the screen, while any
 * failure only shows a message and leaves the form open for another try.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.tencent.mm.opensdk.utils.Log;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityAddPersonalIncomeTaxBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.setting.req.AddPersonalIncomeTaxReq;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加个税纳税比例
 */
public class ActivityAddPersonalIncomeTax extends BaseActivity {
    private static final float MAX_RATE = 100;//最高所得税比例
    private ActivityAddPersonalIncomeTaxBinding binding;
    /**
     * Shared by the binding and the network call, so save reads the user's current input from here
     * rather than from the views.
     */
    private final AddPersonalIncomeTaxReq req = new AddPersonalIncomeTaxReq();

    /**
     * The caller gets RESULT_OK for this requestCode only after a successful save, with no data
     * attached.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ActivityAddPersonalIncomeTax.class), requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_personal_income_tax);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("添加个税缴纳标准比例", "提交", view -> save());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binds the request so edits in the layout's fields land in req.
        binding.setReq(req);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    /**
     * Checks run in order and the first failure shows a toast and stops; for example min "10" and
     * max "5" both parse but fail the range check, while equal values pass.
     */
    private void save() {
        float minValue, maxValue, rateValue;
        if (StrUtil.isEmpty(req.getMin())) {
            ToastUtil.showToast("请输入起征最低税额");
            return;
        } else {
            try {
                minValue = Float.parseFloat(req.getMin());
            } catch (Exception e) {
                ToastUtil.showToast("起征最低税额格式错误");
                return;
            }
        }
        if (StrUtil.isEmpty(req.getMax())) {
            ToastUtil.showToast("请输入起征最高税额");
            return;
        } else {
            try {
                maxValue = Float.parseFloat(req.getMax());
            } catch (Exception e) {
                ToastUtil.showToast("起征最高税额格式错误");
                return;
            }
        }
        if (StrUtil.isEmpty(req.getRate())) {
            ToastUtil.showToast("请输入个人所得税比例");
            return;
        } else {
            try {
                rateValue = Float.parseFloat(req.getRate());
            } catch (Exception e) {
                ToastUtil.showToast("个人所得税比例格式错误");
                return;
            }
        }
        if (minValue > maxValue) {
            ToastUtil.showToast("起征最低税额不能大于起征最高税额");
            return;
        }
        // A rate of exactly 100 is accepted, only values above it are rejected.
        if (rateValue > MAX_RATE) {
            ToastUtil.showToast("个人所得税比例不能大于100%");
            return;
        }
        // Writes the parsed floats back, so input "5" is sent as "5.0".
        req.setMin(String.valueOf(minValue));
        req.setMax(String.valueOf(maxValue));
        req.setRate(String.valueOf(rateValue));
        Log.d("----", req.toString());

        requestSave(req);
    }

    private void requestSave(AddPersonalIncomeTaxReq req) {
        Map<String, Object> map = askServer.getPostInfo();
        String url = AskServer.url_pro + "/common/config/individualTaxStandard/add";

        HttpUtil.getInstance().httpJsonPost(url, map, req, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast("保存失败，请检查网络后重试");
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                ToastUtil.showToast("操作成功");
                // setResult and finish run on the UI thread.
                runOnUiThread(() -> {
                    setResult(RESULT_OK, null);
                    finish();
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                // Server-side failures carry an error code, which showError handles together with
                // the exception's message.
                showError(errorCode, e.getMessage());
            }
        });
    }
}
