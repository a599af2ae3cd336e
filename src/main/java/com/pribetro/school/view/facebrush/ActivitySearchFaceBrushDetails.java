/*
 * Searches face-brush records for the system given by the "id" extra, filtered by a date range,
 * user type, in/out direction and free text. Results load 20 per page through the refresh layout:
 * refresh resets to page 1 and replaces the list, while load-more requests the next page and
 * appends to it. Each filter change calls autoRefresh, so paging always restarts through the same
 * onRefresh path. getData posts the filters and adds the response's cardSafeRecords.list to the
 * list that the adapter displays.
 */
package com.pribetro.school.view.facebrush;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupUserLog;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceBrushDetailsCardSafeRecords;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivitySearchFaceBrushDetails extends ActivityAMap {

	private BaseRecyclerView brv_list;
	private BaseTextView btv_end;
	private BaseEditText bet_search;
	/**
	 * The adapter is given this same list instance, so it is only cleared and appended to in place
	 * and must not be reassigned after initData.
	 */
	private List list;
	private AdapterFaceBrushDetailsCardSafeRecords adapterKuCun;
	/**
	 * Page numbers start at 1. onRefresh resets page to 1 and onLoadMore adds one before each
	 * request.
	 */
	private int page=1;
	private BaseTextView btv_startDate;
	private BaseTextView btv_endDate;
	private BaseTextView btv_userType;
	private BaseTextView btv_inout;
	private ImageView iv_delete;
	/**
	 * An empty string means no filter on that field. The pickers set these to the chosen index as
	 * text.
	 */
	private String userType="";
	private String inout="";
	private PopupUserLog popupUserLog;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_face_brush_details);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		btv_startDate=findViewById(R.id.btv_startDate);
		btv_endDate=findViewById(R.id.btv_endDate);
		btv_userType=findViewById(R.id.btv_userType);
		btv_inout=findViewById(R.id.btv_inout);

		btv_end=findViewById(R.id.btv_end);
		iv_delete=findViewById(R.id.iv_delete);
		brv_list=findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		bet_search=findViewById(R.id.bet_search);
		refreshLoadmoreLayout=findViewById(R.id.refreshLayout);

		popupUserLog=new PopupUserLog(activity);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_end,true);
		setClickListener(iv_delete,true);

		setClickListener(btv_startDate,true);
		setClickListener(btv_endDate,true);
		setClickListener(btv_userType,true);
		setClickListener(btv_inout,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh tells the response handler to clear the list before adding, so a
				// refresh replaces the old rows.
				isRefresh=true;
				page=1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// With isRefresh false the next page's rows are appended after the rows already
				// shown.
				isRefresh=false;
				page=page+1;
				getData();
			}
		});
		bet_search.showSearchOnKeyboard();
		bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if(actionId== EditorInfo.IME_ACTION_SEARCH){
					// autoRefresh goes through onRefresh, so a search also resets page to 1 and
					// replaces the list.
					refreshLoadmoreLayout.autoRefresh();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		// Both dates start at today's value from DateUtil.getToday, so the first search covers one
		// day.
		btv_startDate.setText(DateUtil.getToday());
		btv_endDate.setText(DateUtil.getToday());
		list = new ArrayList();
		adapterKuCun = new AdapterFaceBrushDetailsCardSafeRecords(activity, list);
		brv_list.setAdapter(adapterKuCun);
	}
	private void getData() {
		Map map=askServer.getPostInfo();
		map.put("systemId",getIntent().getStringExtra("id"));
		// Dates are sent as the text shown on screen, in the yyyy-MM-dd form that showDatePicker
		// writes.
		map.put("startDate",btv_startDate.getText().toString().trim());
		map.put("endDate",btv_endDate.getText().toString().trim());
		map.put("userType",userType);
		map.put("search",bet_search.getText().toString().trim());
		map.put("inout",inout);

		map.put("pageNum",page);
		map.put("pageSize",20);
		requestGetData(map,"/cardsafe/faceBrushSystem/getFaceSystemRecord", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map responseMap = objToMap(object);
				if (isRefresh) {
					list.clear();
				}
				// Rows are read from the list inside the response's cardSafeRecords object and
				// appended to the adapter's list.
				Map cardSafeRecords = objToMap(responseMap.get("cardSafeRecords"));
				List mList = objToList(cardSafeRecords.get("list"));
				list.addAll(mList);
				adapterKuCun.notifyDataSetChanged();
			}
		});
	}
	private void setData(List mData) {
		// Null input leaves the list unchanged; otherwise rows are cleared and added the same way
		// getData does.
		if(mData==null){
			return;
		}
		if (isRefresh) {
			list.clear();
		}
		list.addAll(mData);
		adapterKuCun.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btv_end:
				finish();
				break;
			case R.id.iv_delete:	//清除搜索内容
				// Clearing the text does not reload; the empty search only takes effect on the
				// next refresh.
				bet_search.setText("");
				break;

			case R.id.btv_startDate:
				showDatePicker(btv_startDate);
				break;
			case R.id.btv_endDate:
				showDatePicker(btv_endDate);
				break;
			case R.id.btv_userType:
				getUserType();
				break;
			case R.id.btv_inout:
				getInout();
				break;
		}
	}

	private void getUserType() {
		List<String> strList = new ArrayList<>();
		strList.add("全部类别");
		strList.add("学生");
		strList.add("职工");
		strList.add("校友");
		strList.add("职工家属");
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				btv_userType.setText(StringUtil.formatNullTo_((Object) strList.get(options1)));
				// Index 0 (全部类别) clears the filter; any other index is sent as is, for example 职工
				// at index 2 sends "2".
				if(options1==0){
					userType="";
				}else{
					userType=""+options1;
				}
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}

	private void getInout() {
		List<String> strList = new ArrayList<>();
		strList.add("所有出入");
		strList.add("仅看入");
		strList.add("仅看出");
		strList.add("进入失败");
		strList.add("出去失败");
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				btv_inout.setText(StringUtil.formatNullTo_((Object) strList.get(options1)));
				// Indexes are shifted down by one: 仅看入 at index 1 sends "0", and 出去失败 at index 4
				// sends "3".
				if(options1==0){
					inout="";
				}else{
					inout=""+(options1-1);
				}
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}

	private void showDatePicker(BaseTextView view) {
		InputManager inputManager = new InputManager(activity);
		inputManager.hideSoftInput(100);

		// 时间选择器
		Calendar cal1900 = Calendar.getInstance();
		// Calendar months are zero-based, so the lower bound is 1 January 1900.
		cal1900.set(1900, 0, 1);
		// cal2099 is left at the current time, so no date after today can be picked.
		Calendar cal2099 = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, cal1900, cal2099, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// The chosen date is formatted as yyyy-MM-dd and written into the tapped field,
				// then the list reloads from page 1.
				String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				view.setText(time);
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
}
