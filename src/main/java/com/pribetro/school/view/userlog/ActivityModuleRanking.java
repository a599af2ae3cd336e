/*
 * Shows per-module usage statistics for a date range, both as a list and as a horizontal bar
 * chart, and a radio group chooses which one is visible. The dates default to the month's start
 * and today, and changing either one reloads through the refresh layout. Each response replaces
 * the list contents. The same rows are then turned into bar entries (x is the row index, y is the
 * row's personTime) and labels taken from modulesName, so bar i and label i describe row i.
 * Load-more is disabled because one request returns every row.
 */
package com.pribetro.school.view.userlog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.charts.CustomHorizontalBarChart;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.view.userlog.adapter.AdapterModuleRanking;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityModuleRanking extends BaseActivity {

	private BaseSwipRecyclerView brv_list;
	private List list;
	private AdapterModuleRanking adapter;
	private BaseTextView btv_startDate;
	private BaseTextView btv_endDate;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_module_ranking);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleHeader("模块统计");



		brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);
		ll_tjb = (LinearLayout) findViewById(R.id.ll_tjb);
		rg_type = (RadioGroup) findViewById(R.id.rg_type);
		btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
		btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
		fragment_teache_bfw_tuanti1_b_barchart = (CustomHorizontalBarChart) findViewById(R.id.fragment_teache_bfw_tuanti1_b_barchart);


	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_startDate,true);
		setClickListener(btv_endDate,true);

		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});


		// Checking rb_1 switches to the chart, hiding both the list and ll_tjb. Any other checked
		// id switches back to the list. Both views are filled on every load, so switching needs no
		// new request.
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.rb_1){
					ll_tjb.setVisibility(View.GONE);
					brv_list.setVisibility(View.GONE);
					fragment_teache_bfw_tuanti1_b_barchart.setVisibility(View.VISIBLE);
				}else{
					brv_list.setVisibility(View.VISIBLE);
					ll_tjb.setVisibility(View.VISIBLE);
					fragment_teache_bfw_tuanti1_b_barchart.setVisibility(View.GONE);
				}
			}
		});
	}


	private LinearLayout ll_tjb;
	private RadioGroup rg_type;
	private CustomHorizontalBarChart fragment_teache_bfw_tuanti1_b_barchart;
	@Override
	protected void initData(Bundle savedInstanceState) {

		btv_startDate.setText(DateUtil.getMonthStart());
		btv_endDate.setText(DateUtil.getToday());

		list = new ArrayList();
		adapter = new AdapterModuleRanking(activity,list);
		brv_list.setAdapter(adapter);
		refreshLoadmoreLayout.autoRefresh();
	}




	private void getData(){
		Map<String,Object>postMap=askServer.getPostInfo();
		postMap.put("startDate",btv_startDate.getText().toString().trim());
		postMap.put("endDate",btv_endDate.getText().toString().trim());

		// The refreshed rows feed the adapter first and then the chart, so both views show the
		// same range.
		requestGetData(postMap, "/app/platform/vitality/getModuleStatistics", new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();

				// Rebuilt from scratch on each load, after the list is refilled, so the chart
				// never keeps bars from an earlier range.
				List<BarEntry> barEntries=new ArrayList<>();
				List labels=new ArrayList<>();
				for(int i=0;i<list.size();i++){
					Map map= (Map) list.get(i);
					labels.add(map.get("modulesName"));
					// A missing or non-numeric value becomes 0 rather than dropping the bar. A
					// null personTime turns into the text "null", parsing that throws, and the
					// catch keeps 0. A value of "12" gives 12.0.
					float personTime=0;
					try {
						personTime=Float.parseFloat(map.get("personTime")+"");
					}catch (Exception e){}

					barEntries.add(new BarEntry(i,personTime));
				}
				// The bars and labels are passed in matching index order. An empty response gives
				// two empty lists.
				new ChartConfig().setBarchart(fragment_teache_bfw_tuanti1_b_barchart, barEntries, labels);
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
	 * Limits choices to 1 January 1900 through ten years ahead. The pick is written into the
	 * tapped date view as year-month-day, and the refresh then reloads both the list and the
	 * chart.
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
