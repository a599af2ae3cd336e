/*
 * Lists the configured personal income tax rate standards, lets the user add one on a separate
 * screen and delete one by swiping a row. initData fetches the whole list with a GET and replaces
 * the adapter's data; it runs again after a successful add so the new entry appears. Deleting
 * sends the row's id to the delete endpoint and removes only that row locally on success. Every
 * callback of both requests stops the loading indicator before doing anything else.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityPersonalIncomeTaxSettingBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.setting.adapter.PersonalIncomeTaxAdapter;
import com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep;
import com.pribetro.school.widget.SwipeRvHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 个税缴纳标准比例
 */
public class ActivityPersonalIncomeTaxSetting extends BaseActivity {

    private ActivityPersonalIncomeTaxSettingBinding binding;
    private PersonalIncomeTaxAdapter adapter;
    /**
     * Request code for the add screen; onActivityResult reloads only when both this code and
     * RESULT_OK match.
     */
    private static final int REQUEST_CODE_ADD = 0x21;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityPersonalIncomeTaxSetting.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_income_tax_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("个税缴纳标准比例");

        binding.brvPersonalIncomeTax.setLayoutManager(new LinearLayoutManager(this));
        // Swiping a row calls del with that row's adapter position.
        SwipeRvHelper.setDel(activity,binding.brvPersonalIncomeTax,this::del);
        adapter = new PersonalIncomeTaxAdapter();
        binding.brvPersonalIncomeTax.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_add:
                    ActivityAddPersonalIncomeTax.startActivityForResult(ActivityPersonalIncomeTaxSetting.this, REQUEST_CODE_ADD);
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD) {
            // Reuses the initial load to fetch the full list again; initData does not read the
            // null bundle.
            initData(null);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String, Object> params = askServer.getPostInfo();
        String url = AskServer.url_pro + "/common/config/individualTaxStandard/get";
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
                // The response body is parsed as a bare JSON array of PersonalIncomeTaxRep
                // objects.
                Type type = new TypeToken<List<PersonalIncomeTaxRep>>() {
                }.getType();
                List<PersonalIncomeTaxRep> list = new Gson().fromJson(strRep, type);
                // The adapter is updated inside runOnUiThread so the RecyclerView changes on the
                // UI thread whichever thread delivers the callback.
                runOnUiThread(() -> adapter.setData(list));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                // onError also gets an error code, which is passed to showError together with the
                // message.
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * position is captured at swipe time and used both to read the id and, once the server
     * confirms, to remove the row; on failure or error the local list is left unchanged.
     */
    private void del(int position) {
        PersonalIncomeTaxRep rep = adapter.getData().get(position);
        String url = AskServer.url_pro + "/common/config/individualTaxStandard/delete";
        Map<String, Object> params = askServer.getPostInfo();
        // Only the record's id is added to the shared post info to name the entry being deleted.
        params.put("id", rep.getId());
        HttpUtil.getInstance().httpDelete(url, params, new BaseCallBack() {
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
                // Removes just the swiped row instead of reloading, so the list keeps its place.
                runOnUiThread(() -> adapter.delData(position));
                ToastUtil.showToast("操作成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });

    }

}
