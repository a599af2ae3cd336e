/*
 * Lists parent-account authorization counts for one organizational level and opens the per-row
 * account screen. initData builds the breadcrumb labels, takes "current" from the intent and, in
 * university mode, asks the server whether a stage menu exists. It then calls
 * getStuSystemParamByCurrent, which gets the current and next level codes, sets the column
 * headings and calls getData. getData posts the intent's filters to the level's endpoint from
 * getUrl and refills the list. Pull-to-refresh, a stage pick and a RESULT_OK return from
 * ActivityParentKtzh all call getData again. current, next, isHaveLearnStageMenu and modelMap are
 * shared by these callbacks.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterParent;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityParentManage extends BaseActivity {

	private AdapterParent adapter;
	private BaseRecyclerView brv_list;
	/**
	 * Level code "1" to "4", read by getUrl and the heading switches; it starts at "1", is
	 * replaced by the "current" extra and then by the server's answer.
	 */
	public String current = "1";
	public String next = "1";
	private BaseTextView btv_select;
	private List list;
	private TextView tv_name;
	private TextView tv_facultyCount;
	private TextView tv_childOrgCount;
	private LabelsView lv_course;
	/**
	 * Breadcrumb entries; the last one is the current screen and is drawn in a different colour.
	 */
	List labels;
	/**
	 * Set to 1 only by the server answer in university mode; getData then sends the picked stage
	 * from btv_select.
	 */
	public int isHaveLearnStageMenu = 0;
	/**
	 * Picker menus cached by model number; a missing or empty entry makes getModel ask the server
	 * again.
	 */
	Map<Integer, List> modelMap = new HashMap<>();

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_parent);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleHeader("家长账号管理");
		btv_select = findViewById(R.id.btv_select);
		btv_select.setText("全部学段");
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first.
		Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btv_select.setCompoundDrawables(null, null, drawable, null);
		tv_name = findViewById(R.id.tv_name);
		tv_facultyCount = findViewById(R.id.tv_facultyCount);
		tv_childOrgCount = findViewById(R.id.tv_childOrgCount);
		lv_course = findViewById(R.id.lv_course);
		brv_list = findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is used; getData always replaces the whole list, so there is no
		// paging.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_select, true);
		// Besides a manual pull, selectModel and onActivityResult trigger this through
		// autoRefresh.
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getData();
			}
		});
	}

	public String getLabels() {
		return JsonHelper.getInstance().listToJson(labels);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
		// With no labels passed, the root entry comes from the stored unitNameTwo. Otherwise the
		// current name is appended with a leading slash: ["A"] with name "B" gives ["A", "/B"].
		if (labels == null || labels.size() == 0) {
			labels = new ArrayList<>();
			labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
		} else {
			labels.add("/" + getIntent().getStringExtra("name"));
		}
		// The breadcrumb is shown only when there is more than the root entry, as in the two-entry
		// example above.
		if (labels.size() > 1)
			lv_course.setVisibility(View.VISIBLE);
		lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, Object data) {
				// Only the last entry uses text_black; earlier entries use c00A17A.
				if (position == labels.size() - 1)
					label.setTextColor(getResources().getColor(R.color.text_black));
				else
					label.setTextColor(getResources().getColor(R.color.c00A17A));
				label.setBackgroundResource(R.color.transparent);
				// The size is 12sp.
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				return data.toString();
			}
		});

		if (getIntent().getStringExtra("current") != null)
			current = getIntent().getStringExtra("current");
		if (getIntent().getStringExtra("stage") != null)
			btv_select.setText(getIntent().getStringExtra("stage"));
		// The child-organization count is shown only at level "1".
		if (!"1".equals(current))
			tv_childOrgCount.setVisibility(View.GONE);
		if (isHaveLearnStageMenu == 1)
			btv_select.setVisibility(View.VISIBLE);
		else
			btv_select.setVisibility(View.GONE);
		// The server's answer arrives asynchronously; getData reads isHaveLearnStageMenu as it
		// stands when it runs.
		if (LoginStateHelper.isDaXue()) {
			Map<String, Object> postInfo = askServer.getPostInfo();
			if (getIntent().getStringExtra("collegeId") != null)
				postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
			requestGetData(postInfo, "/app/stuManage/stuInfo/isHaveLearnStageMenu", new RequestData() {
				@Override
				public void onObject(Object data) {
					// formatNullTo_ turns the response into a string; only "1" shows the stage
					// picker.
					if ("1".equals(StringUtil.formatNullTo_(data))) {
						isHaveLearnStageMenu = 1;
						btv_select.setVisibility(View.VISIBLE);
					} else {
						btv_select.setVisibility(View.GONE);
						isHaveLearnStageMenu = 0;
					}
				}
			});
		} else {
			btv_select.setVisibility(View.GONE);
		}

		list = new ArrayList<>();
		// The adapter holds the same list instance that getData clears and refills.
		adapter = new AdapterParent(activity, list, this);
		brv_list.setAdapter(adapter);
		// getData is not called here; it runs from the callback of getStuSystemParamByCurrent once
		// the level codes are known.
		showLoading();
		getStuSystemParamByCurrent();
	}


	/**
	 * Returns the button text: "全部学段", the "stage" extra, or the name last picked in selectModel.
	 */
	public String getStage() {
		return btv_select.getText().toString().trim();
	}

	/**
	 * Each filter extra is sent only when the intent carries it. In university mode the stage
	 * comes from the button, and only when the stage menu is enabled; otherwise it comes from the
	 * "stage" extra.
	 */
	private void getData() {
		Map<String, Object> postInfo = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null)
			postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
		if (getIntent().getStringExtra("departmentId") != null)
			postInfo.put("departmentId", getIntent().getStringExtra("departmentId"));
		if (getIntent().getStringExtra("majorId") != null)
			postInfo.put("majorId", getIntent().getStringExtra("majorId"));
		if (getIntent().getStringExtra("sessionName") != null)
			postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
		if (LoginStateHelper.isDaXue()) {
			if (isHaveLearnStageMenu == 1)
				postInfo.put("stage", getStage());
		} else if (getIntent().getStringExtra("stage") != null)
			postInfo.put("stage", getIntent().getStringExtra("stage"));
		requestGetData(postInfo, getUrl(current), new RequestData() {
			@Override
			public void onObject(Object object) {
				// Clearing and adding in place keeps the list instance the adapter was built with.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Sends the current level as currentType. The answer sets current and next; for example "2"
	 * and "3" give the headings 专业 and 年级数, and then getData loads the rows.
	 */
	private void getStuSystemParamByCurrent() {
		Map<String, Object> paramMap = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			paramMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		paramMap.put("currentType", current);
		requestGetData(paramMap, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The server's value replaces the intent's level, so getUrl in getData uses it.
				current = StringUtil.formatNullTo_(objToMap(object).get("current"));
				next = StringUtil.formatNullTo_(objToMap(object).get("next"));
				if (!"1".equals(current))
					tv_childOrgCount.setVisibility(View.GONE);
				switch (current) {
					case "1":
						tv_name.setText("学段名称");
						break;
					case "2":
						tv_name.setText("专业");
						break;
					case "3":
						tv_name.setText("年级");
						break;
					case "4":
						tv_name.setText("班级");
						// At class level the count column is hidden; the next switch has no case
						// that would relabel it.
						tv_facultyCount.setVisibility(View.GONE);
						break;
				}
				switch (next) {
					case "2":
						tv_facultyCount.setText("专业数");
						break;
					case "3":
						tv_facultyCount.setText("年级数");
						break;
					case "4":
						tv_facultyCount.setText("班级数");
						break;
				}
				// Loading is shown again because getData follows immediately.
				showLoading();
				getData();
			}
		});
	}


	/**
	 * Maps a level code to its count endpoint; any code other than "1" to "4" returns "". Level
	 * "1" depends on the mode.
	 */
	public String getUrl(String current) {
		if ("1".equals(current)) {
			if (LoginStateHelper.isDaXue())
				return "/app/authManage/parentAuth/getParentAuthCountByOrg";
			// As a side effect, non-university mode hides the child-organization count whenever
			// getUrl is called with "1".
			tv_childOrgCount.setVisibility(View.GONE);
			return "/app/authManage/parentAuth/getParentAuthCountByStage";
		} else if ("2".equals(current)) {
			return "/app/authManage/parentAuth/getParentAuthCountByMajor";
		} else if ("3".equals(current)) {
			return "/app/authManage/parentAuth/getParentAuthCountBySessionName";
		} else if ("4".equals(current)) {
			return "/app/authManage/parentAuth/getParentAuthCountByClassName";
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btv_select:
				// Model 0 requests the stage menu for the picker.
				getModel(0, btv_select);
				break;
		}
	}

	/**
	 * Uses the cached menu when it is non-empty. An empty server answer is cached but shows no
	 * picker, so the next click requests it again.
	 */
	private void getModel(Integer model, BaseTextView tv) {
		if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
			Map<String, Object> postInfo = askServer.getPostInfo();
			if (getIntent().getStringExtra("collegeId") != null)
				postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
			postInfo.put("model", model);
			requestGetData(postInfo, "/app/stuManage/stuInfo/getLearnStageMenu", new RequestData() {
				@Override
				public void onObject(Object object) {
					modelMap.put(model, objToList(object));
					if (modelMap.get(model).size() > 0)
						selectModel(model, tv);
				}
			});
		} else {
			selectModel(model, tv);
		}
	}

	/**
	 * Builds picker entries from each item's unitTypeName. A pick sets the button text and its
	 * unitType tag, then autoRefresh runs getData, which reads the text through getStage.
	 */
	private void selectModel(Integer model, TextView tv) {
		List strList = new ArrayList();
		for (Object item : modelMap.get(model)) {
			strList.add(objToMap(item).get("unitTypeName"));
		}
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
				// The options1 index is the same in strList and in the cached menu, since strList
				// was built from it in order.
				tv.setTag(objToMap(modelMap.get(model).get(options1)).get("unitType"));
				refreshLoadmoreLayout.autoRefresh();
			}
		});
	}


	/**
	 * Copies a filter from the clicked row only when this screen did not get it from its own
	 * intent, so deeper screens keep the filters already chosen. The full row goes along as cData,
	 * and request code 1 ties the return to onActivityResult.
	 */
	public void onItemClick(Intent intent, Map map) {
		if (getIntent().getStringExtra("departmentId") == null)
			intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));
		if (getIntent().getStringExtra("stage") == null)
			intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
		if (getIntent().getStringExtra("majorId") == null)
			intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
		if (getIntent().getStringExtra("sessionName") == null)
			intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
		if (getIntent().getStringExtra("className") == null)
			intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
		// type is always sent as "0".
		intent.putExtra("type", "0");
		intent.putExtra("cData", JsonHelper.getInstance().mapToJson(map));
		if (getIntent().getStringExtra("stage") == null)
			intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
		Log.e("-----<<", "onItemClick: " + StringUtil.formatNullTo_(map.get("stage")));
		intent.setClass(activity, ActivityParentKtzh.class);
		activity.startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the request-code-1 screen reloads the counts.
		if (resultCode == activity.RESULT_OK) {
			if (requestCode == 1) {
				refreshLoadmoreLayout.autoRefresh();
			}
		}
	}
}
