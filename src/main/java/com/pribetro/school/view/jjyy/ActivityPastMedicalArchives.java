/*
 * Shows the past results of one examination item for one person. startActivity puts the person id,
 * item id and item name into extras, and initView reads them back. One GET request on start fills
 * the list with MedicalArchivesRep records, the same type the date-based archive screen uses.
 * There is no refresh; the data loads once per launch.
 */
package com.pribetro.school.view.jjyy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityPastMedicalArchivesBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityPastMedicalArchives extends BaseActivity {

    private String itemId;
    private String personId;
    private ActivityPastMedicalArchivesBinding binding;
    private AdapterPastMedicalArchives adapter;

    /**
     * The extra keys here must match the ones read in initView.
     */
    public static void startActivity(Context context, String personId, String itemId, String itemName) {
        Intent intent = new Intent(context, ActivityPastMedicalArchives.class);
        intent.putExtra("personId", personId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemName", itemName);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_past_medical_archives);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header subtitle comes from the stored "realName" value and is empty if none is
        // stored.
        setTitleHeader("历年体检结果", SPUtil.getInstance().getValue("realName", ""));
        itemId = getIntent().getStringExtra("itemId");
        personId = getIntent().getStringExtra("personId");
        String itemName = getIntent().getStringExtra("itemName");
        // The item name shown comes from the launching screen, not from the server response.
        binding.tvItemName.setText(itemName);

        binding.rvMedicalArchives.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterPastMedicalArchives();
        binding.rvMedicalArchives.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }

    /**
     * Requests the records of itemId for personId. Failures end the indicator and report the
     * message, while success replaces the adapter data.
     */
    private void requestData() {
        Map<String, Object> fieldMap = askServer.getPostInfo();
        fieldMap.put("personId", personId);
        fieldMap.put("itemId", itemId);
        String url = AskServer.url_pro + "/app/homeCare/medical/getMedicalItemRecord";
        HttpUtil.getInstance().httpGet(url, fieldMap, new BaseCallBack() {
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
            public void onSuccess(Response response, String result) {
                stopLoading();
                // The response is parsed as a JSON array of MedicalArchivesRep and handed to the
                // adapter through runOnUiThread.
                List<MedicalArchivesRep> list = new Gson().fromJson(result, new TypeToken<List<MedicalArchivesRep>>() {
                }.getType());
                runOnUiThread(() -> adapter.setData(list));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }
}
