/*
 * Lists the extra ("other") attachment entries of the contract whose id is in the host activity's
 * intent, loaded from getMemberContractAttach. Each pull-to-refresh, and each time the tab becomes
 * visible, reloads the list: the refresh listener sets isRefresh, so onObject clears the list
 * before adding the server rows. Managers get an add button that opens
 * ActivityOtherInformationAdd, and an OK result triggers another refresh.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterPersonnelContractManagementOther;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelContractManagementDetailsOther extends BaseFragment {
	private TextView tv_dueDate;
	private ImageView iv_add;
	private BaseRecyclerView brv_list;
	private AdapterPersonnelContractManagementOther adapter;
	/**
	 * Shared with the adapter, which must see in-place changes followed by notifyDataSetChanged.
	 */
	private List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_personnel_contract_management_details_other, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_dueDate=mView.findViewById(R.id.tv_dueDate);
		iv_add=mView.findViewById(R.id.iv_add);
		brv_list=mView.findViewById(R.id.brv_list);
		
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout=(RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Loading more is off; the list is only ever reloaded in full.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_add,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		int isCollegeManager = getArguments().getInt("isCollegeManager",0);
		// As in the details tab, any flag value other than 1 hides the add button.
		if(isCollegeManager!=1){
			iv_add.setVisibility(View.GONE);
		}
		// The list and adapter must exist before the first refresh, because onObject adds to the
		// list and notifies the adapter.
		list=new ArrayList();
		adapter=new AdapterPersonnelContractManagementOther(activity,list);
		brv_list.setAdapter(adapter);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Reloads every time the tab is shown, so coming back to it picks up changes.
		refreshLoadmoreLayout.autoRefresh();
	}
	/**
	 * 获取数据
	 */
	private void getData() {
		Map postInfo = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("id") != null) {
			postInfo.put("id", activity.getIntent().getStringExtra("id"));
		}
		requestGetData(postInfo, "/app/orgMember/contract/getMemberContractAttach", new RequestData() {
			@Override
			public void onObject(Object data) {
				// Clearing on refresh keeps a reload from duplicating rows.
				if (isRefresh) {
					list.clear();
				}
				list.addAll(objToList(data));
				adapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_add:
				Intent intent=new Intent();
				intent.setClass(activity,ActivityOtherInformationAdd.class);
				// Sends the fragment argument "id", while getData reads the activity intent's "id"
				// extra.
				intent.putExtra("id",getArguments().getString("id"));
				startActivityForResult(intent,1);
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK != resultCode) return;
		if (requestCode == 1) {
			// After an entry is added successfully, the list is reloaded through the refresh
			// listener.
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}
