/*
 * Shows one day's attendance records for a team in two tabs: a sign-in record list (type 0) and a
 * second list with a horizontal header row (type 1). Whenever the fragment becomes visible or the
 * date changes, getCatalogByUserId fetches that date's shifts, makes the first one current in
 * shiftId, builds the header columns, then resets paging and calls getData. getData posts to one
 * of two endpoints chosen by type, and setData either replaces or extends the matching list
 * depending on isRefresh. The date label, shiftId and page are shared by the day arrows, date and
 * shift pickers, pull-to-refresh and load-more handlers.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAFaceRecord;
import com.pribetro.school.adapter.AdapterWorkMyClock;
import com.pribetro.school.adapter.AdapterWorkRVMyClockTiaoMu;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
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
 * 签到记录
 */
public class FragmentFaceRecord extends BaseFragment {

	/**
	 * Raw shift entries from the last shift lookup; commuteStrList holds their names in the same
	 * order, so one picker index selects the matching entry in both lists.
	 */
	private List commuteList = new ArrayList();
	private List commuteStrList = new ArrayList();
	private BaseTextView 
			btv_jhnr,btv_sdqk,
	activity_time, btv_commute; 
	/**
	 * Selected date as yyyy-MM-dd, kept in step with the activity_time text, which is what the
	 * requests actually send.
	 */
	private String todayTime;
	private ImageView activity_increase, activity_reduce;
	private AdapterOAFaceRecord adapterOAFlow;
	private AdapterWorkMyClock adapterOAFlowTwo;
	private List list;
	private List listTwo;
	private BaseSwipRecyclerView fragment_oa_flow_rv,bsrv_two;
	private BaseRecyclerView brv_tiaomu;
	/**
	 * 0 shows the first tab, 1 the second; it also picks the endpoint in getData and which list
	 * setData fills.
	 */
	private int type = 0;
	private LinearLayout ll_yiqiandao;
	/**
	 * Empty until a shift lookup returns at least one shift; sent to the record request unchanged.
	 */
	private String shiftId = "";
	/**
	 * One-based page number for the record request.
	 */
	private int page = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView looks up every child view from mView, so the layout must be inflated here.
		mView = inflater.inflate(R.layout.fragment_oa_face_record, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		btv_jhnr = mView.findViewById(R.id.btv_jhnr);
		btv_sdqk = mView.findViewById(R.id.btv_sdqk);

		activity_increase = mView.findViewById(R.id.activity_increase);
		activity_reduce = mView.findViewById(R.id.activity_reduce);
		activity_time = mView.findViewById(R.id.activity_time);
		btv_commute = mView.findViewById(R.id.btv_commute);
		brv_tiaomu = mView.findViewById(R.id.brv_tiaomu);
		ll_yiqiandao = mView.findViewById(R.id.ll_yiqiandao);
		
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		
		fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
		fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
		bsrv_two = mView.findViewById(R.id.bsrv_two);
		bsrv_two.setLayoutManager(new LinearLayoutManager(activity));
		
		// Horizontal so the header titles built in getCatalogByUserId sit in one row above the
		// second list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		brv_tiaomu.setLayoutManager(layoutManager);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_increase, true);
		setClickListener(activity_reduce, true);
		setClickListener(activity_time, true);
		setClickListener(btv_commute, true);
		setClickListener(btv_jhnr, true);
		setClickListener(btv_sdqk, true);
		
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Only the active tab's list is cleared and redrawn empty before the request, and
				// paging restarts at page 1.
				isRefresh = true;
				page = 1;
				if(type == 0) {
					list.clear();
					adapterOAFlow.notifyDataSetChanged();
				}else {
					listTwo.clear();
					adapterOAFlowTwo.notifyDataSetChanged();
				}
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				// If this request fails, fail() steps page back so the next load-more asks for the
				// same page again.
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		todayTime =getArguments().getString("todayTime");
		// The shown date always starts at the current day in yyyy-MM-dd form.
		todayTime = DateUtil.getCurrentTime("yyyy-MM-dd");
		activity_time.setText(todayTime);
		
		list = new ArrayList();
		adapterOAFlow = new AdapterOAFaceRecord(activity, list);
		fragment_oa_flow_rv.setAdapter(adapterOAFlow);
		
		listTwo = new ArrayList();
		adapterOAFlowTwo = new AdapterWorkMyClock(activity, listTwo);
		adapterOAFlowTwo.setType(1);
		bsrv_two.setAdapter(adapterOAFlowTwo);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Each time the fragment becomes visible the shift list is fetched again, and its callback
		// reloads the records, so both are current on return.
		getCatalogByUserId();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_increase:   //减少一天
			// Steps the shown date one day back; every change reloads shifts and then records.
			todayTime = DateUtil.getSpecifiedDayBefore(todayTime);
			activity_time.setText(todayTime);
			getCatalogByUserId();
			break;
		case R.id.activity_reduce:  //增加一天
			// Moving forward is refused once the shown date equals today, compared as yyyy-MM-dd
			// strings, so the date can never pass today.
			if (DateUtil.getCurrentTime("yyyy-MM-dd").equals(todayTime)) {
				ToastUtil.showToast("已经是最新日期");
			} else {
				todayTime = DateUtil.getSpecifiedDayAfter(todayTime);
				activity_time.setText(todayTime);
				getCatalogByUserId();
			}
			break;
		case R.id.activity_time:   //时间选择
			showDatePicker(activity_time);
			break;
		case R.id.btv_commute:   //班制  时间段(有多个)
			wheelPickerCommute();
			break;
		case R.id.btv_jhnr:
			// type is set before autoRefresh so the refresh listener clears and fetches the newly
			// chosen tab's list.
			type = 0;
			refreshLoadmoreLayout.autoRefresh();
			btv_jhnr.setTextColor(getResources().getColor(R.color.green));
			btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));
			bsrv_two.setVisibility(View.GONE);
			brv_tiaomu.setVisibility(View.GONE);
			fragment_oa_flow_rv.setVisibility(View.VISIBLE);
			ll_yiqiandao.setVisibility(View.VISIBLE);
			break;
		case R.id.btv_sdqk:
			type = 1;
			refreshLoadmoreLayout.autoRefresh();
			btv_sdqk.setTextColor(getResources().getColor(R.color.green));
			btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));
			fragment_oa_flow_rv.setVisibility(View.GONE);
			ll_yiqiandao.setVisibility(View.GONE);
			bsrv_two.setVisibility(View.VISIBLE);
			brv_tiaomu.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 选择日期
	 */
	private void showDatePicker(final TextView textView) {
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so the earliest pickable date is February 1st, 1920; the
		// end date is now, so future dates can't be chosen.
		startDate.set(1920, 1, 1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            	// todayTime is updated too, so the day arrows later step from the picked date.
            	todayTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(todayTime);
                // The shift list for the picked date is looked up again, and that callback then
                // loads the records.
                getCatalogByUserId();
            }
        });
	}
	
	/**
	 * 数据
	 */
	private void getData() {
		Map<String, Object> map = askServer.getPostInfo();
		map.put("teamId", getArguments().getString("teamId"));
		// The date comes from the label, which every date change updates before this request runs.
		map.put("date", activity_time.getText().toString().trim());
		map.put("shiftId", shiftId);
		map.put("pageSize", 100);
		map.put("pageNum", page);
		// Default endpoint is for tab 1; tab 0 replaces it below.
		String url = "/smartoffice/attendanceset/getFaceLackRecord";
		if(type == 0) {
			url = "/smartoffice/attendanceset/getAttendenceRecordNew";		
		}
		// type is captured at send time; success drops a response whose tab was switched away
		// before it arrived, instead of writing it into the other tab's list.
		final int requestType = type;
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, map, map,
				new AskServer.OnResult() {
			@Override
			public void success(Object response) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) response;
				int code = apiResultEntity.getCode();
				// Responses with any other code are dropped without a message.
				if( code == 200 && requestType == type) {		
					Object obj = apiResultEntity.getBody();
					Map map = objToMap(obj);
					setData(map);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				// A failed load-more undoes its page increment; a failed refresh or first page
				// leaves page as it is.
				if (!isRefresh && page > 1) {
					page--;
				}
				onFailer(call, e, response);
			}

			@Override
			public void complete() {
				// Both spinners are stopped whichever one started the request, on success or
				// failure.
				refreshLoadmoreLayout.finishRefresh();
				refreshLoadmoreLayout.finishLoadMore();
			}
		}, 0);
	}

	private void setData(Map map) {
		// Rows are read from the body's "list"; if it is missing nothing changes and the previous
		// rows stay on screen.
		List newList = (List) map.get("list");
		if(newList==null) {
			return;
		}
		// The current type is read here; success already ensured it matches the request's type.
		if(type  == 0) {
			if (isRefresh) {
				list.clear();
			}
			list.addAll(newList);
			adapterOAFlow.notifyDataSetChanged();
		}else {
			if (isRefresh) {
				listTwo.clear();
			}
			listTwo.addAll(newList);
			adapterOAFlowTwo.notifyDataSetChanged();
		}
	}
	
	/**
	 * 班制列表
	 */
	private void getCatalogByUserId() {
		new HashMap<>();
		Map<String, Object> map = askServer.getPostInfo();
		map.put("teamId", getArguments().getString("teamId"));
		map.put("startDate", activity_time.getText().toString().trim());
		map.put("endDate", activity_time.getText().toString().trim());
		map.put("type", 1);
		requestPostData(map, map, "/smartoffice/mobilesign/getShiftByDate", new RequestData() {

			@Override
			public void onObject(Object object) {
				List dataList = objToList(object);
				// Both lists are rebuilt from scratch each lookup so picker indices stay aligned
				// with the current date's shifts.
				commuteList.clear();
				commuteStrList.clear();
				commuteList.addAll(dataList);
				if(commuteList.size() > 0) {
					int maxCount = 0;
					for (int i = 0; i <commuteList.size(); i++) {
						Map shiftMap = JsonHelper.getInstance().objToMap(commuteList.get(i));
						commuteStrList.add(shiftMap.get("name"));
						// The first shift becomes the default selection, replacing any shift
						// chosen for an earlier date.
						if (i == 0) {
							btv_commute.setText(shiftMap.get("name") + "");
							shiftId = shiftMap.get("shiftId") + "";
						}
						// maxCount ends as the largest number of comma-separated entries in any
						// shift's commuteTime; a missing value becomes the string "null", which
						// counts as 1. E.g. values "a,b" and "a,b,c,d" give 4, so the header gets
						// 序号, 姓名 and 8 sign-in columns, 10 in all.
						if(("" + shiftMap.get("commuteTime")).split(",").length>maxCount) {
							maxCount = ("" + shiftMap.get("commuteTime")).split(",").length;
						}
					}
					List tiaomuList = new ArrayList<>();
					tiaomuList.add("序号");
					tiaomuList.add("姓名");
					for (int j = 0; j < maxCount; j++) {
						tiaomuList.add("上班签到"+(j+1));
						tiaomuList.add("下班签到"+(j+1));
					}
					brv_tiaomu.setAdapter(new AdapterWorkRVMyClockTiaoMu(activity, tiaomuList));
				}else {
					// With no shifts the header adapter is left as it was and the record request
					// goes out with an empty shiftId.
					btv_commute.setText("无");
					shiftId = "";
				}
				// Records are always reloaded from page 1 after a lookup, whether shifts were
				// found or not.
				isRefresh = true;
				page = 1;
				getData();	
			}
		});
	}
	
	/**
	 * 班制考勤相关
	 */
	private void wheelPickerCommute() {
		// Options are the shift names; the chosen index options1 maps back to the same entry in
		// commuteList.
		new WheelPickerHelper().showOnePicker(activity, commuteStrList, false, new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v)
			{
				Map shiftMap = (Map) commuteList.get(options1);
				btv_commute.setText(commuteStrList.get(options1) + "");
				shiftId = shiftMap.get("shiftId") + "";
				// autoRefresh runs the refresh listener, which resets page and fetches records for
				// the new shiftId.
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

}
