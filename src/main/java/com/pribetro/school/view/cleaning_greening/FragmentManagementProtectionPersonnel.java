/*
 * Lists the cleaning and gardening staff for one type and lets the caller post the list back.
 * getData loads rows from the member-list endpoint into the list the adapter shows. It runs on
 * each refresh, started by onVisible, by pull-to-refresh or by a successful request-code-1 result.
 * save posts the current rows under levelSetList to the level-setting endpoint and reloads after
 * it succeeds.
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionPersonnel;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 保洁园林人员
 */
public class FragmentManagementProtectionPersonnel extends BaseFragment
{

	private BaseRecyclerView brv_list;

	private List list;
	private AdapterManagementProtectionPersonnel adapter;

	@Override
	protected void setFieldData(Bundle savedInstanceState)
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_management_protection_personnel, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Load-more starts disabled, so getData is reached through refreshes unless load-more is
		// turned on again.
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
		list = new ArrayList();
		adapter = new AdapterManagementProtectionPersonnel(activity, list);
		// The adapter receives the value of type now. A setType call after initData changes only
		// the requests, not the adapter.
		adapter.setType(type);
		brv_list.setAdapter(adapter);
	}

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
	 * Posts the list object itself under levelSetList, so rows are sent in their current order and
	 * state. Success sets RESULT_OK on the host activity and reloads the list.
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
				activity.setResult(Activity.RESULT_OK);
				showLoading();
				// Reloading after the save shows the server's copy of the rows instead of the
				// locally held ones.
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
		requestGetData(map, "/app/cg/set/getCgManageMemberList", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Changing the list in place keeps the adapter bound to the same list, and
				// notifyDataSetChanged then redraws every row.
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
		// Results with any other request code, or without RESULT_OK, are ignored.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			refreshLoadmoreLayout.autoRefresh();
		}
	}

}
