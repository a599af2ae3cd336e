/*
 * Shows counts of student accounts grouped by one organisational level (current "1" to "4": stage,
 * major, grade, class), and a tapped row opens a deeper level or the account screen. initData
 * builds the breadcrumb, may ask the server whether a stage menu exists, and then calls
 * getStuSystemParamByCurrent. That call lets the server fix current and next, sets the column
 * headers, sets paramLoaded and only then calls getData, so the list URL from getUrl uses the
 * confirmed level. getData refills the one list shared with the adapter. The stage picker and a
 * RESULT_OK return both reload through the refresh layout.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAcount;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//学生账号管理
public class ActivityAccountManage extends BaseActivity {
    private BaseTextView btv_select;
    private AdapterAcount adapter;
    /**
     * Handed to the adapter once in initData; getData clears and refills this same instance so the
     * adapter keeps seeing current rows.
     */
    private List list;

    // 当前的维度类型
    public String current = "1";
    // 下一维度类型
    public String next = "1";
    private TextView tv_name, tv_facultyCount,tv_childOrgCount;
    private LabelsView lv_course;
    private BaseRecyclerView brv_list;
    /**
     * Read by getData on university logins: only when this is 1 is the picker text sent as
     * "stage".
     */
    public int isHaveLearnStageMenu = 0;//是否具有学段菜单（0否，1是）
    /**
     * Set once the level parameters have arrived, so a late stage-menu answer knows getData may
     * run now without an unconfirmed current.
     */
    private boolean paramLoaded = false;
    /**
     * Stage menu rows cached per model number; getModel fetches again only when the entry is
     * missing or empty.
     */
    Map<Integer, List> modelMap = new HashMap<>();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_acount);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生账号管理");
        btv_select = findViewById(R.id.btv_select);
        //学段选择
        btv_select.setText("全部学段");
        Drawable drawableRightClose = getResources().getDrawable(R.mipmap.education_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its own
        // minimum width and height first.
        drawableRightClose.setBounds(0, 0, drawableRightClose.getMinimumWidth(), drawableRightClose.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawableRightClose, null);
        tv_name = findViewById(R.id.tv_name);
        tv_facultyCount = findViewById(R.id.tv_facultyCount);
        tv_childOrgCount = findViewById(R.id.tv_childOrgCount);
        lv_course = findViewById(R.id.lv_course);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // The whole list arrives in one request, so only pull-to-refresh, which calls getData, is
        // offered.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_select, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    List labels;

    /**
     * Serialises the breadcrumb, including this level's "/name" entry, as JSON, the same form
     * initData reads from the "labels" extra.
     */
    public String getLabels() {
        return JsonHelper.getInstance().listToJson(labels);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // With no breadcrumb passed in, this is the top screen and starts from the stored unit
        // name; otherwise this level's name is appended, e.g. ["Unit"] becomes ["Unit", "/Maths"].
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // A single label is only the root, so the breadcrumb row is shown once there are at least
        // two.
        if (labels.size() > 1) {
            lv_course.setVisibility(View.VISIBLE);
        }
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                // The last label is the screen being viewed and is drawn black; earlier ones use
                // the accent colour.
                if (position == labels.size() - 1) {
                    label.setTextColor(getResources().getColor(R.color.text_black));
                } else {
                    label.setTextColor(getResources().getColor(R.color.c00A17A));
                }
                label.setBackgroundResource(R.color.transparent);
                label.setTextSize(Dimension.SP, 12);
                return data.toString();
            }
        });

        if (getIntent().getStringExtra("current") != null) {
            current = getIntent().getStringExtra("current");
        }
        if (getIntent().getStringExtra("stage") != null) {
            btv_select.setText(getIntent().getStringExtra("stage"));
        }
        // The child-organisation column is meant only for the stage level.
        if (!"1".equals(current)) {
            tv_childOrgCount.setVisibility(View.GONE);
        }
        // With the field still at its starting value of 0 this hides the picker; the server answer
        // below can show it again.
        if (isHaveLearnStageMenu == 1) {
            btv_select.setVisibility(View.VISIBLE);
        } else {
            btv_select.setVisibility(View.GONE);
        }
        if (LoginStateHelper.isDaXue()) {
            Map<String, Object> map = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null) {
                map.put("collegeId", getIntent().getStringExtra("collegeId"));
            }
            requestGetData(map, "/app/stuManage/stuInfo/isHaveLearnStageMenu", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // If this answer arrives after the level parameters, the list already loaded
                    // without a stage, so getData runs again to add it.
                    if ("1".equals(StringUtil.formatNullTo_(object))) {
                        isHaveLearnStageMenu = 1;
                        btv_select.setVisibility(View.VISIBLE);
                        if (paramLoaded) {
                            getData();
                        }
                    } else {
                        btv_select.setVisibility(View.GONE);
                        isHaveLearnStageMenu = 0;
                    }
                }
            });
        } else {
            btv_select.setVisibility(View.GONE);
        }
        list = new ArrayList();
        adapter = new AdapterAcount(activity, list, this);
        brv_list.setAdapter(adapter);
        showLoading();
        // The list itself is requested only from inside this call's response, once current is
        // settled.
        getStuSystemParamByCurrent();
    }

    public String getStage() {
        // Sends the visible text, not the tag set by selectModel, so the default "全部学段" or the
        // passed-in stage is sent until the user picks one.
        return btv_select.getText().toString().trim();
    }

    private void getData() {
        // Each filter is copied from the intent only when present, so a screen deeper down sends
        // every filter chosen above it.
        Map<String, Object> map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            map.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            map.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            map.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        // University logins take the stage from the picker, and only when the menu exists; others
        // send only a stage passed in by the screen that opened this one.
        if (LoginStateHelper.isDaXue()) {
            //大学刷选学段需要传学段名称
            if (isHaveLearnStageMenu == 1) {
                map.put("stage", getStage());
            }
        } else {
            if (getIntent().getStringExtra("stage") != null) {
                map.put("stage", getIntent().getStringExtra("stage"));
            }
        }
        requestGetData(map, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                // The response replaces the rows rather than adding to them, matching the disabled
                // load-more.
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询学段体系参数，比如小学初中,高中各分几个维度
     */
    private void getStuSystemParamByCurrent() {
        Map<String, Object> map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // The server may answer with a different current than was asked for, e.g. asking "2" and
        // receiving current "3" and next "4" gives the header 年级 and the column 年级数.
        map.put("currentType", current);
        requestGetData(map, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object object) {
                current = StringUtil.formatNullTo_(objToMap(object).get("current"));
                next = StringUtil.formatNullTo_(objToMap(object).get("next"));
                // Repeated here because current may differ from the value checked in initData.
                if (!"1".equals(current)) {
                    tv_childOrgCount.setVisibility(View.GONE);
                }
                //设置当前维度类型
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
                        // A class has no lower level, so the lower-level count column is hidden.
                        tv_facultyCount.setVisibility(View.GONE);
                        break;
                }
                //设置下一维度类型名称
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
                paramLoaded = true;
                showLoading();
                getData();
            }
        });
    }

    /**
     * Also hides the child-organisation column when it returns the by-stage URL; a currentType
     * outside "1" to "4", e.g. "5", returns an empty string.
     */
    public String getUrl(String currentType) {
        String url = "";
        if ("1".equals(currentType)) {
            //维度为学段且登录人不是大学时，没有下级机构
            if (LoginStateHelper.isDaXue()) {
                url = "/app/authManage/stuAuth/getStuAuthCountByOrg";
            } else {
                // The stage level of a non-university login has no sub-organisations, so that
                // column is hidden before the list loads.
                tv_childOrgCount.setVisibility(View.GONE);
                url = "/app/authManage/stuAuth/getStuAuthCountByStage";
            }
        } else if ("2".equals(currentType)) {
            url = "/app/authManage/stuAuth/getStuAuthCountByMajor";
        }
        else if ("3".equals(currentType)) {
            url = "/app/authManage/stuAuth/getStuAuthCountBySessionName";
        }
        else if ("4".equals(currentType)) {
            url = "/app/authManage/stuAuth/getStuAuthCountByClassName";
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //选择学段
            case R.id.btv_select:
                getModel(0, btv_select);
                break;
        }
    }

    private void getModel(Integer model, BaseTextView tv) {
        // A menu that comes back empty is cached as empty, so the next tap asks the server again
        // and no picker opens.
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> map = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null) {
                map.put("collegeId", getIntent().getStringExtra("collegeId"));
            }
            map.put("model", model);
            requestGetData(map, "/app/stuManage/stuInfo/getLearnStageMenu", new RequestData() {
                @Override
                public void onObject(Object object) {
                    List list = objToList(object);
                    // Stored before the size check, so a non-empty menu is reused by later taps
                    // without another request.
                    modelMap.put(model, list);
                    if (modelMap.get(model).size() > 0) {
                        selectModel(model, tv);
                    }
                }
            });
        } else {
            selectModel(model, tv);
        }
    }

    private void selectModel(Integer model, TextView tv) {
        List strList = new ArrayList<>();
        List<Map> list = modelMap.get(model);
        // The picker shows unitTypeName in menu order, so option index i maps straight to menu row
        // i.
        for (Object obj : list) {
            Map map = objToMap(obj);
            strList.add(map.get("unitTypeName"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // The tag keeps the row's unitType, while getData sends only the text set just
                // above.
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("unitType"));
                // autoRefresh runs the refresh listener, which calls getData with the new stage.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * Copies a filter from the tapped row only when this screen did not receive it (an empty
     * sessionName, as a 学段 row hands on, counts as none). A filter set higher up is never replaced
     * by row data, and a missing row value is formatted before it is put in the intent.
     */
    public void onItemClick(Intent intent, Map map) {
        //传入参数
        if (getIntent().getStringExtra("departmentId") == null) {
            intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));
        }
        if (getIntent().getStringExtra("stage") == null) {
            intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
        }
        if (getIntent().getStringExtra("majorId") == null) {
            intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
        }
        if (StringUtil.isEmpty(getIntent().getStringExtra("sessionName"))) {
            intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        }
        if (getIntent().getStringExtra("className") == null) {
            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
        }
        // The tapped row travels whole as JSON in "cData" next to the separate filter extras.
        intent.putExtra("type", "0");
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(map));
        intent.setClass(activity, ActivityKtzh.class);
        // Request code 1 is the one onActivityResult checks before reloading.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from that screen reloads; a cancelled return keeps the current counts.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
