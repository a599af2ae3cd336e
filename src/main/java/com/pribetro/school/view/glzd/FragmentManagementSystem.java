/*
 * Shows per-department counts of management systems in a pull-to-refresh list and, for users who
 * are not super managers, asks the server whether to show the add button. Becoming visible, or
 * coming back from the add screen with RESULT_OK, triggers autoRefresh. Its listener then resets
 * the base paging flags, reloads the list through getData and checks the purview again. getData
 * refills the one list instance that initData handed to AdapterManagementSystem, so
 * notifyDataSetChanged is enough for the adapter to show the new rows. initView must run before
 * bindListener and onVisible, because both use refreshLoadmoreLayout.
 */
package com.pribetro.school.view.glzd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.adapter.AdapterManagementSystem;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentManagementSystem extends BaseFragment {
	private ImageView iv_add;
	private BaseRecyclerView brv_list;
	private AdapterManagementSystem adapter;
	private List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView finds every view inside mView, so the layout has to be inflated into mView
		// before the base class takes over.
		mView = inflater.inflate(R.layout.fragment_management_system, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_add = (ImageView) mView.findViewById(R.id.iv_add);
		brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is used, because getData sends no page value and each response
		// replaces the whole list.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_add, false);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				page = 1;
				getData();
				// Super managers skip the check, so the add button keeps whatever visibility it
				// already had.
				if (!LoginStateHelper.isSuperManager()) {
					Map<String, Object> postInfo = askServer.getPostInfo();
					postInfo.put("model", 3);
					requestGetData(postInfo, "/app/common/modelManager/verifyPurview", new RequestData() {
						@Override
						public void onObject(Object object) {
							// Only a response that formats to "1" shows the button; any other
							// response hides it.
							if ("1".equals(StringUtil.formatNullTo_(object))) {
								iv_add.setVisibility(View.VISIBLE);
							} else {
								iv_add.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapter = new AdapterManagementSystem(activity, list);
		brv_list.setAdapter(adapter);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_add:
				Intent intent = new Intent();
				intent.putExtra("xingzhi", "guanli");
				intent.setClass(activity, ActivityAddManagementSystem.class);
				// Request code 1 is matched in onActivityResult, so a successful add reloads the
				// list.
				startActivityForResult(intent, 1);
				break;
		}
	}

	private void getData() {
		Map<String, Object> postInfo = askServer.getPostInfo();
		// Without a departmentId argument an empty departmentId is still put, so the key is
		// present in every request.
		if (getArguments() != null && getArguments().getString("departmentId") != null) {
			postInfo.put("departmentId", StringUtil.formatNullTo_(getArguments().getString("departmentId")));
		} else {
			postInfo.put("departmentId", "");
		}
		requestGetData(postInfo, "/app/manageSystem/getCountByDepartment", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The list is cleared and refilled in place rather than replaced, because the
				// adapter holds this same instance.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					refreshLoadmoreLayout.autoRefresh();
				}
				break;
		}
	}
}
