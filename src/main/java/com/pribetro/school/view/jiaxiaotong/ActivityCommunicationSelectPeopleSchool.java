/*
 * Lets the user pick students from a two-level menu and returns the picks to the calling screen.
 * The menu entries each hold "classInfos", and each class holds "studentInfos". On start, initData
 * asks the server for college settings. If "isLearnStage" is "1", it loads stages and majors,
 * preselects the first of each, and then calls getData. Otherwise it hides both filters and calls
 * getData directly. getData replaces the menu list and clears every selection. The public menu and
 * class callbacks add or remove students in listStudent. getStatistics then rebuilds
 * listCheckStudent from the "isChecked" flags. Saving hands the chosen maps to DataTransfer under
 * "list" and finishes with RESULT_OK.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationSelectPeopleMenu;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationSelectPeopleMenuStudent;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCommunicationSelectPeopleSchool extends BaseActivity {
    private BaseRecyclerView brv_menu, brv_list;
    private AdapterCommunicationSelectPeopleMenu adapterMenu;
    private AdapterCommunicationSelectPeopleMenuStudent adapter;
    /**
     * Menu entries as server maps. Each carries "classInfos" and an "isChecked" flag that cb_all
     * and onCancelMenuCheck write in place; the menu adapter shares this same list.
     */
    private List list;
    /**
     * Students shown in the right-hand list, shared by reference with the student adapter. Every
     * clear, addAll or removeAll here must be followed by a notify call for the view to match.
     */
    private List listStudent;
    /**
     * Derived from listStudent by getStatistics: the students whose "isChecked" is anything other
     * than "1". Its size is what tv_statistics shows.
     */
    private List listCheckStudent = new ArrayList<>();
    private TextView tv_stage, tv_major, tv_save, tv_statistics;
    private CheckBox cb_all, cb_all_student;
    private ImageView iv_end;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_communication_select_people_school);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_stage = (TextView) findViewById(R.id.tv_stage);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_save = (TextView) findViewById(R.id.tv_save);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        cb_all_student = (CheckBox) findViewById(R.id.cb_all_student);
        iv_end = (ImageView) findViewById(R.id.iv_end);
        tv_statistics = (TextView) findViewById(R.id.tv_statistics);

        brv_menu = (BaseRecyclerView) findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity));
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_major,true);
        setClickListener(tv_stage,true);
        setClickListener(tv_save,true);
        setClickListener(cb_all,true);
        setClickListener(cb_all_student,true);
        setClickListener(iv_end,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // In single mode the select-all-students box and the count row are hidden. Saving then
        // reads the flags in listStudent instead of listCheckStudent.
        if (getIntent().getIntExtra("single", 0) == 1) {
            cb_all_student.setVisibility(View.GONE);
            findViewById(R.id.ll_statistics).setVisibility(View.INVISIBLE);
        }
        cb_all.setText(getIntent().getStringExtra("name"));
        list = new ArrayList<>();
        adapterMenu = new AdapterCommunicationSelectPeopleMenu(activity, list);
        brv_menu.setAdapter(adapterMenu);
        listStudent = new ArrayList<>();
        adapter = new AdapterCommunicationSelectPeopleMenuStudent(activity, listStudent);
        brv_list.setAdapter(adapter);
        Map urlParams = askServer.getPostInfo();
        // collegeId is only sent when the caller supplied it; the same map is reused for the
        // stage-and-major request below.
        if (getIntent().getStringExtra("collegeId") != null) {
            urlParams.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(urlParams, "/app/org/student/getCollegeStuSystemParam",
                new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map<String, String> getCollegeSystemParamMap = objToMap(object);
                        String isLearnStageStr = StringUtil.formatNullTo_(getCollegeSystemParamMap.get("isLearnStage"));
                        // Only the exact string "1" turns on the stage and major filters.
                        if ("1".equals(isLearnStageStr)) {
                            // 阶段与专业
                            requestGetData(urlParams, "/app/homeSchoolConn/common/getOpenAccountStageAndMajor",
                                    new RequestData() {
                                        @Override
                                        public void onObject(Object object) {
                                            // Replaces the stages wholesale. Each stage map holds
                                            // "stage" and its own "majors" list, which fills
                                            // listMajors for the preselected first stage.
                                            listStage.clear();
                                            listStage.addAll(objToList(object));
                                            // 阶段 专业 数据
                                            if (listStage.size() > 0) {
                                                tv_stage.setVisibility(View.VISIBLE);
                                                Map stageData = objToMap(listStage.get(0));
                                                tv_stage.setText(StringUtil.formatNullTo_(stageData.get("stage")));
                                                listMajors.clear();
                                                listMajors.addAll(objToList(stageData.get("majors")));
                                                if (listMajors.size() > 0) {
                                                    Map majorData = objToMap(listMajors.get(0));
                                                    tv_major.setText(StringUtil.formatNullTo_(majorData.get("majorName")));
                                                    // The major id goes in the view tag because getData
                                                    // sends the tag, not the visible name, as "majorId".
                                                    tv_major.setTag(StringUtil.formatNullTo_(majorData.get("majorId")));
                                                    tv_major.setVisibility(View.VISIBLE);
                                                } else {
                                                    //  不显示专业
                                                    tv_major.setVisibility(View.INVISIBLE);
                                                }
                                                tv_stage.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_stage.setVisibility(View.INVISIBLE);
                                                tv_major.setVisibility(View.INVISIBLE);
                                            }
                                            // getData runs only after visibility is settled, since
                                            // it reads the visibility of tv_stage and tv_major to
                                            // decide which filters to send.
                                            showLoading();
                                            getData();
                                        }
                                    });
                        } else {
                            // GONE rather than INVISIBLE here, and getData checks for VISIBLE, so
                            // neither "stage" nor "majorId" is posted.
                            tv_major.setVisibility(View.GONE);
                            tv_stage.setVisibility(View.GONE);
                            showLoading();
                            getData();
                        }
                    }
                });
    }

    private void getData() {
        // Builds the filter from the current view state. collegeId is always put, even when the
        // extra is null; stage is the trimmed label text; majorId is the tag set when a major was
        // chosen.
        Map<String, Object> postParams = askServer.getPostInfo();
        postParams.put("collegeId", getIntent().getStringExtra("collegeId"));
        // 阶段
        if (tv_stage.getVisibility() == View.VISIBLE) {
            postParams.put("stage", tv_stage.getText().toString().trim());
        }
        // 专业Id
        if (tv_major.getVisibility() == View.VISIBLE) {
            postParams.put("majorId",  tv_major.getTag());
        }

        requestGetData(postParams, "/app/homeSchoolConn/common/getTeacherCommClasssTarget", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A reload resets everything. The menu is replaced, the student list and the
                // selection are emptied, both checkboxes are cleared and the count drops to 0.
                list.clear();
                List data = objToList(object);
                list.addAll(data);
                adapterMenu.notifyDataSetChanged();
                listCheckStudent.clear();
                listStudent.clear();
                cb_all.setChecked(false);
                cb_all_student.setChecked(false);
                adapter.notifyDataSetChanged();
                tv_statistics.setText(listCheckStudent.size() + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_major:
                // 选择专业
                selectType(listMajors, tv_major);
                break;
            case R.id.tv_stage:
                // 选择阶段
                selectType(listStage, tv_stage);
                break;
            // Rebuilds listStudent from scratch. Checking marks every menu entry and class with 1
            // and appends all their students. Unchecking marks them 0 and leaves the list empty.
            // The students' own flags are not touched here, so getStatistics counts them by
            // whatever flag they already carry.
            case R.id.cb_all:
                listStudent.clear();
                for (Object item : list) {
                    Map map = objToMap(item);
                    map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                    List classInfos = JsonHelper.getInstance().objToList(map.get("classInfos"));
                    for (Object itemClass : classInfos) {
                        Map mapClass = objToMap(itemClass);
                        mapClass.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        if (cb_all.isChecked()) {
                            listStudent.addAll(objToList(mapClass.get("studentInfos")));
                        }
                    }
                }
                adapterMenu.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                getStatistics();
                break;
            case R.id.cb_all_student:
                for (Object itemstudent : listStudent) {
                    Map map = objToMap(itemstudent);
                    // The flag is written inverted. Checking the box writes 0, which getStatistics
                    // counts as chosen, and unchecking writes 1, which drops every student from
                    // the count.
                    map.put("isChecked", cb_all_student.isChecked() ? 0 : 1);
                }
                adapter.notifyDataSetChanged();
                getStatistics();
                break;
            case R.id.iv_end:
                finish();
                break;
            case R.id.tv_save:
                // A local list that shadows the menu field of the same name within this case.
                List list = new ArrayList();
                if (getIntent().getIntExtra("single", 0) == 1) {
                    for (Object item : listStudent) {
                        Map map = objToMap(item);
                        // Single mode keeps the student maps whose flag reads exactly "1". If none
                        // match, a toast is shown and the screen stays open.
                        if ("1".equals(StringUtil.formatNullTo_(objToMap(item).get("isChecked"))))
                            list.add(map);
                    }
                    if (list.size() == 0) {
                        ToastUtil.showToast("请选择家纺对象");
                        return;
                    }
                } else {
                    // Multi mode copies only userId, studentId, name and parentName from each
                    // counted student into new maps.
                    for (Object item : listCheckStudent) {
                        Map map = objToMap(item);
                        Map listnew = new HashMap();
                        listnew.put("userId", map.get("userId"));
                        listnew.put("studentId", map.get("studentId"));
                        listnew.put("name", map.get("name"));
                        listnew.put("parentName", map.get("parentName"));
                        list.add(listnew);
                    }
                }
                // The result travels through DataTransfer rather than Intent extras, so the caller
                // must read the "list" key after RESULT_OK.
                DataTransfer.setList("list", list);
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    //菜单 1 添加 0 删除
    public void onItemClicMenu(int state, Map menu) {
        // Expands a whole menu entry. State 1 resets every student in every class to 0, which
        // counts as chosen, and appends them. Any other state removes them with removeAll, which
        // matches by equals and removes every equal copy. For example, a menu with classes of 3
        // and 2 students adds 5 entries and raises the count by 5.
        List classInfos = JsonHelper.getInstance().objToList(menu.get("classInfos"));
        for (Object itemClass : classInfos) {
            Map mapClass = objToMap(itemClass);
            List studentInfo = objToList(mapClass.get("studentInfos"));
            if (state == 1) {
                for (Object itemStudentInfos : studentInfo) {
                    objToMap(itemStudentInfos).put("isChecked", 0);
                }
                listStudent.addAll(studentInfo);
            } else {
                listStudent.removeAll(studentInfo);
            }
        }
        adapter.notifyDataSetChanged();
        getStatistics();
    }

    //菜单选中
    public void onCancelMenuCheck(int position) {
        // Recomputes one menu entry's flag from its classes: it stays 1 only if every class flag
        // reads "1". A single unchecked class sets it to 0, and an entry with no classes stays 1.
        Map item = objToMap(list.get(position));
        List classInfos = JsonHelper.getInstance().objToList(item.get("classInfos"));
        item.put("isChecked", 1);
        for (Object itemClass : classInfos) {
            Map mapClass = objToMap(itemClass);
            if (!"1".equals(StringUtil.formatNullTo_(mapClass.get("isChecked"))))
                item.put("isChecked", 0);
        }
        adapterMenu.notifyItemChanged(position);
        // cb_all is checked only when every listed student is counted and every menu entry's flag
        // reads "1"; any uncounted student clears it.
        if (listStudent.size() == listCheckStudent.size()) {
            boolean isCheck = true;
            for (Object itemcheck : list) {
                Map map = objToMap(itemcheck);
                if (!"1".equals(StringUtil.formatNullTo_(objToMap(map).get("isChecked"))))
                    isCheck = false;
            }
            cb_all.setChecked(isCheck);
        } else {
            cb_all.setChecked(false);
        }
    }

    // 班级
    public void onItemClicMenuItem(int state, Map item) {
        // The same add-or-remove rule as onItemClicMenu, applied to one class's "studentInfos".
        List studentInfo = objToList(item.get("studentInfos"));
        if (state == 1) {
            for (Object itemStudentInfos : studentInfo) {
                objToMap(itemStudentInfos).put("isChecked", 0);
            }
            listStudent.addAll(studentInfo);
        } else {
            listStudent.removeAll(studentInfo);
        }
        adapter.notifyDataSetChanged();
        getStatistics();
    }

    //选中统计
    public void getStatistics() {
        // Counts a student as chosen when its flag is anything but "1", so 0 counts and so does a
        // missing flag. cb_all_student ends up checked when all students are counted, which
        // includes the empty list, where 0 equals 0.
        listCheckStudent.clear();
        for (Object itemstudent : listStudent) {
            Map map = objToMap(itemstudent);
            if (!"1".equals(StringUtil.formatNullTo_(objToMap(itemstudent).get("isChecked"))))
                listCheckStudent.add(map);
        }
        tv_statistics.setText(listCheckStudent.size() + "");
        cb_all_student.setChecked(listStudent.size() == listCheckStudent.size() ? true : false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * 选择 阶段 专业
     */
    private List listStage = new ArrayList();
    /**
     * Majors of the currently chosen stage. They are refilled from that stage's "majors" whenever
     * a stage is picked, either initially or in selectType.
     */
    private List listMajors = new ArrayList();

    /**
     * Builds the picker labels from the same list the view edits: "majorName" for tv_major,
     * "stage" for tv_stage. The picked index options1 then indexes straight back into that list.
     */
    private void selectType(final List list, final TextView tv) {
        List option = new ArrayList();
        for (Object item : list) {
            switch (tv.getId()) {
                case R.id.tv_major:
                    // 专业
                    option.add(objToMap(item).get("majorName"));
                    break;
                case R.id.tv_stage:
                    // 阶段
                    option.add(objToMap(item).get("stage"));
                    break;
            }

        }
        new WheelPickerHelper().showOnePicker(activity, option, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Both branches below overwrite this text with the proper label.
                tv.setText(list.get(options1).toString());
                if (tv == tv_stage) { // 阶段
                    Map stageData = objToMap(listStage.get(options1));
                    tv_stage.setText(StringUtil.formatNullTo_(stageData.get("stage")));
                    // A new stage resets the major to that stage's first entry. For example,
                    // picking a stage with majors [A, B] shows A and tags A's majorId. If the
                    // stage has no majors, the major view is blanked and made INVISIBLE, so
                    // getData omits "majorId".
                    listMajors.clear();
                    listMajors.addAll(objToList(stageData.get("majors")));
                    if (listMajors.size() > 0) {
                        // 默认第一个专业
                        Map majorData = objToMap(listMajors.get(0));
                        tv_major.setText(StringUtil.formatNullTo_(majorData.get("majorName")));
                        tv_major.setTag(StringUtil.formatNullTo_(majorData.get("majorId")));
                        tv_major.setVisibility(View.VISIBLE);
                    } else {
                        tv_major.setText("");
                        tv_major.setVisibility(View.INVISIBLE);
                    }
                } else if (tv == tv_major) { // 专业
                    Map majorData = objToMap(listMajors.get(options1));
                    tv_major.setText(StringUtil.formatNullTo_(majorData.get("majorName")));
                    tv_major.setTag(StringUtil.formatNullTo_(majorData.get("majorId")));
                }
                // 加载数据
                showLoading();
                // Every pick reloads the menu through getData, which discards the current
                // selection.
                getData();
            }
        });
    }
}
