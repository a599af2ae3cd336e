/*
 * Shows a paged list of the user's work log entries for one team, filtered by a start and an end
 * date that the user picks. initView finds the views, bindListener wires the clicks and the
 * refresh and load-more listeners, and initData reads teamId, attaches the adapter to the shared
 * list and starts a refresh. Each refresh or load-more sets isRefresh and page, then calls
 * getData, which posts the filters to the server. A successful reply goes to setData, which clears
 * the list or appends to it. Picking both dates, or an OK result with request code 1, triggers
 * another refresh.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkLog extends BaseActivity{
	private BaseRecyclerView activity_apply_rv;
	private ImageView activity_add_work;
	private BaseTextView activity_apply_toapply,
			fragment_oa_flow_startTime,fragment_oa_flow_endTime;
	/**
	 * One-based page number sent as pageNum: a pull-down resets it to 1, and each load-more raises
	 * it by one.
	 */
	private int page=1;
	private RelativeLayout right;
	private AdapterWorkLog adapterFaceEquipment;
	/**
	 * The adapter holds this list, so setData changes it in place rather than replacing it.
	 */
	private List list;
	private TextView ui_header_titleBar_unit;
	private String teamId;
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_work_log);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("我的工作日志", null, null);
		activity_add_work=(ImageView)findViewById(R.id.activity_add_work);
		ui_header_titleBar_unit=(TextView)findViewById(R.id.ui_header_titleBar_unit);
		// The team name comes from shared preferences, with an empty default, and the +"" turns
		// the value into a String.
		ui_header_titleBar_unit.setText(spUtil.getValue("teamName", "")+"");
		activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
		activity_apply_rv = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
		activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
		fragment_oa_flow_startTime=(BaseTextView)findViewById(R.id.fragment_oa_flow_startTime);
		fragment_oa_flow_endTime=(BaseTextView)findViewById(R.id.fragment_oa_flow_endTime);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(right, true);
		setClickListener(activity_apply_toapply, true);
		setClickListener(activity_add_work, true);
		setClickListener(fragment_oa_flow_startTime, true);
		setClickListener(fragment_oa_flow_endTime, true);
		// A pull-down restarts from page 1 and marks the request as a refresh, so setData clears
		// the old rows before adding new ones.
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		// A load-more asks for the next page and keeps the existing rows, so the new page is
		// appended.
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent=getIntent();
		teamId=intent.getStringExtra("teamId");
		// The list and adapter must exist before autoRefresh, because setData and
		// notifyDataSetChanged use both.
		list = new ArrayList();
		adapterFaceEquipment = new AdapterWorkLog(activity, list);
		activity_apply_rv.setAdapter(adapterFaceEquipment);
		refreshLoadmoreLayout.autoRefresh();
		// The button stays disabled until the first request finishes; complete enables it again.
		disabled(activity_apply_toapply);
	}
	private void getData() {
		Map ret = new HashMap();
		ret = askServer.getPostInfo();
		ret.put("teamId", teamId);
		// The date filters are read from the two fields as shown: empty text until a date is
		// picked, yyyy-MM-dd after that.
		ret.put("startTime",""+fragment_oa_flow_startTime.getText().toString());
		ret.put("endTime",""+fragment_oa_flow_endTime.getText().toString());
		ret.put("pageNum", page);
		// The page size is fixed at 20 and travels with pageNum.
		ret.put("pageSize",20);
		askServer.request_content(activity,
				"POST_CONTENT", "api", AskServer.url_pro
						+ "/smartoffice/workjournal/getMyWorkJournalList",
				ret, ret, new AskServer.OnResult() {

					@Override
					public void success(Object object) {
						ApiResultEntity result = (ApiResultEntity) object;
						// Only code 200 counts as success; any other code goes to apiNotDone and
						// leaves the list unchanged.
						if (result.getCode() == 200) {
							setData(objToMap(result.getBody()));
						} else {
							apiNotDone(result);
						}
					}
					
					@Override
					public void fail(Call call, IOException e, Response t) {
						// A failed load-more undoes the increment so the next load-more retries
						// the same page: page 2 fails, goes back to 1, and the next attempt asks
						// for 2 again. A refresh is already at 1 and is left alone.
						if (!isRefresh) {
							page--;
						}
						onFailer(call, e, t);
					}

					@Override
					public void complete() {
						// Runs after success or failure, ending both the refresh and the load-more
						// indicator.
						refreshLoadmoreLayout.finishLoadMore();
						refreshLoadmoreLayout.finishRefresh();
						enabled(activity_apply_toapply);
					}
				}, 0);
	}
	
	private void setData(Map map) {
		// A missing body or a missing "list" key returns early, so even a refresh keeps the old
		// rows.
		if (map == null) {
			return;
		}
		List list = (List) map.get("list");
		if (list == null) {
			return;
		}
		if (isRefresh) {
			this.list.clear();
		}
		this.list.addAll(list);
		adapterFaceEquipment.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;
		case R.id.activity_add_work:
			Intent intent=new Intent();
			// Passes on the teamId this screen was opened with.
			intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
			startActivityForResult(ActivityAddWorkLog.class,intent,false);
			break;
		case R.id.fragment_oa_flow_startTime:
			showDatePicker(fragment_oa_flow_startTime);
			break;
		case R.id.fragment_oa_flow_endTime:
			showDatePicker(fragment_oa_flow_endTime);
			break;
		}
	}
	private void showDatePicker(BaseTextView textView){
		new InputManager(activity).hideSoftInput(100);

		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so the earliest selectable day is 1 January 1900, and
		// the end is now, so future dates cannot be picked.
		startDate.set(1900,0,1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, startDate,
				endDate, true,
				true, true, false, false, false, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
						textView.setText(time);
						// Reloads only once both dates are set, so picking just one date sends no
						// request.
						if (!fragment_oa_flow_startTime.getText().toString().equals("")
								&&!fragment_oa_flow_endTime.getText().toString().equals("")){
							refreshLoadmoreLayout.autoRefresh();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads when a child screen returns OK with request code 1.
		if (requestCode==1&&resultCode==RESULT_OK){
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}
