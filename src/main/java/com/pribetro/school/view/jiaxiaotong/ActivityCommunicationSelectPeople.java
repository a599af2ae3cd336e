/*
 * Lets the user pick recipients from a list loaded from the server and returns them to the caller
 * as JSON extras. initData reads userType from SPUtil and takes one of two paths. With "2" it
 * loads grade and class options, then the rows for the class named in btv_select. Otherwise it
 * loads options whose id goes into btv_select's tag, then rows for that id. Every reload goes
 * through getData: on first load it is called directly, and after a picker choice it runs through
 * the refresh layout. Row maps in list are shared with the adapter and carry an isChecked flag.
 * The confirm button gathers the checked rows, and the extras it writes are the same keys read
 * back from the starting intent to restore an earlier selection.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectPeople;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationSelectPeople;
import com.pribetro.school.view.jiaxiaotong.utils.DataHolder;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择人员
public class ActivityCommunicationSelectPeople extends BaseActivity {
    private BaseTextView btv_title5, btv_sex, btv_collegeName, btv_select, btv_title1, btv_title2;
    private BaseRecyclerView brv_list;
    private PopupSelectPeople popupSelect;

    private AdapterCommunicationSelectPeople adapter;
    /**
     * userType is 2 only when SPUtil stores "2", otherwise 1. It picks the fields, endpoints and
     * confirm rules used throughout the screen.
     */
    private int page = 1, userType = 1;
    /**
     * list holds the row maps passed to the adapter constructor and is only cleared and refilled
     * after initData, never reassigned. ksmcList holds userType 1 picker options as maps with name
     * and id. classNames holds plain class names for userType 2. classNameCheckeds holds the
     * chosen class names sent back on confirm. allSessionNames and allClassNames hold {name} maps
     * that can carry an isChecked flag.
     */
    private List list, ksmcList, classNames, classNameCheckeds = new ArrayList<>(), allSessionNames = new ArrayList<>(), allClassNames = new ArrayList<>();
    private CheckBox cb_checked;
    private RadioButton rb_1, rb_2, rb_3;
    private LinearLayout ll_xx, ll_select;
    private RadioGroup rg_type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_communication_select_people);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择人员", "确认", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only rows whose isChecked reads as "1" are copied. Each copy is trimmed to four
                // keys chosen by userType.
                List persons = new ArrayList();
                for (Object obj : list) {
                    Map map = objToMap(obj);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        Map person = new HashMap();
                        if (userType == 2) {
                            person.put("userId", map.get("userId"));
                            person.put("studentId", map.get("studentId"));
                            person.put("name", map.get("name"));
                            person.put("parentName", map.get("parentName"));
                        } else {
                            person.put("userId", map.get("userId"));
                            person.put("memberId", map.get("memberId"));
                            person.put("name", map.get("name"));
                            person.put("subjectName", map.get("subjectName"));
                        }
                        persons.add(person);
                    }
                }
                Intent data = new Intent();
                data.putExtra("data", JsonHelper.getInstance().listToJson(persons));
                // The full row list, check flags included, is returned as well.
                // getUserRelateStudent and getTeacherConditionByUser rebuild the rows from a
                // "list" extra when the screen is started again with these extras.
                data.putExtra("list", JsonHelper.getInstance().listToJson(list));
                data.putExtra("collegeId", getIntent().getStringExtra("collegeId"));

                if (userType == 2) {
                    // With rb_1 checked, any earlier grade or class choice is dropped and every
                    // known class name is sent instead.
                    if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                        classNameCheckeds.clear();
                        for (Object obj : allClassNames) {

                            classNameCheckeds.add(StringUtil.formatNullTo_(objToMap(obj).get("name")));
                        }
                    }
                    // Mode 2 accepts either checked rows or chosen classes. With neither, a toast
                    // is shown and the screen stays open without setting a result.
                    if (persons.size() == 0 && classNameCheckeds.size() == 0) {
                        ToastUtil.showToast("请选择");
                        return;
                    }
                    data.putExtra("classNames", JsonHelper.getInstance().listToJson(classNameCheckeds));//班级名称
                    data.putExtra("classNamesStr", btv_title2.getText().toString().trim());
                    data.putExtra("className", btv_select.getText().toString().trim());
                    // checkedId is written only when classes were chosen. This matches the restore
                    // in getTeacherConditionByUser, which re-checks the radio button only when the
                    // saved class list is non-empty.
                    if (classNameCheckeds.size() > 0)
                        data.putExtra("checkedId", rg_type.getCheckedRadioButtonId());

                } else {
                    // Mode 1 needs at least one checked row.
                    if (persons.size() == 0) {
                        ToastUtil.showToast("请选择");
                        return;
                    }
                    // The tag holds the id of the picked ksmcList entry. It is returned with the
                    // shown name so a restarted screen can show the same choice and rows.
                    data.putExtra("studentId", StringUtil.formatNullTo_(btv_select.getTag()));
                    data.putExtra("studentName", btv_select.getText().toString().trim());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        btv_title5 = findViewById(R.id.btv_title5);
        btv_sex = findViewById(R.id.btv_sex);
        btv_collegeName = findViewById(R.id.btv_collegeName);

        rg_type = findViewById(R.id.rg_type);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        rb_3 = findViewById(R.id.rb_3);
        ll_xx = findViewById(R.id.ll_xx);
        ll_select = findViewById(R.id.ll_select);
        btv_title1 = findViewById(R.id.btv_title1);
        btv_title2 = findViewById(R.id.btv_title2);
        btv_select = findViewById(R.id.btv_select);
        cb_checked = findViewById(R.id.cb_checked);
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to the
        // drawable's minimum size first; otherwise the arrow would have zero size.
        Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawable, null); //设置右图标
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off, so the list only changes through refreshes.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        popupSelect = new PopupSelectPeople(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_checked, true);
        setClickListener(btv_select, true);
        setClickListener(btv_title2, true);
        // Pull-to-refresh and the autoRefresh calls after a picker choice both end here and reload
        // the whole list through getData.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();

            }
        });
        // Switching to grade or class mode blanks the label and clears the chosen classes, so a
        // choice made in the other mode is not carried over. rb_1 only hides the selector, because
        // confirm then sends all classes anyway.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    ll_select.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_2) {
                    ll_select.setVisibility(View.VISIBLE);
                    btv_title1.setText("选择年级");
                    btv_title2.setHint("选择年级");
                    btv_title2.setText("");
                    classNameCheckeds.clear();

                } else {
                    btv_title1.setText("选择班级");
                    btv_title2.setHint("选择班级");
                    btv_title2.setText("");
                    classNameCheckeds.clear();
                    ll_select.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The user type comes from stored preferences, not from the intent.
        if ("2".equals(SPUtil.getInstance().getValue("userType", ""))) {
            userType = 2;
        }
        list = new ArrayList();
        adapter = new AdapterCommunicationSelectPeople(activity, list);
        brv_list.setAdapter(adapter);
        if (userType == 2) {
            btv_sex.setVisibility(View.GONE);
            btv_title5.setText("家长");
            // A "single" extra of 1 hides the ll_xx block. The later server response can hide it
            // too but never shows it again, so the hide holds.
            if (getIntent().getIntExtra("single", 0) == 1) {
                ll_xx.setVisibility(View.GONE);
            } else {
                ll_xx.setVisibility(View.VISIBLE);
            }
            // Each path fills its picker options first and loads rows afterwards, because getData
            // reads the current choice from btv_select.
            getTeacherConditionByUser();
        } else {
            btv_sex.setVisibility(View.VISIBLE);
            ll_xx.setVisibility(View.GONE);
            getUserRelateStudent();
        }
    }

    private void getData() {
        // The request is built from collegeId plus the current btv_select value, so btv_select
        // must be set before this is called.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("collegeId", getIntent().getStringExtra("collegeId"));
        if (userType == 2) {
            // Mode 2 posts a condition whose classNames list has one element, the class shown in
            // btv_select.
            List classNames = new ArrayList();
            Map conditionMap = new HashMap();
            classNames.add(btv_select.getText().toString().trim());
            conditionMap.put("classNames", classNames);
            requestPostData(params, conditionMap, "/app/homeSchoolConn/common/getStudentListByCondition", new RequestData() {
                @Override
                public void onObject(Object object) {
                    list.clear();
                    // A non-null "list" entry in DataHolder takes precedence over the server
                    // response as the source of rows.
                    if (DataHolder.getInstance().getData("list") != null) {
                        List data = objToList(DataHolder.getInstance().getData("list"));
                        list.addAll(data);
                    } else {
                        List data = objToList(object);
                        list.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Mode 1 sends the id kept in btv_select's tag as studentId.
            params.put("studentId", btv_select.getTag());
            requestGetData(params, "/app/homeSchoolConn/common/getTeacherByStudentInfo", new RequestData() {
                @Override
                public void onObject(Object object) {
                    list.clear();
                    List data = objToList(object);
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_title2:
                // Grade mode opens the popup with type 1 over allSessionNames. Class mode, and any
                // other state, uses type 0 over allClassNames. show() treats type 1 as grades and
                // any other value as classes.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_2) {
                    popupSelect.toShow(1, allSessionNames);
                } else {
                    popupSelect.toShow(0, allClassNames);
                }
                break;
            case R.id.cb_checked:
                // Writes an integer 1 or 0 into every row to match the check box's new state, then
                // redraws all rows.
                for (Object obj : list) {
                    Map map = objToMap(obj);
                    map.put("isChecked", cb_checked.isChecked() ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btv_select:
                if (userType == 2) {
                    seleteClassNames();
                } else {
                    seleteKSMC();
                }
                break;
        }
    }

    /**
     * Loads the mode 1 options, then either restores an earlier result from the intent or selects
     * the first option and loads its rows.
     */
    private void getUserRelateStudent() {
        ksmcList = new ArrayList();
        Map<String, Object> params = askServer.getPostInfo();
        params.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(params, "/app/homeSchoolConn/common/getUserRelateStudent", new RequestData() {
            @Override
            public void onObject(Object object) {
                ksmcList.clear();
                ksmcList.addAll(objToList(object));
                // If no options come back, nothing is loaded and btv_select stays empty.
                if (ksmcList.size() > 0) {
                    // A studentId extra means the screen was started with an earlier result. The
                    // name, tag and rows are restored from the intent and no row request is made.
                    if (getIntent().getStringExtra("studentId") != null) {
                        btv_select.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("studentName")));
                        btv_select.setTag(getIntent().getStringExtra("studentId"));
                        list.clear();
                        List data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list"));
                        if (data != null) {
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Otherwise the first option is selected. For example, options
                        // [{name:A,id:7},{name:B,id:9}] show A with tag "7", and then A's rows are
                        // loaded.
                        btv_select.setText(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("name")));
                        btv_select.setTag(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("id")));
                        showLoading();
                        getData();
                    }
                }
            }
        });
    }


    /**
     * Does nothing until getUserRelateStudent has returned at least one option. strList is built
     * in ksmcList order, so the picked index points to the matching entry in both lists.
     */
    private void seleteKSMC() {
        if (ksmcList != null && ksmcList.size() > 0) {
            List strList = new ArrayList();
            for (Object obj : ksmcList) {
                strList.add(StringUtil.formatNullTo_(objToMap(obj).get("name")));
            }
            WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
            wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    btv_select.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    btv_select.setTag(objToMap(ksmcList.get(options1)).get("id"));
                    // Starts a refresh, which goes through the listener from bindListener to
                    // getData with the new tag.
                    refreshLoadmoreLayout.autoRefresh();
                }
            });
        }
    }


    /**
     * Loads the mode 2 permissions and options, then either restores an earlier result or selects
     * the first class and loads its rows.
     */
    private void getTeacherConditionByUser() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(params, "/app/homeSchoolConn/common/getTeacherConditionByUser", new RequestData() {
            @Override
            public void onObject(Object date) {
                Map map = objToMap(date);
                // Each radio button is shown only if its own flag is "1". When no flag is "1", the
                // whole ll_xx block is hidden instead and the buttons are left as they were.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveAllSchool"))) || "1".equals(StringUtil.formatNullTo_(map.get("isHaveAllSession"))) || "1".equals(StringUtil.formatNullTo_(map.get("isHaveAllClassName")))) {
                    if (!"1".equals(StringUtil.formatNullTo_(map.get("isHaveAllSchool")))) {
                        rb_1.setVisibility(View.GONE);
                    } else {
                        rb_1.setVisibility(View.VISIBLE);
                    }
                    if (!"1".equals(StringUtil.formatNullTo_(map.get("isHaveAllSession")))) {
                        rb_2.setVisibility(View.GONE);
                    } else {
                        rb_2.setVisibility(View.VISIBLE);
                    }
                    if (!"1".equals(StringUtil.formatNullTo_(map.get("isHaveAllClassName")))) {
                        rb_3.setVisibility(View.GONE);
                    } else {
                        rb_3.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_xx.setVisibility(View.GONE);
                }

                classNames = objToList(map.get("classNames"));
                allSessionNames.clear();
                // Each name is wrapped in a map so the popup and show() can store an isChecked
                // flag beside it.
                for (Object obj : objToList(map.get("allSessionNames"))) {
                    Map newMap = new HashMap();
                    newMap.put("name", obj);
                    allSessionNames.add(newMap);
                }
                allClassNames.clear();
                for (Object obj : objToList(map.get("allClassNames"))) {
                    Map newMap = new HashMap();
                    newMap.put("name", obj);
                    allClassNames.add(newMap);
                }
                // If the server returns no classes, no rows are loaded and btv_select keeps its
                // previous text.
                if (classNames.size() > 0) {
                    // A className extra means an earlier result is being restored. The label, rows
                    // and chosen classes come from the intent instead of a request.
                    if (getIntent().getStringExtra("className") != null) {
                        btv_select.setText(getIntent().getStringExtra("className"));
                        btv_title2.setText(getIntent().getStringExtra("classNamesStr"));
                        list.clear();
                        List data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list"));
                        if (data != null) {
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                        }


                        classNameCheckeds.clear();
                        classNameCheckeds = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("classNames"));
                        if (classNameCheckeds.size() > 0) {
                            // check() fires the radio listener, which empties btv_title2 for the
                            // grade and class options and the chosen classes with it.
                            // That is why the classes and the saved text are set again after it.
                            rg_type.check(getIntent().getIntExtra("checkedId", 0));
                            classNameCheckeds = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("classNames"));
                        }
                        btv_title2.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("classNamesStr")));
                    } else {
                        // With no saved selection, the first class is shown and its rows are
                        // loaded.
                        btv_select.setText(StringUtil.formatNullTo_(classNames.get(0)));
                        showLoading();
                        getData();
                    }
                }
            }
        });
    }


    /**
     * Only the text is set, with no tag, because mode 2 getData reads the class name from
     * btv_select's text.
     */
    private void seleteClassNames() {
        if (classNames != null && classNames.size() > 0) {
            WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
            wheelPickerHelper.showOnePicker(activity, classNames, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    btv_select.setText(classNames.get(options1).toString());
                    refreshLoadmoreLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * 选择年级/班级后回显
     *
     * @param type
     * @param list
     */
    public void show(int type, List list) {
        // classNameCheckeds is rebuilt from scratch on each call, using only the entries whose
        // isChecked reads as "1".
        classNameCheckeds.clear();
        String tagStr = "";
        for (Object obj : list) {
            Map map = objToMap(obj);

            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                tagStr = tagStr + "," + map.get("name");
                // For type 1, each checked grade expands into every class whose name contains it
                // as a substring. For example, grade "G1" with classes "G1-A", "G1-B" and "G2-A"
                // adds G1-A and G1-B. Any other type adds the checked names themselves.
                if (type == 1) {
                    for (Object objClass : allClassNames) {
                        String className = StringUtil.formatNullTo_(objToMap(objClass).get("name"));
                        if (className.indexOf(StringUtil.formatNullTo_(map.get("name"))) != -1) {
                            classNameCheckeds.add(className);
                        }
                    }
                } else {
                    classNameCheckeds.add(StringUtil.formatNullTo_(map.get("name")));
                }
            }
        }
        // The passed list replaces the stored options of its type, so the check flags are there
        // the next time the popup opens with that list.
        if (type == 1) {
            allSessionNames.clear();
            allSessionNames.addAll(list);
        } else {
            allClassNames.clear();
            allClassNames.addAll(list);
        }
        // tagStr starts with a comma, for example ",A,B", and substring(1) turns it into "A,B".
        // With nothing checked, the label keeps its previous text even though classNameCheckeds is
        // now empty.
        if (tagStr.length() > 0)
            btv_title2.setText("" + tagStr.substring(1));
    }
}
