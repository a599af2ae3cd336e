/*
 * Drives a "student layering" screen where the user picks a campus and session, a school year, a
 * level and an exam, then a subject, and gets a ranking table split into a fixed name column and a
 * scrollable data pane. Selections form a chain: campus (model 1), school year (2), level (4),
 * exam (3), subjects, sort columns, then table data, and each step auto-selects the first result
 * and starts the next. The chosen values live in the text and tags of the selector views, and
 * every request reads its parameters back from them. `modelMap` caches each model's option list so
 * a later tap opens a picker instead of fetching again. When launched with a "unitTypeName" extra,
 * the selectors are filled from the intent and locked, and loading starts at the subject step.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectRankingExamination;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.teache.adapter.AdapterPredictionSimulatedAdmissionResult;
import com.pribetro.school.view.teache.adapter.AdapterPredictionSimulatedAdmissionResultSchool;
import com.pribetro.school.view.teache.adapter.AdapterPredictionSimulatedAdmissionResultsMenu;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityPredictionSimulatedAdmissionResults extends BaseActivity{
    private BaseTextView tv_level;
    private BaseTextView tv_typeId;
    private BaseTextView tv_schoolYear;
    private BaseTextView btv_select;
    /**
     * Shows the subject list as labels; tapping one redraws all labels with that index selected,
     * which reloads the sort columns and the table.
     */
    private LabelsView lv_course;
    private BaseRecyclerView brv_menu;
    private BaseRecyclerView brv_school;
    private BaseRecyclerView brv_list;
    /**
     * Raw subject list from getAdmissionPredictSubject; label positions from clicks and from
     * getAdapterLabels index into it.
     */
    private List labels;
    /**
     * Sort-column entries shown in `brv_menu`. The list is created once in initData and then
     * refilled in place, so the menu adapter that holds it sees changes after
     * notifyDataSetChanged. Each entry map carries a "sortType" key written by this class.
     */
    private List listMenu;
    private PopupSelectTwoString popupSelectTwoString;
    private PopupSelectRankingExamination popupSelectExamination;
    /**
     * Selected subject text. It is set only while the selected label is being drawn, is null until
     * the first subject list arrives, and is sent with data requests and passed to detail screens.
     */
    private String subject;
    /**
     * Right-header text. It stays empty unless free-selection mode is used by a super manager.
     */
    private String titleR = "";
    private TextView tv_name;
    private TextView tv_mnlqtitle;
    private TextView tv_dym;
    private TextView tv_qsm;
    private TextView tv_ybm;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_prediction_simulated_admission_results);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a "unitTypeName" extra the screen is in free-selection mode. Super managers then
        // get a header action that opens the weighting settings with request code 1, which
        // onActivityResult matches to reload the columns.
        if(getIntent().getStringExtra("unitTypeName") == null){
            if(LoginStateHelper.isSuperManager()){
                titleR = "成绩加权参数设置";
            }else{
                titleR = "";
            }
            // The subtitle uses the "collegeName" extra when present, otherwise the stored
            // "unitNameTwo" value with a default of "".
            setTitleHeader("学生分层",getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo","") : getIntent().getStringExtra("collegeName"), titleR, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity,ActivityScoreWeightingParameterSetting.class);
                    startActivityForResult(intent,1);
                }
            });
        }else{
            setTitleHeader("学生分层",getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo","") : getIntent().getStringExtra("collegeName"));
        }

        tv_mnlqtitle = findViewById(R.id.tv_mnlqtitle);
        tv_name = findViewById(R.id.tv_name);
        tv_dym = findViewById(R.id.tv_dym);
        tv_qsm = findViewById(R.id.tv_qsm);
        tv_ybm = findViewById(R.id.tv_ybm);
        tv_level = findViewById(R.id.tv_level);
        btv_select = findViewById(R.id.btv_select);
        btv_select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // setCompoundDrawables does not size the drawable itself, so bounds are set from its
        // minimum size first; without them the arrow would not be drawn.
        Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawable, null);
        tv_schoolYear = findViewById(R.id.tv_schoolYear);
        tv_typeId = findViewById(R.id.tv_typeId);
        lv_course = findViewById(R.id.lv_course);
        brv_menu = findViewById(R.id.brv_menu);
        // The sort columns scroll sideways, while the two result lists below are vertical and kept
        // in step by the listeners in bindListener.
        brv_menu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        brv_school = findViewById(R.id.brv_school);
        brv_school.setLayoutManager(new LinearLayoutManager(activity));
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_level,true);
        setClickListener(tv_typeId,true);
        setClickListener(tv_schoolYear,true);
        setClickListener(btv_select,true);
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                getAdapterLabels(position);
            }
        });
        // An array is used so each anonymous listener can reach the other, which does not exist
        // yet when the first one is created.
        RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Removing the partner's listener before scrollBy stops the partner's onScrolled
                // from scrolling this list back and looping; it is re-added right after.
                brv_list.removeOnScrollListener(scrollListeners[1]); // 移除其他列表的滚动监听
                brv_list.scrollBy(dx, dy); // 同步滚动
                brv_list.addOnScrollListener(scrollListeners[1]); // 重新添加滚动监听
            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                brv_school.removeOnScrollListener(scrollListeners[0]); // 移除其他列表的滚动监听
                brv_school.scrollBy(dx, dy); // 同步滚动
                brv_school.addOnScrollListener(scrollListeners[0]); // 重新添加滚动监听
            }
        };
        // Each list gets the listener that forwards its own scroll to the other list, so dragging
        // either pane moves both rows together.
        brv_school.addOnScrollListener(scrollListeners[0]);
        brv_list.addOnScrollListener(scrollListeners[1]);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before any request so getAdmissionConfigByExam can clear and refill it.
        listMenu = new ArrayList();
        if(getIntent().getStringExtra("unitTypeName") == null){
            // Free mode starts the chain at the campus list; its callback goes on to year, level,
            // exam and subjects.
            getModel(1,btv_select);
        }else{
            // Fixed mode copies the caller's selection into the same tags the requests read:
            // tag_first holds the unit type name, tag_third the unit type code and tag_second the
            // session. The selectors are disabled and lose their arrows.
            btv_select.setText(getIntent().getStringExtra("unitTypeName") + "\n" + getIntent().getStringExtra("sessionName"));
            btv_select.setTag(R.id.tag_first,getIntent().getStringExtra("unitTypeName"));
            btv_select.setTag(R.id.tag_third,getIntent().getStringExtra("unitType"));
            btv_select.setTag(R.id.tag_second,getIntent().getStringExtra("sessionName"));
            btv_select.setEnabled(false);
            btv_select.setCompoundDrawables(null, null, null, null);
            // The exam selector's tags hold typeId, branch, level and levelName in tag_first to
            // tag_fourth, the same layout the exam callbacks write.
            tv_typeId.setTag(R.id.tag_first,getIntent().getStringExtra("typeId"));
            tv_typeId.setTag(R.id.tag_second,getIntent().getStringExtra("branch"));
            tv_typeId.setTag(R.id.tag_third,getIntent().getStringExtra("level"));
            tv_typeId.setTag(R.id.tag_fourth,getIntent().getStringExtra("levelName"));
            tv_typeId.setEnabled(false);
            tv_typeId.setCompoundDrawables(null, null, null, null);
            tv_schoolYear.setText(getIntent().getStringExtra("schoolYear"));
            tv_schoolYear.setEnabled(false);
            tv_schoolYear.setCompoundDrawables(null, null, null, null);
            tv_level.setText(getIntent().getStringExtra("levelName"));
            tv_level.setEnabled(false);
            tv_level.setCompoundDrawables(null, null, null, null);
            tv_typeId.setText(getIntent().getStringExtra("typeName"));
            tv_typeId.setEnabled(false);
            tv_typeId.setCompoundDrawables(null, null, null, null);
            // With the selection fixed, loading begins at the subject list.
            getEduSubjectByCondition();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Model numbers map to selectors: 1 campus, 2 school year, 3 exam, 4 level.
        switch (v.getId()){
            case R.id.btv_select://校区选择
                getModel(1,btv_select);
                break;
            case R.id.tv_level:
                getModel(4,tv_level);
                break;
            case R.id.tv_schoolYear://学年
                getModel(2,tv_schoolYear);
                break;
            case R.id.tv_typeId://考试类型以及科目选择
                getModel(3,tv_typeId);
                break;
        }
    }
    /**
     * Option lists keyed by model number. A missing or empty entry makes getModel fetch, and
     * removing an entry forces the next getModel for it to fetch again.
     */
    Map<Integer,List> modelMap = new HashMap<>();
    private void getModel(Integer model, BaseTextView tv){
        // The first call for a model fetches and auto-selects the first item. Once a non-empty
        // list is cached, the same call opens a picker instead.
        if(modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo(); // 获取请求参数
            // A "collegeId" extra, when present, is added to every request on this screen.
            if(getIntent().getStringExtra("collegeId") != null){
                postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
            }
            String url = "";
            // Each model sends the selections above it in the chain. School year needs the campus
            // code and session, level also needs the year, and exam also needs the level tag.
            switch (model){
                case 1:
                    url = "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictUnitType";
                    break;
                case 2:
                    postInfo.put("unitType",btv_select.getTag(R.id.tag_third));
                    postInfo.put("sessionName",btv_select.getTag(R.id.tag_second));
                    url = "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictSchoolYear";
                    break;
                case 3:
                    postInfo.put("unitType",btv_select.getTag(R.id.tag_third));
                    postInfo.put("sessionName",btv_select.getTag(R.id.tag_second));
                    postInfo.put("schoolYear",tv_schoolYear.getText().toString().trim());
                    postInfo.put("level",tv_level.getTag());
                    url = "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictExam";
                    break;
                case 4:
                    postInfo.put("unitType",btv_select.getTag(R.id.tag_third));
                    postInfo.put("sessionName",btv_select.getTag(R.id.tag_second));
                    postInfo.put("schoolYear",tv_schoolYear.getText().toString().trim());
                    url = "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictLevel";
                    break;

            }
            showLoading();
            requestGetData(postInfo, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The list is cached even when empty. An empty entry makes the next tap fetch
                    // again, and no selection changes.
                    List list = objToList(object);

                    modelMap.put(model,list);
                    // Only a non-empty result is applied. The first item is taken and the next
                    // model is requested. For example, a new campus triggers a year fetch, the
                    // first year then triggers a level fetch, and so on until subjects load.
                    if (list.size() > 0) {
                        if(tv == btv_select){
                            // Each campus entry holds a nested "sessionNames" list. Its first
                            // element becomes the session, and if that list is empty `str` stays
                            // "".
                            List sessionNames = objToList(objToMap(list.get(0)).get("sessionNames"));
                            String str = "";
                            if(sessionNames.size() > 0){
                                str = StringUtil.formatNullTo_(sessionNames.get(0));
                            }
                            btv_select.setText(objToMap(list.get(0)).get("unitTypeName") + "\n" + str);
                            btv_select.setTag(R.id.tag_first,objToMap(list.get(0)).get("unitTypeName"));
                            btv_select.setTag(R.id.tag_third,objToMap(list.get(0)).get("unitType"));
                            btv_select.setTag(R.id.tag_second,str);

                            // Dropping the cached years makes getModel(2) fetch years for the
                            // newly chosen campus instead of reopening the old list.
                            if(modelMap.get(2) != null && modelMap.get(2).size() >= 0){
                                modelMap.remove(2);
                            }
                            getModel(2,tv_schoolYear);

                        }else if(tv == tv_schoolYear){//学年
                            tv_schoolYear.setText(StringUtil.formatNullTo_(list.get(0)));
                            if(modelMap.get(4) != null && modelMap.get(4).size() >= 0){
                                modelMap.remove(4);
                            }
                            getModel(4,tv_level);

                        }else if(tv == tv_level){
                            tv_level.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("levelName")));
                            // The level code is stored as `tv_level`'s untagged tag. Exam lookups
                            // read it as "level", and the config and data requests read it as
                            // "selectLevel".
                            tv_level.setTag(StringUtil.formatNullTo_(objToMap(list.get(0)).get("level")));

                            if(modelMap.get(3) != null && modelMap.get(3).size() >= 0){
                                modelMap.remove(3);
                            }
                            getModel(3,tv_typeId);

                        }else if(tv == tv_typeId){//考试科目
                            // The first exam fills the four `tv_typeId` tags that the subject,
                            // config and data requests read.
                            tv_typeId.setText(StringUtil.formatNullTo_(objToMap(list.get(0)).get("name")));
                            tv_typeId.setTag(R.id.tag_first, objToMap(list.get(0)).get("typeId"));
                            tv_typeId.setTag(R.id.tag_second, objToMap(list.get(0)).get("branch"));
                            tv_typeId.setTag(R.id.tag_third, objToMap(list.get(0)).get("level"));
                            tv_typeId.setTag(R.id.tag_fourth, objToMap(list.get(0)).get("levelName"));

                            // The auto-selection chain ends here by loading the subjects for the
                            // chosen exam.
                            getEduSubjectByCondition();
                        }
                    }
                }
            });
        }else{
            // A cached non-empty list exists, so the user picks from it rather than refetching.
            selectModel(model,tv);
        }
    }

    private void selectModel(Integer model, BaseTextView tv){
        // The campus uses a two-level popup of unit types and their session names. The popup is
        // built once with the list cached at that moment.
        if(tv == btv_select){//选择校区
            if (popupSelectTwoString == null) {
                popupSelectTwoString = new PopupSelectTwoString(activity, modelMap.get(model),"unitTypeName","sessionNames");
                popupSelectTwoString.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        // In the returned map, "one" is the chosen unit-type entry and "two" the
                        // chosen session. They fill the same tags as the auto-selection path.
                        tv.setText(objToMap(map.get("one")).get("unitTypeName") + "\n" + map.get("two"));
                        tv.setTag(R.id.tag_first,objToMap(map.get("one")).get("unitTypeName"));
                        tv.setTag(R.id.tag_third,objToMap(map.get("one")).get("unitType"));
                        tv.setTag(R.id.tag_second,map.get("two"));

                        if(modelMap.get(2) != null && modelMap.get(2).size() >= 0){
                            modelMap.remove(2);
                        }
                        getModel(2,tv_schoolYear);
                    }
                });
            }
            popupSelectTwoString.toShow();
        }else if(tv == tv_typeId){
            // The exam popup is also created once, but it receives the current cached list every
            // time it is shown, so refreshed exam lists appear.
            if (popupSelectExamination == null) {
                popupSelectExamination = new PopupSelectRankingExamination(activity);
                popupSelectExamination.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        tv.setText(StringUtil.formatNullTo_(map.get("name")));
                        tv.setTag(R.id.tag_first, map.get("typeId"));
                        tv.setTag(R.id.tag_second, map.get("branch"));
                        tv.setTag(R.id.tag_third, map.get("level"));
                        tv.setTag(R.id.tag_fourth, map.get("levelName"));
                        getEduSubjectByCondition();
                    }
                });
            }
            popupSelectExamination.toShow(modelMap.get(model));
        }else{
            // School year and level use a single wheel picker. Year items are shown as plain text,
            // and level items are maps whose "levelName" is shown.
            List strList = new ArrayList();
            for(Object object : modelMap.get(model)){
                if(tv == tv_schoolYear){
                    strList.add(StringUtil.formatNullTo_(object));
                }else{
                    strList.add(objToMap(object).get("levelName"));
                }
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    // The tag is read from the picked item's "level" key, by the same index as the
                    // text.
                    tv.setTag(objToMap(modelMap.get(model).get(options1)).get("level"));

                    // A new year invalidates and refetches levels, and a new level invalidates and
                    // refetches exams. Each refetch auto-selects down the chain.
                    if(tv == tv_schoolYear){
                        if(modelMap.get(4) != null && modelMap.get(4).size() >= 0){
                            modelMap.remove(4);
                        }
                        getModel(4,tv_level);

                    }else if(tv == tv_level){
                        if(modelMap.get(3) != null && modelMap.get(3).size() >= 0){
                            modelMap.remove(3);
                        }
                        getModel(3,tv_typeId);

                    }

                }
            });
        }
    }

    /**
     * Requests the subjects for the current campus, session, exam and year. It shows no loading
     * itself; the loading indicator starts once a subject is selected.
     */
    private void getEduSubjectByCondition(){
        Map<String, Object> postInfo = askServer.getPostInfo(); // 获取请求参数
        if(getIntent().getStringExtra("collegeId") != null){
            postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("unitType", btv_select.getTag(R.id.tag_third));
        postInfo.put("sessionName",btv_select.getTag(R.id.tag_second));
        postInfo.put("typeId",tv_typeId.getTag(R.id.tag_first));
        postInfo.put("branch",tv_typeId.getTag(R.id.tag_second));
        postInfo.put("level",tv_typeId.getTag(R.id.tag_third));
        postInfo.put("schoolYear",tv_schoolYear.getText().toString().trim());

        requestGetData(postInfo, "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictSubject", new RequestData() {
            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                // The first subject is selected automatically. On an empty result `labels` is
                // replaced, but the label view and `subject` keep their old values.
                if(labels.size() > 0){
                    getAdapterLabels(0);
                }
            }
        });
    }
    /**
     * Redraws every label with `posi` highlighted. The selection work happens inside the text
     * provider when it is asked for the label at `posi`: it records the subject and requests the
     * sort columns.
     */
    private void getAdapterLabels(int posi){
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if(position == posi){
                    // The subject comes from `labels` at the selected index, not from the label's
                    // displayed text.
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    showLoading();
                    getAdmissionConfigByExam();
                }else{
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                // The displayed text is the item's toString.
                return data.toString();
            }
        });
    }

    /**
     * Fetches the sort columns for the current exam and level. Its callback then loads the table,
     * sorted by the first column when columns exist.
     */
    private void getAdmissionConfigByExam(){
        Map<String, Object> postInfo = askServer.getPostInfo(); // 获取请求参数
        if(getIntent().getStringExtra("collegeId") != null){
            postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("unitType", btv_select.getTag(R.id.tag_third));
        postInfo.put("sessionName",btv_select.getTag(R.id.tag_second));
        postInfo.put("typeId",tv_typeId.getTag(R.id.tag_first));
        postInfo.put("branch",tv_typeId.getTag(R.id.tag_second));
        postInfo.put("level",tv_typeId.getTag(R.id.tag_third));
        postInfo.put("selectLevel",tv_level.getTag());
        postInfo.put("schoolYear",tv_schoolYear.getText().toString().trim());

        requestGetData(postInfo, "/app/teachEvaluate/simulatedAdmission/getAdmissionConfigByExam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The list is refilled in place rather than replaced, keeping the same reference
                // passed to the new adapter and used by onCnlicItemMenu.
                listMenu.clear();
                listMenu.addAll(objToList(object));

                // The adapter gets the exam's level from `tv_typeId` tag_third, the same value
                // that picks the data endpoint in getData.
                brv_menu.setAdapter(new AdapterPredictionSimulatedAdmissionResultsMenu(activity,listMenu)
                        .setLevel(StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third))));

                // Every column starts with sortType "" so none shows a direction until
                // onCnlicItemMenu toggles one.
                for(Object map : listMenu){
                    objToMap(map).put("sortType", "");
                }

                if(listMenu.size() > 0){
                    // The first column is sorted by default. Its sortType is "", which
                    // onCnlicItemMenu turns into 0.
                    onCnlicItemMenu(objToMap(listMenu.get(0)));//默认给下标 0，直接复用
                }else{
                    showLoading();
                    // With no columns, the table is still loaded, with an empty sortConfig.
                    getData(new HashMap());
                }
            }
        });
    }
    /**
     * Posts the selection plus a sort config and fills both result panes. collegeId goes both in
     * the request parameters and in the JSON body.
     */
    private void getData(Map sortConfig){
        Map<String, Object> postInfo = askServer.getPostInfo(); // 获取请求参数
        if(getIntent().getStringExtra("collegeId") != null){
            postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        Map map = new HashMap();
        map.put("collegeId",postInfo.get("collegeId"));
        map.put("unitType", btv_select.getTag(R.id.tag_third));
        map.put("sessionName",btv_select.getTag(R.id.tag_second));
        map.put("selectLevel",tv_level.getTag());
        map.put("typeId",tv_typeId.getTag(R.id.tag_first));
        map.put("branch",tv_typeId.getTag(R.id.tag_second));
        map.put("level",tv_typeId.getTag(R.id.tag_third));
        map.put("subject",subject);
        map.put("schoolYear",tv_schoolYear.getText().toString().trim());
        map.put("sortConfig",sortConfig);
        String url = "";
        // Level "1", or any launch with a fixed selection, uses the session-name endpoint with
        // grade/class headers. Otherwise the college-id endpoint is used with school and district
        // headers.
        if("1".equals(StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third))) || getIntent().getStringExtra("unitTypeName") != null){
            url = "/app/teachEvaluate/simulatedAdmission/getPredictBySessionNames";
            tv_name.setText("年级班级");
            tv_dym.setText("全校\n第1名\n人数");
            tv_qsm.setText("全校\n前10名\n人数");
            tv_ybm.setText("全校前100名人数");
        }else{
            url = "/app/teachEvaluate/simulatedAdmission/getPredictByCollegeIds";
            tv_name.setText("学校");
            tv_dym.setText("区县\n第1名\n人数");
            tv_qsm.setText("区县\n前10名\n人数");
            tv_ybm.setText("区县前100名人数");
        }
        // `postInfo` is sent as the request parameters and `map` as the body.
        requestPostData(postInfo,map,url, new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // An empty result shows a toast, but both adapters are still replaced, which
                // clears the previous rows.
                if(list.size() == 0){
                    ToastUtil.showToast("您没有相关的学生分层数据");
                }
                // Both panes get the same list and level, so row i in the name column matches row
                // i in the data pane.
                brv_school.setAdapter(new AdapterPredictionSimulatedAdmissionResultSchool(activity,list)
                        .setLevel(StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third))));
                brv_list.setAdapter(new AdapterPredictionSimulatedAdmissionResult(activity,list)
                        .setLevel(StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third))));

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Code 1 is the weighting settings screen. Only a confirmed result reloads the columns and
        // the table.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLoading();
            getAdmissionConfigByExam();
        }
    }
    /**
     * Toggles the sort direction of the tapped column and reloads the table with that column's
     * entry as the sortConfig. A value that reads as "0" becomes 1, and anything else, including
     * the "" set on reset, becomes 0. For example, taps go "" to 0, 0 to 1, then 1 to 0. All other
     * columns are reset to "".
     */
    public void onCnlicItemMenu(Map map){
        // The old value is read before the reset loop, because that loop also clears this column's
        // own sortType.
        String sortType = StringUtil.formatNullTo_(map.get("sortType"));//顺序
        for(Object object : listMenu){
            objToMap(object).put("sortType", "");
        }
        if("0".equals(sortType)){
            map.put("sortType", 1);
        }else{
            map.put("sortType", 0);
        }
        // This assumes `brv_menu` already has an adapter; getAdmissionConfigByExam sets one before
        // calling this method.
        brv_menu.getAdapter().notifyDataSetChanged();
        showLoading();
        getData(map);
    }
    /**
     * Builds the body for the student-list screen from the tapped row and the current selection.
     * className is sent only at level "1", where rows are classes.
     */
    public void onCnlicItem(View view, Map dataMap){
        Map map = new HashMap();
        map.put("collegeId",dataMap.get("collegeId"));
        map.put("unitType", btv_select.getTag(R.id.tag_third));
        map.put("sessionName",btv_select.getTag(R.id.tag_second));
        map.put("typeId",tv_typeId.getTag(R.id.tag_first));
        map.put("branch",tv_typeId.getTag(R.id.tag_second));
        map.put("level",tv_typeId.getTag(R.id.tag_third));
        map.put("subject",subject);
        map.put("schoolYear",tv_schoolYear.getText().toString().trim());
        if("1".equals(StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third)))){
            map.put("className",dataMap.get("className"));
        }


        // The unit type code is sent under the key "unitTypeId" here, while onItemClick uses
        // "unitType".
        Intent intent = new Intent();
        intent.putExtra("unitTypeName",StringUtil.formatNullTo_(btv_select.getTag(R.id.tag_first)));
        intent.putExtra("unitTypeId",StringUtil.formatNullTo_(btv_select.getTag(R.id.tag_third)));
        intent.putExtra("sessionName",StringUtil.formatNullTo_(btv_select.getTag(R.id.tag_second)));
        intent.putExtra("typeId",StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_first)));
        intent.putExtra("branch",StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_second)));
        intent.putExtra("level",StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third)));
        intent.putExtra("levelName",tv_level.getText().toString().trim());
        intent.putExtra("typeName",tv_typeId.getText().toString().trim());
        intent.putExtra("subject",subject);
        intent.putExtra("schoolYear",tv_schoolYear.getText().toString().trim());
        // The tapped cell picks the list: top-hundred cells give type 2, per-band cells type 3
        // with the band's ranges, and exam-count cells type 1. Any other view id adds no type or
        // title.
        switch (view.getId()){
            case R.id.tv_topOneHundredCount:
                intent.putExtra("type",2);
                intent.putExtra("StuCoun",StringUtil.formatNullTo_(dataMap.get("examStuCount")));
                intent.putExtra("title","前一百名学生列表");
                break;
            case R.id.tv_stuCount:
                intent.putExtra("title","各档线所有学生列表");
                intent.putExtra("type",3);
                intent.putExtra("StuCoun",StringUtil.formatNullTo_(dataMap.get("examStuCount")));

                // The band's id, stage, rank stage and rank bounds from the row are nested under
                // "stage" in the body.
                Map map1 = new HashMap();
                map1.put("id",dataMap.get("id"));
                map1.put("stage",dataMap.get("stage"));
                map1.put("rankStage",dataMap.get("rankStage"));
                map1.put("maxRank",dataMap.get("maxRank"));
                map1.put("minRank",dataMap.get("minRank"));
                map.put("stage",map1);
                break;
            case R.id.tv_examStuCount:
                intent.putExtra("type",1);
                intent.putExtra("StuCoun",StringUtil.formatNullTo_(dataMap.get("examStuCount")));
                intent.putExtra("title","参考学生列表");
                break;
        }

        // The header text joins school year, exam name, the exam's levelName tag and the subject.
        intent.putExtra("examination_information",tv_schoolYear.getText().toString().trim()+"学年 " + tv_typeId.getText().toString().trim() + " (" + tv_typeId.getTag(R.id.tag_fourth) + ") " + subject);
        // The body map is passed to the next screen as a JSON string under "postMap".
        intent.putExtra("postMap", JsonHelper.getInstance().mapToJson(map));
        intent.setClass(activity, ActivityReferenceStudentList.class);
        startActivity(intent);
    }
    /**
     * Adds the current selection to an intent built by the caller, whose target is already set,
     * and starts it.
     */
    public void onItemClick(Intent intent){
        intent.putExtra("unitTypeName",StringUtil.formatNullTo_(btv_select.getTag(R.id.tag_first)));
        intent.putExtra("unitType",StringUtil.formatNullTo_(btv_select.getTag(R.id.tag_third)));
        intent.putExtra("sessionName",StringUtil.formatNullTo_(btv_select.getTag(R.id.tag_second)));
        intent.putExtra("typeId",StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_first)));
        intent.putExtra("branch",StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_second)));
        intent.putExtra("level",StringUtil.formatNullTo_(tv_typeId.getTag(R.id.tag_third)));
        intent.putExtra("levelName",tv_level.getText().toString().trim());
        intent.putExtra("typeName",tv_typeId.getText().toString().trim());
        intent.putExtra("subject",subject);
        intent.putExtra("schoolYear",tv_schoolYear.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Left empty; all data loading starts from initData.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
