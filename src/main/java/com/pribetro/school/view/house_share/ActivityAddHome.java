/*
 * Screen for adding a shared house, driven through the BaseActivity hooks. setView inflates the
 * add-house layout, and initView installs a title header whose save action sends each click to
 * setData. The remaining hooks have empty bodies.
 */
package com.pribetro.school.view.house_share;

import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

/**
 * 共享房屋添加
 */
public class ActivityAddHome extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_house);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("共享房屋添加", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }

    private void setData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
