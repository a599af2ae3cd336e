/*
 * Shows a list of rooms for a timetable calendar, narrowed by faculty, stage and major filters
 * that are themselves loaded from the server. After the view is built, initData picks an adapter
 * by type and starts a request chain: faculties, then the college's system parameters, then stages
 * and/or majors as configured, ending in getData. The filter TextViews hold the shared state:
 * their text and tags store the current selection, which each later request reads, so each step
 * must finish before the next one builds its parameters. Picker choices, pull-to-refresh, becoming
 * visible and a new calendar id each rerun part of the chain, and setData fills the adapter's
 * list.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterClassroom;
import com.pribetro.school.adapter.AdapterClassroomItem;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentClassroom extends BaseFragment {

    private BaseRecyclerView brv_school_timetable;
    private AdapterClassroom adapterOAFlow;

    /**
     * Reset to 1 by pull-to-refresh and raised by load-more; load-more is switched off in
     * initView.
     */
    private int page = 1;
    /**
     * Backing list handed to whichever adapter initData creates; setData changes it in place and
     * notifies, so it must stay the same instance after initData.
     */
    private List list;
    /**
     * Listing mode, read by initData to pick the adapter and by getData to pick the endpoint: 0 by
     * college, 1 by class, 2 by teacher. It has to be set before initData runs.
     */
    private int type = 0;
    /**
     * Sent as calendarId with every filter and room request; stays empty until setCalendarId is
     * called.
     */
    private String calendarId = "";

    private TextView tv_faculty;//学院
    private TextView tv_stage;//学段
    private TextView tv_major;//专业
    private List listFaculty = new ArrayList();//学院
    private List listStage = new ArrayList();//学段
    private List listMajors = new ArrayList();//专业
    /**
     * 1 when the college has a major filter configured; decides whether a stage change fetches
     * majors before the rooms or goes straight to getData.
     */
    private int isMajor = 0;

    /**
     * Adapter used when type is not 0; setData notifies it for those types.
     */
    private AdapterClassroomItem classroomItem;

    /**
     * Stores the calendar and, once the view exists, reloads the filters and then the rooms.
     * Unlike the chain started by initData, stages and majors (and faculties in the isDaXue
     * branch) arrive as one nested tree, and the first entry at each level becomes the selection.
     */
    public void setCalendarId(String calendarId){
        this.calendarId = calendarId;
        // Not made yet: initData loads the filters for this calendar.
        if (mView == null) {
            return;
        }
        // urlParams is reused for the second request, with calendarId added only at that point.
        Map urlParams = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            urlParams.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(urlParams, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map result = objToMap(object);
                String isLearnStage = StringUtil.formatNullTo_(result.get("isLearnStage"));
                if("1".equals(isLearnStage)){
                    urlParams.put("calendarId", calendarId);
                    String url;
                    // The endpoint and the reply parsing below both branch on isDaXue and must
                    // agree: one reply is a list of stages, the other a list of faculties each
                    // holding its stages.
                    if(!LoginStateHelper.isDaXue()){
                        url="/timetable/course/getStageMajorByClass";//判断是高校还是大学
                    }else{
                        url="/timetable/course/getTimeTableStageMajorsByClass";//判断是高校还是大学
                    }
                    requestGetData(urlParams, url, new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            // Stage-list reply: each stage carries its majors, so the first stage
                            // and its first major are selected, and the faculty filter is hidden.
                            if(!LoginStateHelper.isDaXue()){
                                tv_faculty.setVisibility(View.GONE);
                                listStage.clear();
                                listStage.addAll(objToList(object));
                                if(listStage.size() > 0){
                                    Map map = objToMap(listStage.get(0));
                                    tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
                                    listMajors.clear();
                                    listMajors.addAll(objToList(map.get("majors")));
                                    if(listMajors.size() > 0){
                                        map = objToMap(listMajors.get(0));
                                        tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                                        tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                                        tv_major.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        tv_major.setVisibility(View.INVISIBLE);
                                    }
                                    tv_stage.setVisibility(View.VISIBLE);
                                }
                                else{
                                    tv_stage.setVisibility(View.INVISIBLE);
                                    tv_major.setVisibility(View.INVISIBLE);
                                }
                                showLoading();
                                getData();
                            }
                            else{
                                // Faculty-tree reply: faculty, stage and major each default to the
                                // first entry found under the level above.
                                listFaculty.clear();
                                listFaculty.addAll(objToList(object));
                                for(Object item : listFaculty){
                                    Map entry = objToMap(item);
                                    entry.put("name", entry.get("departmentName"));
                                    entry.put("id", entry.get("departmentId"));
                                }
                                if(listFaculty.size() > 0){
                                    Map map = objToMap(listFaculty.get(0));
                                    tv_faculty.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                                    // These entries use departmentName/departmentId; name/id
                                    // copies are added above for the picker in selectType.
                                    tv_faculty.setTag(StringUtil.formatNullTo_(map.get("departmentId")));
                                    listStage.clear();
                                    listStage.addAll(objToList(map.get("stages")));
                                    if(listStage.size() > 0){
                                        map = objToMap(listStage.get(0));
                                        tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
                                        listMajors.clear();
                                        listMajors.addAll(objToList(map.get("majors")));
                                        if(listMajors.size() > 0){
                                            map = objToMap(listMajors.get(0));
                                            tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                                            tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                                            tv_major.setVisibility(View.VISIBLE);
                                        }
                                        else{
                                            tv_major.setVisibility(View.INVISIBLE);
                                        }
                                        tv_stage.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        tv_stage.setVisibility(View.INVISIBLE);
                                        tv_major.setVisibility(View.INVISIBLE);
                                    }
                                    tv_faculty.setVisibility(View.VISIBLE);
                                }
                                else{
                                    // No faculties means no stages or majors either, so all three
                                    // filters are hidden.
                                    tv_faculty.setVisibility(View.GONE);
                                    tv_stage.setVisibility(View.GONE);
                                    tv_major.setVisibility(View.GONE);
                                }
                                showLoading();
                                getData();
                            }
                        }
                    });
                }
                else{
                    // Stages not configured: all filters are hidden and the rooms are loaded
                    // straight away.
                    tv_faculty.setVisibility(View.GONE);
                    tv_stage.setVisibility(View.GONE);
                    tv_major.setVisibility(View.GONE);
                    showLoading();
                    getData();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is filled before calling super, whose return value becomes this fragment's view;
        // setCalendarId treats a null mView as not yet created.
        mView = inflater.inflate(R.layout.fragment_classroom, container,
                false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_school_timetable = (BaseRecyclerView) mView.findViewById(R.id.brv_school_timetable);
        brv_school_timetable.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh can be triggered by the user here.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        tv_faculty = (TextView) mView.findViewById(R.id.tv_faculty);
        tv_stage = (TextView) mView.findViewById(R.id.tv_stage);
        tv_major = (TextView) mView.findViewById(R.id.tv_major);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_faculty, true);
        setClickListener(tv_stage, true);
        setClickListener(tv_major, true);
        // A refresh sets isRefresh so setData replaces rows instead of appending, and resets page.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // The adapter is chosen once here from type; setData later notifies the adapter matching
        // type, so type must not change after this point.
        if (type == 0) {
            adapterOAFlow = new AdapterClassroom(activity, list);
            brv_school_timetable.setAdapter(adapterOAFlow);
        }
        else{
            classroomItem = new AdapterClassroomItem(activity, list);
            classroomItem.setType(type);
            brv_school_timetable.setAdapter(classroomItem);
        }
        // Starts the filter chain: faculties, then system parameters, then stages and majors as
        // configured, then rooms.
        getFacultyByCollege();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the refresh listener, so each time the fragment becomes visible the
        // rooms are reloaded from page 1 with the current filters.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取系统参数
     */
    private void getCollegeStuSystemParam() {
        showLoading();
        final Map<String,Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // Branches on two flags: stages configured goes to getStagesByCollege, which goes on to
        // majors when isMajor is 1; majors only hides the stage filter and goes to
        // getMajorsByCollege; neither hides both filters and loads the rooms.
        requestGetData(params, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map result = objToMap(object);
                String isLearnStage = StringUtil.formatNullTo_(result.get("isLearnStage"));
                if("1".equals(isLearnStage)){//是否配置了学段  0.未配置;1.已配置
                    if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))){
                        isMajor = 1;
                    }
                    getStagesByCollege();
                }
                else if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))){
                    isMajor = 1;
                    tv_stage.setVisibility(View.GONE);
                    getMajorsByCollege();
                }
                else{
                    isMajor = 0;
                    tv_major.setVisibility(View.GONE);
                    tv_stage.setVisibility(View.GONE);
                    getData();
                }
            }
        });
    }

    /**
     * 获取学段
     */
    private void getStagesByCollege() {
        showLoading();
        final Map<String,Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // Stages depend on the calendar and on the faculty id held in tv_faculty's tag, so
        // faculties must be loaded first.
        params.put("calendarId", calendarId);
        params.put("departmentId", StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(params, "/timetable/course/getClassViewStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                listStage.clear();
                listStage.addAll(objToList(object));
                // The entry flagged isDefault 1 becomes the shown stage; with several flagged the
                // last one wins, and with none tv_stage keeps its previous text.
                for(Object item : listStage){
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(item).get("isDefault")))){
                        tv_stage.setText(StringUtil.formatNullTo_(objToMap(item).get("stage")));
                    }
                }
                if(listStage.size() > 0) {
                    tv_stage.setVisibility(View.VISIBLE);
                }
                else{
                    tv_stage.setVisibility(View.GONE);
                }
                // Majors are loaded for the stage just set, since getMajorsByCollege reads
                // tv_stage's text.
                if(isMajor == 1) {
                    getMajorsByCollege();
                }else {
                    tv_major.setVisibility(View.GONE);
                    showLoading();
                    getData();
                }
            }
        });
    }

    /**
     * 获取学院
     */
    private void getFacultyByCollege() {
        showLoading();
        final Map<String,Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        params.put("calendarId", calendarId);
        // The first faculty becomes the selection: its name is shown and its id kept in the tag
        // that later stage, major and room requests read.
        requestGetData(params, "/timetable/course/getClassViewFaculty", new RequestData() {
            @Override
            public void onObject(Object object) {
                listFaculty.clear();
                listFaculty.addAll(objToList(object));
                if(listFaculty.size() > 0){
                    Map map = objToMap(listFaculty.get((0)));
                    tv_faculty.setText(StringUtil.formatNullTo_(map.get("name")));
                    tv_faculty.setTag(StringUtil.formatNullTo_(map.get("id")));
                    tv_faculty.setVisibility(View.VISIBLE);
                }
                else{
                    tv_faculty.setVisibility(View.GONE);
                }
                // Called whether or not faculties came back, so the rest of the chain still runs.
                getCollegeStuSystemParam();
            }
        });
    }

    /**
     * 获取专业
     */
    private void getMajorsByCollege() {
        showLoading();
        final Map<String,Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        params.put("calendarId", calendarId);
        // The stage is sent as the trimmed text shown in tv_stage, not as an id.
        params.put("stage", tv_stage.getText().toString().trim());
        params.put("departmentId", StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(params, "/timetable/course/getClassViewMajor", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                // When the list is empty, tv_major's text and tag are cleared, so getData sends
                // no majorId.
                if(listMajors.size() > 0){
                    // Otherwise the first major is selected by default.
                    Map map = objToMap(listMajors.get(0));
                    tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                }
                else{
                    tv_major.setText("");
                    tv_major.setTag("");
                }
                showLoading();
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_faculty://学院
                selectType(listFaculty, tv_faculty);
                break;
            case R.id.tv_stage://学段
                selectType(listStage, tv_stage);
                break;
            case R.id.tv_major://专业
                selectType(listMajors, tv_major);
                break;
        }
    }

    /**
     * Shows a one-column picker of labels built from list in its own order, so the chosen index
     * options1 points back to the same entry in list. The label key depends on the view: name for
     * faculty, stage for stage, majorName for major.
     */
    private void selectType(final List list, final TextView tv) {
        List array = new ArrayList();
        for(Object item : list){
            switch (tv.getId()){
                case R.id.tv_faculty:
                    array.add(objToMap(item).get("name"));
                    break;
                case R.id.tv_stage:
                    array.add(objToMap(item).get("stage"));
                    break;
                case R.id.tv_major:
                    array.add(objToMap(item).get("majorName"));
                    break;
            }
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, array, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                // The chosen entry then replaces the view's text and tag, and only what depends on
                // that filter is reloaded.
                if(tv == tv_faculty){
                    Map map = objToMap(listFaculty.get(options1));
                    tv_faculty.setText(StringUtil.formatNullTo_(map.get("name")));
                    tv_faculty.setTag(StringUtil.formatNullTo_(map.get("id")));
                    // A faculty change reruns the system parameter step, which reloads stages
                    // and majors as configured and then fetches the room list.
                    getCollegeStuSystemParam();
                }
                else if(tv == tv_stage){
                    Map map = objToMap(listStage.get(options1));
                    tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
                    // With majors configured, a new stage reloads its majors, and that step then
                    // loads the rooms.
                    if(isMajor == 1){
                        getMajorsByCollege();
                    }
                    else{
                        getData();
                    }
                }
                else if(tv == tv_major){
                    Map map = objToMap(listMajors.get(options1));
                    tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                    getData();
                }
            }
        });
    }

    private void getData() {
        final Map<String,Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        params.put("calendarId", calendarId);
        // The current calendar is also written into the hosting activity's intent extras, so later
        // reads of that intent see it.
        activity.getIntent().putExtra("calendarId", calendarId);
        String url = "";
        // Needs an isInput int in the fragment arguments; the two modes differ only in the
        // by-class endpoint.
        if (getArguments().getInt("isInput") == 1) {
            if (type == 0) {//按学院
                url = "/timetable/course/getCollegeAllRoom";
            } else if (type == 1) {//按班级
                url = "/timetable/course/getClassAllRoom";
            } else if (type == 2) {//按老师
                url = "/timetable/course/getTeacherAllRoom";
            }
        } else {
            if (type == 0) {//按学院
                url = "/timetable/course/getCollegeAllRoom";
            } else if (type == 1) {//按班级
                url = "/timetable/course/getClassAllRoomView";
            } else if (type == 2) {//按老师
                url = "/timetable/course/getTeacherAllRoom";
            }
        }
        // All three filters are read from the views, faculty and major ids from tags and stage
        // from text, whether or not the views are shown.
        params.put("faculty", StringUtil.formatNullTo_(tv_faculty.getTag()));
        params.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
        params.put("stage", tv_stage.getText().toString().trim());
        requestGetData(params, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null reply leaves the current rows and the adapter untouched.
        if (data == null) {
            return;
        }
        // Refreshes replace the rows; otherwise new rows are appended.
        if (isRefresh) {
            list.clear();
        }
        if (type == 0) {
            // By-college replies are buildings, each with a premisesList of rooms; the rooms are
            // flattened into list and each gets premisesName set to its building's name. Example:
            // [{name: A, premisesList: [r1, r2]}, {name: B, premisesList: [r3]}] adds r1, r2, r3
            // with premisesName A, A, B.
            for (Object object : data) {
                Map objectMap = objToMap(object);
                List dataArray = objToList(objectMap.get("premisesList"));
                for (int j = 0; j < dataArray.size(); j++) {
                    Map map = objToMap(dataArray.get(j));
                    map.put("premisesName", objectMap.get("name"));
                }
                list.addAll(dataArray);
            }
            adapterOAFlow.notifyDataSetChanged();
        } else {
            // Other types add the reply rows as they come.
            list.addAll(data);
            classroomItem.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the rooms through the refresh listener.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
