/*
 * Shows student counts grouped by organisation level and leads into a student picker. On start it
 * asks the server for the applicable level (current) and the level below it (next). It then loads
 * counts from the endpoint getUrl picks for that level and relabels the column headers. University
 * accounts may get a stage selector, shown only when the server reports that a stage menu exists,
 * and picking a stage reloads the counts. Row taps and searches open
 * ActivityChoosingSelectStudents with request code 1, and a RESULT_OK from it is passed straight
 * back to this screen's caller.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.adapter.AdapterChooseStudents;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityChoosingStudents extends BaseActivity {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterChooseStudents adapter;
    private TextView tv_name, tv_facultyCount, tv_childOrgCount;
    /**
     * Level codes "1" to "4": current picks the count endpoint and the name-column label, and next
     * picks the label of the count column.
     */
    public String current = "1";
    public String next = "1";
    private EditText et_search;
    private BaseTextView btv_select;

    /**
     * The stage sent with the count request is the selector's visible text, not the unitType
     * stored in its tag.
     */
    public String getStage() {
        return btv_select.getText().toString().trim();
    }

    /**
     * Set to 1 when the server reports a stage menu; for university accounts, getData sends the
     * stage only while this is 1.
     */
    public int isHaveLearnStageMenu = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_students);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择学生");
        btv_select = findViewById(R.id.btv_select);
        btv_select.setText("全部学段");
        // setCompoundDrawables draws nothing without bounds, so the arrow is given its minimum
        // size first.
        Drawable drawableDown = getResources().getDrawable(R.mipmap.education_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawableDown, null);
        tv_name = findViewById(R.id.tv_name);
        tv_facultyCount = findViewById(R.id.tv_facultyCount);
        tv_childOrgCount = findViewById(R.id.tv_childOrgCount);
        brv_list = findViewById(R.id.brv_list);
        et_search = findViewById(R.id.et_search);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is wired, because the counts come back as one unpaged list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_select, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //软键盘完成搜索键事件
                    // Empty text only shows the hint as a toast; otherwise the picker opens
                    // directly with all of this screen's extras plus the search term.
                    if ("".equals(et_search.getText().toString().trim()))
                        ToastUtil.showToast(et_search.getHint().toString().trim());
                    else {
                        Intent intent = new Intent();
                        intent.putExtras(activity.getIntent());
                        intent.putExtra("search", et_search.getText().toString().trim());
                        intent.setClass(activity, ActivityChoosingSelectStudents.class);
                        activity.startActivityForResult(intent, 1);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The caller may preset the level and the stage text, and any level other than "1" hides
        // the child-organisation count column.
        if (getIntent().getStringExtra("current") != null)
            current = getIntent().getStringExtra("current");
        if (getIntent().getStringExtra("stage") != null)
            btv_select.setText(getIntent().getStringExtra("stage"));
        if (!"1".equals(current))
            tv_childOrgCount.setVisibility(View.GONE);

        if(isHaveLearnStageMenu == 1){
            btv_select.setVisibility(View.VISIBLE);
        }else{
            btv_select.setVisibility(View.GONE);
        }

        // The stage-menu check is asynchronous, so a count request sent before it answers leaves
        // out the stage; non-university accounts never see the selector.
        if( LoginStateHelper.isDaXue()){
            Map<String, Object> isHaveLearnStageMenuparams = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null)
                isHaveLearnStageMenuparams.put("collegeId", getIntent().getStringExtra("collegeId"));
            requestGetData(isHaveLearnStageMenuparams, "/app/stuManage/stuInfo/isHaveLearnStageMenu", new RequestData() {
                @Override
                public void onObject(Object object) {
                    if ("1".equals(StringUtil.formatNullTo_(object))) {
                        isHaveLearnStageMenu = 1;
                        btv_select.setVisibility(View.VISIBLE);
                    }else{
                        btv_select.setVisibility(View.GONE);
                        isHaveLearnStageMenu = 0;
                    }
                }
            });
        }else{
            btv_select.setVisibility(View.GONE);
        }
        list = new ArrayList();
        adapter = new AdapterChooseStudents(activity, list, this);
        brv_list.setAdapter(adapter);
        // Loading starts with the level lookup, and its callback fetches the counts once current
        // is known.
        showLoading();
        getStuSystemParamByCurrent();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();

        if (getIntent().getStringExtra("collegeId") != null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));

        if (getIntent().getStringExtra("departmentId") != null)
            postInfo.put("departmentId", getIntent().getStringExtra("departmentId"));
        if (getIntent().getStringExtra("majorId") != null)
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        if (getIntent().getStringExtra("sessionName") != null)
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));

        // For university accounts the stage comes from the selector text when the menu exists;
        // other accounts pass the stage extra on unchanged.
        if(LoginStateHelper.isDaXue()){
            if(isHaveLearnStageMenu == 1){
                postInfo.put("stage", getStage());
            }
        }else if (getIntent().getStringExtra("stage") != null) {
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        }

        requestGetData(postInfo, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object object) {
                // This response is the row list itself, and it replaces the previous rows.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the caller's level as currentType and adopts the current and next values the server
     * returns, which getData then uses.
     */
    private void getStuSystemParamByCurrent() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        postInfo.put("currentType", current);
        requestGetData(postInfo, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object object) {
                current = StringUtil.formatNullTo_(objToMap(object).get("current"));
                next = StringUtil.formatNullTo_(objToMap(object).get("next"));
                showLoading();
                getData();
                if (!"1".equals(current))
                    tv_childOrgCount.setVisibility(View.GONE);
                // Example: current "4" labels the name column "班级" and hides the count column;
                // with next "3", that column would read "年级数".
                switch (current) {
                    case "1":
                        tv_name.setText("学段名称");
                        break;
                    case "2":
                        tv_name.setText("专业");
                        break;
                    case "3":
                        tv_name.setText("年级");
                        break;
                    case "4":
                        tv_name.setText("班级");
                        tv_facultyCount.setVisibility(View.GONE);
                        break;
                }
                switch (next) {
                    case "2":
                        tv_facultyCount.setText("专业数");
                        break;
                    case "3":
                        tv_facultyCount.setText("年级数");
                        break;
                    case "4":
                        tv_facultyCount.setText("班级数");
                        break;
                }
            }
        });
    }

    /**
     * Maps a level code to its count endpoint; for example, "3" gives
     * getStuInfoCountBySessionName, and any unlisted code returns an empty path.
     */
    public String getUrl(String current) {
        if ("1".equals(current)) {
            if (LoginStateHelper.isDaXue()) {
                return "/app/stuManage/stuInfo/getStuInfoCountByOrg"; //  大学学生版本
            } else {
                // Side effect: for non-university accounts at level 1, every call also hides the
                // stage selector and the child-count column.
                btv_select.setVisibility(View.GONE);
                tv_childOrgCount.setVisibility(View.GONE);
                return "/app/org/student/getStudentCountByStage"; // 中小学学生版本
            }
        } else if ("2".equals(current))
            return "/app/stuManage/stuInfo/getStuInfoCountByMajor";
        else if ("3".equals(current))
            return "/app/stuManage/stuInfo/getStuInfoCountBySessionName";
        else if ("4".equals(current))
            return "/app/stuManage/stuInfo/getStuInfoCountByClassName";
        return "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btv_select) {
            getModel(0, btv_select);
        }
    }

    /**
     * Caches menu lists by model key; a cached empty list counts as missing, so the next tap
     * fetches it again.
     */
    Map<Integer, List> modelMap = new HashMap<>();

    //  获取学段  getModel
    private void getModel(Integer model, BaseTextView tv) {
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> getModelparams = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null)
                getModelparams.put("collegeId", getIntent().getStringExtra("collegeId"));
            getModelparams.put("model", model);
            requestGetData(getModelparams, "/app/stuManage/stuInfo/getLearnStageMenu", new RequestData() {
                @Override
                public void onObject(Object object) {
                    modelMap.put(model, objToList(object));
                    // The picker opens only for a non-empty menu, so an empty reply makes the tap
                    // do nothing visible.
                    if (modelMap.get(model).size() > 0) {
                        selectModel(model, tv);
                    }
                }
            });
        } else
            selectModel(model, tv);

    }

    //  选择学段
    private void selectModel(Integer model, TextView tv) {
        // Picker labels come from unitTypeName in the same order as the cached list, so options1
        // indexes both lists.
        List strList = new ArrayList();
        for (Object o : modelMap.get(model)) {
            Map map = objToMap(o);
            strList.add(map.get("unitTypeName"));
        }

        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // The chosen unitType goes into the tag, but getStage reads only the text;
                // autoRefresh then reloads the counts with the new stage.
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("unitType"));
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * Copies a row's grouping keys into the intent as string extras, formatting each value with
     * formatNullTo_.
     */
    public void onItemClick(Intent intent, Map map) {
        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
        intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
        intent.setClass(activity, ActivityChoosingSelectStudents.class);
        // collegeId and unitType fall back to saved preferences when the caller did not pass them.
        if (getIntent().getStringExtra("collegeId") != null)
            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
        else
            intent.putExtra("collegeId", spUtil.getValue("collegeIdTwo", ""));
        //如果这个类被其他的操作调用  则此处统一为用来查询接口的组织id类型（即模块）
        if (getIntent().getStringExtra("unitType") != null)
            intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
        else
            intent.putExtra("unitType", spUtil.getValue("unitTypeTwo", ""));

        // The row's name is passed on as the title extra.
        intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")));
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 is forwarded with its data, and this screen closes too;
        // any other result leaves the counts open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
