/*
 * Shows a fixed settings layout whose only wired-up control is the header's back area, which
 * closes the screen; no data is loaded.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

public class ActivityPlateformSetting extends BaseActivity {

    private RelativeLayout back;

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_plateform_setting);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first, then a tap on the back area finishes the activity.
        if (v.getId()==R.id.ui_header_titleBar_leftrl)finish();
    }
}
