/*
 * Handles the first registration step: it checks phone, code and password locally and posts them
 * to the register endpoint. On success it opens ActivityRegister2 with the phone and the hashed
 * password. getCode asks the server for a code for the entered number and hands the button to
 * TimeDown for a 60 countdown. The agree flag is shared by onClick, setAgreeStype and save; it
 * starts true and blocks submission when false. Each action button is disabled while its request
 * is in flight, which prevents duplicate requests.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.TimeDown;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityRegister1 extends BaseActivity {

    private RelativeLayout back;
    private BaseEditText activity_register_name;
    private BaseEditText activity_register_phone;
    private BaseTextView activity_register_checkTel;
    private BaseEditText activity_register_code;
    private BaseEditText activity_register_pwd;
    private BaseEditText activity_register_confpwd;
    private BaseTextView activity_register_getCode;
    private BaseTextView activity_register_register;
    private TextView activity_register_agreetv;
    private LinearLayout activity_register_agreell;
    /**
     * Starts true, so the agreement box first shows as checked and registration is allowed until
     * the user taps activity_register_agreell.
     */
    private boolean agree=true;
    private BaseTextView activity_register1_ys;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_register_name = (BaseEditText) findViewById(R.id.activity_register_name);
        activity_register_phone = (BaseEditText) findViewById(R.id.activity_register_phone);
        activity_register_checkTel = (BaseTextView) findViewById(R.id.activity_register_checkTel);
        activity_register_code = (BaseEditText) findViewById(R.id.activity_register_code);
        activity_register_pwd = (BaseEditText) findViewById(R.id.activity_register_pwd);
        activity_register_confpwd = (BaseEditText) findViewById(R.id.activity_register_confpwd);
        activity_register_getCode = (BaseTextView) findViewById(R.id.activity_register_getCode);
        activity_register_register = (BaseTextView) findViewById(R.id.activity_register_register);
        activity_register_agreetv = (TextView) findViewById(R.id.activity_register_agreetv);
        activity_register_agreell = (LinearLayout) findViewById(R.id.activity_register_agreell);
        activity_register1_ys = (BaseTextView) findViewById(R.id.activity_register1_ys);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(activity_register_register,true);
        setClickListener(activity_register_agreell,true);
        setClickListener(activity_register_getCode,true);
        setClickListener(activity_register_checkTel,true);
        setClickListener(activity_register1_ys,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Called once at startup so the box image matches the initial agree value before any tap.
        setAgreeStype();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_register_register:
                save();
                break;
            case R.id.activity_register_getCode:
                getCode();
                break;
            case R.id.activity_register_agreell:
                // Each tap flips the flag and redraws the box; save reads the flag only when the
                // user submits.
                agree=!agree;
                setAgreeStype();
                break;
            case R.id.activity_register1_ys:
                ActivityWeb.show(activity, "隐私声明", AskServer.url_pro + "/wanwu.html", true);
                break;
        }
    }

    private void save() {

        String name = activity_register_name.getText().toString();
        String phone = activity_register_phone.getText().toString();
        String code = activity_register_code.getText().toString();
        String newpwd = activity_register_pwd.getText().toString();
        String confirmPwd = activity_register_confpwd.getText().toString();
        // Only the length is checked. Any 11-character input passes, while 10 or 12 characters are
        // rejected; the characters themselves are not validated.
        if (phone.length() != 11) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        if (code.equals("")) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        if (newpwd.equals("")) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        // This runs after the empty-password check, so a filled password with an empty
        // confirmation is rejected here.
        if (!newpwd.equals(confirmPwd)) {
            ToastUtil.showToast("两次密码输入不一致");
            return;
        }
        if (!agree) {
            ToastUtil.showToast("请同意用户注册协议");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Only the MD5 hash of the password is sent. The same hash is recomputed on success and
        // passed to the next screen.
        map.put("password", MD5.getMD5(newpwd));
        map.put("verCode", code);

        // The button stays disabled while the request runs, so repeated taps cannot send a second
        // registration; complete() re-enables it.
        disabled(activity_register_register);

        askServer.request_body(activity, "POST_FORM", "api", AskServer.url_pro + "/social/login/register", map, null, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object json) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) json;
                if (apiResultEntity.getCode() == 200) {
                    // The phone and MD5 hash go to step two. Without them, ActivityRegister2 would
                    // have no account details to continue with.
                    registerStep1Success(phone,MD5.getMD5(newpwd));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                enabled(activity_register_register);
            }
        }, 0);
    }

    /**
     * Finishing after startActivity removes this form from the back stack, so pressing back on
     * step two does not return here.
     */
    private void registerStep1Success(String phone,String pwdMd5) {
        Intent intent=new Intent(activity, ActivityRegister2.class);
        intent.putExtra("phone",phone);
        intent.putExtra("pwdMd5",pwdMd5);
        startActivity(intent);
        finish();
    }

    private void getCode() {
        String phone = activity_register_phone.getText().toString();
        // This is the same 11-character rule as save. It runs before the button is disabled, so a
        // bad number leaves the button usable.
        if (phone.length() != 11) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Unlike save, the button is re-enabled in fail and on non-200 codes rather than in
        // complete. On success it stays disabled and TimeDown takes it over.
        disabled(activity_register_getCode);
        // The phone number is appended to the URL path, and the body map is empty.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/login/code/"+phone, map, null, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                enabled(activity_register_getCode);
            }

            @Override
            public void success(Object json) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) json;
                if (apiResultEntity.getCode() == 200) {
                    // On success the button is not re-enabled here but handed to TimeDown with 60
                    // and false.
                    TimeDown.timeDown(activity, activity_register_getCode,60,false);
                } else {
                    apiNotDone(apiResultEntity);
                    enabled(activity_register_getCode);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Shows the pess image when agreed and normol otherwise; the checkbox is drawn as the
     * TextView's background.
     */
    private void setAgreeStype() {
        if(agree){
            activity_register_agreetv.setBackgroundResource(R.mipmap.pess);
        }else{
            activity_register_agreetv.setBackgroundResource(R.mipmap.normol);
        }
    }

}
