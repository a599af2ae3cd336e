/*
 * Lists assets in three tabs that group them by category, department and building, with the same
 * fragment class configured by setType 0, 1 and 2. A status picker sets selectType (both, in use,
 * in stock, scrapped). The selected status is pushed into the current fragment and again into each
 * tab when it is clicked, so every tab that is shown filters by the label on btv_select. The
 * shared field type tracks the current tab and is used for refreshes, result handling and the
 * extra passed to the add screen. A header menu popup opens the my-assets and ranking screens with
 * request code 1, and results with that code refresh the current tab.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrange;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//资产管理-资产信息
public class ActivityAssetInformation extends BaseActivity {
	private BaseTextView btv_select;
	private ImageView iv_search;

	private RelativeLayout right;

	private MagicIndicator activity_oaface_indicator;
	private NoScrollViewPager aactivity_oaface_vp;
	private List<Fragment> fragments;

	/**
	 * Current tab index, 0 to 2; it is set from the "page" extra at startup and updated on every
	 * indicator click.
	 */
	private int type = 0;

	/**
	 * A single PopUtil is reused so that showMenuPop can see whether its window is already on
	 * screen.
	 */
	private PopUtil popUtil = new PopUtil();
	private String teamId;
   /**
    * Index chosen in the status picker, 0 to 3, in the picker's list order; it defaults to 0,
    * matching the initial combined label.
    */
   private int selectType;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_viewpage_title);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		// The header's menu button opens the popup built in showMenuPop.
		setTitleHeader("资产信息", spUtil.getValue("unitNameTwo", ""),1,new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showMenuPop();
			}
		});
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setVisibility(View.VISIBLE);

		btv_select = (BaseTextView) findViewById(R.id.btv_select);
		// Initial label is option 0 of the status picker, consistent with selectType starting at
		// 0.
		btv_select.setText(     "在用+库存");
		activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
		aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);

		right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_search, true);
		setClickListener(right, true);

		btv_select.setVisibility(View.VISIBLE);
		setClickListener(btv_select,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// 让systemBar和 KeyBoard打成一片
		KeyBoardUtil.setKeyboard(activity);

		fragments = new ArrayList<>();

		teamId = getIntent().getStringExtra("teamId");

		FragmentAssetInformation fragmentAssetInformation = new FragmentAssetInformation();
		fragmentAssetInformation.setArguments(getIntent().getExtras());
		// The tab grouping comes from setType: 0, 1 and 2 correspond to the category, department
		// and building titles below, in the same order.
		fragmentAssetInformation.setType(0);

		FragmentAssetInformation fragmentAssetInformation1 = new FragmentAssetInformation();
		fragmentAssetInformation1.setArguments(getIntent().getExtras());
		fragmentAssetInformation1.setType(1);

		FragmentAssetInformation fragmentAssetInformation2 = new FragmentAssetInformation();
		fragmentAssetInformation2.setArguments(getIntent().getExtras());
		fragmentAssetInformation2.setType(2);

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		List<String> list = new ArrayList<>();
		list.add("按类别");
		list.add("按部门");
		list.add("按楼宇");
		addFragmentToList(activity, fragments, supportFragmentManager,
                fragmentAssetInformation,
                fragmentAssetInformation1,
                fragmentAssetInformation2
		);

		CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(supportFragmentManager,
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
		// Keeping all three pages offscreen means switching tabs reuses the existing fragments
		// instead of rebuilding them.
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
						// Before the newly selected fragment reloads, it receives the current
						// selectType. A filter chosen while another tab was shown therefore
						// applies here too. For example, picking the scrapped status on tab 0 and
						// then clicking tab 2 loads tab 2 with selectType 3.
						type = index;
						((FragmentAssetInformation)fragments.get(type)).setSelectType(selectType);
						((BaseFragment) fragments.get(type)).onVisible();

					}

					@Override
					public void onGetIPagerTitleView(IPagerTitleView colorTransitionPagerTitleView, int index) {

					}
				});
		// The optional "page" extra picks the starting tab and defaults to 0. Because it indexes
		// fragments directly, it must be 0 to 2; for example, page=1 opens the department tab.
		type=getIntent().getIntExtra("page",0);
		aactivity_oaface_vp.setCurrentItem(type);

		((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
			// Registered only on the starting tab's fragment; when it reports ready, whichever tab
			// type names at that moment is refreshed.
			@Override
			public void onReady() {
				((BaseFragment) fragments.get(type)).onVisible();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.iv_search) {
			startActivity(ActivitySearchAssetInformation.class, false);
		} else if (id == R.id.ui_header_titleBar_rightrlfacemenu) {
			// putExtra writes the current tab index into this activity's own intent under "type",
			// and that same intent then starts the add screen.
			startActivityForResult(ActivityAddWorkArrange.class, getIntent().putExtra("type", type), false);
		} else if (id == R.id.btv_select) {
			seleteType();
		}


	}
	/**
	 * The picker offers four status labels whose indices become selectType. The choice is applied
	 * only to the current tab's fragment; the other tabs pick it up when they are clicked.
	 */
	private void seleteType(){
		List<String> strList = new ArrayList<>();
		strList.add("在用+库存");
		strList.add("在用");
		strList.add("库存");
		strList.add("报废");
		WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
		wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				btv_select.setText(StringUtil.formatNullTo_(strList.get(options1)));
				// Stored in the field so later tab clicks can reapply the same filter.
				selectType=options1;

				((FragmentAssetInformation)fragments.get(type)).setSelectType(selectType);
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used by both popup entries, so returning from either with RESULT_OK
		// reloads the tab that is currently shown.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			((BaseFragment) fragments.get(type)).onVisible();
		}

	}

	// 顶部菜单
	private void showMenuPop() {
		// Returning early while the popup is visible prevents a second window from being stacked
		// on top of it.
		if ((popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing())) {
			return;
		}
		popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0,
				new PopUtil.OnGetPopViewListener() {
					@Override
					public void onGetPopView(View v) {
						BaseTextView pop_teammenu_sys = (BaseTextView) v.findViewById(R.id.pop_teammenu_sys);
						BaseTextView pop_teammenu_wd = (BaseTextView) v.findViewById(R.id.pop_teammenu_wd);
						BaseTextView pop_teammenu_sb = (BaseTextView) v.findViewById(R.id.pop_teammenu_sb);
						BaseTextView pop_teammenu_kp = (BaseTextView) v.findViewById(R.id.pop_teammenu_kp);
						BaseTextView pop_teammenu_bg = (BaseTextView) v.findViewById(R.id.pop_teammenu_bg);
						BaseTextView pop_teammenu_fkyq = (BaseTextView) v.findViewById(R.id.pop_teammenu_fkyq);
						// The shared menu layout has six entries; only the first two are used
						// here, and the other four are hidden and blanked.
						pop_teammenu_sb.setVisibility(View.GONE);
						pop_teammenu_kp.setVisibility(View.GONE);
						pop_teammenu_bg.setVisibility(View.GONE);
						pop_teammenu_fkyq.setVisibility(View.GONE);
						pop_teammenu_sys.setText("我的资产");
						pop_teammenu_wd.setText("人员资产排名");
						pop_teammenu_sb.setText("");
						pop_teammenu_kp.setText("");
						pop_teammenu_bg.setText("");
						pop_teammenu_fkyq.setText("");
						//我的资产
						pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}
								Intent intent = new Intent();
								intent.setClass(activity, ActivityMyAsset.class);
								// Request code 1 ties this screen's result to the refresh in
								// onActivityResult.
								startActivityForResult(intent, 1);
							}
						});
						//人员资产排名
						pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}
								Intent intent = new Intent();
								intent.setClass(activity, ActivityPersonnelAssetsRankingStatistics.class);
								startActivityForResult(intent, 1);
							}
						});
						// The hidden entries keep listeners that only close the popup.
						pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}

							}
						});
						pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}
							}
						});

						pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}

							}
						});
						pop_teammenu_fkyq.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}

							}
						});

						// This entry also just dismisses the popup.
						v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (popUtil != null && popUtil.getmPopWindow() != null) {
									popUtil.getmPopWindow().dismiss();
								}
							}
						});
					}
				});
	}
}
