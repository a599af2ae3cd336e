/*
 * Shows the repair module's settings menu, where each of four rows opens its own settings screen
 * and the back row closes this one. The screen holds no data of its own and expects nothing back
 * from the screens it opens.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

/**
 * 系统设置
 */
public class ActivityWxSystemSetting extends BaseActivity {

    private RelativeLayout back;//返回
    private RelativeLayout right;//保存
    private RelativeLayout activity_wxsystemsetting_xtcs;//系统参数
    private RelativeLayout activity_wxsystemsetting_tsxx;//推送信息
    private RelativeLayout activity_wxsystemsetting_xxnr;//短信内容设置
    private RelativeLayout activity_wxsystemsetting_cxsj;//响应时间

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsystemsetting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);//返回
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);//保存
        activity_wxsystemsetting_xtcs = (RelativeLayout) findViewById(R.id.activity_wxsystemsetting_xtcs);//系统参数
        activity_wxsystemsetting_tsxx = (RelativeLayout) findViewById(R.id.activity_wxsystemsetting_tsxx);//推送信息
        activity_wxsystemsetting_xxnr = (RelativeLayout) findViewById(R.id.activity_wxsystemsetting_xxnr);//短信内容设置
        activity_wxsystemsetting_cxsj = (RelativeLayout) findViewById(R.id.activity_wxsystemsetting_cxsj);//响应时间
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Registers both title-bar rows and the four menu rows; onClick dispatches on view id.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);//返回
        setClickListener(right,true);//保存
        setClickListener(activity_wxsystemsetting_xtcs,true);//系统参数
        setClickListener(activity_wxsystemsetting_tsxx,true);//推送信息
        setClickListener(activity_wxsystemsetting_xxnr,true);//短信内容设置
        setClickListener(activity_wxsystemsetting_cxsj,true);//响应时间
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each menu row starts its screen with a plain start rather than for a result, so nothing
        // here refreshes when a settings screen returns.
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            case R.id.activity_wxsystemsetting_xtcs://系统参数
                startActivity(ActivityWxSettingXtcs.class, false);
                break;
            case R.id.activity_wxsystemsetting_tsxx://推送信息
                startActivity(ActivityWxSettingNoti.class, false);
                break;
            case R.id.activity_wxsystemsetting_xxnr://短信内容设置
                startActivity(ActivityWxSettingTxgl.class, false);
                break;
            case R.id.activity_wxsystemsetting_cxsj://响应时间
                startActivity(ActivityWxSettingTime.class, false);
                break;
        }
    }
}
