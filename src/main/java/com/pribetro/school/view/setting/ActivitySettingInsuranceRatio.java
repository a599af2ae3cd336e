/*
 * Loads the school's insurance configuration with a GET request and splits it into two
 * InsuranceView models: one holds the provident-fund base and list, the other the social-security
 * base and list. Each model goes into its own ProvidentFundFragment, and both fragments are
 * stacked in one container, where the two tabs hide and show them. Saving reads each fragment's
 * edited model back into the same ratioRep and posts it as JSON to the update endpoint. The screen
 * closes when that post succeeds. Until the GET succeeds, ratioRep and both fragments are null, so
 * tab clicks and save do nothing.
 */
package com.pribetro.school.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySettingInsuranceRatioBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.setting.fragment.ProvidentFundFragment;
import com.pribetro.school.view.setting.rep.SettingInsuranceRatioRep;
import com.pribetro.school.view.setting.vm.InsuranceView;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @类说明 社保设置
 */
public class ActivitySettingInsuranceRatio extends BaseActivity {

    private ActivitySettingInsuranceRatioBinding binding;
    /**
     * Kept from the load response and sent back by save, so fields that save does not overwrite go
     * back with the values that were loaded.
     */
    private SettingInsuranceRatioRep ratioRep;
    /**
     * Both tabs use the same fragment class and differ only in the InsuranceView each receives in
     * initData.
     */
    private ProvidentFundFragment providentFundFragment;            //公积金
    private ProvidentFundFragment socialSecurityFragment;           //社保

    /**
     * No extras are put on this Intent, so the "userName" extra read in initView is null when the
     * screen is opened this way.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivitySettingInsuranceRatio.class));
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_insurance_ratio);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand "保存" button runs save().
        setTitleHeader("社保比例设置",getIntent().getStringExtra("userName"),"保存",v->save());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.setClickListener(v->{
            // Ignores tab clicks until the load succeeds, because both fragments are created only
            // in onSuccess.
            if (providentFundFragment == null || socialSecurityFragment == null) return;
            if (v.getId()==R.id.ll_bx){
                binding.setIsBx(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // After showFragment both fragments are added; the isAdded check only prevents
                // hiding a fragment that was never added.
                if(providentFundFragment.isAdded()){
                    transaction.hide(providentFundFragment);
                }
                transaction.show(socialSecurityFragment);
                transaction.commit();
                // Hide and show do not run the fragment's resume callbacks, so the now-visible
                // fragment is told directly with onVisible.
                socialSecurityFragment.onVisible();
            }else if (v.getId()==R.id.ll_gdj){
                binding.setIsBx(false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if(socialSecurityFragment.isAdded()){
                    transaction.hide(socialSecurityFragment);
                }
                transaction.show(providentFundFragment);
                transaction.commit();
                providentFundFragment.onVisible();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shared request parameters supplied by the base class's askServer; the same call builds
        // the parameters for the update request in save.
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url_str = AskServer.url_pro + "/app/baseDate/insuranceConfig/get";
        HttpUtil.getInstance().httpGet(url_str, postInfo, new BaseCallBack() {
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
            public void onSuccess(Response response, String info) {
                stopLoading();
                ratioRep = new Gson().fromJson(info,SettingInsuranceRatioRep.class);
                // The provident-fund tab gets the base provident-fund amount together with
                // providentFundList.
                InsuranceView providentFundView = new InsuranceView(ratioRep.getInsuranceBaseConfig().getBaseProvidentFund(), ratioRep.getProvidentFundList());
                providentFundFragment = ProvidentFundFragment.newInstance(providentFundView);
                // The social-security tab gets the base social-security amount together with
                // insuranceList, not the provident-fund list.
                InsuranceView socialSecurityView = new InsuranceView(ratioRep.getInsuranceBaseConfig().getBaseSocialSecurity(), ratioRep.getInsuranceList());
                socialSecurityFragment = ProvidentFundFragment.newInstance(socialSecurityView);
                // Sets the tab state to social security, which is the fragment that showFragment
                // makes visible.
                binding.setIsBx(true);
                showFragment();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * Adds both fragments to the same fg_content container in one transaction, then hides the
     * provident-fund one so only social security is shown at first.
     */
    private void showFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fg_content,providentFundFragment);
        transaction.add(R.id.fg_content,socialSecurityFragment);
        transaction.hide(providentFundFragment);
        transaction.show(socialSecurityFragment);
        transaction.commit();
    }

    private void save(){
        // Does nothing before the load has succeeded, since there would be no model to update and
        // no fragment to read from.
        if (ratioRep == null || providentFundFragment == null || socialSecurityFragment == null) return;
        InsuranceView providentFundView = providentFundFragment.getInsuranceView();
        // Copies each fragment's edited base amount and list into the matching fields of ratioRep,
        // so the request body reflects both tabs, not just the visible one.
        ratioRep.getInsuranceBaseConfig().setBaseProvidentFund(providentFundView.getBaseMoney());
        ratioRep.setProvidentFundList(providentFundView.getList());
        InsuranceView socialSecurityView = socialSecurityFragment.getInsuranceView();
        ratioRep.getInsuranceBaseConfig().setBaseSocialSecurity(socialSecurityView.getBaseMoney());
        ratioRep.setInsuranceList(socialSecurityView.getList());
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url_str = AskServer.url_pro + "/app/baseDate/insuranceConfig/update";
        // Sends the updated ratioRep as the JSON body, together with the common parameters.
        HttpUtil.getInstance().httpJsonPost(url_str, postInfo, ratioRep, new BaseCallBack() {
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
            public void onSuccess(Response response, String info) {
                stopLoading();
                ToastUtil.showToast("发布成功");
                // Closes the screen only after the update succeeds; on failure or error the screen
                // stays open and the edits are kept.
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
