/*
 * Shows the asset parameter configuration layout and nothing more; every other lifecycle hook is
 * empty, so this screen binds no views, listeners or data of its own.
 */
package com.pribetro.school.view.zichan;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

/**
 *  资产参数配置
 */

public class ActivitySettingZcParams extends BaseActivity{



    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_zcparams);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
