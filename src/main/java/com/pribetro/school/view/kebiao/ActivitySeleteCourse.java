/*
 * Lets the user pick or type a course name and hands it back to the caller. On start it prefills
 * the text field from the incoming "subjectName" extra. It then asks the server for the course
 * list of the optional "collegeId" and shows each entry as a tappable label; tapping a label
 * copies its text into the field. The confirm button rejects a blank name; otherwise it puts the
 * trimmed name back under "subjectName" on the launching intent and finishes with RESULT_OK.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseEditText;

import java.util.Map;

//选择 添加课程
public class ActivitySeleteCourse extends BaseActivity {
	private BaseEditText bet_subjectName;
	private LabelsView lv_course;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selete_course);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The listener reads bet_subjectName only when it is clicked, so it can be registered
		// before the field is looked up two lines below.
		setTitleParams("添加课程", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(bet_subjectName.getText().toString().trim())) {
					ToastUtil.showToast("请输入课程名称");
					return;
				}
				Intent intent = getIntent();
				intent.putExtra("subjectName", bet_subjectName.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		bet_subjectName = findViewById(R.id.bet_subjectName);
		lv_course = findViewById(R.id.lv_course);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);//设置键盘
		lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				bet_subjectName.setText(data.toString());
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);//设置键盘
		if (getIntent().getStringExtra("subjectName") != null) {
			bet_subjectName.setText(getIntent().getStringExtra("subjectName"));
		}
		getCollegeSetSubject();
	}

	private void getCollegeSetSubject() {
		Map<String, Object> map = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId") != null) {
			map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		}
		requestGetData(map, "/timetable/teachroom/getTimeTableSubject", new RequestData() {
			@Override
			public void onObject(Object resultBean) {
				// Labels hold the raw server items, and each label's text is the item's
				// toString(). That same text is what a tap copies into the field.
				lv_course.setLabels(objToList(resultBean), new LabelsView.LabelTextProvider<Object>() {
							@Override
							public CharSequence getLabelText(TextView label, int position, Object data) {
								label.setBackgroundResource(R.drawable.bg_white_conner20);
								return data.toString();
							}
						}
				);
			}
		});
	}

	private void save() {

	}
}
