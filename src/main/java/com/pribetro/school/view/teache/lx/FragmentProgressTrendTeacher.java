/*
 * Shows a teacher's progress trend for a chosen school-year range, level with branch, set of exams
 * and subject, as a line chart of rank scores plus a ranking list. Filter options load as a chain:
 * the school-year request seeds start and end years, then levels load for that range, then exams
 * for range and level, then subjects for all of these, and selecting the first subject triggers
 * the chart and list request. Loaded option lists are cached in modelMap under keys 1 to 4.
 * Removing a key forces its request on the next getModel call, while a present, non-empty list
 * opens a picker instead. Each request reads the current filter state from the text views, the
 * level view's two tags, typeIds, examNames and subject.
 */
package com.pribetro.school.view.teache.lx;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectExamination;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.teache.adapter.AdapterProgressTrendTeacher;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle hooks from BaseFragment only set up views and listeners; the load chain starts from
 * onSessionNameClassName or from a tap on a filter view.
 */
public class FragmentProgressTrendTeacher extends BaseFragment {
    private TextView tv_schoolYearStart;
    private TextView tv_schoolYearEnd;
    private TextView tv_level;
    private TextView tv_typeIds;
    private LabelsView lv_course;
    private LineChart activity_xqtjdetail_linchart;
    private BaseRecyclerView brv_list;

