/*
 * Lists schools for one unit type. initData creates the shared row list and adapter. Each time the
 * fragment becomes visible, autoRefresh drives the refresh listener, which resets page and calls
 * getData. getData posts unitType and the collegeId argument to getAllSchool and replaces the rows
 * with the reply.
 */
package com.pribetro.school.view.student2.lx;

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
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentInformationManagementMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentStudentInformationManagementMenu extends BaseFragment{
	/**
	 * Sent as unitType and copied into the adapter in initData, so setType must run before
	 * initData.
	 */
	private int type;
	private BaseRecyclerView brv_list;
	private AdapterStudentInformationManagementMenu adapter;
	/**
	 * Rows shared with the adapter, refilled in place on each reply.
	 */
	private List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_student_information_management_menu, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Load more stays disabled, so only the refresh listener fetches. getData resets page but
		// does not send it.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh = false;
				page ++;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapter = new AdapterStudentInformationManagementMenu(activity,list);
		adapter.setType(type);
		brv_list.setAdapter(adapter);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// refreshLoadmoreLayout is assigned in initView, so this check covers a call made before
		// initView has run.
		if (refreshLoadmoreLayout!=null){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	private void getData(){
		Map<String, Object> postInfo = askServer.getPostInfo();
		//学校
		if (getArguments().getString("collegeId")!=null){
			postInfo.put("collegeId",getArguments().getString("collegeId"));
		}
		postInfo.put("unitType",type);

		// The request is a POST, and the reply replaces all rows.
		this.requestPostData(postInfo, "/app/eduction/newjiankang/getAllSchool", new RequestData() {
			@Override
			public void onObject(Object object) {
				FragmentStudentInformationManagementMenu.this.list.clear();
				FragmentStudentInformationManagementMenu.this.list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returning OK reloads the list.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK){
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}
