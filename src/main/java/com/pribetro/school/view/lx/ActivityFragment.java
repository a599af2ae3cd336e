/*
 * Shows a screen built from the activity_fragment_title layout. Its header gets a fixed title and
 * a second text taken from the "collegeName" intent extra. The other BaseActivity hooks, click
 * handling and activity results do nothing here.
 */
package com.pribetro.school.view.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

public class ActivityFragment extends BaseActivity {

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fragment_title);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		getSupportFragmentManager().beginTransaction();
		// If the launching intent has no "collegeName" extra, getStringExtra gives null and that
		// null goes to setTitleHeader.
		setTitleHeader("我的沟通统计", getIntent().getStringExtra("collegeName"));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId() ;
		switch (id) {
			default:
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
		}
	}
}
