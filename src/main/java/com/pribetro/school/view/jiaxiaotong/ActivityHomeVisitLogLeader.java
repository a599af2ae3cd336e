/*
 * Shows home-visit statistics for one level of a school hierarchy (stage, major, grade or class)
 * and lets the user drill down one level at a time. initData builds the breadcrumb labels and the
 * date and identity filters, either from the parent screen's extras or from defaults. It then
 * chains three requests: getStuSystemParamByCurrent learns the current and next level,
 * getHaveCommIdenType loads the identity types for the date range, and getData fetches rows from
 * the endpoint that getUrl picks for the level. Sort taps, date picks and identity picks feed the
 * same fields and reload the list. onItemClick opens either a statistics screen or a new instance
 * of this screen, passing every filter on as extras.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.app.Activity;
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
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHomeCisitLogLeader;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 家访日志概况分级列表
 */
public class ActivityHomeVisitLogLeader extends BaseActivity {

    /**
     * Horizontal breadcrumb bar; it is made visible only when the trail holds more than one label.
     */
    private BaseRecyclerView brv_navigation;
    private TextView tv_name;
    /**
     * Header of the column that counts next-level children; it is hidden at the class level.
     */
    private TextView tv_childCount;
    private BaseRecyclerView brv_list;
    /**
     * Rows shared with the adapter by reference, so reloads clear and refill this same instance
     * rather than replacing it.
     */
    private List list;
    private AdapterHomeCisitLogLeader adapter;
    /**
     * Starts as "0" and is sent as currentType; the server's reply overwrites it. A drilled-in
     * screen receives its parent's next value here.
     */
    public String current = "0";//当前层级(1学段,2专业,3年级,4班级)
    /**
     * Passed to the child screen as its current; a value of "0" blocks drill-down in onItemClick.
     */
    public String next = "0";//下级层级(1学段,2专业,3年级,4班级)
    private TextView tv_startDate;
    private TextView tv_endDate;
    private TextView tv_idenType;
    private TextView tv_teachCommCount;
    private TextView tv_avgCommCountStr;
    private TextView tv_rateStr;

