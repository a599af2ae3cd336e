/*
 * Shows a ranking of phone brands, or of the models within one brand when a "brand" extra is
 * passed, for a date range the user picks. Both dates start as the current month's start and
 * today. The list loads through an automatic pull-to-refresh and again whenever either date
 * changes. Each load posts the two date strings, plus the brand when one is present, and replaces
 * the whole list with the response, so load-more is turned off and no page is sent.
 */
package com.pribetro.school.view.userlog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.userlog.adapter.AdapterBrandModelRanking;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityBrandModelRanking extends BaseActivity {

	private BaseRecyclerView brv_list;
	/**
	 * Server rows, shared with the adapter. The list is cleared and refilled in place so the
	 * adapter keeps reading the same list object.
	 */
	private List list;
	private AdapterBrandModelRanking adapter;
	private BaseTextView btv_startDate;
	private BaseTextView btv_endDate;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_brand_model_ranking);
	}
	private BaseTextView btv_title1;
	private BaseTextView btv_title2;
	@Override
	protected void initView(Bundle savedInstanceState) {

		btv_title1 = (BaseTextView) findViewById(R.id.btv_title1);
		btv_title2 = (BaseTextView) findViewById(R.id.btv_title2);

		// With a brand extra the screen narrows to that brand: the title becomes the brand name
		// followed by a model-ranking suffix, and both column headers are relabelled. Without the
		// extra, the generic brand-model title is used and the headers keep their layout text.
		if(getIntent().getStringExtra("brand")!=null){
			setTitleHeader(getIntent().getStringExtra("brand")+"型号排行");
			btv_title1.setText("型号");
			btv_title2.setText("游客");
		}else{
			setTitleHeader("手机品牌型号排行");
		}



		brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// A single request returns the full ranking, so only pull-to-refresh is enabled.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
		btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);

	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_startDate,true);
		setClickListener(btv_endDate,true);

		// Every reload goes through this listener, including the autoRefresh calls in initData and
		// the date picker. It must be registered for those calls to fetch anything.
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});


	}
	@Override
	protected void initData(Bundle savedInstanceState) {

		btv_startDate.setText(DateUtil.getMonthStart());
		btv_endDate.setText(DateUtil.getToday());


		list = new ArrayList();
		adapter = new AdapterBrandModelRanking(activity,list);
		brv_list.setAdapter(adapter);
		refreshLoadmoreLayout.autoRefresh();
	}




	/**
	 * The dates are read from the two text views when the call is made, so whatever they show is
	 * the range sent. The brand key is added only when the extra exists, which matches the title
	 * chosen in initView.
	 */
	private void getData(){
		Map<String,Object>postMap=askServer.getPostInfo();
		postMap.put("startDate",btv_startDate.getText().toString().trim());
		postMap.put("endDate",btv_endDate.getText().toString().trim());
		if(getIntent().getStringExtra("brand")!=null){
			postMap.put("brand",getIntent().getStringExtra("brand"));
		}

		requestGetData(postMap, "/app/platform/vitality/getBrandStatistics", new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				list.addAll(objToList(object));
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
	 * Opens a wheel picker limited to 1 January 1900 through ten years from now. The picked day is
	 * written into the tapped view as a four-digit year, two-digit month and two-digit day joined
	 * by hyphens. A refresh then reloads the ranking with the new range.
	 */
	private void showDatePicker(final BaseTextView textView){
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so this is 1 January 1900, the earliest date that can
		// be picked.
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
