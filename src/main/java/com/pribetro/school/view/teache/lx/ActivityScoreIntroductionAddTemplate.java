/*
 * Collects the settings for a score-import template and posts them to the server, which creates
 * the template. The settings are learning section, school year, exam name, exam level, scope,
 * branch, subjects and a date range. The server's file URL and file name are handed back to the
 * caller through setResult. initData loads learning sections through getModel(0), which applies
 * the default entry and then calls getExamSubject to fill the subject grid. The exam level picked
 * in selectType becomes a tag from 1 to 5. selectModel reads that tag to decide how the scope
 * field is filled: a school-picking activity, a joint-exam school activity, or a region popup.
 * modelMap caches the server lists, and the region and college fields, filled by popups or
 * activity results, are read when saving.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupProvinceCityArea;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.ActivityParts;
import com.pribetro.school.view.teache.adapter.AdapterExamSubject;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityScoreIntroductionAddTemplate extends BaseActivity {

    private TextView tv_title,tv_schoolYear,tv_examName,tv_examLevelName, tv_branch, tv_select, tv_save, tv_startDate, tv_endDate, tv_unitType;
    private BaseRecyclerView brv_list;
    private LinearLayout ll_select;

    /**
     * Subject entries, each a map holding "name" from getExamSubject; saving keeps only those
     * whose "isChecked" reads "1". Stays null until the first subject request returns.
     */
    private List kmList;
    /**
     * Server lists cached by model index: 0 learning sections, 1 exam names, 2 region codes. A
     * missing or empty entry makes getModel fetch again.
     */
    Map<Integer, List> modelMap = new HashMap<>();
    /**
     * Both popups are built lazily on first use from the list cached at that moment, then reused
     * for every later click.
     */
    private PopupSelectTwoString popupSelectTwo;
    private PopupProvinceCityArea popupSelectThree;
    /**
     * Region codes and names written by the region popup and sent on save; they stay empty strings
     * until a region is picked.
     */
    private String province = "", provinceName = "", city = "", cityName = "", county = "", countyName = "";
    /**
     * Comma-separated joint-exam school names returned by ActivitySelectJointExaminationSchool
     * under request code 2.
     */
    private String collegeNames = "";
    /**
     * School name and id come from this activity's intent when pageType is "1", or from the
     * ActivityParts result under request code 1.
     */
    private String collegeName = "";
    private String collegeId = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score_introduction_add_template);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("制作成绩导入模板", getIntent().getStringExtra("CollegeName"));
        tv_save = findViewById(R.id.tv_save);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);
        tv_unitType = findViewById(R.id.tv_unitType);
        ll_select = findViewById(R.id.ll_select);
        tv_select = findViewById(R.id.tv_select);
        tv_title = findViewById(R.id.tv_title);
        tv_schoolYear = findViewById(R.id.tv_schoolYear);
        tv_examName = findViewById(R.id.tv_examName);
        tv_examLevelName = findViewById(R.id.tv_examLevelName);
        tv_branch = findViewById(R.id.tv_branch);
        brv_list = findViewById(R.id.brv_list);
        // Subjects are laid out four per row.
        brv_list.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Every clickable field is routed to onClick, which switches on the view id.
        setClickListener(tv_save, true);
        setClickListener(tv_startDate, true);
        setClickListener(tv_unitType, true);
        setClickListener(tv_schoolYear, true);
        setClickListener(tv_examName, true);
        setClickListener(tv_select, true);
        setClickListener(tv_examLevelName, true);
        setClickListener(tv_branch, true);
        setClickListener(tv_endDate, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // When pageType is "1", a school is preset; selectType later shows it and locks the scope
        // field for school-level exams.
        if ("1".equals(StringUtil.formatNullTo_(activity.getIntent().getStringExtra("pageType")))) {
            collegeName = getIntent().getStringExtra("collegeName");
            collegeId = getIntent().getStringExtra("collegeId");
        }
        // Loads learning sections at startup; the callback applies the default section and loads
        // its subjects without opening a picker.
        getModel(0, tv_unitType);
    }

    @Override
    public void onClick(View view) {
        // The current year is the latest start year offered in the school-year list.
        int theEarliestYear = Calendar.getInstance().get(Calendar.YEAR);
        // A fresh option list for each click, filled only by the cases that open a simple picker.
        List list = new ArrayList();
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                // Required fields are checked in on-screen order; the first empty one shows its
                // own hint as a toast and stops the save.
                if ("".equals(tv_unitType.getText().toString().trim())) {
                    ToastUtil.showToast(tv_unitType.getHint());
                    return;
                }
                if ("".equals(tv_schoolYear.getText().toString().trim())) {
                    ToastUtil.showToast(tv_schoolYear.getHint());
                    return;
                }
                if ("".equals(tv_examName.getText().toString().trim())) {
                    ToastUtil.showToast(tv_examName.getHint());
                    return;
                }
                if ("".equals(tv_examLevelName.getText().toString().trim())) {
                    ToastUtil.showToast(tv_examLevelName.getHint());
                    return;
                }
                if ("".equals(tv_select.getText().toString().trim())) {
                    ToastUtil.showToast(tv_select.getHint());
                    return;
                }
                if ("".equals(tv_branch.getText().toString().trim())) {
                    ToastUtil.showToast(tv_branch.getHint());
                    return;
                }
                List subjects = new ArrayList();
                // A null subject list is treated as empty, so saving before subjects load ends at
                // the subject toast below.
                for (Object obj : kmList == null ? new ArrayList() : kmList) {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("isChecked")))) {
                        subjects.add(objToMap(obj).get("name"));
                    }
                }
                if (subjects.size() == 0) {
                    ToastUtil.showToast("请选择考试科目");
                    return;
                }
                if ("".equals(tv_startDate.getText().toString().trim())) {
                    ToastUtil.showToast(tv_startDate.getHint());
                    return;
                }
                if ("".equals(tv_endDate.getText().toString().trim())) {
                    ToastUtil.showToast(tv_endDate.getHint());
                    return;
                }
                // Base request parameters come from askServer; the template settings travel in the
                // separate map.
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map = new HashMap();
                map.put("schoolYear", tv_schoolYear.getText().toString().trim());
                // typeId is the exam-name item id set in selectModel; level is the 1-to-5 tag set
                // in selectType.
                map.put("typeId", tv_examName.getTag());
                map.put("typeName", tv_examName.getText().toString().trim());
                map.put("level", tv_examLevelName.getTag());
                map.put("levelName", tv_examLevelName.getText().toString().trim());
                // sessionName and unitType come from the tags the learning-section picker stores.
                // tag_second holds the session string and tag_first holds the section key, while
                // tag_third is used only for the subject lookup.
                map.put("sessionName", tv_unitType.getTag(R.id.tag_second));
                map.put("branch", tv_branch.getText().toString().trim());
                map.put("unitType", tv_unitType.getTag(R.id.tag_first));
                map.put("startDate", tv_startDate.getText().toString().trim());
                map.put("endDate", tv_endDate.getText().toString().trim());
                map.put("subjects", subjects);
                map.put("province", province);
                map.put("provinceName", provinceName);
                map.put("city", city);
                map.put("cityName", cityName);
                map.put("county", county);
                map.put("countyName", countyName);
                map.put("collegeNames", collegeNames);
                map.put("collegeName", collegeName);
                map.put("collegeId", collegeId);
                // On success the response's "url" is returned, with its last path segment as
                // templateName. For example, ".../files/t.xlsx" gives "t.xlsx". An empty url
                // splits into one empty element, so templateName is then "".
                requestPostData(postInfo, map, "/app/teachEvaluate/scoreImport/createScoreTemplate", new RequestData() {
                    @Override
                    public void onObject(Object json) {
                        Intent intent = new Intent();
                        String url = StringUtil.formatNullTo_(objToMap(json).get("url"));
                        intent.putExtra("url", url);
                        String[] split = url.split("/");
                        intent.putExtra("templateName", split[split.length - 1]);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case R.id.tv_schoolYear:
                // Seven school years, newest first. If the current year is Y, the list runs from
                // "Y-(Y+1)" down to "(Y-6)-(Y-5)".
                for (int i = 0; i < 7; i++) {
                    list.add((theEarliestYear - i) + "-" + (theEarliestYear + 1 - i));
                }
                selectType(list, tv_schoolYear);
                break;
            case R.id.tv_examName:
                // Exam names and the scope selection both go through getModel, which fetches their
                // list only when it is not cached yet.
                getModel(1, tv_examName);
                break;
            case R.id.tv_select:
                getModel(2, tv_select);
                break;
            case R.id.tv_branch:
                // Branch picks store only an index tag; the save reads the displayed text.
                list.add("文科");
                list.add("理科");
                list.add("不区分");
                selectType(list, tv_branch);
                break;
            case R.id.tv_unitType:
                getModel(0, tv_unitType);
                break;
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
            // Five exam levels. selectType stores index plus one, so the tag runs from 1 to 5 and
            // matches the cases in selectModel.
            case R.id.tv_examLevelName:
                list.add("校级");
                list.add("校际");
                list.add("区县级");
                list.add("市级");
                list.add("省级");
                selectType(list, tv_examLevelName);
                break;
        }
    }

    /**
     * Fetches the list for a model when it is not cached and then opens its picker. The
     * learning-section model instead applies the default entry silently, even when the fetch was
     * started by a click. An empty response opens nothing, and the next click fetches again.
     */
    private void getModel(Integer model, TextView textView) {
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> map = askServer.getPostInfo();
            String url = "";
            switch (model) {
                case 0:
                    url = "/app/teachEvaluate/eduCommon/getLearnSection";
                    break;
                case 1:
                    url = "/app/teachEvaluate/eduCommon/getAllExamName";
                    break;
                case 2:
                    url = "/app/common/regionCode/getRegionCodes";
                    break;
            }
            showLoading();
            requestGetData(map, url,
                    new RequestData() {
                        @Override
                        public void onObject(Object json) {
                            List list = objToList(json);
                            modelMap.put(model, list);
                            if (list.size() > 0) {
                                // Each item flagged isDefault "1" is applied in turn, so if
                                // several are flagged the last one wins.
                                if (textView == tv_unitType){
                                    for (Object obj : list) {
                                        Map map = objToMap(obj);
                                        if ("1".equals(StringUtil.formatNullTo_(map.get("isDefault")))){
                                            String cell = "";
                                            if (objToList(map.get("sessionNames")).size() > 0){
                                                // The first session name is appended to the section
                                                // value. For example, value "X" with sessionNames
                                                // ["Y"] shows "XY" and stores "Y" under tag_second.
                                                cell = StringUtil.formatNullTo_(objToList(map.get("sessionNames")).get(0));
                                            }
                                            textView.setText(StringUtil.formatNullTo_(map.get("value")) + cell);
                                            // Each choice stores three tags: tag_first holds the
                                            // section key, tag_third its unitType, and tag_second
                                            // the session.
                                            textView.setTag(R.id.tag_first, map.get("key"));
                                            textView.setTag(R.id.tag_third, map.get("unitType"));
                                            textView.setTag(R.id.tag_second, cell);
                                            // Subjects depend on the section's unitType, so they
                                            // reload each time a default is applied.
                                            getExamSubject();
                                        }
                                    }
                                }else {
                                    selectModel(model, textView);
                                }
                            }
                        }
                    });
        } else {
            selectModel(model, textView);
        }
    }

    /**
     * Opens the picker for a model whose list is cached, branching on which field asked for it.
     */
    private void selectModel(Integer model, TextView textView) {
        if (textView == tv_unitType) {
            if (popupSelectTwo == null) {
                // A two-level popup over the section's "value" and its "sessionNames". It is built
                // once, so a later refetch of model 0 does not reach it.
                popupSelectTwo = new PopupSelectTwoString(activity, modelMap.get(model), "value", "sessionNames");
                popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        // "one" is the chosen section map and "two" is the chosen session string.
                        textView.setText(String.valueOf(objToMap(map.get("one")).get("value")) + map.get("two"));
                        textView.setTag(R.id.tag_first, objToMap(map.get("one")).get("key"));
                        textView.setTag(R.id.tag_third, objToMap(map.get("one")).get("unitType"));
                        textView.setTag(R.id.tag_second, map.get("two"));
                        getExamSubject();
                    }
                });
            }
            popupSelectTwo.toShow();
        } else if (textView == tv_select) {
            if (popupSelectThree == null) {
                // A three-level region popup: provinces with cityCodes, each city with
                // countyCodes, every level labelled by "name".
                popupSelectThree = new PopupProvinceCityArea(activity, modelMap.get(model), "name", "cityCodes", "name",
                        "countyCodes", "name");
                popupSelectThree.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        province = StringUtil.formatNullTo_(objToMap(map.get("one")).get("code"));
                        provinceName = StringUtil.formatNullTo_(objToMap(map.get("one")).get("name"));
                        city = StringUtil.formatNullTo_(objToMap(map.get("two")).get("code"));
                        cityName = StringUtil.formatNullTo_(objToMap(map.get("two")).get("name"));
                        county = StringUtil.formatNullTo_(objToMap(map.get("three")).get("code"));
                        countyName = StringUtil.formatNullTo_(objToMap(map.get("three")).get("name"));
                        // A second-level code of "0" does not name a real city, so the city code
                        // and name come from the third-level item's cityCode and cityName.
                        if ("0".equals(city)) {
                            city = StringUtil.formatNullTo_(objToMap(map.get("three")).get("cityCode"));
                            cityName = StringUtil.formatNullTo_(objToMap(map.get("three")).get("cityName"));
                        }
                        tv_select.setText(provinceName + cityName + countyName);
                    }
                });
            }
            Intent intent = new Intent();
            // Concatenating with "" turns a missing level tag into "null", which matches no case,
            // so nothing opens before a level is chosen.
            switch ("" + tv_examLevelName.getTag()) {
                case "1":
                    //校级
                    intent.setClass(activity, ActivityParts.class);
                    // School level opens ActivityParts under request 1, passing collegeId and
                    // unitType from this activity's own intent rather than from the chosen
                    // section.
                    intent.putExtra("page", 1);
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
                    startActivityForResult(intent, 1);
                    break;
                case "2":
                    //校际
                    if ("".equals(StringUtil.formatNullTo_(tv_unitType.getText().toString().trim()))) {
                        ToastUtil.showToast("请选择学段/入学年级");
                        return;
                    }
                    intent.putExtra("unitType", StringUtil.formatNullTo_(tv_unitType.getTag(R.id.tag_third)));
                    intent.setClass(activity, ActivitySelectJointExaminationSchool.class);
                    startActivityForResult(intent, 2);
                    break;
                case "3":
                    // County, city and province levels open the same region popup with three
                    // flags: all true for county, the first two for city, and only the first for
                    // province.
                    popupSelectThree.toShow(true, true, true);
                    break;
                case "4":
                    popupSelectThree.toShow(true, true, false);
                    break;
                case "5":
                    popupSelectThree.toShow(true, false, false);
                    break;
            }
        } else {
            // Exam names are shown by "typeName". The picked index also selects the item whose
            // "id" becomes the field's tag.
            List strList = new ArrayList();
            for (Object obj : modelMap.get(model)) {
                strList.add(objToMap(obj).get("typeName"));
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    textView.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    textView.setTag(objToMap(modelMap.get(model).get(options1)).get("id"));
                }
            });
        }
    }

    /**
     * Shows a one-column picker over the given list, writes the chosen text, and stores the index
     * as the tag.
     */
    private void selectType(List list, TextView textView) {
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(list.get(options1).toString());
                textView.setTag(options1);
                if (textView == tv_examLevelName) {
                    // For exam level the tag becomes index plus one. The scope row is shown and
                    // re-enabled, and its title and hint are set to match the level.
                    textView.setTag(options1 + 1);
                    ll_select.setVisibility(View.VISIBLE);
                    tv_select.setEnabled(true);
                    switch (options1) {
                        case 0:
                            tv_title.setText("所在学校");
                            tv_select.setHint("请选择所在学校");
                            // With a preset school (pageType "1"), school level fills the scope
                            // field with that school and disables it.
                            if ("1".equals(StringUtil.formatNullTo_(activity.getIntent().getStringExtra("pageType")))) {
                                tv_select.setText(collegeName);
                                tv_select.setEnabled(false);
                            }
                            break;
                        case 1:
                            tv_title.setText("联考学校");
                            tv_select.setHint("请选择联考学校");
                            // Rebuilds the abbreviated display from any names already picked. For
                            // "A,B,C,D,E", indexes 0 to 3 append ",A" through ",D". Index 4
                            // appends a suffix with the count 5 and stops, and substring(1) drops
                            // the leading comma. An empty string splits into one empty element, so
                            // the display becomes "".
                            String[] split = collegeNames.split(",");
                            if (split.length > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < split.length; i++) {
                                    if (i >= 4) {
                                        buffer.append("等个" + split.length + "学校");
                                        break;
                                    }
                                    buffer.append("," + split[i]);
                                }
                                tv_select.setText(buffer.toString().substring(1));
                            }
                            break;
                        case 2:
                            tv_title.setText("所在区县");
                            tv_select.setHint("请选择所在区县");
                            // Region levels clear the displayed scope so a new region must be
                            // picked; the stored region fields keep their earlier values.
                            tv_select.setText("");
                            break;
                        case 3:
                            tv_title.setText("所在市");
                            tv_select.setHint("请选择所在市");
                            tv_select.setText("");
                            break;
                        case 4:
                            tv_title.setText("所在省");
                            tv_select.setHint("请选择所在省");
                            tv_select.setText("");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens a date picker limited to ten years either side of today and writes the chosen day into
     * the field as yyyy-MM-dd.
     */
    private void showDatePicker(TextView textView) {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -10);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);

        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true,
                true, true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String content = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(content);
                    }
                });
    }

    private void getExamSubject() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Subjects are requested for the unitType held in tag_third of the learning-section field.
        postInfo.put("unitType", tv_unitType.getTag(R.id.tag_third));
        requestGetData(postInfo, "/app/teachEvaluate/eduCommon/getExamSubject",
                new RequestData() {
                    @Override
                    public void onObject(Object json) {
                        // The same list object is reused and cleared. Every name becomes a new
                        // map, so checks made for an earlier section do not carry over.
                        if (kmList == null) {
                            kmList = new ArrayList();
                        } else {
                            kmList.clear();
                        }
                        for (Object name : objToList(json)) {
                            Map map = new HashMap();
                            map.put("name", name);
                            kmList.add(map);
                        }
                        // A new adapter is set on every response rather than refreshing the old
                        // one.
                        brv_list.setAdapter(new AdapterExamSubject(activity, kmList));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The school activity returns its name under "unitName" and its id under
                // "collegeId".
                collegeName = data.getStringExtra("unitName");
                collegeId = data.getStringExtra("collegeId");
                tv_select.setText(collegeName);
            } else if (requestCode == 2) {
                collegeNames = data.getStringExtra("collegeNames");
                // Shows at most four names and then a count suffix, the same abbreviation
                // selectType applies for joint exams.
                String[] split = collegeNames.split(",");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    if (i >= 4) {
                        buffer.append("等个" + split.length + "学校");
                        break;
                    }
                    buffer.append("," + split[i]);
                }
                tv_select.setText(buffer.toString().substring(1));
            }
        }

    }
}
