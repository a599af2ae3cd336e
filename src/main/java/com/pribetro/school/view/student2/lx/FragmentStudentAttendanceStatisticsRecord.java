/*
 * Shows attendance statistics for one organisational level over a date range chosen by year,
 * month, week or day. initData sets the range from the arguments or to the current week. Each time
 * the fragment becomes visible, onVisible asks the server which level this screen shows and which
 * level lies below it. That callback calls getData, which posts the range and the parent filters
 * to the endpoint chosen by getUrl and replaces the list. Radio changes, arrow taps and the day
 * picker rewrite startDate, endDate and tv_date, then call autoRefresh, whose refresh listener
 * calls getData again. itemOnClick opens a deeper level or a detail list with the same range.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAttendanceStatisticsRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentStudentAttendanceStatisticsRecord extends BaseFragment {
	
	/**
	 * Level codes "1" to "4" as strings. current starts as the "current" argument and is then
	 * replaced by the server's answer; next is the level below it.
	 */
	public String current="0";
	public String next="0";
	
	private BaseRecyclerView brv_list;
	private List list;
	private AdapterStudentAttendanceStatisticsRecord adapter;
	private TextView tv_name,tv_childOrg,tv_date;
	private ImageView iv_increase,iv_reduce;
	private RadioGroup rg_type;
	/**
	 * Both are yyyy-MM-dd strings. They are sent as request parameters and passed on to the next
	 * screen by itemOnClick.
	 */
	private String startDate,endDate;
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_student_attendance_statistics_record,container,false);
		return super.onCreateView(inflater,container,savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_name=mView.findViewById(R.id.tv_name);
		tv_childOrg=mView.findViewById(R.id.tv_childOrg);
		iv_increase=mView.findViewById(R.id.iv_increase);
		iv_reduce=mView.findViewById(R.id.iv_reduce);
		tv_date=mView.findViewById(R.id.tv_date);
		rg_type=mView.findViewById(R.id.rg_type);
		brv_list=mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
		// Load-more stays off because getData replaces the whole list on every call and never
		// pages.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}
	
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_increase, true);
		setClickListener(iv_reduce, true);
		setClickListener(tv_date,true);
		// Each mode jumps to the period that contains today, not to the period shown before. For
		// example, choosing the year mode gives yyyy-01-01 to yyyy-12-31 for the current year.
		rg_type.setOnCheckedChangeListener(new  RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId){
				 switch(checkedId){
				 case R.id.rb_1:
					 tv_date.setText(DateUtil.getCurrentTime("yyyy"));
					 startDate=tv_date.getText().toString().trim()+"-01-01";
					 endDate=tv_date.getText().toString().trim()+"-12-31";
					 break;
				 case R.id.rb_2:
					 tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
					 startDate=DateUtil.getMonthStart();
					 endDate=DateUtil.getMonthEnd();
					 break;
				 case R.id.rb_3:
					 // The week text uses the form start~end, and the arrow handlers split it on
					 // "~" to get both ends back.
					 tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
					 startDate=DateUtil.getWeekStart("yyyy-MM-dd");
					 endDate=DateUtil.getWeekEnd("yyyy-MM-dd");
					 break;
				 case R.id.rb_4:
					 tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
					 startDate=tv_date.getText().toString().trim();
					 endDate=tv_date.getText().toString().trim();
					 break;
				 }
				 refreshLoadmoreLayout.autoRefresh();
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh=true;
				// getData itself never reads page; the list is always reloaded in full.
				page=1;
				getData();
			}
		});
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// A non-zero CheckedRadioButtonId means the caller passed the mode, date and range, as
		// itemOnClick does. They are assigned after check() so they win over anything the
		// checked-change handler writes.
		if(getArguments()!=null && getArguments().getInt("CheckedRadioButtonId")!=0){
			rg_type.check(getArguments().getInt("CheckedRadioButtonId"));
			tv_date.setText(getArguments().getString("date"));
			startDate=getArguments().getString("startDate");
			endDate=getArguments().getString("endDate");
		}else {
			tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
			startDate=DateUtil.getWeekStart("yyyy-MM-dd");
			endDate=DateUtil.getWeekEnd("yyyy-MM-dd");
		}
		// Defaults to "0" when the argument is missing. The server's reply in
		// getStuSystemParamByCurrent then sets the real level.
		current=getArguments().getString("current","0");
		list=new ArrayList();
		// The adapter receives this fragment, so it can call the public itemOnClick.
		adapter=new AdapterStudentAttendanceStatisticsRecord(activity,list,this);
		brv_list.setAdapter(adapter);
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
	@Override
	public void onVisible() {
		super.onVisible();
		// The level lookup runs on every visible event, and its reply then calls getData, so the
		// data reloads each time.
		getStuSystemParamByCurrent();
	}
	private void getStuSystemParamByCurrent() {//获取分级对应的名称
		Map map = askServer.getPostInfo();
		if(getArguments().getString("collegeId")!=null){
			map.put("collegeId", getArguments().getString("collegeId"));
		}
		map.put("currentType", current);
		requestGetData(map, "/app/org/student/getStuSystemParamByCurrent",new RequestData() {
			
			@Override
			public void onObject(Object object) {
				// getData is called with current already updated, so getUrl picks the endpoint for
				// the level the server reports.
				current=StringUtil.formatNullTo_(objToMap(object).get("current"));
				next=StringUtil.formatNullTo_(objToMap(object).get("next"));
				getData();
				// The header text follows the level. Level 4 also hides the child-count header,
				// because nothing lies below it.
				switch (current) {
				case "1":
					tv_name.setText("学段名称");
					break;
				case "2":
					tv_name.setText("专业");
					break;
				case "3":
					tv_name.setText("年级");
					break;
				case "4":
					tv_name.setText("班级");
					tv_childOrg.setVisibility(View.GONE);
					break;
				}
				// next sets the header for the child-count column.
				switch (next) {
				case "2":
					tv_childOrg.setText("专业数");
					break;
				case "3":
					tv_childOrg.setText("年级数");
					break;
				case "4":
					tv_childOrg.setText("班级数");
					break;
				}
			}
		});
	}
	/**
	 * Levels 1 and 2 have their own endpoints, and levels 3 and 4 share one. Any other value, such
	 * as the initial "0", gives an empty string.
	 */
	public String getUrl(String level) {//按级别取统计接口
		String url="";
		if("1".equals(level)) {//自己到学段
			url= "/app/studentManage/attendance/getStatisticsByStage";
		}else if("2".equals(level)) {//自己到专业
			url= "/app/studentManage/attendance/getStatisticsByMajor";
		}else if("3".equals(level)) {//自己到年级
			url= "/app/studentManage/attendance/getCollegeStuAttendanceStatistics";
		}else if("4".equals(level)) {//自己到班级
			url= "/app/studentManage/attendance/getCollegeStuAttendanceStatistics";
		}
		return url;
	}
	
	private void getData() {
		Map map = askServer.getPostInfo();
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		// Each parent filter is added only when it is present in the arguments. The keys match the
		// extras that itemOnClick puts in the intent.
		if(getArguments().getString("collegeId")!=null){//需要传上级的id
			map.put("collegeId", getArguments().getString("collegeId"));
		}
		if(getArguments().getString("stage")!=null){
			map.put("stage", getArguments().getString("stage"));
		}
		if(getArguments().getString("departmentId")!=null){
			map.put("departmentId", getArguments().getString("departmentId"));
		}
		if(getArguments().getString("majorId")!=null){
			map.put("majorId", getArguments().getString("majorId"));
		}
		if(getArguments().getString("sessionName")!=null){
			map.put("sessionName", getArguments().getString("sessionName"));
		}
		requestGetData(map, getUrl(current),new RequestData() {
			
			@Override
			public void onObject(Object object) {
				// Clearing before adding replaces the rows, so repeated refreshes never append
				// duplicate rows.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Despite its name, iv_increase steps the range back by one period. In month mode the text
		// "yyyy-MM" becomes the previous month, start becomes that month's "-01", and getMonthEnd
		// derives the end from start.
		case R.id.iv_increase:
			switch (rg_type.getCheckedRadioButtonId()) {
			case R.id.rb_1:
				tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
				startDate=tv_date.getText().toString().trim()+"-01-01";
				endDate=tv_date.getText().toString().trim()+"-12-31";
				break;
			case R.id.rb_2:
				tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
				startDate=tv_date.getText().toString().trim()+"-01";
				endDate=DateUtil.getMonthEnd(startDate);
				break;
			case R.id.rb_3:
				// The part before "~" is the anchor. The new text must again contain "~", because
				// index 1 is read for endDate.
				tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
				startDate=tv_date.getText().toString().trim().split("~")[0];
				endDate=tv_date.getText().toString().trim().split("~")[1];
				break;
			case R.id.rb_4:
				tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
				startDate=tv_date.getText().toString().trim();
				endDate=tv_date.getText().toString().trim();
				break;
			}
			refreshLoadmoreLayout.autoRefresh();
			break;
		// iv_reduce steps forward one period. It refuses with a toast when the shown text already
		// equals the current period, so the range never goes past today.
		case R.id.iv_reduce:
			switch (rg_type.getCheckedRadioButtonId()) {
			case R.id.rb_1:
				if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))){
					ToastUtil.showToast("不能选择未来的日子");
					return;
				}
				tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
				startDate=tv_date.getText().toString().trim()+"-01-01";
				endDate=tv_date.getText().toString().trim()+"-12-31";
				break;
			case R.id.rb_2:
				if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))){
					ToastUtil.showToast("不能选择未来的日子");
					return;
				}
				tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
				startDate=tv_date.getText().toString().trim()+"-01";
				endDate=DateUtil.getMonthEnd(startDate);
				break;
			case R.id.rb_3:
				// The comparison rebuilds the current week string in the same start~end form used
				// when the week is first shown.
				if(tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"))){
					ToastUtil.showToast("不能选择未来的日子");
					return;
				}
				tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
				startDate=tv_date.getText().toString().trim().split("~")[0];
				endDate=tv_date.getText().toString().trim().split("~")[1];
				break;
			case R.id.rb_4:
				if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))){
					ToastUtil.showToast("不能选择未来的日子");
					return;
				}
				tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
				startDate=tv_date.getText().toString().trim();
				endDate=tv_date.getText().toString().trim();
				break;
			}
			refreshLoadmoreLayout.autoRefresh();
			break;
		case R.id.tv_date:
			// The day picker opens only in day mode; taps on the date in the other modes are
			// ignored.
			if(rg_type.getCheckedRadioButtonId()!=R.id.rb_4){
				return;
			}
			showDatePicker(tv_date);
			break;
		}
	}
	private void showDatePicker(final TextView textView) {//时间选择
		new InputManager(activity).hideSoftInput(100);
		// This local Calendar hides the startDate field, so the callback below uses
		// FragmentStudentAttendanceStatisticsRecord.this to set the fields.
		Calendar startDate=Calendar.getInstance();
		// Calendar months start at 0, so this lower bound is 1 January 1900. The end bound is
		// now, so no future date can be picked.
		startDate.set(1900, 0, 1);
		Calendar endDate=Calendar.getInstance();
		WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false,new OnTimeSelectListener(){
			@Override
			public void onTimeSelect(Date date, View v) {
				// The same day string becomes both start and end, so a picked day gives a one-day
				// range, as the day arrows do.
				String clockFormat = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");//将毫秒数转换成指定时间格式
				textView.setText(clockFormat);
				FragmentStudentAttendanceStatisticsRecord.this.startDate=clockFormat;
				FragmentStudentAttendanceStatisticsRecord.this.endDate=clockFormat;
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}
	/**
	 * Every branch gets the row's ids plus the current range, date text and radio selection. The
	 * next screen can therefore restore the same mode and range in initData.
	 */
	public void itemOnClick(View v, Map map) {
		Intent intent = new Intent();
		intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
		intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
		intent.putExtra("labels", activity.getIntent().getStringExtra("labels"));
		intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
		intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
		intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
		intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
		intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		intent.putExtra("date", tv_date.getText().toString().trim());
		intent.putExtra("CheckedRadioButtonId", rg_type.getCheckedRadioButtonId());//判断是那一栏进来的学年，月，周，天
		// The clicked cell picks the target. A count of "0" returns without opening anything.
		// tv_childOrg reopens this record screen one level deeper, with current set to next. Each
		// count cell opens the list screen with its own type: late 1, leave early 2, leave 3,
		// truancy 4. The total count opens a separate total-list screen and sends no type.
		switch (v.getId()) {
			case R.id.tv_childOrg:
				intent.putExtra("current", next);
				if("0".equals(StringUtil.formatNullTo_(map.get("childOrg")))){
					return;
				}
				intent.setClass(activity, ActivityStudentAttendanceStatisticsRecord.class);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.tv_lateCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("lateCount")))){
					return;
				}
					intent.putExtra("type", 1);
					intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.tv_leaveCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("leaveCount")))){
					return;
				}
					intent.putExtra("type", 3);
					intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.tv_leaveEarlyCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("leaveEarlyCount")))){
					return;
				}
					intent.putExtra("type", 2);
					intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.tv_truancyCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("truancyCount")))){
					return;
				}
					intent.putExtra("type", 4);
					intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.tv_totalCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))){
					return;
				}
					intent.setClass(activity, ActivityStudentAttendanceTotalList.class);
				activity.startActivityForResult(intent, 1);
				break;

		}
	}
}
