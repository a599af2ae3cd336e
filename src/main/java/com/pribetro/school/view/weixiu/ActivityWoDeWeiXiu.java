/*
 * Shows repair orders on five tab pages, with an optional date range filter. initData builds five
 * FragmentWeiXiuShow pages and puts them in a pager. Tapping a tab label calls changeType, which
 * moves the pager and highlights that label, and then onVisible runs on the matching fragment. The
 * date pickers write yyyy-MM-dd strings into startTime and endTime, and setSearchType copies both
 * strings into every fragment, so all pages share one date range. setTitle fetches a count for
 * each status from the server and writes it into the five tab labels.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityWoDeWeiXiu extends BaseActivity {
	private PopUtil popUtil = new PopUtil();
	private RelativeLayout back, activity_weixiu_menu;
	private BaseTextView activity_weixiu_zxsb, activity_weixiu_wxzt, activity_weixiu_cxdw, activity_weixiu_wxxm, activity_weixiu_shangbao, activity_weixiu_zxsb_line, activity_weixiu_wxzt_line, activity_weixiu_cxdw_line,
			activity_weixiu_wxxm_line, activity_weixiu_shangbao_line,activity_wodeshouli_startTime,activity_wodeshouli_endTime,activity_wodeshouli_all;
	private NoScrollViewPager activity_weixiu_vp;
	/**
	 * The five pages in pager order: all is index 0, dxy 1, dqd 2, dwg 3 and dsb 4. onClick relies
	 * on this order to pair each tab with its fragment.
	 */
	private FragmentWeiXiuShow dxy, dqd, dwg, dsb,all;
	/**
	 * The same fragments in pager order. The adapter is built from this list, so the pager's
	 * current item index finds the fragment on screen here.
	 */
	private List<Fragment> fragments;
	private LinearLayout activity_wodeshouli_time_ll;
	/**
	 * 0 means no date filter, with both dates cleared. 1 means the range from the pickers is
	 * applied. setSearchType reads this value.
	 */
	private int searchType= 0;
	/**
	 * Dates are yyyy-MM-dd strings and stay empty while no filter is set. startTime must hold a
	 * parsable date before the end picker opens.
	 */
	private String startTime="";
	private String endTime="";
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wodeweixiu);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		activity_weixiu_menu = (RelativeLayout) findViewById(R.id.activity_weixiu_menu);
		activity_weixiu_vp = (NoScrollViewPager) findViewById(R.id.activity_weixiu_vp);
		activity_weixiu_vp.setScanScroll(false);
		activity_weixiu_zxsb = (BaseTextView) findViewById(R.id.activity_weixiu_zxsb);
		activity_weixiu_wxzt = (BaseTextView) findViewById(R.id.activity_weixiu_wxzt);
		activity_weixiu_cxdw = (BaseTextView) findViewById(R.id.activity_weixiu_cxdw);
		activity_weixiu_wxxm = (BaseTextView) findViewById(R.id.activity_weixiu_wxxm);
		activity_weixiu_shangbao = (BaseTextView) findViewById(R.id.activity_weixiu_shangbao);
		activity_weixiu_shangbao_line = (BaseTextView) findViewById(R.id.activity_weixiu_shangbao_line);
		activity_weixiu_zxsb_line = (BaseTextView) findViewById(R.id.activity_weixiu_zxsb_line);
		activity_weixiu_wxzt_line = (BaseTextView) findViewById(R.id.activity_weixiu_wxzt_line);
		activity_weixiu_cxdw_line = (BaseTextView) findViewById(R.id.activity_weixiu_cxdw_line);
		activity_weixiu_wxxm_line = (BaseTextView) findViewById(R.id.activity_weixiu_wxxm_line);

		activity_wodeshouli_time_ll = (LinearLayout) findViewById(R.id.activity_wodeshouli_time_ll);
		activity_wodeshouli_startTime =  (BaseTextView) findViewById(R.id.activity_wodeshouli_startTime);
		activity_wodeshouli_endTime =  (BaseTextView) findViewById(R.id.activity_wodeshouli_endTime);
		activity_wodeshouli_all =  (BaseTextView) findViewById(R.id.activity_wodeshouli_all);

	}
	/**
	 * Applies searchType to the filter buttons and pushes the current dates into all five
	 * fragments. For 0 it highlights the all button, clears both dates and resets the picker
	 * labels. For 1 it highlights the two date buttons and leaves their labels showing the picked
	 * dates. It only sets values on the fragments, so callers trigger any refresh themselves. Any
	 * other value changes nothing.
	 */
	private void setSearchType() {
		if (searchType==0){
			activity_wodeshouli_all .setBackgroundResource(R.drawable.bg_green_solid);
			activity_wodeshouli_all .setTextColor(getResources().getColor(R.color.white));
			activity_wodeshouli_startTime.setBackgroundResource(R.drawable.bg_gray_line);
			activity_wodeshouli_startTime.setTextColor(getResources().getColor(R.color.text_black));
			activity_wodeshouli_endTime.setBackgroundResource(R.drawable.bg_gray_line);
			activity_wodeshouli_endTime.setTextColor(getResources().getColor(R.color.text_black));
			 startTime="";
			 endTime="";
			all.setStartTime("");
			all.setEndTime(endTime);

			dxy.setStartTime(startTime);
			dxy.setEndTime(endTime);
			dqd.setStartTime(startTime);
			dqd.setEndTime(endTime);

			dwg.setStartTime(startTime);
			dwg.setEndTime(endTime);

			dsb.setStartTime(startTime);
			dsb.setEndTime(endTime);

			// These placeholder texts are what showEndTimePicker checks to tell that no start date
			// has been picked yet.
			activity_wodeshouli_startTime.setText("开始时间");
			activity_wodeshouli_endTime.setText("结束时间");

		}else if (searchType==1){
			activity_wodeshouli_all .setBackgroundResource(R.drawable.bg_gray_line);
			activity_wodeshouli_all .setTextColor(getResources().getColor(R.color.text_black));
			activity_wodeshouli_startTime.setBackgroundResource(R.drawable.bg_green_solid);
			activity_wodeshouli_startTime.setTextColor(getResources().getColor(R.color.white));
			activity_wodeshouli_endTime.setBackgroundResource(R.drawable.bg_green_solid);
			activity_wodeshouli_endTime.setTextColor(getResources().getColor(R.color.white));

			all.setStartTime(startTime);
			all.setEndTime(endTime);

			dxy.setStartTime(startTime);
			dxy.setEndTime(endTime);
			dqd.setStartTime(startTime);
			dqd.setEndTime(endTime);

			dwg.setStartTime(startTime);
			dwg.setEndTime(endTime);

			dsb.setStartTime(startTime);
			dsb.setEndTime(endTime);
		}
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Each registered view is handled in onClick, which dispatches on the view id.
		setClickListener(back, true);
		setClickListener(activity_weixiu_zxsb, true);
		setClickListener(activity_weixiu_wxzt, true);
		setClickListener(activity_weixiu_cxdw, true);
		setClickListener(activity_weixiu_wxxm, true);
		setClickListener(activity_weixiu_shangbao, true);
		setClickListener(activity_weixiu_menu, true);

		setClickListener(activity_wodeshouli_startTime, true);
		setClickListener(activity_wodeshouli_endTime, true);
		setClickListener(activity_wodeshouli_all, true);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Every page is the same fragment class, told apart only by the number passed to setType.
		fragments = new ArrayList<Fragment>();
		all = new FragmentWeiXiuShow();
		all.setType(13);
		dxy = new FragmentWeiXiuShow();
		dxy.setType(14);
		dqd = new FragmentWeiXiuShow();
		dqd.setType(15);
		dwg = new FragmentWeiXiuShow();
		dwg.setType(16);
		dsb = new FragmentWeiXiuShow();
		dsb.setType(17);
		FragmentManager fragmentManager = getSupportFragmentManager();
		addFragmentToList(activity, fragments, fragmentManager, all,dxy, dqd, dwg, dsb);
		// The fields are read back from the list so that they point at the exact instances
		// addFragmentToList placed there, which are the ones the pager shows. Setters and
		// onVisible calls elsewhere then reach those same objects.
		all = (FragmentWeiXiuShow) fragments.get(0);
		dxy = (FragmentWeiXiuShow) fragments.get(1);
		dqd = (FragmentWeiXiuShow) fragments.get(2);
		dwg = (FragmentWeiXiuShow) fragments.get(3);
		dsb = (FragmentWeiXiuShow) fragments.get(4);
		CFragmentPagerAdapter mPagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
		// A limit equal to the page count, 5, keeps the pages around the current one from being
		// dropped, so dates pushed to off-screen fragments are not lost.
		activity_weixiu_vp.setOffscreenPageLimit(fragments.size());
		activity_weixiu_vp.setAdapter(mPagerAdapter);
		// Once the first page reports ready, it loads and setSearchType runs with searchType still
		// 0. That clears the dates and shows the placeholder labels.
		all.setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				all.onVisible();
				setSearchType();
			}
		});
		// Starts on page 0 with its tab highlighted.
		changeType(0);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 100 that comes back OK makes every page run onVisible, not
		// only the one on screen.
		if (requestCode == 100) { // 如果是返回
			if (resultCode == RESULT_OK) {
				all.onVisible();

				dxy.onVisible();
				dqd.onVisible();
				dwg.onVisible();
				dsb.onVisible();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;
			case R.id.activity_wodeshouli_startTime:
				showStartTimePicker();
				break;
			case R.id.activity_wodeshouli_endTime:
				showEndTimePicker();
				break;
			// Clears the date filter for all pages but refreshes only the page on screen. The
			// other pages only have their dates updated.
			case R.id.activity_wodeshouli_all:
				searchType=0;
				setSearchType();
				FragmentWeiXiuShow fragment = (FragmentWeiXiuShow) fragments.get(activity_weixiu_vp.getCurrentItem());
				fragment.autoRefresh();
				break;
		case R.id.activity_weixiu_menu:
			srarch();
			break;
		// Each tab first moves the pager and highlights its label through changeType, then calls
		// onVisible on the fragment at the same index.
		case R.id.activity_weixiu_zxsb:
			changeType(0);
			all.onVisible();
			break;
		case R.id.activity_weixiu_wxzt:
			changeType(1);
			dxy.onVisible();
			break;
		case R.id.activity_weixiu_cxdw:
			changeType(2);
			dqd.onVisible();
			break;
		case R.id.activity_weixiu_wxxm:
			changeType(3);
			dwg.onVisible();
			break;
		case R.id.activity_weixiu_shangbao:
			changeType(4);
			dsb.onVisible();
			break;
		}
	}
	/**
	 * Picks the start date, offering the range from the bound below up to now. The choice is
	 * stored only as a day string and does not change searchType or refresh any page, so the
	 * filter takes effect only after an end date is picked.
	 */
	private void showStartTimePicker() {
		Calendar startCal = Calendar.getInstance();
		// Calendar months count from zero, so month 01 is February, and this bound is 1 February
		// 2017.
		startCal.set(2017, 01, 01);
		Calendar endCal = Calendar.getInstance();
		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startCal, endCal, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The time of day is dropped, and only the date is kept as yyyy-MM-dd.
				startTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				activity_wodeshouli_startTime.setText(startTime);
			}
		});
	}
	private void showEndTimePicker() {
		// The guard is the label text, not startTime. While the label still shows the placeholder
		// set by setSearchType, no end date can be picked. Once a start date is chosen, startTime
		// holds the yyyy-MM-dd string that the parse below needs.
		if (activity_wodeshouli_startTime.getText().equals("开始时间")){
			ToastUtil.showToast("请先选择开始时间");
			return;
		}
		Calendar startCal = Calendar.getInstance();
		// The picked start date becomes the lower bound of the end picker. For example, a start of
		// 2018-03-05 makes the end picker begin at that day.
		Date date=	DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd",startTime);
		startCal.setTime(date);
		Calendar endCal = Calendar.getInstance();
		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startCal, endCal, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				endTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				activity_wodeshouli_endTime.setText(endTime);
				// Picking an end date is what turns the filter on. searchType becomes 1, both
				// dates go to every fragment, and the page on screen refreshes.
				searchType=1;
				setSearchType();
				FragmentWeiXiuShow fragment = (FragmentWeiXiuShow) fragments.get(activity_weixiu_vp.getCurrentItem());
				fragment.autoRefresh();
			}
		});
	}

	/**
	 * Fetches the count of repair orders for each status and writes it into the tab labels. Each
	 * entry in the repairCount list has an id that chooses the label and a count that is appended
	 * in brackets. So an entry with id 2 and count 5 turns the third tab into 待维修(5). Entries with
	 * other ids are skipped, and a null or empty list leaves every label as it was.
	 */
	public void setTitle() {
		requestGetData(askServer.getPostInfo(), "/app/repairNew/getMyWorkRepairCount", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				List list = objToList(map.get("repairCount"));
				if (list != null && list.size() != 0) {
					for (Object object2 : list) {
						Map map2 = objToMap(object2);
						if ("0".equals(StringUtil.formatNullTo_(map2.get("id")))) { // 状态（0全部，1待接单，2待维修，3待完工，4待核算）
							activity_weixiu_zxsb.setText("全部(" + StringUtil.formatNullTo_(map2.get("count")) + ")");
						} else if ("1".equals(StringUtil.formatNullTo_(map2.get("id")))) { // 状态（0全部，1待接单，2待维修，3待完工，4待核算）
							activity_weixiu_wxzt.setText("待接单(" + StringUtil.formatNullTo_(map2.get("count")) + ")");
						} else if ("2".equals(StringUtil.formatNullTo_(map2.get("id")))) { // 状态（0全部，1待接单，2待维修，3待完工，4待核算）
							activity_weixiu_cxdw.setText("待维修(" + StringUtil.formatNullTo_(map2.get("count")) + ")");
						} else if ("3".equals(StringUtil.formatNullTo_(map2.get("id")))) { // 状态（0全部，1待接单，2待维修，3待完工，4待核算）
							activity_weixiu_wxxm.setText("待完工(" + StringUtil.formatNullTo_(map2.get("count")) + ")");
						} else if ("4".equals(StringUtil.formatNullTo_(map2.get("id")))) { // 状态（0全部，1待接单，2待维修，3待完工，4待核算）
							activity_weixiu_shangbao.setText("待核算(" + StringUtil.formatNullTo_(map2.get("count")) + ")");
						}
					}
				}
			}
		});
	}

	/**
	 * Moves the pager to page t with animation, colours that tab green_s and the other four
	 * text_lightgray, and shows only that tab's underline view. t must be 0 to 4 to match a tab.
	 * For any other value the switch matches no case, so the labels keep their colours.
	 */
	public void changeType(int t) {
		activity_weixiu_vp.setCurrentItem(t, true);
		switch (t) {
		case 0:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_shangbao.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_zxsb_line.setVisibility(View.VISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_shangbao_line.setVisibility(View.INVISIBLE);
			break;
		case 1:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_shangbao.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.VISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_shangbao_line.setVisibility(View.INVISIBLE);
			break;
		case 2:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_shangbao.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.VISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_shangbao_line.setVisibility(View.INVISIBLE);
			break;
		case 3:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_shangbao.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.VISIBLE);
			activity_weixiu_shangbao_line.setVisibility(View.INVISIBLE);
			break;
		case 4:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_shangbao.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_shangbao_line.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void srarch() {
	}
}
