/*
 * Shows two pages of the same fragment type, built with types "0" and "1", in a view pager whose
 * tabs come from an indicator with two titles. The `fragments` list is shared state: page
 * positions, title indices and the indices used in the result handler all refer to it in the same
 * order. Pages are told they are visible through `onVisible`: once for the first page when it is
 * ready, and again whenever a title is tapped. Returning from the search screen started with
 * request code 618 refreshes both pages, and any other result goes only to the page on screen.
 */
package com.pribetro.school.view.guanzhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityDanWeiMaybe extends BaseActivity {

	private RelativeLayout back;
	private RelativeLayout right;
	private MagicIndicator activity_danweimaybe_indicator;
	private NoScrollViewPager activity_danweimaybe_vp;
	private RelativeLayout activity_danweimaybe_searchrl;
	/**
	 * Pages in tab order: index 0 is the type "0" fragment and index 1 the type "1" fragment, and
	 * the result handler casts both to `FragmentDanweiMaybe`.
	 */
	private List<Fragment> fragments;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_danwei_maybe);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back = findViewById(R.id.ui_header_titleBar_leftrl);
		right = findViewById(R.id.ui_header_titleBar_rightrl);
		activity_danweimaybe_indicator = findViewById(R.id.activity_danweimaybe_indicator);
		activity_danweimaybe_vp = findViewById(R.id.activity_danweimaybe_vp);
		activity_danweimaybe_searchrl = findViewById(R.id.activity_danweimaybe_searchrl);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back, true);
		setClickListener(right, true);
		setClickListener(activity_danweimaybe_searchrl, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fragments = new ArrayList<>();
		FragmentDanweiMaybe workGalleryFragment = new FragmentDanweiMaybe();
		workGalleryFragment.setType("0");
		FragmentDanweiMaybe videoGalleryFragment = new FragmentDanweiMaybe();
		videoGalleryFragment.setType("1");
		FragmentManager fm = getSupportFragmentManager();
		// This call fills `fragments`, so the `get(0)` calls below depend on it coming first.
		addFragmentToList(ActivityDanWeiMaybe.this, fragments, fm, workGalleryFragment, videoGalleryFragment);
		// 做个setOnReady适配
		((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
			// Only a title tap calls `onVisible`, and the first page is shown without a tap, so it
			// is told here once its `onReady` fires.
			@Override
			public void onReady() {
				((BaseFragment) fragments.get(0)).onVisible();
			}
		});
		CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fm, 1, fragments);
		// A limit equal to the page count keeps both fragments alive, which both `autoRefresh`
		// calls in `onActivityResult` depend on.
		activity_danweimaybe_vp.setOffscreenPageLimit(fragments.size());
		activity_danweimaybe_vp.setAdapter(cFragmentPagerAdapter);
		List<String> titleList = new ArrayList<>();
		titleList.add("推荐");
		titleList.add("热门关注");
		// Titles are matched to pages by index, so this list must stay in the same order and
		// length as `fragments`.
		IndicatorHelper.bindIndicator(activity, activity_danweimaybe_indicator, getResources().getColor(R.color.green_s),
				getResources().getColor(R.color.text_gray), activity_danweimaybe_vp, titleList, false, new IndicatorHelper.IndicatorListener() {
					@Override
					public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

					}

					@Override
					public void onItemClick(List titleList, int index, ViewPager viewPager) {
						// The page is set first and then the tapped fragment is told it is
						// visible, using the same index for the pager and the list.
						viewPager.setCurrentItem(index);
						((BaseFragment) fragments.get(index)).onVisible();
					}
				});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 618 must match the request code used in `toSearch`, or both pages will not refresh after
		// a search.
		if (requestCode == 618) {//搜索关注回来刷新界面
			((FragmentDanweiMaybe) fragments.get(0)).autoRefresh();
			((FragmentDanweiMaybe) fragments.get(1)).autoRefresh();
		} else {
			// Any other result is forwarded only to the fragment at the pager's current position.
			fragments.get(activity_danweimaybe_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.activity_danweimaybe_searchrl://搜索关注
				toSearch();
				break;
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
		}
	}

	private void toSearch() {
		Intent intent = new Intent(activity, ActivityDanWeiSearchWgz.class);
		startActivityForResult(intent, 618);
	}
}
