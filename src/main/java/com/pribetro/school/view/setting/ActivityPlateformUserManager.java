/*
 * Every lifecycle hook is empty and setView sets no content view, so this screen loads no data and
 * binds no controls.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pribetro.school.base.BaseActivity;

public class ActivityPlateformUserManager extends BaseActivity {
    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }
}
