/*
 * Shows a paged list of admin entries for the college id passed in the fragment arguments, and
 * lets the user add or recall entries through the server. Pull-to-refresh and load-more both go
 * through getData, which asks for 20 rows of the current page and hands them to setData, which
 * either replaces or extends the shared list behind the adapter. When type is 1, each row gets a
 * swipe action that asks for confirmation, posts a recall and then drops that row locally. A
 * result with request code 1 leads to a confirm dialog, an add request and a reload from page 1.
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

//平台超管setting
public class FragmentPlatformSuperManagement extends BaseFragment {
	private BaseSwipRecyclerView brv_list;
	private AdapterCompanySupertubeManagement adapter;
	/**
	 * Rows behind the adapter; it is assigned once in initData and afterwards only changed in
	 * place with clear, addAll and remove.
	 */
	private List list;
	/**
	 * initView reads this to decide whether rows get the swipe recall action, and getData sends it
	 * with each list request, so setType must be called before initView runs.
	 */
	private int type;
	/**
	 * Page number for the next request; refresh resets it to 1 and load-more increments it before
	 * fetching.
	 */
	private int page = 1;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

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

		// Only type 1 gets the swipe action; for any other type no row can be recalled from this
		// screen.
		if(type == 1){
			SwipeRvHelper.setDel(activity, brv_list, "取消授权", new SwipeRvHelper.OnDelListener() {
				@Override
				public void onDel(int posi) {
					new AlertDialog.Builder(activity)
							.setTitle("提示")
							.setMessage("是否确定取消授权")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The recall always carries type 2 in its request map,
									// whatever this fragment's type is, and the row id goes in the
									// body.
									Map map = askServer.getPostInfo();
									map.put("type", 2);
									Map body = new HashMap();
									final Object item = list.get(posi);
									body.put("id", StringUtil.formatNullTo_(objToMap(item).get("id")));
									requestPostData(map,body, "/app/common/adminManage/recallAdmin", new RequestData() {
										@Override
										public void onObject(Object object) {
											ToastUtil.showToast("删除成功");
											// Removes the row locally instead of refetching, wherever
											// it is by then.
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
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh tells setData to clear the old rows before adding the new page.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Load-more keeps the existing rows and appends the next page: after a refresh
				// loads page 1 (rows 1 to 20), the second load-more asks for page 3, rows 41 to
				// 60.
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
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapter = new AdapterCompanySupertubeManagement(activity, list);
		brv_list.setAdapter(adapter);
	}
	@Override
	public void onVisible() {
		super.onVisible();
		// Each time the fragment becomes visible it starts a refresh, which runs the refresh
		// listener and so reloads from page 1.
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map map = askServer.getPostInfo();
		// The fragment must be created with an arguments bundle holding a collegeId string, since
		// it is read here on every request.
		map.put("collegeId", getArguments().getString("collegeId"));
		map.put("type", type);

		map.put("pageNum", page);
		map.put("pageSize", 20);
		requestGetData(map,"/app/common/adminManage/getPlatformAdminList",new RequestData(){

			@Override
			public void onObject(Object object) {
				// The response is expected to be a map whose list entry holds the rows of the
				// page.
				setData(objToList(objToMap(object).get("list")));
			}
		});
	}

	private void setData(List data) {
		// A null page leaves the current rows and the adapter untouched.
		if (data == null){
			return;
		}
		// On refresh the old rows are dropped first; on load-more the new rows are appended after
		// them.
		if(isRefresh){
			list.clear();
		}
		list.addAll(data);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request code 1 with RESULT_OK; the intent must carry a data JSON string
		// whose collegeName and name fill the dialog text, and a userId extra that becomes the id
		// to add.
		if (activity.RESULT_OK ==
				resultCode && requestCode == 1) {
			Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("是否确认授权“"+StringUtil.formatNullTo_(map.get("collegeName"))+"-"+ StringUtil.formatNullTo_(map.get("name"))+"”为本平台超级管理员？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Map map = askServer.getPostInfo();
							map.put("type", 2);
							Map body = new HashMap();
							body.put("id", StringUtil.formatNullTo_((data.getStringExtra("userId"))));
							requestPostData(map,body, "/app/common/adminManage/addAdminManage", new RequestData() {
								@Override
								public void onObject(Object object) {
									ToastUtil.showToast("添加成功");
									// Refetches from page 1 and replaces the list.
									showLoading();
									isRefresh = true;
									page = 1;
									getData();
								}
							});
						}
					}).show();
		}
	}
}
