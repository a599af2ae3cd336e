/*
 * Shows a pull-to-refresh list of students from the same student-info endpoint and filters as the
 * selection screen, under a navigation bar built from the passed labels. getData sends the
 * intent's filter extras, and setData replaces or extends list and redraws the adapter. A
 * RESULT_OK reply to request code 1 triggers a reload. There is no selecting or counting here; how
 * rows look is left to the adapter.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentAllocationStudentAllocated;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已分房人员
 */
public class ActivityApartmentAllocationStudentAllocated extends BaseActivity {
    private BaseRecyclerView brv_navigation;
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    /**
     * Rows from the server, shared with the adapter, which is notified after each change.
     */
    private List list;
    private AdapterApartmentAllocationStudentAllocated adapterFaceEquipment;

    @Override
    public void onClick(View v) {
        // Clicks are handled only by the base class; no view here has its own case.
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Reloads from page 1 through the refresh listener.
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_allocation_student_allocated);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("title"), null, null);

        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled, so each refresh fetches the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the old rows before adding the reply, and page
                // starts again at 1.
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
        // Without labels, the bar shows only the stored unit name; with labels, "/" plus the name
        // extra is added. The bar is shown only when this gives more than one label.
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
        adapterFaceEquipment = new AdapterApartmentAllocationStudentAllocated(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // Starts the first load through onRefresh.
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("stage", StringUtil.formatNullTo_(getIntent().getStringExtra("stage")));
        map.put("majorId", StringUtil.formatNullTo_(getIntent().getStringExtra("majorId")));
        // sessionName is sent as read, unlike the other string filters, so it is null when the
        // extra is absent.
        map.put("sessionName", getIntent().getStringExtra("sessionName"));

        map.put("className", StringUtil.formatNullTo_(getIntent().getStringExtra("className")));
        // Int filters default to 0 when the extra is missing.
        map.put("sex", getIntent().getIntExtra("sex", 0));
        map.put("type", getIntent().getIntExtra("type", 0));
        requestGetData(map, "/apartment/autoAssignRoom/getStudentInfoByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null reply is ignored and the current rows stay.
        if (data == null) return;
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }
}
