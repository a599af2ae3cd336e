/*
 * Lists the students that match the filters passed in the intent, lets the user tick them one by
 * one or all at once, and starts the room allocation screen with the ticked student ids. getData
 * posts the filter extras to the server, and setData merges the reply into list. getStatistics
 * recounts the ticked rows into studentIds and classCount after every load and every select-all
 * toggle. The isChecked value in each row map is the state that the adapter, the select-all box
 * and the statistics all read. When the allocation screen returns RESULT_OK, the list reloads and
 * this screen reports RESULT_OK to its own caller.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentAllocationStudent;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选学生
 */
public class ActivityApartmentAllocationStudent extends BaseActivity {
    private BaseRecyclerView brv_navigation;
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    /**
     * Student maps from the server. Each row holds isChecked as 1 when ticked.
     */
    private List list;
    private AdapterApartmentAllocationStudent adapterFaceEquipment;
    private CheckBox cb_all;
    private BaseTextView btv_statistics;
    private BaseTextView btv_xiayibu;
    /**
     * getStatistics derives both values: the ticked students' ids and the number of class groups
     * among them. They are not updated between its calls.
     */
    private int classCount = 0;
    private List studentIds = new ArrayList();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_all:
                // Writes 1 or 0 into every row to match the box's new state, then recounts and
                // redraws so the totals and row ticks agree.
                for (Object obj : list) {
                    Map map = objToMap(obj);
                    map.put("isChecked", cb_all.isChecked()?1:0);
                }
                getStatistics();
                adapterFaceEquipment.notifyDataSetChanged();
                break;
            case R.id.btv_xiayibu:
                // If nothing is ticked, a toast is shown and no screen starts.
                if(studentIds.size()==0){
                    ToastUtil.showToast("请选择人员");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("classCount", classCount);
                intent.putExtra("studentIds", JsonHelper.getInstance().listToJson(studentIds));
                // Forwards the sex filter this screen received, or 0 when it is absent.
                intent.putExtra("sex", getIntent().getIntExtra("sex",0));
                intent.setClass(activity, ActivityApartmentAllocationHousing.class);//分房
                // onActivityResult checks for request code 1 to reload after allocation.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Reloads the list from page 1 through the refresh listener and passes
                    // RESULT_OK on to this screen's caller.
                    refreshLoadmoreLayout.autoRefresh();
                    setResult(RESULT_OK);
                }
                break;
        }
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_allocation_student);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("title"), null, null);

        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled, so the list comes only from refreshes.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        cb_all = findViewById(R.id.cb_all);

        btv_statistics = findViewById(R.id.btv_statistics);
        btv_xiayibu = findViewById(R.id.btv_xiayibu);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        setClickListener(btv_xiayibu, true);
        setClickListener(cb_all, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets to page 1 and sets isRefresh, so setData replaces the list
                // instead of adding to it.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // Navigation labels arrive as a JSON list. Without them, the bar holds only the stored
        // unit name; otherwise "/" plus the name extra is added. Example: ["School"] becomes
        // ["School", "/name"], two entries, so the bar is made visible.
        List labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList<>();
            String unitName = SPUtil.getInstance().getValue("unitNameTwo", "");
            labels.add(unitName);
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }

        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        list = new ArrayList();
        adapterFaceEquipment = new AdapterApartmentAllocationStudent(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // autoRefresh triggers onRefresh, which does the first load.
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // Absent string extras pass through formatNullTo_ and absent int extras default to 0, so
        // every filter key is sent.
        map.put("stage", StringUtil.formatNullTo_(getIntent().getStringExtra("stage")));
        map.put("majorId", StringUtil.formatNullTo_(getIntent().getStringExtra("majorId")));
        map.put("sessionName", StringUtil.formatNullTo_(getIntent().getStringExtra("sessionName")));

        map.put("className", StringUtil.formatNullTo_(getIntent().getStringExtra("className")));
        map.put("sex", getIntent().getIntExtra("sex",0));
        map.put("type", getIntent().getIntExtra("type",0));
        requestGetData(map, "/apartment/autoAssignRoom/getStudentInfoByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null reply leaves the list and the counts unchanged.
        if (data == null) return;
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
        // Counts are recomputed after each load so that the summary and the select-all box match
        // the new rows.
        getStatistics();
    }

    public void getStatistics(){
        classCount = 0;
        studentIds.clear();
        // Tracks the class of the previous ticked row. classCount rises each time a ticked row's
        // class name differs from it, so it counts distinct classes only when rows of one class
        // sit next to each other. Example: ticked rows in classes A, A, B give 2; rows in A, B, A
        // give 3.
        String className = "";
        for(Object obj:list){
            Map map = objToMap(obj);
            if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                studentIds.add(StringUtil.formatNullTo_(map.get("id")));
                if (!className.equals(StringUtil.formatNullTo_(map.get("className")))) {
                    className = StringUtil.formatNullTo_(map.get("className"));
                    classCount++;
                }
            }
        }
        // The select-all box is ticked only when the ticked count equals the row count. An empty
        // list also ticks it, since both sizes are 0.
        if (studentIds.size() == list.size()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
        // Builds the summary text with both counts shown in orange, for example 2 classes and 5
        // students selected.
        btv_statistics.setText(Html.fromHtml("已选班级<font color='#FF9600'>" + classCount + "</font>个，已选学生<font color='#FF9600'>" + studentIds.size() + "</font>个"));
    }
}
