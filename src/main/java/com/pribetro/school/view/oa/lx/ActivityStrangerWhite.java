/*
 * Shows a paged list of records fetched from the card-safe record endpoint between a start date
 * and an end date, with pull to refresh and load more. The dates default to thirty days ago and
 * today. Either one can be changed with a date picker, which reloads the list once both are set.
 * Refresh resets page to 1 and replaces the rows, while load more advances page and appends.
 * Because page changes before each request, failed or list-less replies step it back through
 * rollbackPage, and complete closes both loading indicators.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterStrangerWhite;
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

/*
 * 页面: 陌生人转白名单
 * */
public class ActivityStrangerWhite extends BaseActivity {

	private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
	private BaseRecyclerView fragment_oa_flow_rv;
	/**
	 * Backing list shared with the adapter; setData clears it only on a refresh and otherwise
	 * appends to it.
	 */
	private List list;
	private AdapterStrangerWhite adapterOAFlow;
	private int page = 1;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_stranger_white);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("陌生人转白名单", null, null);
		fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
		fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
		fragment_oa_flow_rv = findViewById(R.id.fragment_oa_flow_rv);
		fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(fragment_oa_flow_startTime, true);
		setClickListener(fragment_oa_flow_endTime, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				// page is advanced before the request is sent and stepped back if no rows arrive.
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		// The month part gets one added before zero-padding, and the three parts are joined in the
		// same yyyy-MM-dd form as the end date.
		fragment_oa_flow_startTime.setText(DateUtil.getTime(c, -30)[0] + "-"
				+ DateUtil.formatNum((DateUtil.getTime(c, -30)[1]) + 1) + "-"
				+ DateUtil.formatNum(DateUtil.getTime(c, -30)[2]));//一个月前的日期
		fragment_oa_flow_endTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));//当前日期
		list = new ArrayList<>();
		adapterOAFlow = new AdapterStrangerWhite(activity, list);
		fragment_oa_flow_rv.setAdapter(adapterOAFlow);
		// autoRefresh runs the refresh listener, so the first page loads through the same path as
		// a pull.
		refreshLoadmoreLayout.autoRefresh();
	}

	// 获取数据
	private void getData() {
		new HashMap<>();
		Map<String, Object> postInfo = askServer.getPostInfo();
		postInfo.put("idNum", "");
		postInfo.put("macAddress", "00:00:5E:00:53:01");
		postInfo.put("startTime", fragment_oa_flow_startTime.getText().toString());
		postInfo.put("endTime", fragment_oa_flow_endTime.getText().toString());

		// Twenty rows per page; pageNum is the counter as the listeners last advanced or reset it.
		postInfo.put("pageSize", 20);
		postInfo.put("pageNum", page);
		// The page captured here lets the callbacks undo this request's own step without touching
		// a step made by a later request.
		final int requestedPage = page;
		postInfo.put("type", "1");
		askServer.request_get(activity, "api", AskServer.url_pro + "/cardsafe/record/findByCollegeId", postInfo, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				rollbackPage(requestedPage);
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
				if (apiResultEntity.getCode() == 200) {
					Map<String, Object> body = objToMap(apiResultEntity.getBody());
					// A reply with no list steps the page back, but an empty list does not, so the
					// next load more asks for the following page.
					if (body.get("list") == null) rollbackPage(requestedPage);
					setData(body);
				} else {
					rollbackPage(requestedPage);
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void complete() {
				refreshLoadmoreLayout.finishRefresh();//刷新后结束
				refreshLoadmoreLayout.finishLoadMore();
			}
		}, 0);
	}

	// Steps the page counter back when a load-more request brought no rows, unless a newer
	// request has already changed it.
	private void rollbackPage(int requestedPage) {
		// Example: after a load more, page is 2 and the reply has no list, so page goes back to
		// 2-1=1. If a refresh has meanwhile reset page to 1, then 1 != 2 and nothing changes. Page
		// 1 itself is never lowered.
		if (page == requestedPage && requestedPage > 1) page--;
	}

	@SuppressWarnings({"unchecked"})
	private void setData(Map<String, Object> map) {
		List<Object> list = (List<Object>) map.get("list");
		if (list == null) {
			return;
		}
		// A refresh replaces the rows, while a load more keeps them and appends the new page.
		if (isRefresh) this.list.clear();
		this.list.addAll(list);
		adapterOAFlow.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.fragment_oa_flow_startTime://开始日期
				showDatePicker(fragment_oa_flow_startTime);
				break;
			case R.id.fragment_oa_flow_endTime://结束日期
				showDatePicker(fragment_oa_flow_endTime);
				break;
		}
	}

	//显示年月日选择器
	private void showDatePicker(final BaseTextView textView) {
		InputManager inputManager = new InputManager(activity);
		inputManager.hideSoftInput(100);
		Calendar startDate = Calendar.getInstance();//设置时间区间
		// Calendar months are zero-based, so month 0 is January and the earliest pickable date is
		// 1 January 1900.
		startDate.set(1900, 0, 1);
		// The latest date that can be picked is the current moment, so future dates cannot be
		// chosen.
		Calendar endDate = Calendar.getInstance();
		WheelPickerHelper helper = new WheelPickerHelper();
		helper.showTimePicker(activity, startDate, endDate, true, true, true
				, false, false, false, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						// Only the date part is kept, in the same yyyy-MM-dd form as the defaults.
						String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");//返回的时间
						textView.setText(time);
						// The list reloads only when both bounds have text, starting again from
						// page 1 through the refresh listener.
						if(!fragment_oa_flow_startTime.getText().toString().equals("")&&!fragment_oa_flow_endTime.getText().toString().equals("")){
							refreshLoadmoreLayout.autoRefresh();
						}
					}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful return for request code 1 reloads the list from the first page.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refreshLoadmoreLayout.autoRefresh();//刷新列表
		}
	}
}
