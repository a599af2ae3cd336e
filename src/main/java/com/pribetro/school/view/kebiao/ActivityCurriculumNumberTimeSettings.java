/*
 * Edits how many class sections a school term has and the time rows for each section. initData
 * first asks getSchoolTermWeek for years and their terms, selects the year with isCurrentYear 1
 * and its term with isCurrent 1, and stores that term's id in calendarId before getData loads
 * "courseList" into the list shared with AdapterNumberSegments. Year, term and section-count
 * pickers change calendarId or resize the list; save checks every row for a startTime and posts
 * calendarId with the whole list.
 */
package com.pribetro.school.view.kebiao;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNumberSegments;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.view.xiaoliyuan.JSONBuilder;
import com.pribetro.school.view.xiaoliyuan.NameAndTerm;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCurriculumNumberTimeSettings extends BaseActivity {
	/** 列表 */
	private BaseRecyclerView brv_number_segments;
	private SwitchCompat activity_team_info_mianshenpi;
	private BaseTextView btv_school_year, btv_semester, btv_section_num;
	/**
	 * Id of the selected term, sent with every load and save; empty until a current term is found
	 * or one is picked.
	 */
	private String calendarId = "";

	/**
	 * Section rows as maps; shared with the adapter and posted as-is by save, so it is only ever
	 * changed in place.
	 */
	private List list;
	/** 课节适配器 */
	private AdapterNumberSegments adapterNumberSegments;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_curriculum_number_time_settings);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("课程节数与时间设置", "保存", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
			}
		});
		activity_team_info_mianshenpi = this.findViewById(R.id.activity_team_info_mianshenpi);
		btv_school_year = (BaseTextView) this.findViewById(R.id.btv_school_year);
		btv_semester = (BaseTextView) this.findViewById(R.id.btv_semester);
		btv_section_num = (BaseTextView) this.findViewById(R.id.btv_section_num);
		brv_number_segments = ((BaseRecyclerView) this.findViewById(R.id.brv_number_segments));
		brv_number_segments.setLayoutManager(new LinearLayoutManager(activity));
		new SwitchHelper(activity_team_info_mianshenpi).setClassicalStyle();
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		setClickListener(btv_section_num, true);
		setClickListener(btv_school_year, true);
		setClickListener(btv_semester, true);
		setClickListener(activity_team_info_mianshenpi, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapterNumberSegments = new AdapterNumberSegments(activity, list);
		brv_number_segments.setAdapter(adapterNumberSegments);
		getCollegeYearsAndTerms();
	}

	private List<NameAndTerm> yearsAndTerms = new ArrayList<NameAndTerm>();
	/**
	 * Terms of the year shown in btv_school_year; source for the term picker.
	 */
	private List<SchoolTerm> schoolTermList;
	private void getCollegeYearsAndTerms() {
		Map map = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId")!=null) {
			map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		}
		requestGetData(map, "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The raw list is turned back into JSON and parsed into NameAndTerm objects.
				yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(object)),NameAndTerm.class);
				for (NameAndTerm nameAndTerm : yearsAndTerms) {
					// getData runs only for a term flagged isCurrent 1 inside a year flagged
					// isCurrentYear 1; with no such pair calendarId stays empty and nothing is
					// loaded.
					if (nameAndTerm.getIsCurrentYear()==1) {
						schoolTermList = nameAndTerm.getSchoolTermList();
						btv_school_year.setText(nameAndTerm.getName());
						if (schoolTermList.size()>0) {
							for (SchoolTerm term : schoolTermList) {
								if (term.getIsCurrent()==1) {
									btv_semester.setText(term.getTermName());
									calendarId = term.getId();
									getData();
								}
							}
						}
					}
				}
			}
		});
	}

	private void getData() {
		Map map = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId")!=null) {
			map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		}
		map.put("calendarId", calendarId);
		requestGetData(map, "/timetable/course/getCollegeCourseTime", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map m = objToMap(object);
				list.clear();
				list.addAll(objToList(m.get("courseList")));
				adapterNumberSegments.notifyDataSetChanged();
				// The count label follows the rows actually loaded, e.g. 8 rows show 8节.
				btv_section_num.setText(list.size()+"节");
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btv_school_year:
			getYearsAndTerms();
			break;
		case R.id.btv_semester:
			getSchoolTerm();
			break;
		case R.id.btv_section_num:
			getConfigDetailByModel();
			break;
		case R.id.activity_team_info_mianshenpi:
				// Toggling the switch blanks the "time" value of every row and redraws; the switch
				// state itself is not read here.
				for (Object object : list) {
					objToMap(object).put("time", "");
				}
				adapterNumberSegments.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	private void save() {
		for (Object object : list) {
			// A row whose startTime formats to an empty string stops the save with a toast, so
			// nothing is posted.
			if ("".equals(StringUtil.formatNullTo_(objToMap(object).get("startTime")))) {
				ToastUtil.showToast("时间不能为空");
				return;
			}
		}
		Map map = askServer.getPostInfo();
		// collegeId goes into map, while calendarId and the rows go into postMap; both maps are
		// handed to requestPostData.
		Map postMap = new HashMap<String, Object>();
		if (activity.getIntent().getStringExtra("collegeId")!=null) {
			map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
		}
		postMap.put("calendarId", calendarId);
		postMap.put("courseList", list);
		requestPostData(map, postMap, "/timetable/course/setCollegeCourseTime", new RequestData() {
			@Override
			public void onObject(Object object) {
				ToastUtil.showToast("保存成功");
			}
		});
	}

	private void getConfigDetailByModel() {
		List<String> strList = new ArrayList<>();
		// i is incremented before use, so the options run from 4节 to 16节, 13 entries; picker index
		// options1 therefore means options1 + 4 sections.
		for (int i = 3; i < 16;) {
			strList.add((++i) + "节");
		}
		new WheelPickerHelper().showOnePicker(activity,  strList, false,
			new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3, View v) {
					btv_section_num.setText(StringUtil.formatNullTo_(strList.get(options1)));
					// Shrink: removing at index options1 + 4 repeatedly shifts later rows down
					// until that many remain, e.g. 10 rows and 6节 (options1 2) remove four rows; a
					// list already exactly that long loses nothing.
					if (options1+3<list.size()) {
						for (int i = options1+3+1; i < list.size();) {
							list.remove(i);
						}
					}else {
						// Grow: each pass appends a row numbered one past the current size, e.g. 5
						// rows and 7节 (options1 3) add 第六节 and 第七节; new rows carry only
						// sectionStr.
						for (int i = list.size(); i <= options1+3;) {
							int j = ++i;
							Map map = new HashMap();
							map.put("sectionStr", "第"+int2chineseNum(j)+"节");
							list.add(map);
						}
					}
					adapterNumberSegments.notifyDataSetChanged();
				}
			});
	}

	public static String int2chineseNum(int intNum) {
		// Covers 1 to 16, matching the largest section count the picker offers.
		String[] chineseNum = {"一","二","三","四","五","六","七","八","九","十","十一","十二","十三","十四","十五","十六"};
		return chineseNum[intNum-1];
	}

	private void getYearsAndTerms() {
		if (yearsAndTerms!=null && yearsAndTerms.size()!=0) {
			List<String> data = new ArrayList<>();
			for (NameAndTerm nameAndTerm : yearsAndTerms) {
			data.add(nameAndTerm.getName());
			}
			new WheelPickerHelper().showOnePicker(activity, data, false,
					new OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int options2, int options3, View v) {
							btv_school_year.setText(yearsAndTerms.get(options1).getName());
							// Picking a year selects its first term and reloads; a year without
							// terms changes only the year label and term list, leaving calendarId
							// and the term label as they were.
							schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
							if (yearsAndTerms.get(options1).getSchoolTermList().size()>0) {
								btv_semester.setText(yearsAndTerms.get(options1).getSchoolTermList().get(0).getTermName());
								calendarId = yearsAndTerms.get(options1).getSchoolTermList().get(0).getId();
								getData();
							}
						}
					});
		}
	}

	private void getSchoolTerm() {
		// Does nothing until a year's term list is available.
		if (schoolTermList!=null && schoolTermList.size()!=0) {
			List<String> data = new ArrayList<>();
			for (SchoolTerm schoolTerm : schoolTermList) {
				data.add(schoolTerm.getTermName());
			}
			new WheelPickerHelper().showOnePicker(activity, data, false,
					new OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int options2, int options3, View v) {
							btv_semester.setText(schoolTermList.get(options1).getTermName());
							// Changing the term swaps calendarId and reloads, and the reload
							// replaces any unsaved edits in the list.
							calendarId = schoolTermList.get(options1).getId();
							getData();
						}
					});
		}
	}
}
