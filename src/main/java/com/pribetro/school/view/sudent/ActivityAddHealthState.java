/*
 * Shows a daily health declaration form: a fixed list of symptom rows, a date and a remark, with a
 * save action in the title bar. initData builds the rows with addData, hands the same list to the
 * adapter, and loads that record's date through getData when the launching intent carries a
 * record. Both getData and the date picker feed the server's answer into setData, which rewrites
 * the shared rows in place and decides whether the form can be edited. save reads the rows back by
 * position, so addData, setData and save must agree on which index stands for which field.
 */
package com.pribetro.school.view.sudent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterAddHealthState;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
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

public class ActivityAddHealthState extends BaseActivity {

	/**
	 * Record passed in as a JSON extra; only its createTime is used, to choose the first date to
	 * load. When it is null nothing is fetched, and the form stays at today with all rows cleared.
	 */
	private Map data;
	private LinearLayout activity_addhealthstate_timell;//时间弹窗
	private BaseTextView activity_addhealthstate_timetv;//时间
	private RecyclerView activity_addhealthstate_rv;//内容
	/**
	 * Row maps shared by reference with the adapter; each holds name, a Boolean c for checked,
	 * showet and id, and row 1 also holds value. The index, not the name, links a row to a server
	 * field.
	 */
	private List list;
	private AdapterAddHealthState adapterAddHealthState;
	private BaseEditText activity_addhealthstate_et;//备注

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addhealthstate);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("健康申报", "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		activity_addhealthstate_timell = (LinearLayout) findViewById(R.id.activity_addhealthstate_timell);
		activity_addhealthstate_timetv = (BaseTextView) findViewById(R.id.activity_addhealthstate_timetv);
		activity_addhealthstate_rv = (RecyclerView) findViewById(R.id.activity_addhealthstate_rv);
		activity_addhealthstate_rv.setLayoutManager(new LinearLayoutManager(activity));
		activity_addhealthstate_et = (BaseEditText) findViewById(R.id.activity_addhealthstate_et);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_addhealthstate_timell,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		KeyBoardUtil.setKeyboard(activity);
		// The default date is today, so save declares for today unless a record or a picked date
		// replaces it.
		activity_addhealthstate_timetv.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));

		list = new ArrayList();
		// The rows must exist before the adapter is built and before any response reaches setData,
		// which indexes into them.
		addData();
		adapterAddHealthState = new AdapterAddHealthState(activity, list);
		activity_addhealthstate_rv.setAdapter(adapterAddHealthState);

		if(data != null)
		{
			// createTime is turned into text with +"", so a missing key would be sent as the
			// string "null".
			getData(data.get("createTime")+"");
		}
	}

	/**
	 * An empty map means nothing was declared for that date, so every row is cleared and the form
	 * is editable even for a past date. A non-empty map first clears every row, then sets rows to
	 * checked, using the same indices as addData and save.
	 */
	private void setData(Map map) {
		if(!map.isEmpty())
		{
			// Clearing first is needed because the rows are reused across dates; without it a
			// symptom checked for one date would stay checked after switching to another.
			for (int i = 0; i < list.size(); i++) {
				((Map)list.get(i)).put("c", false);
			}
			((Map)list.get(1)).put("value", "");
			if((map.get("isNormal")+"").equals("1"))
				((Map)list.get(0)).put("c", true);
			// A missing isHot key becomes "null" after +"", so both that and an empty string mean
			// no temperature; for example isHot 37.5 checks row 1 and shows 37.5 as its value.
			if(!(map.get("isHot")+"").equals("")&&!(map.get("isHot")+"").equals("null"))
			{
				((Map)list.get(1)).put("c", true);
				((Map)list.get(1)).put("value", map.get("isHot")+"");
			}
			if((map.get("isHeadache")+"").equals("1"))
				((Map)list.get(2)).put("c", true);
			if((map.get("isCough")+"").equals("1"))
				((Map)list.get(3)).put("c", true);
			if((map.get("isThroat")+"").equals("1"))
				((Map)list.get(4)).put("c", true);
			if((map.get("isNose")+"").equals("1"))
				((Map)list.get(5)).put("c", true);
			if((map.get("isNasal")+"").equals("1"))
				((Map)list.get(6)).put("c", true);
			if((map.get("isBody")+"").equals("1"))
				((Map)list.get(7)).put("c", true);
			activity_addhealthstate_et.setText(StringUtil.formatNullTo_(map.get("remark")+""));
			// The displayed date is replaced by the server's createTime, which both the edit check
			// below and save then use.
			String time = map.get("createTime")+"";
			activity_addhealthstate_timetv.setText(time);
			// only today's declaration can be edited
			if(time.equals(DateUtil.getCurrentTime("yyyy-MM-dd")))
			{
				findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.VISIBLE);
				adapterAddHealthState.setCanEdit(true);
				adapterAddHealthState.notifyDataSetChanged();
			}else{
				findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
				adapterAddHealthState.setCanEdit(false);
				adapterAddHealthState.notifyDataSetChanged();
			}
		}else{
			// The save button is shown again here because an earlier past-date record may have
			// hidden it.
			findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.VISIBLE);
			for (int i = 0; i < list.size(); i++) {
				Map map2 = (Map) list.get(i);
				boolean s = false;
				map2.put("c", s);
				if (i == 1){
					map2.put("value", "");
				}
			}
			adapterAddHealthState.setCanEdit(true);
			adapterAddHealthState.notifyDataSetChanged();
			activity_addhealthstate_et.setText("");
		}
	}

	/**
	 * Asks the server for the declaration stored on the given yyyy-MM-dd date; only a 200 response
	 * reaches setData, and other codes go to apiNotDone, leaving the rows unchanged.
	 */
	private void getData(String time) {
		Map mapHead = new HashMap<>();
		Map map = askServer.getPostInfo();
		map.put("createTime",time);
		askServer.request_content(activity,"POST_CONTENT",  "api", AskServer.url_pro+"/app/eduction/shenbao/getEnttyByDate", mapHead, map, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException i, Response response) {
				onFailer(call, i,  response);
			}
			@Override
			public void success(Object object) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) object;
				if(apiResultEntity.getCode() == 200){
					setData(objToMap(apiResultEntity.getBody()));
				}else{
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {

			}
		},0);
	}

	/**
	 * Builds the rows in a fixed order whose indices 0 to 7 match isNormal, isHot, isHeadache,
	 * isCough, isThroat, isNose, isNasal and isBody in setData and save. Row 1 is the only one
	 * with showet true and a value. Rows 6 and 7 are added only when the stored unitTypeTwo is "4"
	 * or "9", which gives 8 rows instead of 6.
	 */
	private void addData() {
		Map map0 =new HashMap();
		map0.put("name", "正常");
		boolean s = false;
		map0.put("c", s);
		map0.put("showet", s);
		map0.put("id", "");
		Map map1 =new HashMap();
		map1.put("name", "体温");
		map1.put("c", s);
		map1.put("showet", true);
		map1.put("value", "");
		map1.put("id", "");
		Map map2 =new HashMap();
		map2.put("name", "头痛");
		map2.put("c", s);
		map2.put("showet", s);
		map2.put("id", "");
		Map map3 =new HashMap();
		map3.put("name", "咳嗽");
		map3.put("c", s);
		map3.put("showet", s);
		map3.put("id", "");
		Map map4 =new HashMap();
		map4.put("name", "咽红");
		map4.put("c", s);
		map4.put("showet", s);
		map4.put("id", "");
		Map map5 =new HashMap();
		map5.put("name", "流涕");
		map5.put("c", s);
		map5.put("showet", s);
		map5.put("id", "");

		Map map6 =new HashMap();
		map6.put("name", "湿疹\n疱疹");
		map6.put("c", s);
		map6.put("showet", s);
		map6.put("id", "");

		Map map7 =new HashMap();
		map7.put("name", "腮部肿大");
		map7.put("c", s);
		map7.put("showet", s);
		map7.put("id", "");
		list.add(map0);
		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		list.add(map5);
		if("4".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))||"9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))){
			list.add(map6);
			list.add(map7);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		int i = v.getId();
		if(i == R.id.activity_addhealthstate_timell){
			showDatePicker(activity_addhealthstate_timetv);
		}
	}

	private void showDatePicker(BaseTextView btv) {
		// The soft keyboard is hidden first, since the remark field may hold focus.
		new InputManager(activity).hideSoftInput(100);
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so the range starts on 1 February 2000; endDate is now,
		// so no future day can be chosen.
		startDate.set(2000, 1, 1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true,true, true,
				false,false,false, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						String time= DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
						btv.setText(time);
						// Picking a date reloads that day's record, so the rows always show what
						// is stored for the displayed date.
						getData(time);
					}
				});
	}


	/**
	 * Sends only the checked rows: each one adds its field as "1" (row 1 sends its typed
	 * temperature instead) plus a matching Type field set to "0", and unchecked rows send nothing.
	 * For example, rows 0 and 1 checked with 37.2 give isNormal=1, isNormalType=0, isHot=37.2 and
	 * isHotType=0, plus createTime and remark.
	 */
	private void save() {
		Map map = new HashMap();
		for (int i = 0 ; i < list.size() ; i++){
			Map map2 = (Map) list.get(i);
			// The cast relies on every row's c being a Boolean, which both addData and setData
			// keep.
			if ((boolean)map2.get("c")){
				switch (i){
					case 0:
						map.put("isNormal","1");
						map.put("isNormalType", "0");
						break;
					case 1:
						map.put("isHot",map2.get("value")+"");
						map.put("isHotType", "0");
						break;
					case 2:
						map.put("isHeadache","1");
						map.put("isHeadacheType", "0");
						break;
					case 3:
						map.put("isCough","1");
						map.put("isCoughType", "0");
						break;
					case 4:
						map.put("isThroat","1");
						map.put("isThroatType", "0");
						break;
					case 5:
						map.put("isNose","1");
						map.put("isNoseType", "0");
						break;
					case 6:
						map.put("isNasal","1");
						map.put("isNasalType", "0");
						break;
					case 7:
						map.put("isBody","1");
						map.put("isBodyType", "0");
						break;
				}
			}
		}
		map.put("createTime",activity_addhealthstate_timetv.getText().toString());
		map.put("remark",activity_addhealthstate_et.getText().toString());
		Map map3 = askServer.getPostInfo();
		// The loading indicator opened here is closed in complete.
		showLoading();
		askServer.request_content(activity,"POST_CONTENT",  "api", AskServer.url_pro+"/app/eduction/shenbao/declare", map, map3, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException i, Response response) {
				onFailer(call, i,  response);
			}
			@Override
			public void success(Object object) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) object;
				if(apiResultEntity.getCode() == 200){
					ToastUtil.showToast("操作成功");
					// RESULT_OK tells the caller that a declaration was saved.
					setResult(RESULT_OK);
					finish();
				}else{
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {
				stopLoading();
			}
		},0);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

}
