/*
 * Shows a refreshable list of assessment counts for a date range, a mode and a type, and opens a
 * details screen when a row is tapped. The host sets the filters through setType and autoRefresh.
 * autoRefresh stores the filters and goes through onVisible, whose pull-to-refresh runs getData.
 * getData sends the current filter fields to the server and replaces the rows in place.
 * itemOnClick passes the same filters, plus the row's id, mode and level, to the details activity.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionEvaluation;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能: 综合评分
 */
public class FragmentManagementProtectionEvaluation extends BaseFragment {

    private BaseRecyclerView brv_list;

    private List list;
    private AdapterManagementProtectionEvaluation adapter;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView here because initView looks up its widgets through
        // mView.
        mView = inflater.inflate(R.layout.fragment_management_protection_evaluation, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_list = mView.findViewById(R.id.brv_list);

        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off, so only pull-to-refresh or autoRefresh reloads the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // The list is created once and getData changes it in place, because this same instance is
        // handed to the adapter on the next line.
        list = new ArrayList();
        adapter = new AdapterManagementProtectionEvaluation(activity, list,this);
        brv_list.setAdapter(adapter);
    }


    /**
     * These filters are set only through autoRefresh. Until it is called the dates are null and
     * mode is 0, and getData sends them as they are.
     */
    private String startDate,endDate;
    private int mode,type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Stores the filters first and then triggers a refresh, so the request that follows uses
     * exactly the values passed here.
     */
    public void autoRefresh(String startDate, String endDate, int mode) {
        this.startDate=startDate;
        this.endDate=endDate;
        this.mode=mode;
        onVisible();
    }

    private void getData() {
        // Starts from the common parameters from askServer and adds the four filters to them.
        Map map = askServer.getPostInfo();
        map.put("type", type);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("mode",mode);
        requestGetData(map, "/app/cg/evaluate/getManageAssessCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing before addAll makes each response replace the rows instead of appending
                // to them.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * map is one row of the list and level comes from the caller. id and mode are read from the
     * row, while the dates and type are this fragment's current filters, so the details screen
     * sees the same range the list was loaded with.
     */
    public void itemOnClick(Map map,String level) {
        Intent intent=new Intent();
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        intent.putExtra("mode",StringUtil.formatNullTo_(map.get("mode")));
        intent.putExtra("level",level);
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",endDate);
        intent.putExtra("type",type);

        intent.setClass(activity,ActivityManagementProtectionEvaluationDetails.class);
        // Request code 1 marks results coming back from the details screen.
        startActivityForResult(intent,1);
    }
}
