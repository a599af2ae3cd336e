/*
 * Shows a teacher-side editor for class comments, filtered by school year, term, optional stage,
 * optional major and class, plus a subject when type is 2. A cascade of server calls fills these
 * filters: each response preselects its first entry and starts the next request. The chosen values
 * live only in the TextViews' text and in tv_majors' tag, and every later request and save() reads
 * them back from there. type must be set through setType before the view is created, because
 * initData and every request read it. save() posts the edited list under the same filters and then
 * reloads it.
 */
package com.pribetro.school.view.student2.lx;

import android.app.Activity;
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
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.student2.lx.adapter.AdapterConductStudyReviewEdit;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 德育管理-行为操评修改留言
 */
public class FragmentConductStudyReviewEdit extends BaseFragment {
    private LabelsView lv_course;
    private TextView tv_schoolYear;
    private TextView tv_schoolTerm;
    private TextView tv_stage;
    private TextView tv_majors;
    private TextView tv_sessionName_className;
    /**
     * Subject names for the label row, replaced wholesale by each getSubject response;
     * getAdapterLabels indexes into it.
     */
    List labels;
    private BaseRecyclerView brv_list;
    /**
     * Subject currently selected in the label row; it stays empty for behaviour comments, where no
     * subject request is made.
     */
    private String subject = "";
    /**
     * Each entry is a map whose schoolYear field is displayed and whose schoolTerms field supplies
     * listSchoolTerm; an empty list means the filters are not loaded yet, and most requests and
     * picker clicks bail out on that.
     */
    private List listSchoolYear = new ArrayList();
    private List listSchoolTerm = new ArrayList();
    private List listStage = new ArrayList();
    private List listMajors = new ArrayList();
    private List listSessionClass = new ArrayList();
    /**
     * Built in initData around the list field, so the list must only be cleared and refilled,
     * never reassigned, or the adapter would keep showing the old instance.
     */
    private AdapterConductStudyReviewEdit adapter;
    private List list;
    private int type; //1表示行为，2表示学习

    /**
     * Read by initData and sent as the type parameter on every request, so it has to be set before
     * the fragment's lifecycle reaches initData.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited mView before delegating, and the base
        // implementation's return value becomes the fragment's root view.
        mView = inflater.inflate(R.layout.fragment_conduct_study_review, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        lv_course = mView.findViewById(R.id.lv_course);
        tv_schoolYear = mView.findViewById(R.id.tv_schoolYear);
        tv_schoolTerm = mView.findViewById(R.id.tv_schoolTerm);
        tv_stage = mView.findViewById(R.id.tv_stage);
        tv_majors = mView.findViewById(R.id.tv_majors);
        tv_sessionName_className = mView.findViewById(R.id.tv_sessionName_className);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used: the refresh listener resets page to 1 and calls getData,
        // and there is no paging beyond that.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_schoolYear, true);
        setClickListener(tv_schoolTerm, true);
        setClickListener(tv_stage, true);
        setClickListener(tv_majors, true);
        setClickListener(tv_sessionName_className, true);
        // A tapped label is rebuilt as the selected one, which also sets subject and reloads the
        // comments for it.
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                getAdapterLabels(position);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterConductStudyReviewEdit(activity, list);
        // Puts the adapter into its editing mode, since this screen modifies comments that save()
        // later posts.
        adapter.setIsEdit(1);
        brv_list.setAdapter(adapter);
        // Behaviour comments (type 1) are not split by subject, so the subject label row is hidden
        // and subject stays empty.
        if (type == 1) {
            lv_course.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads the filter cascade only on the first visit, so later visits keep the user's
        // selection; if the year request returned nothing, it is retried on the next visit.
        if (listSchoolYear.size() == 0) {
            getSchoolYear();
        }
    }

    /**
     * 获取学年学期
     */
    private void getSchoolYear() {
        // operateType 2 is sent on every commentary request in this class, including save().
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        requestGetData(postMap, "/app/stuManage/commentary/getSchoolYear", new RequestData() {
            @Override
            public void onObject(Object object) {
                listSchoolYear.clear();
                listSchoolYear.addAll(objToList(object));

                // Preselects the first year and that year's first term so the rest of the cascade
                // has values to send.
                if (listSchoolYear.size() > 0) {
                    tv_schoolYear.setText(StringUtil.formatNullTo_(objToMap(listSchoolYear.get(0)).get("schoolYear")));
                    listSchoolTerm.clear();
                    listSchoolTerm.addAll(objToList(objToMap(listSchoolYear.get(0)).get("schoolTerms")));
                    if (listSchoolTerm.size() > 0) {
                        tv_schoolTerm.setText(StringUtil.formatNullTo_(listSchoolTerm.get(0)));
                    }
                }

                // Called even when no years came back; the callee then returns at once, leaving
                // the other filters empty.
                getCollegeStuSystemParam();
            }
        });
    }

