/*
 * Shows progress-trend rankings for one of five scopes chosen by type: school, class, teacher,
 * student, or the user's own class. Results appear as a list under a header row, and the school
 * scope also gets a multi-series line chart with a colour legend. Filters load as a chain: each
 * time the fragment becomes visible, school years are fetched, which sets default years and
 * fetches levels; the first level and branch are preselected, then exams, then subjects are
 * fetched, and selecting the first subject requests the data. Fetched filter options are cached in
 * modelMap, keyed by number, and every request takes the college and unit type from the launching
 * intent when present, otherwise from post info or saved preferences.
 */
package com.pribetro.school.view.teache.lx;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectExamination;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.teache.ColorTeache;
import com.pribetro.school.view.teache.adapter.AdapterProgressTrend;
import com.pribetro.school.view.teache.adapter.AdapterProgressTrendMenu;
import com.pribetro.school.view.teache.adapter.AdapterSchoorJBQSZXT;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentProgressTrend extends BaseFragment {

    private boolean isPageTypel;//pageType 为 "0" 时使用 SubCollege 系列接口
    private BaseRecyclerView fragment_teache_jbf_tuanti1_n_colorrv;
    private TextView tv_title;
    private TextView tv_open;
    private TextView tv_schoolYearStart;
    private LineChart fragment_teache_jbf_tuanti1_n_linechart;
    private TextView tv_schoolYearEnd;
    private TextView tv_level;
    private TextView tv_typeIds;
    private BaseRecyclerView brv_menu;
    private BaseRecyclerView brv_list;
    private AdapterProgressTrend adapter;
    /**
     * Rows of the current result, shared with AdapterProgressTrend; emptied on refresh and
     * appended to on load-more.
     */
    private List list;
    private LabelsView lv_course;
    private PopupSelectTwoString popupSelectTwo;
    private PopupSelectExamination popupSelectExamination;

    /**
     * typeId of each entry in examNames; sent only with the subject query, while the data requests
     * send examNames itself.
     */
    private List typeIds = new ArrayList();
    private List examNames = new ArrayList();
    /**
     * Text of the selected subject label, set in getAdapterLabels and read by getData and by
     * showMenu's teacher headers.
     */
    private String subject;
    /**
     * Sent only with student (type 4) requests.
     */
    private int sortType = 0;
    /**
     * One-based page for the teacher and student scopes; reset to 1 by pull-to-refresh and raised
     * by one on load-more.
     */
    private int page = 1;
    /**
     * Subject names from the last subject query, rendered as the lv_course labels.
     */
    List labels;

    /**
     * Series from the line-chart response; each entry holds a "list" of points whose progressScore
     * is plotted.
     */
    List list_chart = new ArrayList();

    private int type;//1.校级折线图，2 班级，3 老师，4 学生，5 班主任自己的班级，列表

    public int getType() {
        return type;
    }

    /**
     * initData reads type to decide whether load-more stays enabled, so the scope must be set
     * before that runs.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isPageTypel() {
        return isPageTypel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView, the view every lookup in initView reads from.
        mView = inflater.inflate(R.layout.fragment_progress_trend, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_teache_jbf_tuanti1_n_colorrv = mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_colorrv);
        // The chart legend is laid out as a three-column grid.
        fragment_teache_jbf_tuanti1_n_colorrv.setLayoutManager(new GridLayoutManager(activity, 3));
        fragment_teache_jbf_tuanti1_n_colorrv.setNestedScrollingEnabled(false);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_open = mView.findViewById(R.id.tv_open);
        tv_schoolYearStart = mView.findViewById(R.id.tv_schoolYearStart);
        fragment_teache_jbf_tuanti1_n_linechart = mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_linechart);
        tv_schoolYearEnd = mView.findViewById(R.id.tv_schoolYearEnd);
        tv_level = mView.findViewById(R.id.tv_level);
        tv_typeIds = mView.findViewById(R.id.tv_typeIds);
        lv_course = mView.findViewById(R.id.lv_course);
        brv_menu = mView.findViewById(R.id.brv_menu);
        // The header row scrolls horizontally, one cell per column name built in showMenu.
        brv_menu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on these five views reach onClick below.
        setClickListener(tv_open, true);
        setClickListener(tv_level, true);
        setClickListener(tv_typeIds, true);
        setClickListener(tv_schoolYearStart, true);
        setClickListener(tv_schoolYearEnd, true);
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object o, int posi) {
                // The tapped position becomes the selected subject and triggers a reload.
                getAdapterLabels(posi);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and, through isRefresh, makes the response
                // replace the list instead of extending it.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh false makes the response append to the rows already shown.
                isRefresh = false;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String pageType = StringUtil.formatNullTo_(activity.getIntent().getStringExtra("pageType"));
        isPageTypel = "0".equals(pageType);
        // Class and school requests carry no pageNum, so load-more is turned off from the start
        // for those scopes.
        if (type == 1 || type == 2) {//1.校级折线图，2 班级，3 老师，4 学生
            refreshLoadmoreLayout.setEnableLoadMore(false);
        }

        list = new ArrayList();
        // The adapter keeps this same list instance; later loads mutate it and call
        // notifyDataSetChanged.
        adapter = new AdapterProgressTrend(activity, list, FragmentProgressTrend.this);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Dropping the cached years forces getModel(1) to fetch again, so every visit reruns the
        // whole filter chain and ends in a fresh data load.
        if (modelMap.get(1) != null && modelMap.get(1).size() >= 0) {
            modelMap.remove(1);
        }
        getModel(1, tv_schoolYearStart);
    }

    /**
     * 获取本页面 列表数据
     */
    private void getData() {
        // The school scope sends the chart request as well as the list request built below; both
        // use the same filters.
        if (type == 1) {//校级折线图
            tv_open.setVisibility(View.VISIBLE);
            showLoading();
            getCollegeProgressTrendLineChart();//获取自己所在学校趋势数据
        }

        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap<>();
        // An explicit collegeId extra overrides the college in post info; the userId always comes
        // from post info.
        if(activity.getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }else{
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        //获取学段id
        if(activity.getIntent().getStringExtra("unitTypeId")!=null){
            map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
        }else{
            map.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        }
        if(activity.getIntent().getStringExtra("sessionName")!=null){
            map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        }
        map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
        map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
        // The level value is read from the tag set when a level was preselected or picked, not
        // from the visible text.
        map.put("level", tv_level.getTag(R.id.tag_first));
        map.put("examNames", examNames);
        map.put("subject", subject);

        String url = "";
        switch (type) {
            case 1://1.校级折线图
                url = "/app/teachEvaluate/progressTrend/getCollegeProgressTrend";
                break;
            case 2://2 班级
                url = isPageTypel ? "/app/teachEvaluate/progressTrend/getSubCollegeClassProgressTrend" : "/app/teachEvaluate/progressTrend/getCollegeClassProgressTrend";
                break;
            case 3://3 老师
                url = isPageTypel ? "/app/teachEvaluate/progressTrend/getSubCollegeTeacherProgressTrend" : "/app/teachEvaluate/progressTrend/getTeacherProgressTrend";
                // Paging goes into postInfo rather than the body map, 20 rows per page, for
                // teachers and students.
                postInfo.put("pageNum",page);
                postInfo.put("pageSize",20);
                break;
            case 4://4 学生
                map.put("sortType", sortType);
                postInfo.put("pageNum",page);
                postInfo.put("pageSize",20);
                url = isPageTypel ? "/app/teachEvaluate/progressTrend/getSubCollegeStuProgressTrend" : "/app/teachEvaluate/progressTrend/getCollegeStudentProgressTrend";
                break;
            case 5://5 自己班级自然班
                // The own-class scope sends sessionName even when the extra is absent, plus the
                // className extra.
                map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
                map.put("className", StringUtil.formatNullTo_(activity.getIntent().getStringExtra("className")));
                url = "/app/teachEvaluate/progressTrend/getClassStudentProgressTrend";
                break;
        }

        requestPostData(postInfo, map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                List list1;
                // Teacher and student responses are a map whose "list" holds the rows; the other
                // scopes return the rows directly and are loaded in one go, so load-more is
                // switched off.
                if (type == 3 || type == 4) {
                    list1 = objToList(objToMap(object).get("list"));
                    list.addAll(list1);
                } else {
                    list1 = objToList(object);
                    list.addAll(list1);
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
                // Headers are rebuilt from every accumulated row, because a later page may bring a
                // longer values list.
                showMenu();

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取自己所在学校趋势数据
     */
    private void getCollegeProgressTrendLineChart() {

        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap<>();
        if(activity.getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }else{
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        if(activity.getIntent().getStringExtra("unitTypeId")!=null){
            map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
        }else{
            map.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        }
        if(activity.getIntent().getStringExtra("sessionName")!=null){
            map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        }
        map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
        map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
        map.put("level", tv_level.getTag(R.id.tag_first));
        map.put("examNames", examNames);
        map.put("subject", subject);
        String url = "/app/teachEvaluate/progressTrend/getCollegeProgressTrendLineChart";
        requestPostData(postInfo, map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                list_chart.clear();
                list_chart.addAll(objToList(object));
                // The first draw uses posi -1, so every series in list_chart is plotted.
                setChartData(list_chart, -1);

                List list1 = new ArrayList();
                Map mapAll = new HashMap();
                mapAll.put("isChecked", 1);
                mapAll.put("name", "全部");

                list1.add(mapAll);
                list1.addAll(list_chart);
                // Entry 0 of list1 is the checked "全部" item and gets no colour; series entry i
                // takes colour i-1.
                for (int i = 1; i < list1.size(); i++) {
                    Map map = objToMap(list1.get(i));
                    map.put("color", new ColorTeache().getColorList(list.size()).get(i - 1));
                }

                // The legend adapter is built again on every chart load, so it shows this load's
                // series.
                AdapterSchoorJBQSZXT adapterSchoorJBQSZXT = new AdapterSchoorJBQSZXT(activity, list1);
                adapterSchoorJBQSZXT.setFragmentTeache_jbf_tuanti1_n(FragmentProgressTrend.this);
                fragment_teache_jbf_tuanti1_n_colorrv.setAdapter(adapterSchoorJBQSZXT);
            }

        });
    }

    /**
     * With posi -1 every series is drawn, series i in colour i. Any other posi means list is the
     * legend list: entry 0 is skipped, and each later entry whose isChecked is "1" is drawn with
     * colour i-1. A null list, or a posi past its last index, returns without drawing.
     */
    private void setChartData(List list, int posi) {
        if (list == null)
            return;
        if (list.size() - 1 < posi) return;
        List list_color = new ArrayList();
        List list_list;

        List<List<Entry>> entryAll = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        // For posi -1 the series are read from list_chart after a JSON round trip; the other
        // branch empties list_list and refills it with the checked legend entries.
        list_list = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_chart));
        if (posi == -1) {
            for (int i = 0; i < list.size(); i++) {
                list_color.add(new ColorTeache().getColorList(list.size()).get(i));
            }
        } else {
            list_list.clear();
            for (int i = 1; i < list.size(); i++) {
                Map map = objToMap(list.get(i));
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    list_color.add(new ColorTeache().getColorList(list.size()).get(i - 1));
                    list_list.add(map);
                }
            }
        }

        for (int i = 0; i < list_list.size(); i++) {
            Map map = (Map) list_list.get(i);

            List<Entry> entryAll1 = new ArrayList<>();
            List list1 = (List) map.get("list");
            // Cleared per series, so the x-axis labels "1" to "n" come from the last series; a
            // last series of 5 points gives labels 1 to 5.
            labels.clear();
            for (int j = 0; j < list1.size(); j++) {
                labels.add(j + 1 + "");
                Map map2 = (Map) list1.get(j);
                float progressScore = 0;
                try {
                    // A missing or non-numeric progressScore is plotted as 0 instead of aborting
                    // the chart.
                    progressScore = Float.parseFloat(map2.get("progressScore") + "");
                } catch (Exception e) {
                }
                // x is the zero-based point index, so label "1" sits at x 0.
                entryAll1.add(new BarEntry(j, progressScore));
            }

            entryAll.add(entryAll1);
        }

        ((ActivityTeachingEvaluation) activity).setLinechartMulti(fragment_teache_jbf_tuanti1_n_linechart, entryAll, labels, list_color);
    }

    /**
     * Legend position 0 ("全部") becomes -1 and redraws every series; position 3 becomes 2, which
     * only passes the range check, and every checked entry is then drawn.
     */
    public void onColorClick(List list, int posi) {
        setChartData(list, posi - 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_level://班级等级
                getModel(3, tv_level);
                break;
            case R.id.tv_open:
                // The button text decides the direction: while it reads "查看折线图" the chart and
                // legend are shown and the list hidden, and the text flips so the next tap
                // reverses it.
                if ("查看折线图".equals(tv_open.getText().toString())) {
                    tv_open.setText("查看列表");
                    fragment_teache_jbf_tuanti1_n_linechart.setVisibility(View.VISIBLE);
                    fragment_teache_jbf_tuanti1_n_colorrv.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    refreshLoadmoreLayout.setVisibility(View.GONE);
                } else {
                    tv_open.setText("查看折线图");
                    fragment_teache_jbf_tuanti1_n_linechart.setVisibility(View.GONE);
                    fragment_teache_jbf_tuanti1_n_colorrv.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_schoolYearEnd:
                getModel(2, tv_schoolYearEnd);
                break;
            case R.id.tv_schoolYearStart:
                getModel(1, tv_schoolYearStart);
                break;
            case R.id.tv_typeIds:
                getModel(4, tv_typeIds);
                break;
            default:
                break;
        }
    }

    /**
     * Filter options by number: 1 and 2 school years, 3 levels, 4 exams. A non-empty entry lets
     * getModel open a picker without a request; removing one forces a refetch.
     */
    Map<Integer, List> modelMap = new HashMap<>();

    /**
     * 获取筛选条件  1学期开始，2学期结束，3年级班级，4考试
     *
     * @param model
     * @param tv
     */
    private void getModel(Integer model, TextView tv) {
        // With options already cached, the picker or popup opens directly and no request is sent.
        if (modelMap.get(model) != null && modelMap.get(model).size() != 0) {
            selectModel(model, tv);
            return;
        }

        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap<>();
        if(activity.getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }else{
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        //获取学段id
        if(activity.getIntent().getStringExtra("unitTypeId")!=null){
            map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
        }else{
            map.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        }
        if(activity.getIntent().getStringExtra("sessionName")!=null){
            map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        }
        if(activity.getIntent().getStringExtra("className")!=null){
            map.put("className", activity.getIntent().getStringExtra("className"));
        }
        String url = "";
        // Both year models use one endpoint; levels depend on the chosen years, and exams on the
        // years plus the selected level and branch.
        switch (model) {
            case 1://学期
            case 2:
                url = "/app/teachEvaluate/eduCommon/getProgressSchoolYearByCondition";
                break;
            case 3://班级等级
                map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
                map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());

                url = "/app/teachEvaluate/eduCommon/getProgressLevelByCondition";
                break;
            case 4://考试
                map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
                map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
                map.put("level", tv_level.getTag(R.id.tag_first));
                map.put("branch", tv_level.getTag(R.id.tag_second));

                url = "/app/teachEvaluate/eduCommon/getProgressExamNameByCondition";
                break;
        }

        showLoading();
        requestPostData(postInfo, map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is handled according to the view that asked, not the model number.
                if (tv == tv_schoolYearStart) {
                    tv_schoolYearStart.setText(StringUtil.formatNullTo_(objToMap(object).get("defaultStart")));
                    tv_schoolYearEnd.setText(StringUtil.formatNullTo_(objToMap(object).get("defaultEnd")));
                    List list = objToList(objToMap(object).get("schoolYears"));
                    modelMap.put(model, list);
                    // The start and end pickers share one year list, so one fetch fills both keys.
                    modelMap.put(2, list);
                    // Only a non-empty year list continues the chain to the levels.
                    if (list.size() > 0) {
                        if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
                            modelMap.remove(3);
                        }
                        getModel(3, tv_level);
                    }
                } else if (tv == tv_level) {
                    // Dropping the popup makes selectModel build a new one over this fresh level
                    // list.
                    popupSelectTwo = null;
                    List list = objToList(object);
                    modelMap.put(model, list);
                    if (list.size() > 0) {
                        // Preselects the first level and its first branch. tag_first holds the
                        // level and tag_second the branch, and later requests read both. With no
                        // branchs, tag_second is cleared.
                        tv.setTag(R.id.tag_first,objToMap(list.get(0)).get("level"));
                        if (objToList(objToMap(list.get(0)).get("branchs")).size() > 0) {
                            tv.setTag(R.id.tag_second,objToList(objToMap(list.get(0)).get("branchs")).get(0));
                        } else {
                            tv.setTag(R.id.tag_second,null);
                        }
                        tv_level.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("levelName")) + "-" +StringUtil.formatNullTo_(tv.getTag(R.id.tag_second)));

                        // A new level invalidates the cached exams, which are refetched with the
                        // new level and branch.
                        if (modelMap.get(4) != null && modelMap.get(4).size() >= 0) {
                            modelMap.remove(4);
                        }
                        getModel(4, tv_typeIds);
                    }
                } else if (tv == tv_typeIds) {
                    List list = objToList(object);
                    // Every fetched exam starts selected: examNames gets the whole list, and the
                    // label shows the count, for example "4次考试" for four exams.
                    examNames.clear();
                    examNames.addAll(list);
                    modelMap.put(model, list);
                    tv_typeIds.setText(list.size() + "次考试");
                    typeIds.clear();
                    for (Object o : list) {
                        typeIds.add(objToMap(o).get("typeId"));
                    }
                    // The exam choice drives the subject query, whose first subject then loads the
                    // data.
                    getProgressSubjectByCondition();
                }
            }
        });
    }


    /**
     * 选择学年，年级班级，考试
     *
     * @param model
     * @param tv
     */
    private void selectModel(Integer model, TextView tv) {

        // The level popup is built with the current level list, then reused until the levels are
        // refetched.
        if (tv == tv_level) {
            // The level popup is created once per level fetch, and its listener captures tv and
            // model from this first call.
            if (popupSelectTwo == null) {
                popupSelectTwo = new PopupSelectTwoString(activity, modelMap.get(model), "levelName", "branchs");
                popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        // The label reads "levelName-branch" and the tags hold the level and
                        // branch that later requests send.
                        tv.setText(objToMap(map.get("one")).get("levelName") + "-" + map.get("two"));
                        tv.setTag(R.id.tag_first, objToMap(map.get("one")).get("level"));
                        tv.setTag(R.id.tag_second, map.get("two"));
                        if (modelMap.get(4) != null && modelMap.get(4).size() >= 0) {
                            modelMap.remove(4);
                        }
                        getModel(4, tv_typeIds);
                    }
                });
            }
            popupSelectTwo.toShow();
            return;
        }
        if (tv == tv_typeIds) {
            if (popupSelectExamination == null) {
                // The exam popup is created once; each opening passes it the current cached exam
                // list.
                popupSelectExamination = new PopupSelectExamination(activity);
                popupSelectExamination.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        modelMap.get(model).clear();
                        // The popup returns the full exam list. Entries whose isChecked is not "1"
                        // become examNames and lose their isChecked key; entries marked "1" stay
                        // in the cache still marked.
                        modelMap.put(model, objToList(map.get("list")));
                        examNames.clear();
                        for (Object o : modelMap.get(model)) {
                            Map map1 = objToMap(o);
                            if (!"1".equals(StringUtil.formatNullTo_(map1.get("isChecked")))) {
                                examNames.add(o);
                                map1.remove("isChecked");
                            }
                        }
                        tv_typeIds.setText(examNames.size() + "次考试");

                        typeIds.clear();
                        for (Object o : examNames) {
                            typeIds.add(objToMap(o).get("typeId"));
                        }
                        // Subjects are refetched for the new exam set, which then reloads the
                        // data.
                        getProgressSubjectByCondition();
                    }
                });
            }
            popupSelectExamination.toShow(modelMap.get(model));
            return;
        }

        List strList = new ArrayList();


        // For the year pickers each option is shown as its string form.
        for (Object map : modelMap.get(model)) {
            if (tv == tv_schoolYearStart || tv == tv_schoolYearEnd) {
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
                if (tv == tv_schoolYearStart) {//开始日期
                    // Picking a start year also sets the end year to it, then refetches levels,
                    // which cascades through exams and subjects to the data.
                    tv.setText(StringUtil.formatNullTo_(strList.get(options1)));

                    if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
                        modelMap.remove(3);
                    }
                    tv_schoolYearEnd.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    getModel(3, tv_level);
                } else if (tv == tv_schoolYearEnd) {//结束日期
                    // Picking an end year keeps the start year, and the refetch of levels runs the
                    // same cascade.
                    tv.setText(StringUtil.formatNullTo_(strList.get(options1)));

                    if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
                        modelMap.remove(3);
                    }
                    getModel(3, tv_level);

                }
            }
        });
    }

    /**
     * 根据所选条件查询课程
     */

    private void getProgressSubjectByCondition() {
        // Sends the full filter set, including level, branch and the selected exam typeIds, and
        // the response is the list of subject names.
        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap<>();
        if(activity.getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }else{
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        //获取学段id
        if(activity.getIntent().getStringExtra("unitTypeId")!=null){
            map.put("unitType", activity.getIntent().getStringExtra("unitTypeId"));
        }else{
            map.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        }
        if(activity.getIntent().getStringExtra("sessionName")!=null){
            map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        }
        if(activity.getIntent().getStringExtra("className")!=null){
            map.put("className", activity.getIntent().getStringExtra("className"));
        }
        map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
        map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
        map.put("level", tv_level.getTag(R.id.tag_first));
        map.put("branch", tv_level.getTag(R.id.tag_second));
        map.put("typeIds", typeIds);
        String url = "/app/teachEvaluate/eduCommon/getProgressSubjectByCondition";

        requestPostData(postInfo, map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                // With no subjects nothing is selected, no data request follows, and subject keeps
                // its previous value.
                if (labels.size() > 0) {
                    getAdapterLabels(0);
                }
            }
        });
    }

    /**
     * 选中标签，并按所选课程加载数据
     */
    private void getAdapterLabels(int posi) {
        // All labels are rendered again; the one at posi is styled as selected, and the rest are
        // styled as unselected.
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == posi) {
                    // subject is set before the load below starts, so the request carries the
                    // newly selected subject.
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    // The first label loads directly, keeping the current page and isRefresh; any
                    // other label goes through autoRefresh, whose refresh listener resets page to
                    // 1.
                    if (posi == 0) {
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
     * 显示菜单项
     */
    private void showMenu() {
        // maxSize is the longest "values" list among the current rows (one value per cell, rank
        // first). C-numbered columns follow the fixed headers and "进步积分" up to maxSize cells.
        List listName = new ArrayList();
        // Found by scanning every loaded row, so it covers all pages appended so far.
        int maxSize = 0;
        for (Object o : list) {
            if (maxSize < objToList(objToMap(o).get("values")).size()) {
                maxSize = objToList(objToMap(o).get("values")).size();
            }
        }
        switch (type) {
            case 1://1.校级
                listName.add("排名");
                listName.add("学校名称");
                break;
            case 2://2.班级
                listName.add("排名");
                listName.add("班级");
                // In the pageType "0" view, class rows add a school column; teacher and student
                // rows use unit or school columns in place of gender.
                if (isPageTypel) {
                    listName.add("所属学校");
                }
                break;
            case 3://3.老师
                listName.add("排名");
                if (isPageTypel) {
                    if ("全科".equals(subject)) {
                        listName.add("班主任");
                    } else {
                        listName.add("代课老师");
                    }
                    listName.add("所在单位");
                } else {
                    if ("全科".equals(subject)) {
                        listName.add("班主任");
                    } else {
                        listName.add("代课老师");
                    }
                    listName.add("性别");
                }
                listName.add("所带班级");
                break;
            case 4://4.学生
                listName.add("排名\n升序");
                if (isPageTypel) {
                    listName.add("学生姓名");
                    listName.add("所在学校");
                } else {
                    listName.add("姓名");
                    listName.add("性别");
                    listName.add("班级");
                }
                break;
            case 5://5.班主任自己班级的学生
                listName.add("排名");
                listName.add("姓名");
                listName.add("性别");
                break;
        }
        listName.add("进步积分");
        // For example, type 5 gives 排名, 姓名, 性别, 进步积分, so fixedCount is 4; maxSize 7 adds C1 to C3
        // for seven headers, and maxSize 4 or less adds none.
        int fixedCount = listName.size();
        for (int i = 0; i < maxSize - fixedCount; i++) {
            listName.add("C" + (i + 1));
        }
        brv_menu.setAdapter(new AdapterProgressTrendMenu(activity, listName, FragmentProgressTrend.this));
    }


}
