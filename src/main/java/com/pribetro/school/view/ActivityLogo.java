/*
 * Splash screen that shows a countdown on its skip button and then opens ActivityHome. initData
 * asks for storage, location, camera and phone-state permissions. Granting or refusing both start
 * timeDown, whose background thread posts the seconds left to handler and calls goTo when the
 * count ends, unless the skip button already did. goTo sets the login flag on App from two saved
 * preferences. A result with request code 1 first loads the server address into AskServer.url_pro
 * and stores a device id, then runs the permission request again.
 */
package com.pribetro.school.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.databinding.ActivityLogoBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.UniqueCodeHelper;
import com.pribetro.school.view.rep.IpConfigRep;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityLogo extends BaseActivity {
    /**
     * 倒计时秒数，结束后进入主界面
     */
    private final int skipTime = 1;
    /**
     * Assigned in setView; every later step reaches its views through it.
     */
    private ActivityLogoBinding binding;
    /**
     * Set by the skip click and read by the countdown thread before each tick and again before
     * goTo, so a skip stops the countdown from also opening the home screen.
     */
    private boolean isSkip = false;

    /**
     * Created on the thread that builds the activity. The countdown thread reaches the skip button
     * through messages of what 0 that carry the seconds left in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                binding.activityLogoSkip.setText("" + msg.arg1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_logo);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The logo stays hidden until requestPermission makes it visible.
        binding.activityLogoImg.setVisibility(View.INVISIBLE);
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        binding.activityLogoImg.setVisibility(View.VISIBLE);
        // The grant and the refusal callbacks start the same countdown, so a refused permission
        // never blocks the way to the home screen.
        PermissionHelper.requestRuntimePermission(activity, (s) -> {
            timeDown(skipTime);
        }, (s) -> {
            // 权限被拒绝
            timeDown(skipTime);
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(binding.activityLogoSkip, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        requestPermission();
    }

    public void saveUUID(String uuid) {
        /*
        没有保存uuid，则保存deviceId，获取不到时用当前时间
         */
        if (TextUtils.isEmpty(spUtil.getValue("uuid", ""))) {
            // Writes only when nothing is stored under "uuid" yet, so later calls never replace
            // the first saved id. An empty or null device id is replaced by the current time in
            // milliseconds as text.
            if (TextUtils.isEmpty(uuid)) {
                uuid = System.currentTimeMillis() + "";
                spUtil.setValue("uuid", uuid);
            } else {
                spUtil.setValue("uuid", uuid);
            }
        }
    }

    /**
     * 动态获取地址
     */
    private void requestIpConfig() {
        Map<String, Object> map = new HashMap<>(2);
        // platformType 2 is the only query parameter sent.
        map.put("platformType", 2);
        // -Dschool.url_ipConfig points the request at another server, as for AskServer's addresses.
        HttpUtil.getInstance().httpGet(System.getProperty("school.url_ipConfig", "https://test.school.example/api/app/ipConfig"), map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onSuccess(Response response, String resultJson) {
                IpConfigRep iop = new Gson().fromJson(resultJson, IpConfigRep.class);
                String ip = iop.getIp();
                AskServer.url_pro = ip + "/api";

                String deviceId = new UniqueCodeHelper().getDeviceId(activity);
                saveUUID(deviceId);

                // Goes back to the UI thread before requestPermission, because that call changes
                // the logo's visibility.
                runOnUiThread(() -> {
                    requestPermission();
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showError(errorCode, e.getMessage());
            }

            // A failure leaves the screen as it is: no permission request and no countdown.
            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 closes the splash screen whatever the request code. Otherwise only request
        // code 1 leads on to the address lookup.
        if (resultCode == 3) {
            finish();
        } else {
            if (requestCode == 1) {
                /*
                 * 动态获取地址
                 */
                requestIpConfig();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyHandler(handler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_logo_skip) {
            // isSkip is set before goTo so that the countdown thread, on its next check, neither
            // ticks again nor opens the home screen a second time.
            isSkip = true;
            goTo();
        }
    }

    /**
     * 跳转到主页
     */
    private void goTo() {
        boolean isClearPwd = spUtil.getValue("savePassword", false);
        boolean isLogin = spUtil.getValue("logined", false);
        L.i("记住密码：" + isClearPwd + "____" + "已经登录成功:" + isLogin);
        // Both saved flags must be true for App to be marked logged in. A user who logged in
        // without saving the password starts logged out.
        if (isClearPwd && isLogin) {
            ((App) getApplication()).setLogin(true);
        }
        startActivity(ActivityHome.class, true);
    }

    /**
     * 倒计时
     *
     * @param time 倒计时秒数
     */
    private void timeDown(final int time) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                int second = time;
                // With skipTime 1 the loop runs once: it shows "1", sleeps one second and then
                // calls goTo. A time of 0 skips the loop and opens the home screen at once.
                for (int i = 0; i < second; i++) {
                    if (isSkip) {
                        break;
                    }
                    // The button text is changed only through handler, because this loop runs on
                    // its own thread.
                    Message message = handler.obtainMessage(0);
                    message.arg1 = second - i;
                    message.sendToTarget();
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (!isSkip) {
                    goTo();
                }
            }
        }.start();
    }


}
