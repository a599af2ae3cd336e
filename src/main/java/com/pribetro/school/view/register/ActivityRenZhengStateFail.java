/*
 * Shows a verification-failed screen whose label and retry action depend on the "type" intent
 * extra. With "1" it labels an ordinary user failure and retries by opening ActivityRenZhengByOcr.
 * With "2" it labels a super-admin failure and retries by posting the super-admin application
 * again. initData stores the extra in type and reTry reads it later, so the label and the retry
 * path follow the same value.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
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

public class ActivityRenZhengStateFail extends BaseActivity {
	private RelativeLayout back;
    private BaseTextView activity_renzhengstate_fail_tv;
    private BaseTextView fragment_renzhengstate_fail_retry;
    private BaseTextView fragment_renzhengstate_fail_fanhui;
    /**
     * Read from the intent in initData; "1" and "2" are the only values that initData and reTry
     * act on.
     */
    private String type = "";//1=普通用户认证失败 2=超管认证失败

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renzhengstate_fail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        fragment_renzhengstate_fail_fanhui = (BaseTextView) findViewById(R.id.fragment_renzhengstate_fail_fanhui);
        fragment_renzhengstate_fail_retry = (BaseTextView) findViewById(R.id.fragment_renzhengstate_fail_retry);
        activity_renzhengstate_fail_tv = (BaseTextView) findViewById(R.id.activity_renzhengstate_fail_tv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(fragment_renzhengstate_fail_fanhui, true);
        setClickListener(fragment_renzhengstate_fail_retry, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	// A missing extra becomes the text "null", which matches neither branch, so the layout's
    	// default text stays and retry does nothing.
    	type = getIntent().getStringExtra("type") + "";
    	if(type.equals("1")){
    		activity_renzhengstate_fail_tv.setText("用户认证失败");
    	}else if(type.equals("2")){
    		activity_renzhengstate_fail_tv.setText("超管认证失败");
    	}
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            // The back button in the page body behaves like the header back button.
            case R.id.fragment_renzhengstate_fail_fanhui:
                finish();
                break;
            case R.id.fragment_renzhengstate_fail_retry:
                reTry();
                break;
            default:
                break;
        }
    }

    private void reTry() {
    	if(type.equals("1")){
    		// Finishes after starting the OCR screen, so this failure page leaves the back stack.
    		startActivity(new Intent(activity,ActivityRenZhengByOcr.class));
    		finish();
    	}else if(type.equals("2")){
    		superRenZheng();
    	}
	}
    
    /**
     * Posts the super-admin application with an empty body and the headers from
     * askServer.getPostInfo(). On code 200 it shows a toast saying the request awaits review and
     * closes the screen; otherwise apiNotDone handles the entity, and complete() clears the
     * loading shown before the call.
     */
    private void superRenZheng() {
    	Map body = new HashMap();
    	Map head = new HashMap();
    	head.putAll(askServer.getPostInfo());
    	showLoading();
    	askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/social/user/applySuper", body, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object js) {
                ApiResultEntity entity = (ApiResultEntity) js;
                if(entity.getCode()==200){	
                	ToastUtil.showToast("认证已经提交，请等待审核");
                	finish();
                }else{
                	apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
	}

	
}
