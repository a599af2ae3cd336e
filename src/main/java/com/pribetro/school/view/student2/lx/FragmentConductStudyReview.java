/*
 * Shows a list of study comments filtered by school year, term, stage, major, class and, when type
 * is not 1, a subject label. The first time the fragment becomes visible it chains server
 * requests: school years, then the college settings, then stages and/or majors as those settings
 * allow, then classes, then either the comment list or the subjects that lead to it. Each step
 * fills a list field and writes its first entry into a TextView, and every later request reads its
 * filters back from those TextViews and from the majors tag. Picking a value in a wheel picker
 * re-runs the chain from the step after that filter, and pull-to-refresh reloads the list with the
 * current filters.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.student2.lx.adapter.AdapterConductStudyReview;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:学习评语
 */
public class FragmentConductStudyReview extends BaseFragment {
	/**
	 * type操作类型 1学期评语 2进度评语
	 */
	private int type;
    private BaseRecyclerView brv_list;

	public int getType() {
		return type;
	}

	/**
	 * Set this before the fragment is shown: initData hides the subject labels when it is 1, and
	 * every request sends it.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView must hold the inflated layout, because initView looks up every widget inside it.
		mView = inflater.inflate(R.layout.fragment_conduct_study_review, container, false);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		lv_course = (LabelsView) mView.findViewById(R.id.lv_course);
		tv_schoolYear = (TextView) mView.findViewById(R.id.tv_schoolYear);
		tv_schoolTerm = (TextView) mView.findViewById(R.id.tv_schoolTerm);
		tv_stage = (TextView) mView.findViewById(R.id.tv_stage);
		tv_majors = (TextView) mView.findViewById(R.id.tv_majors);
		tv_sessionName_className = (TextView) mView.findViewById(R.id.tv_sessionName_className);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is used, since getData replaces the whole list rather than
		// appending a page.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_schoolYear, true);
		setClickListener(tv_schoolTerm, true);
		setClickListener(tv_stage, true);
		setClickListener(tv_majors, true);
		setClickListener(tv_sessionName_className, true);

		lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public void onLabelClick(TextView label, Object data, int position) {
                // Re-renders all labels with this position highlighted, and that rendering is what
                // reloads the list for the new subject.
                getAdapterLabels(position);
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Reloads the list using the filters currently shown in the TextViews and the
				// selected subject.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
    /**
     * Each year entry is a map whose schoolYear is displayed and whose schoolTerms fill
     * listSchoolTerm; while this list is empty, every later request returns early and most pickers
     * do nothing.
     */
    private List listSchoolYear = new ArrayList<>();// 学年
    private List listSchoolTerm = new ArrayList<>();//学期
    private List listStage = new ArrayList<>();// 学段
    /**
     * Entries are maps: majorName is displayed and majorId is kept as the tag of tv_majors.
     */
    private List listMajors = new ArrayList<>();// 专业
    private List listSessionClass = new ArrayList<>();// 届别/班级
    private TextView tv_schoolYear, tv_schoolTerm, tv_stage, tv_majors, tv_sessionName_className;
    private LabelsView lv_course;// 课程
    /**
     * Decides whether the stage step goes on to majors or straight to classes.
     */
    int isMajor = 0;// 是否有专业概念 1是 0否不进入专业

