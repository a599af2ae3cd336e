/*
 * Form for adding an external facility. It reads text fields, picks a date with a wheel picker and
 * gets coordinates from ActivityFence. The intent supplies the type, areaId and a JSON college map
 * in initData. onActivityResult stores the returned fence points in latlngs. save checks the
 * required fields in order, builds the body and the query parameters, and posts them. A response
 * with code 200 ends the screen with RESULT_OK.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.setting.ActivityFence;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddBuildingExternal extends BaseActivity {
	private BaseEditText activity_addbuilding_name, activity_addbuilding_num, activity_addbuilding_jzmj,bet_floorCount,bet_sort;
	private BaseEditText bet_oneFloorRoomCount,bet_description;
	private BaseTextView activity_addbuilding_jzrq,btv_coordinates;
	/**
	 * Starts empty and is refilled from the fence result; it is sent as-is under "coordinates", so
	 * it stays empty if no fence was chosen.
	 */
	private List latlngs;
	/**
	 * Appending "" makes a String from the extra, so an absent extra becomes the text "null".
	 */
	private String type = "";
	/**
	 * Null when the extra is absent or cannot be parsed; save checks for null before reading its
	 * "id".
	 */
	private Map cData;
	@Override
    protected void setView(Bundle savedInstanceState) {
	        setContentView(R.layout.activity_addbuilding_external);
	    }

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("添加楼外设施", "提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		bet_sort = (BaseEditText) findViewById(R.id.bet_sort);
		bet_floorCount= (BaseEditText) findViewById(R.id.bet_floorCount);
		bet_oneFloorRoomCount= (BaseEditText) findViewById(R.id.bet_oneFloorRoomCount);
		bet_description = (BaseEditText) findViewById(R.id.bet_description);
		btv_coordinates =  (BaseTextView) findViewById(R.id.btv_coordinates);
		activity_addbuilding_name = (BaseEditText) findViewById(R.id.activity_addbuilding_name);
		activity_addbuilding_num = (BaseEditText) findViewById(R.id.activity_addbuilding_num);
		activity_addbuilding_jzrq = (BaseTextView) findViewById(R.id.activity_addbuilding_jzrq);
		activity_addbuilding_jzmj = (BaseEditText) findViewById(R.id.activity_addbuilding_jzmj);
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_addbuilding_jzrq, true);
		setClickListener(btv_coordinates, true);
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		latlngs=new ArrayList();
		cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
		type = getIntent().getStringExtra("type") + "";
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_addbuilding_jzrq://选择时间
				showTimePicker();
				break;
			case R.id.btv_coordinates:
				// Request code 3 must match the check in onActivityResult.
				startActivityForResult(new Intent(activity,ActivityFence.class), 3);
				break;
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or any other request code, leaves the earlier coordinates unchanged.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			List fence = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
			if(fence!=null){
				// Clearing first makes a new fence replace the old points instead of adding to
				// them.
				latlngs.clear();
				latlngs.addAll(fence);
				btv_coordinates.setText("已设置");
			}
		}
	}
	private void showTimePicker() {
		// Hides the keyboard so it does not cover the wheel picker.
		inputManager.hideSoftInput(100);
		Calendar startDate = Calendar.getInstance();
		// Calendar months count from 0, so this sets 1 January 1900 as the earliest date; the end
		// is today.
		startDate.set(1900, 0, 1);
		Calendar endDate = Calendar.getInstance();
		// 时间选择器
		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				long start = date.getTime();
				// Shows only the date part, in the pattern given, though the picker returns a full
				// Date.
				String startTime = DateUtil.formateLongTo_yyyyMMddHHmmss(start,"yyyy-MM-dd");
				activity_addbuilding_jzrq.setText(startTime);
			}
		});
	}

	private void save() {
		String name=activity_addbuilding_name.getText().toString();
		String num=activity_addbuilding_num.getText().toString();
		String sort = bet_sort.getText().toString();
		String builtDay=activity_addbuilding_jzrq.getText().toString();
		String builtArea=activity_addbuilding_jzmj.getText().toString();
		String floorCount = bet_floorCount.getText().toString();
		String oneFloorRoomCount = bet_oneFloorRoomCount.getText().toString();
		// Checks stop at the first empty field, so one toast shows at a time. Whitespace-only
		// input is not empty and passes.
		if(name.equals("")){
			ToastUtil.showToast("请输入建筑名称");
			return;
		}else if(sort.equals("")){
			ToastUtil.showToast("请输入名称冠字");
			return;
		}else if(num.equals("")){
			ToastUtil.showToast("请输入排序码");
			return;
		}else if(builtDay.equals("")){
			ToastUtil.showToast("请选择建筑日期");
			return;
		}else if(builtArea.equals("")){
			ToastUtil.showToast("请输入建筑面积");
			return;
		}else if(floorCount.equals("")){
			ToastUtil.showToast("请输入内部分区");
			return;
		}else if(oneFloorRoomCount.equals("")){
			ToastUtil.showToast("请输入区内个数");
			return;
		}
		Map map = new HashMap();
		map.put("name", name);
		map.put("sort", num);
		map.put("num", sort);
		map.put("builtDay", builtDay);
		map.put("builtArea", builtArea);
		// Falls back to "" when no userId is stored.
		map.put("picUserId", spUtil.getValue("userId", ""));
		map.put("structure", type);
		map.put("floorCount", floorCount);
		map.put("oneFloorRoomCount", oneFloorRoomCount);
		map.put("coordinates", latlngs);
		map.put("description", bet_description.getText().toString().trim());
		map.put("areaId", getIntent().getStringExtra("areaId"));

		// Parameters go separately from the body. Entries from getPostInfo are added after areaId
		// and replace it if they use the same key.
		Map<String, Object> param = new HashMap<>();
		param.put("areaId", getIntent().getStringExtra("areaId"));
		param.putAll(askServer.getPostInfo());
		if(cData!=null){
			// collegeId is sent only when the college map was parsed.
			param.put("collegeId", cData.get("id")+"");
		}
		String url = AskServer.url_pro + "/app/areaPremises/createPremisesNew";
		askServer.request_content(activity, "POST_CONTENT", "api", url, map, param, new AskServer.OnResult() {
			@Override
			public void success(Object result) {
				ApiResultEntity apiResultEntity = ((ApiResultEntity) result);
				// Any other code goes to apiNotDone, and the screen stays open.
				if (apiResultEntity.getCode() == 200) {
					ToastUtil.showToast("添加成功");
					// RESULT_OK tells the caller a facility was added.
					setResult(RESULT_OK);
					finish();
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {

			}
		}, 0);
	}
}
