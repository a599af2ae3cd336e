/*
 * Shows alumni head counts grouped by stage, major, grade or class, read from the alumni count
 * endpoints. Each time the fragment becomes visible, it asks the server for the current and next
 * level. getData then loads the rows for the returned level into the list the adapter shares, and
 * the headers follow those two levels. getUrl chooses the endpoint and, as a side effect, sets
 * whether the nation column shows, so it may only run after initView has found that view. A row
 * click always opens ActivityAlumnusList.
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
import com.pribetro.school.view.basic_data.adapter.AdapterPersonnelManagementStudentAlumnusStatistics;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelManagementStudentAlumnusStatistics extends BaseFragment {
    public String current = "0";
    public String next = "0";

    private BaseTextView btv_name;
    private BaseTextView btv_childCount;
    /**
     * This is the same view as tv_nation: initView sets its visibility from issueIcCard, and
     * getUrl overrides that on every load.
     */
    private BaseTextView tv_minzu;

    private BaseRecyclerView brv_list ;
    private List list ;
    private AdapterPersonnelManagementStudentAlumnusStatistics adapter ;
    private boolean issueIcCard;
    /**
     * Handed to the adapter in initData; onItemClick in this fragment does not read it.
     */
    private int type;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personnel_management_student_alumnus_statistics_student, container , false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected void initView(Bundle savedInstanceState) {
        // When issueIcCard is true, the gender and nation totals give way to bound and unbound
        // counts; the nation column's final state is set again by getUrl.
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
        tv_minzu = mView.findViewById(R.id.tv_nation);
        // Only pull-to-refresh is offered; load more would call the same getData without sending
        // any page value.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // current falls back to "0" when absent, and until a server reply replaces it, getUrl
        // turns "0" into an empty path.
        current = bundle.getString("current", "0");
        adapter = new AdapterPersonnelManagementStudentAlumnusStatistics(activity, list, this);
        adapter.setType(type);
        adapter.setIssueIcCard(issueIcCard);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    /**
     * Call this before initData, since the adapter copies the value only once, there.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Level settings and rows are fetched again on every visibility, not just the first.
        getStuSystemParamByCurrent();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // Filters come only from the arguments, so rows clicked here never narrow this fragment's
        // own query.
        if (getArguments().getString("collegeId") != null) map.put("collegeId", getArguments().getString("collegeId"));
        if (getArguments().getString("stage") != null) map.put("stage", getArguments().getString("stage"));
        if (getArguments().getString("departmentId") != null) map.put("departmentId", getArguments().getString("departmentId"));
        if (getArguments().getString("majorId") != null) map.put("majorId", getArguments().getString("majorId"));
        if (getArguments().getString("sessionName") != null) map.put("sessionName", getArguments().getString("sessionName"));
        // getUrl updates tv_minzu before the request is sent, so the nation column changes even if
        // the request yields no rows.
        requestGetData(map, getUrl(current), new RequestData() {
            @Override
            public void onObject(Object object) {
                 // Refilled in place because the adapter holds this same list object.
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
                // current and next are overwritten before getData runs, so the request uses the
                // server's level, and a later visibility sends that level back as currentType.
                current = StringUtil.formatNullTo_(objToMap(object).get("current"));
                next = StringUtil.formatNullTo_(objToMap(object).get("next"));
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
                        // Class has no child column; nothing here makes btv_childCount visible
                        // again.
                        btv_childCount.setVisibility(View.GONE);
                    break;
                }
                // A next value outside "2" to "4" leaves the child-count header as it was.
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
     * For example, "1" makes the nation column INVISIBLE, keeping its space whatever issueIcCard
     * is. "2" to "4" show it unless issueIcCard is set, in which case it is GONE. Any other code
     * leaves it alone and returns an empty path.
     */
    public String getUrl(String current) {
        if ("1".equals(current)){
            tv_minzu.setVisibility(View.INVISIBLE);
            return "/app/alumni/count/getStageCount";
        }
        else if ("2".equals(current)){
            tv_minzu.setVisibility(issueIcCard ? View.GONE : View.VISIBLE);
            return "/app/alumni/count/getMajorCount";
        }
        else if ("3".equals(current)){
            tv_minzu.setVisibility(issueIcCard ? View.GONE : View.VISIBLE);
            return"/app/alumni/count/getSessionCount";
        }
        else if ("4".equals(current)){
            tv_minzu.setVisibility(issueIcCard ? View.GONE : View.VISIBLE);
            return "/app/alumni/count/getClassCount";
        }
        else return "";
    }
    /**
     * Passes the row's filter values, each through StringUtil.formatNullTo_, plus a zg_xs flag of
     * 1. The type field plays no part in choosing the screen.
     */
    public void onItemClick(Intent intent, Map map) {
        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
        intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
        intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
        intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
        intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
        intent.putExtra("zg_xs", 1);
        intent.setClass(activity , ActivityAlumnusList.class);
        activity.startActivity(intent);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 1 triggers an automatic refresh, which reloads through the
        // refresh listener.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
