/*
 * Shows plot divisions as tabbed pages, one page per entry in the "/app/cg/set/getHeader"
 * response, and offers buttons to add cleaning, green or cleaning+green plots. initData reveals
 * the add buttons named in the "types" extra and then calls showData, which alternates between
 * building FragmentPlotDivision pages and FragmentPlotDivisionTwo pages from the same request. The
 * header's "切换列表" action calls showData again. The fragments field holds the current pages: tab
 * taps and onActivityResult read it by pager index, and each response replaces it. Each add button
 * opens ActivityAddPlotDivision with request code 1, and an OK result is forwarded to the page on
 * screen.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityPlotDivision extends BaseActivity {
	private BaseTextView btv_add_cleaning_plot_division;
	private BaseTextView btv_add_green_plot_division;
	private BaseTextView btv_add_cleaning_green_plot_division;
	private MagicIndicator activity_oaface_indicator;
	private NoScrollViewPager aactivity_oaface_vp;
	private List<Fragment> fragments;
	/**
	 * Chooses the list style for the next showData call: 0 builds FragmentPlotDivision pages and 1
	 * builds FragmentPlotDivisionTwo pages. It starts at 0, so the first call from initData shows
	 * the first style.
	 */
	private int showInt = 0;//记录显示列表

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plot_division);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Each tap on the right-hand action re-requests the header and rebuilds every page in the
		// other style.
		setTitleHeader("保洁绿化地块划分", SPUtil.getInstance().getValue("unitNameTwo", ""), "切换列表", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showData();
			}
		});
		btv_add_cleaning_plot_division = findViewById(R.id.btv_add_cleaning_plot_division);
		btv_add_green_plot_division = findViewById(R.id.btv_add_green_plot_division);
		activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
		aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
		btv_add_cleaning_green_plot_division = findViewById(R.id.btv_add_cleaning_green_plot_division);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_add_cleaning_plot_division, true);
		setClickListener(btv_add_green_plot_division, true);
		setClickListener(btv_add_cleaning_green_plot_division, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The extra must be present. It is matched by substring, so "1,3" reveals the cleaning and
		// cleaning+green buttons and leaves the green button as the layout sets it.
		String types = getIntent().getStringExtra("types");
		if (types.indexOf("1") != -1) {
			btv_add_cleaning_plot_division.setVisibility(View.VISIBLE);
		}
		if (types.indexOf("2") != -1) {
			btv_add_green_plot_division.setVisibility(View.VISIBLE);
		}
		if (types.indexOf("3") != -1) {
			btv_add_cleaning_green_plot_division.setVisibility(View.VISIBLE);
		}
		// This first call builds the first-style list and sets showInt to 1.
		showData();
	}

	private void showData() {
		//在两种列表显示之间切换
		if (showInt == 0) {
			showOne();
			showInt = 1;
		} else {
			showTwo();
			showInt = 0;
		}
	}

	private void showOne() {
		// Each header map yields one page and one tab title, appended in the same order, so page i
		// always sits under title i.
		requestGetData(askServer.getPostInfo(), "/app/cg/set/getHeader", new RequestData() {
			@Override
			public void onObject(Object datas) {
				fragments = new ArrayList<>();
				List<String> titles = new ArrayList<>();
				for (Object item : objToList(datas)) {
					Map headerMap = objToMap(item);
					FragmentPlotDivision fragment = new FragmentPlotDivision();
					// The page's type is set only when the header carries a non-empty value. That
					// value must parse as an int, otherwise parseInt throws. An empty value leaves
					// the fragment's default type.
					if (!"".equals(StringUtil.formatNullTo_(headerMap.get("type")))) {
						fragment.setType(Integer.parseInt(StringUtil.formatNullTo_(headerMap.get("type"))));
					}
					titles.add(StringUtil.formatNullTo_(headerMap.get("name")));
					// Every page receives the activity's intent extras as its arguments, including
					// "types".
					fragment.setArguments(getIntent().getExtras());
					fragments.add(fragment);
				}
				FragmentManager manager = getSupportFragmentManager();
				addFragmentToList(activity, fragments, manager);
				CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(manager, 1, fragments);
				// The limit equals the page count, so once the pages are created the pager keeps
				// all of them alive instead of destroying distant ones as tabs change.
				aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
				// The first page loads when the pager makes it. The guard covers an empty header list.
				if (!fragments.isEmpty()) {
					((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
						@Override
						public void onReady() {
							((BaseFragment) fragments.get(0)).onVisible();
						}
					});
				}
				aactivity_oaface_vp.setAdapter(adapter);
				activity_oaface_indicator.setBackgroundResource(R.color.white);
				// A tab tap both moves the pager and calls onVisible on the chosen page.
				IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
					@Override
					public void onItemClick(List dataList, int position, ViewPager viewPager) {
						viewPager.setCurrentItem(position);
						((BaseFragment) fragments.get(position)).onVisible();
					}

					@Override
					public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

					}
				});

			}
		});
	}

	/**
	 * Same flow as showOne, except the pages are FragmentPlotDivisionTwo. The fragments field is
	 * replaced again, so later tab taps and results go to these pages.
	 */
	private void showTwo() {
		requestGetData(askServer.getPostInfo(), "/app/cg/set/getHeader", new RequestData() {
			@Override
			public void onObject(Object datas) {
				fragments = new ArrayList<>();
				List<String> titles = new ArrayList<>();
				for (Object item : objToList(datas)) {
					Map headerMap = objToMap(item);
					FragmentPlotDivisionTwo fragment = new FragmentPlotDivisionTwo();
					if (!"".equals(StringUtil.formatNullTo_(headerMap.get("type")))) {
						fragment.setType(Integer.parseInt(StringUtil.formatNullTo_(headerMap.get("type"))));
					}
					titles.add(StringUtil.formatNullTo_(headerMap.get("name")));
					fragment.setArguments(getIntent().getExtras());
					fragments.add(fragment);
				}
				FragmentManager manager = getSupportFragmentManager();
				addFragmentToList(activity, fragments, manager);
				CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(manager, 1, fragments);
				aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
				// The first page loads when the pager makes it. The guard covers an empty header list.
				if (!fragments.isEmpty()) {
					((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
						@Override
						public void onReady() {
							((BaseFragment) fragments.get(0)).onVisible();
						}
					});
				}
				aactivity_oaface_vp.setAdapter(adapter);
				activity_oaface_indicator.setBackgroundResource(R.color.white);
				IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
					@Override
					public void onItemClick(List dataList, int position, ViewPager viewPager) {
						viewPager.setCurrentItem(position);
						((BaseFragment) fragments.get(position)).onVisible();
					}

					@Override
					public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

					}
				});

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btv_add_cleaning_plot_division:
				// The type extras 1, 2 and 3 match the digits that initData looks for in "types".
				intent.putExtra("type", 1);
				intent.setClass(activity, ActivityAddPlotDivision.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.btv_add_green_plot_division:
				intent.putExtra("type", 2);
				intent.setClass(activity, ActivityAddPlotDivision.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.btv_add_cleaning_green_plot_division:
				intent.putExtra("type", 3);
				intent.setClass(activity, ActivityAddPlotDivision.class);
				startActivityForResult(intent, 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Until the header response has brought at least one page, the result is dropped.
		if (resultCode == RESULT_OK && fragments != null && !fragments.isEmpty()) {
			// The result goes only to the page at the pager's current index, not to every page.
			fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
}
