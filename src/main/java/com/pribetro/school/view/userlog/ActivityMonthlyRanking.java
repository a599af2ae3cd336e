/*
 * Shows a paged ranking of monthly-active units, filtered by a date range and a search text.
 * Pull-to-refresh resets to page 1 and replaces the rows, while load-more moves to the next page
 * and appends up to 20 more. The shared isRefresh flag tells the single response handler which of
 * the two to do. Date changes and the keyboard's search action both start a refresh, so any filter
 * change starts again from the first page.
 */
package com.pribetro.school.view.userlog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.userlog.adapter.AdapterMonthlyRanking;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityMonthlyRanking extends BaseActivity {

	private BaseSwipRecyclerView brv_list;
	private List list;
	private AdapterMonthlyRanking adapter;
	private EditText et_search;
	private BaseTextView btv_startDate;
	private BaseTextView btv_endDate;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_monthly_ranking);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleHeader("单位月活用户排名");



		brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		et_search = (EditText) findViewById(R.id.et_search);
		btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
		btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);

	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_startDate,true);
		setClickListener(btv_endDate,true);

		// Refresh and load-more differ only in isRefresh and page. Refresh sets page to 1 and
		// later clears the list. Load-more raises page, for example from 1 to 2, and keeps the
		// existing rows.
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() { @Override public void onRefresh(RefreshLayout refreshlayout) { isRefresh=true; page=1; getData(); } });
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() { @Override public void onLoadMore(RefreshLayout refreshlayout) { isRefresh=false; page++; getData(); } });

		// Tapping the list makes it focusable, including in touch mode, so it can take focus.
		brv_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				brv_list.setFocusable(true);
				brv_list.setFocusableInTouchMode(true);
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search key is consumed. Other actions return false and keep their
				// default handling.
				if(actionId== EditorInfo.IME_ACTION_SEARCH){
					refreshLoadmoreLayout.autoRefresh();
					return true;
				}
				return false;
			}
		});
	}
	@Override
	protected void initData(Bundle savedInstanceState) {

		btv_startDate.setText(DateUtil.getMonthStart());
		btv_endDate.setText(DateUtil.getToday());

		list = new ArrayList();
		adapter = new AdapterMonthlyRanking(activity,list);
		brv_list.setAdapter(adapter);
		refreshLoadmoreLayout.autoRefresh();
	}
	/**
	 * Sent as pageNum. It starts at 1, and only the refresh listener resets it.
	 */
	private int page=1;



	/**
	 * Each request reads the date views and the search box when it is made and sends them with the
	 * current page. The page size is fixed at 20, so page 3 asks for rows 41 to 60.
	 */
	private void getData(){
		Map<String,Object>postMap=askServer.getPostInfo();
		postMap.put("startDate",btv_startDate.getText().toString().trim());
		postMap.put("endDate",btv_endDate.getText().toString().trim());
		postMap.put("search",et_search.getText().toString().trim());
		postMap.put("pageNum",page);//分页查询：当前页码
		postMap.put("pageSize",20);//分页查询：每页大小

		requestGetData(postMap, "/app/platform/vitality/getCollegeActiveRank", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The rows sit under the response's "list" key. They replace the old rows only on
				// a refresh and are appended otherwise.
				if(isRefresh)
					list.clear();
				list.addAll(objToList(objToMap(object).get("list")));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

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
	/**
	 * Limits choices to 1 January 1900 through ten years ahead. The pick is written as
	 * year-month-day, and the refresh then restarts the ranking at page 1.
	 */
	private void showDatePicker(final BaseTextView textView){
		Calendar startDate = Calendar.getInstance();
		// Months are zero-based, so this is 1 January 1900.
		startDate.set(1900, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.add(Calendar.YEAR,10);//未来10年
		new WheelPickerHelper().showTimePicker(activity,startDate,endDate,true,true,true,false,false,false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String dateStr= DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
				textView.setText(dateStr);
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}
}
