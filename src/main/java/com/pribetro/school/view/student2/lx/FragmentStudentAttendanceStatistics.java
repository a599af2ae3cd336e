/*
 * Shows per-college attendance statistics for one period (a year, month, week or day) and
 * refetches them each time the period changes. The period is kept twice: as the text in tv_date
 * and as the startDate/endDate range. Every change updates both and then calls autoRefresh, whose
 * listener runs getData to post the range, type and optional collegeId and refill the list the
 * adapter shows. The adapter calls back into itemOnClick, which puts the current period into
 * extras under the same keys that initData reads from its arguments.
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
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAttendanceStatistics;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentStudentAttendanceStatistics extends BaseFragment{
	
	private RadioGroup rg_type;
	private TextView tv_date;
	private ImageView iv_increase;
	private ImageView iv_reduce;
	private TextView tv_childOrg;
	private TextView tv_totalCount;
	private TextView tv_lateCount;
	private TextView tv_leaveEarlyCount; 
	private TextView tv_leaveCount;
	private TextView tv_truancyCount;
	private BaseRecyclerView brv_list;

	/**
	 * Sent to the server as unitType on every request, but copied into the adapter only once in
	 * initData, so setType must run before initData for the adapter to match. The value 5 changes
	 * which columns show and where row clicks lead.
	 */
	private int type;
	private AdapterStudentAttendanceStatistics adapter;
	/**
	 * The adapter holds this same instance, so getData refills it in place instead of assigning a
	 * new list.
	 */
	private List list;
	/**
	 * Inclusive range in yyyy-MM-dd form; in day mode both ends are the same day.
	 */
	private String startDate;
	private String endDate;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_student_attendance_statistics, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_childOrg = mView.findViewById(R.id.tv_childOrg);
		tv_totalCount = mView.findViewById(R.id.tv_totalCount);
		tv_lateCount = mView.findViewById(R.id.tv_lateCount);
		tv_leaveEarlyCount = mView.findViewById(R.id.tv_leaveEarlyCount);
		tv_leaveCount = mView.findViewById(R.id.tv_leaveCount);
		tv_truancyCount = mView.findViewById(R.id.tv_truancyCount);
		iv_increase = mView.findViewById(R.id.iv_increase);
		iv_reduce = mView.findViewById(R.id.iv_reduce);
		tv_date = mView.findViewById(R.id.tv_date);
		rg_type = mView.findViewById(R.id.rg_type);
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is used, because getData loads the whole list in a single request.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_increase, true);
		setClickListener(iv_reduce, true);
		setClickListener(tv_date, true);
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing a mode always jumps to the current period of that mode, whatever period
				// was shown before.
				switch (checkedId){
					case R.id.rb_1:
						tv_date.setText(DateUtil.getCurrentTime("yyyy"));
						// For a year Y the range becomes Y-01-01 to Y-12-31.
						startDate = tv_date.getText().toString().trim() + "-01-01";
						endDate = tv_date.getText().toString().trim() + "-12-31";
						break;
					case R.id.rb_2:
						tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
						startDate = DateUtil.getMonthStart();
						endDate = DateUtil.getMonthEnd();
						break;
					case R.id.rb_3:
						// The week text has the form start~end, which onClick later splits on "~"
						// to recover both ends.
						tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
						startDate = DateUtil.getWeekStart("yyyy-MM-dd");
						endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
						break;
					case R.id.rb_4:
						tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
						startDate = tv_date.getText().toString().trim();
						endDate = tv_date.getText().toString().trim();
						break;
				}
				refreshLoadmoreLayout.autoRefresh();
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The page is reset to 1, but getData does not send it.
				isRefresh = true ;
				page = 1;
				getData();
			}	
		});	
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// getInt returns 0 when the key is absent, so a missing id also falls back to the current
		// week.
		if(getArguments()==null || getArguments().getInt("CheckedRadioButtonId")==0){
			tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
			startDate = DateUtil.getWeekStart("yyyy-MM-dd");
			endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
		}else {
			// Checking the radio button may fire the change listener, which resets the period to
			// the current one; the next three lines then restore the period that was passed in.
			rg_type.check(getArguments().getInt("CheckedRadioButtonId"));
			tv_date.setText(getArguments().getString("date"));
			startDate = getArguments().getString("startDate");
			endDate = getArguments().getString("endDate");
		}
		// When type is 5, the child-org column header is set and all five count columns are
		// hidden; for any other type, only the child-org column is hidden.
		if(type==5){
			tv_childOrg.setText("辖属单位");
			tv_totalCount.setVisibility(View.GONE);
			tv_lateCount.setVisibility(View.GONE);
			tv_leaveEarlyCount.setVisibility(View.GONE);
			tv_leaveCount.setVisibility(View.GONE);
			tv_truancyCount.setVisibility(View.GONE);
		}else {
			tv_childOrg.setVisibility(View.GONE);
		}
		list = new ArrayList();
		adapter = new AdapterStudentAttendanceStatistics(activity, list, this);
		adapter.setType(type);
		brv_list.setAdapter(adapter);
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map<String, Object> postInfo = askServer.getPostInfo();
		postInfo.put("startDate", startDate);
		postInfo.put("endDate", endDate);
		postInfo.put("unitType", type); 
		// When present, the collegeId argument limits the request to one college, as when this
		// screen is opened from a row of another list.
		if(getArguments() != null && getArguments().getString("collegeId") != null) {
			postInfo.put("collegeId", getArguments().getString("collegeId"));
		}
		String url = "/app/studentManage/attendance/getSubCollegeStuStatistics";
		requestGetData(postInfo, url, new RequestData() {
			@Override
			public void onObject(Object obj) {
				// Clearing before adding means each response replaces the rows rather than being
				// appended.
				list.clear();
				List list2 = objToList(obj);
				list.addAll(list2);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// steps the selected period back
			case R.id.iv_increase:
				// Each mode steps back from the period shown in tv_date and then rebuilds the
				// range from the new text, so the text and the range stay in step.
				switch (rg_type.getCheckedRadioButtonId()){
					case R.id.rb_1:
						tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
						startDate = tv_date.getText().toString().trim() + "-01-01";
						endDate = tv_date.getText().toString().trim() + "-12-31";
						break;
					case R.id.rb_2:
						tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
						// The month text yyyy-MM plus "-01" gives the first day, and getMonthEnd
						// derives the last day from it, so months of 28 to 31 days all come out
						// right.
						startDate = tv_date.getText().toString().trim() + "-01";
						endDate = DateUtil.getMonthEnd(startDate);
						break;
					case R.id.rb_3:
						// Only the start of the week is passed in. The result is split on "~" for
						// both ends, so the new text must keep the start~end form.
						tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
						startDate = tv_date.getText().toString().trim().split("~")[0];
						endDate = tv_date.getText().toString().trim().split("~")[1];
						break;
					case R.id.rb_4:
						tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
						startDate = tv_date.getText().toString().trim();
						endDate = tv_date.getText().toString().trim();
						break;
				}
				refreshLoadmoreLayout.autoRefresh();
				break;
			// steps the selected period forward, but not past the current one
			case R.id.iv_reduce:
				switch (rg_type.getCheckedRadioButtonId()){
					case R.id.rb_1:
						// The guard compares the shown period with the current one only for
						// equality, so forward steps stop once the current year is reached.
						if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))){
							ToastUtil.showToast("不能选择未来的日子");
							return;
						}
						tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
						startDate = tv_date.getText().toString().trim() + "-01-01";
						endDate = tv_date.getText().toString().trim() + "-12-31";
						break;
					case R.id.rb_2:
						if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))){
							ToastUtil.showToast("不能选择未来的日子");
							return;
						}
						tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
						startDate = tv_date.getText().toString().trim() + "-01";
						endDate = DateUtil.getMonthEnd(startDate);
						break;
					case R.id.rb_3:
						// Here the current week is rebuilt in the same start~end form as the shown
						// text, so the two strings can be compared directly.
						if(tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))){
							ToastUtil.showToast("不能选择未来的日子");
							return;
						}
						tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
						startDate = tv_date.getText().toString().trim().split("~")[0];
						endDate = tv_date.getText().toString().trim().split("~")[1];
						break;
					case R.id.rb_4:
						if(tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))){
							ToastUtil.showToast("不能选择未来的日子");
							return;
						}
						tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
						startDate = tv_date.getText().toString().trim();
						endDate = tv_date.getText().toString().trim();
						break;
				}
				refreshLoadmoreLayout.autoRefresh();
				break;
			case R.id.tv_date:
				// A date can be picked only in day mode; the other modes change only through the
				// arrow buttons.
				if(rg_type.getCheckedRadioButtonId()==R.id.rb_4){
					showDatePicker(tv_date);
				}
				break;
		}
	}

	private void showDatePicker(TextView textView){
		new InputManager(activity).hideSoftInput(100);
		Calendar startDate = Calendar.getInstance();
		// Month 0 is January, so the picker runs from the first day of 1900 up to the present
		// moment, and future days cannot be chosen.
		startDate.set(1900, 0, 1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The picked date is reduced to yyyy-MM-dd and used as both ends, which matches
				// the single-day range of day mode.
				String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
				textView.setText(time);
				// The outer class name is needed because the local Calendar variables hide the
				// fields of the same names.
				FragmentStudentAttendanceStatistics.this.startDate = time;
				FragmentStudentAttendanceStatistics.this.endDate = time;
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}
	/**
	 * The adapter calls this with the clicked view and that row's map. Every target gets the same
	 * period and radio-selection extras, so the next screen opens on the same period.
	 */
	public void itemOnClick(View v, Map map) {
		Intent intent = new Intent();
		intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
		intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
		// Both name and collegeName take the row's collegeName value.
		intent.putExtra("name", StringUtil.formatNullTo_(map.get("collegeName")));
		// The labels extra is passed on unchanged from the intent of the hosting activity.
		intent.putExtra("labels", activity.getIntent().getStringExtra("labels"));
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		intent.putExtra("date", tv_date.getText().toString().trim());
		intent.putExtra("CheckedRadioButtonId", rg_type.getCheckedRadioButtonId());
		switch (v.getId()) {
			case R.id.tv_collegeName:
				// When type is 5, tapping the college name does nothing.
				if(type==5){
					break;
				}
				intent.setClass(activity, ActivityStudentAttendanceStatisticsRecord.class);
				activity.startActivityForResult(intent,1);
				break;
			case R.id.tv_childOrg:
				// A cell whose count reads "0" opens nothing, so a tap never leads to an empty
				// screen.
				if("0".equals(StringUtil.formatNullTo_(map.get("childOrg")))){
					return;
				}
				// When type is 5, the child-org cell opens another statistics screen one level
				// down; otherwise it opens the record screen.
				if(type==5){
					intent.setClass(activity, ActivityStudentAttendanceStatistics.class);
				}else {
					intent.setClass(activity, ActivityStudentAttendanceStatisticsRecord.class);
				}
				activity.startActivityForResult(intent,1);
				break;
			case R.id.tv_totalCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))){
					return;
				}
				intent.setClass(activity, ActivityStudentAttendanceTotalList.class);
				activity.startActivityForResult(intent,1);
				break;
			case R.id.tv_lateCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("lateCount")))){
					return;
				}
				// The type extra tells the shared list screen which count was tapped: 1 late, 2
				// leave early, 3 leave, 4 truancy.
				intent.putExtra("type",1);
				intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent,1);
				break;
			case R.id.tv_leaveEarlyCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("leaveEarlyCount")))){
					return;
				}
				intent.putExtra("type",2);
				intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent,1);
				break;
			case R.id.tv_leaveCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("leaveCount")))){
					return;
				}
				intent.putExtra("type",3);
				intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent,1);
				break;
			case R.id.tv_truancyCount:
				if("0".equals(StringUtil.formatNullTo_(map.get("truancyCount")))){
					return;
				}
				intent.putExtra("type",4);
				intent.setClass(activity, ActivityStudentAttendanceStatisticsList.class);
				activity.startActivityForResult(intent,1);
				break;
		}
	}
}
