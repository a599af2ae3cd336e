/*
 * Shows student head counts one level at a time (stage, major, grade or class) and lets the user
 * open a row's details. Each time the fragment becomes visible, getStuSystemParamByCurrent sends
 * the held level to the server and stores the returned current and next levels. It then calls
 * getData and labels the columns from those two values. getData picks its endpoint through
 * getUrl(current), adds the filter ids found in the arguments and refills the list shared with the
 * adapter. The issueIcCard argument swaps the gender and nation totals for bound and unbound
 * counts.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterPersonnelManagementStatisticsStudent;
import com.pribetro.school.view.student2.ActivityPMPersonList;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelManagementStatisticsStudent extends BaseFragment{
    /**
     * Level codes "1" to "4" are what getUrl and the header switches understand. current starts
     * from the "current" argument and is then replaced by each server reply, so a later onVisible
     * sends the last level returned rather than the argument.
     */
    public String current = "0";
    public String next = "0";

    private BaseTextView btv_name;
    private BaseTextView btv_childCount;

    private BaseRecyclerView brv_list ;
    private List list ;
    private AdapterPersonnelManagementStatisticsStudent adapter ;
    private boolean issueIcCard;
    private int type;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personnel_management_statistics_student, container , false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected void initView(Bundle savedInstanceState) {
        // getArguments() is read without a null check here, in initData and in getData, so the
        // fragment must be created with an arguments bundle.
        issueIcCard = getArguments().getBoolean("issueIcCard", false);
        if (issueIcCard) {
            mView.findViewById(R.id.tv_menTotal).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_womenTotal).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_nation).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_bindCount).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_unBindCount).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.tv_menTotal).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_womenTotal).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_nation).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_bindCount).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_unBindCount).setVisibility(View.GONE);
        }
        btv_name = mView.findViewById(R.id.btv_name);
        btv_childCount = mView.findViewById(R.id.btv_childCount);

        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is offered; the load-more listener below fires only if load more is
        // enabled again.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData sends no page value, so a refresh and a load more both rerun the same
                // query and replace the whole list.
                isRefresh=true;
                page=1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page=page+1;
                getData();
            }
        });
    }
    protected void setFieldData(Bundle savedInstanceState) {}

    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        Bundle bundle = getArguments();
        current = bundle.getString("current", "0");
        adapter = new AdapterPersonnelManagementStatisticsStudent(activity, list, this);
        adapter.setType(type);
        adapter.setIssueIcCard(issueIcCard);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    /**
     * Call this before initData: the adapter receives the value only once, there, and later calls
     * change only which screen onItemClick opens.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void onVisible() {
        super.onVisible();
        getStuSystemParamByCurrent();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // A filter is added only when the argument holds it, so a missing key leaves that filter
        // out of the request instead of sending null.
        if (getArguments().getString("collegeId") != null) map.put("collegeId", getArguments().getString("collegeId"));
        if (getArguments().getString("stage") != null) map.put("stage", getArguments().getString("stage"));
        if (getArguments().getString("departmentId") != null) map.put("departmentId", getArguments().getString("departmentId"));
        if (getArguments().getString("majorId") != null) map.put("majorId", getArguments().getString("majorId"));
        if (getArguments().getString("sessionName") != null) map.put("sessionName", getArguments().getString("sessionName"));
        requestGetData(map, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object object) {
                 // The adapter was built on this same list object, so it is cleared and refilled
                 // in place rather than replaced, and the adapter is told the whole set changed.
                 list.clear();
                 list.addAll(objToList(object));
                 adapter.notifyDataSetChanged();
            }
        });
    }

    private void getStuSystemParamByCurrent() {
        Map map = askServer.getPostInfo();
        map.put("currentType", current);
        requestGetData(map, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
            @Override
            public void onObject(Object object) {
                current = StringUtil.formatNullTo_(objToMap(object).get("current"));
                next = StringUtil.formatNullTo_(objToMap(object).get("next"));
                // current has already been overwritten at this point, so getData requests the
                // endpoint for the level the server just returned.
                getData();

                switch (current) {
                    case "1":
                        btv_name.setText("学段名称");
                    break;
                    case "2":
                        btv_name.setText("专业");
                    break;
                    case "3":
                        btv_name.setText("年级");
                    break;
                    case "4":
                        btv_name.setText("班级");
                        // Class is the lowest level and has no child column; nothing in this
                        // fragment shows btv_childCount again once it is hidden.
                        btv_childCount.setVisibility(View.GONE);
                    break;
                }
                // next only labels the child-count column; a value outside "2" to "4" keeps the
                // previous label.
                switch (next) {
                    case "2":
                        btv_childCount.setText("专业数");
                    break;
                    case "3":
                        btv_childCount.setText("年级数");
                    break;
                    case "4":
                        btv_childCount.setText("班级数");
                    break;
                }
            }
        });
    }
    /**
     * Maps a level code to its count endpoint. For example, "3" gives the by-session path, while
     * any other code, including the default "0", gives an empty path.
     */
    public String getUrl(String current) {
        if ("1".equals(current)) return "/app/org/student/getStudentCountByStage";
        else if ("2".equals(current)) return "/app/org/student/getStudentCountByMajor";
        else if ("3".equals(current)) return"/app/org/student/getStudentCountBySession";
        else if ("4".equals(current)) return "/app/org/student/getStudentCountByClass";
        else return "";
    }
    /**
     * Copies the clicked row's stage, major, session, class and nation values into the given
     * intent, each passed through StringUtil.formatNullTo_, then starts the chosen screen.
     */
    public void onItemClick(Intent intent, Map map) {
        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
        intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
        // A type of 1 opens ActivityPMPersonList; every other value, including the default 0,
        // opens ActivityStudent.
        if (type == 1) {
            intent.setClass(activity , ActivityPMPersonList.class);
        } else {
            intent.setClass(activity , ActivityStudent.class);
        }
        activity.startActivity(intent);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1 asks the layout to refresh itself, which reloads the list
        // through the refresh listener.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
