/*
 * Shows one contract fetched by id, lets the member sign it, and sends the edited contract back.
 * The caller passes the contract id as the "id" extra. initData reads it and calls requestData,
 * which parses the reply into detailsRep and binds it to the layout. Tapping the member-sign view
 * opens ActivityAutograph only while the contract status is "0". The returned signature and seal
 * are written into detailsRep in memory. The header action save() posts detailsRep as a JSON body,
 * then returns RESULT_OK to the caller and closes.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityMyContractDetailsBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.wode.rep.ContractDetailsRep;
import com.pribetro.school.view.wode.rep.SealRep;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的合同详情
 */
public class ActicityMyContractDetails extends BaseActivity {

    /**
     * Created in setView; carries both the click listener and detailsRep to the layout.
     */
    private ActivityMyContractDetailsBinding binding;

    /**
     * Null until requestData succeeds. Each response replaces it, the signature result changes it
     * in place, and save() sends it as the request body.
     */
    private ContractDetailsRep detailsRep;

    /**
     * Read from the "id" extra in initData and sent as the "id" parameter of the detail request.
     */
    private String id;//合同id

    /**
     * Lets onActivityResult tell the signature screen's result apart from any other result.
     */
    private static final int REQUEST_CODE_AUTOGRAPH = 101;

    /**
     * The caller gets RESULT_OK back only after save() succeeds.
     */
    public static void startActivityForResult(Activity mContext, String id, int requestCode) {
        Intent intent = new Intent(mContext, ActicityMyContractDetails.class);
        intent.putExtra("id", id);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_contract_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的签约合同", "提交", view -> save());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // One listener serves the whole layout, so each branch filters by view id.
        binding.setClickListener(v -> {
            int id = v.getId();
            //点击签名
            if (id == R.id.tv_member_sign && detailsRep != null && "0".equals(detailsRep.getStatus())) {
                // A tap does nothing until details are loaded, and nothing when the status is
                // anything but "0".
                ActivityAutograph.startActivityForResult(ActicityMyContractDetails.this, REQUEST_CODE_AUTOGRAPH);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, a different request code or a null intent leaves detailsRep
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_AUTOGRAPH) {
            if (data != null) {
                String picUrl = data.getStringExtra("picUrl");
                SealRep sealRep = data.getParcelableExtra("sealRep");

                // These changes stay in memory until save() posts detailsRep. Sign status becomes
                // "1" with a signature alone, or "2" when a seal also came back.
                detailsRep.setMemberSignPhoto(picUrl);
                detailsRep.setMemberSignStatus("1");//签名完

                if (sealRep != null) {
                    detailsRep.setMemberSealPhoto(sealRep.getSeal());
                    detailsRep.setMemberSignStatus("2");//盖章完
                }
            }
        }
    }

    /**
     * 请求详情数据
     */
    private void requestData() {
        String url = AskServer.url_pro + "/app/orgMember/contract/getMemberContract";
        // Starts from the common parameters of askServer.getPostInfo() and adds the contract id.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", id);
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

                // The whole response body is parsed as one ContractDetailsRep, and binding it
                // refreshes every bound field.
                detailsRep = new Gson().fromJson(strRep, ContractDetailsRep.class);

                binding.setDetailsRep(detailsRep);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * 保存
     */
    private void save() {
        String url = AskServer.url_pro + "/app/orgMember/contract/updateContract";
        Map<String, Object> params = askServer.getPostInfo();
        // detailsRep, including any signature set in onActivityResult, is the JSON body; the
        // getPostInfo parameters travel alongside it.
        HttpUtil.getInstance().httpJsonPost(url, params, detailsRep, new BaseCallBack() {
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
                ToastUtil.showToast("操作成功");

                // The intent is empty, so the caller learns of success only from the result code.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

}
