/*
 * Lets the user send an application request to the server or leave the screen. Views are looked up
 * in initView and passed to the shared click handler in bindListener. onClick sends the header
 * back area and activity_applysuper_fanhui to finish, and activity_applysuper_retry to
 * superRenZheng. That method posts to the applySuper endpoint and shows a loading indicator during
 * the request. The screen closes itself only when the response code is 200.
 */
package com.pribetro.school.view.register;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityApplySuper extends BaseActivity {

    private RelativeLayout back;
    private BaseTextView activity_applysuper_fanhui;
    private BaseTextView activity_applysuper_retry;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applysuper);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_applysuper_fanhui = (BaseTextView) findViewById(R.id.activity_applysuper_fanhui);
        activity_applysuper_retry = (BaseTextView) findViewById(R.id.activity_applysuper_retry);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These references come from initView, so bindListener depends on initView having already
        // filled them; a null here would leave the view without a click route.
        setClickListener(back,true);
        setClickListener(activity_applysuper_fanhui,true);
        setClickListener(activity_applysuper_retry,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        // The base handler runs before the routing below, so any shared click handling in
        // BaseActivity happens first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_applysuper_fanhui:
                finish();
                break;
            case R.id.activity_applysuper_retry: 
                superRenZheng();
                break;
        }
    }

    /**
     * No user input is sent: map2 goes out empty, and map carries only the entries copied from
     * askServer.getPostInfo().
     */
    private void superRenZheng() {
        HashMap<String, String> map2 = new HashMap<>();
        Map<String,String> map = new HashMap<>();
        map.putAll(askServer.getPostInfo());
        // Nothing in fail or success stops this indicator; it is cleared only in complete().
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/user/applySuper", map2, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object json) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) json;
                // Only code 200 counts as accepted. Any other code goes to apiNotDone and the
                // screen stays open, so the user can tap retry again.
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("认证已经提交，请等待审核");
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
