/*
 * Loads the management levels for one type into a list and posts the whole list back on save. A
 * refresh can come from onVisible, from pull-to-refresh or from a successful result with request
 * code 1. Each refresh calls getData, which replaces the rows in place. save sends the current
 * rows as levelSetList, tells the host activity it succeeded and reloads, so the screen then shows
 * what the server stored.
 */
package com.pribetro.school.view.cleaning_greening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionGrade;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 分级管养
 */
public class FragmentManagementProtectionGrade extends BaseFragment
{

	private BaseRecyclerView brv_list;

	private List list;
	private AdapterManagementProtectionGrade adapter;

	@Override
	protected void setFieldData(Bundle savedInstanceState)
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_management_protection_grade, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Load-more is switched off here, so the load-more listener bound later runs only if
		// load-more is enabled again.
		refreshLoadmoreLayout.setEnableLoadMore(false);

		brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState)
	{
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(RefreshLayout refreshLayout)
			{
				isRefresh=true;
				page=1;
				getData();
			}
		});

		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(RefreshLayout refreshLayout)
			{
				isRefresh=false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		KeyBoardUtil.setKeyboard(activity);

		list = new ArrayList();
		adapter = new AdapterManagementProtectionGrade(activity, list);
		// type is copied into the adapter as a plain int at this moment. setType must therefore be
		// called before initData for the adapter to see it; later calls change only what getData
		// sends.
		adapter.setType(type);
		brv_list.setAdapter(adapter);
	}

	/**
	 * Picks which set of levels the server returns, and is read on every getData call.
	 */
	private int type;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public void onVisible()
	{
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	/**
	 * The body holds the list object itself, so whatever the row maps contain at call time is
	 * posted, and an empty list is posted as it is.
	 */
	public void save()
	{
		Map urlParams = askServer.getPostInfo();

		Map bodyMap=new HashMap();
		bodyMap.put("levelSetList",list);
		requestPostData(urlParams, bodyMap, "/app/cg/set/setCgManageLevel", new RequestData() {
			@Override
			public void onObject(Object object) {
				ToastUtil.showToast("保存成功");
				// RESULT_OK on the host activity reports that levels changed. The list is then
				// reloaded behind a loading indicator.
				activity.setResult(Activity.RESULT_OK);
				showLoading();
				getData();
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData()
	{
		Map map = askServer.getPostInfo();
		map.put("type", type);
		requestGetData(map, "/app/cg/set/getCgManageLevel", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Clear, then addAll, so each response replaces the rows instead of appending to
				// them.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK refreshes; cancelled or other requests leave the list
		// unchanged.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			refreshLoadmoreLayout.autoRefresh();
		}
	}

}
