/*
 * Lists door-opening records between a start and an end date in a paged list with pull-to-refresh
 * and load-more. type, set through setType, picks the default range in initData: today only for 2,
 * the last 30 days to today for 3. Becoming visible triggers autoRefresh, whose listener resets
 * page and calls getData; getData sends the two date labels and the page in a GET request, and
 * setData replaces or extends the list. Picking a date refreshes the list once both labels hold
 * text.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAFlow;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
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

/**
 *  考勤---开门记录
 */
public class FragmentFlow extends BaseFragment {

	/**
	 * Read by initData for the default range and by getData on every request; values other than 2
	 * and 3 leave both date labels empty.
	 */
	private int type = 0; // 2：当天 3：当天往前30天
	private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
	private AdapterOAFlow adapterOAFlow;
	private BaseRecyclerView fragment_oa_flow_rv;
	private List list;
	/**
	 * One-based page number sent as pageNum.
	 */
	private int page = 1;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_oa_flow, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		fragment_oa_flow_startTime = mView.findViewById(R.id.fragment_oa_flow_startTime);
		fragment_oa_flow_endTime = mView.findViewById(R.id.fragment_oa_flow_endTime);
		fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
		fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(fragment_oa_flow_startTime, true);
		setClickListener(fragment_oa_flow_endTime, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// A refresh restarts at page 1; setData then replaces the list instead of
				// appending.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				// If this request fails, fail() steps page back so a retry asks for the same page.
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
		
		if (type == 2) {
			fragment_oa_flow_startTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
			fragment_oa_flow_endTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
		}else if (type == 3) {
			Calendar calendar = Calendar.getInstance();
			// The start label joins the year, month and day parts from DateUtil.getTime for 30
			// days back with hyphens, in the same shape as the end label; the month part is raised
			// by 1 before formatting.
			fragment_oa_flow_startTime.setText(DateUtil.getTime(calendar, -30)[0] + "-" + DateUtil.formatNum(DateUtil.getTime(calendar, -30)[1] + 1) + "-" + DateUtil.formatNum(DateUtil.getTime(calendar, -30)[2]));
			fragment_oa_flow_endTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));		}
		list = new ArrayList();
		adapterOAFlow = new AdapterOAFlow(activity, list);
		fragment_oa_flow_rv.setAdapter(adapterOAFlow);
	}
	
	public int getType() {
		return type;
	}

	/**
	 * Only affects the default dates if called before initData runs; later calls still change the
	 * type sent by getData.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Every time the fragment becomes visible the list is reloaded from page 1.
		refreshLoadmoreLayout.autoRefresh();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fragment_oa_flow_startTime: {
			showDatePicker(fragment_oa_flow_startTime);
		}
		break;

		case R.id.fragment_oa_flow_endTime: {
			showDatePicker(fragment_oa_flow_endTime);
		}
		break;

		default:
			break;
		}
	}
	
	/**
	 * 数据
	 */
	private void getData() {
			
		new HashMap<>();
		Map<String, Object> mapHeader = askServer.getPostInfo();
		mapHeader.put("idNum", "");
		mapHeader.put("macAddress", "00:1E:AA:80:53:03");
		mapHeader.put("startTime", fragment_oa_flow_startTime.getText().toString());
		mapHeader.put("endTime", fragment_oa_flow_endTime.getText().toString());
		// Pages hold 20 records each.
		mapHeader.put("pageSize", 20);
		mapHeader.put("pageNum", page);
		// Only type 3 sends a type parameter; type 2 and all others send none.
		if (type == 3) {
			mapHeader.put("type", "1");
		}
		askServer.request_get(activity, "api", AskServer.url_pro + "/cardsafe/record/findByCollegeId", mapHeader,
				new AskServer.OnResult() {
					@Override
					public void success(Object response) {
						ApiResultEntity apiResultEntity = (ApiResultEntity) response;
						int code = apiResultEntity.getCode();
						// Non-200 results are passed to apiNotDone rather than dropped.
						if (code == 200) {
							Object obj = apiResultEntity.getBody();
							Map map = objToMap(obj);
							setData(map);
						} else {
							apiNotDone(apiResultEntity);
						}
					}

					@Override
					public void fail(Call call, IOException e, Response response) {
						// Only a failed load-more beyond page 1 undoes its page increment.
						if (!isRefresh && page > 1) {
							page--;
						}
						onFailer(call, e, response);
					}

					@Override
					public void complete() {
						// Both spinners are stopped whichever one started the request.
						refreshLoadmoreLayout.finishRefresh();
						refreshLoadmoreLayout.finishLoadMore();
					}
				}, 0);
	}

	private void setData(Map map) {

		
		// Rows come from the body's "list"; if it is missing, the shown rows stay unchanged.
		List newList = (List) map.get("list");
		if (newList == null) {
			return;
		}
		if (isRefresh) {
			list.clear();
		}
		list.addAll(newList);
		adapterOAFlow.notifyDataSetChanged();
	}

	/**
	 * 选择日期
	 */
	private void showDatePicker(final BaseTextView textView) {
		// The soft keyboard is hidden before the picker is shown.
		new InputManager(activity).hideSoftInput(100);
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so the range runs from January 1st, 1900 up to now.
		startDate.set(1900, 0, 1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            	String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // The list is refreshed only when both labels hold text; types 2 and 3 fill both
                // in initData, other types wait until both dates are picked.
                if(!fragment_oa_flow_startTime.getText().toString().equals(""))
                	if(!fragment_oa_flow_endTime.getText().toString().equals("")) 
                		refreshLoadmoreLayout.autoRefresh();   // 当两个时间都有时才刷新
            }
        });
	}
	
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

}
