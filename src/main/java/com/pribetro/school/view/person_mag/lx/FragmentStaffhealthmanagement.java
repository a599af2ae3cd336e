/*
 * Shows a refreshable list of staff health summaries for either organizations or colleges and
 * routes taps on a row to more detailed screens. initView finds the views, bindListener wires
 * pull-to-refresh to getData, and initData creates the list that the adapter shares, so all three
 * must run before any refresh. A caller passes a date range to autoRefresh, which triggers the
 * refresh layout; its listener then calls getData. getData picks an endpoint from type, replaces
 * the list contents with the response and notifies the adapter. The adapter calls back into
 * itemOnClick and itemOnClickUnNormalCount, which forward the row's ids and the same dates to
 * other activities.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterStaffHealthManagement;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**@Description:员工健康管理
 */
public class FragmentStaffhealthmanagement extends BaseFragment {
    /**
     * Built in initData around the same list instance that getData refills, so the list is changed
     * in place and never reassigned.
     */
    private AdapterStaffHealthManagement adapter;
    private List list;
    /**
     * Both stay null until autoRefresh(String, String) sets them, and are then put into the
     * request as null.
     */
    private String startDate, endDate;
    private BaseRecyclerView brv_list;
    //0,机构；1，学院
    private int type;
    /**
     * Header label that getData rewrites on each request to match the endpoint chosen by type.
     */
    private BaseTextView btv_name;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout goes into mView because initView reads every view from it.
        mView = inflater.inflate(R.layout.fragment_staff_health_management,container,false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_list = mView.findViewById(R.id.brv_list);
        btv_name = mView.findViewById(R.id.btv_name);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        // Load-more is off, so each request returns the whole list and page stays at 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and flagging a refresh before getData makes every pull start over
                // from the first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterStaffHealthManagement(activity, list, this);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * autoRefresh on the refresh layout runs the OnRefreshListener set in bindListener, which
     * calls getData.
     */
    public void onVisible(){
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Store the dates before onVisible so the request it triggers already uses the new range.
     */
    public void autoRefresh(String startDate, String endDate){
        this.startDate = startDate;
        this.endDate = endDate;
        onVisible();
    }

    private void getData(){
        Map<String, Object> entity=askServer.getPostInfo();
        entity.put("startDate", startDate);
        entity.put("endDate", endDate);

        // Ids come from the hosting activity's intent, so a drill-down screen passes its parent's
        // scope on to the next request.
        if(activity.getIntent().getStringExtra("collegeId")!=null)
        entity.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
        String url = "";

        // Any nonzero type uses the college endpoint and also sends type as unitType; only 0 uses
        // the organization endpoint and adds orgId.
        if(type != 0){
            url = "/app/healthManage/member/getMHSummaryForCollege";
            entity.put("unitType", type);
            btv_name.setText("学校");
        }else {
            url = "/app/healthManage/member/getMHSummaryForOrg";
            if(activity.getIntent().getStringExtra("orgId")!=null)
                entity.put("orgId",activity.getIntent().getStringExtra("orgId"));
            btv_name.setText("机构");
        }

        requestGetData(entity, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Clearing first replaces the rows instead of appending, which matches the page
                // reset on refresh.
                list.clear();
                List list = objToList(object);
                // The local list shadows the field, so the field has to be qualified to receive
                // the new rows.
                FragmentStaffhealthmanagement.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void itemOnClick(Map map){
        Intent intent = new Intent();
        intent.putExtra("orgId", StringUtil.formatNullTo_(map.get("orgId")));
        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // With type 0, a row whose isHaveChild is not "1" opens the health status summary. A row
        // with "1", or any row when type is nonzero, opens another staff health management screen
        // one level down.
        if(type == 0 && !"1".equals(StringUtil.formatNullTo_(map.get("isHaveChild"))))
            intent.setClass(activity, ActivityHealthStatusSummary.class);
        else
            intent.setClass(activity, ActivityStaffHealthManagement.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Same ids and date range as itemOnClick, but always opens the abnormal-condition list.
     */
    public void itemOnClickUnNormalCount(Map map){
        Intent intent = new Intent();
        intent.putExtra("orgId", StringUtil.formatNullTo_(map.get("orgId")));
        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.setClass(activity, ActivityAbnormalCondition.class);
        startActivityForResult(intent, 1);
    }


}
