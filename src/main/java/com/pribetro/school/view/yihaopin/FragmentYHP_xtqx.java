/*
 * Hosts a pager of two child fragments and sends parent-level actions to whichever one is showing.
 * setCurrentPage colors three tab labels to match a page index and then moves the pager to that
 * page. Activity results and add requests are routed by the pager's current item: index 0 goes to
 * the FragmentYHP_XTQX_jslist page and index 1 to the FragmentYHP_xtqx_yhsq page.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

public class FragmentYHP_xtqx extends BaseFragment {
	private BaseTextView jslistTv;
	private BaseTextView jsglTv;
	private BaseTextView yhsqTv;
	private NoScrollViewPager fragment_yhp_xtqx_vp;
	private boolean init=false;
	private FragmentYHP_XTQX_jslist fragmentYHP_xtqx_jslist;
	private FragmentYHP_xtqx_yhsq fragmentYHP_xtqx_yhsq;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_yhp_xtqx, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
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
	
	@Override
	public void onVisible() {
		super.onVisible();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}
	
	/**
	 * Page 0 turns jslistTv green and page 1 turns yhsqTv green, with the other labels set to
	 * shenlan; jsglTv is never green here. Any other index leaves the colors as they are but still
	 * moves the pager.
	 */
	private void setCurrentPage(int page) {
		switch (page) {
		case 0:
			jslistTv.setTextColor(getResources().getColor(R.color.green));
			jsglTv.setTextColor(getResources().getColor(R.color.shenlan));
			yhsqTv.setTextColor(getResources().getColor(R.color.shenlan));
			break;
		case 1:
			jslistTv.setTextColor(getResources().getColor(R.color.shenlan));
			jsglTv.setTextColor(getResources().getColor(R.color.shenlan));
			yhsqTv.setTextColor(getResources().getColor(R.color.green));
			break;
		}
		fragment_yhp_xtqx_vp.setCurrentItem(page);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked here, so whichever child is on screen receives every
		// result, including results for requests started by the other child.
		switch (fragment_yhp_xtqx_vp.getCurrentItem()) {
		case 0:
			fragmentYHP_xtqx_jslist.onActivityResult(requestCode, resultCode, data);
			break;
		case 1:
			fragmentYHP_xtqx_yhsq.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	public void add() {
		// The child on screen handles add; an index other than 0 or 1 does nothing.
		switch (fragment_yhp_xtqx_vp.getCurrentItem()) {
		case 0:
			fragmentYHP_xtqx_jslist.add();
			break;
		case 1:
			fragmentYHP_xtqx_yhsq.add();
			break;
		}
	}
}
