/*
 * Lets the user search user-log records by text and page through the matches, and can show one
 * accessing user's details in a popup. Nothing loads on open: the list stays empty until the
 * keyboard's search action starts a refresh, which posts the search text with page 1. Load-more
 * posts the next page of 20. The shared isRefresh and page fields decide in setData whether a
 * response replaces or extends the list. getAccessUserInfo sends an accessUserId plus this
 * device's id and passes the returned map to the popup.
 */
package com.pribetro.school.view.userlog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.DeviceIdUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupUserLog;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.userlog.adapter.AdapterSearchUserLogList;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySearchUserLogList extends ActivityAMap {

	private BaseTextView btv_end;
	private ImageView iv_delete;
	private BaseRecyclerView brv_list;
	private AdapterSearchUserLogList adapterKuCun;
	private List list;
	private BaseEditText bet_search;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_user_log_list);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		
		btv_end= (BaseTextView) findViewById(R.id.btv_end);
		iv_delete= (ImageView) findViewById(R.id.iv_delete);
		brv_list= (BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		bet_search= (BaseEditText) findViewById(R.id.bet_search);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// Built here so it exists before any call to getAccessUserInfo, which fills it with server
		// data.
		popupUserLog = new PopupUserLog(activity);
	}

	private PopupUserLog popupUserLog;
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_end,true);
		setClickListener(iv_delete,true);

		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh=false;
				page++;
				getData();
			}
		});

		bet_search.showSearchOnKeyboard();
		bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				//搜索
				if(i == EditorInfo.IME_ACTION_SEARCH){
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

		// No autoRefresh is called here, unlike on the ranking screens, so the first request waits
		// for a search.
		list = new ArrayList();
		adapterKuCun = new AdapterSearchUserLogList(activity,list);
		brv_list.setAdapter(adapterKuCun);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}







	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.iv_delete:
				// Only clears the box. The shown results stay until the next search.
				bet_search.setText("");
				break;
			case R.id.btv_end:
				finish();
				break;

		}
	}

	/**
	 * Current page. Refresh resets it to 1 and load-more raises it by one.
	 */
	private int page=1;


	/**
	 * The search text is read when the request is made, so a load-more sends whatever the box
	 * holds at that moment.
	 */
	private void getData(){
		Map<String,Object>postMap=askServer.getPostInfo();
		postMap.put("pageNum",page);//	分页查询：当前页码		Number
		postMap.put("pageSize",20);// 分页查询：每页大小
		postMap.put("search",bet_search.getText().toString().trim());// 搜索内容	String

		requestGetData(postMap, "/app/platform/vitality/search", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map rs = objToMap(object);
				setData(objToList(rs.get("list")));
			}
		});
	}

	/**
	 * A null list leaves the current rows as they are. Otherwise a refresh replaces them and a
	 * load-more appends; for example, 20 rows followed by 20 more gives 40.
	 */
	private void setData(List data){
		if(data==null){
			return;
		}

		if(isRefresh){
			list.clear();
		}
		list.addAll(data);
		adapterKuCun.notifyDataSetChanged();
	}




	/**
	 * The device id is sent alongside the user id, and the response map goes directly to the popup
	 * built in initView.
	 */
	public void getAccessUserInfo(String accessUserId) {
		Map<String, Object> map = askServer.getPostInfo();
		map.put("accessUserId", accessUserId);
		map.put("imei", DeviceIdUtil.getDeviceId(activity));
		requestGetData(map, "/app/platform/vitality/getAccessUserInfo", new RequestData() {
			@Override
			public void onObject(Object object) {
				popupUserLog.toShow(objToMap(object));

			}
		});

	}

}
