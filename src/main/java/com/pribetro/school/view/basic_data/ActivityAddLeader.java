/*
 * An Android screen that creates or edits one leader record for a unit or for a department, posts
 * it to the server and hands the saved fields back to the caller as JSON. initData reads intent
 * extras: "labels" builds a breadcrumb, "data" prefills the form and switches saving to an update
 * endpoint, and "isCurrent" decides which section is shown and which fields are sent. Clicks open
 * wheel pickers, a region popup, the image selector or other activities for a result, and
 * onActivityResult writes the picked values into view text and tags. The save listener later reads
 * those texts and tags back into one request map. Dictionary lists are fetched once per model and
 * cached in modelMap, and the region tree is cached in addList.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupProvinceCityArea;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddLeader extends BaseActivity{
	
	/**
	 * Views are assigned in initView; the save listener only reads them when tapped, so they are
	 * set before use.
	 */
	private EditText et_memberName, et_graduatedSchool, et_professionalEmphasis,et_dutyRange, et_sortNum;
	private TextView tv_startDate, tv_birthday, tv_highestDegree, tv_peoples, tv_jobNameCode, tv_nativePlace, tv_lastEducation, tv_endDate;
	private RadioGroup rg_type, rg_type2;
	private LabelsView lv_course;
	private ImageView iv_photo;
	/**
	 * btv_jobTitle keeps the selected code in its plain tag and the display name in its text; the
	 * save map sends both.
	 */
	private BaseTextView btv_startDate, btv_endDate, btv_memberName, btv_jobTitle;
	private LinearLayout ll_endDate, ll_current;
	
	/**
	 * Breadcrumb entries parsed from the "labels" extra; never null after initData.
	 */
	List labels;
	/**
	 * Photo URL sent as-is on save; it comes from the existing record, from the picked member's
	 * "largeImageUrl", or from the first uploaded file.
	 */
	private String imageUrl;
	/**
	 * Cache of dictionary lists keyed by model number (2 for tv_peoples, 6 for tv_lastEducation);
	 * an empty cached list is fetched again on the next click.
	 */
	Map<Integer, List> modelMap = new HashMap<>();
	/**
	 * Built once, after the first successful region fetch, and reused for later clicks.
	 */
	private PopupProvinceCityArea popupSelectThree;
	/**
	 * addList stays null until the region request succeeds; the options lists are filled
	 * asynchronously by parseAreaData and read only by showAddressPicker.
	 */
	private List addList, options1Items, options2Items, options3Items;
	/**
	 * Existing record parsed from the "data" extra; non-null means edit mode, and its "id" is sent
	 * with the update request.
	 */
	private Map cMap;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_leader);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// An isCurrent extra of 1 selects the current-leader wording; any other value, including a
		// missing extra, selects the former-leader wording.
		String current = getIntent().getIntExtra("isCurrent", 0) == 1 ? "现任" : "历任";
		// The departmentId extra picks the department or unit title; the subtitle is collegeName,
		// or the stored "unitNameTwo" when that extra is absent.
		setTitleHeader((getIntent().getStringExtra("departmentId") != null ? "部门" : "单位") + current + "领导",
				getIntent().getStringExtra("collegeName") == null ?
						SPUtil.getInstance().getValue("unitNameTwo","") : getIntent().getStringExtra("collegeName"),
				"保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is the only field checked in both modes; the hint doubles as the
				// message, and initData sets a different hint per mode.
				if ("".equals(et_memberName.getText().toString().trim())) {
					ToastUtil.showToast(et_memberName.getHint().toString().trim());
					return;
				}
				Map map = new HashMap<>();
				// rb_1 maps to systemType 1, anything else to 2; for postType rb1 gives 1, rb2
				// gives 2, and any other state, even nothing checked, gives 3.
				map.put("systemType", rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 1 : 2);
				map.put("postType", rg_type2.getCheckedRadioButtonId() == R.id.rb1 ? 1 : (rg_type2.getCheckedRadioButtonId() == R.id.rb2 ? 2 : 3));
				// Sent as trimmed text; no number parsing happens here, so an empty field sends an
				// empty string.
				map.put("sortNum", et_sortNum.getText().toString().trim());
				map.put("memberName", et_memberName.getText().toString().trim());
				// memberId is attached only while the name still equals the one stored at the last
				// pick or prefill; for example, picking "A" with id 7 and then typing "B" sends no
				// memberId.
				if (et_memberName.getText().toString().trim().equals(StringUtil.formatNullTo_(et_memberName.getTag(R.id.tag_first))))
					map.put("memberId", et_memberName.getTag(R.id.tag_second));
				// startDate is always sent, but it is only required in the former-leader branch
				// below.
				map.put("startDate", btv_startDate.getText().toString().trim());
				map.put("jobTitleCode", btv_jobTitle.getTag());
				map.put("jobTitle", btv_jobTitle.getText().toString().trim());
				map.put("imageUrl", imageUrl);
				// Former leaders must have both dates; current leaders instead send the personal
				// profile fields filled from the member picker.
				if (getIntent().getIntExtra("isCurrent", 0) != 1) {
					if ("".equals(btv_startDate.getText().toString().trim())) {
						ToastUtil.showToast("请选择起任时间");
						return;
					}
					if ("".equals(btv_endDate.getText().toString().trim())) {
						ToastUtil.showToast("请选择卸任时间");
						return;
					}
					map.put("endDate", btv_endDate.getText().toString().trim());
				} else {
					// Codes come from view tags set by the pickers or by the prefill, passed
					// through formatNullTo_ like the texts.
					map.put("peoples", StringUtil.formatNullTo_(tv_peoples.getTag()));
					map.put("peoplesName", tv_peoples.getText().toString().trim());
					map.put("nativePlace", tv_nativePlace.getText().toString().trim());
					map.put("graduatedSchool", et_graduatedSchool.getText().toString().trim());
					map.put("lastEducation", tv_lastEducation.getText().toString().trim());
					map.put("highestDegree", tv_highestDegree.getText().toString().trim());
					map.put("professionalEmphasis", et_professionalEmphasis.getText().toString().trim());
					map.put("jobName", tv_jobNameCode.getText().toString().trim());
					map.put("jobNameCode", StringUtil.formatNullTo_(tv_jobNameCode.getTag()));
					map.put("dutyRange", et_dutyRange.getText().toString().trim());
				}
				map.put("isCurrent", getIntent().getIntExtra("isCurrent", 0));
				// Base request parameters from askServer, with collegeId replaced by the intent's
				// value when one is given.
				Map postInfo = askServer.getPostInfo();
				if (activity.getIntent().getStringExtra("collegeId") != null)
					postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
				String url = null;
				// Edit mode calls an update endpoint with the record id; otherwise an add
				// endpoint. departmentId selects the orgLeader paths, and a new department leader
				// also carries collegeId from postInfo.
				if (cMap != null) {
					map.put("id", cMap.get("id"));
					if (getIntent().getStringExtra("departmentId") != null) {
						url = "/app/baseInfo/orgLeader/updateLeader";
						map.put("departmentId", getIntent().getStringExtra("departmentId"));
					} else url = "/app/baseInfo/collegeLeader/updateLeader";
				} else {
					if (getIntent().getStringExtra("departmentId") != null) {
						url = "/app/baseInfo/orgLeader/addOrgLeader";
						map.put("collegeId", postInfo.get("collegeId"));
						map.put("departmentId", getIntent().getStringExtra("departmentId"));
					} else  url = "/app/baseInfo/collegeLeader/addLeader";
				}
				showLoading();
				requestPostData(postInfo, map, url, new RequestData() {
					@Override
					public void onObject(Object object) {
						// On success the submitted map, not a server response, is returned as JSON
						// in the "data" extra with RESULT_OK.
						ToastUtil.showToast("保存成功");
						Intent intent = new Intent();
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}
		});
		ll_current = findViewById(R.id.ll_current);
		et_dutyRange = findViewById(R.id.et_dutyRange);
		et_professionalEmphasis = findViewById(R.id.et_professionalEmphasis);
		et_graduatedSchool = findViewById(R.id.et_graduatedSchool);
		tv_highestDegree = findViewById(R.id.tv_highestDegree);
		tv_lastEducation = findViewById(R.id.tv_lastEducation);
		tv_peoples = findViewById(R.id.tv_peoples);
		tv_nativePlace = findViewById(R.id.tv_nativePlace);
		tv_jobNameCode = findViewById(R.id.tv_jobNameCode);
		iv_photo = findViewById(R.id.iv_photo);
		lv_course = findViewById(R.id.lv_course);

		et_sortNum = findViewById(R.id.et_sortNum);
		btv_jobTitle = findViewById(R.id.btv_jobTitle);
		ll_endDate = findViewById(R.id.ll_endDate);
		btv_endDate = findViewById(R.id.btv_endDate);
		rg_type = findViewById(R.id.rg_type);
		rg_type2 = findViewById(R.id.rg_type2);
		btv_memberName = (BaseTextView) findViewById(R.id.btv_memberName);
		et_memberName = (EditText) findViewById(R.id.et_memberName);
		btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
		tv_startDate = (TextView) findViewById(R.id.tv_startDate);
		tv_endDate = (TextView) findViewById(R.id.tv_endDate);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Registers every view whose id the onClick switch below handles.
		setClickListener(tv_highestDegree, true);
		setClickListener(tv_nativePlace, true);
		setClickListener(tv_peoples, true);
		setClickListener(tv_lastEducation, true);
		setClickListener(tv_jobNameCode, true);
		setClickListener(iv_photo, true);
		setClickListener(btv_jobTitle, true);
		setClickListener(btv_memberName, true);
		setClickListener(btv_startDate, true);
		setClickListener(btv_endDate, true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Keyboard setup for this activity.
		KeyBoardUtil.setKeyboard(activity);
		// A missing or empty "labels" extra becomes an empty list, and the normalized list is
		// written back into the intent as JSON.
		labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
		if (labels == null || labels.size() == 0) labels = new ArrayList();
		getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
		// The breadcrumb is visible only with two or more entries; a single entry leaves the
		// view's layout visibility unchanged.
		if (labels.size() > 1) lv_course.setVisibility(View.VISIBLE);
		lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, Object data) {
				// The last entry, the current page, is drawn in text_black and earlier entries in
				// c00A17A.
				if (position == labels.size()-1) label.setTextColor(getResources().getColor(R.color.text_black));
				else label.setTextColor(getResources().getColor(R.color.c00A17A));
				label.setBackgroundResource(R.color.transparent);
				// This gives 12sp text.
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				return data.toString();
			}
		});
		// Starts parsing area data in the background; nothing else in initData waits for it.
		parseAreaData();
		// When "data" is present, every form field is prefilled from it, and the name tags set
		// here become the baseline for the memberId check on save.
		cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		if (cMap != null) {
			// systemType "1" checks rb_1, any other value rb_2; postType "1" and "2" check rb1 and
			// rb2, and anything else, including a missing value, checks rb3.
			rg_type.check("1".equals(StringUtil.formatNullTo_(cMap.get("systemType"))) ? R.id.rb_1 : R.id.rb_2);
			rg_type2.check("1".equals(StringUtil.formatNullTo_(cMap.get("postType"))) ? R.id.rb1 :
					"2".equals(StringUtil.formatNullTo_(cMap.get("postType"))) ? R.id.rb2 : R.id.rb3);
			tv_birthday.setText(StringUtil.formatNullTo_(cMap.get("birthday")));
			et_memberName.setText(StringUtil.formatNullTo_(cMap.get("memberName")));
			et_memberName.setTag(R.id.tag_first, StringUtil.formatNullTo_(cMap.get("memberName")));
			et_memberName.setTag(R.id.tag_second, StringUtil.formatNullTo_(cMap.get("memberId")));
			btv_jobTitle.setTag(StringUtil.formatNullTo_(cMap.get("jobTitleCode")));
			btv_jobTitle.setText(StringUtil.formatNullTo_(cMap.get("jobTitle")));
			btv_startDate.setText(StringUtil.formatNullTo_(cMap.get("startDate")));
			btv_endDate.setText(StringUtil.formatNullTo_(cMap.get("endDate")));
			et_sortNum.setText(StringUtil.formatNullTo_(cMap.get("sortNum")));
			imageUrl = StringUtil.formatNullTo_(cMap.get("imageUrl"));
			GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
			tv_lastEducation.setText(StringUtil.formatNullTo_(cMap.get("lastEducation")));
			tv_jobNameCode.setText(StringUtil.formatNullTo_(cMap.get("jobName")));
			tv_jobNameCode.setTag(cMap.get("jobNameCode"));
			tv_peoples.setText(StringUtil.formatNullTo_(cMap.get("peoplesName")));
			tv_peoples.setTag(StringUtil.formatNullTo_(cMap.get("peoples")));
			tv_nativePlace.setText(StringUtil.formatNullTo_(cMap.get("nativePlace")));
			et_graduatedSchool.setText(StringUtil.formatNullTo_(cMap.get("graduatedSchool")));
			tv_highestDegree.setText(StringUtil.formatNullTo_(cMap.get("highestDegree")));
			et_professionalEmphasis.setText(StringUtil.formatNullTo_(cMap.get("professionalEmphasis")));
			et_dutyRange.setText(StringUtil.formatNullTo_(cMap.get("dutyRange")));
		} else if (getIntent().getIntExtra("type", 1) == 2) rg_type.check(R.id.rb_2);
		// Former mode shows the end-date row and lets the name be typed; current mode hides the
		// dates, disables the name field and relies on the member picker (request 1).
		if (getIntent().getIntExtra("isCurrent", 0) != 1) {
			ll_endDate.setVisibility(View.VISIBLE);
			et_memberName.setHint("请输入姓名");
			tv_startDate.setVisibility(View.VISIBLE);
			tv_endDate.setVisibility(View.VISIBLE);
			ll_current.setVisibility(View.GONE);
		} else {
			ll_current.setVisibility(View.VISIBLE);
			tv_startDate.setVisibility(View.GONE);
			tv_endDate.setVisibility(View.GONE);
			et_memberName.setHint("请选择人员");
			et_memberName.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the id decides which picker or screen
		// opens.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btv_startDate:
				showDatePicker(btv_startDate);
				break;
			case R.id.btv_memberName:
				// Request code 1 opens member selection; onActivityResult copies the returned
				// profile into the form.
				Intent intent = new Intent();
				intent.setClass(activity, ActivitySelectMechanismPeople.class);
				intent.putExtra("type", 6);
				intent.putExtra("isInput", 1);
				startActivityForResult(intent, 1);
				break;
			// Request codes 2 (job title) and 4 (job name, with content 1) open the same setting
			// screen in select mode; both results carry "postName" and "id".
			case R.id.btv_jobTitle:
				intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
				intent.putExtra("isSelect",1);
				startActivityForResult(intent,2);
				break;
			case R.id.btv_endDate:
				showDatePicker(btv_endDate);
				break;
			case R.id.iv_photo:
				// Image selection returns under request code 1001, limited to JPEG, PNG and WEBP.
				ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1001);
				break;
			case R.id.tv_highestDegree:
				// Fixed degree list; selectType stores the chosen index as the tag, but save sends
				// only the text.
				List list = new ArrayList<>();
				list.add("学士");
				list.add("硕士");
				list.add("博士");
				list.add("无");
				selectType(list, tv_highestDegree);
				break;
			case R.id.tv_peoples:
				getModel(2, tv_peoples);
				break;
			case R.id.tv_nativePlace:
				// The region tree is fetched only once; if the request never succeeds, addList
				// stays null and the next click tries again.
				if (addList == null) {
					showLoading();
					Map<String, Object> postInfo = askServer.getPostInfo();
					if (activity.getIntent().getStringExtra("collegeId") != null)
						postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
					requestGetData(postInfo, "/app/common/regionCode/getRegionCodes", new RequestData() {
						@Override
						public void onObject(Object object) {
							addList = objToList(object);
							if (popupSelectThree == null) {
								popupSelectThree = new PopupProvinceCityArea(activity, addList, "name", "cityCodes", "name", "countyCodes", "name");
								popupSelectThree.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(View view, Map map) {
										String one = StringUtil.formatNullTo_(objToMap(map.get("one")).get("code"));
										String oneName = StringUtil.formatNullTo_(objToMap(map.get("one")).get("name"));
										String two = StringUtil.formatNullTo_(objToMap(map.get("two")).get("code"));
										String twoName = StringUtil.formatNullTo_(objToMap(map.get("two")).get("name"));
										String three = StringUtil.formatNullTo_(objToMap(map.get("three")).get("code"));
										String threeName = StringUtil.formatNullTo_(objToMap(map.get("three")).get("name"));
										// A second-level code of "0" means the city comes from the
										// third level's cityCode and cityName; only the joined
										// names reach the text view.
										if ("0".equals(two)) {
											two = StringUtil.formatNullTo_(objToMap(map.get("three")).get("cityCode"));
											twoName = StringUtil.formatNullTo_(objToMap(map.get("three")).get("cityName"));
										}
										tv_nativePlace.setText(oneName + twoName + threeName);
									}
								});
							}
							popupSelectThree.toShow(true, true, true);
						}
					});
				} else popupSelectThree.toShow(true, true, true);
				break;
			case R.id.tv_lastEducation:
				getModel(6, tv_lastEducation);
				break;
			case R.id.tv_jobNameCode:
				intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
				intent.putExtra("isSelect",1);
				intent.putExtra("content", 1);
				startActivityForResult(intent,4);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows a one-column picker over list; the text becomes the chosen item and the tag its index.
	 */
	private void selectType(List list, TextView tv) {
		new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				tv.setText(list.get(options1).toString());
				tv.setTag(options1);
			}
		});
	}

	/**
	 * Date range runs from 1 January 1900 to ten years after today; the selection is written as
	 * "yyyy-MM-dd".
	 */
	private void showDatePicker(final BaseTextView textView){
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so this lower bound is 1 January 1900.
		startDate.set(1900, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.add(Calendar.YEAR, 10);
		new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true,
				false, false, false, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {//选中事件回调
						String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
						textView.setText(dateStr);
					}
		});
	}

	/**
	 * Uses the cached list when it has entries; otherwise it requests the model's config list,
	 * caches the result and opens the picker only if the result is non-empty.
	 */
	private void getModel(final Integer model, final TextView tv) {
		if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
			Map<String, Object> postInfo = askServer.getPostInfo();
			if (activity.getIntent().getStringExtra("collegeId") != null)
				postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
			postInfo.put("model", model);
			requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
				@Override
				public void onObject(Object object) {
					modelMap.put(model, objToList(object));
					if (modelMap.get(model).size() > 0) selectModel(model, tv);
				}
			});
		} else selectModel(model, tv);
	}

	/**
	 * Shows each entry's "value"; choosing index i sets the text to entry i's value and the tag to
	 * entry i's "key", so both always come from the same entry.
	 */
	private void selectModel(final Integer model, final TextView tv) {
		final List strList = new ArrayList();
		for (Object o : modelMap.get(model))
			strList.add(objToMap(o).get("value"));
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
				tv.setTag(objToMap(modelMap.get(model).get(options1)).get("key"));
			}
		});
	}

	/**
	 * On failure the option lists stay null, which makes showAddressPicker show its loading toast.
	 */
	private void parseAreaData() {
		new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
			@Override
			public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
				ActivityAddLeader.this.options1Items = options1Items;
				ActivityAddLeader.this.options2Items = options2Items;
				ActivityAddLeader.this.options3Items = options3Items;
			}
			@Override
			public void onFailed() {
			}
		}).start();
	}

	/**
	 * 省市区
	 */
	private void showAddressPicker(final TextView textView){
		// Needs all three parsed levels; the chosen names are joined with "-", for example
		// "A-B-C".
		if (options1Items != null && options2Items != null && options3Items != null) {
			new WheelPickerHelper().showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3, View v) {
					String[] result = new WheelPickerHelper().getThreeCombinedResult(options1Items, options2Items, options3Items, options1, options2, options3, v);
					textView.setText(result[0] + "-" + result[1] + "-" + result[2]);
				}
			});
		} else ToastUtil.showToast("地区数据加载中...");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only with RESULT_OK; a cancelled picker leaves the form unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// Request 1: name and memberId go into the tags checked on save, and profile
				// fields, including the photo from "largeImageUrl", replace the current values.
				if (data == null) return;
				et_memberName.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
				et_memberName.setTag(R.id.tag_first, StringUtil.formatNullTo_(data.getStringExtra("name")));
				et_memberName.setTag(R.id.tag_second, StringUtil.formatNullTo_(data.getStringExtra("memberId")));
				Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				tv_lastEducation.setText(StringUtil.formatNullTo_(map.get("lastEducation")));
				tv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
				tv_jobNameCode.setText(StringUtil.formatNullTo_(map.get("jobName")));
				tv_jobNameCode.setTag(map.get("jobNameCode"));
				btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
				btv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("jobTitleCode")));
				tv_peoples.setText(StringUtil.formatNullTo_(map.get("peoplesName")));
				tv_peoples.setTag(StringUtil.formatNullTo_(map.get("peoples")));
				tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
				et_graduatedSchool.setText(StringUtil.formatNullTo_(map.get("graduatedSchool")));
				tv_highestDegree.setText(StringUtil.formatNullTo_(map.get("highestDegree")));
				et_professionalEmphasis.setText(StringUtil.formatNullTo_(map.get("professionalEmphasis")));
				imageUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));
				GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
			} else if (requestCode == 2){
				if (data == null) return;
				// A missing or empty result map leaves the existing job title untouched.
				Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				if (map != null && !map.isEmpty()){
					btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
					btv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));
				}
			} else if (requestCode == 4){
				if (data == null) return;
				// Same handling as request 2, but for the job name field.
				Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				if (map != null && !map.isEmpty()){
					tv_jobNameCode.setText(StringUtil.formatNullTo_(map.get("postName")));
					tv_jobNameCode.setTag(StringUtil.formatNullTo_(map.get("id")));
				}
			} else if (requestCode == 1001) {
				if (data == null) return;
				// Paths are compressed, then uploaded; loading stays visible until the upload
				// reports completion.
				List<String> images = Matisse.obtainPathResult(data);
				if (images != null && images.size() != 0) {
					showLoading();
					ImgCompressHelper.compressImgs(activity, images, new ImgCompressHelper.OnCompressCompleteListener() {
						@Override
						public void OnCompressComplete(List<File> imgs) {
							ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
								@Override
								public void onSuccess(List<Map> list) {
									// Only the first uploaded file's "url" becomes the photo.
									if (list.size() > 0) {
										imageUrl = StringUtil.formatNullTo_(objToMap(list.get(0)).get("url"));
										GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
									}
								}
								@Override
								public void onFail(List<Map> successed, List<Map> failed) {
									ToastUtil.showToast("上传失败");
								}

								@Override
								public void onCompleted() {
									// Runs after success or failure, so the loading indicator is
									// cleared either way.
									stopLoading();
								}
							});
						}
					});
				}
			}
		}
	}
}
