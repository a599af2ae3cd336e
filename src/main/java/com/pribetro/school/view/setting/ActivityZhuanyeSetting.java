/*
 * Sets up a screen that inflates activity_zhuanyesetting and looks up the header back and right
 * views, an indicator and a NoScrollViewPager. bindListener, initData and setFieldData have empty
 * bodies, so nothing is attached to these views in this class.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityZhuanyeSetting extends BaseActivity {

    private RelativeLayout back, right;
    private MagicIndicator activity_zhuanyesetting_indicator;
    private NoScrollViewPager activity_zhuanyesetting_vp;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhuanyesetting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhuanyesetting_indicator = findViewById(R.id.activity_zhuanyesetting_indicator);
        // The pager is only looked up here; no adapter or indicator binding is set on it.
        activity_zhuanyesetting_vp = findViewById(R.id.activity_zhuanyesetting_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
