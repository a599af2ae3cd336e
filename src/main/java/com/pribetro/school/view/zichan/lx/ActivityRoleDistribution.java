/*
 * Shows two role-assignment fragments, one for warehouse-management department roles and one for
 * user department roles, in a two-tab pager tied to a MagicIndicator. initData builds both
 * fragments from the intent extras and opens the tab given by the "page" extra. The shown
 * fragment's onVisible is called on each tab click, when the start fragment reports ready, and
 * after a request-code-1 result.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.indicator.IndicatorHelper.IndicatorListener;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityRoleDistribution extends BaseActivity{
	private TextView ui_header_titleBar_unit;
	private NoScrollViewPager aactivity_oaface_vp;
							
	private MagicIndicator activity_oaface_indicator;
	
	/**
	 * Index of the current tab. onActivityResult uses it to pick which fragment to refresh.
	 */
	private int type=0;//当前页签
	private List<Fragment> fragments;//存储fragment的数组

	private RelativeLayout right;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_viewpage);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("角色分配用户",null,null);
		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
		activity_oaface_indicator=(MagicIndicator)findViewById(R.id.activity_oaface_indicator);
		aactivity_oaface_vp=(NoScrollViewPager)findViewById(R.id.aactivity_oaface_vp);
		right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// The right-hand menu area is registered for clicks, but its case in onClick does nothing.
		setClickListener(right,true);
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		fragments = new ArrayList<>();
		FragmentWarehouseManagementRole fragmentOne = new FragmentWarehouseManagementRole();
		fragmentOne.setArguments(getIntent().getExtras());
		FragmentDepartmentRole fragmentTwo = new FragmentDepartmentRole();
		fragmentTwo.setArguments(getIntent().getExtras());

		FragmentManager fm = getSupportFragmentManager();
		List<String> list=new ArrayList<>();
		list.add("库管部门角色");
		list.add("使用部门角色");
		addFragmentToList(activity,fragments,fm,fragmentOne,fragmentTwo);
		CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
		// An offscreen limit of 2 keeps both pages alive. Only the current page is resumed, so
		// onVisible is called by hand on tab changes.
		aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
		aactivity_oaface_vp.setAdapter(adapter);
		activity_oaface_indicator.setBackgroundResource(R.color.white);
		IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,getResources().getColor(R.color.green_s)
				,getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorListener() {
			@Override
			public void onItemClick(List list, int index, ViewPager mViewPage) {
				mViewPage.setCurrentItem(index);
				L.i(index+"=====");
				type=index;
				((BaseFragment) fragments.get(index)).onVisible();
			}

			@Override
			public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {
			}
		});
		// The start tab comes from "page" (default 0). It must be 0 or 1 because it indexes
		// fragments directly.
		type=getIntent().getIntExtra("page",0);
		aactivity_oaface_vp.setCurrentItem(type);
		((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				((BaseFragment) fragments.get(type)).onVisible();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ui_header_titleBar_rightrlfacemenu:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every RESULT_OK result is passed on to this activity's caller, but only request 1
		// refreshes the current tab.
		if (resultCode==RESULT_OK){
			if (requestCode==1){
				((BaseFragment) fragments.get(type)).onVisible();
			}
			setResult(RESULT_OK);
		}
	}
}
