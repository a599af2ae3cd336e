/*
 * Shows home-school communication counts for one level of the school's structure and lets the user
 * drill down level by level. On start, initData reads the level, date range, role and breadcrumb
 * labels passed by the parent screen, then chains three requests: getStuSystemParamByCurrent
 * learns the current and next level and sets the column titles, getHaveCommIdenType loads the role
 * types for the date range and picks a default, and getData fetches the rows from the endpoint
 * chosen by getUrl. Sorting, date and role changes re-run part of that chain. Tapping a row's
 * sub-count opens this same screen one level deeper, with the filters carried along in the Intent.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterManagementCommunicationStatistics;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 管理人员沟通统计
 **/
public class ActivityManagementCommunicationStatistics extends BaseActivity {


    private BaseRecyclerView brv_list;
    /**
     * Replaced by the server's answer in getStuSystemParamByCurrent; getUrl uses it to pick the
     * statistics endpoint.
     */
    public String current = "0"; // 0 学校 1 学段 2 专业 3 年级 4班级
    /**
     * Level that a drilled-down screen opens at. onItemClick passes it as that screen's current
     * extra, and a value of "0" blocks drilling further.
     */
    public String next = "0";
    private AdapterManagementCommunicationStatistics adapter;
    /**
     * Rows shared with the adapter. They are cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private List list;
    private TextView tv_teachCommCount;
    private TextView tv_avgCommCountStr;
    private TextView tv_rateStr;
    private TextView tv_parentCommCount;
    private TextView tv_startDate;
    private TextView tv_endDate;
    private TextView tv_idenType;
    private BaseRecyclerView brv_navigation;
    private TextView tv_name;
    private TextView tv_childCount;
    /**
     * Column the list is sorted by, as set by showText: 1 teacher count, 2 average, 3 rate, 4
     * parent count. getData sends it together with sort.
     */
    private int sortType = 1;
    /**
     * Sort direction that showText toggles: 0 shows the down arrow, 1 the up arrow.
     */
    private int sort = 0;
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_communication_statistics);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = findViewById(R.id.iv_add);
        // When isRJXX is 1, the header gets a button that leads to the user's own communication
        // list, and the add button becomes active. Otherwise the add button is hidden and the
        // header has no action. In both cases the subtitle falls back to the stored unitNameTwo
        // when no collegeName was passed.
        if (getIntent().getIntExtra("isRJXX", 0) == 1) {
            setTitleHeader("家校沟通概况", getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName"), "我的沟通交流", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.setClass(activity, ActivityCommunication.class);
                    intent.putExtra("userId",StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId",getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName",getIntent().getStringExtra("collegeName"));
                    intent.putExtra("title", "我的");
                    startActivity(intent);
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.setClass(activity, ActivityAddCommunication.class);
                    intent.putExtra("userId",StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId",getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName",getIntent().getStringExtra("collegeName"));
                    intent.putExtra("title", "我的");
                    // Request code 2 makes onActivityResult open the user's own list after a
                    // successful add.
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            iv_add.setVisibility(View.GONE);
            setTitleHeader("家校沟通概况", getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName"));
        }

        tv_teachCommCount = findViewById(R.id.tv_teachCommCount);
        tv_avgCommCountStr = findViewById(R.id.tv_avgCommCountStr);
        tv_rateStr = findViewById(R.id.tv_rateStr);
        tv_parentCommCount = findViewById(R.id.tv_parentCommCount);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);
        tv_idenType = findViewById(R.id.tv_idenType);
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tv_name = findViewById(R.id.tv_name);
        tv_childCount = findViewById(R.id.tv_childCount);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is off, so the list is fetched whole and only pull-to-refresh reloads it.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_teachCommCount,true);
        setClickListener(tv_avgCommCountStr,true);
        setClickListener(tv_rateStr,true);
        setClickListener(tv_parentCommCount,true);
        setClickListener(tv_startDate,true);
        setClickListener(tv_endDate,true);
        setClickListener(tv_idenType,true);

        // Pull-to-refresh reloads only the rows with the current filters; it does not re-fetch the
        // role types. showText and selectIdenType trigger it through autoRefresh.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    List labels;
    /**
     * Serialises the breadcrumb list so onItemClick can pass it to the next level, which appends
     * its own name to it.
     */
    public String getLabels() {
        return JsonHelper.getInstance().listToJson(labels);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A root screen gets no labels and starts with the stored unit name. A drilled-down screen
        // appends "/" plus the tapped row's name: for example ["U"] becomes ["U", "/X"], and its
        // size of 2 makes the navigation bar visible.
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }

        if (labels.size() > 1) brv_navigation.setVisibility(View.VISIBLE);
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        list = new ArrayList();
        adapter = new AdapterManagementCommunicationStatistics(activity, list, this);
        brv_list.setAdapter(adapter);

        // Without a passed level, current stays "0" and the server's answer decides the starting
        // level.
        if (getIntent().getStringExtra("current") != null) {
            current = getIntent().getStringExtra("current");
        }
        // Only the start date is checked here, because onItemClick always sends start, end and
        // role together. Otherwise the range runs from DateUtil's year start to today, and
        // getHaveCommIdenType fills in the role later.
        if (getIntent().getStringExtra("startDate") != null) {
            tv_startDate.setText(getIntent().getStringExtra("startDate"));
            tv_endDate.setText(getIntent().getStringExtra("endDate"));
            tv_idenType.setText(getIntent().getStringExtra("idenType"));
        } else {
            tv_startDate.setText(DateUtil.getYearStart());
            tv_endDate.setText(DateUtil.getToday());
        }
        // Starts the chain getStuSystemParamByCurrent, then getHaveCommIdenType, then getData.
        // getData has to wait for the first step to set current, since getUrl depends on it.
        showLoading();
        getStuSystemParamByCurrent();
    }
    /**
     * Builds the query from the scope ids the parent screen passed, each added only when present.
     * It then adds the date range, role and sort shown on screen, and replaces all rows with the
     * response.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            map.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            map.put("majorId",getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            map.put("sessionName",getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("stage") != null) {
            map.put("stage",getIntent().getStringExtra("stage"));
        }
        // Dates and role are read from the TextViews, so the text on screen is exactly the filter
        // that gets sent.
        map.put("startDate", tv_startDate.getText().toString().trim());
        map.put("endDate", tv_endDate.getText().toString().trim());
        map.put("idenType", tv_idenType.getText().toString().trim());
        map.put("sortType",sortType);
        map.put("sort",sort);

        // For a current outside "1" to "4", getUrl returns an empty path.
        requestGetData(map, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Clearing before adding makes each response replace the rows rather than append
                // to them.
                list.clear();
                list.addAll(objToList(obj));
                adapter.notifyDataSetChanged();
            }
        });

    }



    /**
     * Sends the requested level as currentType and stores the server's current and next. The
     * header texts follow them: for example, current "4" (class) hides the child-count column, and
     * next "3" titles it 年级数. Only after this does it load the role types.
     */
    private void getStuSystemParamByCurrent() {
        Map<String, Object> map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        map.put("currentType",current);
        requestGetData(map, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object obj) {
                current = StringUtil.formatNullTo_(objToMap(obj).get("current"));
                next = StringUtil.formatNullTo_(objToMap(obj).get("next"));
                // A current of "0" or any unlisted value leaves the header text unchanged.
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
                        tv_childCount.setVisibility(View.GONE);
                        break;
                }
                switch (next) {
                    case "2":
                        tv_childCount.setText("专业数");
                        break;
                    case "3":
                        tv_childCount.setText("年级数");
                        break;
                    case "4":
                        tv_childCount.setText("班级数");
                        break;
                }
                getHaveCommIdenType();
            }

        });
    }

    /**
     * Maps a level to its statistics endpoint: "1" by stage, "2" by major, "3" by session name,
     * "4" by class name. Any other value, including "0" and null, gives an empty string.
     */
    public String getUrl(String current) {
        if ("1".equals(current)) {
            return "/app/homeSchoolConn/communicate/statistics/getCommCountByStage";
        } else if ("2".equals(current)) {
            return "/app/homeSchoolConn/communicate/statistics/getCommCountByMajor";
        } else if ("3".equals(current)) {
            return "/app/homeSchoolConn/communicate/statistics/getCommCountBySessionName";
        } else if ("4".equals(current)) {
            return "/app/homeSchoolConn/communicate/statistics/getCommCountByClassName";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The four column headers change the sort, the two dates open the date picker, and the
        // role header opens the role picker.
        switch (v.getId()) {
            case R.id.tv_avgCommCountStr:
                showText(2, tv_avgCommCountStr);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
            case R.id.tv_idenType:
                selectIdenType();
                break;
            case R.id.tv_parentCommCount:
                showText(4, tv_parentCommCount);
                break;
            case R.id.tv_rateStr:
                showText(3, tv_rateStr);
                break;
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_teachCommCount:
                showText(1, tv_teachCommCount);
                break;
        }
    }

    /**
     * 点击 条目 sort排序
     *
     * @param sortType
     * @param tv
     */
    private void showText(int sortType, TextView tv) {
        // Tapping the active column flips the direction; tapping another column selects it and
        // resets the direction to 0. For example, with sortType 1 and sort 0, tapping the teacher
        // count (1) gives sort 1, and then tapping the rate gives sortType 3 and sort 0.
        if (this.sortType == sortType) {
            if (this.sort == 0) {
                this.sort = 1;
            } else {
                this.sort = 0;
            }
        } else {
            this.sortType = sortType;
            this.sort = 0;
        }
        // All four headers are first reset to the neutral icon and gray, so only the tapped header
        // ends up showing an arrow and the highlight colour.
        Drawable drawable = getResources().getDrawable(R.mipmap.multiple_sort_none);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_teachCommCount.setCompoundDrawables(null, null, drawable, null);
        tv_avgCommCountStr.setCompoundDrawables(null, null, drawable, null);
        tv_rateStr.setCompoundDrawables(null, null, drawable, null);
        tv_parentCommCount.setCompoundDrawables(null, null, drawable, null);
        tv_teachCommCount.setTextColor(getResources().getColor(R.color.text_gray));
        tv_avgCommCountStr.setTextColor(getResources().getColor(R.color.text_gray));
        tv_rateStr.setTextColor(getResources().getColor(R.color.text_gray));
        tv_parentCommCount.setTextColor(getResources().getColor(R.color.text_gray));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.multiple_sort_down);
        if (sort != 0) {
            drawable1 = getResources().getDrawable(R.mipmap.multilpe_sort_up);
        }
        // The arrow is sized from the neutral icon's minimum width and height, so every header
        // uses the same icon bounds.
        drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable1, null);
        tv.setTextColor(getResources().getColor(R.color.c00A17A));
        // autoRefresh runs the refresh listener, which calls getData with the new sortType and
        // sort.
        refreshLoadmoreLayout.autoRefresh();
    }


    /**
     * 选择时间
     *
     * @param textView
     */
    private void showDatePicker(TextView textView) {
        Calendar calendarDateStart = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 January 1900.
        calendarDateStart.set(1900, 0, 1);
        Calendar calendarDateEnd = Calendar.getInstance();
        // The upper bound is ten years after today.
        calendarDateEnd.add(Calendar.YEAR, 10);
        //            时间选择器
        new WheelPickerHelper().showTimePicker(activity, calendarDateStart, calendarDateEnd, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the date as yyyy-MM-dd, the same text format that getData and the default
                // range send.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss((date.getTime()), "yyyy-MM-dd");
                textView.setText(time);
                // A new date re-fetches the role types for the range, which then reloads the rows.
                // The start and end dates are not compared with each other here.
                getHaveCommIdenType();
            }
        });

    }

    /**
     * 列表
     */
    List idenTypes = new ArrayList();
    /**
     * Asks which role types had communication between the shown dates for the passed college, then
     * hands off to getData.
     */
    private void getHaveCommIdenType() {
        Map<String, Object> map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        map.put("startDate", tv_startDate.getText().toString().trim());
        map.put("endDate", tv_endDate.getText().toString().trim());
        requestGetData(map, "/app/homeSchoolConn/communicate/statistics/getHaveCommIdenType", new RequestData() {
            @Override
            public void onObject(Object obj) {
                idenTypes.clear();
                idenTypes.addAll(objToList(obj));
                // With no role types the data request is skipped, and the rows shown are cleared.
                if (idenTypes.size() > 0) {
                    // The first role becomes the default only when the parent screen passed no
                    // role. A passed role stays on screen even after the dates change.
                    if (getIntent().getStringExtra("idenType") == null) {
                        tv_idenType.setText(StringUtil.formatNullTo_(idenTypes.get(0)));
                    }
                    showLoading();
                    getData();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 选择角色
     */
    private void selectIdenType() {
        // There is nothing to choose before the role types have loaded, or when the range has
        // none.
        if (idenTypes.size() == 0) {
            return;
        }
        // The picker's selected index is read back from this same copied list, so the index always
        // matches the options shown.
        List strList = new ArrayList();
        for (Object object : idenTypes) {
            strList.add(object);
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View pickerView) {
                // Shows the chosen role, and autoRefresh then reloads the rows with it.
                tv_idenType.setText(StringUtil.formatNullTo_(strList.get(options1)));
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }


    /**
     * 条目点击事件
     */
    public void onItemClick(View view, Map item) {
        // The child screen inherits every extra of this one. It then gets the row's own scope ids,
        // the next level as current, and the breadcrumb, dates and role now shown, so it opens
        // with the same filters narrowed to the tapped row.
        Intent intent = new Intent();
        intent.putExtras(activity.getIntent());
        intent.putExtra("stage", StringUtil.formatNullTo_(item.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(item.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(item.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(item.get("className")));
        intent.putExtra("current", next);
        intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
        intent.putExtra("labels", getLabels());
        intent.putExtra("startDate",tv_startDate.getText().toString().trim());
        intent.putExtra("endDate",tv_endDate.getText().toString().trim());
        intent.putExtra("idenType",tv_idenType.getText().toString().trim());
        // The view id tells which cell of the row was tapped: the teacher count, the sub-count or
        // the parent count.
        switch (view.getId()) {
            case R.id.tv_teachCommCount:
                // 0没有不能点击
                if ("0".equals(StringUtil.formatNullTo_(item.get("teachCommCount"))))
                    return;
                intent.setClass(appContext, ActivitySchoolParentCommunication.class);
                activity.startActivity(intent);
                break;
            case R.id.tv_subCount:
                // 最后一个子类数为0是没有数据不能点击
                if ("0".equals(next) || "0".equals(StringUtil.formatNullTo_(item.get("subCount"))))
                    return;
                // Opens a new instance of this screen one level deeper.
                intent.setClass(appContext, ActivityManagementCommunicationStatistics.class);
                activity.startActivity(intent);
                break;
            case R.id.tv_parentCommCount:
                // 0没有数据不能点击
                if ("0".equals(StringUtil.formatNullTo_(item.get("parentCommCount"))))return;
                intent.setClass(appContext, ActivityParentSchoolCommunication.class);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1 unwinds a chain of screens. While finishNumber is above 1, it is
            // decremented and passed up as this screen finishes: for example 3 becomes 2 here and
            // 1 at the parent, and the screen after that stays open. A result without isFinish
            // reloads the rows instead.
            if (requestCode == 1) {
                if (data != null && data.getBooleanExtra("isFinish", false)) {
                    if (data.getIntExtra("finishNumber", 0) > 1) {
                        data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else {
                    refreshLoadmoreLayout.autoRefresh();
                }
            } else if (requestCode == 2) {
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityCommunication.class);
                intent.putExtra("userId",StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                intent.putExtra("collegeId",getIntent().getStringExtra("collegeId"));
                intent.putExtra("collegeName",getIntent().getStringExtra("collegeName"));
                intent.putExtra("title", "我的");
                startActivity(intent);
            }
        }

    }

}
