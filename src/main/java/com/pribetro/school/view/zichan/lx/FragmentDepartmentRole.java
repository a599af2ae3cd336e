/*
 * Lists department role entries, lets super managers add them, and lets a row be swiped to delete
 * it. getData fetches the whole list with no paging and replaces the shared list the adapter
 * draws. It runs on each refresh, which becoming visible triggers, and again after a delete or
 * save succeeds. Adding goes through PopupAddDepartmentRole: onClick opens it with an empty map
 * and id "0", and onActivityResult passes picked department, manager and leader values into it.
 * save inserts when id is "0" and updates otherwise.
 */
package com.pribetro.school.view.zichan.lx;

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
import com.pribetro.school.adapter.AdapterDepartmentRole;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupAddDepartmentRole;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色设置
 */
public class FragmentDepartmentRole extends BaseFragment {

	private BaseSwipRecyclerView activity_apply_rv;
	private AdapterDepartmentRole adapterFaceEquipment;
	private List list;
	private ImageView iv_add;
	private PopupAddDepartmentRole popupAddDepartmentRole;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_department_role, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_add = (ImageView) mView.findViewById(R.id.iv_add);
		// The add button is shown only to super managers. The swipe delete below is set up for
		// every user.
		if(LoginStateHelper.isSuperManager()){
			iv_add.setVisibility(View.VISIBLE);
		}else {
			iv_add.setVisibility(View.GONE);
		}
		activity_apply_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.activity_apply_rv);
		activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// getData always returns and replaces the full list, so load-more is disabled.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		// Built once here, before initData hands the same instance to the adapter.
		popupAddDepartmentRole = new PopupAddDepartmentRole(activity, this);

		SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(final int posi) {
				// The row at the swiped position is turned into a map, and its id is sent to del.
				// The row stays in the list until the reload after a successful delete.
				del(objToMap(objToMap(list.get(posi))).get("id"));
			}
		});
	}

	private void del(Object id) {
		Map params = askServer.getPostInfo();
		params.put("id", id);
		// On success the list is reloaded from the server rather than the row being removed
		// locally.
		requestDeleteData(params, "/app/asset/assetRole/deleteDepartmentRole", new RequestData() {
			@Override
			public void onObject(Object object) {
				ToastUtil.showToast("删除成功");
				getData();
			}
		});
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_add, true);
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
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapterFaceEquipment = new AdapterDepartmentRole(activity, list, this, popupAddDepartmentRole);
		activity_apply_rv.setAdapter(adapterFaceEquipment);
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
				// An empty map with id "0" opens the form for a new role, and save treats "0" as
				// an insert.
				popupAddDepartmentRole.toShow(new HashMap(), "0");
				break;

		}

	}


	private void getData() {
		Map params = askServer.getPostInfo();
		requestGetData(params, "/app/asset/assetRole/getAssetDepartmentRole", new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				list.addAll(objToList(object));
				adapterFaceEquipment.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Request codes 2, 3 and 4 carry a picked department (orgName, orgId), manager (name, userId)
	 * and leader (name, userId) into the popup. Other codes, non-OK results and null intents are
	 * ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2) {
				if (data == null) return;
				popupAddDepartmentRole.showDepartmentName(StringUtil.formatNullTo_(data.getStringExtra("orgName")), StringUtil.formatNullTo_(data.getStringExtra("orgId")));
			} else if (requestCode == 3) {
				if (data == null) return;
				popupAddDepartmentRole.showManagerName(StringUtil.formatNullTo_(data.getStringExtra("name")), StringUtil.formatNullTo_(data.getStringExtra("userId")));
			} else if (requestCode == 4) {
				if (data == null) return;
				popupAddDepartmentRole.showLeaderName(StringUtil.formatNullTo_(data.getStringExtra("name")), StringUtil.formatNullTo_(data.getStringExtra("userId")));
			}
		}
	}

	/**
	 * map is the request body and id picks the endpoint: "0" inserts a new role, and any other
	 * value updates an existing one.
	 */
	public void save(Map map, String id) {
		Map params = askServer.getPostInfo();
		String url = "";
		if ("0".equals(id)) {
			url = "/app/asset/assetRole/insertAssetDeparmentRole";
		} else {
			url = "/app/asset/assetRole/updateAssetDeparmentRole";
		}

		requestPostData(params, map, url, new RequestData() {
			@Override
			public void onObject(Object object) {
				if ("0".equals(id)) {
					ToastUtil.showToast("添加成功");
				} else {
					ToastUtil.showToast("更新成功");
				}
				// The success toast also depends on id. showLoading runs before getData starts the
				// reload.
				showLoading();
				getData();
			}
		});

	}


}
