/*
 * Lists the retirement candidates of one unit type, lets the user tick them, and submits the
 * ticked ids with a chosen retirement date. type is 0 until setType is called, and it is read on
 * every request. Each row map keeps its tick state under "isChecked", and getStatistics rebuilds
 * memberIds from those flags and updates the head count. save posts memberIds as they stood after
 * the last getStatistics call, so every change to the ticks must be followed by that call.
 */
package com.pribetro.school.view.person_mag;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterRetirementOperation;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRetirementOperation extends BaseFragment {
	private int type;
	private TextView tv_date, tv_statistics;
	private CheckBox cb_all;
	private List list;
	private AdapterRetirementOperation adapter;
	private BaseRecyclerView brv_list;
	/**
	 * Rebuilt from scratch by each getStatistics call and sent as is by save.
	 */
	List memberIds = new ArrayList();

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_retirement_operation, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		cb_all = mView.findViewById(R.id.cb_all);
		tv_statistics = mView.findViewById(R.id.tv_statistics);
		tv_date = mView.findViewById(R.id.tv_date);
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is enabled; the whole list is reloaded each time with no paging.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_date, true);
		setClickListener(cb_all, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				isRefresh = true;
				// page is reset, but getData does not send it.
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Defaults to today; save reads the retirement date back from this text.
		tv_date.setText(DateUtil.getToday());

		list = new ArrayList();
		// The adapter gets this fragment, so it can call public methods such as getStatistics when
		// a single row is toggled.
		adapter = new AdapterRetirementOperation(activity, list, this);
		brv_list.setAdapter(adapter);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.cb_all:
				// Copies the select-all state into every row as 1 or 0, then redraws and recounts:
				// with 5 rows and the box ticked the label becomes "5人".
				for (Object o : list) {
					Map map = objToMap(o);
					map.put("isChecked", cb_all.isChecked()?1:0);
				}
				adapter.notifyDataSetChanged();
				getStatistics();
				break;
			case R.id.tv_date:
				showDatePicker(tv_date);
				break;
		}
	}

	//统计
	public void getStatistics() {
		memberIds.clear();
		for (Object o : list) {
			Map map = objToMap(o);
			// Only rows whose flag formats to "1" count, and their ids are collected as strings.
			if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
				memberIds.add(StringUtil.formatNullTo_(map.get("id")));
			}
		}
		tv_statistics.setText(memberIds.size() + "人");
	}

	//选择日期
	private void showDatePicker(TextView textView) {
		//时间选择器
		Calendar calendarStart = Calendar.getInstance();
		// Calendar months are zero-based, so the earliest pickable date is 1 January 1900. The
		// latest is the current moment.
		calendarStart.set(1900, 0, 1);
		Calendar calendarEnd = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, calendarStart, calendarEnd, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// Written as yyyy-MM-dd, the same text save later sends as retireTime.
				String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				textView.setText(time);
			}
		});
	}

	//退休人员名单
	private void getData() {
		Map<String, Object> requestMap = askServer.getPostInfo();
		// The current type is sent as unitType on every load.
		requestMap.put("unitType", type);
		requestGetData(requestMap, "/app/retirement/getRetirePersonList", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Rows are replaced wholesale. Recounting afterwards keeps memberIds in step with
				// the new rows, so ticks on rows that are no longer listed are dropped.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
				getStatistics();
			}
		});
	}

	//提交
	public void save() {
		// The date comes from the text view and the ids from the last recount.
		Map<String, Object> requestMap = askServer.getPostInfo();
		Map requestDataMap = new HashMap();
		requestDataMap.put("retireTime", tv_date.getText().toString().trim());
		requestDataMap.put("memberIds", memberIds);

		requestPostData(requestMap, requestDataMap, "/app/retirement/updatePersonRetire", new RequestData() {
			@Override
			public void onObject(Object object) {
				// After a successful update the list is reloaded and the host activity's result is
				// set to RESULT_OK, so its caller can tell something changed.
				showLoading();
				getData();
				activity.setResult(Activity.RESULT_OK);
			}
		});
	}
}
