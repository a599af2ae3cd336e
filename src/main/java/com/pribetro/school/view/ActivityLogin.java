/*
 * Signs the user in by phone and password and stores the returned profile and token in shared
 * preferences. initData first sets up the server base URLs and the save-password flag, and an
 * "autoLogin" intent logs in straight away. A 200 login reply goes to loginSuccess, which saves
 * the user, college and token fields, resumes push and then calls checkAdmin. checkAdmin stores
 * the role, marks the app logged in, sets result 554 and closes the screen. The login button is
 * disabled while a request is in flight and re-enabled in each request's complete callback.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.SpaceFilter;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.register.ActivityRegister1;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityLogin extends BaseActivity {
    public static final int RESULT_SUCCESS = (1440 + 120);
    /**
     * Intent extra keys that onActivityResult reads to fill in the user name and password returned
     * by the forgot-password or registration screen.
     */
    public static final String USERNAME = "userName_key";
    public static final String PASSWORD = "password_key";
    private ImageView activity_login_icon;
    private RelativeLayout activity_login_close;
    private BaseTextView activity_login_lable;
    private BaseEditText activity_login_userName, activity_login_pwd;
    private TextView activity_login_forgetPwd;// 忘记密码？
    private TextView activity_login_startLogin;// 登录
    private TextView activity_login_register;
    private LinearLayout activity_login_savePwd;
    private BaseTextView activity_login_ys;

    /**
     * Defaults to true, and initData writes that value to preferences each time the screen opens.
     * savePwd then flips the stored value rather than this field's starting value.
     */
    private boolean savePwd = true;
    public static final String SAVEPASSWORD = "savePassword";

    public static final String LOGINED = "logined";
    /**
     * One request code is used for both the forgot-password and registration screens, so
     * onActivityResult treats their results the same way.
     */
    private final int REQUEST_REGISTER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(findViewById(R.id.activity_login_statusbar));
        activity_login_lable = (BaseTextView) super.findViewById(R.id.activity_login_lable);
        activity_login_userName = (BaseEditText) super.findViewById(R.id.activity_login_userName);
        activity_login_pwd = (BaseEditText) super.findViewById(R.id.activity_login_pwd);
        activity_login_forgetPwd = (TextView) super.findViewById(R.id.activity_login_forgetPwd);
        activity_login_startLogin = (TextView) super.findViewById(R.id.activity_login_startLogin);
        activity_login_register = (TextView) super.findViewById(R.id.activity_login_register);
        activity_login_savePwd = (LinearLayout) super.findViewById(R.id.activity_login_savePwd);
        activity_login_icon = (ImageView) super.findViewById(R.id.activity_login_icon);
        activity_login_close = (RelativeLayout) super.findViewById(R.id.activity_login_close);
        activity_login_ys = (BaseTextView) super.findViewById(R.id.activity_login_ys);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_login_forgetPwd, true);
        setClickListener(activity_login_startLogin, false);
        setClickListener(activity_login_register, true);
        setClickListener(activity_login_savePwd, false);
        setClickListener(activity_login_close, true);
        setClickListener(activity_login_ys, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity_login_userName.setFilters(new InputFilter[]{new SpaceFilter()});
        // On first run no "ip" is stored, so the built-in AskServer URLs are saved. On later runs
        // the stored URLs overwrite the static fields, and every request made afterwards uses
        // them.
        if (TextUtils.isEmpty(spUtil.getValue("ip", ""))) {
            spUtil.setValue("ip", AskServer.url_pro);
            spUtil.setValue("file_ip", AskServer.url_file);
        } else {
            AskServer.url_pro = spUtil.getValue("ip", "");
            AskServer.url_file = spUtil.getValue("file_ip", "");
        }
        spUtil.setValue(SAVEPASSWORD, savePwd);
        // The "pwd" extra is sent unchanged here, while the login button hashes the typed password
        // with MD5 before sending.
        if (getIntent().getBooleanExtra("autoLogin", false)) {
            activity_login_userName.setText(getIntent().getStringExtra("phone"));
            activity_login_pwd.setText(getIntent().getStringExtra("pwd"));
            login(getIntent().getStringExtra("phone"), getIntent().getStringExtra("pwd"));
        }
    }

    /**
     * Opens the login screen with auto-login extras and finishes the calling activity, so the
     * login screen replaces it.
     */
    public static void autoLogin(Activity activity, String phone, String pwd) {
        Intent intent = new Intent(activity, ActivityLogin.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        intent.putExtra("autoLogin", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_login_startLogin://登录
                login(activity_login_userName.getText().toString(), MD5.getMD5(activity_login_pwd.getText().toString()));
                break;
            case R.id.activity_login_close:
                // clear() wipes every stored preference, including the "ip" and "file_ip" values
                // that initData restores. The banner flag and the logged-out state are then set
                // again before closing.
                spUtil.clear();
                spUtil.setValue("ActivityBanner_enter", false);
                App.getInstance().setLogin(false);
                finish();
                break;
            case R.id.activity_login_savePwd:// 保存密码
                savePwd();
                break;
            case R.id.activity_login_forgetPwd:// 忘记密码
                startActivityForResult(new Intent(activity, ActivityForgetPwd.class), REQUEST_REGISTER);
                break;
            case R.id.activity_login_register:// 快速注册
                startActivityForResult(new Intent(activity, ActivityRegister1.class), REQUEST_REGISTER);
                // The login screen closes right after starting registration, so the registration
                // screen no longer has it behind it.
                finish();
                break;
            case R.id.activity_login_ys:// 隐私声明
                ys();
                break;
        }
    }

    private void ys() {
        ActivityWeb.show(activity, "隐私声明", "http://school.example:8888/privacy.html", true);
    }

    /**
     * 设置背景透明
     */

    private void setActivityTransparent() {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().getDecorView().setBackground(null);
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(this);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(this, null, options);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            // A RESULT_OK without an intent leaves the fields as they were.
            if (data == null) {
                return;
            }
            activity_login_userName.setText(data.getStringExtra(USERNAME));
            activity_login_pwd.setText(data.getStringExtra(PASSWORD));
        }
    }

    // 保存密码
    private void savePwd() {
        TextView activity_login_savePwd = (TextView) findViewById(R.id.activity_login_savePwd_tv);
        // Reads the current stored flag, with false as the default, and writes its opposite, so
        // each click toggles the saved preference.
        savePwd = spUtil.getValue(SAVEPASSWORD, false);
        if (savePwd) {
            spUtil.setValue(SAVEPASSWORD, false);
        } else {
            spUtil.setValue(SAVEPASSWORD, true);
        }
    }

    private void loginSuccess(Map map) {
        if (map == null) return;
        // LOGINED is set only when save-password is on; this method never sets it back to false.
        if (spUtil.getValue(SAVEPASSWORD, false)) {
            spUtil.setValue(LOGINED, true);
        }
        Map userInfo = (Map) map.get("user");
        if (userInfo != null) {
            // Each value is stringified with "" +, so a missing key is stored as the text "null"
            // and not as an empty value.
            spUtil.setValue("authStatus", "" + userInfo.get("authStatus"));
            spUtil.setValue("phone", "" + userInfo.get("phone"));
            spUtil.setValue("userType", "" + userInfo.get("userType"));
            spUtil.setValue("nickName", "" + userInfo.get("nickName"));
            spUtil.setValue("realName", "" + userInfo.get("realName"));
            spUtil.setValue("collegeId", "" + userInfo.get("collegeId"));
            spUtil.setValue("smallPortrait", "" + userInfo.get("smallPortrait"));
            spUtil.setValue("sex", "" + userInfo.get("sex"));
            spUtil.setValue("description", "" + userInfo.get("description"));
            spUtil.setValue("identityNo", "" + userInfo.get("identityNo"));
            spUtil.setValue("memberId", "" + userInfo.get("memberId"));
            spUtil.setValue("authStatus", "" + userInfo.get("authStatus"));
            Map collegeMap = (Map) userInfo.get("college");
            if (collegeMap != null) {
                spUtil.setValue("unitName", "" + collegeMap.get("name"));
                spUtil.setValue("unitType", "" + collegeMap.get("unitType"));
                spUtil.setValue("unitTypeName", "" + collegeMap.get("unitTypeName"));
                // When StringUtil.formatNullTo_ returns an empty string for the logo, y_logo is
                // stored as an empty string; otherwise the raw logo value is stored.
                if (StringUtil.formatNullTo_(collegeMap.get("logo")).equals("")) {
                    spUtil.setValue("y_logo", "");
                } else {
                    spUtil.setValue("y_logo", "" + collegeMap.get("logo"));
                }
            }
        }
        Map tokenMap = (Map) map.get("token");
        if (tokenMap != null) {
            spUtil.setValue("userId", "" + tokenMap.get("userId"));
            spUtil.setValue("tokenId", "" + tokenMap.get("tokenId"));
        }

        //推送重新连接
        JPushInterface.resumePush(activity.getApplicationContext());

        // These copies read back from preferences. If the reply had no "college" map, they copy
        // whatever college values were stored before, or "" when none were.
        SPUtil.getInstance().setValue("collegeIdTwo", SPUtil.getInstance().getValue("collegeId",""));
        SPUtil.getInstance().setValue("unitNameTwo", SPUtil.getInstance().getValue("unitName",""));
        SPUtil.getInstance().setValue("unitTypeTwo", SPUtil.getInstance().getValue("unitType",""));
        SPUtil.getInstance().setValue("unitTypeNameTwo", SPUtil.getInstance().getValue("unitTypeName",""));
        //获取用户身份
        checkAdmin();
    }

    /**
     * 获取用户身份
     */
    private void checkAdmin() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // The request sends the map from askServer.getPostInfo(), which loginSuccess has just
        // filled with the token values.
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/role/checkAdmin", map, new AskServer.OnResult() {
                    @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    String body = "" + apiResultEntity.getBody();
                    spUtil.setValue("identity", body);
                    ToastUtil.showToast(activity, "登录成功");
                    // Each reply body is stored as "identity". Values "0", "1" and "2" are only
                    // logged differently, and any other value is stored without a log line.
                    switch (body) {
                        case "0":
                            //不是管理员
                            L.i("用户权限：不是管理员");
                            break;
                        case "1":
                            //学校管理员
                            L.i("用户权限：学校管理员");
                            break;
                        case "2":
                            //超级管理员
                            L.i("用户权限：超级管理员");
                            break;
                    }
                    App.getInstance().setLogin(true);
                    // The login result is reported to the caller as code 554, not RESULT_SUCCESS.
                    setResult(554);
                    finish();
                } else {
                    ToastUtil.showToast("获取用户身份失败，请重试！");
                }
            }

            @Override
            public void complete() {
                // Re-enables the button when the role check ends, because the login request's own
                // complete callback may already have run before this request finishes.
                enabled(activity_login_startLogin);
            }
        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyHandler(handler);
    }

    private void login(String phone, String password) {
        // The two empty-value checks run before any network call or UI change, so a rejected
        // attempt leaves the button enabled.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        showLoading();
        Map params = new HashMap();
        // Spaces are stripped again here because the autoLogin path bypasses the SpaceFilter on
        // the user-name field.
        params.put("phone", phone.replace(" ", ""));
        params.put("password", password);
        HashMap files = new HashMap();
        inputManager.hideSoftInput(100);
        // Disabling the button stops repeated taps from sending duplicate login requests;
        // complete() always enables it again.
        disabled(activity_login_startLogin);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/login/login", files, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    Map map = objToMap(apiResultEntity.getBody());
                    loginSuccess(map);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                enabled(activity_login_startLogin);
                stopLoading();
            }
        }, 0);
    }

    /**
     * 获取要聊天的token
     */
    private void getRongIMtoken() {
        // Fetches a chat token and passes the "token" value to App.connect. Its complete() marks
        // the app logged in, sets result 554 and finishes, whichever branch success took.
        Map params = askServer.getPostInfo();
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/im/getToken", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    Map map = objToMap(apiResultEntity.getBody());
                    if (map == null) {
                        return;
                    }
                    App.getInstance().connect("" + map.get("token"));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                App.getInstance().setLogin(true);
                setResult(554);
                finish();
            }
        }, 0);
    }
}
