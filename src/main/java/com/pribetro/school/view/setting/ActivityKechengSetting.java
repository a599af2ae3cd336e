/*
 * Shows five school-level rows and opens a detail screen for the tapped row. The "type" extra
 * chooses the mode: "1" opens ActivityKechengSettingDetail and "2" opens ActivityKcPeizhiDetail,
 * each with a matching title. Every launch passes the level code as "type" and forwards "from",
 * which ActivityKcPeizhiDetail sends to the server as its own "type" parameter.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

public class ActivityKechengSetting extends BaseActivity {


    private RelativeLayout activity_kecheng_setting_daxue;
    private RelativeLayout activity_kecheng_setting_gaozhong;
    private RelativeLayout activity_kecheng_setting_chuzhong;
    private RelativeLayout activity_kecheng_setting_xiaoxue;
    private RelativeLayout activity_kecheng_setting_youeryuan;
    /**
     * Screen mode from the intent, "1" or "2"; it picks both the title set here and the target
     * activity in onClick.
     */
    private String type = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kecheng_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra becomes "null", which matches neither branch, so no title is set.
        type = "" + getIntent().getStringExtra("type");
        if (type.equals("1")) {
            setTitleParams("课程设置", null, null);
        } else if (type.equals("2")) {
            setTitleParams("教学评估课程配置", null, null);
        }
        activity_kecheng_setting_daxue = (RelativeLayout) findViewById(R.id.activity_kecheng_setting_daxue);
        activity_kecheng_setting_gaozhong = (RelativeLayout) findViewById(R.id.activity_kecheng_setting_gaozhong);
        activity_kecheng_setting_chuzhong = (RelativeLayout) findViewById(R.id.activity_kecheng_setting_chuzhong);
        activity_kecheng_setting_xiaoxue = (RelativeLayout) findViewById(R.id.activity_kecheng_setting_xiaoxue);
        activity_kecheng_setting_youeryuan = (RelativeLayout) findViewById(R.id.activity_kecheng_setting_youeryuan);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // All five rows route their taps through this activity's onClick.
        setClickListener(activity_kecheng_setting_daxue, true);
        setClickListener(activity_kecheng_setting_gaozhong, true);
        setClickListener(activity_kecheng_setting_chuzhong, true);
        setClickListener(activity_kecheng_setting_xiaoxue, true);
        setClickListener(activity_kecheng_setting_youeryuan, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        // A caller that sends no "from" gets "0" forwarded, so the next screen never receives a
        // missing value for it.
        if (getIntent().getStringExtra("from") == null) {
            intent.putExtra("from", "0");
        } else {
            intent.putExtra("from", getIntent().getStringExtra("from") + "");
        }
        // Each row fixes a level code: university 1, high school 2, middle school 3, primary 4,
        // kindergarten 9. These are the same codes ActivityKcPeizhiDetail lists for its type and
        // sends as unitType and parentId.
        switch (v.getId()) {
            case R.id.activity_kecheng_setting_daxue:
                if (type.equals("1")) {
                    intent.setClass(activity, ActivityKechengSettingDetail.class);
                    intent.putExtra("title", "大学课程设置");
                } else if (type.equals("2")) {
                    // ActivityKcPeizhiDetail sets its own fixed title and does not read the title
                    // extra.
                    intent.setClass(activity, ActivityKcPeizhiDetail.class);
                    intent.putExtra("title", "大学课程配置");
                }
                 // Only the target class and title depend on the mode; the level code and the
                 // start call are shared by both modes.
                 intent.putExtra("type", "1");
                 startActivity(intent);
                break;
            case R.id.activity_kecheng_setting_gaozhong:
                if (type.equals("1")) {
                    intent.setClass(activity, ActivityKechengSettingDetail.class);
                    intent.putExtra("title", "高中课程设置");
                } else if (type.equals("2")) {
                    intent.setClass(activity, ActivityKcPeizhiDetail.class);
                    intent.putExtra("title", "高中课程配置");
                }
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.activity_kecheng_setting_chuzhong:
                if (type.equals("1")) {
                    intent.setClass(activity, ActivityKechengSettingDetail.class);
                    intent.putExtra("title", "初中课程设置");
                } else if (type.equals("2")) {
                    intent.setClass(activity, ActivityKcPeizhiDetail.class);
                    intent.putExtra("title", "初中课程配置");
                }
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.activity_kecheng_setting_xiaoxue:
                if (type.equals("1")) {
                    intent.setClass(activity, ActivityKechengSettingDetail.class);
                    intent.putExtra("title", "小学课程设置");
                } else if (type.equals("2")) {
                    intent.setClass(activity, ActivityKcPeizhiDetail.class);
                    intent.putExtra("title", "小学课程配置");
                }
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.activity_kecheng_setting_youeryuan:
                if (type.equals("1")) {
                    intent.setClass(activity, ActivityKechengSettingDetail.class);
                    intent.putExtra("title", "幼儿园课程设置");
                } else if (type.equals("2")) {
                    intent.setClass(activity, ActivityKcPeizhiDetail.class);
                    intent.putExtra("title", "幼儿园课程配置");
                }
                // Kindergarten uses 9 rather than 5, matching the code list in
                // ActivityKcPeizhiDetail.
                intent.putExtra("type", "9");
                startActivity(intent);
                break;
        }
    }
}
