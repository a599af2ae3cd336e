/*
 * A BaseFragment subclass whose four setup hooks are all empty, so it adds no views, listeners or
 * data of its own.
 */
package com.pribetro.school.view.zhaobiao;

import android.os.Bundle;

import com.pribetro.school.base.BaseFragment;

public class FragmentZhaoBiaoGys extends BaseFragment {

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
