/*
 * Lets a user pick a unit type with session, a school year and a level, then loads, edits and
 * saves the per-tier student counts (aCount to eCount) for that simulated exam setup. The three
 * selectors form a cascade: changing the unit type reloads the school years, changing the year
 * reloads the levels, and choosing a level loads the count rows into the adapter's list. Option
 * lists are fetched by getModel, cached in modelMap, and offered again by selectModel. The save
 * button checks the tier rules before posting the whole list back.
 */
package com.pribetro.school.view.teache.lx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectRankingExamination;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.adapter.AdapterStudentLevelSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生分层人数设置页
 */
public class ActivityStudentLevelSetting extends BaseActivity {

	private BaseTextView tv_level;
	private BaseRecyclerView brv_list;
	/**
	 * Count rows returned by getSimulatedExamConfig; the adapter shows and edits them, and on save
	 * they are posted back unchanged.
	 */
	private List list;
	private AdapterStudentLevelSetting adapter;
	private BaseTextView btv_select;
	private BaseTextView tv_schoolYear;

	/**
	 * Option lists cached per selector: key 1 holds unit types with their session names, 2 school
	 * years, 4 levels. A key is removed whenever its parent selection changes, so the next
	 * getModel call fetches again with the new parameters.
	 */
	Map<Integer,List> modelMap=new HashMap<>();
	private PopupSelectRankingExamination popupSelectExamination;
	private PopupSelectTwoString popupSelectTwoString;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_student_level_setting);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	/**
	 * True when a tier count is "0" or empty, meaning the tier is treated as unset.
	 */
	private boolean isCount(String count) {
		return "0".equals(count)||"".equals(count);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The subtitle uses the collegeName extra when present, otherwise the stored unitNameTwo
		// value.
		setTitleHeader("分层人数设置",getIntent().getStringExtra("collegeName")==null?
				SPUtil.getInstance().getValue("unitNameTwo",""):getIntent().getStringExtra("collegeName"), "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For each row, a set tier (checked from e down to b) requires every lower tier to
				// be set as well. Example: a=5, b=0, c=3 makes c set, so b is checked, "0" fails,
				// the toast shows and nothing is posted. The first failing row stops the save.
				for (Object object : list) {
					if("0".equals(StringUtil.formatNullTo_(objToMap(object).get("eCount")))||"".equals(StringUtil.formatNullTo_(objToMap(object).get("eCount")))){
					} else {//不为0，判断其他人数不为0
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("aCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("bCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("cCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("dCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
					}
					if("0".equals(StringUtil.formatNullTo_(objToMap(object).get("dCount")))||"".equals(StringUtil.formatNullTo_(objToMap(object).get("dCount")))){
					} else {//不为0，判断其他人数不为0
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("aCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("bCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("cCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
					}
					if("0".equals(StringUtil.formatNullTo_(objToMap(object).get("cCount")))||"".equals(StringUtil.formatNullTo_(objToMap(object).get("cCount")))){
					} else {//不为0，判断其他人数不为0
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("aCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("bCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
					}
					if("0".equals(StringUtil.formatNullTo_(objToMap(object).get("bCount")))||"".equals(StringUtil.formatNullTo_(objToMap(object).get("bCount")))){
					} else {//不为0，判断其他人数不为0
						if(isCount(StringUtil.formatNullTo_(objToMap(object).get("aCount")))) {
							ToastUtil.showToast("各档之间不能为0或空");
							return;
						}
					}
				}
				// Sends the base post info together with the whole row list as the request body.
				Map<String, Object> map = askServer.getPostInfo();
				showLoading();
				requestPostData(map,list, "/app/teachEvaluate/simulatedAdmission/setSimulatedExamConfig", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("保存成功");
						// Marks the result OK for the caller, then reloads so the screen shows
						// what the server saved.
						activity.setResult(Activity.RESULT_OK);
						showLoading();
						getData();
					}
				});
			}
		});

		tv_level = (BaseTextView) findViewById(R.id.tv_level);
		btv_select = (BaseTextView) findViewById(R.id.btv_select);
		btv_select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		Drawable drawableRight = getResources().getDrawable(R.mipmap.education_arrow_down);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());//必须设置图片大小，否则不显示
		btv_select.setCompoundDrawables(null, null, drawableRight, null);
		tv_schoolYear = (BaseTextView) findViewById(R.id.tv_schoolYear);
		brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		brv_list.setLayoutManager(linearLayoutManager);
		// The refresh layout field is inherited; only pull-to-refresh is used here, so load-more
		// is turned off.
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_level, true);
		setClickListener(tv_schoolYear, true);
		setClickListener(btv_select, true);

		// 刷新监听
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// isRefresh and page are inherited state; getData itself does not send a page
				// number.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapter=new AdapterStudentLevelSetting(activity,list);
		brv_list.setAdapter(adapter);
		// Without a unitTypeName extra, the cascade starts from the unit type request. With one,
		// all three selectors come from the extras, are locked, and the rows load at once.
		if(getIntent().getStringExtra("unitTypeName")==null) {
			getModel(1,btv_select);
		}else{
			btv_select.setText(getIntent().getStringExtra("unitTypeName") + "\n" + getIntent().getStringExtra("sessionName"));
			// These tags carry the values that getModel and getData send: tag_third is the
			// unitType and tag_second is the sessionName.
			btv_select.setTag(R.id.tag_third, getIntent().getStringExtra("unitType"));
			btv_select.setTag(R.id.tag_second, getIntent().getStringExtra("sessionName"));
			// Locked selectors lose their dropdown arrow so they no longer look tappable.
			btv_select.setEnabled(false);
			btv_select.setCompoundDrawables(null, null, null, null);
			tv_schoolYear.setText(getIntent().getStringExtra("schoolYear"));
			tv_schoolYear.setEnabled(false);
			tv_schoolYear.setCompoundDrawables(null, null, null, null);
			tv_level.setText(getIntent().getStringExtra("levelName"));
			tv_level.setEnabled(false);
			tv_level.setCompoundDrawables(null, null, null, null);
			showLoading();
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// The numbers match the modelMap keys: 4 for levels, 2 for school years, 1 for unit
			// types.
			case R.id.tv_level:
				getModel(4, tv_level);
				break;
			case R.id.tv_schoolYear:
				getModel(2, tv_schoolYear);
				break;
			case R.id.btv_select:
				getModel(1, btv_select);
		}
	}

	/**
	 * If the list for this model is missing or empty, it is requested, the first entry is
	 * selected, and the next selector in the cascade runs. If the list is cached, the picker is
	 * shown instead.
	 */
	private void getModel(Integer model, BaseTextView tv) {
		if(modelMap.get(model)==null||modelMap.get(model).size()==0){
			Map<String, Object> map = askServer.getPostInfo();
			// collegeId is sent only when the starting intent supplies it.
			if(getIntent().getStringExtra("collegeId")!=null){
				map.put("collegeId", getIntent().getStringExtra("collegeId"));
			}
			String url="";
			switch (model){
				case 1:
					url= "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictUnitType";
					break;
				case 2:
					// School years depend on the chosen unit type and session name stored in
					// btv_select's tags.
					map.put("unitType", btv_select.getTag(R.id.tag_third));
					map.put("sessionName", btv_select.getTag(R.id.tag_second));
					url= "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictSchoolYear";
					break;
				case 4:
					map.put("unitType", btv_select.getTag(R.id.tag_third));
					map.put("sessionName", btv_select.getTag(R.id.tag_second));
					// Levels also depend on the school year currently shown.
					map.put("schoolYear", tv_schoolYear.getText().toString().trim());
					url= "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictLevel";
					break;
			}
			showLoading();
			requestGetData(map, url, new RequestData() {
				@Override
				public void onObject(Object object) {
					// An empty result is cached too, but because of the size check the next tap
					// requests it again.
					List list = objToList(object);
					modelMap.put(model, list);
					if (list.size() > 0) {
						// Picks the first unit type and its first session name. Example:
						// sessionNames [X, Y] shows the type name with X on a second line, and X
						// goes into tag_second.
						if(tv==btv_select){
							List list1 = objToList(objToMap(list.get(0)).get("sessionNames"));
							String two="";
							if(list1.size()>0){
								two=StringUtil.formatNullTo_(list1.get(0));
							}
							tv.setText(objToMap(list.get(0)).get("unitTypeName")+"\n"+two);
							tv.setTag(R.id.tag_first,objToMap(list.get(0)).get("unitTypeName"));
							tv.setTag(R.id.tag_third,objToMap(list.get(0)).get("unitType"));
							tv.setTag(R.id.tag_second,two);
							// Drops the cached school years so getModel(2) requests them again for
							// the new unit type.
							if(modelMap.get(2)!=null&&modelMap.get(2).size()>=0){
								modelMap.remove(2);
							}
							getModel(2,tv_schoolYear);
						}else if(tv==tv_schoolYear) {
							tv.setText(StringUtil.formatNullTo_(list.get(0)));
							if(modelMap.get(4)!=null&&modelMap.get(4).size()>=0){
								modelMap.remove(4);
							}
							getModel(4,tv_level);
						}else if(tv==tv_level){
							tv.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("levelName")));
							// The level value is kept in the untagged view tag; getData sends it
							// as "level".
							tv.setTag(StringUtil.formatNullTo_(objToMap(list.get(0)).get("level")));
							if(modelMap.get(3)!=null&&modelMap.get(3).size()>=0){
								modelMap.remove(3);
							}
							showLoading();
							getData();
						}
					}
				}
			});
		}else{
			selectModel(model,tv);
		}
	}

	/**
	 * Shows a picker over the cached list for this model. A choice updates the view and its tags,
	 * then continues the cascade in the same way as the automatic first pick.
	 */
	private void selectModel(Integer model, BaseTextView tv) {
		if(tv==btv_select){
			// The two-column popup is built once from the model 1 list and reused on later taps.
			if(popupSelectTwoString == null) {
				popupSelectTwoString = new PopupSelectTwoString(activity,modelMap.get(model),"unitTypeName","sessionNames");
				popupSelectTwoString.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(View view, Map map) {
						tv.setText(objToMap(map.get("one")).get("unitTypeName")+"\n"+map.get("two"));
						tv.setTag(R.id.tag_first,objToMap(map.get("one")).get("unitTypeName"));
						tv.setTag(R.id.tag_third,objToMap(map.get("one")).get("unitType"));
						tv.setTag(R.id.tag_second,map.get("two"));
						if(modelMap.get(2)!=null&&modelMap.get(2).size()>=0){
							modelMap.remove(2);
						}
						getModel(2,tv_schoolYear);
					}
				});
			}
			popupSelectTwoString.toShow();
		}else {
			// Wheel labels are levelName for levels and the plain string for school years.
			List strList = new ArrayList();
			for (Object str : modelMap.get(model)) {
				if (tv != tv_schoolYear)
					strList.add(objToMap(str).get("levelName"));
				else
					strList.add(StringUtil.formatNullTo_(str));
			}
			new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3, View v) {
					tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
					tv.setTag(objToMap(modelMap.get(model).get(options1)).get("level"));
					if(tv==tv_schoolYear){
						// A new school year makes the cached levels stale, so they are dropped and
						// requested again.
						if(modelMap.get(4)!=null&&modelMap.get(4).size()>=0){
							modelMap.remove(4);
						}
						getModel(4,tv_level);
					}else if(tv==tv_level){
						if(modelMap.get(3)!=null&&modelMap.get(3).size()>=0){
							modelMap.remove(3);
						}
						showLoading();
						getData();
					}
				}
			});
		}
	}

	/**
	 * Loads the count rows for the current unit type, session, school year and level.
	 */
	private void getData() {
		Map<String, Object> map = askServer.getPostInfo();
		if(getIntent().getStringExtra("collegeId")!=null){
			map.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		map.put("unitType", btv_select.getTag(R.id.tag_third));
		map.put("sessionName", btv_select.getTag(R.id.tag_second));
		map.put("schoolYear", tv_schoolYear.getText().toString().trim());
		map.put("level", tv_level.getTag());
		requestGetData(map, "/app/teachEvaluate/simulatedAdmission/getSimulatedExamConfig", new RequestData() {
			@Override
			public void onObject(Object object) {
				// Refills the same list object that was given to the adapter, then notifies the
				// adapter.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with an OK result reloads the rows.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode){
				case 1:
					showLoading();
					getData();
					break;
			}
		}
	}
}
