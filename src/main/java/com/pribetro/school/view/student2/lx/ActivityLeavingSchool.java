/*
 * Screen for choosing graduating students and submitting them as having left school. On start it
 * loads departments, and the college parameters then decide whether the stage and major pickers
 * are shown and loaded before the grade, class and student data is fetched. Each request's
 * callback starts the next one. That data is a list of grades; each grade holds classes, and each
 * class holds students. The first grade and first class are shown, and picking another grade or
 * class swaps the visible student list. Students flagged with isChecked are gathered in
 * studentTotals across classes, which feeds the summary counts, the grid of chosen students and
 * the submission, and reloading the class data empties that selection.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterLeavingSchoolChangsStudent;
import com.pribetro.school.view.student2.lx.adapter.AdapterLeavingSchoolClass;
import com.pribetro.school.view.student2.lx.adapter.AdapterLeavingSchoolStudent;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 毕业离校
 */
public class ActivityLeavingSchool extends BaseActivity {
    /**
     * tv_total shows the breakdown for the visible class. tv_total2 and tv_add_total show the
     * breakdown and the head count for the chosen students.
     */
    private TextView tv_faculty, tv_stage, tv_major, tv_total, tv_total2, tv_add_total;
    private BaseTextView btv_select_grade;
    private CheckBox cb_all;
    /**
     * Grades returned by the class request; each entry is a map with sessionName and a classInfos
     * list, and gradNum indexes the one shown.
     */
    private List gradeList;//年级
    /**
     * Session names of gradeList kept in the same order, so the position picked in the grade
     * picker maps straight back to an index in gradeList.
     */
    private List<String> gradeStringList = new ArrayList();
    private String sessionName = "";//年级名称
    private int gradNum = 0;//年级序号
    private BaseRecyclerView brv_class, brv_student, btv_changeStudent;
    /**
     * Classes of the shown grade; each class map carries its studentInfos list, and the first
     * class shown gets isChecked set to 1.
     */
    private List classList;//班级
    private int classNum = 0;//班级序号
    private AdapterLeavingSchoolClass adapterClass;//班级列表
    private AdapterLeavingSchoolStudent adapterStudent;//学生列表
    private AdapterLeavingSchoolChangsStudent adapterDivisionChangsStudent;
    private List classStudents = new ArrayList();
    /**
     * Students chosen for submission, gathered across classes and grades; getSelectClass empties
     * it, while getShowStudent2, showTotal and save read it.
     */
    private List studentTotals = new ArrayList();
    /**
     * Students of the visible class. The student adapter is built on this same list object, so
     * after initData it is only cleared and refilled, never reassigned.
     */
    private List studentInfos1;//当前班级的学生
    /**
     * Option lists for the department, stage and major pickers, filled by their respective
     * requests and indexed by the picker's selected position.
     */
    private List listFaculty = new ArrayList(), listStage = new ArrayList(), listMajors = new ArrayList();
    /**
     * Set to 1 when the college parameters enable majors; it decides whether a stage change
     * reloads majors before reloading classes.
     */
    private int isMajor = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leaving_school);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's action button submits the current selection through save.
        setTitleHeader("毕业离校", spUtil.getValue("unitNameTwo", ""), "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        tv_faculty = (TextView) findViewById(R.id.tv_faculty);
        tv_stage = (TextView) findViewById(R.id.tv_stage);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total2 = (TextView) findViewById(R.id.tv_total2);
        tv_add_total = (TextView) findViewById(R.id.tv_add_total);
        btv_select_grade = (BaseTextView) findViewById(R.id.btv_select_grade);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        brv_class = (BaseRecyclerView) findViewById(R.id.brv_class);
        brv_class.setLayoutManager(new LinearLayoutManager(activity));
        brv_student = (BaseRecyclerView) findViewById(R.id.brv_student);
        brv_student.setLayoutManager(new LinearLayoutManager(activity));
        btv_changeStudent = (BaseRecyclerView) findViewById(R.id.btv_changeStudent);
        // Chosen students are laid out three per row.
        btv_changeStudent.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each of these views is handled by its id in onClick below.
        setClickListener(tv_faculty, true);
        setClickListener(tv_stage, true);
        setClickListener(tv_major, true);
        setClickListener(btv_select_grade, true);
        setClickListener(cb_all, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        gradeList = new ArrayList();
        classList = new ArrayList();
        // Adapters are bound to the list objects created here; later code mutates these lists in
        // place and calls notifyDataSetChanged rather than replacing them.
        adapterClass = new AdapterLeavingSchoolClass(activity, classList);
        brv_class.setAdapter(adapterClass);

        studentInfos1 = new ArrayList();
        adapterStudent = new AdapterLeavingSchoolStudent(activity, studentInfos1);
        brv_student.setAdapter(adapterStudent);

        // studentTotals is recreated before its adapter receives it, so the adapter and the rest
        // of the activity share this one instance.
        studentTotals = new ArrayList();
        adapterDivisionChangsStudent = new AdapterLeavingSchoolChangsStudent(activity, studentTotals);
        btv_changeStudent.setAdapter(adapterDivisionChangsStudent);

        // Starts the request chain: departments, then parameters, then stages and majors as
        // enabled, then classes.
        getFacultyByCollege();
    }

    //获取学生管理系统配置参数
    private void getCollegeStuSystemParam() {
        showLoading();
        Map posts = askServer.getPostInfo();
        // collegeId is sent only when the launching intent supplies one.
        if (getIntent().getStringExtra("collegeId") != null) {
            posts.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(posts, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map map = objToMap(obj);
                // Both flags are compared as strings, so only a value reading "1" turns a feature
                // on. Example: isLearnStage "1" with isMajor "0" loads stages, after which
                // getStagesByCollege hides majors and loads classes.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isLearnStage")))) {
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isMajor")))) {
                        isMajor = 1;
                    }
                    getStagesByCollege();
                } else if ("1".equals(StringUtil.formatNullTo_(map.get("isMajor")))) {
                    isMajor = 1;
                    // Majors without stages: the stage picker is hidden and majors are loaded
                    // directly.
                    tv_stage.setVisibility(View.GONE);
                    getMajorsByCollege();
                } else {
                    isMajor = 0;
                    tv_major.setVisibility(View.GONE);
                    tv_stage.setVisibility(View.GONE);
                    getSelectClass();
                }
            }
        });
    }

    //学段
    private void getStagesByCollege() {
        showLoading();
        Map posts = askServer.getPostInfo();
        // Stages are scoped to the department whose id is stored in the faculty view's tag.
        posts.put("departmentId", StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(posts, "/app/stuManage/graduateLeave/getStages", new RequestData() {
            @Override
            public void onObject(Object obj) {
                listStage.clear();
                listStage.addAll(objToList(obj));
                if (listStage.size() > 0) {
                    // The first stage is preselected. An empty result hides the picker and blanks
                    // its text, so later requests send an empty stage.
                    tv_stage.setText(StringUtil.formatNullTo_(objToMap(listStage.get(0)).get("stage")));
                    tv_stage.setVisibility(View.VISIBLE);
                } else {
                    tv_stage.setText("");
                    tv_stage.setVisibility(View.GONE);
                }

                if (isMajor == 1) {
                    getMajorsByCollege();
                } else {
                    tv_major.setVisibility(View.GONE);
                    showLoading();
                    getSelectClass();
                }
            }
        });
    }

    /**
     * First request of the chain. It preselects the first department, keeping its name as the view
     * text and its id as the view tag. It then moves on to the parameter request whether or not
     * any department came back.
     */
    private void getFacultyByCollege() {
        showLoading();
        Map posts = askServer.getPostInfo();
        requestGetData(posts, "/app/stuManage/graduateLeave/getDepartment", new RequestData() {
            @Override
            public void onObject(Object obj) {
                listFaculty.clear();
                listFaculty.addAll(objToList(obj));
                if (listFaculty.size() > 0) {
                    Map map = objToMap(listFaculty.get(0));
                    tv_faculty.setText(StringUtil.formatNullTo_(map.get("name")));
                    tv_faculty.setTag(StringUtil.formatNullTo_(map.get("id")));
                    tv_faculty.setVisibility(View.VISIBLE);
                } else {
                    tv_faculty.setVisibility(View.GONE);
                }
                getCollegeStuSystemParam();
            }
        });
    }

    /**
     * Loads majors for the current stage text and department id and preselects the first one, with
     * its name as text and its id as tag, or blanks both when none exist. Classes are then
     * reloaded.
     */
    private void getMajorsByCollege() {
        showLoading();
        Map posts = askServer.getPostInfo();
        posts.put("stage", tv_stage.getText().toString().trim());
        posts.put("departmentId", StringUtil.formatNullTo_(tv_faculty.getTag()));
        requestGetData(posts, "/app/stuManage/graduateLeave/getMajors", new RequestData() {
            @Override
            public void onObject(Object obj) {
                listMajors.clear();
                listMajors.addAll(objToList(obj));
                if (listMajors.size() > 0) {
                    Map map = objToMap(listMajors.get(0));
                    tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                } else {
                    tv_major.setText("");
                    tv_major.setTag("");
                }
                showLoading();
                getSelectClass();
            }
        });
    }

    /**
     * Fetches grades with their classes and students for the current department, stage and major.
     * On success it drops any selection, shows the first grade and its first class, and rebuilds
     * the grade picker labels.
     */
    private void getSelectClass() {
        showLoading();
        Map posts = askServer.getPostInfo();
        // The department is sent by its displayed name here, not by the id kept in the tag.
        posts.put("faculty", tv_faculty.getText().toString().trim());
        posts.put("stage", tv_stage.getText().toString().trim());
        posts.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
        requestGetData(posts, "/app/stuManage/graduateLeave/getSeesionClassStus", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Reloading discards the previous selection; the getShowStudent2 call right after
                // refreshes the summary and grid to zero.
                cb_all.setChecked(false);
                studentTotals.clear();
                getShowStudent2();
                gradeStringList.clear();
                gradeList.clear();
                gradeList.addAll(objToList(obj));
                gradNum = 0;
                if (gradeList.size() > gradNum) {
                    Map necessary = objToMap(gradeList.get(gradNum));
                    sessionName = StringUtil.formatNullTo_(necessary.get("sessionName"));//年级
                    btv_select_grade.setText(sessionName);
                    getSelectChangeClass();
                    classList.clear();
                    classList.addAll(objToList(objToMap(gradeList.get(gradNum)).get("classInfos")));//班级列表

                    classNum = 0;
                    if (classList.size() > classNum) {
                        Map aClass = objToMap(classList.get(classNum));//0的里面装着学生列表
                        // The first class is marked checked in the class list to match the
                        // students shown below.
                        aClass.put("isChecked", 1);//第一个班级选中
                        studentInfos1.clear();
                        studentInfos1.addAll(objToList(aClass.get("studentInfos")));//0的里面装着学生
                        adapterStudent.notifyDataSetChanged();

                        showTotal(tv_total, studentInfos1);
                    }
                    adapterClass.notifyDataSetChanged();

                    gradeStringList.clear();
                    for (Object orginfo : gradeList) {
                        Map grade = objToMap(orginfo);
                        gradeStringList.add(StringUtil.formatNullTo_(grade.get("sessionName")));
                    }
                }

            }
        });
    }

    /**
     * Copies gradeList into classStudents and refreshes the selection summary when the first grade
     * has at least one class.
     */
    private void getSelectChangeClass() {
        classStudents.clear();
        classStudents.addAll(gradeList);
        if (classStudents.size() > 0) {
            Map stringList = objToMap(classStudents.get(0));
            List list = objToList(stringList.get("classInfos"));
            if (list.size() > 0) {
                getShowStudent2();
            }
        }
    }

    /**
     * Refreshes everything derived from studentTotals: the sex breakdown, the head count and the
     * grid of chosen students. It should follow any change to that list.
     */
    private void getShowStudent2() {
        showTotal(tv_total2, studentTotals);
        tv_add_total.setText(studentTotals.size() + "人");
        adapterDivisionChangsStudent.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_faculty://院系
                selectType(listFaculty, tv_faculty);
                break;
            case R.id.tv_major://专业
                selectType(listMajors, tv_major);
                break;
            case R.id.tv_stage://学段
                selectType(listStage, tv_stage);
                break;
            case R.id.cb_all://全选
                // Select-all acts only on the visible class. Checking adds only students not
                // already flagged, so a student already chosen is not added twice. Unchecking
                // clears every student's flag and removes each one from studentTotals.
                for (Object orginfo : studentInfos1) {//遍历下
                    Map map = objToMap(orginfo);
                    if (cb_all.isChecked()) {//选中
                        if (!"1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {//未选中
                            map.put("isChecked", 1);
                            studentTotals.add(map);
                        }
                    } else {//取消全选   执行取消
                        map.put("isChecked", 0);
                        studentTotals.remove(map);
                    }
                }
                adapterStudent.notifyDataSetChanged();
                getShowStudent2();
                break;
            case R.id.btv_select_grade://年级下拉
                getYearsAndTerms();
                break;
        }
    }

    /**
     * Builds picker labels from the field that matches the target view: name, majorName or stage.
     * The labels keep list order, so the picked index points back into the same list.
     */
    private void selectType(List list, TextView tv) {
        List stringList = new ArrayList<>();
        for (Object orginfo : list) {
            switch (tv.getId()) {
                case R.id.tv_faculty:
                    stringList.add(objToMap(orginfo).get("name"));
                    break;
                case R.id.tv_major:
                    stringList.add(objToMap(orginfo).get("majorName"));
                    break;
                case R.id.tv_stage:
                    stringList.add(objToMap(orginfo).get("stage"));
                    break;
            }
        }
        new WheelPickerHelper().showOnePicker(activity, stringList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                if (tv == tv_faculty) {//院系
                    // A new faculty reloads the system params, which then reload stages and/or
                    // majors and classes.
                    int index = options1;
                    Map posts = objToMap(listFaculty.get(index));
                    tv_faculty.setText(StringUtil.formatNullTo_(posts.get("name")));
                    tv_faculty.setTag(StringUtil.formatNullTo_(posts.get("id")));
                    getCollegeStuSystemParam();
                } else if (tv == tv_stage) {//学段
                    // A stage change reloads majors first when majors are enabled, because the
                    // major request depends on the stage; otherwise it goes straight to classes.
                    int index = options1;
                    Map posts = objToMap(listStage.get(index));
                    tv_stage.setText(StringUtil.formatNullTo_(posts.get("stage")));
                    if (isMajor == 1) {
                        getMajorsByCollege();
                    } else {
                        getSelectClass();
                    }
                } else if (tv == tv_major) {//专业
                    int index = options1;
                    Map posts = objToMap(listMajors.get(index));
                    tv_major.setText(StringUtil.formatNullTo_(posts.get("majorName")));
                    // The major id stays in the tag, which getSelectClass sends as majorId.
                    tv_major.setTag(StringUtil.formatNullTo_(posts.get("majorId")));
                    getSelectClass();
                }
            }
        });
    }

    private void getYearsAndTerms() {
        // Does nothing until a class request has filled the grade labels.
        if (gradeStringList == null || gradeStringList.size() == 0) {
            return;
        }
        new WheelPickerHelper().showOnePicker(activity, gradeStringList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Switching grade leaves studentTotals alone, so students chosen in another grade
                // stay selected.
                gradNum = options1;
                Map posts = objToMap(gradeList.get(gradNum));
                sessionName = StringUtil.formatNullTo_(posts.get("sessionName"));
                btv_select_grade.setText(sessionName);

                classList.clear();
                classList.addAll(objToList(posts.get("classInfos")));
                classNum = 0;
                if (classList.size() > classNum) {
                    Map aClass = objToMap(classList.get(classNum));
                    aClass.put("isChecked", 1);
                    studentInfos1.clear();
                    studentInfos1.addAll(objToList(aClass.get("studentInfos")));//0的里面装着学生
                    // The select-all box mirrors the new class and is checked only if every
                    // student is flagged; with no students it keeps its current state.
                    if (studentInfos1.size() > 0) {
                        boolean isAll = true;
                        for (Object student : studentInfos1) {
                            if (!"1".equals(StringUtil.formatNullTo_(objToMap(student).get("isChecked")))) {
                                isAll = false;
                            }
                        }
                        cb_all.setChecked(isAll);
                    }
                    showTotal(tv_total, studentInfos1);
                    adapterStudent.notifyDataSetChanged();
                } else {
                    // A grade without classes empties the student list and resets its count.
                    studentInfos1.clear();
                    showTotal(tv_total, studentInfos1);
                    adapterStudent.notifyDataSetChanged();
                }
                adapterClass.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the students of the given class map and records its index. The select-all box is
     * recomputed the same way as after a grade change, and is left as it was when the class is
     * empty.
     */
    public void onClickClass(Map map, int index) {
        classNum = index;
        studentInfos1.clear();
        studentInfos1.addAll(objToList(map.get("studentInfos")));
        showTotal(tv_total, studentInfos1);
        adapterStudent.notifyDataSetChanged();
        if (studentInfos1.size() > 0) {
            boolean isAll = true;
            for (Object student : studentInfos1) {
                if (!"1".equals(StringUtil.formatNullTo_(objToMap(student).get("isChecked")))) {
                    isAll = false;
                }
            }
            cb_all.setChecked(isAll);
        }
    }

    /**
     * Records a single student's toggle. The all-selected test reads each student's isChecked
     * flag, so the flag on item must already be updated before this runs for the box to come out
     * right.
     */
    public void onClickStudent(Map item, boolean ischecked) {
        if (ischecked) {
            studentTotals.add(item);
            if (studentInfos1.size() > 0) {//学生列表存在
                boolean isAll = true;
                for (Object student : studentInfos1) {
                    if (!"1".equals(StringUtil.formatNullTo_(objToMap(student).get("isChecked")))) {
                        isAll = false;
                    }
                }
                //将cb_all进行赋值
                cb_all.setChecked(isAll);
            }
        } else {
            // Unchecking any student means the class is no longer fully selected.
            cb_all.setChecked(false);
            studentTotals.remove(item);
        }
        getShowStudent2();
    }

    /**
     * Clears the student's flag and the select-all box, then refreshes the student list and the
     * counts. It does not remove inMap from studentTotals itself, so the counts show that list as
     * it stands when this runs.
     */
    public void onDeleteStudent(Map inMap) {
        inMap.put("isChecked", 0);
        cb_all.setChecked(false);
        adapterStudent.notifyDataSetChanged();

        tv_add_total.setText(studentTotals.size() + "人");
        showTotal(tv_total2, studentTotals);
    }

    /**
     * Submits the ids of all chosen students as studentInfos, a list of maps that each hold only
     * an id. An empty selection still sends the request with an empty list. On success the class
     * data is reloaded, which also clears the selection.
     */
    private void save() {
        List studentInfos = new ArrayList();
        for (Object student : studentTotals) {
            Map map = new HashMap();
            map.put("id", objToMap(student).get("id"));
            studentInfos.add(map);
        }
        Map posts = new HashMap();
        posts.put("studentInfos", studentInfos);

        showLoading();
        requestPostData(askServer.getPostInfo(), posts, "/app/stuManage/graduateLeave/submitGraduateLeave", new RequestData() {
            @Override
            public void onObject(Object obj) {
                ToastUtil.showToast("操作成功");
                getSelectClass();
                cb_all.setChecked(false);
            }
        });
    }

    /**
     * Counts sex "1" as 女 and any other value, including an empty one, as 男. Example: sexes "1",
     * "0" and empty give 总人数：3人 with 男：2人 and 女：1人. The class view tv_total breaks after the
     * total; other views get a single line.
     */
    private void showTotal(TextView textView, List list) {
        int sex0Total = 0, sex1Total = 0;
        for (Object object : list) {
            if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("sex")))) {
                sex1Total++;
            } else {
                sex0Total++;
            }
        }
        if (textView.getId() == R.id.tv_total) {
            textView.setText("总人数：" + list.size() + "人\n男：" + sex0Total + "人，女：" + sex1Total + "人");
        } else {
            textView.setText("总人数：" + list.size() + "人，男：" + sex0Total + "人，女：" + sex1Total + "人");
        }
    }
}
