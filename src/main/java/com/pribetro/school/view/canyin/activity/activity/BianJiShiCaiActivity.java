/*
 * Shows the ingredient editing layout and nothing else: every other BaseActivity hook is left
 * empty, so no views are bound, no listeners set and no data loaded.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

//编辑食材
public class BianJiShiCaiActivity extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bian_ji_shi_cai2);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
