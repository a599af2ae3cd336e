/*
 * Lists student-system leaders for one level of the school hierarchy, chosen by current ("1"
 * stage, "2" major, "3" session, "4" class), and drills down by starting itself again one level
 * deeper. initData builds the breadcrumb and calls getStuSystemParamByCurrent, whose reply sets
 * current and next and then triggers getCollegeYearsAndTerms. That fills the year and term texts
 * and calls getData, which posts them with the intent's filters to the URL chosen by current. Row
 * taps go back through onItemClick (next level) or setPosition (add or select screen), and an OK
 * result from the latter refreshes the list.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterStudentSystem;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生体系负责人
 * ActivityStudentSystem
 */

public class ActivityStudentSystem extends BaseActivity {
    private BaseRecyclerView brv_list;
    private BaseRecyclerView brv_navigation;
    /**
     * Backing list handed to the adapter; getData clears and refills it in place so the adapter
     * keeps the same reference.
     */
    private List list;
    private BaseTextView btv_name;
    private BaseTextView btv_school_year;
    private BaseTextView btv_semester;
    private BaseTextView btv_childCount;
    /**
     * Level code sent as currentType and used to pick the list URL; "0" until the intent or the
     * server reply replaces it.
     */
    public String current ="0";
    /**
     * Child level from the server reply, passed as the drilled screen's current by onItemClick.
     */
    public String next="0";
    private int position;
    private AdapterStudentSystem adapter;
    /**
     * Terms of the selected year, as maps with schoolTerm and isDefault; null until a year is
     * loaded, so the term picker does nothing before then.
     */
    private List schoolTermList;
    private String calendarId ="";
    /**
     * Server rows, each a map with schoolYear, isDefault and a terms list; empty until
     * getCollegeYearsAndTerms answers.
     */
    private List yearsAndTerms = new ArrayList();

