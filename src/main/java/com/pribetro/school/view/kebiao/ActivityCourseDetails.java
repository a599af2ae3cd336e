/*
 * Shows the courses booked in one weekday-and-section slot of a timetable, viewed by class,
 * teacher, student or room according to the integer "type" extra. initData fills the header from
 * intent extras, keeps the section string as the tag of btv_segments_num, and calls getData.
 * getData picks a server path by type and loads the response's "timePeriods" into the list shared
 * with AdapterCourseDetails. Users with edit rights can open ActivityAddCourse, and its result
 * reloads the slot; delete removes every listed timetable entry and closes with RESULT_OK.
 */
package com.pribetro.school.view.kebiao;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterCourseDetails;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityCourseDetails extends BaseActivity {
	/** 列表对象 */
	private BaseRecyclerView brv_course;
	private BaseTextView btv_delete, btv_roomNum, btv_typeName, btv_segments_num;
	/** 课程适配器 */
	private AdapterCourseDetails adapterAddCourse;
	/**
	 * Which view the slot belongs to: 1 class, 2 teacher, 3 student, anything else room; read from
	 * the intent in initData.
	 */
	private int type = 0;
	/**
	 * Rows from "timePeriods"; the same list object is given to the adapter, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List list;
	private String ids = "";

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_course_details);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		btv_delete = this.findViewById(R.id.btv_delete);
		// Only super managers or users whose stored UserTimeTablePower is "1" get the 编辑 title
		// button; everyone else also loses the delete button.
		if (LoginStateHelper.isSuperManager() || "1".equals(SPUtil.getInstance().getValue("UserTimeTablePower", ""))) {
			setTitleParams(
					"课程详情",
					"编辑", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// getIntent returns this screen's own intent, so ActivityAddCourse
							// receives every slot extra (type, weekDay, sections, calendarId and
							// the rest) plus page=1; request code 1 is matched in
							// onActivityResult.
							Intent intent = getIntent();
							intent.setClass(activity, ActivityAddCourse.class);
							intent.putExtra("page", 1);
							startActivityForResult(intent, 1);
						}
					});
		} else {
			btv_delete.setVisibility(View.GONE);
			setTitleParams("课程详情", null, null);
		}
		btv_typeName = this.findViewById(R.id.btv_typeName);
		btv_roomNum = this.findViewById(R.id.btv_roomNum);
		btv_segments_num = this.findViewById(R.id.btv_segments_num);
		brv_course = ((BaseRecyclerView) this.findViewById(R.id.brv_course));
		brv_course.setLayoutManager(new LinearLayoutManager(activity));
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		setClickListener(btv_segments_num, true);
		setClickListener(btv_delete, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			btv_typeName.setText("班级");
			btv_roomNum.setText(getIntent().getStringExtra("className"));
		}else if (type == 2){
			btv_typeName.setText("教师");
			btv_roomNum.setText(getIntent().getStringExtra("name"));
		}else if (type == 3){
			btv_typeName.setText("学生");
			btv_roomNum.setText(spUtil.getValue("realName",""));
			// Student view: the title is reset without the edit button and delete is hidden,
			// overriding the permission check made in initView.
			setTitleParams("课程详情", null, null);
			btv_delete.setVisibility(View.GONE);
		}else {
			btv_roomNum.setText(getIntent().getStringExtra("roomNum"));
		}
		if (LoginStateHelper.isXueSheng() || LoginStateHelper.isJiaZhang()) {
			btv_delete.setVisibility(View.GONE);

		}

		// Label is weekday name plus section, e.g. weekDay 3 and sections "2" give 周三第2节; the raw
		// section string is kept in the tag because getData sends the tag, not the text.
		btv_segments_num.setText(intChineseNum(getIntent().getIntExtra("weekDay",0)) + "第" + (getIntent().getStringExtra("sections")) + "节");
		btv_segments_num.setTag(getIntent().getStringExtra("sections"));

		list = new ArrayList();
		adapterAddCourse = new AdapterCourseDetails(activity, list);
		adapterAddCourse.setType(type);
		brv_course.setAdapter(adapterAddCourse);
		getData();
	}

	private void getData() {
		Map map = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId")!=null) {
			map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		}
		map.put("calendarId", getIntent().getStringExtra("calendarId"));
		map.put("weekDay", getIntent().getIntExtra("weekDay", 0));
		// The tag is the section sent to the server; onActivityResult replaces it, so a reload
		// after editing queries the new slot.
		map.put("section", StringUtil.formatNullTo_(btv_segments_num.getTag()));
		String url = "";
		if (type == 1) {
			map.put("sessionName", getIntent().getStringExtra("sessionName"));
			map.put("className", getIntent().getStringExtra("className"));
			url = "/timetable/course/getTimeTableByClass";
		} else if (type == 2){
			map.put("memberId", getIntent().getStringExtra("id"));
			url = "/timetable/course/getTimeTableByTeacher";
		} else {
			map.put("roomId", getIntent().getStringExtra("roomId"));
			url = "/timetable/course/getTimeTableById";
		}
		requestGetData(map, url, new RequestData() {
			@Override
			public void onObject(Object object) {
				Map m = objToMap(object);
				list.clear();
				list.addAll(objToList(m.get("timePeriods")));
				adapterAddCourse.notifyDataSetChanged();
			}
		});
	}


	public static String intChineseNum(int intNum) {
		String[] chineseNum = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
		// Expects 1 to 7 for Monday to Sunday, e.g. 7 returns 周日.
		return chineseNum[intNum - 1];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK && requestCode==1) {
			btv_segments_num.setText(StringUtil.formatNullTo_(data.getStringExtra("segments_num")));
			// Text and tag both come from the editor's result so the label and the next query
			// agree; setResult then tells this screen's caller that data changed even if the user
			// just backs out.
			btv_segments_num.setTag(data.getStringExtra("section"));
			showLoading();
			setResult(RESULT_OK);
			getData();

		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btv_delete:
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("是否删除课表")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Map map = askServer.getPostInfo();
							if (activity.getIntent().getStringExtra("collegeId")!=null) {
								map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
							}
							String id = "";
							// Joins the id of every entry in every row's "timeTables", each
							// prefixed with a comma; e.g. ids 5 and 9 give ",5,9", and
							// substring(1) below sends "5,9".
							for (Object object : list) {
								for (Object obj : objToList(objToMap(object).get("timeTables"))) {
									id = id + "," + StringUtil.formatNullTo_(objToMap(obj).get("id"));
								}
							}
							// No entries means nothing to delete, so the dialog closes without a
							// request.
							if (id.length()==0) {
								return;
							}
							map.put("ids", id.substring(1));
							requestPostData(map, map, "/timetable/course/deleteTimeTable", new RequestData() {
								@Override
								public void onObject(Object object) {
									ToastUtil.showToast("删除成功");
									setResult(RESULT_OK);
									finish();
								}
							});
						}
					}).show();
			break;
		}
	}
}
