/*
 * Provides a form for entering or editing one teaching record, covering school year, term, stage,
 * major, subject, teacher, session, classes and photo, and posts it to an add or update endpoint.
 * initData sets a default year, parses an optional "data" extra into cMap and fetches the stage
 * list. The stage response decides whether the stage and major rows show, and in edit mode it
 * fills every field from cMap. Subject, session and stage pickers read from the modelMap cache,
 * and each upstream choice clears downstream caches and text so dependent lists are fetched again.
 * Major and teacher come back through onActivityResult, where a chosen photo is also compressed
 * and uploaded to set imageUrl.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectClassName;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivitySelectMajor;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTeachingInformationAdd extends BaseActivity {

	/**
	 * Row holding the stage field. Its visibility comes from the stage response and decides
	 * whether stage is validated on save and sent as a filter for subject and session.
	 */
	private LinearLayout ll_xd;
	/**
	 * Row holding the major field. It is shown only when the stage response has stages and the
	 * stored unitTypeTwo is "1"; otherwise major is neither validated nor sent as a filter.
	 */
	private LinearLayout ll_zy;
	private TextView tv_schoolYear;//学年
	private TextView tv_schoolTerm;//学期
	private TextView tv_stage;//学段
	private TextView tv_major;//专业
	private TextView tv_subject;//学科
	private TextView tv_teachName;//教师
	/**
	 * The tag holds the "id" of the chosen session item, and choosing a session loads
	 * allClassNames from that item.
	 */
	private TextView tv_sessionName;
	private TextView tv_classNames;//授课班级
	private ImageView iv_photo;//照片

	/**
	 * Set from the edit data, from the chosen teacher's image or from an upload. It is posted as
	 * empPhoto.
	 */
	private String imageUrl;
	/**
	 * The classList of the most recently chosen session, used as the source for the class popup.
	 */
	private List allClassNames = new ArrayList<>();
	private PopupSelectClassName popupSelect;
	/**
	 * Cache of picker lists keyed by model: 1 subject, 2 session, 3 stage. An absent or empty list
	 * makes getModel fetch again, so clearing a list forces a refresh.
	 */
	Map<Integer, List> modelMap = new HashMap<>();
	/**
	 * Current calendar year, used as the base for the default school year and the seven year
	 * options.
	 */
	int year;

	/**
	 * Non-null only in edit mode. Its entries are copied into the save request first, and its
	 * presence switches the URL to the update endpoint.
	 */
	private Map cMap;//编辑主表数据

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_teaching_information_add);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Save checks each required field in this order. The first empty one shows its own hint as
		// a toast and stops the save. Stage and major are checked only while their rows are
		// visible.
		setTitleHeader("任教信息", "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(tv_schoolYear.getText().toString().trim())) {
					ToastUtil.showToast(tv_schoolYear.getHint().toString().trim());
					return;
				}
				if ("".equals(tv_schoolTerm.getText().toString().trim())) {
					ToastUtil.showToast(tv_schoolTerm.getHint().toString().trim());
					return;
				}
				if (ll_xd.getVisibility() == View.VISIBLE) {
					if ("".equals(tv_stage.getText().toString().trim())) {
						ToastUtil.showToast(tv_stage.getHint().toString().trim());
						return;
					}
				}
				if (ll_zy.getVisibility() == View.VISIBLE) {
					if ("".equals(tv_major.getText().toString().trim())) {
						ToastUtil.showToast(tv_major.getHint().toString().trim());
						return;
					}
				}
				if ("".equals(tv_subject.getText().toString().trim())) {
					ToastUtil.showToast(tv_subject.getHint().toString().trim());
					return;
				}
				if ("".equals(tv_teachName.getText().toString().trim())) {
					ToastUtil.showToast(tv_teachName.getHint().toString().trim());
					return;
				}
				if ("".equals(tv_sessionName.getText().toString().trim())) {
					ToastUtil.showToast(tv_sessionName.getHint().toString().trim());
					return;
				}
				if ("".equals(tv_classNames.getText().toString().trim())) {
					ToastUtil.showToast(tv_classNames.getHint().toString().trim());
					return;
				}

				Map<String, Object> postInfo = askServer.getPostInfo();
				// In edit mode the map starts as a copy of cMap, so keys the form does not set are
				// sent back unchanged while the puts below overwrite the rest.
				Map map = new HashMap<>();
				String url = "/app/orgMember/teachingInfo/addTeachingInfo";
				if (cMap != null) {
					map.putAll(cMap);
					url = "/app/orgMember/teachingInfo/updateTeachingInfo";
				}
				map.put("schoolYear", tv_schoolYear.getText().toString().trim());
				map.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
				// Stage and major are sent even when their rows are hidden, carrying whatever text
				// the fields hold.
				map.put("stage", tv_stage.getText().toString().trim());
				// majorId comes from the tag set by the major result or by the edit data.
				map.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
				map.put("majorName", tv_major.getText().toString().trim());
				map.put("subject", tv_subject.getText().toString().trim());
				// empId and identityNo are read from two separate tags on the teacher field, set
				// either in onActivityResult for request 2 or from cMap.
				map.put("empId", StringUtil.formatNullTo_(tv_teachName.getTag(R.id.tag_first)));
				map.put("identityNo", StringUtil.formatNullTo_(tv_teachName.getTag(R.id.tag_second)));
				map.put("teachName", tv_teachName.getText().toString().trim());
				map.put("sessionName", tv_sessionName.getText().toString().trim());
				map.put("classNames", tv_classNames.getText().toString().trim());
				map.put("empPhoto", imageUrl);

				requestPostData(postInfo, map, url, new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("提交成功");
						// RESULT_OK lets the calling screen know that a record was saved.
						setResult(Activity.RESULT_OK);
						finish();
					}
				});

			}
		});

		ll_xd = (LinearLayout) findViewById(R.id.ll_xd);
		ll_zy = (LinearLayout) findViewById(R.id.ll_zy);
		tv_schoolYear = (TextView) findViewById(R.id.tv_schoolYear);
		tv_schoolTerm = (TextView) findViewById(R.id.tv_schoolTerm);
		tv_stage = (TextView) findViewById(R.id.tv_stage);
		tv_major = (TextView) findViewById(R.id.tv_major);
		tv_subject = (TextView) findViewById(R.id.tv_subject);
		tv_teachName = (TextView) findViewById(R.id.tv_teachName);
		tv_sessionName = (TextView) findViewById(R.id.tv_sessionName);
		tv_classNames = (TextView) findViewById(R.id.tv_classNames);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_schoolYear, true);
		setClickListener(tv_classNames, true);
		setClickListener(tv_schoolTerm, true);
		setClickListener(tv_stage, true);
		setClickListener(tv_major, true);
		setClickListener(tv_subject, true);
		setClickListener(tv_teachName, true);
		setClickListener(tv_sessionName, true);
		setClickListener(tv_classNames, true);
		setClickListener(iv_photo, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The default year is the current year and the next, so in 2024 the field starts as
		// "2024-2025".
		KeyBoardUtil.setKeyboard(activity);

		year = Calendar.getInstance().get(Calendar.YEAR);
		tv_schoolYear.setText(year + "-" + (year + 1));

		// cMap is parsed before the stage fetch because the stage response uses it to fill the
		// edit fields. modelMap is still empty here, so getModel(3) always makes a request.
		cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		getModel(3, tv_stage);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		List list = new ArrayList<>();
		switch (v.getId()) {
			case R.id.tv_schoolYear:
				// The options count back from the current year: for 2024 they run from "2024-2025"
				// down to "2018-2019", seven entries with the newest first.
				for (int i = 0; i < 7; i++) {
					list.add((year - i) + "-" + (year + 1 - i));
				}
				selectType(list, tv_schoolYear);
				break;
			case R.id.tv_schoolTerm:
				list.add("第一学期");
				list.add("第二学期");
				list.add("第三学期");
				selectType(list, tv_schoolTerm);
				break;
			// Opens the picker from the cache only. If the stage fetch returned no stages,
			// selectModel returns and nothing opens.
			case R.id.tv_stage:
				selectModel(3, tv_stage);
				break;
			case R.id.tv_major:
				// Major selection needs a stage, because the stage is passed to the major screen.
				// The result returns as request code 1.
				if ("".equals(tv_stage.getText().toString().trim())) {
					ToastUtil.showToast(tv_stage.getHint().toString().trim());
					return;
				}
				intent.setClass(activity, ActivitySelectMajor.class);
				intent.putExtra("stage", tv_stage.getText().toString().trim());
				startActivityForResult(intent, 1);
				break;
			case R.id.tv_subject:
				getModel(1, tv_subject);
				break;
			case R.id.tv_teachName:
				// The teacher comes back as request code 2. The extras type 6 and isInput 1 are
				// passed to the selection screen as they are.
				intent.setClass(activity, ActivitySelectMechanismPeople.class);
				intent.putExtra("type", 6);
				intent.putExtra("isInput", 1);
				startActivityForResult(intent, 2);
				break;
			case R.id.tv_sessionName:
				getModel(2, tv_sessionName);
				break;
			case R.id.tv_classNames:
				// Classes depend on the chosen session. The popup is built once and reused, and it
				// always shows allClassNames from the last session picked.
				if ("".equals(tv_sessionName.getText().toString().trim())) {
					ToastUtil.showToast(tv_sessionName.getHint().toString().trim());
					return;
				}
				if (popupSelect == null) {
					popupSelect = new PopupSelectClassName(activity);
					popupSelect.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, Map map) {
							tv_classNames.setText(StringUtil.formatNullTo_(map.get("classNames")));
						}
					});
				}
				popupSelect.toShow(0, allClassNames);
				break;
			case R.id.iv_photo:
				// Image selection returns as request code 1001, which is handled in
				// onActivityResult.
				ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1001);
				break;
		}
	}

	/**
	 * Opens the picker straight away when the model's list is cached and non-empty; otherwise it
	 * fetches the list first. Subject and session require a stage or major whenever those rows are
	 * visible, and send them as filters. Stage sends no extra parameters.
	 */
	private void getModel(Integer model, TextView tv) {
		if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
			Map<String, Object> postInfo = askServer.getPostInfo();
			String url = "";
			switch (model) {
				case 1:
					if (ll_xd.getVisibility() == View.VISIBLE) {
						if ("".equals(tv_stage.getText().toString().trim())) {
							ToastUtil.showToast("请先选择学段");
							return;
						}
						postInfo.put("stage", tv_stage.getText().toString().trim());
					}
					if (ll_zy.getVisibility() == View.VISIBLE) {
						if ("".equals(tv_major.getText().toString().trim())) {
							ToastUtil.showToast("请先选择专业");
							return;
						}
						postInfo.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
					}
					// unitType comes from the stored unitTypeTwo preference and is sent only with
					// the subject request.
					postInfo.put("unitType", spUtil.getValue("unitTypeTwo", ""));
					url = "/app/teachEvaluate/eduCommon/getExamSubject";
					break;
				case 2:
					if (ll_xd.getVisibility() == View.VISIBLE) {
						if ("".equals(tv_stage.getText().toString().trim())) {
							ToastUtil.showToast("请先选择学段");
							return;
						}
						postInfo.put("stage", tv_stage.getText().toString().trim());
					}
					if (ll_zy.getVisibility() == View.VISIBLE) {
						if ("".equals(tv_major.getText().toString().trim())) {
							ToastUtil.showToast("请先选择专业");
							return;
						}
						postInfo.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
					}
					url = "/app/baseData/gradeClass/getCollegeGradeClass";
					break;
				case 3:
					url = "/app/info/college/getCollegeStage";
					break;
			}
			showLoading();
			requestGetData(postInfo, url, new RequestData() {
				@Override
				public void onObject(Object object) {
					// The stage response is a map, not a list. Its isHaveStage flag controls the
					// rows, and the first stage is preselected instead of opening a picker.
					if (tv == tv_stage) {
						if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isHaveStage")))) {
							List list = objToList(objToMap(object).get("stage"));
							if (list.size() > 0) {
								tv_stage.setText(StringUtil.formatNullTo_(list.get(0)));
							}
							modelMap.put(model, list);
							ll_xd.setVisibility(View.VISIBLE);
							if ("1".equals(spUtil.getValue("unitTypeTwo", ""))) {
								ll_zy.setVisibility(View.VISIBLE);
							} else {
								ll_zy.setVisibility(View.GONE);
							}
						} else {
							ll_xd.setVisibility(View.GONE);
							ll_zy.setVisibility(View.GONE);
						}
						// Subject and session lists depend on the stage, so their caches and the
						// dependent text are reset whenever the stage list loads.
						if (modelMap.get(1) != null) {
							modelMap.get(1).clear();
						}
						if (modelMap.get(2) != null) {
							modelMap.get(2).clear();
						}
						tv_subject.setText("");
						tv_sessionName.setText("");
						tv_classNames.setText("");
						// This runs after the reset above, so in edit mode the saved values
						// replace both the preselected stage and the cleared fields.
						if (cMap != null) {
							tv_schoolYear.setText(StringUtil.formatNullTo_(cMap.get("schoolYear")));
							tv_schoolTerm.setText(StringUtil.formatNullTo_(cMap.get("schoolTerm")));
							tv_stage.setText(StringUtil.formatNullTo_(cMap.get("stage")));
							tv_major.setText(StringUtil.formatNullTo_(cMap.get("majorName")));
							tv_major.setTag(StringUtil.formatNullTo_(cMap.get("majorId")));
							tv_subject.setText(StringUtil.formatNullTo_(cMap.get("subject")));
							tv_teachName.setText(StringUtil.formatNullTo_(cMap.get("teachName")));
							tv_teachName.setTag(R.id.tag_first, StringUtil.formatNullTo_(cMap.get("empId")));
							tv_teachName.setTag(R.id.tag_second, StringUtil.formatNullTo_(cMap.get("identityNo")));
							tv_sessionName.setText(StringUtil.formatNullTo_(cMap.get("sessionName")));
							tv_classNames.setText(StringUtil.formatNullTo_(cMap.get("classNames")));
							imageUrl = StringUtil.formatNullTo_(cMap.get("empPhoto"));
							GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
						}
					} else {
						// For subject and session the response itself is the list, and the picker
						// opens only when it has at least one item.
						modelMap.put(model, objToList(object));
						if (modelMap.get(model).size() > 0) {
							selectModel(model, tv);
						}
					}
				}
			});
		} else {
			selectModel(model, tv);
		}
	}

	/**
	 * Builds the picker labels: session items are maps whose sessionName is shown, while other
	 * lists are shown item by item. A choice sets the field text and sets its tag to the item's
	 * "id", then clears whatever depends on that field.
	 */
	private void selectModel(Integer model, TextView tv) {
		List strList = new ArrayList<>();
		if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
			return;
		}
		for (Object obj : modelMap.get(model)) {
			if (tv == tv_sessionName) {
				strList.add(objToMap(obj).get("sessionName"));
			} else {
				strList.add(obj);
			}
		}
		new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
				tv.setTag(objToMap(modelMap.get(model).get(options1)).get("id"));
				// Cascade: picking a session reloads the class source, picking a subject clears
				// session and classes, and picking a stage clears subject, session and classes.
				if (tv == tv_sessionName) {
					allClassNames = objToList(objToMap(modelMap.get(model).get(options1)).get("classList"));
					tv_classNames.setText("");
				} else if (tv == tv_subject) {
					if (modelMap.get(2) != null) {
						modelMap.get(2).clear();
					}
					tv_sessionName.setText("");
					tv_classNames.setText("");
				} else if (tv == tv_stage) {
					if (modelMap.get(1) != null) {
						modelMap.get(1).clear();
					}
					if (modelMap.get(2) != null) {
						modelMap.get(2).clear();
					}
					tv_subject.setText("");
					tv_sessionName.setText("");
					tv_classNames.setText("");
				}
			}
		});
	}
	/**
	 * Shows a fixed list of options. The tag stores the chosen index, so picking the second term
	 * stores 1.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. A cancelled or empty result leaves the fields as
		// they are.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				if (data == null) {
					return;
				}
				// A new major invalidates subjects and sessions, which are filtered by major, so
				// both caches and their text are cleared.
				tv_major.setText(data.getStringExtra("facultyName"));
				tv_major.setTag(data.getStringExtra("id"));
				if (modelMap.get(1) != null) {
					modelMap.get(1).clear();
				}
				if (modelMap.get(2) != null) {
					modelMap.get(2).clear();
				}
				tv_subject.setText("");
				tv_classNames.setText("");
				tv_sessionName.setText("");
			} else if (requestCode == 2) {
				if (data == null) {
					return;
				}
				tv_teachName.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
				tv_teachName.setTag(R.id.tag_first,StringUtil.formatNullTo_(data.getStringExtra("memberId")));
				// The "data" extra is JSON that supplies identityNo and largeImageUrl. The
				// teacher's image replaces the current photo.
				Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				tv_teachName.setTag(R.id.tag_second,StringUtil.formatNullTo_(map.get("identityNo")));
				imageUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));
				GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
			} else if (requestCode == 1001) {
				if (data == null) {
					return;
				}
				// The selected paths are compressed, then uploaded, and the resulting url becomes
				// imageUrl.
				List<String> mSelectPath = Matisse.obtainPathResult(data);
				if (mSelectPath == null || mSelectPath.size() == 0) {
					return;
				}
				showLoading();
				ImgCompressHelper.compressImgs(activity, mSelectPath, new ImgCompressHelper.OnCompressCompleteListener() {
					@Override
					public void OnCompressComplete(List<File> imgs) {
						ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
							@Override
							public void onSuccess(List<Map> result) {
								// Only the url of the first uploaded entry is kept and displayed.
								if (result.size() > 0) {
									imageUrl = StringUtil.formatNullTo_(objToMap(result.get(0)).get("url"));
									GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
								}
							}
							@Override
							public void onFail(List<Map> sucMapList, List<Map> failMapList) {
								ToastUtil.showToast("上传失败");
							}
							@Override
							public void onCompleted() {
								// Dismisses the loading indicator that was shown before
								// compression began.
								stopLoading();
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Nothing is filled here; initData and the stage response set all field values.
	 */
	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
}
