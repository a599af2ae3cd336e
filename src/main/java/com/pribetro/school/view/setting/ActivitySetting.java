/*
 * Settings screen that shows the size of the external cache, clears both app caches, opens the
 * about, parameter-setting and change-password screens, and logs the user out. Clicks on the
 * header back button and on the rows all go through onClick. Logging out runs startLoginOut, which
 * wipes preferences, marks the app as logged out, closes all activities and opens ActivityLogo.
 * The confirm dialog also clears push notifications, stops push and logs out of RongIM. A
 * successful password change reported through onActivityResult triggers the same startLoginOut,
 * without the push and RongIM steps.
 */
package com.pribetro.school.view.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.file.FileUtil;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.ActivityAboutUs;
import com.pribetro.school.view.ActivityForgetPwd;
import com.pribetro.school.view.ActivityLogo;
import com.pribetro.school.widget.BaseTextView;

import io.rong.imkit.RongIM;

import java.io.File;

//系统设置
public class ActivitySetting extends BaseActivity {
    /**
     * The yhrz and ghsjh rows get click listeners but have no case in onClick, so a tap on either
     * reaches only super.onClick.
     */
    private RelativeLayout back,
            activity_setting_yhrz,
            activity_setting_glzrk,
            activity_setting_ghsjh,
            activity_setting_xgdlmm,
            activity_setting_qchc,
            activity_setting_gywm;
    private BaseTextView activity_setting_loginout,activity_setting_cachetv;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_setting_yhrz = (RelativeLayout) findViewById(R.id.activity_setting_yhrz);
        activity_setting_glzrk = (RelativeLayout) findViewById(R.id.activity_setting_glzrk);
        activity_setting_ghsjh = (RelativeLayout) findViewById(R.id.activity_setting_ghsjh);
        activity_setting_xgdlmm = (RelativeLayout) findViewById(R.id.activity_setting_xgdlmm);
        activity_setting_qchc = (RelativeLayout) findViewById(R.id.activity_setting_qchc);
        activity_setting_gywm = (RelativeLayout) findViewById(R.id.activity_setting_gywm);
        activity_setting_loginout = (BaseTextView) findViewById(R.id.activity_setting_loginout);
        activity_setting_cachetv = (BaseTextView) findViewById(R.id.activity_setting_cachetv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(activity_setting_yhrz, true);
        setClickListener(activity_setting_glzrk, true);
        setClickListener(activity_setting_ghsjh, true);
        setClickListener(activity_setting_xgdlmm, true);
        setClickListener(activity_setting_qchc, true);
        setClickListener(activity_setting_gywm, true);
        setClickListener(activity_setting_loginout, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getCacheInfo();
    }

    private void getCacheInfo() {
        // Only the external cache directory is measured, by summing the lengths of the files
        // FileUtil.findFilesInDir returns for it.
        File file = new File(activity.getExternalCacheDir().getPath());
        long size = 0;
        for (File f : FileUtil.findFilesInDir(file)) {
            size += f.length();
        }
        // Converts bytes to megabytes with 1024 * 1024, e.g. 3,145,728 bytes gives 3.0 before
        // formatDouble is applied with 2. The label shows that number followed by M.
        double all = size * 1.0 / (1024 * 1024);
        all = NumFormat.formatDouble(all, 2);
        activity_setting_cachetv.setText(all + "M");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;

            case R.id.activity_setting_xgdlmm://修改登录密码
                changePwd();
                break;
            case R.id.activity_setting_qchc://清除缓存
                // Both the internal and the external cache directories are deleted, then the label
                // is recomputed, which again reads only the external one.
                FileUtil.delDir(activity.getCacheDir());
                FileUtil.delDir(activity.getExternalCacheDir());
                getCacheInfo();
                break;
            case R.id.activity_setting_gywm://关于我们
                startActivity(ActivityAboutUs.class, false);
                break;
            case R.id.activity_setting_loginout://退出登陆
                loginOut();
                break;
            case R.id.activity_setting_glzrk://管理zrk
                startActivity(ActivityParamsSetting.class, false);
                break;
        }
    }

    //修改登录密码
    private void changePwd() {
        Intent intent = new Intent(activity, ActivityForgetPwd.class);
        intent.putExtra("title", "修改密码");
        // Request code 0 ties this launch to the check in onActivityResult.
        intent.putExtra("fromType", 1);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for request 0 means the password was changed, so the session is ended and the
        // user has to sign in again.
        if (requestCode == 0 && resultCode == RESULT_OK) {//密码修改成功
            startLoginOut();
        }
    }

    private void loginOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确定要退出登录？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // startLoginOut runs first, but finishing activities does not stop this callback,
                // so the push and RongIM calls after it still run.
                startLoginOut();
                JPushInterface.clearAllNotifications(activity.getApplicationContext());
                JPushInterface.stopPush(activity.getApplicationContext());
                RongIM.getInstance().logout();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 开始注销
     */
    private void startLoginOut() {
        // An exception in any of these steps skips the steps after it and is discarded.
        try {
            spUtil.clear();
            // The banner flag is written after clear(), so it survives the wipe as false; if it
            // were written before, clear() would remove it.
            spUtil.setValue("ActivityBanner_enter", false);
            App.getInstance().setLogin(false);
            finishAllActivity();
            startActivity(ActivityLogo.class, true);
        }catch (Exception e){}
    }
}
