/*
 * Lets the user move chosen students from classes on a source side into one target class. Startup
 * reads college parameters, which decide whether the stage and major filters are used. Each side
 * then runs a chain of stage, major and class requests that ends in getClassStudents. Selected
 * student maps collect in studentSelects, and getShowStudent2 places them ahead of the target
 * class's own students in the right-hand grid. Confirming posts the selected ids with the target
 * class name and then reloads the source side, which clears the selection.
 */
package com.pribetro.school.view.student2;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterDivisionChangsStudent;
import com.pribetro.school.adapter.AdapterDivisionClass;
import com.pribetro.school.adapter.AdapterDivisionStudent;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectTwo;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生
 * 学生班级调换
 */
public class ActivityStudentDivision extends BaseActivity {
    private AdapterDivisionClass adapterClass;
    private AdapterDivisionStudent adapterStudent;
    private AdapterDivisionChangsStudent adapterDivisionChangsStudent;
    /**
     * Students of the source class now shown. It is created in initData and shared with
     * adapterStudent, so it is always cleared and refilled in place and never reassigned.
     */
    private List studentInfos1;
    /**
     * Students already in the target class, filled from the popup choice or from the first class
     * returned for the target side.
     */
    private List studentInfos2 = new ArrayList();
    /**
     * Selected source student maps, gathered across classes. These are the same map objects held
     * in studentInfos1, and removal uses List.remove(Object), which matches by equals.
     */
    private List studentSelects = new ArrayList();
    private CheckBox cb_all;
    private BaseTextView btv_select_grade, btv_changeClass;
    private BaseRecyclerView brv_class, brv_student, btv_changeStudent;
    /**
     * Classes of the chosen source session; each map carries studentInfos and an isChecked flag
     * that marks the highlighted class.
     */
    private List classList;
    private PopupSelectTwo popupSelectTwo;
    /**
     * Source-side sessions from getClassStudents. gradeStringList keeps their sessionName values
     * in the same order, so a picker index into one also indexes the other.
     */
    private List gradeList;
    private List gradeStringList = new ArrayList<>();
    private String sessionName = "";
    private int gradNum = 0;
    private int classNum = 0;
    private TextView tv_total, tv_total2, tv_add_total, tv_stage, tv_change_stage, tv_majors, tv_change_major;
    /**
     * Target-side sessions. The popup receives this list before it is filled, and
     * getSelectChangeClass later refills it in place.
     */
    private List classStudents = new ArrayList();
    /**
     * Replaced by a new list in initData before the adapter is built, so the grid adapter holds
     * the second instance.
     */
    private List studentTotals = new ArrayList();
    private List listStage = new ArrayList();
    private List listMajors = new ArrayList();
    private List listChangeStage = new ArrayList();
    private List listChangeMajors = new ArrayList();
    int isMajor = 0;//是否选择专业 0否 1是

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_division);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's confirm button is the only path into save.
        setTitleHeader("学生班级调换", spUtil.getValue("unitNameTwo", ""), "确认调换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        tv_stage = findViewById(R.id.tv_stage);
        tv_change_stage = findViewById(R.id.tv_change_stage);
        tv_majors = findViewById(R.id.tv_majors);
        tv_change_major = findViewById(R.id.tv_change_major);
        tv_total = findViewById(R.id.tv_total);
        tv_total2 = findViewById(R.id.tv_total2);
        tv_add_total = findViewById(R.id.tv_add_total);
        btv_select_grade = findViewById(R.id.btv_select_grade);
        btv_changeClass = findViewById(R.id.btv_changeClass);
        cb_all = findViewById(R.id.cb_all);

        brv_class = findViewById(R.id.brv_class);
        brv_class.setLayoutManager(new LinearLayoutManager(activity));
        brv_student = findViewById(R.id.brv_student);
        brv_student.setLayoutManager(new LinearLayoutManager(activity));
        btv_changeStudent = findViewById(R.id.btv_changeStudent);
        // The target grid shows three students per row.
        btv_changeStudent.setLayoutManager(new GridLayoutManager(activity, 3));

        // The popup gets the target sessions plus the key names it reads from them: sessionName,
        // classStudents and className.
        popupSelectTwo = new PopupSelectTwo(activity, classStudents, "sessionName", "classStudents", "className");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        setClickListener(tv_change_stage, true);
        setClickListener(tv_change_major, true);
        setClickListener(tv_stage, true);
        setClickListener(tv_majors, true);
        setClickListener(btv_select_grade, true);
        setClickListener(btv_changeClass, true);
        setClickListener(cb_all, true);
        popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // The popup hands back a map whose "two" entry is the chosen class. Its
                // classFullName becomes the label text that save later posts as the target.
                btv_changeClass.setText(StringUtil.formatNullTo_(objToMap(map.get("two")).get("classFullName")));
                studentInfos2.clear();
                // Only the target students are replaced. studentSelects is kept, so pending
                // selections carry over to the newly chosen target class.
                studentInfos2.addAll(objToList(objToMap(map.get("two")).get("studentInfos")));
                getShowStudent2();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These lists must exist before their adapters are created, because every later load fills
        // them in place.
        gradeList = new ArrayList();
        classList = new ArrayList();
        adapterClass = new AdapterDivisionClass(activity, classList);
        brv_class.setAdapter(adapterClass);

        studentInfos1 = new ArrayList();
        adapterStudent = new AdapterDivisionStudent(activity, studentInfos1);
        brv_student.setAdapter(adapterStudent);

        studentTotals = new ArrayList();
        adapterDivisionChangsStudent = new AdapterDivisionChangsStudent(activity, studentTotals);
        btv_changeStudent.setAdapter(adapterDivisionChangsStudent);

        // Starts the request chain; nothing is loaded until the parameter response arrives.
        getCollegeStuSystemParam();
    }

    /**
     * 目的：获取类别枚举值
     */
    private void getCollegeStuSystemParam() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId is sent only when the launching intent supplies it.
        if (getIntent().getStringExtra("collegeId") != null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // With stages on, the stage requests run first and chain into majors or classes.
                // With stages off but majors on, the stage views are hidden and majors are
                // fetched. With neither, every filter view is hidden and classes load directly.
                // Source and target sides are always requested as a pair.
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {//是否学段：1是
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
                        isMajor = 1;
                    }
                    getStagesByCollege();
                    getChangeStagesByCollege();
                } else {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
                        isMajor = 1;
                        tv_stage.setVisibility(View.GONE);
                        tv_change_stage.setVisibility(View.GONE);
                        getMajorsByCollege();
                        getChangeMajorsByCollege();
                    } else {
                        isMajor = 0;
                        tv_majors.setVisibility(View.GONE);
                        tv_change_major.setVisibility(View.GONE);
                        tv_stage.setVisibility(View.GONE);
                        tv_change_stage.setVisibility(View.GONE);
                        getSelectClass();
                        getSelectChangeClass();
                    }
                }
            }
        });
    }

    /**
     * 获取当前学校所有学生的学段
     */
    private void getStagesByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The source side sends isInData 1, while the target-side request below sends 0.
        postInfo.put("isInData", 1);
        requestGetData(postInfo, "/app/stuManage/classChange/getStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                listStage.clear();
                listStage.addAll(objToList(object));
                if (listStage.size() > 0) {
                    // The first stage is preselected. This text is what the following major and
                    // class requests send as stage.
                    tv_stage.setText(StringUtil.formatNullTo_(listStage.get(0)));
                    tv_stage.setVisibility(View.VISIBLE);
                } else {
                    // When no stage comes back, the view is hidden but keeps its previous text,
                    // and that text is still sent by later requests.
                    tv_stage.setVisibility(View.GONE);
                }
                if (isMajor == 1) {
                    //查询后面的专业，待后面的专业查询完之后触发班级查询
                    getMajorsByCollege();
                } else {
                    tv_majors.setVisibility(View.GONE);
                    // A second showLoading is shown before the class request starts.
                    showLoading();
                    getSelectClass();
                }
            }
        });
    }


    /**
     * 获取当前学校所有学生的学段
     */
    private void getChangeStagesByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("isInData", 0);
        requestGetData(postInfo, "/app/stuManage/classChange/getStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                listChangeStage.clear();
                listChangeStage.addAll(objToList(object));
                if (listChangeStage.size() > 0) {
                    tv_change_stage.setText(StringUtil.formatNullTo_(listChangeStage.get(0)));
                    tv_change_stage.setVisibility(View.VISIBLE);
                } else {
                    tv_change_stage.setVisibility(View.GONE);
                }
                if (isMajor == 1) {
                    //查询后面的专业，待后面的专业查询完之后触发班级查询
                    getChangeMajorsByCollege();
                } else {
                    tv_change_major.setVisibility(View.GONE);
                    showLoading();
                    getSelectChangeClass();
                }
            }
        });
    }

    /**
     * 获取当前学校所有学生的专业
     */
    private void getMajorsByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The stage is read from the view text, even when the stage view is hidden.
        postInfo.put("stage", tv_stage.getText().toString().trim());
        postInfo.put("isInData", 1);
        requestGetData(postInfo, "/app/baseDate/stuSystem/getMajorsByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                if (listMajors.size() > 0) {
                    Map map = objToMap(listMajors.get(0));
                    tv_majors.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    // The major id lives in the view's tag, which getSelectClass reads back
                    // through formatNullTo_.
                    tv_majors.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                    tv_majors.setVisibility(View.VISIBLE);
                } else {
                    // With no majors, the tag is cleared, so the class request receives
                    // formatNullTo_(null) as majorId.
                    tv_majors.setTag(null);
                    tv_majors.setVisibility(View.GONE);
                }
                // The class request runs whether or not any majors came back.
                getSelectClass();
            }
        });
    }


    /**
     * 获取当前学校所有学生的专业
     */
    private void getChangeMajorsByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Same as getMajorsByCollege, but it reads the target stage view and writes the target
        // major view.
        postInfo.put("stage", tv_change_stage.getText().toString().trim());
        postInfo.put("isInData", 0);
        requestGetData(postInfo, "/app/baseDate/stuSystem/getMajorsByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                listChangeMajors.clear();
                listChangeMajors.addAll(objToList(object));
                if (listChangeMajors.size() > 0) {
                    Map map = objToMap(listChangeMajors.get(0));
                    tv_change_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    tv_change_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                    tv_change_major.setVisibility(View.VISIBLE);
                } else {
                    tv_change_major.setTag(null);
                    tv_change_major.setVisibility(View.GONE);
                }
                // Ends the target chain by loading target classes.
                getSelectChangeClass();
            }
        });
    }

    /**
     * 获取班级本届的班级和学生
     */
    private void getSelectClass() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Stage text and major tag together filter the source classes.
        postInfo.put("stage", tv_stage.getText().toString().trim());
        postInfo.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        requestGetData(postInfo, "/app/stuManage/classChange/getClassStudents", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Every source reload unchecks select-all and drops all pending selections,
                // including the reload after a successful save.
                cb_all.setChecked(false);
                studentSelects.clear();
                gradeList.clear();
                gradeList.addAll(objToList(object));
                // The first session is always chosen. For example, a response with sessions A and
                // B shows A and highlights A's first class.
                gradNum = 0;
                if (gradeList.size() > gradNum) {
                    sessionName = StringUtil.formatNullTo_(objToMap(gradeList.get(gradNum)).get("sessionName"));
                    btv_select_grade.setText(sessionName);
                    // Every source reload also reloads the target side.
                    getSelectChangeClass();

                    classList.clear();
                    classList.addAll(objToList(objToMap(gradeList.get(gradNum)).get("classStudents")));
                    classNum = 0;
                    if (classList.size() > classNum) {
                        Map classMap = objToMap(classList.get(classNum));
                        // The isChecked value of 1 marks the class that adapterClass highlights.
                        classMap.put("isChecked", 1);
                        studentInfos1.clear();
                        studentInfos1.addAll(objToList(classMap.get("studentInfos")));
                        adapterStudent.notifyDataSetChanged();
                        // If the session has no classes, studentInfos1 and tv_total keep what they
                        // showed before.
                        showTotal(tv_total, studentInfos1);
                    }
                    adapterClass.notifyDataSetChanged();
                    // Rebuilt only when at least one session exists, so getYearsAndTerms keeps its
                    // guard until the first successful load.
                    gradeStringList.clear();
                    for (Object obj : gradeList) {
                        Map m = objToMap(obj);
                        gradeStringList.add(StringUtil.formatNullTo_(m.get("sessionName")));
                    }
                }
            }
        });
    }

    /**
     * 获取班级本届的班级和学生
     */
    private void getSelectChangeClass() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Target filters come from the change-stage view and the change-major tag.
        postInfo.put("stage", tv_change_stage.getText().toString().trim());
        postInfo.put("majorId", StringUtil.formatNullTo_(tv_change_major.getTag()));
        requestGetData(postInfo, "/app/stuManage/classChange/getClassStudents", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Unchecks select-all but leaves studentSelects alone, so selections survive a
                // target reload.
                cb_all.setChecked(false);
                classStudents.clear();
                classStudents.addAll(objToList(object));
                if (classStudents.size() > 0) {
                    // Defaults to the first session's first class. With no sessions or no classes,
                    // the label and studentInfos2 stay unchanged.
                    Map map = objToMap(classStudents.get(0));
                    List classs = objToList(map.get("classStudents"));
                    if (classs.size() > 0) {
                        btv_changeClass.setText(StringUtil.formatNullTo_(objToMap(classs.get(0)).get("classFullName")));
                        studentInfos2.clear();
                        studentInfos2.addAll(objToList(objToMap(classs.get(0)).get("studentInfos")));
                        getShowStudent2();
                    }
                }
            }
        });
    }

    /**
     * 更新右侧的数据
     */
    private void getShowStudent2 () {
        // Selections come first, then existing students. For example, 2 selected plus 30 existing
        // gives 32 grid entries, tv_total2 counts all 32, and tv_add_total shows "2人".
        studentTotals.clear();
        studentTotals.addAll(studentSelects);
        studentTotals.addAll(studentInfos2);
        showTotal(tv_total2, studentTotals);
        tv_add_total.setText(studentSelects.size() + "人");
        // The adapter is told how many leading entries are selections.
        adapterDivisionChangsStudent.setShowDelete(studentSelects.size());
        adapterDivisionChangsStudent.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks before the switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_changeClass://选择班级
                popupSelectTwo.toShow();
                break;
            case R.id.btv_select_grade://选择年级
                getYearsAndTerms();
                break;
            case R.id.cb_all://选择全部
                // Select-all acts only on the class now shown. Checking adds only maps not already
                // flagged, which avoids duplicates; unchecking clears and removes every student in
                // this class.
                for (Object object : studentInfos1) {
                    Map map = objToMap(object);
                    if (cb_all.isChecked()) {
                        if (!"1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            map.put("isChecked", 1);
                            studentSelects.add(map);
                        }
                    } else {
                        map.put("isChecked", 0);
                        studentSelects.remove(map);
                    }
                }
                adapterStudent.notifyDataSetChanged();
                // Refreshes the target grid so added or removed selections appear at once.
                getShowStudent2();
                break;
            case R.id.tv_change_major:
                selectType(listChangeMajors, tv_change_major);
                break;
            case R.id.tv_change_stage:
                selectType(listChangeStage, tv_change_stage);
                break;
            case R.id.tv_majors:
                selectType(listMajors, tv_majors);
                break;
            case R.id.tv_stage:
                selectType(listStage, tv_stage);
                break;
        }
    }

    /**
     * 点击获取值
     */
    private void selectType(final List list, final TextView tv) {
        // With no options loaded, no picker is shown.
        if (list.size() == 0) return;
        List strings = new ArrayList();
        for (Object obj : list) {
            // Stages are plain values shown as they are; majors are maps shown by majorName.
            switch (tv.getId()) {
                case R.id.tv_stage:
                case R.id.tv_change_stage:
                    strings.add(obj);
                    break;
                case R.id.tv_majors:
                case R.id.tv_change_major:
                    Map map = objToMap(obj);
                    strings.add(map.get("majorName"));
                    break;
            }
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, strings, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For majors this first writes the map's toString, which the branches below then
                // overwrite with majorName.
                tv.setText(list.get(options1).toString());
                // Compares view references. A stage change refetches majors when isMajor is 1,
                // which then reloads classes; otherwise it reloads classes directly.
                if (tv == tv_stage) {
                    if (isMajor == 1) {
                        getMajorsByCollege();
                    } else {
                        getSelectClass();
                    }
                } else if (tv == tv_change_stage) {
                    if (isMajor == 1) {
                        getChangeMajorsByCollege();
                    } else {
                        getSelectChangeClass();
                    }
                } else if (tv == tv_majors) {
                    tv_majors.setText(StringUtil.formatNullTo_(objToMap(listMajors.get(options1)).get("majorName")));
                    tv_majors.setTag(StringUtil.formatNullTo_(objToMap(listMajors.get(options1)).get("majorId")));
                    getSelectClass();
                } else if (tv == tv_change_major) {
                    tv_change_major.setText(StringUtil.formatNullTo_(objToMap(listChangeMajors.get(options1)).get("majorName")));
                    tv_change_major.setTag(StringUtil.formatNullTo_(objToMap(listChangeMajors.get(options1)).get("majorId")));
                    getSelectChangeClass();
                }
            }
        });
    }

    /**
     * 选择届
     */
    private void getYearsAndTerms() {
        // Returns until a source load has filled the session names.
        if (gradeStringList == null || gradeStringList.size() == 0) return;
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, gradeStringList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker index also indexes gradeList, because gradeStringList was built in
                // the same order.
                gradNum = options1;
                Map map = objToMap(gradeList.get(gradNum));
                sessionName = StringUtil.formatNullTo_(map.get("sessionName"));
                btv_select_grade.setText(sessionName);

                classList.clear();
                classList.addAll(objToList(map.get("classStudents")));
                classNum = 0;
                if (classList.size() > classNum) {
                    // Every class flag is reset and the first class is marked. Student isChecked
                    // flags are left as they were, so earlier selections in this session still
                    // show as checked.
                    for (Object object : classList) {
                        Map m = objToMap(object);
                        m.put("isChecked", 0);
                    }
                    Map classMap = objToMap(classList.get(classNum));
                    classMap.put("isChecked", 1);
                    studentInfos1.clear();
                    studentInfos1.addAll(objToList(classMap.get("studentInfos")));
                    // Select-all is checked only if every student already carries isChecked 1. An
                    // empty class leaves cb_all as it was.
                    if (studentInfos1.size() > 0) {
                        boolean isAll = true;
                        for (Object o : studentInfos1) {
                            Map mm = objToMap(o);
                            if (!"1".equals(StringUtil.formatNullTo_(mm.get("isChecked")))) {
                                isAll = false;
                            }
                        }
                        cb_all.setChecked(isAll);
                    }
                    showTotal(tv_total, studentInfos1);
                    adapterStudent.notifyDataSetChanged();
                }
                adapterClass.notifyDataSetChanged();
            }
        });
    }



    /**
     * 选择班级
     */
    public void onClickClass(Map map, int position) {
        // Only classNum and the student list change here; class isChecked flags are not touched.
        classNum = position;
        studentInfos1.clear();
        studentInfos1.addAll(objToList(map.get("studentInfos")));
        showTotal(tv_total, studentInfos1);
        adapterStudent.notifyDataSetChanged();
        // For example, three students all flagged "1" check the box, and any other flag unchecks
        // it.
        if (studentInfos1.size() > 0) {
            boolean isAll = true;
            for (Object o : studentInfos1) {
                Map mm = objToMap(o);
                if (!"1".equals(StringUtil.formatNullTo_(mm.get("isChecked")))) {
                    isAll = false;
                }
            }
            cb_all.setChecked(isAll);
        }
    }

    /**
     * 选择/取消选择学生
     */
    public void onClickStudent(Map map, boolean isChecked) {
        // The recount reads each map's isChecked, so cb_all turns on only if the clicked map's
        // flag is already 1 when this runs.
        if (isChecked) {
            studentSelects.add(map);
            if (studentInfos1.size() > 0) {
                boolean isAll = true;
                for (Object o : studentInfos1) {
                    Map mm = objToMap(o);
                    if (!"1".equals(StringUtil.formatNullTo_(mm.get("isChecked")))) {
                        isAll = false;
                    }
                }
                cb_all.setChecked(isAll);
            }
        } else {
            // Deselecting any student always clears select-all.
            cb_all.setChecked(false);
            studentSelects.remove(map);
        }
        getShowStudent2();
    }

    /**
     * 删除不需要的添加的学生
     */
    public void onDeleteStudent(Map map) {
        // The flag is cleared on the shared map, so the source list redraws that student as
        // unchecked if it is still shown.
        map.put("isChecked", 0);
        cb_all.setChecked(false);
        studentSelects.remove(map);
        adapterStudent.notifyDataSetChanged();
        getShowStudent2();
    }

    /**
     * 保存
     */
    private void save() {
        // Ids are collected in selection order from each map's "id" entry.
        List strs = new ArrayList();
        for (Object object : studentSelects) {
            Map map = objToMap(object);
            strs.add(map.get("id"));
        }
        Map map = new HashMap();
        // The target is identified by the label text, not by an id.
        map.put("classFullName", btv_changeClass.getText().toString().trim());
        map.put("studentIds", strs);
        // Post info goes as the request's base parameters and the map as its body.
        requestPostData(askServer.getPostInfo(), map, "/app/stuManage/classChange/studentClassChange", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Reloading the source also clears studentSelects and reloads the target side.
                getSelectClass();
                cb_all.setChecked(false);
                ToastUtil.showToast("更换成功");
            }
        });
    }

    /**
     * 统计总人数
     */
    private void showTotal(TextView tv, List list) {
        // n counts every sex other than "1", including a missing value, and is shown as male; n2
        // counts "1" and is shown as female. For example, sexes "1", "0" and null give a total of
        // 3, male 2 and female 1.
        int n = 0;
        int n2 = 0;
        for (Object object : list) {
            Map map = objToMap(object);
            String sex = StringUtil.formatNullTo_(map.get("sex"));
            if ("1".equals(sex)) {
                n2++;
            } else {
                n++;
            }
        }
        // The left total puts male and female counts on a new line; the other view keeps
        // everything on one line.
        if (tv.getId() == R.id.tv_total) {
            tv.setText("总人数：" + list.size() + "人\n男：" + n + "人，女：" + n2 + "人");
        } else {
            tv.setText("总人数：" + list.size() + "人，男：" + n + "人，女：" + n2 + "人");
        }
    }
}
