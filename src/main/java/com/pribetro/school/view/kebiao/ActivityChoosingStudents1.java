/*
 * Shows student count rows for one organisation level (codes "1" to "4", labelled in code as 学段,
 * 专业, 年级 and 班级), fetched from the server, and hands a tapped row or a search term on to
 * ActivityChoosingSelectStudents1. initData builds the adapter over the shared list and calls
 * getStuSystemParamByCurrent, whose reply sets current and next, labels the columns and calls
 * getData. getData picks its endpoint through getUrl and refills the list in place.
 * Pull-to-refresh and the stage picker (getModel, then selectModel) also end in getData. When the
 * next screen returns RESULT_OK for request 1, its data is passed upward and this screen closes.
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
import com.pribetro.school.view.kebiao.adapter.AdapterChooseStudents1;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择学生
public class ActivityChoosingStudents1 extends BaseActivity {
    private AdapterChooseStudents1 adapter;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_select;

    private TextView tv_name;
    private TextView tv_facultyCount;
    private TextView tv_childOrgCount;
    /**
     * Shared with the adapter by reference, so getData clears and refills it in place rather than
     * replacing it.
     */
    private List list;

    /**
     * Level code sent as currentType; starts at "1", may be overridden by the "current" extra,
     * then by the server reply in getStuSystemParamByCurrent.
     */
    public String current="1";
    /**
     * Code of the level below current, used only to label the child-count column ("2" gives 专业数,
     * "4" gives 班级数).
     */
    public String next="1";

    /**
     * Only set to 1 by the isHaveLearnStageMenu reply, which is requested only when
     * LoginStateHelper.isDaXue() is true; the check in initData runs before that reply, while the
     * value is still 0.
     */
    public int isHaveLearnStageMenu = 0;//是否选择学段
    /**
     * Caches picker rows per model key so the menu request is repeated only when a key has no rows
     * yet; this screen only uses key 0.
     */
    Map<Integer,List> modelMap = new HashMap<>();
    private EditText et_search;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_students);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择学生");
        btv_select = findViewById(R.id.btv_select);
        btv_select.setText("全部学段");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable nav_up=getResources().getDrawable(R.mipmap.education_arrow_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, nav_up, null);

        tv_name = findViewById(R.id.tv_name);
        tv_facultyCount = findViewById(R.id.tv_facultyCount);
        tv_childOrgCount = findViewById(R.id.tv_childOrgCount);
        brv_list = findViewById(R.id.brv_list);

        et_search = findViewById(R.id.et_search);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // getData sends no paging parameters, so only pull-to-refresh is offered.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
         // 点击学段
        setClickListener(btv_select, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search key; any other IME action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    if("".equals(et_search.getText().toString().trim())){
                        // A blank query only toasts the field's hint text and opens nothing.
                        ToastUtil.showToast(et_search.getHint().toString().trim());
                    }else {
                        Intent intent = new Intent();
                        // The incoming extras, such as collegeId, are copied so the search screen
                        // keeps the same scope, with the trimmed query added as "search".
                        intent.putExtras(activity.getIntent());
                        intent.putExtra("search", et_search.getText().toString().trim());
                        intent.setClass(activity, ActivityChoosingSelectStudents1.class);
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
        // A non-null "current" extra replaces the default "1" before it is sent as currentType.
        if(getIntent().getStringExtra("current")!=null){
            current = getIntent().getStringExtra("current");
        }
        if(getIntent().getStringExtra("stage")!=null){
            btv_select.setText(getIntent().getStringExtra("stage"));
        }
        // The child-org count column is only kept for level "1"; it is checked again after the
        // server reply because that reply can change current.
        if(!"1".equals(current)){
            tv_childOrgCount.setVisibility(View.GONE);
        }

        if(isHaveLearnStageMenu==1){//选择学段
            btv_select.setVisibility(View.VISIBLE);
        }else {
            btv_select.setVisibility(View.GONE);
        }

        if (LoginStateHelper.isDaXue()) {
            Map<String, Object> subParam = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null) {
                subParam.put("collegeId", getIntent().getStringExtra("collegeId"));
            }
            requestGetData(subParam, "/app/stuManage/stuInfo/isHaveLearnStageMenu", new RequestData() {
                @Override
                public void onObject(Object obj) {
                    // A reply of "1" turns the stage selector and the stage filter in getData on;
                    // any other value turns both off.
                    if("1".equals(StringUtil.formatNullTo_(obj))){
                        isHaveLearnStageMenu=1;
                        btv_select.setVisibility(View.VISIBLE);
                    }else {
                        btv_select.setVisibility(View.GONE);
                        isHaveLearnStageMenu = 0;
                    }
                }
            });

        } else {
            btv_select.setVisibility(View.GONE);
        }
        // The adapter also receives this activity, which lets it call onItemClick.
        list = new ArrayList();
        adapter = new AdapterChooseStudents1(activity, list,this);
        brv_list.setAdapter(adapter);

        showLoading();
        // getData is not called here; it runs only after the level reply has set current.
        getStuSystemParamByCurrent();

    }

    public String getStage(){
        return btv_select.getText().toString().trim();
    }
    /**
     * Builds the filter from whichever scope extras are present, then loads rows for the current
     * level into the list.
     */
    private void getData() {
        Map<String, Object> subParam = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            subParam.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            subParam.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            subParam.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            subParam.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        // In college mode the stage is the selector's visible text, sent only when the menu is
        // enabled; otherwise the "stage" extra is forwarded as-is.
        if (LoginStateHelper.isDaXue()) {
            if(isHaveLearnStageMenu==1) { //1学段菜单开关
                subParam.put("stage", getStage());
            }
        } else {
            if (getIntent().getStringExtra("stage") != null) {
                subParam.put("stage", getIntent().getStringExtra("stage"));
            }
        }

        // getUrl may also hide views; a level outside "1" to "4" gives an empty path.
        requestGetData(subParam, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object obj) {
                list.clear();
                List tempList = objToList(obj);
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * 获取当前层级及下级层级
     */
    private void getStuSystemParamByCurrent(){
        Map<String, Object> subParam = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            subParam.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        subParam.put("currentType", current);
        requestGetData(subParam, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // The server's current and next replace the local values, so the request after
                // this uses the server's level and not the requested one.
                current = StringUtil.formatNullTo_(objToMap(obj).get("current"));
                next = StringUtil.formatNullTo_(objToMap(obj).get("next"));
                showLoading();
                getData();
                if(!"1".equals(current)){
                    tv_childOrgCount.setVisibility(View.GONE);
                }
                //本级名称
                switch (current) {
                    case "1": //学段
                        tv_name.setText("学段名称");
                        break;
                    case "2": //专业
                        tv_name.setText("专业");
                        break;
                    case "3": //年级
                        tv_name.setText("年级");
                        break;
                    case "4": //班级
                        tv_name.setText("班级");
                        // At level "4" the child-count column is hidden.
                        tv_facultyCount.setVisibility(View.GONE);
                        break;
                }
                //下级名称
                switch (next) {
                    case "2": //专业
                        tv_facultyCount.setText("专业数");
                        break;
                    case "3": //年级
                        tv_facultyCount.setText("年级数");
                        break;
                    case "4": //班级
                        tv_facultyCount.setText("班级数");
                        break;
                }

            }
        });
    }

    /**
     * Maps a level code to its count endpoint, e.g. "3" gives getStuInfoCountBySessionName. For
     * "1" outside college mode it also hides the stage selector and the child-org count column,
     * and any unmatched code returns "".
     */
    public String getUrl(String current) {
        if ("1".equals(current)) {//学段
            if (LoginStateHelper.isDaXue()) {
                return "/app/stuManage/stuInfo/getStuInfoCountByOrg";
            } else {
                btv_select.setVisibility(View.GONE);
                tv_childOrgCount.setVisibility(View.GONE);
                return "/app/org/student/getStudentCountByStage";
            }
        } else if ("2".equals(current)) {//专业
            return "/app/stuManage/stuInfo/getStuInfoCountByMajor";
        } else if ("3".equals(current)) {//年级
            return "/app/stuManage/stuInfo/getStuInfoCountBySessionName";
        } else if ("4".equals(current)){//班级
            return "/app/stuManage/stuInfo/getStuInfoCountByClassName";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_select: // 选择学段
                // Model key 0 is the stage menu, both in the request and in modelMap.
                getModel(0,  btv_select);
                break;

        }

    }


    private void getModel(Integer model,BaseTextView tv){
        // A missing or empty cached list triggers a fetch; a fetch that returns nothing stores an
        // empty list and shows no picker, so the next click fetches again.
        if(modelMap.get(model)==null || modelMap.get(model).size()==0){
            Map<String,Object> parmas =askServer.getPostInfo();
            if(getIntent().getStringExtra("collegeId")!=null){
                parmas.put("collegeId",getIntent().getStringExtra("collegeId"));
            }
            parmas.put("model",model);
            requestGetData(parmas, "/app/stuManage/stuInfo/getLearnStageMenu", new RequestData() {
                @Override
                public void onObject(Object obj) {
                    modelMap.put(model,objToList(obj));
                    if(modelMap.get(model).size()>0){
                        selectModel(model,tv);
                    }
                }
            });

        }else {
            selectModel(model,tv);
        }

    }

    private void selectModel(Integer model, TextView tv ) {
        // strList is parallel to modelMap.get(model): the picker index options1 selects both the
        // label and the matching row.
        List strList = new ArrayList();
        for(Object obj :modelMap.get(model)){
            strList.add(objToMap(obj).get("unitTypeName"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // E.g. picking index 2 shows the third unitTypeName and tags the view with the
                // third row's unitType; getData reads only the text.
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("unitType"));
                // autoRefresh fires the OnRefreshListener, so getData reloads with the newly
                // chosen stage.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * Fills the adapter-supplied intent with the tapped row's filter values, each passed through
     * StringUtil.formatNullTo_.
     */
    public void onItemClick(Intent intent, Map map) {
        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
        intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
        intent.setClass(activity, ActivityChoosingSelectStudents1.class);
        if(getIntent().getStringExtra("collegeId")!=null){
            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
        }else {
            // Without a collegeId extra, the stored "collegeIdTwo" value (default "") is used;
            // unitType falls back to "unitTypeTwo" the same way.
            intent.putExtra("collegeId", spUtil.getValue("collegeIdTwo", ""));
        }
        if(getIntent().getStringExtra("unitType")!=null){
            intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
        }else {
            intent.putExtra("unitType", spUtil.getValue("unitTypeTwo", ""));
        }
        intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")));

        activity.startActivityForResult(intent, 1);
    }
    /*
     * 从ActivityChoosingSelectStudents1返回数据
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is passed upward with result code 4, so the caller must
        // check for 4, not RESULT_OK.
        if (resultCode == RESULT_OK) {
            // Only request code 1 is relayed; a cancel or any other result keeps this screen open.
            switch (requestCode) {
                case 1: //选择成功返回
                    setResult(4,data);
                    finish();
                    break;
            }

        }
    }
}
