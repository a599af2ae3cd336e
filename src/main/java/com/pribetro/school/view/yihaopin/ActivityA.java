/*
 * Data-entry screen that only sets its layout, its title and the stored base name in the header;
 * it binds no listeners and loads no data.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

/**
 * 数据录入（ActivityYiHaoPinManager2 的招标采购-数据录入入口）。
 */
public class ActivityA extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_a);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("数据录入", null, null);
        TextView ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Shows empty text when no baseName has been stored.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
