/*
 * Shows one student's header details together with review fragments of type
 * FragmentConductStudyReviewStudent, in one of two modes chosen by the intent's type extra. With
 * type 3 a single type 3 fragment fills the container and the radio switcher stays hidden;
 * otherwise type 1 and type 2 fragments are stacked and switched by hide/show from the radio
 * buttons. A header action moves between the two modes by starting another instance of this
 * activity or, when this instance was itself opened that way, by finishing. In both modes initData
 * then requests the student record from the server, and showStudentInfo fills the header views
 * from the returned map.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;

import java.util.Map;

public class ActivityConductStudyReviewStudent extends BaseActivity {
	FragmentTransaction transaction;
	FragmentConductStudyReviewStudent fragmentRankingStatus;
	FragmentConductStudyReviewStudent fragmentProgressTrend;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_conduct_study_review_student);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_stage = (TextView) findViewById(R.id.tv_stage);
		rb1 = (RadioButton) findViewById(R.id.rb_1);
		rb2 = (RadioButton) findViewById(R.id.rb_2);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_age_sex_collegeName = (TextView) findViewById(R.id.tv_age_sex_collegeName);
		tv_sessionName = (TextView) findViewById(R.id.tv_sessionName);
		tv_className = (TextView) findViewById(R.id.tv_className);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);

		// This header is replaced in initData by one that carries the mode-switch action.
		setTitleHeader("述评", getIntent().getStringExtra("collegeName"));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				transaction = fm.beginTransaction();
				if (fragmentProgressTrend.isAdded()) {
					transaction.hide(fragmentProgressTrend);
				}
				transaction.show(fragmentRankingStatus);
				transaction.commit();
				fragmentRankingStatus.onVisible();
			}
		});

		rb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				transaction = fm.beginTransaction();
				if (fragmentRankingStatus.isAdded()) {
					transaction.hide(fragmentRankingStatus);
				}
				transaction.show(fragmentProgressTrend);
				transaction.commit();
				fragmentProgressTrend.onVisible();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);

		// The switcher starts hidden and is shown only in the two-fragment mode, because the type
		// 3 branch never creates fragmentProgressTrend, which the radio handlers use.
		findViewById(R.id.rg_type).setVisibility(View.GONE);
		if (getIntent().getIntExtra("type", 0) == 3) {
			setTitleHeader("学生操行述评", getIntent().getStringExtra("collegeName"), "学业述评", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: opened with type 3 and no page extra, the action starts a copy with
					// type 0 and page 5; in that copy the action finishes it, returning to the
					// type 3 screen instead of stacking another instance.
					if (getIntent().getIntExtra("page", 0) == 5) {
						finish();
					} else {
						Intent it = new Intent();
						it.putExtras(getIntent());
						it.putExtra("type", 0);
						it.putExtra("page", 5);
						it.setClass(activity, ActivityConductStudyReviewStudent.class);
						startActivity(it);
					}
				}
			});

			FragmentManager fm = getSupportFragmentManager();
			transaction = fm.beginTransaction();
			fragmentRankingStatus = new FragmentConductStudyReviewStudent();
			fragmentRankingStatus.setType(3);
			fragmentRankingStatus.setArguments(getIntent().getExtras());
			fragmentRankingStatus.setFragmentListener(new BaseFragment.FragmentListener() {

				@Override
				public void onReady() {
					fragmentRankingStatus.onVisible();
				}
			});
			// replace puts the single fragment in the container, so none of the hide/show logic
			// applies in this mode.
			transaction.replace(R.id.ll_fragment, fragmentRankingStatus);
			transaction.commit();
		} else {
			setTitleHeader("学生学业述评", getIntent().getStringExtra("collegeName"), "操行述评", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getIntent().getIntExtra("page", 0) == 5) {
						finish();
					} else {
						Intent it = new Intent();
						it.putExtras(getIntent());
						it.putExtra("type", 3);
						it.putExtra("page", 5);
						it.setClass(activity, ActivityConductStudyReviewStudent.class);
						startActivity(it);
					}
				}
			});
			FragmentManager fm = getSupportFragmentManager();
			transaction = fm.beginTransaction();
			fragmentProgressTrend = new FragmentConductStudyReviewStudent();
			fragmentProgressTrend.setType(2);
			fragmentProgressTrend.setArguments(getIntent().getExtras());

			fragmentRankingStatus = new FragmentConductStudyReviewStudent();
			fragmentRankingStatus.setType(1);
			fragmentRankingStatus.setArguments(getIntent().getExtras());
			// Both fragments are added once; type 1 starts visible and gets the ready callback,
			// while type 2 loads later through onVisible when rb2 is clicked.
			transaction.add(R.id.ll_fragment, fragmentRankingStatus);
			transaction.add(R.id.ll_fragment, fragmentProgressTrend);
			transaction.hide(fragmentProgressTrend);
			transaction.show(fragmentRankingStatus);
			findViewById(R.id.rg_type).setVisibility(View.VISIBLE);
			fragmentRankingStatus.setFragmentListener(new BaseFragment.FragmentListener() {

				@Override
				public void onReady() {
					fragmentRankingStatus.onVisible();
				}
			});
			transaction.commit();

		}

		// isOpen equal to 1 hides the inherited btv_menu view; any other value leaves it
		// unchanged.
		if (getIntent().getIntExtra("isOpen", 0) == 1) {
			btv_menu.setVisibility(View.GONE);
		}
		// The student record is fetched in every mode, independently of the fragments' own
		// loading.
		showLoading();
		getData();
	}

	private Map cMap;

	private void getData() {
		// askServer.getPostInfo supplies the base request parameters; collegeId is added only when
		// the intent carries it, while studentId is always put, even if the extra is absent.
		Map<String, Object> requestMap = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {// 学院ID
			requestMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		requestMap.put("studentId", getIntent().getStringExtra("studentId"));
		String requestUrl = "/app/stuManage/stuInfo/getStudentById";
		requestGetData(requestMap, requestUrl, new RequestData() {
			@Override
			public void onObject(Object object) {
				// The response is converted to a map; an empty map leaves the header views
				// unfilled.
				cMap = objToMap(object);
				if (!cMap.isEmpty()) {
					showStudentInfo();
				}
			}
		});
	}

	private void showStudentInfo() {
		tv_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
		// A sex value of "0" picks the first label and any other value, including a missing one,
		// picks the second, followed by a slash and the age.
		tv_age_sex_collegeName.setText(("0".equals(StringUtil.formatNullTo_(cMap.get("sex"))) ? "男/" : "女/") + StringUtil.formatNullTo_(cMap.get("age")));
		tv_sessionName.setText(StringUtil.formatNullTo_(cMap.get("sessionName")));
		// The stage view shows the record's type field.
		tv_stage.setText(StringUtil.formatNullTo_(cMap.get("type")));
		tv_className.setText(StringUtil.formatNullTo_(cMap.get("classRealName")));
		// default_head serves as both the placeholder and the error image, so a missing imageUrl
		// still shows a head image.
		GlideUtil.setNormalBmp_fitCenter(activity, StringUtil.formatNullTo_(cMap.get("imageUrl")), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
		SingleImgScan.scan(activity, iv_photo, StringUtil.formatNullTo_(cMap.get("imageUrl")));
	}

	private TextView tv_name;// 学生名字
	private TextView tv_age_sex_collegeName;// 学生性别、年龄
	/**
	 * Filled from the record's sessionName field.
	 */
	private TextView tv_sessionName;
	private TextView tv_stage;// 学段
	/**
	 * Filled from the record's classRealName field.
	 */
	private TextView tv_className;
	private ImageView iv_photo;// 学生头像


	private RadioButton rb1;
	private RadioButton rb2;
}
