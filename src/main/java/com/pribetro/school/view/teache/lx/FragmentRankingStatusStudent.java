/*
 * Shows one student's ranking status for a chosen school year, exam and subject. It fills class,
 * school and intercollegiate counts, ranks and rank scores, the overall score, three fixed rows
 * for the first advantage subjects, and a 3-column grid for the rest. Filters come from one of two
 * request chains, chosen by isXueSheng(). With a projectType argument it uses the student
 * endpoints (year, then exam, then subject). Otherwise it uses the eduCommon endpoints through
 * getModel/selectModel, which cache their lists in modelMap. Both chains keep state in the same
 * places: the year in tv_schoolYear's text, the exam's attributes as tags on tv_typeId, and the
 * subject in the subject field; getData reads all three.
 */
package com.pribetro.school.view.teache.lx;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.teache.adapter.AdapterSubjectRanking;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRankingStatusStudent extends BaseFragment {
    /**
     * Set from outside through setType; in this class it is only read by initData, where 1 or 2
     * disables load-more.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Cache for the eduCommon path: key 1 holds the school-year list and key 2 holds the exam
     * list, whose entries are maps with name, typeId, branch, level, levelName, unitType and
     * sessionName. An entry that is missing or empty makes getModel fetch again; otherwise
     * getModel opens a picker over the cached list.
     */
    Map<Integer, List> modelMap = new HashMap<>();
    /**
     * Subject list from the latest subject request of either chain; getAdapterLabels indexes into
     * it by position, so it must be loaded before a label is highlighted.
     */
    List labels;
    private TextView tv_classStuCount, tv_intercollegiateStuCount, tv_classStuRank, tv_intercollegiateStuRank, tv_classStuRankScore, tv_intercollegiateStuRankScore;
    private TextView tv_schoolYear, tv_typeId, tv_score, tv_schoolStuCount, tv_schoolStuRank, tv_schoolStuRankScore, tv_subject1, tv_rankScore1, tv_subject2, tv_rankScore2, tv_subject3, tv_rankScore3;
    private BaseRecyclerView brv_list;
    private LabelsView lv_course;
    /**
     * Subject sent by getData. It is set to the first label when subjects load, and reset whenever
     * getAdapterLabels renders the highlighted label.
     */
    private String subject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before delegating, because initView and the other setup methods look
        // up every child view through it.
        mView = inflater.inflate(R.layout.fragment_ranking_status_student, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        tv_score = mView.findViewById(R.id.tv_score);
        tv_schoolYear = mView.findViewById(R.id.tv_schoolYear);
        tv_typeId = mView.findViewById(R.id.tv_typeId);
        lv_course = mView.findViewById(R.id.lv_course);
        tv_classStuCount = mView.findViewById(R.id.tv_classStuCount);
        tv_schoolStuCount = mView.findViewById(R.id.tv_schoolStuCount);
        tv_intercollegiateStuCount = mView.findViewById(R.id.tv_intercollegiateStuCount);
        tv_classStuRank = mView.findViewById(R.id.tv_classStuRank);
        tv_schoolStuRank = mView.findViewById(R.id.tv_schoolStuRank);
        tv_intercollegiateStuRank = mView.findViewById(R.id.tv_intercollegiateStuRank);
        tv_classStuRankScore = mView.findViewById(R.id.tv_classStuRankScore);
        tv_schoolStuRankScore = mView.findViewById(R.id.tv_schoolStuRankScore);
        tv_intercollegiateStuRankScore = mView.findViewById(R.id.tv_intercollegiateStuRankScore);
        tv_subject1 = mView.findViewById(R.id.tv_subject1);
        tv_rankScore1 = mView.findViewById(R.id.tv_rankScore1);
        tv_subject2 = mView.findViewById(R.id.tv_subject2);
        tv_rankScore2 = mView.findViewById(R.id.tv_rankScore2);
        tv_subject3 = mView.findViewById(R.id.tv_subject3);
        tv_rankScore3 = mView.findViewById(R.id.tv_rankScore3);
        brv_list = mView.findViewById(R.id.brv_list);
        // Grid of three columns that holds the advantage subjects after the first three.
        brv_list.setLayoutManager(new GridLayoutManager(activity, 3));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; getData always loads the whole result, so paging is turned
        // off.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(final Bundle savedInstanceState) {
        // Clicks on these two views reach onClick below, which branches on the view id.
        setClickListener(tv_typeId, true);
        setClickListener(tv_schoolYear, true);
        // A label tap re-renders all labels with the tapped position highlighted; that render also
        // updates subject and starts a refresh.
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                getAdapterLabels(position);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh is the single entry point that reloads the ranking for the current year,
                // exam and subject.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Repeats the load-more setting for these two types after the view setup.
        if (type == 1 || type == 2) {
            refreshLoadmoreLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The school-year cache is cleared on each visible event, so getModel(1) fetches again and
        // auto-selects the first year instead of only opening a picker.
        if (modelMap.get(1) != null && modelMap.get(1).size() >= 0) {
            modelMap.remove(1);
        }
        // Non-student path: fetch years and then chain into exams and subjects. Student path with
        // type 1: set the default year and load exams without showing a picker.
        if (!isXueSheng()) {
            getModel(1, tv_schoolYear);
        } else {
            getStudentSchoolYearByProjectType(1);
        }

    }

    /**
     * Builds the ranking query from the caller's arguments, the intent extras and the current
     * filter state, then writes the response into the summary views, the three fixed rows and the
     * grid.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        Map<String, Object> map = new HashMap();
        // A collegeId argument replaces the logged-in user's college; userId always comes from the
        // post info.
        if (getArguments().getString("collegeId") != null) {
            map.put("collegeId", getArguments().getString("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        // The session name of the selected exam, kept as a tag, takes priority over the intent
        // extra; the extra is used only before any exam is selected.
        if (tv_typeId.getTag(R.id.tag_sessionName) == null) {
            if (activity.getIntent().getStringExtra("sessionName") != null) {
                map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
            }
        } else {
            map.put("sessionName", tv_typeId.getTag(R.id.tag_sessionName));
        }
        if (activity.getIntent().getStringExtra("className") != null) {
            map.put("className", activity.getIntent().getStringExtra("className"));
        }
        if (activity.getIntent().getStringExtra("identityNo") != null) {
            map.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
        }
        // Year and exam fields come from whichever selection last wrote tv_typeId's tags; a tag
        // that was never set is sent as null.
        map.put("schoolYear", tv_schoolYear.getText().toString().trim());
        map.put("typeId", tv_typeId.getTag(R.id.tag_first));
        map.put("branch", tv_typeId.getTag(R.id.tag_second));
        map.put("subject", subject);
        map.put("level", tv_typeId.getTag(R.id.tag_third));
        map.put("unitType", tv_typeId.getTag(R.id.tag_fifth));
        map.put("levelName", tv_typeId.getTag(R.id.tag_fourth));
        requestPostData(postInfo, map, "/app/teachEvaluate/rankStatus/getStudentSelfStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Shadows the request map; from here on, map is the server response.
                Map map = objToMap(object);
                // Each missing value is passed through formatNullTo_ before display, so an absent
                // field does not throw here.
                tv_classStuCount.setText(StringUtil.formatNullTo_(map.get("classStuCount")));
                tv_schoolStuCount.setText(StringUtil.formatNullTo_(map.get("schoolStuCount")));
                tv_intercollegiateStuCount.setText(StringUtil.formatNullTo_(map.get("intercollegiateStuCount")));
                tv_classStuRank.setText(StringUtil.formatNullTo_(map.get("classStuRank")));
                tv_schoolStuRank.setText(StringUtil.formatNullTo_(map.get("schoolStuRank")));
                tv_intercollegiateStuRank.setText(StringUtil.formatNullTo_(map.get("intercollegiateStuRank")));
                tv_classStuRankScore.setText(StringUtil.formatNullTo_(map.get("classStuRankScore")));
                tv_schoolStuRankScore.setText(StringUtil.formatNullTo_(map.get("schoolStuRankScore")));
                tv_intercollegiateStuRankScore.setText(StringUtil.formatNullTo_(map.get("intercollegiateStuRankScore")));
                tv_score.setText(StringUtil.formatNullTo_(map.get("score")));
                List list = objToList(map.get("advantageSubjectRanks"));
                // At most three entries are written to the fixed rows; with fewer entries the
                // remaining rows are left empty.
                tv_subject1.setText("");
                tv_rankScore1.setText("");
                tv_subject2.setText("");
                tv_rankScore2.setText("");
                tv_subject3.setText("");
                tv_rankScore3.setText("");
                // Only indexes 0, 1 and 2 write to the fixed rows; any later entries skip every
                // branch and are handled by the grid below.
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        tv_subject1.setText(StringUtil.formatNullTo_((objToMap(list.get(i)).get("subject"))));
                        tv_rankScore1.setText(StringUtil.formatNullTo_((objToMap(list.get(i)).get("rankScore"))));
                    } else if (i == 1) {
                        tv_subject2.setText(StringUtil.formatNullTo_((objToMap(list.get(i)).get("subject"))));
                        tv_rankScore2.setText(StringUtil.formatNullTo_((objToMap(list.get(i)).get("rankScore"))));
                    } else if (i == 2) {
                        tv_subject3.setText(StringUtil.formatNullTo_((objToMap(list.get(i)).get("subject"))));
                        tv_rankScore3.setText(StringUtil.formatNullTo_((objToMap(list.get(i)).get("rankScore"))));
                    }
                }
                // Only entries after the first three go into the grid. With five entries, indexes
                // 0 to 2 fill the fixed rows and subList(3, 5) gives the grid two items. With
                // three or fewer entries the grid is given an empty list.
                if (list.size() > 3) {
                    brv_list.setAdapter(new AdapterSubjectRanking(activity, list.subList(3, list.size())));
                } else {
                    brv_list.setAdapter(new AdapterSubjectRanking(activity, new ArrayList()));
                }
            }
        });
    }

    /**
     * Runs the base click handling first, then opens the picker that matches the tapped view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_typeId) {
            if (!isXueSheng()) {
                getModel(2, tv_typeId);
            } else {
                // On the student path, loads the exams for the year currently shown and then shows
                // them in a picker (type 2).
                getStudentExamByProjectType(2, tv_schoolYear.getText().toString());
            }
        } else if (id == R.id.tv_schoolYear) {
            if (!isXueSheng()) {
                getModel(1, tv_schoolYear);
            } else {
                // Type 2 shows a year picker after the years load, unlike the type 1 call in
                // onVisible.
                getStudentSchoolYearByProjectType(2);
            }
        }
    }


    /**
     * 查询学生项目类型对应的学年
     */
    private void getStudentSchoolYearByProjectType(final int type) {
        // The type parameter shadows the field. With 1 it only applies the server's default year;
        // with 2 it also opens a picker over schoolYears. Both cases load and auto-select exams
        // for the displayed year.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("projectType", getArguments().get("projectType"));
        postInfo.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
        postInfo.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
        requestGetData(postInfo, "/app/teachEvaluate/student/getStudentSchoolYearByProjectType", new RequestData() {

            @Override
            public void onObject(Object object) {
                // The cast requires objToMap to return a HashMap for this response.
                HashMap map = (HashMap) objToMap(object);
                String defaultStart = (String) map.get("defaultStart");
                // The default year is shown first, so the exam load below uses it even when a
                // picker is about to open. A later pick reloads the exams for the chosen year.
                tv_schoolYear.setText(defaultStart);
                if (type == 2) {
                    final List<String> schoolYears = (List<String>) map.get("schoolYears");
                    xueSheng(tv_schoolYear, schoolYears);
                }
                getStudentExamByProjectType(1, tv_schoolYear.getText().toString());

            }
        });
    }

    /**
     * 查询学生项目类型对应的考试
     */
    private void getStudentExamByProjectType(final int type, final String schoolYear) {
        // Fetches the exams for a student's year. Type 1 auto-selects the first exam and loads its
        // subjects; any other type shows a picker over the exam names.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("projectType", getArguments().get("projectType"));
        postInfo.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
        postInfo.put("schoolYear", schoolYear);
        postInfo.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
        requestGetData(postInfo, "/app/teachEvaluate/student/getStudentExamByProjectType", new RequestData() {

            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                List<String> schoolYears = new ArrayList<>();
                // Names are collected in list order, so picker index i matches list.get(i) in
                // xueShengKaoShi.
                for (HashMap<String, String> map : (List<HashMap>) list) {
                    schoolYears.add(map.get("name"));
                }
                if (type == 1) {
                    // With no exams for the year, the previous exam text, tags and subjects stay
                    // as they were.
                    if (list.isEmpty()) {
                        return;
                    }
                    tv_typeId.setText(schoolYears.get(0));
                    // The subject request reads the exam fields straight from this entry rather
                    // than from tv_typeId's tags.
                    getStudentSubjectByProjectType((HashMap) list.get(0));
                    // These tags make the first exam the selection that getData will send.
                    tv_typeId.setTag(R.id.tag_first, objToMap(list.get(0)).get("typeId"));
                    tv_typeId.setTag(R.id.tag_second, objToMap(list.get(0)).get("branch"));
                    tv_typeId.setTag(R.id.tag_third, objToMap(list.get(0)).get("level"));
                    tv_typeId.setTag(R.id.tag_fourth, objToMap(list.get(0)).get("levelName"));
                    tv_typeId.setTag(R.id.tag_fifth, objToMap(list.get(0)).get("unitType"));
                    tv_typeId.setTag(R.id.tag_sessionName, objToMap(list.get(0)).get("sessionName"));
                } else {
                    xueShengKaoShi(tv_typeId, schoolYears, list);
                }
            }
        });
    }

    /**
     * 查询学生项目类型对应的科目
     */
    private void getStudentSubjectByProjectType(HashMap map) {
        // Asks for the subjects of one exam, identified by the entry's unitType, sessionName,
        // level, typeId and branch plus the displayed year. A non-empty result selects the first
        // subject, loads the ranking and highlights label 0. An empty result replaces labels but
        // leaves the shown labels and subject unchanged.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("projectType", getArguments().get("projectType"));
        postInfo.put("stage", StringUtil.formatNullTo_(getArguments().get("stage")));
        postInfo.put("schoolYear", tv_schoolYear.getText().toString());
        postInfo.put("identityNo", StringUtil.formatNullTo_(getArguments().get("identityNo")));
        postInfo.put("unitType", StringUtil.formatNullTo_(map.get("unitType")));
        postInfo.put("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        postInfo.put("level", StringUtil.formatNullTo_(map.get("level")));
        postInfo.put("typeId", StringUtil.formatNullTo_(map.get("typeId")));
        postInfo.put("branch", StringUtil.formatNullTo_(map.get("branch")));
        requestGetData(postInfo, "/app/teachEvaluate/student/getStudentSubjectByProjectType", new RequestData() {

            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                if (labels.size() > 0) {
                    subject = StringUtil.formatNullTo_(labels.get(0));
                    showLoading();
                    getData();
                    getAdapterLabels(0);
                }
            }
        });
    }

    /**
     * Fetches the list for model 1 (years) or 2 (exams) when it is not cached, stores it, and
     * auto-selects its first entry. A cached, non-empty list instead opens a picker through
     * selectModel. A year selection always chains into fetching exams, and an exam selection
     * chains into fetching subjects.
     */
    private void getModel(final Integer model, final TextView tv) {

        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map postInfo = askServer.getPostInfo();
            Map<String, Object> map = new HashMap();
            if (getArguments().getString("collegeId") != null) {
                map.put("collegeId", getArguments().getString("collegeId"));
                map.put("userId", postInfo.get("userId"));
            } else {
                map.put("collegeId", postInfo.get("collegeId"));
                map.put("userId", postInfo.get("userId"));
            }
            String url = "";
            // Optional intent extras narrow the query; any extra that is absent is left out of the
            // map.
            if (activity.getIntent().getStringExtra("unitTypeId") != null) {
                map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
            }
            if (activity.getIntent().getStringExtra("sessionName") != null) {
                map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
            }
            if (activity.getIntent().getStringExtra("className") != null) {
                map.put("className", activity.getIntent().getStringExtra("className"));
            }
            if (activity.getIntent().getStringExtra("identityNo") != null) {
                map.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
            }
            if (activity.getIntent().getStringExtra("unitTypeId") != null) {
                map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
            }
            if (activity.getIntent().getStringExtra("sessionName") != null) {
                map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
            }
            if (activity.getIntent().getStringExtra("className") != null) {
                map.put("className", activity.getIntent().getStringExtra("className"));
            }
            if (activity.getIntent().getStringExtra("identityNo") != null) {
                map.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
            }
            // Only models 1 and 2 set a URL; any other value would post to an empty path.
            switch (model) {
                case 1:
                    url = "/app/teachEvaluate/eduCommon/getEduSchoolYearByCondition";
                    break;
                case 2:
                    // The exam list is filtered by the year currently shown, so the year must be
                    // chosen first.
                    map.put("schoolYear", tv_schoolYear.getText().toString().trim());
                    url = "/app/teachEvaluate/eduCommon/getEduExamNameByCondition";
                    break;
            }
            showLoading();
            requestPostData(postInfo, map, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    List list = objToList(object);
                    // The list is cached even when empty, and the size-0 check above makes the
                    // next call fetch again.
                    modelMap.put(model, list);
                    if (list.size() > 0) {
                        // The TextView identity decides which step ran. A year selection clears
                        // the exam cache and refetches exams for the new year, so the exam list
                        // never belongs to a stale year.
                        if (tv == tv_schoolYear) {
                            tv_schoolYear.setText(StringUtil.formatNullTo_(list.get(0)));
                            if (modelMap.get(2) != null && modelMap.get(2).size() >= 0) {
                                modelMap.remove(2);
                            }
                            getModel(2, tv_typeId);
                        } else {
                            // Callers pass tv_typeId here, so the text and the tags land on the
                            // same view that getData reads.
                            tv_typeId.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("name")));
                            tv.setTag(R.id.tag_first, objToMap(list.get(0)).get("typeId"));
                            tv.setTag(R.id.tag_second, objToMap(list.get(0)).get("branch"));
                            tv.setTag(R.id.tag_third, objToMap(list.get(0)).get("level"));
                            tv.setTag(R.id.tag_fourth, objToMap(list.get(0)).get("levelName"));
                            tv.setTag(R.id.tag_fifth, objToMap(list.get(0)).get("unitType"));
                            tv.setTag(R.id.tag_sessionName, objToMap(list.get(0)).get("sessionName"));
                            getEduSubjectByCondition();
                        }
                    }
                }
            });
        } else {
            selectModel(model, tv);
        }
    }

    /**
     * Builds the picker labels in the same order as the cached list, so the picked index maps back
     * to its source entry. Example: choosing index 2 in the exam picker copies the fields of
     * modelMap.get(2).get(2) into the tags.
     */
    private void selectModel(final Integer model, final TextView tv) {
        final List strList = new ArrayList<>();
        for (Object object : modelMap.get(model)) {
            if (tv == tv_schoolYear) {
                // Years are shown by their string form; exams are shown by their name field.
                strList.add(object + "");
            } else {
                strList.add(objToMap(object).get("name"));
            }

        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (tv == tv_schoolYear) {
                    tv_schoolYear.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    // Picking a new year drops the cached exams and fetches them for that year,
                    // which then auto-selects the first exam and its subjects.
                    if (modelMap.get(2) != null && modelMap.get(2).size() >= 0) {
                        modelMap.remove(2);
                    }
                    getModel(2, tv_typeId);
                } else {
                    tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    // The chosen exam's fields are stored as tags on tv for getData and
                    // getEduSubjectByCondition to read.
                    tv.setTag(R.id.tag_first, objToMap(modelMap.get(model).get(options1)).get("typeId"));
                    tv.setTag(R.id.tag_second, objToMap(modelMap.get(model).get(options1)).get("branch"));
                    tv.setTag(R.id.tag_third, objToMap(modelMap.get(model).get(options1)).get("level"));
                    tv.setTag(R.id.tag_fourth, objToMap(modelMap.get(model).get(options1)).get("levelName"));
                    tv.setTag(R.id.tag_fifth, objToMap(modelMap.get(model).get(options1)).get("unitType"));
                    tv.setTag(R.id.tag_sessionName, objToMap(modelMap.get(model).get(options1)).get("sessionName"));
                    getEduSubjectByCondition();
                }
            }
        });
    }

    /**
     * Asks for the subjects of the selected exam on the eduCommon path. It uses the exam tags and
     * the displayed year, plus unitType and sessionName from intent extras when present. On a
     * non-empty result it behaves like the student subject request: first subject, load data,
     * highlight label 0.
     */
    private void getEduSubjectByCondition() {
        Map postInfo = askServer.getPostInfo();
        Map<String, Object> map = new HashMap();
        if (getArguments().getString("collegeId") != null) {
            map.put("collegeId", getArguments().getString("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        if (getArguments().getString("collegeId") != null) {
            map.put("collegeId", getArguments().getString("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        if (activity.getIntent().getStringExtra("unitTypeId") != null) {
            map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
        }
        if (activity.getIntent().getStringExtra("sessionName") != null) {
            map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        }
        if (activity.getIntent().getStringExtra("identityNo") != null)
            map.put("identityNo", activity.getIntent().getStringExtra("identityNo"));
        // These tags must already be set by getModel or selectModel; otherwise nulls are sent.
        map.put("typeId", tv_typeId.getTag(R.id.tag_first));
        map.put("branch", tv_typeId.getTag(R.id.tag_second));
        map.put("level", tv_typeId.getTag(R.id.tag_third));
        map.put("levelName", tv_typeId.getTag(R.id.tag_fourth));
        map.put("schoolYear", tv_schoolYear.getText().toString().trim());
        requestPostData(postInfo, map, "/app/teachEvaluate/eduCommon/getEduSubjectByCondition", new RequestData() {

            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                if (labels.size() > 0) {
                    subject = StringUtil.formatNullTo_(labels.get(0));
                    showLoading();
                    getData();
                    getAdapterLabels(0);
                }
            }
        });
    }


    /**
     * Re-renders every label and colors only position posi as selected. Example: with labels [A,
     * B, C] and posi 1, B gets white text on bg_lv_yuan20, subject becomes B, and A and C are
     * gray.
     */
    private void getAdapterLabels(final int posi) {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == posi) {
                    // Selection lives in the render step: rendering the highlighted label is what
                    // updates subject.
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    // Triggers the refresh listener, which calls getData with the subject just
                    // set.
                    refreshLoadmoreLayout.autoRefresh();
                } else {
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                }
                // Labels are 12sp.
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The label text is the element's string form, the same value that subject
                // receives through formatNullTo_.
                return data.toString();
            }
        });
    }

    private boolean isXueSheng() {
        // A String projectType argument is what selects the student request chain everywhere in
        // this class.
        if (getArguments().getString("projectType") != null) {
            return true;
        }
        return false;
    }

    /**
     * Year picker for the student path. A pick sets the text and reloads exams for that year with
     * type 1, so the first exam and its subjects are auto-selected.
     */
    private void xueSheng(final TextView textView, final List<String> schoolYears) {
        new WheelPickerHelper().showOnePicker(activity, schoolYears, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(schoolYears.get(options1) + "");
                getStudentExamByProjectType(1, tv_schoolYear.getText().toString());
            }
        });
    }

    /**
     * Exam picker for the student path. The names and the list share order, so the picked index
     * copies that entry's fields into tv_typeId's tags and requests its subjects.
     */
    private void xueShengKaoShi(final TextView textView, final List<String> schoolYears, final List<HashMap> list) {
        new WheelPickerHelper().showOnePicker(activity, schoolYears, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(schoolYears.get(options1) + "");
                tv_typeId.setTag(R.id.tag_first, list.get(options1).get("typeId"));
                tv_typeId.setTag(R.id.tag_second, list.get(options1).get("branch"));
                tv_typeId.setTag(R.id.tag_third, list.get(options1).get("level"));
                tv_typeId.setTag(R.id.tag_fourth, list.get(options1).get("levelName"));
                tv_typeId.setTag(R.id.tag_fifth, list.get(options1).get("unitType"));
                tv_typeId.setTag(R.id.tag_sessionName, list.get(options1).get("sessionName"));
                getStudentSubjectByProjectType(list.get(options1));
            }
        });
    }



}
