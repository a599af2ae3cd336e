/*
 * Lists members with abnormal health records for one college and organisation over a date range,
 * taking collegeId, orgId and the initial dates from the launching intent. initData fills the date
 * fields and triggers a refresh; the refresh listener resets to page 1 and calls getData, which
 * posts the filters and page to the server and appends the returned rows to the list the adapter
 * shares. Picking a date triggers a new refresh once both fields hold text, and itemOnClick opens
 * the per-person health screen for a row with the same range.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterAbnormalCondition;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityAbnormalCondition extends BaseActivity {

	private BaseTextView btv_startDate;
	private BaseTextView btv_endDate;
	private BaseRecyclerView brv_list;
	/**
	 * Shared with the adapter by reference; getData changes it in place and then notifies the
	 * adapter, so it must not be replaced after initData.
	 */
	private List list;
	private AdapterAbnormalCondition adapter;
	/**
	 * One-based page number sent as pageNum; reset to 1 on refresh and incremented on load-more.
	 */
	private int page =1;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_abnormal_condition);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleHeader("异常状况");
		btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
		btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
		brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// Load-more is off here, so only pull-to-refresh and autoRefresh drive getData, with page
		// set to 1.
		refreshLoadmoreLayout.setEnableLoadMore(false);

	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {

		setClickListener(btv_startDate,true);
		setClickListener(btv_endDate,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh is inherited state read in the response handler to decide whether the
				// old rows are cleared first.
				isRefresh= true;
				page = 1;
				getData();

			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh= false;
				page++;
				getData();
			}
		});

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		btv_startDate.setText(getIntent().getStringExtra("startDate"));
		btv_endDate.setText(getIntent().getStringExtra("endDate"));
		list = new ArrayList();
		adapter = new AdapterAbnormalCondition(activity,list);
		brv_list.setAdapter(adapter);
		// Runs after the list and adapter exist, since the refresh callback's response writes into
		// them.
		refreshLoadmoreLayout.autoRefresh();
	}


	private void getData() {
		Map<String, Object> postInfo = askServer.getPostInfo();
		postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
		postInfo.put("orgId",getIntent().getStringExtra("orgId"));
		postInfo.put("pageNum",page);
		// Fixed page of 20 rows; with load-more, page 2 asks for rows 21 to 40.
		postInfo.put("pageSize",20);
		postInfo.put("startDate",btv_startDate.getText().toString().trim());
		postInfo.put("endDate",btv_endDate.getText().toString().trim());
		requestGetData(postInfo, "/app/healthManage/member/getAbnormalMemberList", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Clearing waits for the response, so old rows stay visible during the request; a
				// load-more response is appended instead.
				if (isRefresh){
					list.clear();
				}
				Map<String, Object> map = objToMap(object);
				// Rows come from the list entry of the response map.
				List newList=objToList(map.get("list"));
				list.addAll(newList);
				adapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.btv_startDate:
				showDatePicker(btv_startDate);
				break;
			case R.id.btv_endDate:
				showDatePicker(btv_endDate);
				break;
		}
	}

	private void showDatePicker(BaseTextView textView){
		new InputManager(activity).hideSoftInput(100);
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so this lower bound is 1 January 1900. The upper bound
		// is the current time.
		startDate.set(1900, 0, 1);

		Calendar endDate = Calendar.getInstance();

		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The picked date is written as year-month-day, the form the request and the next
				// screen read back from the text field.
				String format = "yyyy-MM-dd";
				String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), format);

				textView.setText(time);

				// Refreshes only when both ends of the range are set; a first pick while the other
				// field is empty just stores the date.
				if (!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
					refreshLoadmoreLayout.autoRefresh();
				}
			}
		});
	}
	public void itemOnClick(Map map) {
		Intent intent = new Intent();
		// Null map values are passed through formatNullTo_ so the next screen gets a string for
		// each extra.
		intent.putExtra("personId", StringUtil.formatNullTo_(map.get("personId")));
		intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
		intent.putExtra("startDate",btv_startDate.getText().toString().trim());
		intent.putExtra("endDate",btv_endDate.getText().toString().trim());
		intent.putExtra("name",StringUtil.formatNullTo_( map.get("name")));
		intent.setClass(activity, ActivityEmployeeHealth.class);
		// Request code 1 identifies this launch if a result comes back.
		startActivityForResult(intent,1);
	}

}