    /**
     * Backs the adapter and is cleared and refilled in place, so the adapter keeps the same list
     * object.
     */
    private List list;
	private AdapterConductStudyReview adapter;
	/**
	 * Set by getAdapterLabels for the highlighted label and sent by getData; until then it is null
	 * and is passed through formatNullTo_.
	 */
	private String subject;

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapter = new AdapterConductStudyReview(activity, list);
        brv_list.setAdapter(adapter);
        // Type 1 has no subject step, so the course labels are hidden.
        if (type == 1) {
			lv_course.setVisibility(View.GONE);
		}
	}

	@Override
	public void onVisible() {
		super.onVisible();

		// Loads only once; after that, becoming visible keeps the filters already chosen. If the
		// first response held no years, the next visit tries again.
		if (listSchoolYear.size() == 0) {
			getSchoolYear();
		}
	}

	/**
	 * 获取学年
	 *
	 */
	private void getSchoolYear() {
		Map<String, Object> params = askServer.getPostInfo();
		// The fragment needs an arguments Bundle; the collegeId in it is optional and is sent only
		// when present.
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
		params.put("operateType", 1);
		params.put("type", type);
		requestGetData(params, "/app/stuManage/commentary/getSchoolYear", new RequestData() {
			@Override
			public void onObject(Object object) {
				listSchoolYear.clear();
				listSchoolYear.addAll(objToList(object));
				// Defaults to the first year and that year's first term. For example, a response
				// whose first entry has schoolTerms [1, 2] shows term 1.
				if (listSchoolYear.size() > 0) {
					tv_schoolYear.setText(StringUtil.formatNullTo_(objToMap(listSchoolYear.get(0)).get("schoolYear")));

					listSchoolTerm.clear();
					listSchoolTerm.addAll(objToList(objToMap(listSchoolYear.get(0)).get("schoolTerms")));
					if (listSchoolTerm.size() > 0) {
						tv_schoolTerm.setText(StringUtil.formatNullTo_(listSchoolTerm.get(0)));
					}
				}
				// Runs even when no years came back, but then returns at its own guard.
				getCollegeStuSystemParam();
			}
		});
	}


	/**
	 * 获取学院系统配置信息
	 */
	private void getCollegeStuSystemParam() {
		if (listSchoolYear.size() == 0) {
			return;
		}
		showLoading();
		Map<String, Object> params = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
		requestGetData(params, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
			@Override
			public void onObject(Object object) {
//                0 否 1是  是否有学段概念 1是 进入学段 0否不进入学段
				if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {
					if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
						isMajor = 1;
					}
					getStagesByCollege();
				} else {
					if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
						isMajor = 1;
						tv_stage.setVisibility(View.GONE);
						getMajorsByCollege();
					} else {
						isMajor = 0;
						tv_majors.setVisibility(View.GONE);
						tv_stage.setVisibility(View.GONE);
						getSessionClass();
					}
				}
			}
		});
	}

	/**
	 * 获取学段
	 */
	private void getStagesByCollege() {
		if (listSchoolYear.size() == 0) {
			return;
		}
		showLoading();
		Map<String, Object> params = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
		// Filters are read back from the TextView text, so each earlier step must have set it
		// first.
		params.put("schoolYear", tv_schoolYear.getText().toString().trim());
		params.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        params.put("operateType", 1);
        params.put("type", type);
		requestGetData(params, "/app/stuManage/commentary/getStages", new RequestData() {
			@Override
			public void onObject(Object object) {
				listStage.clear();
				listStage.addAll(objToList(object));
				if (listStage.size() > 0) {
					tv_stage.setText(StringUtil.formatNullTo_(listStage.get(0)));
					tv_stage.setVisibility(View.VISIBLE);
				} else {
					// Clearing the text makes the later requests send an empty stage instead of a
					// stale one.
					tv_stage.setText("");
					tv_stage.setVisibility(View.GONE);
				}
                if (isMajor == 1) {
					getMajorsByCollege();
                } else {
					tv_majors.setVisibility(View.GONE);
                    showLoading();
                    getSessionClass();// 获取班级
				}
			}
		});
	}

	private void getMajorsByCollege() {

		if (listSchoolYear.size() == 0) {
			return;
		}
        showLoading();
        Map<String, Object> params = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
        params.put("operateType", 1);
		params.put("type", type);
		params.put("schoolYear", tv_schoolYear.getText().toString().trim());
		params.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
		params.put("stage", tv_stage.getText().toString().trim());
		requestGetData(params, "/app/stuManage/commentary/getMajors", new RequestData() {
			@Override
			public void onObject(Object object) {
				listMajors.clear();
				listMajors.addAll(objToList(object));
				if (listMajors.size() > 0) {
					Map<String, Object> map = objToMap(listMajors.get(0));
					tv_majors.setText(StringUtil.formatNullTo_(map.get("majorName")));
					// The id travels as the view's tag and is read by getSessionClass and getData.
					// An empty response sets the tag to null, so those requests send
					// formatNullTo_(null).
					tv_majors.setTag(StringUtil.formatNullTo_(map.get("majorId")));
					tv_majors.setVisibility(View.VISIBLE);
				} else {
					tv_majors.setTag(null);
					tv_majors.setVisibility(View.GONE);
				}
                showLoading();
                getSessionClass();// 获取班级
			}
		});
    }

    private void getSessionClass() {
		if (listSchoolYear.size() == 0) {
			return;
		}
		showLoading();
		Map<String, Object> params = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
		params.put("operateType", 1);
		params.put("type", type);
		params.put("schoolYear", tv_schoolYear.getText().toString().trim());
		params.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
		params.put("stage", tv_stage.getText().toString().trim());
		params.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        requestGetData(params, "/app/stuManage/commentary/getSessionClass", new RequestData() {
			@Override
			public void onObject(Object object) {
				listSessionClass.clear();
				listSessionClass.addAll(objToList(object));
				if (listSessionClass.size() > 0) {
					tv_sessionName_className.setText(StringUtil.formatNullTo_(listSessionClass.get(0)));
					tv_sessionName_className.setVisibility(View.VISIBLE);
				} else {
					tv_sessionName_className.setVisibility(View.GONE);
				}
				showLoading();
				// For type 1 the list loads at once; otherwise the subjects are fetched first, and
				// selecting the first one loads the list.
				if (type == 1) 
				getData();
				else 
					getProgressSubjectByCondition();
			}
		});
	}
    /**
	 * 	获取列表
	 */
	private void getData() {
		Map<String, Object> params = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
		params.put("operateType", 1);
		params.put("type", type);
		params.put("schoolYear", tv_schoolYear.getText().toString().trim());
		params.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
		params.put("stage", tv_stage.getText().toString().trim());
		params.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
		params.put("className", tv_sessionName_className.getText().toString().trim());
		params.put("subject", StringUtil.formatNullTo_(subject));
		requestGetData(params, "/app/stuManage/commentary/getCommentary", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The list is replaced with the response, not appended to.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_majors:// 专业
                // With no school years loaded, the later lists are also empty or stale, so the
                // picker is not opened.
                if (listSchoolYear.size() == 0) { return; }
                selectType(listMajors, tv_majors);
				break;
			case R.id.tv_schoolTerm:// 学期
				selectType(listSchoolTerm, tv_schoolTerm);
				break;
			case R.id.tv_schoolYear:// 学年
                if (listSchoolYear.size() == 0) { return; }
                selectType(listSchoolYear, tv_schoolYear);
				break;
			case R.id.tv_sessionName_className:// 班级
                if (listSchoolYear.size() == 0) { return; }
                selectType(listSessionClass, tv_sessionName_className);
				break;
			case R.id.tv_stage:// 学段
                if (listSchoolYear.size() == 0) { return; }
                selectType(listStage, tv_stage);
				break;
		}
	}


	/**
	 * Builds the picker strings in the same order as the source list, so the picked index also
	 * indexes that list. Years and majors show a map field, while terms, stages and classes are
	 * shown as they are.
	 */
	private void selectType(List list, TextView tv) {
		List strList = new ArrayList<Object>();
		for (Object obj : list) {
			if (tv.getId() == R.id.tv_schoolTerm) {
				strList.add(obj);
			} else if (tv.getId() == R.id.tv_schoolYear) {
				strList.add(objToMap(obj).get("schoolYear"));
			} else if (tv.getId() == R.id.tv_stage) {
				strList.add(obj);
			} else if (tv.getId() == R.id.tv_majors) {
				strList.add(objToMap(obj).get("majorName"));
			} else if (tv.getId() == R.id.tv_sessionName_className) {
				strList.add(obj);
			}
		}
		WheelPickerHelper pickerHelper = new WheelPickerHelper();
		pickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				tv.setText(strList.get(options1).toString());
				if (tv == tv_schoolYear) {
					// A new year brings its own terms: the first one becomes the default and the
					// whole chain restarts from the college settings.
					listSchoolTerm.clear();
					listSchoolTerm.addAll(objToList(objToMap(listSchoolYear.get(options1)).get("schoolTerms")));
					if (listSchoolTerm.size() > 0) {
						tv_schoolTerm.setText(StringUtil.formatNullTo_(listSchoolTerm.get(0)));
					}
					getCollegeStuSystemParam();
				} else if (tv == tv_schoolTerm) {
					getCollegeStuSystemParam();
				} else if (tv == tv_stage) {
					if (isMajor == 1) {
						getMajorsByCollege();// 专业
                    } else {
                        getSessionClass();// 班级
                    }
				} else if (tv == tv_majors) {
					// The name and the id come from the same index, so the shown major and the
					// sent majorId stay paired.
					tv.setTag(objToMap(listMajors.get(options1)).get("majorId"));
					getSessionClass();// 班级
				} else if (tv == tv_sessionName_className) {
					if (type == 1)
					getData();
					else 
						getProgressSubjectByCondition();
				}
			}
		});
	}
    /**
     * Filled by getProgressSubjectByCondition and read by getAdapterLabels; it stays null until
     * the first subject response arrives.
     */
    List labels;
    private void getProgressSubjectByCondition() {
        if (listSchoolYear.size() == 0) {
            return;
        }
        Map<String, Object> params = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			params.put("collegeId", getArguments().getString("collegeId"));
		}
        params.put("operateType", 1);
		params.put("type", type);
		params.put("schoolYear", tv_schoolYear.getText().toString().trim());
		params.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
		params.put("stage", tv_stage.getText().toString().trim());
		params.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
		params.put("className", tv_sessionName_className.getText().toString().trim());
        requestGetData(params, "/app/stuManage/commentary/getSubject", new RequestData() {
            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                // When no subjects come back, getData is not called and the list keeps what it
                // showed before.
                if (labels.size() > 0) {
                    getAdapterLabels(0);
                }
            }
        });
    }

    /**
     * Rebuilds every label and highlights the one at posi. The load starts while that label is
     * being rendered: position 0 loads directly behind a loading indicator, and any other position
     * triggers autoRefresh, whose listener calls getData.
     */
    private void getAdapterLabels(int posi) {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == posi) {
                    // subject is updated before the load starts, so getData sends the subject that
                    // was just selected.
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    if (posi == 0) {
                        showLoading();
                        getData();// 获取列表
                    } else {
                        refreshLoadmoreLayout.autoRefresh();
                    }
                } else {
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                }
                // Every label gets the same 12sp size, whether it is selected or not.
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return data.toString();
            }
        });
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the years never loaded, the whole chain starts again; otherwise only the list is
		// refreshed with the current filters.
		if (listSchoolYear.size() == 0) {
			getSchoolYear();
		} else {
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}
