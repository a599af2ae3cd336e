/*
 * Shows the leaders of one department as a breadcrumb trail above a refreshable list, and adds
 * leaders picked on another screen. initData builds the trail from the intent, attaches the
 * adapter and starts a refresh. Each refresh calls getData, which replaces the whole list with the
 * server's answer. onActivityResult either reloads after a child screen reports a change, or posts
 * the member ids of picked people to the server and then reloads. Success on either path is
 * reported to the caller with RESULT_OK.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.basic_data.adapter.AdapterDepartmentLeaders;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门领导
 */
public class ActivityDepartmentLeaders extends BaseActivity {

    private BaseRecyclerView brv_list;
    private LabelsView lv_course;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List list;
    private AdapterDepartmentLeaders adapter;
    /**
     * Breadcrumb entries shown in lv_course. The last entry is the current department.
     */
    List labels;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_department_leaders);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle falls back to the stored unit name when the intent carries no collegeName.
        setTitleHeader("部门领导",getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo","") : getIntent().getStringExtra("collegeName"));
        lv_course = (LabelsView) findViewById(R.id.lv_course);
        brv_list =  findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off because getData fetches the full list in one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // The trail arrives from the caller as JSON. With none, it starts from the stored unit
        // name alone. Otherwise this department's name is appended once, so ["Unit"] with name
        // "Maths" becomes ["Unit", "/Maths"].
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if(labels == null || labels.size() == 0){
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo",""));
        }else if(!getIntent().getBooleanExtra("labelsExtended", false)){
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // Writing the grown trail and the flag back into the intent stops a later pass over the
        // same intent from appending the name a second time.
        getIntent().putExtra("labels",JsonHelper.getInstance().listToJson(labels));
        getIntent().putExtra("labelsExtended", true);
        // A single entry leaves the trail at its layout's default visibility. The trail is made
        // visible only for a path of two or more entries.
        if(labels.size() > 1){
            lv_course.setVisibility(View.VISIBLE);
        }
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                // The last entry is drawn in black as the current level, and earlier entries use
                // the accent color.
                if(position == labels.size() - 1){
                    label.setTextColor(getResources().getColor(R.color.text_black));
                }else {
                    label.setTextColor(getResources().getColor(R.color.c00A17A));
                }
                label.setBackgroundResource(R.color.transparent);
                label.setTextSize(Dimension.SP,12);
                return data.toString();
            }
        });
        list = new ArrayList();
        adapter = new AdapterDepartmentLeaders(activity, list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String,Object> map = askServer.getPostInfo();

        // Without a departmentId extra, the request carries only the common post fields.
        if(getIntent().getStringExtra("departmentId") != null){
            map.put("departmentId",getIntent().getStringExtra("departmentId"));
        }
        requestGetData(map, "/app/baseInfo/orgLeader/getOrgLeaderCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // Request 1 means a child screen changed data, so the change is passed up and the list
            // reloads.
            if(requestCode == 1){
                setResult(RESULT_OK);
                refreshLoadmoreLayout.autoRefresh();
            }else if(requestCode == 2){
                // Request 2 reads the picked people from DataTransfer, not from the result intent.
                Map map = (Map) DataTransfer.getData();
                if(map == null){
                    return;
                }
                List newList = (List) map.get("list");
                if(newList == null || newList.size() == 0){
                    return;
                }
                List memberIds = new ArrayList();
                // One entry with an empty memberId cancels the whole add, so a partial set is
                // never sent.
                for(Object obj : newList){
                    if("".equals(objToMap(obj).get("memberId"))){
                        ToastUtil.showToast("非职工不能添加");
                        return;
                    }
                    memberIds.add(objToMap(obj).get("memberId"));
                }
                Map<String,Object> pMap = askServer.getPostInfo();
                Map<String,Object> rMap = new HashMap<>();
                // The organization comes from the id extra, while getData filters by the
                // departmentId extra.
                rMap.put("orgId",getIntent().getStringExtra("id"));
                rMap.put("memberIds",memberIds);
                requestPostData(pMap, rMap, "/app/organization/set/setOrgPrincipal", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        // The loading state is shown here because this reload does not go through
                        // the refresh layout.
                        showLoading();
                        getData();
                        setResult(RESULT_OK);
                    }
                });


            }
        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
