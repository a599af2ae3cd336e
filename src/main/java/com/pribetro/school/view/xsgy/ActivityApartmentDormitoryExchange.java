/*
 * Runs a dormitory swap screen. It loads the current student's lodging details from the intent's
 * studentId and bedId, lets the user pick a target bed through ActivityApartmentAddStudents, and
 * submits the swap. The pick comes back through onActivityResult, which loads either the bare bed
 * details or the occupant's full details and keeps the chosen bed in bedId. Saving posts the
 * student, bedId as the destination and the trimmed remark, then returns RESULT_OK and closes.
 * initData and the callbacks write into views looked up in initView, so they rely on initView
 * having run first.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

public class ActivityApartmentDormitoryExchange extends BaseActivity {
	/**
	 * Fields with no suffix show the student being moved; fields ending in 2 show the occupant of
	 * an occupied target bed, and fields ending in 3 show an empty target bed.
	 */
	private BaseTextView brv_feeScale,brv_feeScale2,brv_feeScale3,btv_save,btv_openAddStudent;
	private BaseEditText bet_remark;
	private ImageView iv_photo,iv_sex,iv_photo2,iv_sex2;

	private BaseTextView btv_name,btv_studentNo,btv_sessionName,btv_birthday,btv_nativePlace,btv_className,btv_faculty,btv_program
			,btv_premisesName,btv_collegeAreaName,btv_roomNum,btv_bedNum,btv_userName;

	private BaseTextView btv_name2,btv_studentNo2,btv_sessionName2,btv_birthday2,btv_nativePlace2,btv_className2,btv_faculty2,btv_program2
			,btv_premisesName2,btv_collegeAreaName2,btv_roomNum2,btv_bedNum2;

	private BaseTextView btv_premisesName3,btv_collegeAreaName3,btv_roomNum3,btv_bedNum3;
	/**
	 * ll_yr holds the occupied-bed panel and ll_kc the empty-bed panel; onActivityResult shows
	 * exactly one of them for each pick.
	 */
	private LinearLayout ll_yr,ll_kc;
	private TextView ui_header_titleBar_righttv;
	/**
	 * Both start empty and are only filled once a target bed has been picked. Saving before any
	 * pick therefore sends afterBedId as an empty string.
	 */
	private String bedId="",studentId="";
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apartment_dormitory_exchange);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The right-hand title text starts at a count of zero and is replaced once getPersonDetail
		// returns changeRecordCount.
		setTitleParams(getIntent().getStringExtra("name")+"寝室调换","调换记录(0)",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reusing this screen's own intent passes the same extras, such as name, studentId
				// and bedId, on to the records screen.
				Intent intent = getIntent();
				intent.setClass(activity,ActivityDormitoryExchangeRecords.class);
				startActivity(intent);
			}
		});

		ui_header_titleBar_righttv = (TextView) findViewById(R.id.ui_header_titleBar_righttv);
		bet_remark = (BaseEditText) findViewById(R.id.bet_remark);

		btv_save = (BaseTextView) findViewById(R.id.btv_save);
		btv_userName = (BaseTextView) findViewById(R.id.btv_userName);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		btv_name = (BaseTextView) findViewById(R.id.btv_name);
		btv_studentNo = (BaseTextView) findViewById(R.id.btv_studentNo);
		btv_sessionName = (BaseTextView) findViewById(R.id.btv_sessionName);
		btv_birthday = (BaseTextView) findViewById(R.id.btv_birthday);
		btv_nativePlace = (BaseTextView) findViewById(R.id.btv_nativePlace);
		btv_className = (BaseTextView) findViewById(R.id.btv_className);
		btv_faculty = (BaseTextView) findViewById(R.id.btv_faculty);
		btv_program = (BaseTextView) findViewById(R.id.btv_program);
		btv_collegeAreaName = (BaseTextView) findViewById(R.id.btv_collegeAreaName);
		btv_premisesName = (BaseTextView) findViewById(R.id.btv_premisesName);
		btv_roomNum = (BaseTextView) findViewById(R.id.btv_roomNum);
		btv_bedNum = (BaseTextView) findViewById(R.id.btv_bedNum);
		brv_feeScale = (BaseTextView) findViewById(R.id.brv_feeScale);
		btv_openAddStudent = (BaseTextView) findViewById(R.id.btv_openAddStudent);

		iv_photo2 = (ImageView) findViewById(R.id.iv_photo2);
		iv_sex2 = (ImageView) findViewById(R.id.iv_sex2);
		btv_name2 = (BaseTextView) findViewById(R.id.btv_name2);
		btv_studentNo2 = (BaseTextView) findViewById(R.id.btv_studentNo2);
		btv_sessionName2 = (BaseTextView) findViewById(R.id.btv_sessionName2);
		btv_birthday2 = (BaseTextView) findViewById(R.id.btv_birthday2);
		btv_nativePlace2 = (BaseTextView) findViewById(R.id.btv_nativePlace2);
		btv_className2 = (BaseTextView) findViewById(R.id.btv_className2);
		btv_faculty2 = (BaseTextView) findViewById(R.id.btv_faculty2);
		btv_program2 = (BaseTextView) findViewById(R.id.btv_program2);
		btv_collegeAreaName2 = (BaseTextView) findViewById(R.id.btv_collegeAreaName2);
		btv_premisesName2 = (BaseTextView) findViewById(R.id.btv_premisesName2);
		btv_roomNum2 = (BaseTextView) findViewById(R.id.btv_roomNum2);
		btv_bedNum2 = (BaseTextView) findViewById(R.id.btv_bedNum2);
		brv_feeScale2 = (BaseTextView) findViewById(R.id.brv_feeScale2);

		btv_collegeAreaName3 = (BaseTextView) findViewById(R.id.btv_collegeAreaName3);
		btv_premisesName3 = (BaseTextView) findViewById(R.id.btv_premisesName3);
		btv_roomNum3 = (BaseTextView) findViewById(R.id.btv_roomNum3);
		btv_bedNum3 = (BaseTextView) findViewById(R.id.btv_bedNum3);
		brv_feeScale3 = (BaseTextView) findViewById(R.id.brv_feeScale3);

		ll_kc = (LinearLayout) findViewById(R.id.ll_kc);
		ll_yr = (LinearLayout) findViewById(R.id.ll_yr);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_save,false);
		setClickListener(btv_openAddStudent,false);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		// The operator name comes from shared preferences under realName, defaulting to an empty
		// string, after a grey label.
		btv_userName.setText(Html.fromHtml("<font color='#999999'>经办人：</font>"+SPUtil.getInstance().getValue("realName","")));
		getData();
	}
	/**
	 * Fetches the details of the student being moved. The identifiers come straight from the
	 * launching intent, so that intent must carry studentId and bedId.
	 */
	private void getData(){
		Map<String,Object> map = askServer.getPostInfo();
		map.put("studentId",getIntent().getStringExtra("studentId"));
		map.put("bedId",getIntent().getStringExtra("bedId"));
		requestGetData(map, "/apartment/lodgingInfo/getPersonDetail", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				// The same image URL both loads the rounded avatar and is handed to SingleImgScan
				// for viewing. A missing key becomes the text "null" through string concatenation.
				GlideUtil.setRoundBmp_centerCrop(activity,map.get("largeImageUrl")+"",R.drawable.default_head,R.drawable.default_head,iv_photo,true);
				SingleImgScan.scan(activity,iv_photo,map.get("largeImageUrl") + "");
				btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
				btv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
				// Only the value "1" shows the male icon; any other value, including a missing
				// one, shows the female icon.
				if("1".equals(StringUtil.formatNullTo_(map.get("sex")))){
					iv_sex.setImageResource(R.mipmap.male);
				}else{
					iv_sex.setImageResource(R.mipmap.female);
				}
				// Feeds the header counter. For example, a count of 3 turns the title text into
				// 调换记录(3).
				String str = StringUtil.formatNullTo_(map.get("changeRecordCount"));
				ui_header_titleBar_righttv.setText("调换记录("+str+")");
				btv_studentNo.setText(Html.fromHtml("<font color='#999999'>学号："+"</font>"+StringUtil.formatNullTo_(map.get("studentNo"))));
				btv_sessionName.setText(Html.fromHtml("<font color='#999999'>年级："+"</font>"+StringUtil.formatNullTo_(map.get("sessionName"))));
				btv_className.setText(Html.fromHtml("<font color='#999999'>班级："+"</font>"+StringUtil.formatNullTo_(map.get("classRealName"))));
				btv_nativePlace.setText(Html.fromHtml("<font color='#999999'>籍贯："+"</font>"+StringUtil.formatNullTo_(map.get("nativePlace"))));
				// Two ideographic spaces (&#12288;) pad two-character labels to four character
				// widths. For example, 学院 plus two spaces lines up with 收费标准, and 房间号 needs only
				// one.
				btv_faculty.setText(Html.fromHtml("<font color='#999999'>学院："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(map.get("faculty"))));
				btv_program.setText(Html.fromHtml("<font color='#999999'>专业："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(map.get("programName"))));
				btv_premisesName.setText(Html.fromHtml("<font color='#999999'>楼宇："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(map.get("premisesName"))));
				btv_collegeAreaName.setText(Html.fromHtml("<font color='#999999'>区域："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(map.get("collegeAreaName"))));
				btv_roomNum.setText(Html.fromHtml("<font color='#999999'>房间号："+"&#12288"+"</font>"+StringUtil.formatNullTo_(map.get("roomNum"))));
				btv_bedNum.setText(Html.fromHtml("<font color='#999999'>床位："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(map.get("bedNum"))));
				// The fee is followed by a per-semester unit, so a feeScale of 800 reads as
				// 800元/学期.
				brv_feeScale.setText(Html.fromHtml("<font color='#999999'>收费标准："+"</font>"+StringUtil.formatNullTo_(map.get("feeScale"))+"元/学期"));
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Opens the picker in its page-2 mode and waits for a result under request code 1,
			// which onActivityResult matches.
			case R.id.btv_openAddStudent:
				Intent intent = new Intent();
				intent.setClass(activity, ActivityApartmentAddStudents.class);
				intent.putExtra("page",2);
				startActivityForResult(intent, 1);
				break;
			case R.id.btv_save:
				// The base post info is sent separately from map1, which carries the swap fields
				// themselves.
				Map<String,Object> map = askServer.getPostInfo();
				Map map1 = new HashMap();
				map1.put("studentId",getIntent().getStringExtra("studentId"));
				// bedId is whichever target bed was last loaded in onActivityResult, whether that
				// bed is empty or occupied.
				map1.put("afterBedId",bedId);
				map1.put("remark",bet_remark.getText().toString().trim());
				requestPostData(map,map1,"/apartment/lodgingInfo/saveChangeRoom",new RequestData() {
					@Override
					public void onObject(Object object) {
						// Returning RESULT_OK tells the launching screen that the swap was saved
						// before this screen closes.
						setResult(RESULT_OK);
						finish();
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with another request code, and cancelled picks, are ignored, so the previous
		// target stays in place.
		if(requestCode==1 && resultCode==RESULT_OK){
			// An empty studentId in the result means the picked bed has no occupant, so only the
			// bed itself is looked up.
			if("".equals(StringUtil.formatNullTo_(data.getStringExtra("studentId")))){
				Map<String,Object> map = askServer.getPostInfo();
				map.put("bedId",data.getStringExtra("afterBedId"));
				requestGetData(map, "/apartment/lodgingInfo/getBedInfoByBedId", new RequestData() {
					@Override
					public void onObject(Object object) {
						// Switching panels means that picking again replaces the previous target
						// view instead of stacking both.
						ll_yr.setVisibility(View.GONE);
						ll_kc.setVisibility(View.VISIBLE);
						Map m = objToMap(object);
						// The bed lookup returns its identifier under id, while the person lookup
						// at the other branch returns it under bedId.
						bedId = StringUtil.formatNullTo_(m.get("id"));
						// For an empty bed this takes whatever studentId the bed record holds.
						studentId = StringUtil.formatNullTo_(m.get("studentId"));
						btv_premisesName3.setText(Html.fromHtml("<font color='#999999'>楼宇："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("premisesName"))));
						btv_collegeAreaName3.setText(Html.fromHtml("<font color='#999999'>区域："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("collegeAreaName"))));
						btv_roomNum3.setText(Html.fromHtml("<font color='#999999'>房间号："+"&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("roomNum"))));
						btv_bedNum3.setText(Html.fromHtml("<font color='#999999'>床位："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("bedNum"))));
						brv_feeScale3.setText(Html.fromHtml("<font color='#999999'>收费标准："+"</font>"+StringUtil.formatNullTo_(m.get("feeScale"))+"元/学期"));

					}
				});
			}else{
				// An occupied bed loads the occupant's full details from the same endpoint used
				// for the current student.
				Map<String,Object> map = askServer.getPostInfo();
				map.put("studentId",data.getStringExtra("studentId"));
				map.put("bedId",data.getStringExtra("afterBedId"));
				requestGetData(map, "/apartment/lodgingInfo/getPersonDetail", new RequestData() {
					@Override
					public void onObject(Object object) {
						// The occupant panel replaces the empty-bed panel.
						ll_yr.setVisibility(View.VISIBLE);
						ll_kc.setVisibility(View.GONE);
						Map m = objToMap(object);
						// The occupant's bedId becomes the destination sent on save, so the swap
						// targets that bed.
						bedId = StringUtil.formatNullTo_(m.get("bedId"));
						studentId = StringUtil.formatNullTo_(m.get("studentId"));
						GlideUtil.setRoundBmp_centerCrop(activity,m.get("largeImageUrl")+"",R.drawable.default_head,R.drawable.default_head,iv_photo2,true);
						SingleImgScan.scan(activity,iv_photo2,m.get("largeImageUrl") + "");
						btv_name2.setText(StringUtil.formatNullTo_(m.get("name")));
						btv_birthday2.setText(StringUtil.formatNullTo_(m.get("birthday")));
						// The occupant's sex icon follows the same rule as the current student's:
						// "1" is male and everything else is female.
						if("1".equals(StringUtil.formatNullTo_(m.get("sex")))){
							iv_sex2.setImageResource(R.mipmap.male);
						}else{
							iv_sex2.setImageResource(R.mipmap.female);
						}
						btv_studentNo2.setText(Html.fromHtml("<font color='#999999'>学号："+"</font>"+StringUtil.formatNullTo_(m.get("studentNo"))));
						btv_sessionName2.setText(Html.fromHtml("<font color='#999999'>年级："+"</font>"+StringUtil.formatNullTo_(m.get("sessionName"))));
						btv_className2.setText(Html.fromHtml("<font color='#999999'>班级："+"</font>"+StringUtil.formatNullTo_(m.get("classRealName"))));
						btv_nativePlace2.setText(Html.fromHtml("<font color='#999999'>籍贯："+"</font>"+StringUtil.formatNullTo_(m.get("nativePlace"))));
						btv_faculty2.setText(Html.fromHtml("<font color='#999999'>学院："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("faculty"))));
						btv_program2.setText(Html.fromHtml("<font color='#999999'>专业："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("programName"))));
						btv_premisesName2.setText(Html.fromHtml("<font color='#999999'>楼宇："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("premisesName"))));
						btv_collegeAreaName2.setText(Html.fromHtml("<font color='#999999'>区域："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("collegeAreaName"))));
						btv_roomNum2.setText(Html.fromHtml("<font color='#999999'>房间号："+"&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("roomNum"))));
						btv_bedNum2.setText(Html.fromHtml("<font color='#999999'>床位："+"&#12288;&#12288"+"</font>"+StringUtil.formatNullTo_(m.get("bedNum"))));
						// The occupant's bed fee uses the same per-semester suffix as the current
						// student's.
						brv_feeScale2.setText(Html.fromHtml("<font color='#999999'>收费标准："+"</font>"+StringUtil.formatNullTo_(m.get("feeScale"))+"元/学期"));
					}
				});
			}
		}
	}
}
