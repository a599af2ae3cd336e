/*
 * Shows one page of parent accounts, picked by the "t" intent extra, in a pager that cannot be
 * swiped and whose tab indicator is hidden. initData reads "t" and parses the "cData" JSON into a
 * map. addFragmentByUnitType then puts that map, serialized again, and the "stage" extra into a
 * bundle. It creates a single FragmentParentKtzh with a type number and binds it to the pager and
 * the indicator.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 家长账号
 */
public class ActivityParentKtzh extends BaseActivity {

	private RelativeLayout back;//返回
	private BaseTextView activity_rygl_add;
	private MagicIndicator activity_setting_rygl_indicator;
	private NoScrollViewPager activity_setting_rygl_vp;
	private RelativeLayout right;
	private BaseTextView activity_rygl_addmulit;
	private BaseTextView activity_rygl_addone;
	private Map data;
	/**
	 * Only the field that matches "t" is assigned in addFragmentByUnitType; the other two stay
	 * null.
	 */
	private FragmentParentKtzh fragmentKtzh_ed;
	private FragmentParentKtzh fragmentKtzh_none;
	private FragmentParentKtzh fragmentKtzh_close;
	private RelativeLayout activity_setting_rygl_gsearch;//search
	private LinearLayout activity_rygl_allll;//全选
	private boolean all;
	private TextView activity_rygl_allcheck;
	private TextView activity_rygl_allnum;
	private List<Fragment> fragments;
	private String t;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_ktzh);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back = findViewById(R.id.ui_header_titleBar_leftrl);
		activity_rygl_add = findViewById(R.id.activity_rygl_add);
		activity_setting_rygl_indicator = findViewById(R.id.activity_setting_rygl_indicator);
		activity_setting_rygl_vp = findViewById(R.id.activity_setting_rygl_vp);
		// With swiping off, the page changes only through setCurrentItem, as the indicator click
		// handler calls it.
		activity_setting_rygl_vp.setScanScroll(false);//设置viewpager滚动禁止
		right = findViewById(R.id.ui_header_titleBar_rightrl);
		activity_rygl_addmulit = findViewById(R.id.activity_rygl_addmulit);
		activity_rygl_addone = findViewById(R.id.activity_rygl_addone);
		activity_setting_rygl_gsearch = findViewById(R.id.activity_setting_rygl_gsearch);
		activity_rygl_allll = findViewById(R.id.activity_rygl_allll);
		activity_rygl_allcheck = findViewById(R.id.activity_rygl_allcheck);
		activity_rygl_allnum = findViewById(R.id.activity_rygl_allnum);
		// The indicator is still bound to the pager in addFragmentByUnitType; hiding it leaves the
		// single page with no visible tabs.
		activity_setting_rygl_indicator.setVisibility(View.GONE);//隐藏tab
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back, true);
		setClickListener(right, true);
		setClickListener(activity_rygl_add, true);
		setClickListener(activity_rygl_addmulit, true);
		setClickListener(activity_rygl_addone, true);
		setClickListener(activity_setting_rygl_gsearch, true);
		setClickListener(activity_rygl_allll, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Appending "" gives the switch a non-null String; an absent extra becomes "null", which
		// matches none of the cases.
		t = getIntent().getStringExtra("t") + "";
		// ActivityParentManage.onItemClick puts the clicked row here as JSON; the parsed map is
		// serialized again into the fragment bundle.
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
		fragments = new ArrayList<>();
		addFragmentByUnitType();
	}

	private void addFragmentByUnitType() {
		List<String> titles = new ArrayList<>();
		Bundle bundle = new Bundle();
		// The + "" keeps the bundle value a String even when mapToJson returns null.
		bundle.putString("data", JsonHelper.getInstance().mapToJson(data) + "");
		bundle.putString("stage", getIntent().getStringExtra("stage"));
		String unitType = spUtil.getValue("unitType", "");
		if (data == null)
			unitType = spUtil.getValue("unitType", "");
		else
			unitType = data.get("unitType") + "";
		titles.add("未开通");
		titles.add("已开通");
		titles.add("已关闭");
		FragmentManager fm = getSupportFragmentManager();
		// Each case creates exactly one fragment, so index 0 of fragments is that fragment: "2"
		// gives type 1, "3" gives type 2, "4" gives type 4; t must be one of these for
		// fragments.get(0) below to find an element.
		switch (t) {
			case "2":
				fragmentKtzh_none = new FragmentParentKtzh();
				fragmentKtzh_none.setArguments(bundle);
				fragmentKtzh_none.setType(1);
				addFragmentToList(activity, fragments, fm, fragmentKtzh_none);
				// Reading index 0 back keeps the field pointing at the instance that
				// addFragmentToList stored.
				fragmentKtzh_none = ((FragmentParentKtzh) fragments.get(0));
				break;
			case "3":
				fragmentKtzh_ed = new FragmentParentKtzh();
				fragmentKtzh_ed.setArguments(bundle);
				fragmentKtzh_ed.setType(2);
				addFragmentToList(activity, fragments, fm, fragmentKtzh_ed);
				fragmentKtzh_ed = ((FragmentParentKtzh) fragments.get(0));
				break;
			case "4":
				fragmentKtzh_close = new FragmentParentKtzh();
				fragmentKtzh_close.setArguments(bundle);
				fragmentKtzh_close.setType(4);
				addFragmentToList(activity, fragments, fm, fragmentKtzh_close);
				fragmentKtzh_close = ((FragmentParentKtzh) fragments.get(0));
				break;
		}
		((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				((BaseFragment) fragments.get(0)).onVisible();
			}
		});
		CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragments);
		// The offscreen limit equals the fragment count, so no page is destroyed when the current
		// item changes.
		activity_setting_rygl_vp.setOffscreenPageLimit(fragments.size());
		activity_setting_rygl_vp.setAdapter(adapter);
		IndicatorHelper.bindIndicator(activity, activity_setting_rygl_indicator, getResources().getColor(R.color.green), getResources().getColor(R.color.gray), activity_setting_rygl_vp, titles, true, new IndicatorHelper.IndicatorListener() {
			@Override
			public void onItemClick(List list, int i, ViewPager viewPager) {
				activity_setting_rygl_vp.setCurrentItem(i);
				((BaseFragment) fragments.get(i)).onVisible();
				// The case order follows titles (0 未开通, 1 已开通, 2 已关闭), and the chosen title is
				// copied into activity_rygl_addmulit.
				switch (i) {
					case 0:
						activity_rygl_addmulit.setText("未开通");
						break;
					case 1:
						activity_rygl_addmulit.setText("已开通");
						break;
					case 2:
						activity_rygl_addmulit.setText("已关闭");
						break;
				}
			}

			@Override
			public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int i) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the header's left button is handled here; clicks on the other registered views
		// reach only super.onClick.
		switch (v.getId()) {
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
		}
	}
}
