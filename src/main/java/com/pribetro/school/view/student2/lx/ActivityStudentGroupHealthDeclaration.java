/*
 * Shows a list of students and lets the user record and save a health declaration for all of them
 * at once. Setup runs as a chain of server requests. First the college settings decide which steps
 * run: stages, then majors (only when isMajor is 1), then classes, and finally the paged student
 * list. Each step preselects its first option, which becomes the filter for the next request. The
 * student rows live in one shared list that the adapter also displays: the normal toggle edits it,
 * and the save button posts all of it in one request.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentGroupHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityStudentGroupHealthDeclaration extends BaseActivity {
    private TextView tv_sessionName_className,tv_stage,tv_major;
    private BaseTextView btv_isNormal,btv_date;
    /**
     * Each tap on btv_isNormal sets every loaded row to the opposite of this flag and then flips
     * it. From 0, the rows get isNormal=1 and the flag becomes 1; the next tap sets them to 0.
     */
    private int  isNormal = 0;//判断当前若为0，则现在是正常状态，并修改状态为1;若为1，则现在是异常状态，并修改状态为0
    private AdapterStudentGroupHealthDeclaration adapter;
    private RecyclerView brv_list;
    /**
     * list is created in initData and handed to the adapter. It is cleared and appended to but
     * never reassigned, so the adapter keeps seeing the same rows.
     */
    private List list,listStage = new ArrayList(),listMajors = new ArrayList(),listSessionClass = new ArrayList();
    private String orgId="";
    /**
     * page is one-based and is sent as pageNum. isMajor is 1 when the major step is part of the
     * chain and 0 when classes are fetched straight from the stage.
     */
    private int page = 1 ,isMajor = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_group_health_declaration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("团体健康申报","保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before posting, each row map gets every symptom type flag set to 1, isHot and
                // temp both taken from the row's isHot value, and the date currently shown in
                // btv_date.
                for (Object object:list){
                    Map map = objToMap(object);
                    map.put("isCoughType",1);
                    map.put("isHeadacheType",1);
                    map.put("isNormalType",1);
                    map.put("isNoseType",1);
                    map.put("isNasalCountType",1);
                    map.put("isJointCountType",1);
                    map.put("isThroatType",1);
                    map.put("isHotType",1);
                    map.put("isHot", StringUtil_LX.toNull(map.get("isHot")));
                    map.put("temp", StringUtil_LX.toNull(map.get("isHot")));
                    map.put("declareDate",btv_date.getText().toString().trim());
                }
                Map<String,Object> map = askServer.getPostInfo();
                // Sends the whole row list as the body with the base post parameters. On success
                // it reports RESULT_OK to the caller and closes the screen.
                requestPostData(map, list, "/app/stuManage/healthManage/groupDeclare", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        tv_sessionName_className = findViewById(R.id.tv_sessionName_className);
        tv_stage = findViewById(R.id.tv_stage);
        tv_major = findViewById(R.id.tv_major);
        btv_isNormal = findViewById(R.id.btv_isNormal);
        btv_date = findViewById(R.id.btv_date);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is inherited from BaseActivity and must be found here, before
        // bindListener attaches its listeners.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_isNormal,true);
        setClickListener(btv_date,true);
        setClickListener(tv_stage,true);
        setClickListener(tv_major,true);
        setClickListener(tv_sessionName_className,true);

        // A pull-to-refresh restarts at page 1 and empties the list before fetching, so rows from
        // earlier pages are not shown twice.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                list.clear();
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Another page is requested only when at least 20 rows are loaded, meaning one
                // full page has arrived. With 13 rows the spinner is simply stopped and no request
                // is made.
                if (list.size() >= 20) {
                    page++;
                    getData();
                } else {
                    refreshLoadmoreLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Defaults to today in yyyy-MM-dd form. The same text is sent as the list query's day and
        // saved as each row's declareDate.
        btv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        list = new ArrayList();
        adapter = new AdapterStudentGroupHealthDeclaration(activity,list);
        brv_list.setAdapter(adapter);
        // The extra turns on look mode and the ll_szpz_sbzd panel up front. Later class and
        // symptom responses set both again, so the last response to arrive decides the final
        // state.
        if(activity.getIntent().getIntExtra("isSZPZSBZD",0)==1){
            adapter.setIsLook(1);
            findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
        }
        // Starts the request chain; the student list is loaded only at the end of it, in
        // getSelectClass.
        getCollegeStuSystemParam();
    }

    /**
     * 学段参数
     */
    private void getCollegeStuSystemParam(){
        showLoading();
        Map<String,Object> map = askServer.getPostInfo();
        // collegeId is added only when the launching intent carries one; otherwise just the base
        // parameters are sent.
        if(getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                //1 有学段选择本学段 0不根据学段参数选择
                if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))){
                    if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))){
                        isMajor = 1;
                    }
                    getStagesByCollege();
                    return;
                }else  if(!"1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))){
                    isMajor = 0;
                    tv_major.setVisibility(View.GONE);
                    tv_stage.setVisibility(View.GONE);
                    getSelectClass();
                }else {
                    isMajor = 1;
                    tv_stage.setVisibility(View.GONE);
                    getMajorsByCollege();
                }
            }
        });
    }

      /**
        * 查看当前学院可选择的学段
       * */
    private void getStagesByCollege() {
        showLoading();
        Map<String,Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/stuManage/healthManage/getCanDeclareStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Replaces the stage options and preselects the first one. The symptom check runs
                // only when a stage exists, and it runs alongside the next request in the chain.
                listStage.clear();
                listStage.addAll(objToList(object));
                if(listStage.size()>0){
                    tv_stage.setText(StringUtil.formatNullTo_(objToMap(listStage.get(0)).get("stage")));
                    tv_stage.setVisibility(View.VISIBLE);
                    setNsaf();
                }else {
                    // When no stage is returned the stage view is hidden, but its text is not
                    // cleared before being sent in later requests.
                    tv_stage.setVisibility(View.GONE);
                }
                if(isMajor==1){
                    //查询当前学段下可选择的专业
                    getMajorsByCollege();
                }else {
                    tv_major.setVisibility(View.GONE);
                    showLoading();
                    //根据选择的学段查询可选择的班级
                    getSelectClass();
                }
            }
        });
    }

     /**
      * 当前的学院、学段下可选择的专业
      * */
    private void getMajorsByCollege() {
        showLoading();
        Map<String,Object> map = askServer.getPostInfo();
        // The stage comes from the view's text. On the path that hides the stage it keeps its
        // initial text.
        map.put("stage",tv_stage.getText().toString().trim());
        requestGetData(map, "/app/stuManage/healthManage/getCanDeclareMajor", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                if(listMajors.size()>0){
                    // The first major is preselected. Its majorId is kept in the view's tag, and
                    // getSelectClass reads it from there; an empty list sets both text and tag to
                    // empty strings.
                    Map mapItem = objToMap(listMajors.get(0));
                    tv_major.setText(StringUtil.formatNullTo_(mapItem.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(mapItem.get("majorId")));
                } else {
                    tv_major.setText("");
                    tv_major.setTag("");
                }
                //根据选择的学段、专业查询可选择的班级
                showLoading();
                getSelectClass();
            }
        });
    }

    /**
     * 根据选择的学段、专业查询可选择的班级
     */
    private void getSelectClass() {
        showLoading();
        Map<String,Object> map = askServer.getPostInfo();
        map.put("stage",tv_stage.getText().toString().trim());
        map.put("majorId",StringUtil.formatNullTo_(tv_major.getTag()));
        requestGetData(map, "/app/stuManage/healthManage/getCanDeclareClass", new RequestData() {
            @Override
            public void onObject(Object object) {
                // When the stage text equals this literal label, the ll_szpz_sbzd panel is shown
                // and the adapter switches to look mode 1. Any other stage hides the panel and
                // sets look mode 0.
                if ("小学学段".equals(StringUtil.formatNullTo_(tv_stage.getText().toString().trim()))){
                    findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
                    if(adapter!=null){
                        adapter.setIsLook(1);
                    }
                }else {
                    findViewById(R.id.ll_szpz_sbzd).setVisibility(View.GONE);
                    if(adapter!=null){
                        adapter.setIsLook(0);
                    }
                }
                listSessionClass.clear();
                listSessionClass.addAll(objToList(object));
                // Old student rows are dropped so the newly selected class's rows replace them.
                // page is not reset here.
                list.clear();
                if(listSessionClass.size()>0){
                    tv_sessionName_className.setVisibility(View.VISIBLE);
                    // Class entries are used as plain values rather than maps: the first is shown
                    // as the selected class, and its text is sent as className by getData.
                    tv_sessionName_className.setText(StringUtil.formatNullTo_(listSessionClass.get(0)));
                }else {
                    tv_sessionName_className.setVisibility(View.GONE);
                }
                getData();
            }
        });
    }

    /**
     * 获取数据 /app/stuManage/healthManage/getGroupDeclareStuList
     */
    private void getData() {
        // Filters by the intent's collegeId, departmentId and majorId extras when present, plus
        // the currently shown stage, date and class name. The student list is fetched in pages of
        // 20.
        Map<String, Object> map = askServer.getPostInfo();
        if(activity.getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
        }
        map.put("stage",StringUtil_LX.toNull(tv_stage.getText().toString()));
        if(activity.getIntent().getStringExtra("departmentId")!=null){
            map.put("departmentId",activity.getIntent().getStringExtra("departmentId"));
        }
        if(activity.getIntent().getStringExtra("majorId")!=null){
            map.put("majorId",activity.getIntent().getStringExtra("majorId"));
        }
        map.put("day",btv_date.getText().toString().trim());
        map.put("className",tv_sessionName_className.getText().toString().trim());
        map.put("pageNum",page);
        map.put("pageSize",20);
        requestGetData(map, "/app/stuManage/healthManage/getGroupDeclareStuList", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Rows are appended rather than replaced; the callers that start a new list clear
                // it themselves.
                list.addAll(objToList(map.get("list")));

                // Load-more stays on until the loaded row count, compared as text, equals the
                // server's total. With total 45, after pages 1 to 3 hold 45 rows, it is disabled.
                if(StringUtil.formatNullTo_(list.size()).equals(StringUtil.formatNullTo_(map.get("total")))){

                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }else {

                    refreshLoadmoreLayout.setEnableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and the switch then handles this screen's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case  R.id.tv_stage:
                selectType(listStage,tv_stage);
                break;
            case R.id.tv_sessionName_className:
                selectType(listSessionClass,tv_sessionName_className);
                break;
            case R.id.btv_date:
                showDatePicker(btv_date);
                break;
            case R.id.btv_isNormal:
                // Along with the flipped isNormal, each row's headache, cough, throat and nose
                // flags are reset to 0.
                for (Object object:list){
                    Map map = objToMap(object);
                    map.put("isNormal",isNormal==1?0:1);
                    map.put("isHeadache",0);
                    map.put("isCough",0);
                    map.put("isThroat",0);
                    map.put("isNose",0);
                }
                if(isNormal == 1){
                    isNormal=0;
                }else {
                    isNormal = 1;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_major:
                selectType(listMajors,tv_major);
                break;
        }
    }

    /**
     * 选择 操作类型
     */
    private void selectType(final List list, final TextView tv) {
        // Builds the picker labels: the stage field for stages, majorName for majors, and the
        // class entries as they are.
        List list1 = new ArrayList();
        for (Object object:list){
            switch (tv.getId()){
                case R.id.tv_stage:
                    list1.add(objToMap(object).get("stage"));
                    break;
                case R.id.tv_major:
                    list1.add(objToMap(object).get("majorName"));
                    break;
                case R.id.tv_sessionName_className:
                    list1.add(object);
                    break;

            }

        }
        new WheelPickerHelper().showOnePicker(activity, list1, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // First shows the raw item text. For stage and major this is replaced just below
                // with the proper field.
                tv.setText(list.get(options1).toString());
                if(tv==tv_stage){
                    Map map = objToMap(listStage.get(options1));
                    tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
                    // A new stage refetches majors or classes depending on isMajor, and a new
                    // major refetches classes. A new class only refreshes the student list, which
                    // also restarts it at page 1.
                    if(isMajor==1){
                        getMajorsByCollege();
                    }else {
                        getSelectClass();
                    }
                } else if(tv==tv_major){
                    Map map = objToMap(listMajors.get(options1));
                    tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                    getSelectClass();
                }else {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 时间选择器
     */
    private void showDatePicker(final BaseTextView tv) {
        new InputManager(activity).hideSoftInput(100);
        Calendar calendarBegin = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. The range ends at the
        // current time.
        calendarBegin.set(1900,0,1);
        Calendar calendarEnd = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, calendarBegin, calendarEnd, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored as yyyy-MM-dd text, and a refresh reloads the students
                // for that day.
                String date2 = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime() , "yyyy-MM-dd");
                tv.setText(date2);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a refresh of the student list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Stores the item's id in orgId as a string, then refreshes the student list from page 1.
     */
    public void itemOnClick(Map map) {
        orgId = StringUtil.formatNullTo_(map.get("id"));
        refreshLoadmoreLayout.autoRefresh();

    }

    /**
     * 查询是否有小学生症状自诊
     */
    private void setNsaf(){
        // Always sends unitType "0" and the shown stage. studentId from the personId extra is
        // added only when LoginStateHelper.isJiaZhang() returns true.
        Map map = askServer.getPostInfo();
        map.put("unitType",  "0");
        map.put("stage",  tv_stage.getText().toString());
        if(LoginStateHelper.isJiaZhang()){
            map.put("studentId",  getIntent().getStringExtra("personId"));
        }
        requestGetData(map, "/app/stuManage/healthManage/isHaveChildrenSymptom", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A reply of "1" shows the ll_szpz_sbzd panel and sets look mode 1, and any other
                // reply hides it and sets look mode 0. Because this runs alongside the class
                // request, whichever response arrives last wins.
                if("1".equals(StringUtil.formatNullTo_(object))){
                    findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
                    if(adapter!=null){
                        adapter.setIsLook(1);
                    }
                }else {
                    findViewById(R.id.ll_szpz_sbzd).setVisibility(View.GONE);
                    if(adapter!=null){
                        adapter.setIsLook(0);
                    }
                }
            }
        });
    }
}
