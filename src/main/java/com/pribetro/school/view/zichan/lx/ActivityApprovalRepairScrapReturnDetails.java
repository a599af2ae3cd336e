/*
 * Shows one asset's details as three tabs (basic information, additional information and
 * management log) inside a non-swipe pager, with each tab's fragment built from the launching
 * intent's extras. A MagicIndicator switches the tabs, and the shared field type records the
 * selected tab. The ready callback and onActivityResult use type to decide which fragment to
 * refresh. initData reads the indicator and pager fields that initView assigns, so it must run
 * after initView.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//审批-资产报修 资产报废 资产返库
public class ActivityApprovalRepairScrapReturnDetails extends BaseActivity {

	private TextView ui_header_titleBar_unit;
	private RelativeLayout right;


	private MagicIndicator activity_oaface_indicator;
	private NoScrollViewPager aactivity_oaface_vp;
	private List<Fragment> fragments;
	private FragmentApprovalRepairScrapReturnDetails fragmentOne;

	/**
	 * Index of the selected tab, 0 to 2, matching the order of fragments; it starts at 0, so the
	 * first tab is current until the indicator is clicked.
	 */
	private int type = 0;
	


	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_collect_return);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		setTitleParams("资产详情", null, null);
		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		// Appending an empty string makes the stored college value a String for setText.
		ui_header_titleBar_unit.setText(spUtil.getValue("cb_college", "") + "");

		activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
		aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);

		right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(right, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// 让systemBar和 KeyBoard打成一片
		KeyBoardUtil.setKeyboard(activity);

		fragments = new ArrayList<>();

		fragmentOne = new FragmentApprovalRepairScrapReturnDetails();
		// All three fragments get the same launching extras, so each one reads the asset identity
		// from its own arguments.
		fragmentOne.setArguments(getIntent().getExtras());

		FragmentWareHouserAdditional fragmentWareHouserAdditional=new FragmentWareHouserAdditional();
		fragmentWareHouserAdditional.setArguments(getIntent().getExtras());

		FragmentWarehousingManagementLog fragmentWarehousingManagementLog=new FragmentWarehousingManagementLog();
		fragmentWarehousingManagementLog.setArguments(getIntent().getExtras());


		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// Titles must stay in the same order as the fragments passed below, because indicator
		// index i selects fragments.get(i).
		List<String> list = new ArrayList<>();
		list.add("基本信息");
		list.add("附加信息");
		list.add("管理日志");
		addFragmentToList(activity, fragments, supportFragmentManager,
                fragmentOne,
                fragmentWareHouserAdditional,
                fragmentWarehousingManagementLog);

		CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(supportFragmentManager,
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
		// A limit equal to the fragment count (3) keeps every page alive.
		// BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the current page, which is why
		// onVisible is called by hand on tab changes.
		aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
		aactivity_oaface_vp.setAdapter(cFragmentPagerAdapter);

		activity_oaface_indicator.setBackgroundResource(R.color.white);
		IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s),
				getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true,
				new IndicatorHelper.IndicatorListener() {

					@Override
					public void onItemClick(List data, int index, ViewPager viewPager) {
						viewPager.setCurrentItem(index);
						L.i(index + "=====");
						// type must be updated before onVisible so that the clicked fragment is
						// refreshed, not the previous one.
						type = index;
						((BaseFragment) fragments.get(type)).onVisible();

					}

					@Override
					public void onGetIPagerTitleView(IPagerTitleView colorTransitionPagerTitleView, int index) {

					}
				});

		((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
			// onReady refreshes whichever fragment type points to when it fires. The listener is
			// registered only on fragments.get(type) at setup, which here is the first tab.
			@Override
			public void onReady() {
				((BaseFragment) fragments.get(type)).onVisible();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled. On the first tab the result is forwarded
		// to fragmentOne itself; on the other tabs the current fragment simply reloads through
		// onVisible.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if(type==0){
				fragmentOne.onActivityResult(requestCode, resultCode, data);

			}else{
				((BaseFragment) fragments.get(type)).onVisible();

			}

		}

	}
}
