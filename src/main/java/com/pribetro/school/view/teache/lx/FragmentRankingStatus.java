/*
 * Shows ranking tables of evaluation results for the filters the user picks, and for some modes a
 * horizontal bar chart of the scores. On becoming visible it fetches school years. The first year
 * then loads the exam list, and the first exam loads the subject list. Choosing a subject label
 * calls getData, which posts to the endpoint chosen by type. The reply fills the shared list, and
 * showMenu rebuilds the column headers from that list. The selected exam's attributes are stored
 * as tags on tv_typeId and read back by each request. A RefreshPingGu event from RxBus switches
 * type to 5 and reloads with the session and class the event carries.
 */
package com.pribetro.school.view.teache.lx;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.charts.CustomHorizontalBarChart;
import com.pribetro.school.entity.event.RefreshPingGu;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectRankingExamination;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.teache.adapter.AdapterRankingStatus;
import com.pribetro.school.view.teache.adapter.AdapterRankingStatusMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

//排位状态
public class FragmentRankingStatus extends BaseFragment {
    /**
     * The adapter is built over the same list object that the request callbacks fill, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private AdapterRankingStatus adapter;
    /**
     * Raw row objects from the server, read later as maps. The list is cleared when isRefresh is
     * true and appended to otherwise, which is how load-more pages accumulate.
     */
    private List list;
    /**
     * Selects the endpoint, the header columns, whether paging is used and whether a chart is
     * drawn; values 1 to 5 are handled. It is set through setType, and the RxBus event forces it
     * to 5.
     */
    private int type;
    /**
     * tv_typeId holds the chosen exam's typeId, branch, level, levelName and unitType in the tags
     * tag_first to tag_fifth.
     */
    private TextView tv_open,tv_title,tv_typeId,tv_schoolYear;
    private BaseRecyclerView brv_list, brv_menu;
    private LabelsView lv_course;
    /**
     * Created on first use in selectModel and reused afterwards, so its item listener is attached
     * only once.
     */
    private PopupSelectRankingExamination popupSelectExamination;
    private CustomHorizontalBarChart fragment_teache_bfw_tuanti1_n_barchart;
    /**
     * Set from the highlighted subject label in getAdapterLabels and sent as "subject". The value
     * "全科" changes a header column in showMenu.
     */
    private String subject;//科目
    /**
     * Subject names returned by getEduSubjectByCondition, rendered by lv_course.
     */
    List labels;
    /**
     * Sent only for type 4; nothing shown here changes it from 0.
     */
    private int sortType = 0;
    /**
     * One-based page number. Refresh and subject changes reset it to 1 and load more increments
     * it. It is sent with pageSize 20 only for types 3 and 4.
     */
    private int page =1;

    /**
     * Kept so onDestroyView can unsubscribe and stop events from reaching a destroyed view.
     */
    private Subscription refreshSubscription;

    /**
     * Cache of picker options keyed by model: 1 holds school years, 2 holds exam maps. A missing
     * or empty entry makes getModel fetch; otherwise getModel opens a picker.
     */
    Map<Integer,List> modelMap = new HashMap<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True when the activity's pageType extra equals "0". It switches the header columns, the
     * score field used by the chart, and whether type 2 draws a chart.
     */
    private boolean isPageTypel;

