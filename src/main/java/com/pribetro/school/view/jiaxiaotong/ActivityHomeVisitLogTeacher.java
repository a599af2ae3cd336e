/*
 * Shows a teacher's home-visit log as a swipe-to-delete list, filtered by date range, a free-text
 * search and cascading stage, grade and class selectors. After a college settings request, the
 * filter lists load in a fixed chain: stage, then grade, then class, then the log rows. Each step
 * reads the choice the previous step left in its view, so the order matters. Each later change to
 * a selector, date or search re-runs the part of the chain after it. A separate request fills the
 * header with the colleges the teacher may use, and offers switching when there is more than one.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectOne;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHomeCisitLogTeacher;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述：家访日志
 */
public class ActivityHomeVisitLogTeacher extends BaseActivity {
    /**
     * Swipe-enabled list; SwipeRvHelper attaches the delete action to it in initView.
     */
    private BaseSwipRecyclerView brv_list;
    private AdapterHomeCisitLogTeacher adapter;
    /**
     * Log rows shown by the adapter; this one instance is shared with it, so it is filled in place
     * and never reassigned after initData.
     */
    private List list;
    /**
     * Page number sent as pageNum; a refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;
    private BaseTextView btv_add;
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private TextView tv_stage;
    private TextView tv_major;
    private TextView tv_student;
    private BaseEditText bet_search;
    private ImageView iv_search;
    private  String collegeId = "";//学校
    private  String collegeName = "";//学校名
    /**
     * Stage names from getHomeVisitStage, shown as plain strings in the picker.
     */
    private List listStage = new ArrayList();
    /**
     * Grade entries as maps carrying majorName and majorId.
     */
    private List listMajors = new ArrayList();
    private List classNames = new ArrayList(); //班级
    private TextView btv_header_title2; //学校切换
    private PopupSelectOne popupSelectOne; //学校切换
    private List teacherUseCollege = new ArrayList();//教师可用学校

