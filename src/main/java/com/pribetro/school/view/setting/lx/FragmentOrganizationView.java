/*
 * Shows the faculty of one department for a chosen stage, with a horizontal stage menu above a
 * single list that has no paging. On its first visible pass, while stage is still empty,
 * getStagesByCollege loads the college's stages, fills the menu, picks a default and calls
 * getData. Later visible passes and taps on the menu trigger a refresh for the current stage
 * instead. getData sends collegeId from the activity intent, departmentId from the fragment
 * arguments and the stage, and setData merges the result into the list shared with the adapter.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterOrganizationView;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentOrganizationView extends BaseFragment {
	private BaseRecyclerView brv_list;

	private List list;
	private AdapterOrganizationView adapter;
	/**
	 * Selected stage; the empty string means none is chosen yet and makes onVisible fetch the
	 * stage menu instead of refreshing.
	 */
	private String stage = "";
	private BaseRecyclerView brv_menu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_organization_view, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		brv_menu = mView.findViewById(R.id.brv_menu);
		brv_menu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Load-more is turned off, and getData sends no page number, so the whole list comes back
		// in one response.
		refreshLoadmoreLayout.setEnableLoadMore(false);

	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page += 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapter = new AdapterOrganizationView(activity, list);
		brv_list.setAdapter(adapter);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// If no stage was ever settled, for example because the college returned no stages, each
		// visit asks for the stages again.
		if ("".equals(stage))
			getStagesByCollege();
		else
			refreshLoadmoreLayout.autoRefresh();
	}

	private void getStagesByCollege() {
		showLoading();
		Map<String, Object> postInfo;
		postInfo = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId") != null)
			postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		requestGetData(postInfo, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
			@Override
			public void onObject(Object object) {
				List list = objToList(object);
				// A tap only stores the tapped stage and triggers a refresh; the menu adapter is
				// rebuilt each time the stages load.
				brv_menu.setAdapter(new AdapterStage(activity, objToList(object)).setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(View view, Map map) {
						stage = StringUtil.formatNullTo_(map.get("stage"));
						refreshLoadmoreLayout.autoRefresh();
					}
				}));
				// use the stage flagged as default, otherwise fall back to the first one
				for (Object object2 : list) {
					// Each flagged entry overwrites stage, so when several have isDefault "1" the
					// last one wins; flags on items 0 and 2 select item 2.
					if ("1".equals(StringUtil.formatNullTo_(objToMap(object2).get("isDefault"))))
						stage = StringUtil.formatNullTo_(objToMap(object2).get("stage"));
				}
				if (list.size() > 0) {
					if ("".equals(StringUtil.formatNullTo_(stage))) {
						// When no entry is flagged, the first stage is flagged in place and
						// chosen, and the menu adapter is told to redraw.
						objToMap(list.get(0)).put("isDefault", 1);
						stage = StringUtil.formatNullTo_(objToMap(list.get(0)).get("stage"));
						brv_menu.getAdapter().notifyDataSetChanged();
					}
					brv_menu.setVisibility(View.VISIBLE);
				} else {
					// With no stages the menu is hidden and stage stays empty, but getData below
					// still runs once with an empty stage.
					brv_menu.setVisibility(View.GONE);
				}
				showLoading();
				getData();
			}
		});
	}

	private void getData() {
		Map<String, Object> postInfo;
		postInfo = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId") != null)
			postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		if (getArguments().getString("departmentId") != null)
			postInfo.put("departmentId", getArguments().getString("departmentId"));
		// stage is sent on every request, even when it is still empty.
		postInfo.put("stage", stage);
		requestGetData(postInfo, "/social/college/faculty/getFaciltyByDepartment", new RequestData() {
			@Override
			public void onObject(Object object) {
				setData(objToList(object));
			}
		});
	}

	private void setData(List data) {
		// A null response leaves the rows alone, while an empty response on refresh clears them.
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
	}
}
