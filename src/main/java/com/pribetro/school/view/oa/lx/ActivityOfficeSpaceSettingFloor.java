/*
 * Shows a list of floors loaded from the server for the id and collegeId passed in the launching
 * Intent, titled with its "name" extra. initData builds the adapter over the shared list and calls
 * autoRefresh, and the refresh listener then resets the page and calls getData. getData picks one
 * of two endpoints from the "page" extra and hands a successful body to setData, which replaces or
 * appends rows depending on isRefresh. An OK result from the screen started with request code 1
 * refreshes the list again.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOfficeSpaceSettingFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.ActivityApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityOfficeSpaceSettingFloor extends BaseActivity {

	private BaseSwipRecyclerView activity_apply_rv;
	/**
	 * The adapter is built on this exact instance in initData, so setData must change its contents
	 * in place rather than assign a new list.
	 */
	private List list;
	private int page = 1;


	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_office_space_setting_floor);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams(getIntent().getStringExtra("name"), "", null);
		activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
		activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// With load-more disabled, only pull-to-refresh and autoRefresh fetch data, even though a
		// load-more listener is still registered below.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh set to true makes setData clear the old rows before adding the new
				// ones.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		//加载更多
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page += 1;
				getData();
			}
		});

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapterFaceEquipment = new AdapterOfficeSpaceSettingFloor(activity, list);
		activity_apply_rv.setAdapter(adapterFaceEquipment);
		// autoRefresh fires the refresh listener, and that listener makes the first getData call.
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	private void getData() {
		Map<String, Object> map = new HashMap();
		Map<String, String> postMap = askServer.getPostInfo();
		postMap.put("id", getIntent().getStringExtra("id"));
		postMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		String url ;
		// The "page" extra selects a mode here, not a page number: 1 picks the view endpoint, and
		// any other value, including a missing extra (default 0), picks the set endpoint.
		int type = getIntent().getIntExtra("page",0);
		if (type==1){
			url="/app/officeset/getAllFloorOfficeCountListForView";
		}else {
			url="/app/officeset/getAllFloorOfficeCountListForSet";
		}
		askServer.request_get(activity, "api",
				AskServer.url_pro +url,
				postMap, new AskServer.OnResult() {
					@Override
					public void fail(Call call, IOException e, Response response) {
						onFailer(call, e, response);
					}

					@Override
					public void success(Object data) {
						ApiResultEntity resultEntity = (ApiResultEntity) data;
						// Only code 200 counts as success; every other code goes to apiNotDone and
						// leaves the list unchanged.
						if (resultEntity.getCode() == 200) {
							setData(objToList(resultEntity.getBody()));
						} else {
							apiNotDone(resultEntity);
						}
					}

					@Override
					public void complete() {
						// Both indicators are stopped because either one may have started the
						// request, and complete runs on success and on failure.
						refreshLoadmoreLayout.finishLoadMore();
						refreshLoadmoreLayout.finishRefresh();
					}
				}, 0);
	}

	private void del(int posi) {
		Map<String, Object> mapKey = (Map<String, Object>) list.get(posi);
		Map<String, String> map = new HashMap();
		Map<String, String> postMap = askServer.getPostInfo();
		postMap.put("id", mapKey.get("id") + "");
		askServer.request_content(activity, "DELETE_CONTENT", "api",
				AskServer.url_pro + "/cardsafe/devices/deleteById",
				postMap, postMap, new AskServer.OnResult() {
					@Override
					public void fail(Call call, IOException e, Response response) {
						onFailer(call, e, response);
					}

					@Override
					public void success(Object data) {
						ApiResultEntity resultEntity = (ApiResultEntity) data;
						if (resultEntity.getCode() == 200) {
							list.remove(posi);
							adapterFaceEquipment.notifyItemRemoved(posi);
						} else {
							apiNotDone(resultEntity);
						}
					}

					@Override
					public void complete() {
					}
				}, 0);
	}

	private AdapterOfficeSpaceSettingFloor adapterFaceEquipment;

	private void setData(List listData) {
		// A null list leaves the rows that are already shown untouched.
		if (listData == null) {
			return;
		}
		// On refresh the rows are replaced, and on load-more they are appended: with 10 rows
		// shown, a response of 8 gives 8 after a refresh but 18 after a load-more.
		if (isRefresh) {
			list.clear();
		}
		list.addAll(listData);
		adapterFaceEquipment.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
			case R.id.activity_apply_toapply://to申请
				// Request code 1 must match the check in onActivityResult for the list to reload
				// afterwards.
				startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from request 1 reloads the list, so a cancelled screen keeps the
		// current rows.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}