    /**
     * 判断是否是学段的模式
     */
    private void getCollegeStuSystemParam() {
        // Starts the cascade over for the current year and term. It is also re-entered from the
        // picker when the year or term changes.
        if (listSchoolYear.size() == 0) {
            return;
        }
        showLoading();
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        requestGetData(postMap, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Three paths follow. With learning stages the chain goes to stages, then majors
                // if enabled. Without stages but with majors it goes straight to majors. With
                // neither it goes directly to classes. isMajor is only assigned to 1 in the first
                // branch, so it otherwise keeps its earlier value there.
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
     * Requests the stages for the chosen year and term, then continues to majors or classes
     * depending on isMajor.
     */
    private void getStagesByCollege() {
        if (listSchoolYear.size() == 0) {
            return;
        }
        showLoading();
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postMap.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        requestGetData(postMap, "/app/stuManage/commentary/getStages", new RequestData() {
            @Override
            public void onObject(Object object) {
                listStage.clear();
                listStage.addAll(objToList(object));
                // An empty stage list hides the picker and clears tv_stage's text, which later
                // requests send as "stage".
                if (listStage.size() > 0) {
                    tv_stage.setText(StringUtil.formatNullTo_(listStage.get(0)));
                    tv_stage.setVisibility(View.VISIBLE);
                } else {
                    tv_stage.setText("");
                    tv_stage.setVisibility(View.GONE);
                }
                // isMajor was set by getCollegeStuSystemParam just before this chain started.
                if (isMajor == 1) {
                    getMajorsByCollege();
                } else {
                    tv_majors.setVisibility(View.GONE);
                    showLoading();
                    getSessionClass();
                }

            }
        });
    }

    /**
     * Requests the majors matching year, term and stage; an empty stage text is sent as-is when
     * stages are not in use.
     */
    private void getMajorsByCollege() {
        if (listSchoolYear.size() == 0) {
            return;
        }
        showLoading();
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        postMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postMap.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postMap.put("stage", tv_stage.getText().toString().trim());

        requestGetData(postMap, "/app/stuManage/commentary/getMajors", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                if (listMajors.size() > 0) {
                    // Each major is a map: majorName is shown, and majorId is kept in the view's
                    // tag because later requests send the id, not the name.
                    Map tempMap = objToMap(listMajors.get(0));
                    tv_majors.setText(StringUtil.formatNullTo_(tempMap.get("majorName")));
                    tv_majors.setTag(StringUtil.formatNullTo_(tempMap.get("majorId")));
                    tv_majors.setVisibility(View.VISIBLE);
                } else {
                    // A null tag makes later requests send majorId through
                    // StringUtil.formatNullTo_ rather than a stale id.
                    tv_majors.setTag(null);
                    tv_majors.setVisibility(View.GONE);
                }
                showLoading();
                getSessionClass();
            }
        });
    }

    /**
     * 获取班级列表
     */
    private void getSessionClass() {
        // Requests the classes under all filters chosen so far. Entries are plain values shown
        // directly in the picker and the text view.
        if (listSchoolYear.size() == 0) {
            return;
        }
        showLoading();
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        postMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postMap.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postMap.put("stage", tv_stage.getText().toString().trim());
        postMap.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        requestGetData(postMap, "/app/stuManage/commentary/getSessionClass", new RequestData() {
            @Override
            public void onObject(Object object) {
                listSessionClass.clear();
                listSessionClass.addAll(objToList(object));
                if (listSessionClass.size() > 0) {
                    tv_sessionName_className.setText(StringUtil.formatNullTo_(listSessionClass.get(0)));
                    tv_sessionName_className.setVisibility(View.VISIBLE);
                } else {
                    tv_sessionName_className.setText("");
                    tv_sessionName_className.setVisibility(View.GONE);
                }
                showLoading();
                // Behaviour comments load immediately. Study comments first need the subject list,
                // and selecting the first subject then loads the comments.
                if (type == 1) {
                    getData();
                } else {
                    getProgressSubjectByCondition();
                }
            }
        });

    }