    public boolean isPageTypel() {
        return isPageTypel;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * True when the selected exam's level tag, passed through StringUtil.formatNullTo_, equals
     * "1". showMenu then uses the school-level columns instead of the inter-school ones.
     */
    public boolean isXiaoJi(){
        return "1".equals(StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inflated before delegating, and the method returns whatever the base
        // implementation returns.
        mView = inflater.inflate(R.layout.fragment_ranking_status, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_open = mView.findViewById(R.id.tv_open);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_schoolYear = mView.findViewById(R.id.tv_schoolYear);
        tv_typeId = mView.findViewById(R.id.tv_typeId);
        lv_course = mView.findViewById(R.id.lv_course);
        fragment_teache_bfw_tuanti1_n_barchart = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_barchart);
        brv_menu = mView.findViewById(R.id.brv_menu);
        // The header row scrolls horizontally, one cell per column name built in showMenu.
        brv_menu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is declared outside this class; the pull-to-refresh and load-more
        // listeners are attached to it in bindListener.
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_open, true);
        setClickListener(tv_typeId, true);
        setClickListener(tv_schoolYear, true);
        // A tap re-renders every label with the tapped position highlighted, and that render
        // starts the data load.
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                getAdapterLabels(position);
            }
        });
        // Resets to page 1 and sets isRefresh so the callback clears old rows before adding new
        // ones.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // isRefresh false makes the callback append. The page is incremented before the request,
        // so the first load more asks for page 2.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page ++ ;
                getData();
            }
        });


        // Class student ranking reload driven by an event. It leaves isRefresh and page untouched,
        // so whether old rows are cleared depends on the last refresh or load-more action.
        refreshSubscription = RxBus.getInstance().toObserverable(RefreshPingGu.class).subscribe(new Action1<RefreshPingGu>() {
            @Override
            public void call(RefreshPingGu o) {
                type =5;
              getData1(o.getSessionName(), o.getClassName());

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment reads the host activity's intent, so its behaviour depends on that
        // activity's extras as well as its arguments.
        isPageTypel = "0".equals(StringUtil.formatNullTo_(activity.getIntent().getStringExtra("pageType")));
        // Types 1 and 2 are not paged, so load more is off from the start; the callback also
        // disables it for every type except 3 and 4.
        if (type == 1 || type == 2)
            refreshLoadmoreLayout.setEnableLoadMore(false);
        // This list must exist before any callback runs, because the adapter and the callbacks
        // share this reference.
        list = new ArrayList();
        adapter = new AdapterRankingStatus(activity, list, this);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops RefreshPingGu events from calling getData1 after the views are
        // gone.
        if (refreshSubscription != null)
            refreshSubscription.unsubscribe();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The size()>=0 test holds for any list, so a cached year list is always dropped.
        // getModel(1) therefore refetches every time, which chains into reloading exams, subjects
        // and data.
        if (modelMap.get(1) != null && modelMap.get(1).size()>=0){
            modelMap.remove(1);
        }
        getModel(1,tv_schoolYear);
    }

    private void getData() {
        // requestMap provides userId and the default collegeId; paging values go into it, while
        // the filters go into keysMap.
        Map requestMap = askServer.getPostInfo();
        Map keysMap = new HashMap();
        // A collegeId in the fragment arguments takes precedence over the one in requestMap;
        // userId always comes from requestMap.
        if (getArguments().getString("collegeId")!=null){
            keysMap.put("collegeId",getArguments().getString("collegeId"));
            keysMap.put("userId",requestMap.get("userId"));
        }else {
            keysMap.put("collegeId",requestMap.get("collegeId"));
            keysMap.put("userId",requestMap.get("userId"));
        }
        if (activity.getIntent().getStringExtra("sessionName")!=null){
            keysMap.put("sessionName",activity.getIntent().getStringExtra("sessionName"));
        }
        // The school year sent is whatever text getModel or the picker last put in tv_schoolYear.
        keysMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        // A non-empty unitTypeId intent extra wins over the exam's unitType tag.
        String unitTypeId=StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitTypeId"));
        if ("".equals(unitTypeId))
            keysMap.put("unitType", tv_typeId.getTag(R.id.tag_fifth));
        else
            keysMap.put("unitType",StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitTypeId")));
        keysMap.put("typeId", tv_typeId.getTag(R.id.tag_first));
        keysMap.put("branch", tv_typeId.getTag(R.id.tag_second));
        keysMap.put("subject", subject);
        keysMap.put("level", tv_typeId.getTag(R.id.tag_third));
        keysMap.put("levelName", tv_typeId.getTag(R.id.tag_fourth));
        String url = "";
        // If type is none of 1 to 5, url stays empty and the request is still sent.
        switch (type) {
            case 1:
                url = "/app/teachEvaluate/rankStatus/getCollegeStandard";
                break;
            case 2:
                url = "/app/teachEvaluate/rankStatus/getCollegeClassStandard";
                break;
            case 3:
                // Only types 3 and 4 are paged. For example, after one load more, page is 2 and
                // pageSize is 20.
                requestMap.put("pageNum", page);
                requestMap.put("pageSize", 20);
                url = "/app/teachEvaluate/rankStatus/getTeacherStandard";
                break;
            case 4:
                keysMap.put("sortType", sortType);
                requestMap.put("pageNum", page);
                requestMap.put("pageSize", 20);
                url = "/app/teachEvaluate/rankStatus/getCollegeStudentStandard";
                break;
            case 5:
                //班级学生排名
                keysMap.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
                keysMap.put("className",StringUtil.formatNullTo_(activity.getIntent().getStringExtra("className")));
                url = "/app/teachEvaluate/rankStatus/getClassStudentStandard";
                break;
        }
        requestPostData(requestMap, keysMap, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // isRefresh decides between replacing the rows and appending a page; it is set by
                // the refresh, load-more and first-label paths.
                if (isRefresh) {
                    list.clear();
                }
                List objToList = null;
                // Paged types reply with a map whose "list" entry holds the rows. The other types
                // reply with a plain list and have no further pages, so load more is turned off.
                if (type == 3||type==4) {
                    Map map = objToMap(object);
                    objToList = objToList(map.get("list"));
                    list.addAll(objToList);
                } else {
                    objToList = objToList(object);
                    list.addAll(objToList);
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
                // The headers are rebuilt after the rows are added, because some header texts take
                // counts from the first row.
                showMenu();
                adapter.notifyDataSetChanged();
                // An empty reply still updates the headers and the list, but the chart step is
                // skipped and the last chart stays as it was.
                if (objToList.size() == 0)
                    return;
                // A chart is drawn for type 1, and for type 2 only when isPageTypel is false;
                // tv_open becomes visible so the user can switch to it.
                if (type == 1||(!isPageTypel && type ==2) ) {
                    tv_open.setVisibility(View.VISIBLE);
                    List<BarEntry> chartLists = new ArrayList<>();
                    List yAStr = new ArrayList<>();
                    // Bars come from the whole accumulated list, not just the new page. Bar i is
                    // labelled className for type 2 and collegeName otherwise.
                    for (int i = 0; i < list.size(); i++) {
                        Map map = (Map) list.get(i);
                        float score = 0;
                        if (type == 2)
                            yAStr.add("" + map.get("className"));
                        else
                            yAStr.add("" + map.get("collegeName"));
                        try {
                            // The string concatenation turns a missing key into "null", which
                            // Float.parseFloat rejects. The exception is caught and that bar keeps
                            // a score of 0.
                            score =   isPageTypel()? Float.parseFloat("" + map.get("interscholasticRankScore")):Float.parseFloat("" + map.get("schoolLevelRankScore"));
                        } catch (Exception e) {
                        }
                        chartLists.add(new BarEntry(i, score));
                    }
                    ((ActivityTeachingEvaluation) activity).setBarchart(fragment_teache_bfw_tuanti1_n_barchart, chartLists, yAStr);
                }

            }
        });
    }

    /**
     * Works the same as getData but shows a loading indicator first. For type 5 it takes
     * sessionName and className from the RefreshPingGu event instead of the intent.
     */
    private void getData1(String sessionName,String className) {
        Map requestMap = askServer.getPostInfo();
        Map keysMap = new HashMap();
        if (getArguments().getString("collegeId")!=null){
            keysMap.put("collegeId",getArguments().getString("collegeId"));
            keysMap.put("userId",requestMap.get("userId"));
        }else {
            keysMap.put("collegeId",requestMap.get("collegeId"));
            keysMap.put("userId",requestMap.get("userId"));
        }
        if (activity.getIntent().getStringExtra("sessionName")!=null){
            keysMap.put("sessionName",activity.getIntent().getStringExtra("sessionName"));
        }
        keysMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        String unitTypeId=StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitTypeId"));
        if ("".equals(unitTypeId))
            keysMap.put("unitType", tv_typeId.getTag(R.id.tag_fifth));
        else
            keysMap.put("unitType",StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitTypeId")));
        keysMap.put("typeId", tv_typeId.getTag(R.id.tag_first));
        keysMap.put("branch", tv_typeId.getTag(R.id.tag_second));
        keysMap.put("subject", subject);
        keysMap.put("level", tv_typeId.getTag(R.id.tag_third));
        keysMap.put("levelName", tv_typeId.getTag(R.id.tag_fourth));
        String url = "";
        switch (type) {
            case 1:
                url = "/app/teachEvaluate/rankStatus/getCollegeStandard";
                break;
            case 2:
                url = "/app/teachEvaluate/rankStatus/getCollegeClassStandard";
                break;
            case 3:
                requestMap.put("pageNum", page);
                requestMap.put("pageSize", 20);
                url = "/app/teachEvaluate/rankStatus/getTeacherStandard";
                break;
            case 4:
                keysMap.put("sortType", sortType);
                requestMap.put("pageNum", page);
                requestMap.put("pageSize", 20);
                url = "/app/teachEvaluate/rankStatus/getCollegeStudentStandard";
                break;
            case 5:
                //班级学生排名
                keysMap.put("sessionName", sessionName);
                keysMap.put("className",StringUtil.formatNullTo_(className));
                url = "/app/teachEvaluate/rankStatus/getClassStudentStandard";
                break;
        }
        // The loading indicator is shown here only; getData callers show it themselves when they
        // need it.
        showLoading();
        requestPostData(requestMap, keysMap, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                List objToList = null;
                if (type == 3||type==4) {
                    Map map = objToMap(object);
                    objToList = objToList(map.get("list"));
                    list.addAll(objToList);
                } else {
                    objToList = objToList(object);
                    list.addAll(objToList);
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
                showMenu();
                adapter.notifyDataSetChanged();
                if (objToList.size() == 0)
                    return;
                if (type == 1||(!isPageTypel && type ==2) ) {
                    tv_open.setVisibility(View.VISIBLE);
                    List<BarEntry> chartLists = new ArrayList<>();
                    List yAStr = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map map = (Map) list.get(i);
                        float score = 0;
                        if (type == 2)
                            yAStr.add("" + map.get("className"));
                        else
                            yAStr.add("" + map.get("collegeName"));
                        try {
                            score =   isPageTypel()? Float.parseFloat("" + map.get("interscholasticRankScore")):Float.parseFloat("" + map.get("schoolLevelRankScore"));
                        } catch (Exception e) {
                        }
                        chartLists.add(new BarEntry(i, score));
                    }
                    ((ActivityTeachingEvaluation) activity).setBarchart(fragment_teache_bfw_tuanti1_n_barchart, chartLists, yAStr);
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_schoolYear:
                getModel(1, tv_schoolYear);
                break;
            case R.id.tv_typeId:
                getModel(2, tv_typeId);
                break;
            case R.id.tv_open:
                // The button's own text is the toggle state. "查看柱状图" shows the chart and title and
                // hides the list; any other text does the reverse.
                if ("查看柱状图".equals(tv_open.getText().toString())){
                    tv_open.setText("查看列表");
                    fragment_teache_bfw_tuanti1_n_barchart.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    refreshLoadmoreLayout.setVisibility(View.GONE);
                }else {
                    tv_open.setText("查看柱状图");
                    fragment_teache_bfw_tuanti1_n_barchart.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    private void getModel(Integer model, TextView tv) {
        // The first call for a model fetches options and picks the first one automatically. Later
        // calls with a non-empty cache open a picker instead.
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map requestMap = askServer.getPostInfo();
            Map keysMap = new HashMap();
            // Unlike getData, the collegeId override here comes from the intent extra, not the
            // fragment arguments.
            if (activity.getIntent().getStringExtra("collegeId")!=null){
                keysMap.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
                keysMap.put("userId",requestMap.get("userId"));
            }else {
                keysMap.put("collegeId",requestMap.get("collegeId"));
                keysMap.put("userId",requestMap.get("userId"));
            }
            if (activity.getIntent().getStringExtra("sessionName")!=null){
                keysMap.put("sessionName",activity.getIntent().getStringExtra("sessionName"));
            }
            if (activity.getIntent().getStringExtra("className")!=null){
                keysMap.put("className",activity.getIntent().getStringExtra("className"));
            }
            String unitTypeId=StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitTypeId"));
            // The fallback here is the intent's unitType extra; getData uses the exam's tag_fifth
            // instead.
            if ("".equals(unitTypeId))
                keysMap.put("unitType", StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitType")));
            else
                keysMap.put("unitType",StringUtil.formatNullTo_(activity.getIntent().getStringExtra("unitTypeId")));
            String url = "";
            switch (model) {
                case 1:
                    url = "/app/teachEvaluate/eduCommon/getEduSchoolYearByCondition";
                    break;
                case 2:
                    // Exams are filtered by the currently shown school year, so the year must be
                    // set before model 2 is requested.
                    keysMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
                    url = "/app/teachEvaluate/eduCommon/getEduExamNameByCondition";
                    break;
            }
            showLoading();
            requestPostData(requestMap, keysMap, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    // This local list shadows the row list field and holds only the option list.
                    List list = objToList(object);
                    // An empty reply is cached too; since empty counts as uncached, the next call
                    // fetches again.
                    modelMap.put(model, list);
                    if (list.size() > 0) {
                        // Picking the first year drops the exam cache and fetches exams. The chain
                        // is year, then exam, then subjects, then rows.
                        if (tv == tv_schoolYear) {
                            tv_schoolYear.setText(StringUtil.formatNullTo_(list.get(0)));
                            if (modelMap.get(2) != null && modelMap.get(2).size() >= 0) {
                                modelMap.remove(2);
                            }
                            getModel(2, tv_typeId);
                        } else {
                            // The first exam's name becomes the text, and its five attributes
                            // become tags that later requests read back.
                            tv_typeId.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("name")));
                            tv.setTag(R.id.tag_first, objToMap(list.get(0)).get("typeId"));
                            tv.setTag(R.id.tag_second, objToMap(list.get(0)).get("branch"));
                            tv.setTag(R.id.tag_third, objToMap(list.get(0)).get("level"));
                            tv.setTag(R.id.tag_fourth, objToMap(list.get(0)).get("levelName"));
                            tv.setTag(R.id.tag_fifth, objToMap(list.get(0)).get("unitType"));
                            getEduSubjectByCondition();
                        }
                    }
                }
            });
        } else {
            selectModel(model, tv);
        }

    }

    private void selectModel(Integer model, TextView tv) {
        // Exams are chosen in the popup. Its listener updates the text and tags from the tapped
        // map and then reloads subjects.
        if (tv == tv_typeId) {
            if (popupSelectExamination == null) {
                popupSelectExamination = new PopupSelectRankingExamination(activity);
                popupSelectExamination.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        tv.setText(StringUtil.formatNullTo_(map.get("name")));
                        tv.setTag(R.id.tag_first, map.get("typeId"));
                        tv.setTag(R.id.tag_second, map.get("branch"));
                        tv.setTag(R.id.tag_third, map.get("level"));
                        tv.setTag(R.id.tag_fourth, map.get("levelName"));
                        tv.setTag(R.id.tag_fifth, map.get("unitType"));
                        getEduSubjectByCondition();
                    }
                });
            }
            // The popup is filled from the cached exam list each time it opens.
            popupSelectExamination.toShow(modelMap.get(model));
        } else {
            // Years are shown as their string form, and any other model by its "name" entry.
            List strList = new ArrayList();
            for (Object o : modelMap.get(model)) {
                if (tv == tv_schoolYear) {
                    strList.add("" + o);
                } else {
                    Map map = objToMap(o);
                    strList.add(map.get("name"));
                }
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Only a school-year choice acts: it sets the year, drops the exam cache and
                    // fetches exams, which again selects the first exam.
                    if (tv == tv_schoolYear) {
                        tv_schoolYear.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        if (modelMap.get(2) != null && modelMap.get(2).size() >= 0) {
                            modelMap.remove(2);
                        }
                        getModel(2, tv_typeId);
                    }
                }
            });
        }
    }

    //科目
    private void getEduSubjectByCondition() {
        Map requestMap = askServer.getPostInfo();
        Map keysMap = new HashMap();
        if (activity.getIntent().getStringExtra("collegeId")!=null){
            keysMap.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
            keysMap.put("userId",requestMap.get("userId"));
        }else {
            keysMap.put("collegeId",requestMap.get("collegeId"));
            keysMap.put("userId",requestMap.get("userId"));
        }
        if (activity.getIntent().getStringExtra("sessionName")!=null){
            keysMap.put("sessionName",activity.getIntent().getStringExtra("sessionName"));
        }
        if (activity.getIntent().getStringExtra("className")!=null){
            keysMap.put("className",activity.getIntent().getStringExtra("className"));
        }
        // The subject query always uses the exam's unitType tag and ignores the intent's
        // unitTypeId.
        keysMap.put("unitType", tv_typeId.getTag(R.id.tag_fifth));
        keysMap.put("typeId", tv_typeId.getTag(R.id.tag_first));
        keysMap.put("branch", tv_typeId.getTag(R.id.tag_second));
        keysMap.put("level", tv_typeId.getTag(R.id.tag_third));
        keysMap.put("levelName", tv_typeId.getTag(R.id.tag_fourth));
        keysMap.put("schoolYear", tv_schoolYear.getText().toString().trim());
        requestPostData(requestMap, keysMap, "/app/teachEvaluate/eduCommon/getEduSubjectByCondition", new RequestData() {
            @Override
            public void onObject(Object object) {
                // If no subjects come back, the labels view keeps its old labels and no row
                // request is made.
                labels = objToList(object);
                if (labels.size()>0){
                    getAdapterLabels(0);
                }
            }
        });
    }
    /**
     * The provider runs once per label during setLabels, so the work for the selected position,
     * setting subject and starting the load, happens inside that render.
     */
    private void getAdapterLabels(int posi) {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == posi) {
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    // Position 0 loads directly with a loading indicator. Other positions call
                    // autoRefresh, which fires the onRefresh listener and so resets the page and
                    // calls getData.
                    if (posi == 0) {
                        isRefresh = true;
                        page = 1;
                        showLoading();
                        getData();
                    } else
                        refreshLoadmoreLayout.autoRefresh();
                } else {
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);

                }
                // Every label is drawn at 12sp whether or not it is selected.
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return data.toString();
            }
        });
    }

    /**
     * Header cells depend on type, isPageTypel and isXiaoJi. Ranking headers include a count from
     * the first row.
     */
    private void showMenu() {
        List list = new ArrayList();
        switch (type) {
            case 1:
                list.add("排名");
                list.add("学校名称");
                list.add("班级数");
                list.add("考试人数");
                list.add("校际\n位次分");
                list.add("市级");
                list.add("省级");
                break;
            case 2:
                if (isPageTypel) {
                    list.add("排名");
                    list.add("班级");
                    list.add("所属学校");
                    list.add("考试人数");
                    list.add("校际\n位次分");
                    list.add("市级\n位次分");
                    list.add("省级\n位次分");
                } else {
                    list.add("排名");
                    list.add("班级");
                    list.add("考试人数");
                    if (isXiaoJi()) {
                        list.add("校级\n位次分");
                        // For example, a first row with singleSchoolClassCount 12 gives
                        // "校级排名\n(12个班)"; with no rows the count shown is 0.
                        if (this.list.size()>0)
                            list.add("校级排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("singleSchoolClassCount"))+"个班)");
                        else
                            list.add("校级排名\n(0个班)");
                    }else {
                        list.add("校际\n位次分");
                        if (this.list.size()>0)
                            list.add("校际排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("allSchoolClassCount"))+"个班)");
                        else
                            list.add("校际排名\n(0个班)");
                    }
                }
                break;
            case 3:
                if (isPageTypel) {
                    list.add("排名");
                    // The subject "全科" labels the teacher column 班主任, and any other subject 代课老师.
                    if ("全科".equals(subject))
                        list.add("班主任");
                    else
                        list.add("代课老师");
                    list.add("所在单位");
                    list.add("所带班级");
                    list.add("校际\n位次分");
                    list.add("市级\n位次分");
                    list.add("省级\n位次分");
                } else {
                    list.add("排名");
                    if ("全科".equals(subject))
                        list.add("班主任");
                    else
                        list.add("代课老师");
                    list.add("性别");
                    list.add("所带班级");
                    if (isXiaoJi()) {
                        list.add("校级\n位次分");
                        if (this.list.size()>0)
                            list.add("校级排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("singleSchoolTeachCount"))+"人)");
                        else
                            list.add("校级排名\n(0人)");
                    }else {
                        list.add("校际\n位次分");
                        if (this.list.size()>0)
                            list.add("校际排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("allSchoolTeachCount"))+"人)");
                        else
                            list.add("校际排名\n(0人)");
                    }
                }
                break;
            case 4:
                if (isPageTypel) {
                    list.add("排名\n升序");
                    list.add("学生姓名");
                    list.add("所在学校");
                    list.add("成绩");
                    list.add("校内\n排名");
                    list.add("校际\n位次分");
                    list.add("市内\n排名");
                    list.add("省内\n排名");
                } else {
                    list.add("排名\n升序");
                    list.add("姓名");
                    list.add("性别");
                    list.add("班级");
                    list.add("成绩");
                    if (isXiaoJi()){
                        list.add("校级\n位次分");
                        if (this.list.size()>0)
                            list.add("校级排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("singleSchoolStuCount"))+"人)");
                        else
                            list.add("校级排名\n(0人)");
                    }else {
                        list.add("校际\n位次分");
                        if (this.list.size()>0)
                            list.add("校际排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("allSchoolStuCount"))+"人)");
                        else
                            list.add("校际排名\n(0人)");
                    }
                    // The city and province headers are fixed placeholder text, not counts from
                    // the data.
                    list.add("市内排名\n（-人）");
                    list.add("省内排名\n（-人）");
                }
                break;
            case 5:
                list.add("排名");
                list.add("姓名");
                list.add("性别");
                list.add("分数");
                if(isXiaoJi()){
                    list.add("校级\n位次分");
                }else {
                    list.add("校际\n位次分");
                }
                // Type 5 always shows both the in-school and inter-school counts, taken from the
                // first row's singleSchoolStuCount and allSchoolStuCount.
                if (this.list.size()>0)
                    list.add("校内排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("singleSchoolStuCount"))+"人)");
                else
                    list.add("校内排名\n(0人)");
                if (this.list.size()>0)
                    list.add("校际排名\n("+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(this.list.get(0)).get("allSchoolStuCount"))+"人)");
                else
                    list.add("校际排名\n(0人)");

                list.add("市内排名\n（-人）");
                list.add("省内排名\n（-人）");
                break;
        }
        // A new header adapter is created on each call instead of updating the old one.
        brv_menu.setAdapter(new AdapterRankingStatusMenu(activity, list, this));
    }
}
