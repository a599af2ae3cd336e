/*
 * Shows one current leader's details from the "data" and "labels" JSON extras and, for super
 * managers, opens ActivityAddLeader to edit them. initView binds the header and views, and
 * initData parses the extras into labels and cMap and fills the fields. The edit button passes
 * cMap back out as JSON along with every incoming extra. When the edit returns RESULT_OK,
 * onActivityResult merges the returned map into cMap, redraws the fields and passes RESULT_OK on
 * to this screen's caller.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds its layout through the BaseActivity hooks setView, initView, initData, setFieldData and
 * bindListener.
 */
public class ActivityLeaderDetails extends BaseActivity {

	private LabelsView             lv_course;
	private TextView               tv_sex;
	private TextView               tv_birthday;
	private TextView               tv_dutyRange;
	private TextView               tv_professionalEmphasis;
	private TextView               tv_graduatedSchool;
	private TextView               tv_highestDegree;
	private TextView               tv_lastEducation;
	private TextView               tv_peoples;
	private TextView               tv_nativePlace;
	private TextView               tv_jobNameCode;
	private ImageView              iv_photo;
	/**
	 * Leader record parsed from the "data" extra; it is read by the edit button and merged into by
	 * onActivityResult.
	 */
	private Map                    cMap;
	private String                 imageUrl;
	private TextView               tv_jobTitle;
	private TextView               tv_memberName;
	private TextView               tv_startDate;
	/**
	 * Label texts from the "labels" extra, never left null or empty-as-null after initData.
	 */
	List                           labels;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_leader_details);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		
			// The edit button copies every incoming extra, including the normalised "labels" JSON,
			// and overwrites "data" with the current cMap. Request code 1 is what onActivityResult
			// checks.
			setTitleHeader("现任领导详情", "编辑", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtras(getIntent());
					intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
					intent.setClass(activity,ActivityAddLeader.class);
					startActivityForResult(intent,1);
				}
			});
			// Only super managers keep the edit button; for everyone else it is removed from
			// layout.
			if(!LoginStateHelper.isSuperManager()) {
				btv_menu.setVisibility(View.GONE);
			}
		
		
		tv_sex = findViewById(R.id.tv_sex);
		tv_birthday = findViewById(R.id.tv_birthday);
		tv_dutyRange = findViewById(R.id.tv_dutyRange);
		tv_professionalEmphasis = findViewById(R.id.tv_professionalEmphasis);
		tv_graduatedSchool = findViewById(R.id.tv_graduatedSchool);
		tv_highestDegree = findViewById(R.id.tv_highestDegree);
		tv_lastEducation = findViewById(R.id.tv_lastEducation);
		tv_peoples = findViewById(R.id.tv_peoples);
		tv_nativePlace = findViewById(R.id.tv_nativePlace);
		tv_jobNameCode = findViewById(R.id.tv_jobNameCode);
		iv_photo = findViewById(R.id.iv_photo);

		lv_course=findViewById(R.id.lv_course);
		tv_jobTitle=findViewById(R.id.tv_jobTitle);
		tv_memberName=findViewById(R.id.tv_memberName);
		tv_memberName=findViewById(R.id.tv_memberName);
		tv_startDate=findViewById(R.id.tv_startDate);
		
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		labels= JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
		// A missing or unparseable extra becomes an empty list, so the size checks and the label
		// provider below never see null.
		if(labels==null||labels.size()==0){
			labels=new ArrayList();
		}
		// Writes the normalised list back into this activity's intent, so the edit screen, which
		// receives these extras, always gets a "labels" value.
		getIntent().putExtra("labels",JsonHelper.getInstance().listToJson(labels));
		// The label row is shown only for two or more labels; with zero or one it keeps its layout
		// visibility.
		if(labels.size() > 1) {
			lv_course.setVisibility(View.VISIBLE);
		}
		lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, Object data) {
				// The last label gets text_black and every earlier one gets c00A17A. With three
				// labels, positions 0 and 1 use c00A17A and position 2 uses text_black.
				if(position == labels.size()-1) {
					label.setTextColor(getResources().getColor(R.color.text_black));
				}else {
					label.setTextColor(getResources().getColor(R.color.c00A17A));
				}
				label.setBackgroundResource(R.color.transparent);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
				return data.toString();
			}
		});
		// When parsing gives null, the text views keep their layout text and the edit button sends
		// cMap as null.
		cMap= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		if(cMap != null) {
			// Only the value "1" shows 女; any other value, including an absent one, shows 男.
			tv_sex.setText("1".equals(StringUtil.formatNullTo_(cMap.get("sex")))?"女":"男");
			tv_birthday.setText(StringUtil.formatNullTo_(cMap.get("birthday")));
			tv_memberName.setText(StringUtil.formatNullTo_(cMap.get("memberName")));
			// Besides their text, several views carry codes as tags: the member name and id under
			// tag_first and tag_second, and the job title, job name and peoples codes as plain
			// tags.
			tv_memberName.setTag(R.id.tag_first,StringUtil.formatNullTo_(cMap.get("memberName")));
			tv_memberName.setTag(R.id.tag_second,StringUtil.formatNullTo_(cMap.get("memberId")));
			tv_jobTitle.setTag(StringUtil.formatNullTo_(cMap.get("jobTitleCode")));
			tv_jobTitle.setText(StringUtil.formatNullTo_(cMap.get("jobTitle")));
			tv_startDate.setText(StringUtil.formatNullTo_(cMap.get("startDate")));
			imageUrl = StringUtil.formatNullTo_(cMap.get("imageUrl"));
			// default_head is used both while loading and when the URL fails. The same URL is then
			// passed to SingleImgScan for the photo view.
			GlideUtil.setNormalBmp_fitCenter(activity,imageUrl, R.drawable.default_head, R.drawable.default_head,iv_photo,true);
			SingleImgScan.scan(activity,iv_photo,StringUtil.formatNullTo_(cMap.get("imageUrl")));
			tv_lastEducation.setText(StringUtil.formatNullTo_(cMap.get("lastEducation")));
			tv_jobNameCode.setText(StringUtil.formatNullTo_(cMap.get("jobName")));
			// Unlike the other tags, this stores the raw map value without formatNullTo_, so it
			// can be null or non-string.
			tv_jobNameCode.setTag(cMap.get("jobNameCode"));
			tv_peoples.setText(StringUtil.formatNullTo_(cMap.get("peoplesName")));
			tv_peoples.setTag(StringUtil.formatNullTo_(cMap.get("peoples")));
			tv_nativePlace.setText(StringUtil.formatNullTo_(cMap.get("nativePlace")));
			tv_graduatedSchool.setText(StringUtil.formatNullTo_(cMap.get("graduatedSchool")));
			tv_highestDegree.setText(StringUtil.formatNullTo_(cMap.get("highestDegree")));
			tv_professionalEmphasis.setText(StringUtil.formatNullTo_(cMap.get("professionalEmphasis")));
			tv_dutyRange.setText(StringUtil.formatNullTo_(cMap.get("dutyRange")));
		}
	}
	
	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK&&requestCode==1){
			// Marks this screen's own result OK as soon as the edit succeeds, even when the
			// returned data cannot be parsed.
			setResult(RESULT_OK);
			Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
			if(map==null) return;
			// putAll overwrites the keys the editor returned and keeps all other keys in cMap. Sex
			// and birthday are not redrawn below.
			cMap.putAll(map);
			tv_memberName.setText(StringUtil.formatNullTo_(cMap.get("memberName")));
			tv_memberName.setTag(R.id.tag_first,StringUtil.formatNullTo_(cMap.get("memberName")));
			tv_memberName.setTag(R.id.tag_second,StringUtil.formatNullTo_(cMap.get("memberId")));
			tv_jobTitle.setTag(StringUtil.formatNullTo_(cMap.get("jobTitleCode")));
			tv_jobTitle.setText(StringUtil.formatNullTo_(cMap.get("jobTitle")));
			tv_startDate.setText(StringUtil.formatNullTo_(cMap.get("startDate")));
			imageUrl = StringUtil.formatNullTo_(cMap.get("imageUrl"));
			GlideUtil.setNormalBmp_fitCenter(activity,imageUrl, R.drawable.default_head, R.drawable.default_head,iv_photo,true);
			SingleImgScan.scan(activity,iv_photo,StringUtil.formatNullTo_(cMap.get("imageUrl")));
			tv_lastEducation.setText(StringUtil.formatNullTo_(cMap.get("lastEducation")));
			tv_jobNameCode.setText(StringUtil.formatNullTo_(cMap.get("jobName")));
			// Again stores the raw value, matching initData.
			tv_jobNameCode.setTag(cMap.get("jobNameCode"));
			tv_peoples.setText(StringUtil.formatNullTo_(cMap.get("peoplesName")));
			tv_peoples.setTag(StringUtil.formatNullTo_(cMap.get("peoples")));
			tv_nativePlace.setText(StringUtil.formatNullTo_(cMap.get("nativePlace")));
			tv_graduatedSchool.setText(StringUtil.formatNullTo_(cMap.get("graduatedSchool")));
			tv_highestDegree.setText(StringUtil.formatNullTo_(cMap.get("highestDegree")));
			tv_professionalEmphasis.setText(StringUtil.formatNullTo_(cMap.get("professionalEmphasis")));
			tv_dutyRange.setText(StringUtil.formatNullTo_(cMap.get("dutyRange")));
		}
	}
}
