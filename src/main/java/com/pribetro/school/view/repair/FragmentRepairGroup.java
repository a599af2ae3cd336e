/*
 * Shows the repair groups of one scope in a pull-to-refresh list and, for scope 1, lets the user
 * add and delete them. The host has to call setType before initData runs, because initData reads
 * type to decide on the add button and swipe-to-delete and passes it to the adapter. Each time the
 * fragment becomes visible, or the add screen returns RESULT_OK, autoRefresh fires the refresh
 * listener, which resets page and calls getData. A confirmed swipe calls del, which drops the row
 * only after the server replies.
 */
package com.pribetro.school.view.repair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRepairGroup;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentRepairGroup extends BaseFragment {
	private List list;
	private AdapterRepairGroup adapter;
 	private BaseSwipRecyclerView fragment_oa_flow_rv;
	private BaseTextView btv_save;
	/**
	 * Sent as isOwnCollege; it stays 0 unless setType is called, and then this code neither shows
	 * the add button nor attaches swipe-to-delete.
	 */
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_repair_group, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		btv_save = (BaseTextView) mView.findViewById(R.id.btv_save);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Load more is turned off, so rows arrive through refresh, which clears the list before
		// adding the reply.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		fragment_oa_flow_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
		fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_save, true);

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
				page++;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Example: with type 1 and no select extra, the default 0 is read and the add button
		// shows; with select=1 it stays hidden.
		if(type==1 && activity.getIntent().getIntExtra("select",0)!=1)
		btv_save.setVisibility(View.VISIBLE);
		if(type==1){
			// Each swipe asks for confirmation first, and only the dialog's positive button passes
			// the swiped position on to del.
			SwipeRvHelper.setDel(activity, fragment_oa_flow_rv, new SwipeRvHelper.OnDelListener() {
				@Override
				public void onDel(final int posi) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									del(posi);
								}
							})
							.create().show();
				}
			});
		}

		// The adapter holds this same list, so later code changes it in place and notifies the
		// adapter instead of replacing it.
		list = new ArrayList();
		adapter = new AdapterRepairGroup(activity, list);
		adapter.setType(type);
		fragment_oa_flow_rv.setAdapter(adapter);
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
		// Reloads every time the fragment is shown again, not only on first display.
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btv_save) {
			Intent intent=new Intent();
			intent.setClass(activity, ActivityAddRepairGroup.class);
			// Request code 1 is matched in onActivityResult to reload after a group is added.
			startActivityForResult(intent, 1);
		}
	}//end onClick

	private void getData(){
		Map map = askServer.getPostInfo();
		map.put("isOwnCollege", type);
		map.put("content","");
		requestGetData(map, "/app/repair/setting/group/getRepairTeam", new RequestData() {
			@Override
			public void onObject(Object object) {
				List temp=objToList(object);
				// A null parse result leaves the current rows untouched.
				if(temp==null)
					return;
				if(isRefresh)
					list.clear();
				list.addAll(temp);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1 && resultCode == Activity.RESULT_OK)
			refreshLoadmoreLayout.autoRefresh();
	}

	private void del(final int posi) {
		Map map = askServer.getPostInfo();
		// The row at posi is read as a map and its id is sent as teamId.
		map.put("teamId",objToMap(list.get(posi)).get("id"));
		requestDeleteData(map, "/app/repair/setting/team/delete", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The row is removed locally only once the server call reaches onObject, and
				// notifyItemRemoved updates just that row.
				list.remove(posi);
				adapter.notifyItemRemoved(posi);
			}
		});
	}
}
