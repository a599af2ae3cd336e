/*
 * Shows school-to-parent communication for a scope given by intent extras, as per-type counts or
 * as individual records, narrowed by a date range and an identity type. On start, initData sets up
 * breadcrumb labels and two list/adapter pairs, copies the filters from the intent and calls
 * getHaveCommIdenType. When that response carries types, it calls getData, which sends the filters
 * to the count or record endpoint and refills the matching list. ll_tj's visibility is the mode
 * state shared by onClick and getData: visible for counts, GONE for records. Changing a date
 * reloads the type list first; choosing a type, toggling the mode or pulling to refresh reloads
 * the data directly.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterSchoolParentCommunication;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterSchoolParentCommunication2;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 学校与家长沟通情况
 */
public class ActivitySchoolParentCommunication extends BaseActivity {

    /**
     * One list view for both modes; onClick swaps its adapter between the count and record
     * adapters.
     */
    private BaseRecyclerView brv_list;
    private TextView tv_tjls;
    /**
     * getData reads this panel's visibility to choose its endpoint: GONE picks records, otherwise
     * counts.
     */
    private LinearLayout ll_tj;
    private LinearLayout ll_ls;
    private TextView tv_startDate;
    private TextView tv_endDate;
    private TextView tv_idenType;
    private LabelsView lv_course;
    /**
     * Breadcrumb entries shown in brv_navigation; getLabels returns them as JSON.
     */
    List labels;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_parent_communication);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学校与家长沟通情况");
        tv_tjls = (TextView) findViewById(R.id.tv_tjls);
        ll_tj = (LinearLayout) findViewById(R.id.ll_tj);
        ll_ls = (LinearLayout) findViewById(R.id.ll_ls);
        tv_startDate = (TextView) findViewById(R.id.tv_startDate);
        tv_endDate = (TextView) findViewById(R.id.tv_endDate);
        tv_idenType = (TextView) findViewById(R.id.tv_idenType);
        lv_course = (LabelsView) findViewById(R.id.lv_course);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more stays off since every response replaces the entire list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        // Horizontal breadcrumb strip; initData shows it only with two or more labels.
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
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Reloads with the filter values currently shown in the text views.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }
    /**
     * Returns the labels as JSON, including the '/name' entry that initData may have appended.
     */
    public String getLabels(){
        return JsonHelper.getInstance().listToJson(labels);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Labels are parsed from the 'labels' extra. If that gives nothing, the stored
        // 'unitNameTwo' value becomes the only label; otherwise '/' plus the 'name' extra is
        // added, turning ['X'] with name 'Y' into ['X', '/Y'].
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            labels.add((Object) SPUtil.getInstance().getValue("unitNameTwo", ""));
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // A single label comes only from the fallback branch, so the strip shows only when labels
        // arrived through the intent.
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        // Creating both adapters here lets the mode toggle just swap them; counts are shown first.
        list2 = new ArrayList();
        adapter2 = new AdapterSchoolParentCommunication2(activity, list2);
        list = new ArrayList();
        adapter = new AdapterSchoolParentCommunication(activity, list);
        brv_list.setAdapter(adapter);
        // The intent's dates and type fill the filter fields before getHaveCommIdenType reads the
        // dates.
        tv_startDate.setText(getIntent().getStringExtra("startDate"));
        tv_endDate.setText(getIntent().getStringExtra("endDate"));
        tv_idenType.setText(getIntent().getStringExtra("idenType"));
        showLoading();
        getHaveCommIdenType();
    }

    private void getData() {
        // Each scope filter goes into the request only when its extra is present, so missing ones
        // are omitted instead of sent as null.
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            postInfo.put("departmentId", getIntent().getStringExtra("departmentId"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("className") != null) {
            postInfo.put("className", getIntent().getStringExtra("className"));
        }

        if (getIntent().getStringExtra("stage") != null) {
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        }

        // Dates and type are taken from the text views now, trimmed, so picker changes since the
        // previous request take effect.
        postInfo.put("startDate", tv_startDate.getText().toString().trim());
        postInfo.put("endDate", tv_endDate.getText().toString().trim());
        postInfo.put("idenType", tv_idenType.getText().toString().trim());
        // True in record mode; kept in a final local because the callback uses it after this
        // method has returned.
        final boolean isRecord = ll_tj.getVisibility() == View.GONE;
        requestGetData(postInfo, isRecord ? "/app/homeSchoolConn/communicate/statistics/getEmpToParentCommRecord" : "/app/homeSchoolConn/communicate/statistics/getEmpToParentCommCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The target list is the one matching the endpoint this request was sent to.
                if (!isRecord) {
                    list.clear();
                    list.addAll(objToList(object));
                    adapter.notifyDataSetChanged();
                } else {
                    list2.clear();
                    list2.addAll(objToList(object));
                    adapter2.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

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
            case R.id.tv_tjls:
                // Panels and adapter switch together, and the button caption then names the mode
                // not currently shown.
                if (ll_tj.getVisibility() == View.VISIBLE) {
                    ll_tj.setVisibility(View.GONE);
                    ll_ls.setVisibility(View.VISIBLE);
                    brv_list.setAdapter(adapter2);
                    tv_tjls.setText("查看沟通统计");
                } else {
                    ll_ls.setVisibility(View.GONE);
                    ll_tj.setVisibility(View.VISIBLE);
                    brv_list.setAdapter(adapter);
                    tv_tjls.setText("查看沟通流水");
                }
                // Fetches the data for the new mode through the refresh listener, which calls
                // getData.
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    /**
     * * 显示时间选择器
     */
    private void showDatePicker(final TextView textView) {
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month index 0 is January and the earliest selectable
        // date is 1 January 1900.
        startCalendar.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);
        new WheelPickerHelper().showTimePicker(activity, startCalendar, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is kept as yyyy-MM-dd, the format held by the date fields and sent in
                // requests.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // Since the date range determines the type list, types are reloaded first, and
                // their response triggers getData.
                getHaveCommIdenType();
            }
        });


    }

    /**
     * Loads the identity-type list for the current dates; only collegeId and the two dates are
     * sent, not the other scope filters.
     */
    private void getHaveCommIdenType() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("startDate", tv_startDate.getText().toString().trim());
        postInfo.put("endDate", tv_endDate.getText().toString().trim());
        requestGetData(postInfo, "/app/homeSchoolConn/communicate/statistics/getHaveCommIdenType", new RequestData() {
            @Override
            public void onObject(Object object) {

                idenTypes.clear();
                idenTypes.addAll(objToList(object));
                // When no types are returned, getData is not called and both lists are cleared.
                if (idenTypes.size() > 0) {
                    // Defaults to the first type only when the intent gave no type; an existing
                    // choice is kept even if the new list no longer contains it.
                    if (getIntent().getStringExtra("idenType") == null) {
                        tv_idenType.setText(StringUtil.formatNullTo_(idenTypes.get(0)));

                    }
                    showLoading();
                    getData();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    list2.clear();
                    adapter2.notifyDataSetChanged();
                }
            }
        });

    }

    private void selectIdenType() {
        // Nothing can be picked until getHaveCommIdenType has loaded types.
        if (idenTypes.size() == 0)
            return;
        // A snapshot for the picker, so options1 refers to the list as it stood when the picker
        // opened.
        final List strList = new ArrayList();
        for (Object object : idenTypes) {
            strList.add(object);
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Shows the type at the chosen row, then autoRefresh fetches data for it.
                tv_idenType.setText(StringUtil.formatNullTo_(strList.get(options1)));
                refreshLoadmoreLayout.autoRefresh();
            }

        });
    }

    /**
     * Identity types from the latest getHaveCommIdenType response, replaced in full on each
     * response.
     */
    List idenTypes = new ArrayList();

    /**
     * Count-mode adapter over list, attached while ll_tj is visible.
     */
    private AdapterSchoolParentCommunication adapter;
    private List list;
    /**
     * Record-mode adapter over list2, attached while ll_tj is GONE.
     */
    private AdapterSchoolParentCommunication2 adapter2;
    private List list2;
    private BaseRecyclerView brv_navigation;
}
