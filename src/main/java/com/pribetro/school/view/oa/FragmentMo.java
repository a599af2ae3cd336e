/*
 * Shows a fixed layout, fragment_oa_mo, with no data loading or listeners, because all its
 * lifecycle hooks are empty.
 */
package com.pribetro.school.view.oa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

public class FragmentMo extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is stored in mView before the base onCreateView is called, which returns it.
		mView = inflater.inflate(R.layout.fragment_oa_mo, null);
		return super.onCreateView(inflater, container, savedInstanceState);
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

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
}
