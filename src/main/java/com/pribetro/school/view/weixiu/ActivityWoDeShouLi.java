/*
 * Shows the repair orders the current user has accepted, as five pages in a pager that move only
 * when a tab label is clicked, with an optional date range applied to every page. initData builds
 * five FragmentWeiXiuShow pages, each with its own type code, and hands them to the pager in tab
 * order. changeType then selects a page by index and restyles the tabs. The startTime and endTime
 * fields are shared state: setSearchType copies them into all five pages, and a page's autoRefresh
 * runs after each change. setTitle fetches per-status counts and writes them into the tab labels.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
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

public class ActivityWoDeShouLi extends BaseActivity{
	/**
	 * The five pages, kept in the same order as the tabs. Pager index 0 to 4 maps to all, dxy,
	 * dqd, dpg and wjs.
	 */
	private FragmentWeiXiuShow all;
	private FragmentWeiXiuShow dxy;
	private FragmentWeiXiuShow dqd;
	private FragmentWeiXiuShow dpg;
	private FragmentWeiXiuShow wjs;
	private RelativeLayout back;
	private TextView ui_header_titleBar_unit;
	private RelativeLayout activity_weixiu_menu;
	private PopUtil popUtil = new PopUtil();
	private NoScrollViewPager activity_weixiu_vp;
	private List<Fragment> fragments;
	private BaseTextView activity_weixiu_zxsb;
	private BaseTextView activity_weixiu_wxzt;
	private BaseTextView activity_weixiu_cxdw;
	private BaseTextView activity_weixiu_wxxm;
	private BaseTextView activity_weixiu_wjs;
	
	/**
	 * Underline views under the five tabs; changeType keeps exactly one of them visible.
	 */
	private BaseTextView activity_weixiu_zxsb_line;
	private BaseTextView activity_weixiu_wxzt_line;
	private BaseTextView activity_weixiu_cxdw_line;
	private BaseTextView activity_weixiu_wxxm_line;
	private BaseTextView activity_weixiu_wjs_line;
	private LinearLayout activity_wodeshouli_time_ll;
	private BaseTextView activity_wodeshouli_startTime;
	private BaseTextView activity_wodeshouli_endTime;
	private BaseTextView activity_wodeshouli_all;
	/**
	 * searchType becomes 1 only after an end date is picked, and goes back to 0 when the "all"
	 * button is clicked.
	 */
	private int searchType = 0;//0：全部；1：精准；
	/**
	 * Dates as yyyy-MM-dd strings; an empty string means no bound, which is what setSearchType(0)
	 * pushes to every page.
	 */
	private String startTime = "";
	private String endTime = "";
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wodeshouli);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Only the header's back area gets its own onClick case; the other header view found here
		// is filled from the stored unit name.
		back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
		ui_header_titleBar_unit = (TextView)findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", ""));
		activity_weixiu_menu = (RelativeLayout)findViewById(R.id.activity_weixiu_menu);
		activity_weixiu_vp = (NoScrollViewPager)findViewById(R.id.activity_weixiu_vp);
		activity_weixiu_vp.setScanScroll(false);
		activity_weixiu_zxsb = (BaseTextView)findViewById(R.id.activity_weixiu_zxsb);
		activity_weixiu_wxzt = (BaseTextView)findViewById(R.id.activity_weixiu_wxzt);
		activity_weixiu_cxdw = (BaseTextView)findViewById(R.id.activity_weixiu_cxdw);
		activity_weixiu_wxxm = (BaseTextView)findViewById(R.id.activity_weixiu_wxxm);
		activity_weixiu_wjs = (BaseTextView)findViewById(R.id.activity_weixiu_wjs);
		
		activity_weixiu_zxsb_line = (BaseTextView)findViewById(R.id.activity_weixiu_zxsb_line);
		activity_weixiu_wxzt_line = (BaseTextView)findViewById(R.id.activity_weixiu_wxzt_line);
		activity_weixiu_cxdw_line = (BaseTextView)findViewById(R.id.activity_weixiu_cxdw_line);
		activity_weixiu_wxxm_line = (BaseTextView)findViewById(R.id.activity_weixiu_wxxm_line);
		activity_weixiu_wjs_line = (BaseTextView)findViewById(R.id.activity_weixiu_wjs_line);
		activity_wodeshouli_time_ll = (LinearLayout)findViewById(R.id.activity_wodeshouli_time_ll);
		activity_wodeshouli_startTime = (BaseTextView)findViewById(R.id.activity_wodeshouli_startTime);
		activity_wodeshouli_endTime = (BaseTextView)findViewById(R.id.activity_wodeshouli_endTime);
		activity_wodeshouli_all = (BaseTextView)findViewById(R.id.activity_wodeshouli_all);
		ui_header_titleBar_unit = (TextView)findViewById(R.id.ui_header_titleBar_unit);
		
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Every view registered here is routed to onClick, which dispatches on the view id.
		setClickListener(back,true);
		setClickListener(activity_weixiu_zxsb, true);
		setClickListener(activity_weixiu_wxzt, true);
		setClickListener(activity_weixiu_cxdw, true);
		setClickListener(activity_weixiu_wxxm, true);
		setClickListener(activity_weixiu_wjs, true);
		setClickListener(activity_weixiu_menu,true);
		setClickListener(activity_wodeshouli_startTime,true);
		setClickListener(activity_wodeshouli_endTime,true);
		setClickListener(activity_wodeshouli_all,true);
		setClickListener(ui_header_titleBar_unit,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Each page gets its type code before it is added. The add order fixes the pager index
		// used by changeType, onClick and the fragments.get calls below.
		fragments =  new ArrayList<Fragment>();
		all = new FragmentWeiXiuShow();
		all.setType(9);
		dxy = new FragmentWeiXiuShow();
		dxy.setType(10);
		dqd = new FragmentWeiXiuShow();
		dqd.setType(11);
		dpg = new FragmentWeiXiuShow();
		dpg.setType(12);
		wjs = new FragmentWeiXiuShow();
		wjs.setType(121);
		FragmentManager fragmentManager = getSupportFragmentManager();
		addFragmentToList(activity,fragments,fragmentManager,all,dxy,dqd,dpg,wjs);
		// The fields are read back from the list that addFragmentToList filled, so later calls
		// reach the instances the pager actually holds.
		all = (FragmentWeiXiuShow) fragments.get(0);
		dxy = (FragmentWeiXiuShow) fragments.get(1);
		dqd = (FragmentWeiXiuShow) fragments.get(2);
		dpg = (FragmentWeiXiuShow) fragments.get(3);
		wjs = (FragmentWeiXiuShow) fragments.get(4);
		CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
		// The limit equals the page count, so with five pages all five are kept. This matters
		// because setSearchType and onActivityResult call into every page, not just the visible
		// one.
		activity_weixiu_vp.setOffscreenPageLimit(fragments.size());
		activity_weixiu_vp.setAdapter(adapter);
		// Once the first page reports it is ready, it is shown and the current date range is
		// pushed into all pages. Before that, the page has not signalled it can take these calls.
		all.setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				all.onVisible();
				setSearchType();
			}
		});
		// Starts on the first tab, which also sets the initial tab colours and underline.
		changeType(0);
	}
	/**
	 * Applies searchType to the filter buttons and pages. Mode 0 clears both dates in every page
	 * and restores the placeholder labels. Mode 1 highlights the date fields and pushes the chosen
	 * range into all five pages. Any other value changes nothing.
	 */
	private void setSearchType(){
		if(searchType==0){
			activity_wodeshouli_all.setBackgroundResource(R.drawable.bg_green_solid);
			activity_wodeshouli_all.setTextColor(getResources().getColor(R.color.white));
			activity_wodeshouli_startTime.setBackgroundResource(R.drawable.bg_gray_line);
			activity_wodeshouli_startTime.setTextColor(getResources().getColor(R.color.text_black));
			activity_wodeshouli_endTime.setBackgroundResource(R.drawable.bg_gray_line);
			activity_wodeshouli_endTime.setTextColor(getResources().getColor(R.color.text_black));
			
			startTime = "";
			endTime = "";
			all.setStartTime("");
			all.setEndTime(endTime);
			dxy.setStartTime(startTime);
			dxy.setEndTime(endTime);
			dqd.setStartTime(startTime);
			dqd.setEndTime(endTime);
			dpg.setStartTime(startTime);
			dpg.setEndTime(endTime);
			wjs.setStartTime(startTime);
			wjs.setEndTime(endTime);
			// showEndTimePicker compares the start label with this exact placeholder text, so
			// resetting it here makes an end date require a new start date.
			activity_wodeshouli_startTime.setText("开始时间");
			activity_wodeshouli_endTime.setText("结束时间");
		}else if(searchType==1){
			activity_wodeshouli_all.setBackgroundResource(R.drawable.bg_gray_line);
			activity_wodeshouli_all.setTextColor(getResources().getColor(R.color.text_black));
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
			dpg.setStartTime(startTime);
			dpg.setEndTime(endTime);
			wjs.setStartTime(startTime);
			wjs.setEndTime(endTime);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;
		// Each tab case first moves the pager and restyles the tabs, then calls onVisible on the
		// page for that index.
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
			dpg.onVisible();
			break;
			
		case R.id.activity_weixiu_wjs:
			changeType(4);
			wjs.onVisible();
			break;
		case R.id.activity_wodeshouli_startTime:
			showStartTimePicker();
			break;
		case R.id.activity_wodeshouli_endTime:
			showEndTimePicker();
			break;
		// Clears the date filter in all pages but refreshes only the current one. The other pages
		// already hold the empty range for their next refresh.
		case R.id.activity_wodeshouli_all:
			searchType = 0;
			setSearchType();
			// getCurrentItem indexes the same list given to the adapter, so it picks the visible
			// page.
			FragmentWeiXiuShow fragment = (FragmentWeiXiuShow) fragments.get(activity_weixiu_vp.getCurrentItem());
			fragment.autoRefresh();
			break;
		
		case R.id.activity_weixiu_menu:
			srarch();
			break;
		}
	}
	private void srarch(){
		
	}
	private void showStartTimePicker(){
		// Calendar months are zero-based, so set(2017,1,1) makes the earliest date 1 February
		// 2017, and the latest date is now.
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.set(2017,1,1);
		Calendar endCalendar = Calendar.getInstance();
		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startCalendar, endCalendar,
				true, true, true, false, false, false, new OnTimeSelectListener() {
					
					@Override
					public void onTimeSelect(Date date, View v) {
						// A selection of 5 March 2019 is stored as "2019-03-05". Picking only a
						// start date does not change searchType or refresh any page; the filter is
						// applied once an end date is picked.
						startTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
						activity_wodeshouli_startTime.setText(startTime);
					}
				});
	}
	private void showEndTimePicker(){
		// The label still shows the placeholder until a start date has been picked, so an end date
		// cannot be chosen first.
		if(activity_wodeshouli_startTime.getText().equals("开始时间")){
			ToastUtil.showToast("请先选择开始时间");
			return;
		}
		Calendar startCalendar = Calendar.getInstance();
		// The picker's range starts at the parsed start date, so the earliest end date offered is
		// the chosen start date.
		startCalendar.setTime(DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", startTime));
		Calendar endCalendar = Calendar.getInstance();
		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startCalendar, endCalendar,
				true, true, true, false, false, false, new OnTimeSelectListener() {
					
					@Override
					public void onTimeSelect(Date date, View v) {
						// Choosing an end date is what turns the range filter on. setSearchType
						// copies both dates into all five pages, and then only the visible page is
						// refreshed.
						endTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
						activity_wodeshouli_endTime.setText(endTime);
						searchType = 1;
						setSearchType();
						FragmentWeiXiuShow fragment = (FragmentWeiXiuShow) fragments.get(activity_weixiu_vp.getCurrentItem());
						fragment.autoRefresh();
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs the request and result codes for every returned activity, whether or not they
		// trigger a reload.
		L.i(""+requestCode+"---"+resultCode);
		// Only this request code reloads all five pages.
		if(requestCode==100&&resultCode==RESULT_OK){
			all.onVisible();
			dxy.onVisible();
			dqd.onVisible();
			dpg.onVisible();
			wjs.onVisible();
		}
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
	public void setTitle() {
		// Reads the "repairCount" list from the response. A missing or empty list leaves the tab
		// labels untouched.
		requestGetData(askServer.getPostInfo(), "/app/repairNew/getMyAcceptRepairCount", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map<String,Object> map = objToMap(object);
				List<Object> list = objToList(map.get("repairCount"));
				if(list==null||list.size()==0){
					return;
				}
				// Each entry's id "0" to "4" selects the tab with the same pager index, and its
				// count goes in brackets. For example, id "3" with count 7 labels the fourth tab
				// "未完工(7)". Entries with any other id are skipped, and a repeated id overwrites
				// the earlier text.
				for(Object object2:list){
					Map<String,Object> map2 = objToMap(object2);
					if("0".equals(StringUtil.formatNullTo_(map2.get("id")))){
						activity_weixiu_zxsb.setText("全部("+StringUtil.formatNullTo_(map2.get("count"))+")");
					}else if("1".equals(StringUtil.formatNullTo_(map2.get("id")))){
						activity_weixiu_wxzt.setText("未接单("+StringUtil.formatNullTo_(map2.get("count"))+")");
					}else if("2".equals(StringUtil.formatNullTo_(map2.get("id")))){
						activity_weixiu_cxdw.setText("派工/接单("+StringUtil.formatNullTo_(map2.get("count"))+")");
					}else if("3".equals(StringUtil.formatNullTo_(map2.get("id")))){
						activity_weixiu_wxxm.setText("未完工("+StringUtil.formatNullTo_(map2.get("count"))+")");
					}else if("4".equals(StringUtil.formatNullTo_(map2.get("id")))){
						activity_weixiu_wjs.setText("未结算("+StringUtil.formatNullTo_(map2.get("count"))+")");
					}
				}
			}
		});
	}
	
	/**
	 * Moves the pager to the index with a smooth scroll. It colours the chosen tab green_s and the
	 * other four text_lightgray, and shows only the chosen tab's underline. For a type outside 0
	 * to 4, the pager is still asked to move, but no case matches and the tab styling stays as it
	 * was.
	 */
	public void changeType(int type){
		activity_weixiu_vp.setCurrentItem(type,true);
		switch (type) {
		case 0:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wjs.setTextColor(getResources().getColor(R.color.text_lightgray));
			
			activity_weixiu_zxsb_line.setVisibility(View.VISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wjs_line.setVisibility(View.INVISIBLE);
			break;
		case 1:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wjs.setTextColor(getResources().getColor(R.color.text_lightgray));
			
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.VISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wjs_line.setVisibility(View.INVISIBLE);
			break;
		case 2:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wjs.setTextColor(getResources().getColor(R.color.text_lightgray));
			
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.VISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wjs_line.setVisibility(View.INVISIBLE);
			break;
		case 3:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.green_s));
			activity_weixiu_wjs.setTextColor(getResources().getColor(R.color.text_lightgray));
			
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.VISIBLE);
			activity_weixiu_wjs_line.setVisibility(View.INVISIBLE);
			break;
		case 4:
			activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
			activity_weixiu_wjs.setTextColor(getResources().getColor(R.color.green_s));
			
			activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
			activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
			activity_weixiu_wjs_line.setVisibility(View.VISIBLE);
			break;
		}
	}
}
