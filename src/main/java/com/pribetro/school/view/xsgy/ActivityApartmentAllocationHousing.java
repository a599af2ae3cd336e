/*
 * Sets up and submits one automatic dormitory assignment for a group of students received through
 * intent extras. initData fills two rule lists, prompts and prevents, whose maps hold a display
 * name, a server value and a checked flag. showRule renders those lists as highlighted sentences
 * and loads the student ids and counts. Tapping select room opens the room picker (request 1),
 * whose result fills rooms and the room and bed counts. Tapping rule opens the rule editor
 * (request 2), whose result replaces both rule lists and redraws them. Tapping save posts rooms,
 * student ids and the rule values, then returns RESULT_OK and closes.
 */
package com.pribetro.school.view.xsgy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityApartmentAllocationHousing extends BaseActivity {
	private BaseTextView btv_classCount, btv_studentCount, btv_select_room, btv_roomCount, btv_bedCount,
			// 保存、性别、分房规则、促使相同规则、避免相同规则
			btv_save, btv_sex, btv_rule, btv_prompts, btv_prevents;
	private TextView ui_header_titleBar_unit;
	/**
	 * rooms stays empty until the picker returns, and studentIds is filled by showRule. prompts
	 * and prevents are cleared and refilled in place, never reassigned.
	 */
	private List rooms = new ArrayList(), studentIds = new ArrayList(), prompts = new ArrayList(),
			prevents = new ArrayList();

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apartment_allocation_housing);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("学生宿舍自动分房", null, null);

		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", ""));

		btv_classCount = (BaseTextView) findViewById(R.id.btv_classCount);
		btv_studentCount = (BaseTextView) findViewById(R.id.btv_studentCount);
		btv_select_room = (BaseTextView) findViewById(R.id.btv_select_room);
		btv_roomCount = (BaseTextView) findViewById(R.id.btv_roomCount);
		btv_bedCount = (BaseTextView) findViewById(R.id.btv_bedCount);
		btv_save = (BaseTextView) findViewById(R.id.btv_save);
		btv_sex = (BaseTextView) findViewById(R.id.btv_sex);
		btv_rule = (BaseTextView) findViewById(R.id.btv_rule);
		btv_prompts = (BaseTextView) findViewById(R.id.btv_prompts);
		btv_prevents = (BaseTextView) findViewById(R.id.btv_prevents);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_select_room, true);
		setClickListener(btv_save, true);
		setClickListener(btv_rule, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Default rules: put students of the same grade and class together; keep apart the same
		// nationality, native place and political status. Names are padded with spaces so the
		// coloured highlight has margins.
		prompts.clear();
		Map map1 = new HashMap();
		map1.put("name", " 年级 ");
		map1.put("value", "sessionName");
		map1.put("isChecked", 1);
		prompts.add(map1);
		Map map2 = new HashMap();
		map2.put("name", " 班级 ");
		map2.put("value", "class_real_name");
		map2.put("isChecked", 1);
		prompts.add(map2);
		prevents.clear();
		Map map = new HashMap();
		map.put("name", " 民族 ");
		map.put("value", "peoples");
		map.put("isChecked", 1);
		prevents.add(map);
		Map map3 = new HashMap();
		map3.put("name", " 籍贯 ");
		map3.put("value", "native_place");
		map3.put("isChecked", 1);
		prevents.add(map3);
		Map map4 = new HashMap();
		map4.put("name", " 政治面貌 ");
		map4.put("value", "political_status");
		map4.put("isChecked", 1);
		prevents.add(map4);
		// The source-place rule is added only when the stored unit type is "1".
		if ("1".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
			Map map5 = new HashMap();
			map5.put("name", " 生源地 ");
			map5.put("value", "source_place_code");
			map5.put("isChecked", 1);
			prevents.add(map5);
		}
		showRule();
	}

	// 显示分房规则
	private void showRule() {
		// Each rule name is appended after a space, then found again with indexOf in the finished
		// sentence. The span covers start to start plus the name's length, so each padded name
		// gets a blue background, white text and 0.846 relative size.
		String text = "1、促使相同";
		StringBuffer sb1 = new StringBuffer(text);
		for (Object object2 : prompts) {
			sb1.append(" " + StringUtil.formatNullTo_(objToMap(object2).get("name")));
		}
		sb1.append(" 的学生分配到同一宿舍；");
		String buffer1 = sb1.toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(buffer1);
		for (Object object : prompts) {
			int start = buffer1.indexOf(StringUtil.formatNullTo_(objToMap(object).get("name")));
			int end = start + StringUtil.formatNullTo_(objToMap(object).get("name")).length();
			ForegroundColorSpan brownSpan2 = new ForegroundColorSpan(Color.WHITE);
			BackgroundColorSpan brownSpan1 = new BackgroundColorSpan(Color.parseColor("#7CBBFF"));
			RelativeSizeSpan brownSpan = new RelativeSizeSpan(0.846f);

			builder.setSpan(brownSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(brownSpan2, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(brownSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		btv_prompts.setText(builder);

		// Same build as above for the keep-apart rules, in orange.
		String text1 = "2、避免相同";
		StringBuffer sb = new StringBuffer(text1);
		for (Object object1 : prevents) {
			sb.append(" " + StringUtil.formatNullTo_(objToMap(object1).get("name")));
		}
		sb.append(" 的学生分配到同一宿舍。");
		SpannableStringBuilder builder1 = new SpannableStringBuilder(sb.toString());

		for (Object object : prevents) {
			int start = sb.toString().indexOf(StringUtil.formatNullTo_(objToMap(object).get("name")));
			int end = start + StringUtil.formatNullTo_(objToMap(object).get("name")).length();
			ForegroundColorSpan brownSpan2 = new ForegroundColorSpan(Color.WHITE);
			BackgroundColorSpan brownSpan1 = new BackgroundColorSpan(Color.parseColor("#FFB852"));
			RelativeSizeSpan brownSpan = new RelativeSizeSpan(0.846f);

			builder1.setSpan(brownSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder1.setSpan(brownSpan2, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			builder1.setSpan(brownSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		btv_prevents.setText(builder1);
		// The student ids are reread from the intent on every redraw, including after rules are
		// edited. The student count label is their size.
		studentIds = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("studentIds"));
		// A sex of 1 shows female; any other value, including the missing-extra default 0, shows
		// male.
		btv_sex.setText(getIntent().getIntExtra("sex", 0) == 1 ? "女生" : "男生");
		btv_classCount.setText(getIntent().getIntExtra("classCount", 0) + "个");
		btv_studentCount.setText(studentIds.size() + "个");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.btv_select_room: // 选择宿舍
			intent = new Intent();
			intent.putExtra("sex", getIntent().getIntExtra("sex", 0));
			// The picker gets the sex and the number of students, the latter as a string under
			// "shuliang".
			intent.putExtra("shuliang", "" + studentIds.size());
			intent.setClass(activity, ActivityApartmentSelectRoom.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.btv_save: // 保存
			// The body sends each rule's value key, not its display name; e.g. the default prompts
			// send ["sessionName", "class_real_name"]. Rooms are sent as the picker returned them.
			Map<String, Object> params = askServer.getPostInfo();
			Map map = new HashMap();
			map.put("roomIds", rooms);
			map.put("studentIds", studentIds);
			List props = new ArrayList();
			for (Object object : prompts) {
				props.add(StringUtil.formatNullTo_(objToMap(object).get("value")));
			}
			List preve = new ArrayList();
			for (Object object : prevents) {
				preve.add(StringUtil.formatNullTo_(objToMap(object).get("value")));
			}
			// 促使相同属性
			// 避免相同属性
			map.put("prompts", props);
			map.put("prevents", preve);
			showLoading();
			// On success a toast is shown, RESULT_OK is reported to the caller and the screen
			// closes.
			requestPostData(params, map, "/apartment/autoAssignRoom/autoAssignStudent", new RequestData() {

				@Override
				public void onObject(Object obj) {
					ToastUtil.showToast("提交成功");
					setResult(Activity.RESULT_OK);
					finish();
				}
			});
			break;
		case R.id.btv_rule: // 分房规则
			intent = new Intent();
			// The rule editor is started with no extras, so the current rules are not passed to
			// it.
			intent.setClass(activity, ActivityApartmentAllocationHousingRule.class);
			startActivityForResult(intent, 2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// A picker result without a "data" extra changes nothing. Otherwise rooms is replaced,
			// and the bed count prefers the non-empty "bedCount1" string over the int "bedCount".
			// Save is enabled once rooms have been chosen.
			if (data.getStringExtra("data") != null) {
				rooms = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
				btv_roomCount.setText(data.getIntExtra("roomCount", 0) + "");
				if (StringUtil.formatNullTo_(data.getStringExtra("bedCount1")).equals("")) {
					btv_bedCount.setText(data.getIntExtra("bedCount", 0) + "");
				} else {
					btv_bedCount.setText(data.getStringExtra("bedCount1"));
				}
				btv_save.setEnabled(true);
				btv_select_room.setText("已选择");
			}
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// Both lists are replaced only when "prompts" is present. The "prevents" extra is read
			// only in that case, and the sentences are then redrawn.
			if (data.getStringExtra("prompts") != null) {
				prompts.clear();
				prevents.clear();
				prompts.addAll(JsonHelper.getInstance().jsonToList(data.getStringExtra("prompts")));
				prevents.addAll(JsonHelper.getInstance().jsonToList(data.getStringExtra("prevents")));
				showRule();
			}

		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

}
