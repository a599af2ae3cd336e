/*
 * Activity that shows its layout and logs the string extra "a" from its launching intent.
 */
package com.pribetro.school.view;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;

public class Test1 extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This is null when the intent carries no "a" extra.
        String s=getIntent().getStringExtra("a");
        L.i(s);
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