    /**
     * typeId values of the currently selected exams, rebuilt whenever the exam selection changes
     * and sent to the subject request.
     */
    private List typeIds = new ArrayList<>();
    /**
     * Maps of the currently selected exams, sent whole as examNames in the chart and list request.
     */
    private List examNames = new ArrayList<>();
    /**
     * Option lists cached by filter key: 1 start years, 2 end years, 3 levels, 4 exams.
     */
    Map<Integer,List> modelMap = new HashMap<>();
    /**
     * Text of the highlighted subject label, set while the labels render and read by getData.
     */
    private String subject;
    /**
     * Subject options from the last subject request; getAdapterLabels indexes into it by position.
     */
    List labels;
    private PopupSelectExamination popupSelectExamination;
    /**
     * Level popup, kept across opens and set to null whenever the level list is reloaded, so the
     * next open builds it from the new list.
     */
    private PopupSelectTwoString popupSelectTwo;

     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the shared mView field, which initView reads for every view lookup.
        mView = inflater.inflate(R.layout.fragment_progress_trend_teacher, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_schoolYearStart = mView.findViewById(R.id.tv_schoolYearStart);
        tv_schoolYearEnd = mView.findViewById(R.id.tv_schoolYearEnd);
        tv_level = mView.findViewById(R.id.tv_level);
        tv_typeIds = mView.findViewById(R.id.tv_typeIds);
        lv_course = mView.findViewById(R.id.lv_course);
        activity_xqtjdetail_linchart = mView.findViewById(R.id.activity_xqtjdetail_linchart);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_level, true);
        setClickListener(tv_typeIds, true);
        setClickListener(tv_schoolYearStart, true);
        setClickListener(tv_schoolYearEnd, true);
        // Tapping a subject re-renders all labels with that position selected, which restarts the
        // chart and list request.
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                getAdapterLabels(position);
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Restarts the whole filter chain: dropping key 1 forces the school-year request, whose
     * response cascades into levels, exams and subjects.
     */
    public void onSessionNameClassName() {
        super.onVisible();
        if (modelMap.get(1) != null && modelMap.get(1).size() >= 0) {
            modelMap.remove(1);
        }
        getModel(1, tv_schoolYearStart);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Requests the ranking list and trend points for the current filters and subject. collegeId
     * comes from the fragment arguments when present and otherwise from the session's post info;
     * getArguments() is read directly, so the fragment needs an arguments bundle.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap();
        if(getArguments().getString("collegeId")!=null){
            map.put("collegeId", getArguments().getString("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }else{
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        // Unit, session and class come from the hosting activity's intent extras, the same values
        // every other request here sends.
        map.put("unitType", activity.getIntent().getStringExtra("unitType"));
        map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        map.put("className", activity.getIntent().getStringExtra("className"));
        map.put("startSchoolYear", tv_schoolYearStart.getText().toString().trim());
        map.put("endSchoolYear", tv_schoolYearEnd.getText().toString().trim());
        // level is the raw tag_first value stored when a level is chosen, not the displayed text.
        map.put("level", tv_level.getTag(R.id.tag_first));
        map.put("examNames", examNames);
        map.put("subject", subject);
        // The response carries rankStatusEduVos for the list and progressEduVos for the chart.
        requestPostData(postInfo, map, "/app/teachEvaluate/rankStatus/getTeacherSelfStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The adapter's flag is the same test that isXiaoJi makes.
                brv_list.setAdapter(new AdapterProgressTrendTeacher(activity,objToList(map.get(
                        "rankStatusEduVos")),"1".equals(StringUtil.formatNullTo_(tv_level.getTag(R.id.tag_first)))));

                List<Map> progressEduVos = objToList(map.get("progressEduVos"));
                List<Entry> line = new ArrayList<>();
                List<String> formatX  = new ArrayList<>();
                // Each point's x is its index and its label is the index plus one; for example,
                // three results give x 0, 1, 2 labelled 1, 2, 3. Each score must be present and
                // numeric, since it is turned into text and parsed.
                for(int i=0;i<progressEduVos.size();i++){
                    Map<String,Object> progressEduMap = progressEduVos.get(i);
                    // Level 1 plots schoolLevelRankScore, and any other level plots
                    // interscholasticRankScore.
                    if(isXiaoJi()){
                        line.add(new Entry(i,Float.parseFloat(""+progressEduMap.get("schoolLevelRankScore"))));
                    }else{
                        line.add(new Entry(i,Float.parseFloat(""+progressEduMap.get("interscholasticRankScore"))));
                    }
                    formatX.add(""+(i+1));
                }
                setLineChart(activity_xqtjdetail_linchart,line,formatX);
            }
        });
    }
    /**
     * True only when the level tag_first, turned into text by formatNullTo_, is exactly 1.
     */
    public boolean isXiaoJi(){
        return "1".equals(StringUtil.formatNullTo_(tv_level.getTag(R.id.tag_first)));
    }

    /**
     * Each filter view maps to its cache key; getModel then either loads that key or opens its
     * picker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_schoolYearStart:
                getModel(1,tv_schoolYearStart);
                break;
            case R.id.tv_schoolYearEnd:
                getModel(2,tv_schoolYearEnd);
                break;
            case R.id.tv_level:
                getModel(3,tv_level);
                break;
            case R.id.tv_typeIds:
                getModel(4,tv_typeIds);
                break;
        }
    }

    /**
     * 1 起止日期  2 起止日期 3 层级 4 考试
     */
    private void getModel(Integer model,TextView tv){
        // A missing or empty cached list means a request, and only a non-empty list opens the
        // picker, so an empty server answer is requested again on the next tap.
        if(modelMap.get(model)==null||modelMap.get(model).size()==0){
            Map postInfo = askServer.getPostInfo();
            Map map = new HashMap();
            String url ="";
            if(getArguments().getString("collegeId")!=null){
                map.put("collegeId", getArguments().getString("collegeId"));
                map.put("userId", postInfo.get("userId"));
            }else{
                map.put("collegeId", postInfo.get("collegeId"));
                map.put("userId", postInfo.get("userId"));
            }
            map.put("unitType", activity.getIntent().getStringExtra("unitType"));
            map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
            map.put("className", activity.getIntent().getStringExtra("className"));
            // Years need no extra filters; levels are filtered by the year range, and exams by the
            // range plus the level and branch tags.
            switch (model){
                case 1:
                case 2:
                    url = "/app/teachEvaluate/eduCommon/getProgressSchoolYearByCondition";
                    break;
                case 3:
                    map.put("startSchoolYear",tv_schoolYearStart.getText().toString().trim());
                    map.put("endSchoolYear",tv_schoolYearEnd.getText().toString().trim());
                    url = "/app/teachEvaluate/eduCommon/getProgressLevelByCondition";
                    break;
                case 4:
                    map.put("startSchoolYear",tv_schoolYearStart.getText().toString().trim());
                    map.put("endSchoolYear",tv_schoolYearEnd.getText().toString().trim());
                    map.put("level",tv_level.getTag(R.id.tag_first));
                    map.put("branch",tv_level.getTag(R.id.tag_second));
                    url = "/app/teachEvaluate/eduCommon/getProgressExamNameByCondition";
                    break;
            }
            showLoading();
            requestPostData(postInfo, map, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The response is handled according to which view asked, not according to the
                    // model key.
                    if(tv==tv_schoolYearStart){
                        tv_schoolYearStart.setText(StringUtil.formatNullTo_(objToMap(object).get("defaultStart")));
                        tv_schoolYearEnd.setText(StringUtil.formatNullTo_(objToMap(object).get("defaultEnd")));
                        List<Map> list = objToList(objToMap(object).get("schoolYears"));
                        // The start and end pickers read the same list instance, stored under both
                        // key 1 and key 2, until a start year is picked and key 2 gets its own
                        // list.
                        modelMap.put(model,list);
                        modelMap.put(2,list);
                        // Only a non-empty year list continues the chain, dropping the cached
                        // levels so they reload for the new default range.
                        if(list.size()>0){
                            //    先查询起止时间   成功后 根据起止时间查层级   成功后  根据起止时间 layer查科目
                            if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
                                modelMap.remove(3);
                            }
                            getModel(3, tv_level);
                        }
                    }else if(tv==tv_level){
                        List<Map> list = objToList(object);
                        modelMap.put(model,list);
                        popupSelectTwo = null;
                        if(list.size()>0){
                            // By default the first level and its first branch are chosen. If the
                            // first level has no branchs, tag_second is cleared.
                            tv.setTag(R.id.tag_first,objToMap(list.get(0)).get("level"));
                            if(objToList(objToMap(list.get(0)).get("branchs")).size()>0){
                                tv.setTag(R.id.tag_second,objToList(objToMap(list.get(0)).get("branchs")).get(0));
                            }else{
                                tv.setTag(R.id.tag_second,null);
                            }
                            // Shown as levelName, a hyphen and the branch; for example, level name
                            // A with branch B reads A-B.
                            tv_level.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("levelName"))+"-"+StringUtil.formatNullTo_(tv.getTag(R.id.tag_second)));
                            //    先查询起止时间   成功后 根据起止时间查层级   成功后  根据起止时间 layer查科目
                            if (modelMap.get(4) != null && modelMap.get(4).size() >= 0) {
                                modelMap.remove(4);
                            }
                            // Exams are then reloaded for this level, which in turn continues to
                            // the subject request.
                            getModel(4, tv_typeIds);
                        }
                    }
                    else if(tv==tv_typeIds){
                        // On a fresh exam load every exam counts as selected: examNames holds all
                        // of them and the text shows the list size, so 5 exams read 5次考试.
                        List<Map> list = objToList(object);
                        examNames.clear();
                        examNames.addAll(list);
                        modelMap.put(model,list);
                        tv_typeIds.setText(list.size()+"次考试");
                        typeIds.clear();
                        for(Object entry:list){
                            typeIds.add(objToMap(entry).get("typeId"));
                        }
                        // Subjects depend on the exam typeIds, so they are fetched only after
                        // typeIds is rebuilt.
                        getProgressSubjectByCondition();
                    }
                }
            });

        }else{
            // Cached options exist, so the picker for this key opens without a request.
            selectModel(model,tv);
        }
    }

    /**
     * 1 起止日期  2 起止日期 3 层级 4 考试
     */
    private void selectModel(Integer model, TextView tv) {
        // Levels use a two-column popup, exams a multi-select popup, and years a one-column wheel
        // picker built from the cached values.
        if(tv ==tv_level){
            // The popup is created on first use after each reload of key 3, with the key-3 list
            // present at that time.
            if(popupSelectTwo==null){
                popupSelectTwo = new PopupSelectTwoString(activity, modelMap.get(model), "levelName", "branchs");
                popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        // The popup returns the chosen level map under one and the branch under
                        // two; the text and both tags are replaced together, so later requests
                        // send the level the user sees.
                        tv.setText(objToMap(map.get("one")).get("levelName")+"-"+map.get("two"));
                        tv.setTag(R.id.tag_first, objToMap(map.get("one")).get("level"));
                        tv.setTag(R.id.tag_second, map.get("two"));
                        if (modelMap.get(4) != null && modelMap.get(4).size() >= 0) {
                            modelMap.remove(4);
                        }
                        // A new level invalidates the exam list, so key 4 is dropped and reloaded,
                        // which then reloads subjects.
                        getModel(4, tv_typeIds);
                    }
                });
            }
            popupSelectTwo.toShow();
        }else if (tv ==tv_typeIds) {
            // A new exam popup is built on every open and given the cached key-4 list.
            popupSelectExamination = new PopupSelectExamination(activity);
            popupSelectExamination.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Map map) {
                    // The popup's returned list replaces the cached one, after the old list is
                    // cleared.
                    modelMap.get(model).clear();
                    modelMap.put(model,objToList(map.get("list")));
                    examNames.clear();
                    // Entries whose isChecked is anything other than 1, including absent, become
                    // the selection and lose the isChecked key; entries marked 1 stay in the cache
                    // with the flag. For example, flags 1, absent and 0 leave two exams, shown as
                    // 2次考试.
                    for (Object object : modelMap.get(model)) {
                        Map<String, Object> map1 = objToMap(object);
                        if (!"1".equals(StringUtil.formatNullTo_(map1.get("isChecked")))) {
                            examNames.add(object);
                            map1.remove("isChecked");
                        }
                    }
                    tv_typeIds.setText(examNames.size() + "次考试");
                    typeIds.clear();
                    for (Object entry : examNames) {
                        typeIds.add(objToMap(entry).get("typeId"));
                    }
                    getProgressSubjectByCondition();
                }
            });
            popupSelectExamination.toShow(modelMap.get(model));
            }
            else{
            final List strList = new ArrayList<>();
            // Year entries are turned into text by string concatenation before being shown in the
            // wheel.
            for(Object object:modelMap.get(model)){
                if(tv==tv_schoolYearStart||tv==tv_schoolYearEnd){
                    strList.add(""+object);
                }else if(tv==tv_level){
                    strList.add(objToMap(object).get("levelName"));
                }else {
                    strList.add(objToMap(object).get("name"));
                }
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (tv == tv_schoolYearStart) {
                        tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
                            modelMap.remove(3);
                        }
                        // End options become the cached years from the picked index on, and the
                        // end year is reset to the start. With years A, B, C and B picked, the end
                        // picker offers B and C and shows B.
                        modelMap.put(2, new ArrayList<>());
                        modelMap.get(2).addAll(strList.subList(options1,strList.size()));
                        tv_schoolYearEnd.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        // Changing the start year drops the cached levels and reloads them for the
                        // new range, restarting the level, exam and subject chain.
                        getModel(3, tv_level);
                    }else if(tv==tv_schoolYearEnd){
                        tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        if (modelMap.get(3) != null && modelMap.get(3).size() >= 0) {
                            modelMap.remove(3);
                        }
                        // Changing the end year restarts the same level, exam and subject chain
                        // for the new range.
                        getModel(3, tv_level);
                    }
                }
            });
        }
    }
    /**
     * Requests the subjects for the current years, level, branch and exam typeIds, and selects the
     * first one. An empty answer stores the empty list but neither redraws the labels nor starts
     * the chart request.
     */
    private void getProgressSubjectByCondition() {
        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap();
        if(getArguments().getString("collegeId")!=null){
            map.put("collegeId", getArguments().getString("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }else{
            map.put("userId", postInfo.get("userId"));
            map.put("collegeId", postInfo.get("collegeId"));
        }
        map.put("unitType", activity.getIntent().getStringExtra("unitType"));
        map.put("sessionName", activity.getIntent().getStringExtra("sessionName"));
        map.put("className", activity.getIntent().getStringExtra("className"));
        map.put("startSchoolYear",tv_schoolYearStart.getText().toString().trim());
        map.put("endSchoolYear",tv_schoolYearEnd.getText().toString().trim());
        map.put("level",tv_level.getTag(R.id.tag_first));
        map.put("branch",tv_level.getTag(R.id.tag_second));
        map.put("typeIds",typeIds);
        requestPostData(postInfo, map, "/app/teachEvaluate/eduCommon/getProgressSubjectByCondition", new RequestData() {
            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                if(labels.size()>0){
                    getAdapterLabels(0);
                }
            }
        });
    }

    /**
     * Redraws all subject labels with posi highlighted. The text callback itself records the
     * subject and starts loading and getData when it reaches posi, so the chart request begins as
     * the selected label is drawn.
     */
    private void getAdapterLabels(int posi) {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                Log.e("-=====>>", "getLabelText: ");
                if(position ==posi){
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    showLoading();
                    getData();
                }else{
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return data.toString();
            }
        });
    }
    /**
     * Draws one filled curve of the points with formatX as the x labels; a null chart or an empty
     * point list returns at once and leaves the previous chart unchanged.
     */
    private void setLineChart(LineChart activity_xqtjdetail_linchart, List<Entry> line, final List formatX) {
        if(activity_xqtjdetail_linchart==null||line==null||line.size()==0){
            return;
        }
        // 设置折线图描述信息
        Description description = new Description();
        description.setText("");
        activity_xqtjdetail_linchart.setDescription(description);
        //创建属于自己的Linedataset
        LineDataSet lineDataSet = new LineDataSet(line,"");
        //设置线条颜色
        lineDataSet.setColor(Color.parseColor("#ea6c5d"), 255);
        //设置折线的类型
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //线条以下区域填充
        lineDataSet.setDrawFilled(true);
        //填充的颜色
        lineDataSet.setFillColor(Color.parseColor("#AEEEEE"));
        //填充的透明度，可调节0-255，数值越小越透明
        lineDataSet.setFillAlpha(130);
        //不绘制高亮指示线
        lineDataSet.setDrawHighlightIndicators(false);
        //绘制实心的坐标点
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(Color.parseColor("#ea6c5d"));
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));
        lineDataSet.setValueTextSize(10);
        // Point values are shown cut toward zero to whole numbers, so 87.6 shows as 87.
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return ""+(int)value;
            }
        });
        YAxis yAxis = activity_xqtjdetail_linchart.getAxisLeft();
        YAxis yAxisRight = activity_xqtjdetail_linchart.getAxisRight();
        yAxis.setSpaceBottom(5);//底部空出5%的空间
        // The left axis starts at 0, and the right axis is hidden.
        yAxis.setAxisMinimum(0);//左轴最小的线开始位置
        yAxisRight.setEnabled(false);//是否绘制右边轴线
        yAxis.setEnabled(true);//左轴线
        XAxis xAxis = activity_xqtjdetail_linchart.getXAxis();
        //设置x轴位置
        xAxis.setEnabled(true);//启用x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);//true为显示x坐标值
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelRotationAngle(45);//x坐标轴值旋转

        xAxis.setAxisLineColor(Color.parseColor(
                "#959595"));
        xAxis.setAxisLineWidth(2);
        xAxis.setDrawAxisLine(true);

        //标签不居中显示
        xAxis.setCenterAxisLabels(false);
        //x座标竖线
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor(
                "#CFCFCF"));
        xAxis.setGridLineWidth(1);

        //设置最小间隔，防止当放大时，出现重复标签。
        xAxis.setGranularity(1f);

        // Labels read formatX at the truncated x value: x from 0 up to size minus one gets its
        // label, and anything else shows E. With three labels, 2 shows 3 and 3 shows E.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value>=0&&((int ) value<formatX.size())){
                    return ""+formatX.get((int ) value);
                }else {
                    return "E";
                }
            }
        });

        //启动触摸探测
        activity_xqtjdetail_linchart.setTouchEnabled(true);
        activity_xqtjdetail_linchart.setDragEnabled(true);
        //手指放大图像
        activity_xqtjdetail_linchart.setScaleYEnabled(false);
        // Only horizontal zoom is allowed, so the y range stays fixed while zooming.
        activity_xqtjdetail_linchart.setScaleXEnabled(true);
        activity_xqtjdetail_linchart.getLegend().setEnabled(false);
        // 设置折线图数据
        LineData data = new LineData(lineDataSet);
        // New data replaces whatever the chart showed before, and the y animation then runs for
        // 1000 ms.
        activity_xqtjdetail_linchart.setData(data);

        //.数据显示动画
        activity_xqtjdetail_linchart.animateY(1000);
        //图的位置
        activity_xqtjdetail_linchart.setExtraBottomOffset(10);
        activity_xqtjdetail_linchart.setExtraLeftOffset(10);
        activity_xqtjdetail_linchart.setExtraRightOffset(20);


    }
}
