/*
 * Shows management-system counts per college for one type, filtered by a unit type picked from a
 * four-column menu above the list. The host must set type and menuList through the setters before
 * the views are built. initData reads menuList at once and takes the unitType of the first entry
 * as the starting filter. Tapping a menu entry stores its unitType and triggers autoRefresh, whose
 * listener calls getData to post type and unitType and replace the list contents. Becoming
 * visible, or getting RESULT_OK for request code 1, also refreshes the list.
 */
package com.pribetro.school.view.glzd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.adapter.AdapterStage;
import com.pribetro.school.view.glzd.adapter.AdapterSuperiorSubordinate;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentSuperiorSubordinate extends BaseFragment {
	private BaseRecyclerView brv_menu;
	private BaseRecyclerView brv_list;
	private AdapterSuperiorSubordinate adapter;
	private List menuList;
	private List list;
	/**
	 * Set by setType and sent unchanged with every request.
	 */
	private int type;
	/**
	 * The current filter; it starts from the first menu entry and changes on each menu tap.
	 */
	private String unitType;

	public void setType(int type) {
		this.type = type;
	}

	public void setMenuList(List menuList) {
		this.menuList = menuList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_superior_subordinate, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		brv_menu = (BaseRecyclerView) mView.findViewById(R.id.brv_menu);
		// Menu entries are laid out four per row.
		brv_menu.setLayoutManager(new GridLayoutManager(activity, 4));

		brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);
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
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// menuList must hold at least one entry here, since the first entry supplies the initial
		// unitType.
		unitType = StringUtil.formatNullTo_(objToMap(menuList.get(0)).get("unitType"));
		AdapterStage adapterStage = new AdapterStage(activity, menuList);
		adapterStage.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View v, Map map) {
				unitType = StringUtil.formatNullTo_(map.get("unitType"));
				// The refresh listener reads unitType when it calls getData, so the field is
				// updated before the refresh is started.
				refreshLoadmoreLayout.autoRefresh();
			}
		});
		brv_menu.setAdapter(adapterStage);

		list = new ArrayList();
		adapter = new AdapterSuperiorSubordinate(activity, list);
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

	private void getData() {
		Map<String, Object> postInfo = askServer.getPostInfo();
		postInfo.put("type", type);
		postInfo.put("unitType", unitType);
		requestGetData(postInfo, "/app/manageSystem/getCountByCollege", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Clearing and refilling in place keeps the same list instance the adapter was
				// built with.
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
