/*
 * Shows and saves the learning-section and educational-system settings, either of the school or of
 * one college. An empty "collegeId" extra selects the school: the header then gets a save button,
 * the request uses the stored "collegeIdTwo", and the adapter gets type 0. A pull to refresh calls
 * getData, which replaces the shared list in place. The save button posts that same list.
 */
package com.pribetro.school.view.basic_data;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterLearningSectionEducationalSystem;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityLearningSectionEducationalSystem extends BaseActivity {
	private BaseRecyclerView brv_list;
	private List list;
	private AdapterLearningSectionEducationalSystem adapter;
	/**
	 * Right-button text; stays empty for a college, so no save label is shown there.
	 */
	private String title="";
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_learning_section_educational_system);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// An empty or missing collegeId means the school's own settings, which get the 保存 label.
		if(StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")) {
			title="保存";
		}else {
			title="";
		}
		// 优先显示传入的院系名称，没有则用默认单位名称
		setTitleHeader("学段学制设置", getIntent().getStringExtra("collegeName") == null
				? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName"), title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts the same list instance the adapter was built with, so whatever the adapter
				// holds at that moment is sent.
				Map map = askServer.getPostInfo();
				requestPostData(map, list, "/app/info/college/stageSystem/saveCollegeStageSystem", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("保存成功");
					}
				});
			}
		});
		// The menu button is shown only to super managers and hidden for everyone else.
		if (LoginStateHelper.isSuperManager()) {
			btv_menu.setVisibility(View.VISIBLE);
		} else {
			btv_menu.setVisibility(View.GONE);
		}
		brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// The whole list arrives in one response, so loading more is turned off.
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
				// Resets the paging state shared with BaseActivity, although getData sends no page
				// number.
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapter = new AdapterLearningSectionEducationalSystem(activity, list);
		brv_list.setAdapter(adapter);
		refreshLoadmoreLayout.autoRefresh();
		// Type 0 is for the school and type 1 is for a college, using the same empty-collegeId
		// test as the title.
		if(StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")) {
			adapter.setType(0);
		}else {
			adapter.setType(1);
		}
	}

	private void getData() {
		Map map = new HashMap();
		map.put("userId", SPUtil.getInstance().getValue("userId", ""));
		map.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
		// 区分是学校的还是院系的
		if(StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")) {
			map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
		}else {
			map.put("collegeId", StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")));
		}
		requestGetData(map, "/app/info/college/stageSystem/getCollegeStageSystem", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Clears and refills the list in place instead of replacing it, because the
				// adapter and the save request both hold this same instance.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}
}
