/*
 * Displays the pending state of a super-admin application from the activity_superstate layout; it
 * looks up one container view and binds no listeners or data, so the screen stays static.
 */
package com.pribetro.school.view.register;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

public class ActivitySuperStateIng extends BaseActivity {
	private LinearLayout activity_superstate_ing;
	
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_superstate);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	activity_superstate_ing = (LinearLayout) findViewById(R.id.activity_superstate_ing);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    	
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}
}
