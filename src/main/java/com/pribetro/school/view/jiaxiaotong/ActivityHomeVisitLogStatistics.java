/*
 * Shows home-visit count statistics for a date range and an identity type, scoped by organisation
 * extras from the launching intent, with a horizontal breadcrumb of labels. initData fills the
 * dates and type from the intent and calls getHaveCommIdenType. That call asks which identity
 * types have visits in the range. Only if some exist does it call getData to load the counts;
 * otherwise the list is emptied. Changing a date restarts this two-step chain. Picking a type or
 * pulling to refresh calls getData directly. The chosen dates are written back into the intent, so
 * later intent reads return the dates shown.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.View;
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
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHomeVisitLogStatistice;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityHomeVisitLogStatistics extends BaseActivity {

    private TextView tv_startDate;
    private TextView tv_endDate;
    /**
     * Its text is sent as idenType and chosen from the types returned by getHaveCommIdenType.
     */
    private TextView tv_idenType;
    private TextView tv_tjls;

    /**
     * brv_navigation shows the breadcrumb labels. brv_list shows the statistics rows.
     */
    private BaseRecyclerView brv_navigation, brv_list;

    private List list;
    private AdapterHomeVisitLogStatistice adapter;
    /**
     * The breadcrumb path. It comes from the intent and is extended in initData, and getLabels
     * also reads it.
     */
    List labels;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_visit_log_statistics);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("家访日志统计");
        tv_tjls = (TextView) findViewById(R.id.tv_tjls);
        tv_startDate = (TextView) findViewById(R.id.tv_startDate);
        tv_endDate = (TextView) findViewById(R.id.tv_endDate);
        tv_idenType = (TextView) findViewById(R.id.tv_idenType);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // The statistics are not paged, so each load replaces the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_tjls, true);
        setClickListener(tv_startDate, true);
        setClickListener(tv_endDate, true);
        setClickListener(tv_idenType, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData in this class always clears before adding and sends no page number, so a
                // refresh reloads the full list.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Serialises the current breadcrumb, including the entry appended in initData, to JSON.
     */
    public String getLabels(){
        return JsonHelper.getInstance().listToJson(labels);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        // Arriving with a path extends it with this level, for example ["A"] becomes ["A", "/B"]
        // when the name extra is B.
        if(labels!=null && labels.size()!=0){
            labels.add("/" + getIntent().getStringExtra("name"));
        }else {
            labels = new ArrayList();
            // With no usable path, the breadcrumb holds one entry: the saved unitNameTwo value, or
            // an empty string if none is saved.
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }
        // The breadcrumb is shown only when there are at least two entries. This code never hides
        // it.
        if(labels.size() > 1){
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        list = new ArrayList();
        adapter = new AdapterHomeVisitLogStatistice(activity, list);
        brv_list.setAdapter(adapter);

        tv_startDate.setText(getIntent().getStringExtra("startDate"));
        tv_endDate.setText(getIntent().getStringExtra("endDate"));
        tv_idenType.setText(getIntent().getStringExtra("idenType"));

        // The loading indicator starts before the two requests chained from getHaveCommIdenType.
        showLoading();
        getHaveCommIdenType();
    }


    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Each scope filter is added only when its extra is present, so the request carries only
        // the scope the caller supplied.
        if(getIntent().getStringExtra("collegeId")!=null){
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if(getIntent().getStringExtra("departmentId")!=null){
            postInfo.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if(getIntent().getStringExtra("majorId")!=null){
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if(getIntent().getStringExtra("sessionName")!=null){
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if(getIntent().getStringExtra("className")!=null){
            postInfo.put("className", getIntent().getStringExtra("className"));
        }
        if(getIntent().getStringExtra("stage")!=null){
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        }
        postInfo.put("startDate", tv_startDate.getText().toString().trim());
        postInfo.put("endDate", tv_endDate.getText().toString().trim());
        postInfo.put("idenType", tv_idenType.getText().toString().trim());
        requestGetData(postInfo, "/app/homeSchoolConn/homeVisit/statistics/getVisitCountEmpList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The field is cleared on every response. The local list below shadows it.
                list.clear();
                // Unlike the parent log screen, the response is itself the list of rows, not a map
                // holding one.
                List list = objToList(object);
                ActivityHomeVisitLogStatistics.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
            case R.id.tv_idenType:
                selectIdenType();
                break;
        }
    }
    private void showDatePicker(final TextView textView) {
        /*时间选择器*/
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the range runs from 1 January 1900 to ten years after
        // today.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is ten years after today, so future dates can be picked.
        endDate.add(Calendar.YEAR, 10);
        new WheelPickerHelper().showTimePicker(activity,  startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");//日期默认到天
                textView.setText(dateStr);
                // The available identity types depend on the range, so they are fetched again
                // first. getData follows only if any are returned.
                getHaveCommIdenType();
            }
        });
    }

    /**
     * Identity types that have visits in the current range. Each response replaces the contents,
     * and the picker reads from it.
     */
    List idenTypes = new ArrayList();
    private void getHaveCommIdenType(){
        // The chosen dates are written back into the intent, so later reads of these extras match
        // the screen.
        getIntent().putExtra("startDate", tv_startDate.getText().toString().trim());
        getIntent().putExtra("endDate", tv_endDate.getText().toString().trim());
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId")!=null){
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("startDate", tv_startDate.getText().toString().trim());
        postInfo.put("endDate", tv_endDate.getText().toString().trim());
        requestGetData(postInfo, "/app/homeSchoolConn/homeVisit/statistics/getHaveVisitIdenType", new RequestData() {
            @Override
            public void onObject(Object object) {
                idenTypes.clear();
                List list = objToList(object);
                idenTypes.addAll(list);
                // With no identity types for the range, the list is not reloaded and is cleared.
                if(idenTypes.size() > 0){
                    // The first type is filled in only when the caller passed no idenType. A
                    // passed type stays on screen even if the new list lacks it.
                    if(getIntent().getStringExtra("idenType") == null){
                        tv_idenType.setText(StringUtil.formatNullTo_(idenTypes.get(0)));
                    }
                    // showLoading runs again because getData is a second request after this one.
                    showLoading();
                    getData();
                } else {
                    ActivityHomeVisitLogStatistics.this.list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void selectIdenType(){
        // With no identity types, the picker is not shown.
        if(idenTypes.size()==0){
            return;
        }
        // A snapshot, so the picked index maps to the same entries even if idenTypes is refilled
        // while the picker is open.
        final List strList = new ArrayList();
        for (Object identifier : idenTypes) {
            strList.add(identifier);
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false,new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index, for example 0 for the first type. autoRefresh then
                // reloads through onRefresh and getData with the new type.
                tv_idenType.setText(StringUtil.formatNullTo_(strList.get(options1)) );
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }
}