    /**
     * 获取评语内容列表
     */
    private void getData() {
        // Sends every filter plus the subject and replaces the shared list in place, so the
        // adapter's reference stays valid. Unlike the cascade steps, this has no guard on
        // listSchoolYear.
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        postMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postMap.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postMap.put("stage", tv_stage.getText().toString().trim());
        postMap.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        postMap.put("className", tv_sessionName_className.getText().toString().trim());
        postMap.put("subject", StringUtil.formatNullTo_(subject));

        requestGetData(postMap, "/app/stuManage/commentary/getCommentary", new RequestData() {
            @Override
            public void onObject(Object object) {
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
            case R.id.tv_schoolYear:
                if (listSchoolYear.size() == 0) {
                    return;
                }
                selectType(listSchoolYear, tv_schoolYear);
                break;
            case R.id.tv_schoolTerm:
                selectType(listSchoolTerm, tv_schoolTerm);
                break;
            case R.id.tv_stage:
                if (listSchoolYear.size() == 0) {
                    return;
                }
                selectType(listStage, tv_stage);
                break;
            case R.id.tv_majors:
                if (listSchoolYear.size() == 0) {
                    return;
                }
                selectType(listMajors, tv_majors);
                break;
            case R.id.tv_sessionName_className:
                if (listSchoolYear.size() == 0) {
                    return;
                }
                selectType(listSessionClass, tv_sessionName_className);
                break;
        }
    }

    /**
     * Builds the picker's display strings from the backing list in the same order, so the picker's
     * index options1 also indexes the backing list. Year and major entries are maps and contribute
     * their schoolYear or majorName field; the other lists hold displayable values directly.
     */
    private void selectType(List list, TextView tv) {
        List strList = new ArrayList();
        for (Object obj : list) {
            switch (tv.getId()) {
                case R.id.tv_schoolYear:
                    strList.add(objToMap(obj).get("schoolYear"));
                    break;
                case R.id.tv_schoolTerm:
                    strList.add(obj);
                    break;
                case R.id.tv_stage:
                    strList.add(obj);
                    break;
                case R.id.tv_majors:
                    strList.add(objToMap(obj).get("majorName"));
                    break;
                case R.id.tv_sessionName_className:
                    strList.add(obj);
                    break;
            }
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: picking the second year gives options1 = 1. The text becomes
                // strList[1], the terms are refilled from listSchoolYear[1].schoolTerms with the
                // first term preselected, and the whole cascade restarts from
                // getCollegeStuSystemParam.
                tv.setText(strList.get(options1).toString());
                if (tv == tv_schoolYear) {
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
                        getMajorsByCollege();
                    } else {
                        getSessionClass();
                    }

                } else if (tv == tv_majors) {
                    // The raw majorId from the matching map is stored, so that getSessionClass
                    // filters by the newly picked major.
                    tv.setTag(objToMap(listMajors.get(options1)).get("majorId"));
                    getSessionClass();
                } else if (tv == tv_sessionName_className) {
                    if (type == 1) {
                        getData();
                    } else {
                        getProgressSubjectByCondition();
                    }
                }
            }
        });
    }

    /**
     * 按条件 获取课程列表
     */
    private void getProgressSubjectByCondition() {
        // Fetches the subjects for the chosen class filters. The response replaces labels and
        // selects index 0, which in turn loads the comments for that subject.
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        postMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postMap.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postMap.put("stage", tv_stage.getText().toString().trim());
        postMap.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        postMap.put("className", tv_sessionName_className.getText().toString().trim());
        requestGetData(postMap, "/app/stuManage/commentary/getSubject", new RequestData() {
            @Override
            public void onObject(Object object) {
                // labels is reassigned here instead of being refilled, so getAdapterLabels always
                // reads the newest response.
                labels = objToList(object);
                // An empty subject list clears the subject, the labels and the comment list.
                if (labels.size() > 0) {
                    getAdapterLabels(0);
                } else {
                    subject = "";
                    getAdapterLabels(0);
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 1 when the college uses majors; it decides whether a stage change goes through
     * getMajorsByCollege before getSessionClass.
     */
    int isMajor = 0;

    /**
     * Re-renders every label with posi highlighted. The text provider is where subject is updated
     * and the comment reload is triggered, once, for the label at posi.
     */
    private void getAdapterLabels(int posi) {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == posi) {
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    // Index 0, the automatic first selection, loads directly with a loading
                    // indicator. Other indices call autoRefresh, whose listener from bindListener
                    // resets page to 1 and calls getData, so the refresh animation also shows.
                    if (posi == 0) {
                        showLoading();
                        getData();
                    } else {
                        refreshLoadmoreLayout.autoRefresh();
                    }
                } else {
                    // Every label other than posi gets the unselected colours, so a previous
                    // highlight is cleared on each rebuild.
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                return data.toString();
            }
        });
    }

    /**
     * Public entry point for the host screen. It posts the current comment list under the same
     * filters and subject used to load it.
     */
    public void save() {
        Map<String, Object> postMap = askServer.getPostInfo();
        if (this.getArguments().getString("collegeId") != null) {
            postMap.put("collegeId", this.getArguments().getString("collegeId"));
        }
        postMap.put("operateType", 2);
        postMap.put("type", type);//1 行为 2 学习
        postMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postMap.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postMap.put("stage", tv_stage.getText().toString().trim());
        postMap.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        postMap.put("className", tv_sessionName_className.getText().toString().trim());
        postMap.put("subject", subject);
        requestPostData(postMap, list, "/app/stuManage/commentary/setCommentary", new RequestData() {
            @Override
            public void onObject(Object object) {
                // After a successful save the list is reloaded from the server, and the host
                // activity is given RESULT_OK so the screen that launched it can react.
                ToastUtil.showToast("保存成功");
                showLoading();
                getData();
                activity.setResult(Activity.RESULT_OK);
            }
        });
    }
}
