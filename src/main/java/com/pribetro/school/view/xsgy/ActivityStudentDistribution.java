/*
 * Builds the filter chain for a student accommodation distribution list. On start it fetches the
 * college's settings, then stages, faculties, majors, grades and classes in turn; each step takes
 * the first result and calls the next, and the last step loads the rows shown by the adapter. The
 * chosen values live in the views themselves (text and tag of the faculty and major views, text of
 * the grade and class views) plus the stage field, and each later request reads them back from
 * there, so every step must finish before the next one starts. The isMajor flag, set from the
 * settings reply, decides whether the faculty and major steps run or are hidden. Tapping a filter
 * opens a one-column wheel picker and reruns the chain from the step below the changed filter.
 */
package com.pribetro.school.view.xsgy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.view.xsgy.adapter.AdapterStudentDistribution;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生住宿分布
 */
public class ActivityStudentDistribution extends BaseActivity {

    private TextView tv_faculty;
    private TextView tv_major;
    private BaseTextView btv_select_grade;
    private BaseTextView btv_select_class;
    private AdapterStudentDistribution adapter;
    /**
     * Faculty records from getOrg, each read as a map with "name" and "id"; a picker index points
     * straight into this list.
     */
    private List listFaculty = new ArrayList();
    private List listStage = new ArrayList();
    /**
     * Stage value sent with later requests; it stays "" when stages are off or the stage list is
     * empty.
     */
    private String stage ="";
    /**
     * Major records from getMajor, each read as a map with "majorName" and "majorId".
     */
    private List listMajors = new ArrayList();
    /**
     * Entries are used as they are, with no map lookup, both as picker labels and as the text of
     * the grade view.
     */
    private List gradeList = new ArrayList();//年级列表
    private List classList = new ArrayList();//班级列表
    /**
     * Set only in the settings reply, then read by the stage step and the stage click handler to
     * choose between the faculty branch and going straight to grades.
     */
    private int isMajor = 0; //判断科系，1表示调用，0表示不调用
    /**
     * Rows handed to the adapter in initData, then cleared and refilled by getData before the
     * adapter is notified.
     */
    private List list;
    private BaseRecyclerView brv_list;
    private BaseRecyclerView brv_stage;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_distribution);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生住宿分布", showCollageName());
        tv_faculty = findViewById(R.id.tv_faculty);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_stage = findViewById(R.id.brv_stage);
        // Stages are shown as one horizontal row of items.
        brv_stage.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        tv_major = findViewById(R.id.tv_major);
        btv_select_class = findViewById(R.id.btv_select_class);
        btv_select_grade = findViewById(R.id.btv_select_grade);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // All four filter views route their clicks to onClick below.
        setClickListener(tv_faculty,true);
        setClickListener(tv_major,true);
        setClickListener(btv_select_grade,true);
        setClickListener(btv_select_class,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        gradeList = new ArrayList();
        classList = new ArrayList();

        list = new ArrayList();
        adapter = new AdapterStudentDistribution(activity,list);
        brv_list.setAdapter(adapter);
        // Starts the request chain; nothing is loaded until the settings reply arrives.
        getCollegeStuSystemParam();
    }

    //获取当前学院专业参数
    private void getCollegeStuSystemParam() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // When the launching intent carries no collegeId, the request is sent without that key.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // 检测是否开启了学习阶段
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {
                    // With stages on, isMajor is only ever raised to 1 here, never reset, so it
                    // otherwise keeps its initial 0.
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
                        isMajor = 1; //判断科系，1表示调用，0表示不调用
                    }
                    //请求学校阶段
                    getStagesByCollege();
                } else {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
                        isMajor = 1; //判断科系，1表示调用，0表示不调用
                        // Stages off but faculties on: the stage row is hidden and the chain goes
                        // straight to faculties, with stage left at "".
                        brv_stage.setVisibility(View.GONE);
                        getFacultyByCollege();
                    } else {
                        // Neither stages nor faculties: the stage row and both upper filters are
                        // hidden and grades are requested directly.
                        isMajor = 0; //判断科系，1表示调用，0表示不调用
                        tv_major.setVisibility(View.GONE);
                        tv_faculty.setVisibility(View.GONE);
                        brv_stage.setVisibility(View.GONE);
                        getSelectClass();
                    }
                }
            }
        });
    }



    //获取当前学院的阶段
    private void getStagesByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // departmentId is read from the faculty tag, which on the first call has not yet been
        // filled by getFacultyByCollege.
        postInfo.put("departmentId",StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(postInfo, "/apartment/stuDistribution/getStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                listStage.clear();
                listStage.addAll(objToList(object));
                // Each stage tap stores that item's stage and reruns the chain from faculties or
                // from grades, matching the branch below.
                brv_stage.setAdapter(new AdapterStage(activity,listStage).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Map infoMap) {
                        stage = StringUtil.formatNullTo_(infoMap.get("stage"));
                        if (isMajor == 1) {  //判断科系，1表示调用，0表示不调用
                            //根据学校阶段获取院系和专业
                            getFacultyByCollege();
                        } else {
                            tv_major.setVisibility(View.GONE);
                            tv_faculty.setVisibility(View.GONE);
                            showLoading();
                            getSelectClass();
                        }
                    }
                }));
                // Only the first stage ends with isDefault 1, and its value becomes stage. For
                // example, stages [A, B] give A 1 and B 0, with stage = A's "stage".
                for (Object o : listStage) {
                    objToMap(o).put("isDefault",0);
                }
                if(listStage.size()>0){
                    objToMap(listStage.get(0)).put("isDefault",1);
                    stage = StringUtil.formatNullTo_(objToMap(listStage.get(0)).get("stage"));
                    brv_stage.getAdapter().notifyDataSetChanged();
                    brv_stage.setVisibility(View.VISIBLE);
                }else {
                    brv_stage.setVisibility(View.GONE);
                }
                // After the default stage is chosen, the same branch as the click handler runs.
                if (isMajor == 1) {//判断科系，1表示调用，0表示不调用
                    //根据学校阶段获取院系和专业
                    getFacultyByCollege();
                } else {
                    tv_major.setVisibility(View.GONE);
                    tv_faculty.setVisibility(View.GONE);
                    showLoading();
                    getSelectClass();
                }
            }
        });
    }


    //获取当前学院的院系
    private void getFacultyByCollege(){
        showLoading();
        // getOrg is sent with only the common parameters, without stage or department.
        requestGetData(askServer.getPostInfo(), "/apartment/stuDistribution/getOrg", new RequestData() {
            @Override
            public void onObject(Object object) {
                listFaculty.clear();
                listFaculty.addAll(objToList(object));
                // The first faculty is preselected: its name goes into the text and its id into
                // the tag, which later requests send as departmentId. When the list is empty the
                // view is hidden but keeps its earlier text and tag.
                if(listFaculty.size()>0){
                    Map<String, Object> facultyMap = objToMap(listFaculty.get(0));
                    tv_faculty.setText(StringUtil.formatNullTo_(facultyMap.get("name")));
                    tv_faculty.setTag(StringUtil.formatNullTo_(facultyMap.get("id")));
                    tv_faculty.setVisibility(View.VISIBLE);
                }else {
                    tv_faculty.setVisibility(View.GONE);
                }
                // Majors are requested even when no faculty came back.
                getMajorsByCollege();
            }
        });
    }

    //获取当前学院的专业
    private void getMajorsByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("stage", stage);
        // Both the current stage and the faculty id narrow the majors returned.
        postInfo.put("departmentId",StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(postInfo, "/apartment/stuDistribution/getMajor", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                if(listMajors.size()>0){
                    Map<String, Object> majorMap = objToMap(listMajors.get(0));
                    tv_major.setText(StringUtil.formatNullTo_(majorMap.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(majorMap.get("majorId")));
                }else {
                    // With no majors, text and tag are cleared so later requests no longer carry
                    // the previous major.
                    tv_major.setText("");
                    tv_major.setTag(null);
                }
                showLoading();
                getSelectClass();
            }
        });
    }

    //获取年级列表
    private void getSelectClass() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The faculty's visible name is sent as well as its id in departmentId.
        postInfo.put("faculty",tv_faculty.getText().toString().trim());
        postInfo.put("stage", stage);
        postInfo.put("majorId",StringUtil.formatNullTo_(tv_major.getTag()));
        postInfo.put("departmentId",StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(postInfo, "/apartment/stuDistribution/getSessionName", new RequestData() {
            @Override
            public void onObject(Object object) {
                gradeList.clear();
                gradeList.addAll(objToList(object));
                // With no grades the chain stops here, and the class text and the rows keep
                // whatever they showed before.
                if(gradeList.size()>0){
                    btv_select_grade.setText(StringUtil.formatNullTo_(gradeList.get(0)));
                    getClassName();
                }
            }
        });
    }

    //获取班级列表
    private void getClassName() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("stage", stage);
        postInfo.put("majorId",StringUtil.formatNullTo_(tv_major.getTag()));
        // The grade is read back from the view's text, so it must be set before this call, as
        // getSelectClass and the picker do.
        postInfo.put("sessionName",btv_select_grade.getText().toString().trim());
        postInfo.put("departmentId",StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(postInfo, "/apartment/stuDistribution/getClassName", new RequestData() {
            @Override
            public void onObject(Object object) {
                classList.clear();
                classList.addAll(objToList(object));
                // With no classes the chain stops and the rows are not reloaded.
                if(classList.size()>0){
                    btv_select_class.setText(StringUtil.formatNullTo_(classList.get(0)));
                    showLoading();
                    getData();
                }
            }
        });
    }
    //获取数据
    private void getData() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Every filter in force is sent together: stage, major id, grade text, class text and
        // faculty id.
        postInfo.put("stage",stage);
        postInfo.put("majorId",StringUtil.formatNullTo_(tv_major.getTag()));
        postInfo.put("sessionName",btv_select_grade.getText().toString().trim());
        postInfo.put("className",btv_select_class.getText().toString().trim());
        postInfo.put("departmentId",StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(postInfo, "/apartment/stuDistribution/get", new RequestData() {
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
        // Each filter view opens the picker over its own backing list.
        switch (v.getId()){
            case R.id.tv_faculty:
                selectType(listFaculty,tv_faculty);
                break;
            case R.id.tv_major:
                selectType(listMajors,tv_major);
                break;
            case R.id.btv_select_grade:
                selectType(gradeList,btv_select_grade);
                break;
            case R.id.btv_select_class:
                selectType(classList,btv_select_class);
                break;
        }
    }

    //弹出框选择类型
    private void selectType(final List list,final TextView tv) {
        // Picker labels come from "name" for faculties and "majorName" for majors; grade and class
        // entries are used directly.
        final List strList = new ArrayList();
        for (Object o : list) {
            switch (tv.getId()){
                case R.id.tv_faculty:
                    strList.add(objToMap(o).get("name"));
                    break;
                case R.id.tv_major:
                    strList.add(objToMap(o).get("majorName"));
                    break;
                default:
                    strList.add(o);
                    break;
            }
        }
        // options1 indexes strList, which has the same order and size as list, so it also picks
        // the matching record.
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For faculty and major the text is then overwritten with the named field; for
                // grade and class it is the entry's string.
                tv.setText(list.get(options1).toString());
                if(tv == tv_faculty){
                    Map<String,Object> tempMap = objToMap(listFaculty.get(options1));
                    tv_faculty.setText(StringUtil.formatNullTo_(tempMap.get("name")));
                    tv_faculty.setTag(StringUtil.formatNullTo_(tempMap.get("id")));
                    // A new faculty reruns majors, then grades, classes and rows; the stage is not
                    // fetched again.
                    getMajorsByCollege();
                }else if(tv == tv_major){
                    Map<String,Object> tempMap = objToMap(listMajors.get(options1));
                    tv_major.setText(StringUtil.formatNullTo_(tempMap.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(tempMap.get("majorId")));
                    // A new major skips the faculty step and reruns grades onward.
                    getSelectClass();
                }else if(tv == btv_select_grade){
                    btv_select_grade.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    // A new grade refetches classes, which preselects the first class and reloads
                    // the rows.
                    getClassName();
                }else {
                    btv_select_class.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    showLoading();
                    // A new class only reloads the rows.
                    getData();
                }
            }
        });
    }
}
