/*
 * Shows per-group student counts for a college and lets the user drill down to a person list.
 * Loading runs as a chain of requests, each started from the previous callback. The college
 * parameter decides whether stages are fetched, stage selection sets the stage field, and the
 * level request fixes current, next and the column headings. Only then does getData fetch rows
 * into the list shared with the adapter. Pull-to-refresh, a stage tap and an OK result for request
 * code 1 all rerun getData, and a breadcrumb of labels arrives as JSON in the intent, grows by
 * this page's name and is passed on when a row is opened.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.student2.ActivityPMPersonList;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentInformationManagement;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生信息管理
 */
public class ActivityStudentInformationManagement extends BaseActivity {
    /**
     * brv_stage is the horizontal strip of stage choices, and brv_list holds the count rows backed
     * by list.
     */
    private BaseRecyclerView brv_stage, brv_list;
    private List list;
    private AdapterStudentInformationManagement adapter;
    /**
     * Empty until a default or tapped stage is chosen, and sent as the stage filter on every
     * getData request.
     */
    private String stage = "";
    /**
     * Level codes "1" to "4" that pick the count endpoint and the headings. Both start at "1",
     * current may be overridden by the intent, and then both are replaced by the level response.
     */
    public String current = "1", next = "1";
    private TextView tv_name;
    private TextView tv_facultyCount;
    private TextView tv_childOrgCount;
    private TextView tv_classOrgCount;
    private LabelsView lv_course;
    public int isHaveLearnStageMenu = 0;

    @Override
    protected void setView(Bundle b) {
        setContentView(R.layout.activity_student_information_management);

    }

    @Override
    protected void initView(Bundle b) {
        setTitleHeader("学生信息管理", showCollageName());
        brv_stage = findViewById(R.id.brv_stage);
        brv_stage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tv_name = findViewById(R.id.tv_name);
        tv_facultyCount = findViewById(R.id.tv_facultyCount);
        tv_childOrgCount = findViewById(R.id.tv_childOrgCount);
        lv_course = findViewById(R.id.lv_course);
        brv_list = findViewById(R.id.brv_list);
        tv_classOrgCount = findViewById(R.id.tv_classOrgCount);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off because each getData response replaces the whole list rather than
        // appending a page.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle b) {
    }