    /**
     * The values match the first argument that onClick passes to showText.
     */
    private int sortType = 1;//1:按家访次数排序2:按人均次数排序3:按家访率排序
    private int sort = 0;//0:降序1:升序
    /**
     * Add button; it is hidden unless the isRJXX extra is 1.
     */
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_visit_log_leader);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = (ImageView) findViewById(R.id.iv_add);
        // In isRJXX mode the header's right action opens the user's own log and the add button is
        // wired up. The subtitle falls back to the stored unitNameTwo when there is no collegeName
        // extra.
        if (getIntent().getIntExtra("isRJXX", 0) == 1) {
            setTitleHeader("家访日志概况", getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName"), "我的家访日志", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Copies all of this screen's extras, then overrides the user and college
                    // values.
                    intent.putExtras(getIntent());
                    intent.setClass(activity, ActivityHomeVisitLogTeacher.class);
                    intent.putExtra("userId", StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                    startActivity(intent);
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.putExtra("userId", StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                    intent.setClass(activity, ActivityAddHomeVisitLog.class);
                    // Request code 2 is handled in onActivityResult, which opens the teacher log
                    // after a successful add.
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            iv_add.setVisibility(View.GONE);
            setTitleHeader("家访日志概况", getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName"));
        }
        tv_teachCommCount = (TextView) findViewById(R.id.tv_teachCommCount);
        tv_avgCommCountStr = (TextView) findViewById(R.id.tv_avgCommCountStr);
        tv_rateStr = (TextView) findViewById(R.id.tv_rateStr);
        tv_startDate = (TextView) findViewById(R.id.tv_startDate);
        tv_endDate = (TextView) findViewById(R.id.tv_endDate);
        tv_idenType = (TextView) findViewById(R.id.tv_idenType);
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        //横向导航
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_childCount = (TextView) findViewById(R.id.tv_childCount);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, so each refresh replaces the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);//是否启用加载
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each of these views is routed to onClick below.
        setClickListener(tv_teachCommCount, true);
        setClickListener(tv_avgCommCountStr, true);
        setClickListener(tv_rateStr, true);
        setClickListener(tv_startDate, true);
        setClickListener(tv_endDate, true);
        setClickListener(tv_idenType, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the paging flags and refetches; getData clears the list before adding, so
                // nothing is appended.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

    }

    /**
     * Breadcrumb trail; it is handed to the child screen as JSON so the child can rebuild it and
     * extend it.
     */
    List labels;

    public String getLabels() {
        return JsonHelper.getInstance().listToJson(labels);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The labels extra is absent on first entry, which leaves this null or empty.
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            // The root label is the stored unit name.
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        } else {
            // A child appends "/" plus the clicked row's name. For example, a parent trail of
            // ["A"] and a clicked row named "B" gives ["A", "/B"].
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));

        //列表设置
        list = new ArrayList();
        adapter = new AdapterHomeCisitLogLeader(activity, list, this);
        brv_list.setAdapter(adapter);
        //判断进入
        if (getIntent().getStringExtra("current") != null) {
            current = getIntent().getStringExtra("current");
            tv_startDate.setText(getIntent().getStringExtra("startDate"));
            tv_endDate.setText(getIntent().getStringExtra("endDate"));
            tv_idenType.setText(getIntent().getStringExtra("idenType"));
        } else {
            tv_startDate.setText(DateUtil.getYearStart());
            tv_endDate.setText(DateUtil.getToday());
        }
        // Starts the chain: levels, then identity types, then data.
        showLoading();
        getStuSystemParamByCurrent();
    }


    private void getData() {
        // Base request map; the hierarchy filters are added only when the parent screen supplied
        // them.
        Map<String, Object> post = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            post.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            post.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            post.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            post.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("stage") != null) {
            post.put("stage", getIntent().getStringExtra("stage"));
        }
        // The filters are read from the views, so whatever text is on screen is exactly what gets
        // queried.
        post.put("startDate", tv_startDate.getText().toString().trim());
        post.put("endDate", tv_endDate.getText().toString().trim());
        post.put("idenType", tv_idenType.getText().toString().trim());
        post.put("sortType", sortType);
        post.put("sort", sort);
        // The endpoint depends on current; if current is not "1" to "4", getUrl returns an empty
        // path.
        requestGetData(post, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first means each response replaces the rows rather than adding to them.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 查询当前及下级层级
     */
    private void getStuSystemParamByCurrent() {
        Map<String, Object> post = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            post.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // Sends "0" on first entry or the level inherited from the parent; the reply settles the
        // real level.
        post.put("currentType", current);
        requestGetData(post, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Both values are kept as strings and compared as text in the switches below and
                // in onItemClick.
                current = StringUtil.formatNullTo_(objToMap(object).get("current"));
                next = StringUtil.formatNullTo_(objToMap(object).get("next"));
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
                        // At the class level the child-count column is hidden.
                        tv_childCount.setVisibility(View.GONE);
                        break;
                }
                // Any next value other than "2" to "4" leaves the child-count header text
                // unchanged.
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
                // Called only after current is known, so getData later picks the right endpoint.
                getHaveCommIdenType();
            }
        });
    }

    /**
     * Maps level "1" to "4" to the stage, major, session-name and class-name statistics endpoints.
     */
    public String getUrl(String current) {
        if ("1".equals(current)) {
            return "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByStage";
        } else if ("2".equals(current)) {
            return "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByMajor";
        } else if ("3".equals(current)) {
            return "/app/homeSchoolConn/homeVisit/statistics/getVisitCountBySessionName";
        } else if ("4".equals(current)) {
            return "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByClassName";
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
            case R.id.tv_teachCommCount:
                showText(1, tv_teachCommCount);
                break;
            case R.id.tv_avgCommCountStr:
                showText(2, tv_avgCommCountStr);
                break;
            case R.id.tv_rateStr:
                showText(3, tv_rateStr);
                break;
            case R.id.tv_idenType:
                selectIdenType();
                break;
        }
    }

    /**
     * 切换排序字段或排序方向，并刷新列表
     *
     * @param sortType
     * @param tv
     */
    private void showText(int sortType, TextView tv) {
        // Tapping the active column flips the direction, while tapping another column switches to
        // it in descending order. For example, with sortType 1 and sort 0, tapping
        // tv_teachCommCount gives sort 1; tapping tv_rateStr then gives sortType 3 and sort 0.
        if (this.sortType == sortType) {
            sort = 0 == sort ? 1 : 0;//0:降序1:升序
        } else {
            this.sortType = sortType;
            sort = 0;
        }
        // All three headers are reset to the neutral icon and gray text before the chosen one is
        // highlighted.
        Drawable drawable = getResources().getDrawable(R.mipmap.multiple_sort_none);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_teachCommCount.setCompoundDrawables(null, null, drawable, null);
        tv_avgCommCountStr.setCompoundDrawables(null, null, drawable, null);
        tv_rateStr.setCompoundDrawables(null, null, drawable, null);
        tv_teachCommCount.setTextColor(getResources().getColor(R.color.text_gray));
        tv_avgCommCountStr.setTextColor(getResources().getColor(R.color.text_gray));
        tv_rateStr.setTextColor(getResources().getColor(R.color.text_gray));
        Drawable sortDrawable = getResources().getDrawable(R.mipmap.multiple_sort_down);
        if (sort != 0) {
            sortDrawable = getResources().getDrawable(R.mipmap.multilpe_sort_up);
        }
        // The bounds come from the neutral drawable's size, so the arrow takes the same size as
        // the neutral icon.
        sortDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, sortDrawable, null);
        tv.setTextColor(getResources().getColor(R.color.c00A17A));
        // Triggers the refresh listener, which calls getData with the new sort values.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void showDatePicker(final TextView textView) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the earliest selectable date to 1 January
        // 1900.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Selectable range is 1 January 1900 up to ten years from now.
        endDate.add(Calendar.YEAR, 10);
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored as yyyy-MM-dd text, which getData later reads back as
                // a filter.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // A date change reloads the identity types first, because they are fetched for the
                // date range; that call then reloads the data.
                getHaveCommIdenType();
            }
        });
    }

    /**
     * 获取家访身份
     */
    private void getHaveCommIdenType() {
        Map<String, Object> post = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            post.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        post.put("startDate", tv_startDate.getText().toString().trim());
        post.put("endDate", tv_endDate.getText().toString().trim());
        requestGetData(post, "/app/homeSchoolConn/homeVisit/statistics/getHaveVisitIdenType", new RequestData() {
            @Override
            public void onObject(Object object) {
                idenTypes.clear();
                idenTypes.addAll(objToList(object));
                // The list is only loaded here, and only when at least one identity type comes
                // back. With an empty result the list is cleared.
                if (idenTypes.size() > 0) {
                    // The first type becomes the default only when no idenType extra was passed,
                    // so a drilled-in screen keeps its inherited type even after the types reload.
                    if (getIntent().getStringExtra("idenType") == null) {
                        tv_idenType.setText(StringUtil.formatNullTo_(idenTypes.get(0)));
                    }
                    // Data is fetched only on this non-empty branch.
                    showLoading();
                    getData();
                } else {
                    // When no identity types come back, the rows are cleared without calling
                    // getData.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Filled by getHaveCommIdenType and read by selectIdenType.
     */
    List idenTypes = new ArrayList();

    private void selectIdenType() {
        // Nothing opens before the types load or when none exist.
        if (idenTypes.size() == 0) {
            return;
        }
        // The listener reads from this copy, so the selected index refers to the list the picker
        // was shown with.
        List strList = new ArrayList();
        for (Object obj : idenTypes) {
            strList.add(obj);
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_idenType.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // Reloads the data with the new type; the identity types themselves are not
                // refetched.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * 点击跳转
     */
    public void onItemClick(View view, Map map) {
        // Receives the clicked view and that row's map, and carries all of this screen's extras
        // forward with the row's keys and the current filters added.
        Intent intent = new Intent();
        intent.putExtras(activity.getIntent());
        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
        // The child screen starts at this screen's next level.
        intent.putExtra("current", next);
        intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
        // The child adds the clicked row's name to this trail in its initData.
        intent.putExtra("labels", getLabels());
        intent.putExtra("startDate", tv_startDate.getText().toString().trim());
        intent.putExtra("endDate", tv_endDate.getText().toString().trim());
        intent.putExtra("idenType", tv_idenType.getText().toString().trim());
        switch (view.getId()) {
            case R.id.tv_teachCommCount:
                // Rows with a visit count of "0" open nothing.
                if ("0".equals(StringUtil.formatNullTo_(map.get("visitCount"))))
                    break;
                // Opens the statistics screen for this row.
                intent.setClass(appContext, ActivityHomeVisitLogStatistics.class);
                activity.startActivity(intent);
                break;
            // Drill-down is skipped when there is no lower level or the row has no children.
            case R.id.tv_subCount:
                if ("0".equals(next)) {
                    break;
                }
                if ("0".equals(StringUtil.formatNullTo_(map.get("subCount"))))
                    break;
                // Opens a new instance of this screen for the next level.
                intent.setClass(appContext, ActivityHomeVisitLogLeader.class);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            // On request code 1, an isFinish result with a finishNumber above 1 is passed back
            // with that number reduced by one, and this screen closes. For example, 3 reaches the
            // caller as 2, so a chain of screens closes one per step. An isFinish result of 1 or
            // less does nothing here; any other result refreshes the list.
            if (requestCode == 1) {
                if (data != null && data.getBooleanExtra("isFinish", false)) {
                    if (data.getIntExtra("finishNumber", 0) > 1) {
                        data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                } else {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
            // After a successful add, the user's own log is opened with the same extras as the
            // header action.
            if (requestCode == 2) {
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityHomeVisitLogTeacher.class);
                intent.putExtra("userId", StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                startActivity(intent);
            }
        }
    }
}