    @Override
    protected void setView(Bundle savedInstanceState){
        setContentView(R.layout. activity_home_visit_log_teacher);
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        btv_add = findViewById(R.id. btv_add);
        // When the page extra is 1, the title is built from the teachName extra and the add button
        // is hidden; any other value, including a missing extra (default 0), gives the plain title
        // with adding allowed.
        if(getIntent().getIntExtra("page",0) == 1){
            setTitleHeader(getIntent().getStringExtra("teachName")+"的家访日志",SPUtil.getInstance().getValue("unitNameTwo",""));
            btv_add.setVisibility(View.GONE);
        }
        else
            setTitleHeader("家访日志",SPUtil.getInstance().getValue("unitNameTwo",""));
        tv_stage = findViewById(R.id.tv_stage); // 学段
        tv_major = findViewById(R.id.tv_major); // 年级
        btv_header_title2 = findViewById(R.id.btv_header_title2);
        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
        tv_student = findViewById(R.id.tv_student);
        bet_search = findViewById(R.id.bet_search);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so rows come only from the page-1 refresh; the load-more
        // listener set in bindListener stays registered.
        refreshLoadmoreLayout.setEnableLoadMore(false);//禁止加载更多
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                // The row is captured now, and after a successful delete it is found again with
                // indexOf instead of reusing posi. If no equal row is left in the list, nothing is
                // removed.
                final Map objMap = objToMap(list.get(posi));
                Map params = askServer.getPostInfo();
                params.put("id", objMap.get("id"));
                params.put("collegeId", getIntent().getStringExtra("collegeId"));
                requestDeleteData(params, "/app/homeSchoolConn/homeVisit/deleteById", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        int index = list.indexOf(objMap);
                        if (index >= 0) {
                            list.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState){
        setClickListener(iv_search, true);
        setClickListener(btv_add, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(tv_student, true);
        setClickListener(tv_stage, true);
        setClickListener(tv_major, true);
        // A refresh restarts at page 1 and sets isRefresh, so the data callback clears the old
        // rows before adding the new ones.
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more clears isRefresh so the next page is appended to the existing rows.
                isRefresh = false;
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState){
        // Starts from the collegeId in the shared post info; getTeacherUseCollege may later
        // replace it with the last-used college.
        collegeId = StringUtil.formatNullTo_(askServer.getPostInfo().get("collegeId"));
        collegeName = SPUtil.getInstance().getValue("unitNameTwo", "");
        // The end date is copied only when a start date extra is present. Without one, both date
        // fields keep their layout text.
        if(getIntent().getStringExtra("startDate") != null){
            btv_startDate.setText(getIntent().getStringExtra("startDate"));
            btv_endDate.setText(getIntent().getStringExtra("endDate"));
        }
        list = new ArrayList();
        adapter = new AdapterHomeCisitLogTeacher(activity, list);
        brv_list.setAdapter(adapter);
        Map params = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId") != null)
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        // The college's isLearnStage setting decides where the filter chain begins.
        requestGetData(params, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // With isLearnStage "1" the chain runs stage, then grade, then class, then data.
                if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))){
                    getHomeVisitStage();
                } else {
                    //无学段
                    if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))){
                        tv_stage.setVisibility(View.GONE);
                        getHomeVisitMajor();
                    } else {
                        // For any other isLearnStage value, the stage and grade selectors are
                        // hidden and the chain starts at the class list.
                        tv_major.setVisibility(View.GONE);
                        tv_stage.setVisibility(View.GONE);
                        getHomeVisitClass();
                    }
                }
            }
        });
        // Runs alongside the filter chain; it only touches the header and the college fields.
        getTeacherUseCollege(); //获取教师可用学校
    }

    //获取学段
    private void getHomeVisitStage(){
        // Stages are requested for the current date range and the collegeId extra when one was
        // passed.
        Map params = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId") != null)
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        params.put("startDate", btv_startDate.getText().toString().trim());
        params.put("endDate", btv_endDate.getText().toString().trim());
        requestGetData(params, "/app/homeSchoolConn/homeVisit/statistics/getHomeVisitStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The stage list is replaced, not appended to, and the first stage becomes the
                // default. When the list is empty, the view is hidden but keeps its old text,
                // which later requests still send as stage.
                listStage.clear();
                listStage.addAll(objToList(object));
                if(listStage.size() > 0){
                    tv_stage.setVisibility(View.VISIBLE);
                    tv_stage.setText(StringUtil.formatNullTo_(listStage.get(0)));
                } else {
                    tv_stage.setVisibility(View.GONE);
                }
                // Shows the loading state before the grade request that follows.
                showLoading();
                getHomeVisitMajor();
            }
        });
    }

    //获取年级
    private void getHomeVisitMajor(){
        Map params = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId") != null)
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        // The stage sent is whatever the stage view shows, so this must run after
        // getHomeVisitStage or a stage pick has set it.
        params.put("stage", tv_stage.getText().toString().trim());
        params.put("startDate", btv_startDate.getText().toString().trim());
        params.put("endDate", btv_endDate.getText().toString().trim());
        requestGetData(params, "/app/homeSchoolConn/homeVisit/statistics/getHomeVisitMajor", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                if(listMajors.size() > 0){
                    // The first grade becomes the default. Its majorId goes into the view's tag,
                    // which the class and data requests read as majorId.
                    Map objMap = objToMap(listMajors.get(0));
                    tv_major.setText(StringUtil.formatNullTo_(objMap.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(objMap.get("majorId")));
                    tv_major.setVisibility(View.VISIBLE);
                } else {
                    tv_major.setVisibility(View.GONE);
                }
                getHomeVisitClass();
            }
        });
    }

    //获取所有班级
    private void getHomeVisitClass(){
        Map params = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId") != null)
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        params.put("startDate", btv_startDate.getText().toString().trim());
        params.put("endDate", btv_endDate.getText().toString().trim());
        params.put("stage", tv_stage.getText().toString().trim());
        // A tag that was never set is formatted by StringUtil.formatNullTo_ before sending.
        params.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
        requestGetData(params, "/app/homeSchoolConn/homeVisit/statistics/getHomeVisitClass", new RequestData() {
            @Override
            public void onObject(Object object) {
                classNames.clear();
                classNames.addAll(objToList(object));
                // The first class becomes the default. Its name is later sent as className by
                // getData.
                if(classNames.size() > 0){
                    tv_student.setVisibility(View.VISIBLE);
                    tv_student.setText(StringUtil.formatNullTo_(classNames.get(0)));
                } else {
                    tv_student.setVisibility(View.GONE);
                }
                showLoading();
                // Each pass through the chain ends by loading the log rows with the filters just
                // chosen.
                getData();
            }
        });
    }

    /**
     * Builds the log query from the current state of every filter view, plus the userId extra as
     * empUserId.
     */
    private void getData(){
        Map params = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId") != null)
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        params.put("empUserId", getIntent().getStringExtra("userId"));
        params.put("startDate", btv_startDate.getText().toString().trim());
        params.put("endDate", btv_endDate.getText().toString().trim());
        params.put("search", bet_search.getText().toString().trim());
        params.put("stage", tv_stage.getText().toString().trim());
        params.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
        params.put("className", tv_student.getText().toString().trim());
        // Pages hold 20 rows. Because load-more is disabled, page stays 1 in practice.
        params.put("pageNum", page);
        params.put("pageSize", 20);
        requestGetData(params, "/app/homeSchoolConn/homeVisit/getTeachHomeVisitRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // isRefresh is set by the refresh and load-more listeners and read here to choose
                // between replacing and appending rows.
                if(isRefresh)
                    list.clear();
                // This local list shadows the field, so the next line reaches the adapter's list
                // through ActivityHomeVisitLogTeacher.this.
                List list = objToList(objToMap(object).get("list"));
                ActivityHomeVisitLogTeacher.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id. tv_stage: //学段
                selectModel(listStage, tv_stage);
                break;

            case R.id. tv_student: //班级
                seleteClassNames();
                break;

            case R.id.tv_major: // 年级
                selectModel(listMajors, tv_major);
                break;

            case R.id. btv_endDate:
                showDatePicker(btv_endDate);
                break;

            case R.id. btv_startDate:
                showDatePicker(btv_startDate);
                break;

            case R.id. btv_add:
                // Hands the current intent to the add screen so it gets the same extras;
                // onActivityResult refreshes when it returns RESULT_OK.
                startActivityForResult(ActivityAddHomeVisitLog.class, getIntent(), false);
                break;

            case R.id. iv_search:
                // Hiding the search box also clears its text and refreshes, so the results stop
                // being filtered by the old search.
                if(bet_search.getVisibility() == View.VISIBLE){
                    bet_search.setVisibility(View.GONE);
                    bet_search.setText("");
                    refreshLoadmoreLayout.autoRefresh();
                } else
                    bet_search.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView){
        // Hides the keyboard before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so this lower bound is 1 January 1900.
        startDate.set(1900, 0, 1);
        // The latest selectable day is the current date.
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written as yyyy-MM-dd text, the form sent as startDate and
                // endDate.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                textView.setText(time);
                // A refresh starts only once both dates are non-empty; picking one date while the
                // other is empty just fills that field.
                if(!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals(""))
                    refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * 选择班级
     */
    private void seleteClassNames(){
        // The picker opens only when at least one class is loaded; otherwise the tap does nothing.
        if(classNames != null && classNames.size() > 0)
            new WheelPickerHelper().showOnePicker(activity, classNames, false, new OnOptionsSelectListener(){
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_student.setText(classNames.get(options1).toString());
                    refreshLoadmoreLayout.autoRefresh();
                }
            });
    }

    /**
     * 选择学段或年级
     * @param model
     * @param tv
     */
    private void selectModel(final List model, final TextView tv){
        // With no entries loaded, the tap does nothing.
        if(model.size() == 0) return;
        final List strList = new ArrayList();
        for(Object obj : model){
            // Grade entries are maps, so their majorName is shown. Other entries are turned into
            // text by string concatenation.
            if(tv == tv_major)
                strList.add(objToMap(obj).get("majorName"));
            else strList.add(obj + "");
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(strList.get(options1).toString());
                // Stores the chosen entry's majorId as the tag, which the class and data requests
                // send as majorId.
                tv.setTag(StringUtil.formatNullTo_(objToMap(model.get(options1)).get("majorId")));
                // A new stage reloads grades, which resets grade and class to their first entries
                // and reloads the rows. A new grade reloads classes and rows.
                if(tv == tv_stage)
                    getHomeVisitMajor();
                else if(tv == tv_major)
                    getHomeVisitClass();
                else refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads the list; a cancelled add screen leaves it as it was.
        if(resultCode == RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 获取教师可用学校
     */
    private void getTeacherUseCollege(){
        Map params = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId") != null)
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        // The extra true argument is passed through to requestGetData; only this request uses that
        // overload here.
        requestGetData(params, "/app/homeSchoolConn/communicate/getCommColleges", true, new RequestData() {
            @Override
            public void onObject(Object object) {
                teacherUseCollege.clear();;
                teacherUseCollege.addAll(objToList(object));
                if(teacherUseCollege.size() > 0){
                    // Only with two or more colleges does the header get a down arrow, a click
                    // listener and a selection popup. With one college, only its name is shown.
                    if(teacherUseCollege.size() > 1){// 一个以上切换学校
                        //设置可以点击并且多余一个是显示箭头
                        Drawable arrow = getResources().getDrawable(R.mipmap.education_arrow_down);
                        arrow.setBounds(0,0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                        btv_header_title2.setCompoundDrawables(null, null,arrow, null);
                        setClickListener(btv_header_title2, false);
                        popupSelectOne = new PopupSelectOne(activity);
                        popupSelectOne.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Map map) {

                                switchTeanerUseCollege(map);
                            }
                        });
                    }
                    // Every entry with isLastUse "1" overwrites the header, collegeId and
                    // collegeName, so if several match, the last one wins.
                    for(Object obj : teacherUseCollege){
                        Map objMap = objToMap(obj);
                        if("1".equals(StringUtil.formatNullTo_(objMap.get("isLastUse")))){
                            btv_header_title2.setText(StringUtil.formatNullTo_(objMap.get("collegeName")));
                            collegeId = StringUtil.formatNullTo_(objMap.get("collegeId"));
                            collegeName = StringUtil.formatNullTo_(objMap.get("collegeName"));
                        }

                    }
                }
            }
        });

    }
    private void switchTeanerUseCollege(final Map map){
        Map params = askServer.getPostInfo();
        // The request carries the id of the chosen college. The field is overwritten only
        // in the callback.
        params.put("collegeId", StringUtil.formatNullTo_(map.get("id")));
        requestGetData(params, "/app/homeSchoolConn/common/switchTeanerUseCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
               //切换学校
                btv_header_title2.setText(StringUtil.formatNullTo_(map.get("name")));
                // The header and fields change only after the server accepts the switch, so a
                // failed request leaves the previous college shown.
                collegeId = StringUtil.formatNullTo_(map.get("id"));
                collegeName = StringUtil.formatNullTo_(map.get("name"));
            }
        });
    }

    /**
     * Overrides the BaseActivity hook with an empty body; all data loading starts from initData.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState){

    }
}