    @Override
    protected void bindListener(Bundle b) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull, a stage tap or an autoRefresh call all end here, so they reuse the
                // parameters last built from the intent and stage.
                getData();
            }
        });

    }

    /**
     * Breadcrumb path shown in lv_course, which is serialized back to JSON by getLabels for the
     * next screen.
     */
    List labels;

    public String getLabels() {
        return JsonHelper.getInstance().listToJson(labels);
    }
    @Override
    protected void initData(Bundle b) {
        KeyBoardUtil.setKeyboard(activity);
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        // A missing labels extra means this is the top page, so the stage strip is shown. A
        // drilled-down page inherits its stage and hides the strip.
        if (labels == null) {
            brv_stage.setVisibility(View.VISIBLE);
        } else {
            brv_stage.setVisibility(View.GONE);
        }
        // A null or empty breadcrumb is replaced by a single label read from stored preferences. A
        // non-empty one gets this page's name appended with a leading slash, for example ["A"]
        // with name "B" becomes ["A", "/B"].
        if (labels == null || labels.size() == 0) {
            /*
             * 学生二级页面点击传递机构名称标签
             * */
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // The breadcrumb only appears once there are at least two levels, because a single label
        // is just the starting unit.
        if (labels.size() > 1) {
            lv_course.setVisibility(View.VISIBLE);
        }
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                // The last label, the current page, is drawn black, and every earlier label gets
                // the accent colour.
                if (position == labels.size() - 1) {
                    label.setTextColor(getResources().getColor(R.color.text_black));
                } else {
                    label.setTextColor(getResources().getColor(R.color.c00A17A));
                }
                label.setBackgroundResource(R.color.transparent);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return data.toString();
            }
        });
        if (getIntent().getStringExtra("current") != null) {
            current = getIntent().getStringExtra("current");
        }
        // Child-organisation counts only apply at level "1", so any deeper level passed in hides
        // that column straight away.
        if (!"1".equals(current)) {
            tv_childOrgCount.setVisibility(View.GONE);
        }
        list = new ArrayList();
        adapter = new AdapterStudentInformationManagement(activity, list, this);
        brv_list.setAdapter(adapter);
        //获取学院学籍管理学段设置是否启用
        getCollegeStuSystemParam();
    }
    private void getCollegeStuSystemParam() {
        showLoading();
        // Every request in this activity starts from the base post parameters and adds collegeId
        // only when the intent carries one.
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(params, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object data) {
                Map dataMap = objToMap(data);
                String isLearnStage = StringUtil.formatNullTo_(dataMap.get("isLearnStage"));
                // Only the value "1" enables stages. Anything else, including a missing value,
                // skips the stage request and goes straight to the level request.
                if ("1".equals(isLearnStage)){
                    //已启用
                    getStagesByCollege();
                } else {
                    //未启用
                    showLoading();
                    getStuSystemParamByCurrent();
                }
            }
        });
    }
    private void getStagesByCollege() {
        showLoading();
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(params, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
            @Override
            public void onObject(Object data) {
                //创建数据集
                List list = objToList(data);

                //手动构建头部标签，然后在重新设置列表
                Map map = new HashMap();
                // Header entry inserted at index 0 of the local list before the default search,
                // with isDefault "0" so it is never picked as a flagged default.
                map.put("stage", "全部学段");
                map.put("isDefault", "0");
                map.put("defaultSystem", "4");
                map.put("unitType", "0");
                map.put("childCount", "0");
                list.add(0, map);

                // Tapping a stage stores it and triggers autoRefresh, which reaches getData
                // through the refresh listener.
                brv_stage.setAdapter(new AdapterStage(activity, objToList(data)).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map data) {
                        stage = StringUtil.formatNullTo_(data.get("stage"));
                        refreshLoadmoreLayout.autoRefresh();
                    }
                }));

                if (getIntent().getStringExtra("stage") == null) {
                    //查找学段设置是否存在默认，并找到默认的学段
                    for (Object object : list) {
                        //查找默认学段
                        String isDefault = StringUtil.formatNullTo_(objToMap(object).get("isDefault"));
                        if ("1".equals(isDefault)){
                            stage = StringUtil.formatNullTo_(objToMap(object).get("stage"));
                        }
                    }
                    //查找学段设置数组类型并长度大于0
                    if (list.size() > 0){
                        //查找当前学可选段设置及传递过来的学段title是否有，如果没有则将数组第一个作为默认
                        if ("".equals(StringUtil.formatNullTo_(stage))){
                            //设置默认
                            objToMap(list.get(0)).put("isDefault", 1);
                            stage = StringUtil.formatNullTo_(objToMap(list.get(0)).get("stage"));
                            //更新列表
                            brv_stage.getAdapter().notifyDataSetChanged();
                        }
                    }
                }else {
                    //如果传递了学段title，则根据学段设置重新设置默认
                    for (Object object : list) {
                        // With a stage passed in, only the entry whose name matches it is flagged
                        // default and all others are cleared. If nothing matches, stage stays
                        // empty.
                        if (getIntent().getStringExtra("stage").equals(StringUtil.formatNullTo_(objToMap(object).get("stage")))){
                            stage = StringUtil.formatNullTo_(objToMap(object).get("stage"));
                            objToMap(object).put("isDefault", 1);
                        }else {
                            objToMap(object).put("isDefault", 0);
                        }
                    }
                }
                showLoading();
                // The level request must follow stage selection so that its callback's getData
                // sends the chosen stage.
                getStuSystemParamByCurrent();
            }
        });
    }

    public String getStage() {
        return stage;
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            params.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            params.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            params.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        // The optional filters copy whichever ids the intent carries, so a drilled-down page
        // counts only within its parent group.
        params.put("stage", getStage());
        // getUrl also changes column and strip visibility as a side effect, so those views are
        // adjusted on every fetch.
        requestGetData(params, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object data) {
                // Clearing and refilling the same list object keeps the adapter bound to it, since
                // it was handed this list in initData.
                list.clear();
                list.addAll(objToList(data));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getStuSystemParamByCurrent() {
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // The server maps the requested level to the effective current level and the level below
        // it, which become the row name and count headings.
        params.put("currentType", current);
        requestGetData(params, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object data) {
                Map dataMap = objToMap(data);
                current = StringUtil.formatNullTo_(dataMap.get("current"));
                next = StringUtil.formatNullTo_(dataMap.get("next"));
                if (!"1".equals(current)){
                    tv_childOrgCount.setVisibility(View.GONE);
                    tv_classOrgCount.setVisibility(View.GONE);
                }
                // current picks the name heading, and level "4" (classes) also drops the count
                // columns since classes have no sub-groups.
                switch (current) {
                    case "1": {
                        tv_name.setText("机构名称");
                        break;
                    }
                    case "2": {
                        tv_name.setText("专业");
                        break;
                    }
                    case "3": {
                        tv_name.setText("年级");
                        break;
                    }
                    case "4": {
                        tv_name.setText("班级");
                        tv_facultyCount.setVisibility(View.GONE);
                        tv_classOrgCount.setVisibility(View.GONE);
                        break;
                    }
                }
                // next picks the count heading, for example current "2" with next "3" gives 专业 and
                // 年级数.
                switch (next) {
                    case "2": {
                        tv_facultyCount.setText("专业数");
                        break;
                    }
                    case "3": {
                        tv_facultyCount.setText("年级数");
                        tv_classOrgCount.setVisibility(View.VISIBLE);
                        adapter.setTitle("年级数");
                        break;
                    }
                    case "4": {
                        tv_facultyCount.setText("班级数");
                        break;
                    }
                }
                // This final check decides tv_classOrgCount's visibility and overrides the earlier
                // settings in this callback. It is shown only when the count column reads 年级数, as
                // set when next is "3".
                if (tv_facultyCount.getText().toString().equals("年级数")) {
                    tv_classOrgCount.setVisibility(View.VISIBLE);
                } else {
                    tv_classOrgCount.setVisibility(View.GONE);
                }
                showLoading();
                // getData runs last so that getUrl(current) uses the level just returned.
                getData();
            }
        });
    }

    /**
     * Maps a level code to its count endpoint and returns an empty path for any other code.
     */
    public String getUrl(String type) {
        if ("1".equals(type)) {
            // At level "1" the endpoint depends on the login type. One type counts by organisation
            // and hides the class column, while the other counts by stage and hides the child-org
            // column and the stage strip.
            if (LoginStateHelper.isDaXue()){
                tv_classOrgCount.setVisibility(View.GONE);
                return "/app/stuManage/stuInfo/getStuInfoCountByOrg";

            }else {
                tv_childOrgCount.setVisibility(View.GONE);

                brv_stage.setVisibility(View.GONE);
                return "/app/org/student/getStudentCountByStage";
            }
        } else if ("2".equals(type)) {
            return "/app/stuManage/stuInfo/getStuInfoCountByMajor";
        } else if ("3".equals(type)) {
            return "/app/stuManage/stuInfo/getStuInfoCountBySessionName";
        } else if ("4".equals(type)) {
            return "/app/stuManage/stuInfo/getStuInfoCountByClassName";
        }
        return "";
    }

    /**
     * 列表项点击事件，跳转到人员列表
     *
     * @param intent
     */
    public void onItemClick(Intent intent, Map data) {
        intent.putExtra("stage", StringUtil.formatNullTo_(data.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(data.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(data.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(data.get("className")));
        intent.putExtra("name", StringUtil.formatNullTo_(data.get("name")));
        intent.putExtra("nationId", StringUtil.formatNullTo_(data.get("nationId")));
        intent.putExtra("labels", getLabels());
        intent.setClass(activity, ActivityPMPersonList.class);
        // collegeId and unitType come from this page's intent when present, and otherwise from
        // stored preference values.
        if (getIntent().getStringExtra("collegeId") != null) {
            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
        } else {
            intent.putExtra("collegeId", spUtil.getValue("collegeIdTwo", ""));
        }
        if (getIntent().getStringExtra("unitType") != null) {
            intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
        } else {
            intent.putExtra("unitType", spUtil.getValue("unitTypeTwo", ""));
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 reloads the counts through the refresh listener, so the
        // list reflects changes made on the opened screen.
        if(resultCode == RESULT_OK && requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
