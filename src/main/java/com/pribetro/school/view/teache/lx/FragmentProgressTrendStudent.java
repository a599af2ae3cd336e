/*
 * Draws one student's rankScore across exams as a line chart, filtered by school years, a level
 * and branch, a set of exams and a course label. When the arguments hold a projectType
 * (isXueSheng), the student endpoints run in a chain: school years, then levels, then exams, then
 * subjects. Otherwise getModel runs keys 1, 3 and 4, then getProgressSubjectByCondition. Both
 * paths end in getAdapterLabels, which sets subject and calls getData, and getData passes its
 * points to setLineChart. Each request reads the text and tags that the step before it wrote, so
 * the filters must be filled in that order.
 */
package com.pribetro.school.view.teache.lx;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectExamination;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter state lives in fields and in the text and tags of the filter TextViews; later requests
 * read it back from there instead of taking parameters.
 */
public class FragmentProgressTrendStudent extends BaseFragment {
	private PopupSelectTwoString popupSelectTwo;
	private PopupSelectExamination popupSelectExamination;
	/**
	 * Holds the response of getStudentSchoolYearByProjectType(1). Types 2 and 3 of that method
	 * read "schoolYears" from it, so type 1 must have completed first.
	 */
	private HashMap map;
	private LineChart activity_xqtjdetail_linchart;
	private TextView tv_schoolYearStart;
	private TextView tv_schoolYearEnd;
	private TextView tv_level;
	private TextView tv_typeIds;
	private LabelsView lv_course;
	/**
	 * The typeId of each selected exam, sent as "typeIds" by getProgressSubjectByCondition; it is
	 * rebuilt whenever examNames changes.
	 */
	private List typeIds = new ArrayList();
	/**
	 * The selected exam maps themselves, sent unchanged as "examNames" by getData.
	 */
	private List examNames = new ArrayList();
	private int sortType = 0;
	private int page = 1;
	/**
	 * The text of the highlighted course label. getAdapterLabels sets it and getData sends it.
	 */
	private String subject;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated into the inherited mView before the base method runs; initView
		// and every findViewById call read from mView.
		mView = inflater.inflate(R.layout.fragment_progress_trend_student, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_xqtjdetail_linchart = mView.findViewById(R.id.activity_xqtjdetail_linchart);
		tv_schoolYearStart = mView.findViewById(R.id.tv_schoolYearStart);
		tv_schoolYearEnd = mView.findViewById(R.id.tv_schoolYearEnd);
		tv_level = mView.findViewById(R.id.tv_level);
		tv_typeIds = mView.findViewById(R.id.tv_typeIds);
		lv_course = mView.findViewById(R.id.lv_course);
		// The pull-to-refresh layout is stored in the inherited field; its refresh listener
		// re-runs getData with the current filters.
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);//禁用加载更多
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_level, true);
		setClickListener(tv_typeIds, true);
		setClickListener(tv_schoolYearStart, true);
		setClickListener(tv_schoolYearEnd, true);
		// Tapping a label re-renders every label with that position highlighted, which sets
		// subject and reloads the chart.
		lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
				getAdapterLabels(position);
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// The inherited isRefresh flag is set before the request so the base class can
				// treat the load as a refresh.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	public void onVisible() {
		super.onVisible();
		// The cached start-year list is dropped on each visit, so getModel(1) fetches again and
		// restarts the whole filter chain instead of opening a picker. The student branch always
		// fetches.
		if (modelMap.get(1) != null && modelMap.get(1).size() >= 0) {
			modelMap.remove(1);
		}
		if (!isXueSheng()) {
			getModel(1, tv_schoolYearStart);
		} else {
			getStudentSchoolYearByProjectType(1);
		}
	}

	/**
	 * Posts the current filters and plots the returned points; it is reached only from
	 * getAdapterLabels and the refresh listener.
	 */
	private void getData() {
		Map m = askServer.getPostInfo();
		Map conditions = new HashMap();
		// A collegeId from the arguments takes precedence over the one in the logged-in post info;
		// userId always comes from the post info.
		if (getArguments().getString("collegeId") != null) {
			conditions.put("collegeId", getArguments().getString("collegeId"));
			conditions.put("userId", m.get("userId"));
		} else {
			conditions.put("collegeId", m.get("collegeId"));
			conditions.put("userId", m.get("userId"));
		}
		// The intent extras are optional and are added only when present, so absent ones are left
		// out of the request.
		if (activity.getIntent().getStringExtra("sessionName") != null) {
			conditions.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
		}
		if (activity.getIntent().getStringExtra("className") != null) {
			conditions.put("className", activity.getIntent().getStringExtra("className"));
		}
		if (activity.getIntent().getStringExtra("identityNo") != null) {
			conditions.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
		}
		conditions.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
		conditions.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
		// Only the level tag is sent here; branch is sent by the subject requests but not by this
		// one.
		conditions.put("level", tv_level.getTag(R.id.tag_first));
		conditions.put("examNames", examNames);
		conditions.put("subject", subject);
		requestPostData(m, conditions, "/app/teachEvaluate/progressTrend/getStudentSelfProgressTrend", new RequestData() {
			@Override
			public void onObject(Object ob) {
				List list = objToList(ob);
				List<Entry> entries = new ArrayList<>();
				List formatX = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					// Each returned point is plotted at x = i and labelled i + 1. With three
					// results, the x values are 0, 1, 2 and the labels are "1", "2", "3". A
					// point with no rankScore is not plotted, but keeps its label.
					Map m = (Map) list.get(i);
					if (m.get("rankScore") != null) {
						entries.add(new Entry(i, Float.parseFloat("" + m.get("rankScore"))));
					}
					formatX.add("" + (i + 1));
				}
				// setLineChart returns early on an empty list, so a response with no rankScore
				// values leaves the previous chart on screen.
				setLineChart(activity_xqtjdetail_linchart, entries, formatX);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_schoolYearStart:
				if (!isXueSheng()) {
					getModel(1, tv_schoolYearStart);
				} else {
					getStudentSchoolYearByProjectType(2);
				}
				break;
			case R.id.tv_schoolYearEnd:
				if (!isXueSheng()) {
					getModel(2, tv_schoolYearEnd);
				} else {
					getStudentSchoolYearByProjectType(3);
				}
				break;
			case R.id.tv_level:
				if (!isXueSheng()) {
					getModel(3, tv_level);
				} else {
					getStudentLevelByProjectType(2);
				}
				break;
			case R.id.tv_typeIds:
				if (!isXueSheng()) {
					getModel(4, tv_typeIds);
				} else {
					getStudentProgressExamByProjectType(1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * With type 2 it opens the level popup after fetching. Any other type selects the first
	 * entry's level and branch. Both then fetch exams with type 2, which skips the exam popup.
	 */
	private void getStudentLevelByProjectType(int type) {//获取学生班级
		Map<String, Object> map = askServer.getPostInfo();
		map.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
		map.put("projectType", StringUtil.formatNullTo_(getArguments().get("projectType")));
		map.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
		map.put("startSchoolYear", tv_schoolYearStart.getText().toString());
		map.put("endSchoolYear", tv_schoolYearEnd.getText().toString());
		requestGetData(map, "/app/teachEvaluate/student/getStudentLevelByProjectType", new RequestData() {
			@Override
			public void onObject(Object object) {
				List list = objToList(object);
				// Key 3 is shared with the non-student path, so this replaces whatever levels that
				// path cached.
				modelMap.put(3, list);
				popupSelectTwo = null;
				// The popup is rebuilt on each fetch, with the level list current at that moment.
				if ((popupSelectTwo == null)) {
					popupSelectTwo = new PopupSelectTwoString(activity, modelMap.get(3), "levelName", "branchs");//括号里为要显示的参数
					popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, Map map) {
							// The popup returns "one" as the level map and "two" as the branch.
							// For example, levelName "Grade 1" with branch "A" shows "Grade 1-A".
							tv_level.setText(objToMap(map.get("one")).get("levelName") + "-" + map.get("two"));
							tv_level.setTag(R.id.tag_first, objToMap(map.get("one")).get("level"));
							tv_level.setTag(R.id.tag_second, map.get("two"));
							getStudentProgressExamByProjectType(2);
						}
					});
				}
				if (type == 2) {
					popupSelectTwo.toShow();
				} else if (list.size() > 0) {
					tv_level.setText(((HashMap) (list.get(0))).get("levelName") + "-" + ((HashMap) (list.get(0))).get("branch"));
					tv_level.setTag(R.id.tag_first, ((HashMap) (list.get(0))).get("level"));
					tv_level.setTag(R.id.tag_second, ((HashMap) (list.get(0))).get("branch"));
					getStudentProgressExamByProjectType(2);
				}
			}
		});
	}

	/**
	 * Option lists by key: 1 start years, 2 end years, 3 levels, 4 exams. A missing or empty list
	 * makes getModel fetch; a non-empty one makes it show a picker.
	 */
	Map<Integer, List> modelMap = new HashMap<>();

	/**
	 * Fetches the options for one key when it has none cached. The callback, chosen by which
	 * TextView was passed, fills the field and clears and fetches the next key, so picking years
	 * cascades into levels, exams and subjects.
	 */
	private void getModel(Integer model, TextView tv) {
		if (modelMap.get(model) == null || modelMap.get(model).size() == 0/*模型数据为空*/) {
			Map m = askServer.getPostInfo();
			Map conditions = new HashMap();
			if (getArguments().getString("collegeId") != null) {
				conditions.put("collegeId", getArguments().getString("collegeId"));
				conditions.put("userId", m.get("userId"));
			} else {
				conditions.put("collegeId", m.get("collegeId"));
				conditions.put("userId", m.get("userId"));
			}
			if (getArguments().getString("collegeId") != null) {
				conditions.put("collegeId", getArguments().getString("collegeId"));
				conditions.put("userId", m.get("userId"));
			} else {
				conditions.put("collegeId", m.get("collegeId"));
				conditions.put("userId", m.get("userId"));
			}
			if (activity.getIntent().getStringExtra("sessionName") != null) {
				conditions.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
			}
			if (activity.getIntent().getStringExtra("identityNo") != null) {
				conditions.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
			}
			// Holds the endpoint path; keys 1 and 2 share the school-year endpoint.
			String type = "";
			switch (model) {
				case 1:
					type = "/app/teachEvaluate/eduCommon/getProgressSchoolYearByCondition";
					break;
				case 2:
					type = "/app/teachEvaluate/eduCommon/getProgressSchoolYearByCondition";
					break;
				// Levels depend on the chosen years, and exams depend on the years and the level
				// and branch tags, so those fields must already be set.
				case 3:
					conditions.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
					conditions.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
					type = "/app/teachEvaluate/eduCommon/getProgressLevelByCondition";
					break;
				case 4:
					conditions.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
					conditions.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
					conditions.put("level", tv_level.getTag(R.id.tag_first));
					conditions.put("branch", tv_level.getTag(R.id.tag_second));
					type = "/app/teachEvaluate/eduCommon/getProgressExamNameByCondition";
					break;
			}
			showLoading();
			requestPostData(m, conditions, type, new RequestData() {
				@Override
				public void onObject(Object object) {
					if (tv == tv_schoolYearStart) {//学年
						// The response's default start and end fill both year fields, whichever
						// key was requested.
						tv_schoolYearStart.setText(StringUtil.formatNullTo_(objToMap(object).get("defaultStart")));
						tv_schoolYearEnd.setText(StringUtil.formatNullTo_(objToMap(object).get("defaultEnd")));
						List list = objToList(objToMap(object).get("schoolYears"));
						// Key 2 holds its own copy, so a change made through key 2 leaves key 1
						// as it was.
						modelMap.put(model, list);
						modelMap.put(2, new ArrayList(list));
						// When years come back, the cached levels are removed so getModel(3)
						// fetches levels for the new years instead of opening the picker.
						if (list.size() > 0) {
							if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
								modelMap.remove(3);
							}
							getModel(3, tv_level);
						}
					} else if (tv == tv_level) {//班级
						List list = objToList(object);
						modelMap.put(model, list);
						// Clearing the popup makes selectModel build a new one from the level list
						// just fetched.
						popupSelectTwo = null;
						if (list.size() > 0) {
							// Selects the first level and its first branch by default. If that
							// level has no branchs, tag_second is set to null, and the text shows
							// that value after the dash.
							tv.setTag(R.id.tag_first, objToMap(list.get(0)).get("level"));
							if (objToList(objToMap(list.get(0)).get("branchs")).size() > 0) {
								tv.setTag(R.id.tag_second, objToList(objToMap(list.get(0)).get("branchs")).get(0));
							} else {
								tv.setTag(R.id.tag_second, null);
							}
							tv_level.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("levelName")) + "-" + tv.getTag(R.id.tag_second));
							// The cached exams are removed so getModel(4) fetches the exams for
							// the newly selected level.
							if (modelMap.get(4) != null && modelMap.get(4).size() >= 0) {
								modelMap.remove(4);
							}
							getModel(4, tv_typeIds);
						}
					} else if (tv == tv_typeIds) {//考试内容
						List list = objToList(object);
						// Every returned exam starts selected. For example, 5 exams give examNames
						// of size 5, the text "5次考试" and five typeIds.
						examNames.clear();
						examNames.addAll(list);
						modelMap.put(model, list);
						tv_typeIds.setText(list.size() + "次考试");
						typeIds.clear();
						for (Object t : list) {
							typeIds.add(objToMap(t).get("typeId"));
						}
						getProgressSubjectByCondition();
					}
				}
			});
		} else {
			// A cached, non-empty list means the user is choosing, so a picker is shown instead of
			// a request.
			selectModel(model, tv);
		}
	}

	/**
	 * Shows the level popup, the exam popup or a wheel picker for the given key. Each choice
	 * updates the field and clears and fetches the dependent keys.
	 */
	private void selectModel(final Integer model, final TextView tv) {
		if (tv == tv_level) {
			// The level popup is reused while popupSelectTwo is non-null; each level fetch resets
			// it, so a new list gets a new popup.
			if ((popupSelectTwo == null)) {
				popupSelectTwo = new PopupSelectTwoString(activity, modelMap.get(model), "levelName", "branchs");//括号里为要显示的参数
				popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(View view, Map map) {
						tv.setText(objToMap(map.get("one")).get("levelName") + "-" + map.get("two"));
						tv.setTag(R.id.tag_first, objToMap(map.get("one")).get("level"));
						tv.setTag(R.id.tag_second, map.get("two"));
						// A new level invalidates the exams, so key 4 is removed and refetched.
						if (modelMap.get(4) != null && modelMap.get(4).size() >= 0) {
							modelMap.remove(4);
						}
						getModel(4, tv_typeIds);
					}
				});
			}
			popupSelectTwo.toShow();
		} else if (tv == tv_typeIds) {//考试内容
			// The exam popup is rebuilt on every open from the cached key 4 list, so it reflects
			// the marks left by the previous choice.
			popupSelectExamination = new PopupSelectExamination(activity);
			//监听
			popupSelectExamination.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View view, Map map) {
					// The popup hands back the whole list. Items whose isChecked is not "1" become
					// examNames and lose the key, while items marked "1" keep it in key 4. Three
					// exams with one marked "1" give "2次考试".
					modelMap.get(model).clear();
					modelMap.put(model, objToList(map.get("list")));
					examNames.clear();
					for (Object t : modelMap.get(model)) {
						Map m = objToMap(t);
						if (!"1".equals(StringUtil.formatNullTo_(m.get("isChecked")))) {
							examNames.add(t);
							m.remove("isChecked");
						}
					}
					tv_typeIds.setText(examNames.size() + "次考试");
					typeIds.clear();
					for (Object t : examNames) {
						typeIds.add(objToMap(t).get("typeId"));
					}
					getProgressSubjectByCondition();
				}
			});
			//数据
			popupSelectExamination.toShow(modelMap.get(model));
		} else {
			// Years are listed by their string form, and other items by "levelName" or "name".
			List strList = new ArrayList();
			for (Object map : modelMap.get(model)) {
				if ((tv == tv_schoolYearStart || tv == tv_schoolYearEnd)) {
					strList.add(map + "");
				} else if (tv == tv_level) {
					strList.add(objToMap(map).get("levelName"));
				} else {
					strList.add(objToMap(map).get("name"));
				}
			}
			new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					// Picking a start year also sets the end year to it and narrows key 2 to the
					// years from that index on. With three years, picking index 1 leaves the last
					// two as end choices. Key 2 is edited in place, which is why it holds a
					// separate copy.
					if (tv == tv_schoolYearStart) {
						tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
						if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
							modelMap.remove(3);
						}
						modelMap.get(2).clear();
						modelMap.get(2).addAll(strList.subList(options1, strList.size()));
						tv_schoolYearEnd.setText(StringUtil.formatNullTo_(strList.get(options1)));
						getModel(3, tv_level);
					} else if (tv == tv_schoolYearEnd) {
						// Changing the end year leaves key 2 as it is and refetches only levels
						// and what follows.
						tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
						if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
							modelMap.remove(3);
						}
						getModel(3, tv_level);
					}
				}
			});
		}

	}

	/**
	 * Sends the same base conditions as getData plus branch and the selected typeIds; the returned
	 * subjects become the course labels.
	 */
	private void getProgressSubjectByCondition() {
		Map m = askServer.getPostInfo();
		Map conditions = new HashMap();
		if (getArguments().getString("collegeId") != null) {
			conditions.put("collegeId", getArguments().getString("collegeId"));
			conditions.put("userId", m.get("userId"));
		} else {
			conditions.put("collegeId", m.get("collegeId"));
			conditions.put("userId", m.get("userId"));
		}
		if (activity.getIntent().getStringExtra("sessionName") != null) {
			conditions.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
		}
		if (activity.getIntent().getStringExtra("className") != null) {
			conditions.put("className", activity.getIntent().getStringExtra("className"));
		}
		if (activity.getIntent().getStringExtra("identityNo") != null) {
			conditions.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
		}
		conditions.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
		conditions.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
		conditions.put("level", tv_level.getTag(R.id.tag_first));
		conditions.put("branch", tv_level.getTag(R.id.tag_second));
		conditions.put("typeIds", typeIds);
		requestPostData(m, conditions, "/app/teachEvaluate/eduCommon/getProgressSubjectByCondition", new RequestData() {
			@Override
			public void onObject(Object ob) {
				labels = objToList(ob);
				// On an empty result, getAdapterLabels is not called, so the label view and
				// subject stay as they were and the chart is not reloaded.
				if (labels.size() > 0) {
					getAdapterLabels(0);
				}
			}
		});
	}

	/**
	 * The data behind the course labels, replaced by either subject request.
	 */
	List labels;

	/**
	 * The highlight, and the reload that comes with it, happen inside the text provider, so
	 * loading starts when the view asks for the selected label's text.
	 */
	private void getAdapterLabels(int posi) {
		final int finalPosi = posi;
		lv_course.setLabels(this.labels, new LabelsView.LabelTextProvider<Object>() {
			@Override
			public CharSequence getLabelText(TextView label, int position, Object data) {
				if (position == finalPosi) {
					// subject is the selected label's string form, the same value the label
					// displays.
					subject=StringUtil.formatNullTo_(labels.get(finalPosi));
					label.setTextColor(getResources().getColor(R.color.white));
					label.setBackgroundResource(R.drawable.bg_lv_yuan20);
					// The first label loads directly with a loading indicator. Any other position
					// triggers autoRefresh, whose listener resets page and calls getData.
					if (finalPosi == 0) {
						showLoading();
						getData();
					} else {
						refreshLoadmoreLayout.autoRefresh();
					}
				} else {
					label.setTextColor(getResources().getColor(R.color.text_gray));
					label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
				}
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				return data.toString();
			}
		});

	}

	/**
	 * Replaces the chart data with one filled bezier line and sets the axes. formatX holds the
	 * x-axis labels indexed by entry x.
	 */
	private void setLineChart(LineChart lineChart, List<Entry> line, final List formatX) {
		if (lineChart == null || line == null || line.size() == 0) {
			return;
		}
		Description description = new Description();
		description.setText("");
		lineChart.setDescription(description);
		LineDataSet lineDataSet = new LineDataSet(line, "");
		lineDataSet.setColor(Color.parseColor("#ea6c5d"), 255);
		lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		lineDataSet.setDrawFilled(true);
		lineDataSet.setFillColor(Color.parseColor("#AEEEEE"));
		lineDataSet.setFillAlpha(130);
		lineDataSet.setDrawHighlightIndicators(false); //绘制高亮指示器
		lineDataSet.setDrawCircles(true);  //绘制折线上的圆点
		lineDataSet.setCircleColor(Color.parseColor("#ea6c5d"));
		lineDataSet.setCircleRadius(2);
		lineDataSet.setLineWidth(1.5f);
		lineDataSet.setDrawCircleHole(false);
		lineDataSet.setDrawValues(true);//显示节点数值
		lineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));
		lineDataSet.setValueTextSize(10f);
		// Point values are truncated toward zero, so 87.6 is shown as "87".
		lineDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return "" + (int) (value);
			}
		});//设置节点内容
		//获取左侧的标尺
		YAxis leftAxis = lineChart.getAxisLeft();
		//获取右侧的标尺
		YAxis rightAxis = lineChart.getAxisRight();
		leftAxis.setSpaceBottom(5);
		// The left axis starts at 0, so all scores are measured from zero.
		leftAxis.setAxisMinimum(0f);
		rightAxis.setEnabled(false);//关闭右侧Y轴
		leftAxis.setEnabled(true);
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setEnabled(true);//是否绘制x轴
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴的位置
		xAxis.setDrawLabels(true); //获取或设置是否绘制轴标签文本(X轴字描述)
		xAxis.setTextColor(Color.BLACK);//字体颜色
		xAxis.setTextSize(10f);//字体大小
		xAxis.setAvoidFirstLastClipping(false);
		xAxis.setLabelRotationAngle(45f);//显示的字体旋转的角度
		xAxis.setAxisLineColor(Color.parseColor("#959595"));  //X轴的颜色
		xAxis.setAxisLineWidth(2f);//X轴的粗
		xAxis.setDrawAxisLine(true);
		xAxis.setCenterAxisLabels(false);
		xAxis.setDrawGridLines(true);
		xAxis.setGridColor(Color.parseColor("#CFCFCF"));  //表格颜色
		xAxis.setGridLineWidth(1f); //网格线宽度
		// Granularity 1 keeps one label per integer x, and the formatter maps that x into formatX.
		// With three labels, x = 3 falls outside and shows "E".
		xAxis.setGranularity(1f);
		xAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getAxisLabel(float value, AxisBase axis) {
				if (value >= 0 && value < formatX.size()) {
					return "" + formatX.get((int) value);
				} else {
					return "E";
				}
			}
		});
		lineChart.setTouchEnabled(true); // 设置是否可以触摸
		lineChart.setDragEnabled(true); // 是否可以拖拽
		// Only horizontal zoom is allowed, so the 0-based y range stays fixed.
		lineChart.setScaleYEnabled(false);
		lineChart.setScaleXEnabled(true);
		lineChart.getLegend().setEnabled(false);//隐藏图例
		LineData lineData = new LineData(lineDataSet);
		lineChart.setData(lineData);
		lineChart.animateY(1000);//执行动画
		lineChart.setExtraBottomOffset(10f);
		lineChart.setExtraLeftOffset(10f);
		lineChart.setExtraRightOffset(20f);
	}

	/**
	 * Returns true whenever the arguments hold a "projectType" string; that single check sends
	 * every handler to the student endpoints.
	 */
	private boolean isXueSheng() {
		if (getArguments().getString("projectType") != null) {
			return true;
		}
		return false;
	}


	//////////////学生
	private void getStudentSchoolYearByProjectType(int type) {
		Map<String, Object> map = askServer.getPostInfo();
		map.put("projectType", getArguments().get("projectType"));
		map.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
		map.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
		if (type == 1) {
			requestGetData(map, "/app/teachEvaluate/student/getStudentSchoolYearByProjectType", new RequestData() {
				@Override
				public void onObject(Object object) {
					FragmentProgressTrendStudent.this.map = (HashMap) objToMap(object);
					String startYear = (String) FragmentProgressTrendStudent.this.map.get("defaultStart");
					tv_schoolYearStart.setText(startYear);
					tv_schoolYearEnd.setText("" + FragmentProgressTrendStudent.this.map.get("defaultEnd"));
					getStudentLevelByProjectType(1);
				}
			});
		} else {
			// This reads the response stored by type 1, which onVisible always requests first on
			// the student path.
			List list = (List) this.map.get("schoolYears");
			xueSheng(type == 3 ? tv_schoolYearEnd : tv_schoolYearStart, list);
		}

	}

	/**
	 * Fetches exams for the current years, level and branch, and selects all of them. Type 1 then
	 * opens the exam popup; any other type goes straight to the subjects with the full list.
	 */
	private void getStudentProgressExamByProjectType(int type) {
		Map<String, Object> map = askServer.getPostInfo();
		map.put("projectType", getArguments().get("projectType"));
		map.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
		map.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
		map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
		map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
		map.put("level", tv_level.getTag(R.id.tag_first));
		map.put("branch", tv_level.getTag(R.id.tag_second));
		requestGetData(map, "/app/teachEvaluate/student/getStudentProgressExamByProjectType", new RequestData() {
			@Override
			public void onObject(Object object) {
				List list = objToList(object);
				examNames.clear();
				examNames.addAll(list);
				modelMap.put(4, list);
				tv_typeIds.setText(list.size() + "次考试");
				typeIds.clear();
				for (Object t : list) {
					typeIds.add(objToMap(t).get("typeId"));
				}
				if (type == 1) {
					////////////////////////////学生成绩
					popupSelectExamination = new PopupSelectExamination(activity);
					//监听
					popupSelectExamination.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(View view, Map map) {
							// The same filtering as in selectModel: items not marked isChecked "1"
							// become the selected exams.
							modelMap.get(4).clear();
							modelMap.put(4, objToList(map.get("list")));
							examNames.clear();
							for (Object t : modelMap.get(4)) {
								Map m = objToMap(t);
								if (!"1".equals(StringUtil.formatNullTo_(m.get("isChecked")))) {
									examNames.add(t);
									m.remove("isChecked");
								}
							}
							tv_typeIds.setText(examNames.size() + "次考试");
							typeIds.clear();
							for (Object t : examNames) {
								typeIds.add(objToMap(t).get("typeId"));
							}
							// Subjects are requested for the filtered exams, not for the full
							// list.
							getStudentProgressSubjectByProjectType(examNames);
						}
					});
					//数据
					popupSelectExamination.toShow(modelMap.get(4));
				} else {
					getStudentProgressSubjectByProjectType(list);
				}
			}
		});
	}

	/**
	 * Sets the text of the given field, then refetches levels, which in turn refetch exams and data.
	 */
	private void xueSheng(TextView textView, List<String> schoolYears) {
		new WheelPickerHelper().showOnePicker(activity, schoolYears, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// Unlike the non-student path, picking a start year leaves the end year unchanged.
				// Level refetch type 1 then auto-selects the first level instead of opening the
				// popup.
				textView.setText(""+schoolYears.get(options1));
				getStudentLevelByProjectType(1);
			}
		});
	}


	/**
	 * Requests the subject labels for the given exams. dataList goes in the argument where the
	 * other post calls pass their conditions map, while the filters travel in the first map.
	 */
	private void getStudentProgressSubjectByProjectType(List dataList) {
		Map<String, Object> map = askServer.getPostInfo();
		map.put("projectType", getArguments().get("projectType"));
		map.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
		map.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
		map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
		map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
		map.put("level", tv_level.getTag(R.id.tag_first));
		map.put("branch", tv_level.getTag(R.id.tag_second));
		requestPostData(map, dataList, "/app/teachEvaluate/student/getStudentProgressSubjectByProjectType", new RequestData() {
			@Override
			public void onObject(Object object) {
				labels = objToList(object);
				if (labels.size() > 0) {
					getAdapterLabels(0);
				}
			}
		});
	}

}