    /*加载布局前初始化数据*/
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState){
        setContentView(R.layout.activity_student_system);
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        setTitleHeader("学生体系负责人",showCollageName());

        btv_name = (BaseTextView) findViewById(R.id.btv_name);
        btv_childCount = (BaseTextView) findViewById(R.id.btv_childCount);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load more is off, so only pull-to-refresh and the pickers call getData, and each reply
        // replaces the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        // Horizontal breadcrumb of the labels built in initData.
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);
        btv_semester = (BaseTextView) findViewById(R.id.btv_semester);
        
    }

    /**
    * 绑定listener
    */
    @Override
    protected void bindListener(Bundle savedInstanceState){
        setClickListener(btv_school_year,true);
        setClickListener(btv_semester,true);

        // Refresh resets paging and refetches with whatever year and term the text views currently
        // show.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Only fires if load more is enabled again.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

    }
    /*初始化数据*/
    @Override
    protected void initData(Bundle savedInstanceState){
        // Breadcrumb: with parent labels ["A"] and name "B" the list becomes ["A", "/B"]. Saved
        // state wins so a recreated screen does not append its name twice. With no labels, one
        // entry from the stored unitNameTwo value.
        List navigationList = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (savedInstanceState != null && savedInstanceState.getString("labels") != null) {
            navigationList = JsonHelper.getInstance().jsonToList(savedInstanceState.getString("labels"));
        } else if (navigationList != null && navigationList.size() != 0){
            navigationList.add("/"+getIntent().getStringExtra("name"));
        }else {
            navigationList = new ArrayList();
            navigationList.add(SPUtil.getInstance().getValue("unitNameTwo",""));
        }
        // A single label (top screen) keeps the bar at its layout visibility; only deeper screens
        // show it.
        if (navigationList.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        // Written back into the intent so onSaveInstanceState can save it and setPosition's copy
        // of the extras carries it.
        getIntent().putExtra("labels",JsonHelper.getInstance().listToJson(navigationList));
        brv_navigation.setAdapter(new AdapterNavigation(activity, navigationList));

        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // Drilled screens receive current from onItemClick; the first screen keeps "0".
        if (getIntent().getStringExtra("current") != null) {
            current = getIntent().getStringExtra("current");
        }
        adapter = new AdapterStudentSystem(activity,list,this);
        brv_list.setAdapter(adapter);
        // Starts the chain: level parameters, then years and terms, then the list. getData must
        // not run earlier because its URL and year/term filters are not set yet.
        getStuSystemParamByCurrent();
    }

    /**
    * 获取数据
    */
    private void getData() {
        // Year and term are read from the text views, so they must be filled first; the other
        // filters are added only when the intent carries them.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("schoolYear",btv_school_year.getText().toString().trim());
        postInfo.put("schoolTerm",btv_semester.getText().toString().trim());
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("stage") != null ) {
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("className") != null) {
            postInfo.put("className", getIntent().getStringExtra("className"));
        }
        if (getIntent().getStringExtra("nationId") != null) {
            postInfo.put("nationId", getIntent().getStringExtra("nationId"));
        }
        if (getIntent().getStringExtra("sex") != null) {
            postInfo.put("sex", getIntent().getStringExtra("sex"));
        }

        // Endpoint follows current; the reply replaces the list rather than appending.
        requestGetData(postInfo, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });

    }

    /*点击事件监听事件*/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id =v.getId();
        if (id == R.id.btv_school_year){
            getYearsAndTerms();
        }else if (id == R.id.btv_semester){
            getSchoolTerm();
        }
    }
    private void getYearsAndTerms(){
        // Ignores the tap until the years request has answered with at least one row.
        if (null == yearsAndTerms || yearsAndTerms.size() == 0)return;
        List<String> schoolYearList = new ArrayList<>();
        for (Object obj : yearsAndTerms) {
            schoolYearList.add(StringUtil.formatNullTo_(objToMap(obj).get("schoolYear")));
        }
        new WheelPickerHelper().showOnePicker(activity, schoolYearList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing a year also swaps in its terms and selects the first one; a year with
                // no terms updates only the year text and fetches nothing.
                btv_school_year.setText(StringUtil.formatNullTo_(objToMap(yearsAndTerms.get(options1)).get("schoolYear")));
                schoolTermList = objToList(objToMap(yearsAndTerms.get(options1)).get("terms"));
                if(schoolTermList.size()>0) {
                    btv_semester.setText(StringUtil.formatNullTo_(objToMap(schoolTermList.get(0)).get("schoolTerm")));
                    getData();
                }
            }
        });
    }
    private void getSchoolTerm(){
        // Ignores the tap until a year with terms has been chosen.
        if (null == schoolTermList || schoolTermList.size() == 0)return;
        List schoolTerms = new ArrayList<>();
        for (Object obj : schoolTermList) {
            schoolTerms.add(objToMap(obj).get("schoolTerm"));
        }
        new WheelPickerHelper().showOnePicker(activity, schoolTerms, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes schoolTermList directly, since schoolTerms was built from it in
                // the same order.
                btv_semester.setText(StringUtil.formatNullTo_(objToMap(schoolTermList.get(options1)).get("schoolTerm")));
                getData();
            }
        });
    }
    /*获取学年与学期*/
    private void getCollegeYearsAndTerms() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(activity.getIntent().getStringExtra("collegeId")!=null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // Only a year marked isDefault "1" fills the texts and calls getData; with none marked,
        // nothing is shown or fetched, and each marked year runs getData once.
        requestGetData(postInfo, "/app/baseData/stuSysDirector/getSchoolYearAndTerm", new RequestData() {
            @Override
            public void onObject(Object object) {
                yearsAndTerms = objToList(object);
                for (Object yearTearm : yearsAndTerms) {
                    if (StringUtil.formatNullTo_(objToMap(yearTearm).get("isDefault")).equals("1")) {
                        schoolTermList = objToList(objToMap(yearTearm).get("terms"));
                        btv_school_year .setText(StringUtil.formatNullTo_(objToMap(yearTearm).get("schoolYear")));
                        // The default year's term marked isDefault "1" is the one shown and
                        // queried; with none marked, its first term, as the year picker sets it.
                        if (schoolTermList.size() > 0) {
                            btv_semester.setText(StringUtil.formatNullTo_(objToMap(schoolTermList.get(0)).get("schoolTerm")));
                        }
                        for (Object schoolTerm : schoolTermList) {
                            if (StringUtil.formatNullTo_(objToMap(schoolTerm).get("isDefault")).equals("1")) {
                                btv_semester.setText(StringUtil.formatNullTo_(objToMap(schoolTerm).get("schoolTerm")));
                                break;
                            }
                        }
                        getData();
                    }
                }
            }
        });
    }
    /*获取体系参数*/
    private void getStuSystemParamByCurrent() {
        Map<String,Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("currentType",current);
        // The reply's current and next replace the local values, so the screen's level is whatever
        // the server reports for the currentType sent.
        requestGetData(postInfo, "/app/baseData/stuSysDirector/getStuSysDirByCurrent", new RequestData() {
            @Override
            public void onObject(Object object) {
                current =StringUtil.formatNullTo_(objToMap(object).get("current"));
                next = StringUtil.formatNullTo_(objToMap(object).get("next"));
                // Years are requested only after current is set, because getData builds its URL
                // from current.
                getCollegeYearsAndTerms();
                switch (current){
                    case "1":
                        btv_name.setText("学段名称");
                        break;
                    case "2":
                        btv_name.setText("专业");
                        break;
                    case "3":
                        btv_name.setText("年级");
                        break;
                    case "4":
                        btv_name.setText("班级");
                        // Class is the deepest level, so the child-count column is hidden.
                        btv_childCount.setVisibility(View.GONE);
                        break;
                }
                // next names the child column: with next "3" the header reads 年级数.
                switch (next){
                    case "2":
                        btv_childCount.setText("专业数");
                        break;
                    case "3":
                        btv_childCount.setText("年级数");
                        break;
                    case "4":
                        btv_childCount.setText("班级数");
                        break;
                }
            }
        });
    }
    /*获取url */
    public String getUrl(String current) {
        // Maps a level code to its list endpoint; any other value, including "0", gives "".
        if ("1".equals(current)) {
            return "/app/baseData/stuSysDirector/getDirectorByStage";
        } else if ("2".equals(current)) {
            return "/app/baseData/stuSysDirector/getDirectorByMajor";
        } else  if ("3".equals(current)){
            return "/app/baseData/stuSysDirector/getDirectorBySession";
        } else if ("4".equals(current)){
            return "/app/baseData/stuSysDirector/getDirectorByClass";
        }
        return "";
    }
    /**
     item点击处理
      * @param intent  Intent
     * @param item    Map
     */
    public void onItemClick(Intent intent, Map item  ) {
        // The child screen's current is this screen's next, e.g. current "2" with next "3" opens
        // the session level, filtered by the tapped row's fields. collegeId and labels reach it
        // only if the passed intent already carries them.
        intent.putExtra("current", next);
        intent.putExtra("stage", StringUtil.formatNullTo_(item.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(item.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(item.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(item.get("className")));
        intent.putExtra("nationId", StringUtil.formatNullTo_(item.get("nationId")));
        intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
        intent.setClass(activity, ActivityStudentSystem.class);
        activity.startActivity(intent);
    }

    /**
     item点击处理
     * @param position  int
     * @param item    Map
     */
    public void setPosition(int position,Map item) {
        // Copies all of this screen's extras, including labels and collegeId, then overrides level
        // and row fields. A dirCount of "0" opens the add screen; any other value opens the select
        // screen. Both use request code 1, which onActivityResult checks.
        this.position = position;
        /*到选择页*/
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra("current", current);
        intent.putExtra("stage", StringUtil.formatNullTo_(item.get("stage")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(item.get("sessionName")));
        intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
        intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
        if ("0".equals(StringUtil.formatNullTo_(item.get("dirCount")))) {
            intent.setClass(activity,ActivityStudentSystemAdd.class);
            startActivityForResult(intent, 1);
        } else {
            intent.setClass(activity,ActivityStudentSystemSelect.class);
            startActivityForResult(intent, 1);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the breadcrumb JSON so initData can rebuild it without appending the name again.
        outState.putString("labels", getIntent().getStringExtra("labels"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh runs the refresh listener above, reloading the list after a leader was added
        // or selected.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
