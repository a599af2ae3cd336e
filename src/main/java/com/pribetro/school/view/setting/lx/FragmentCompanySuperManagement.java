/*
 * Lists a college's administrators for one admin type, loading pages of 20 rows from the server
 * into a swipeable list, and lets the user add a super administrator or, for type 2 only, revoke
 * one. The refresh and load-more gestures set page and the inherited isRefresh flag, getData
 * fetches that page, and setData replaces or extends the shared list that the adapter displays. A
 * revocation removes its row locally once the server answers, while an addition arrives through
 * onActivityResult and reloads from page 1. setType must be called before initView and initData
 * run, since each reads type only once.
 */
package com.pribetro.school.view.setting.lx;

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
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterCompanySupertubeManagement;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCompanySuperManagement extends BaseFragment {
	private BaseSwipRecyclerView brv_list;

	/**
	 * Backing list of row maps shared with the adapter; it is only assigned in initData and is
	 * changed in place after that.
	 */
	private List list;
	private AdapterCompanySupertubeManagement adapter;
	/**
	 * One-based page number sent as pageNum; refresh resets it to 1 and load-more increments it
	 * before the request goes out.
	 */
	private int page = 1;
	/**
	 * Admin type sent with each list request and handed to the adapter; it also decides whether
	 * swipe-to-revoke is installed.
	 */
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_swip_recycler, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);

		// swipe-to-revoke is only offered for type 2
		if (type == 2) {
			SwipeRvHelper.setDel(activity, brv_list, "取消授权", new SwipeRvHelper.OnDelListener() {
				@Override
				public void onDel(final int posi) {
					new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否确定取消授权").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Map<String, Object> postInfo = askServer.getPostInfo();
							// The revoke request sends type 1 in postInfo whatever the fragment's
							// own type is, and the row's id goes in the separate body map.
							postInfo.put("type", 1);
							Map map = new HashMap();
							// The row object is captured here, while posi still points at it, so
							// the success callback can find it again by identity.
							final Object item = list.get(posi);
							map.put("id", StringUtil.formatNullTo_(objToMap(item).get("id")));
							requestPostData(postInfo, map, "/app/common/adminManage/recallAdmin", new RequestData() {
								@Override
								public void onObject(Object object) {
									ToastUtil.showToast("删除成功");
									// The swiped row is dropped locally, wherever it is by then,
									// instead of reloading the page.
									int index = list.indexOf(item);
									if (index >= 0) {
										list.remove(index);
										adapter.notifyItemRemoved(index);
									}
									adapter.notifyDataSetChanged();
								}
							});
						}
					}).show();
				}
			});
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Refresh replaces the rows: isRefresh makes setData clear the list first, and
				// paging restarts at 1.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				// Load-more appends: for example page 1 becomes 2, setData keeps the existing 20
				// rows and adds the next batch after them.
				page += 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapter = new AdapterCompanySupertubeManagement(activity, list);
		// The adapter gets type only once here, so a later setType call does not reach it.
		adapter.setType(type);
		brv_list.setAdapter(adapter);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Every time the fragment becomes visible, the refresh listener runs, which reloads from
		// page 1.
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map<String, Object> postInfo;
		postInfo = askServer.getPostInfo();
		// collegeId is optional and is sent only when the fragment arguments carry one; the
		// arguments Bundle itself must be present.
		if (this.getArguments().getString("collegeId") != null)
			postInfo.put("collegeId", this.getArguments().getString("collegeId"));
		postInfo.put("type", type);
		postInfo.put("pageNum", page);
		postInfo.put("pageSize", 20);
		requestGetData(postInfo, "/app/common/adminManage/getCollegeAdminList", new RequestData() {
			@Override
			public void onObject(Object object) {
				// This local list shadows the field; only setData touches the shared list.
				List list = objToList(objToMap(object).get("list"));
				setData(list);
			}
		});
	}

	private void setData(List data) {
		// A null response leaves the rows as they are, while an empty one clears them on refresh
		// and adds nothing on load-more.
		if (data == null) {
			return;
		}
		if (isRefresh) {
			list.clear();
		}
		list.addAll(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled: request code 1 starts the add-administrator flow,
		// and any other code simply reloads the list.
		if (resultCode == activity.RESULT_OK) {
			if (1 == requestCode) {
				// The JSON in the data extra only supplies the college and person names for the
				// dialog; the id that is sent comes from the userId extra.
				final Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否确认授权“" + StringUtil.formatNullTo_(map.get("collegeName")) + "-" + StringUtil.formatNullTo_(map.get("name")) + "”为本单位超级管理员？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> postInfo = askServer.getPostInfo();
						postInfo.put("type", 1);
						Map map = new HashMap<>();
						map.put("id", StringUtil.formatNullTo_(data.getStringExtra("userId")));
						requestPostData(postInfo, map, "/app/common/adminManage/addAdminManage", new RequestData() {
							@Override
							public void onObject(Object object) {
								ToastUtil.showToast("添加成功");
								// After a successful add, the list reloads from page 1 behind a
								// loading indicator rather than inserting the new row locally.
								showLoading();
								isRefresh = true;
								page = 1;
								getData();
							}
						});
					}
				}).show();
			} else {
				refreshLoadmoreLayout.autoRefresh();
			}
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
