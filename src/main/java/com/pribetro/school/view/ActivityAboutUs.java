/*
 * About screen. The header's back area closes it, and the privacy statement text opens that page
 * through ActivityWeb.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.BaseTextView;

/**
 * 关于我们
 */
public class ActivityAboutUs extends BaseActivity {
    private RelativeLayout back;
    private BaseTextView btv_yssm;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        btv_yssm = (BaseTextView) findViewById(R.id.btv_yssm);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both views are registered with the same flag, and their clicks arrive in onClick below.
        setClickListener(back, true);
        setClickListener(btv_yssm, true);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, and then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.btv_yssm:
                // Opens the privacy statement page under that title. The meaning of the final true
                // is defined inside ActivityWeb.
                ActivityWeb.show(activity, "隐私声明", "http://campus.example:8888/privacy.html",true);
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
