/*
 * Loads and lists one of five kinds of personnel statistics, chosen by type 0 to 4, and opens a
 * matching detail screen when a row is picked. getData picks the endpoint and its parameters from
 * type and from this fragment's arguments, then replaces the contents of the list shared with the
 * adapter. A pull-to-refresh, or onVisible through autoRefresh, runs getData. issueIcCard switches
 * the header columns and is passed on to the adapter. save() posts the current rows and then
 * reloads them.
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
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterPersonnelManagementStatistics;
import com.pribetro.school.view.student2.ActivityPMPersonList;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:人事管理学校按单位类别
 */
public class FragmentPersonnelManagementStatistics extends BaseFragment {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterPersonnelManagementStatistics adapter;
    /**
     * Read from the arguments in initView and handed to the adapter in initData, which depends on
     * initView having run first.
     */
    private boolean issueIcCard;

    /**
     * Must be set before initData, because the adapter receives a copy of the value there; a later
     * setType changes only the requests and clicks made by this fragment.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personnel_management_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        issueIcCard = getArguments().getBoolean("issueIcCard", false);
        // In card mode, the header shows the bound and unbound counts instead of the men and women
        // totals.
        if (issueIcCard) {//是否发卡
            mView.findViewById(R.id.tv_menTotal).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_womenTotal).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_bindCount).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_unBindCount).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.tv_menTotal).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_womenTotal).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.tv_bindCount).setVisibility(View.GONE);
            mView.findViewById(R.id.tv_unBindCount).setVisibility(View.GONE);
        }
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled, so the whole list always comes back in one response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter gets this fragment along with the shared list.
        adapter = new AdapterPersonnelManagementStatistics(activity, list, this);
        adapter.setType(type);
        adapter.setIssueIcCard(issueIcCard);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh runs the refresh listener above, which resets page to 1 and calls getData,
        // so the list reloads on every visit.
        refreshLoadmoreLayout.autoRefresh();
    }

    public void save() {
        Map<String, Object> map = askServer.getPostInfo();
        Map saveMap = new HashMap();
        // The current rows are sent as they stand, under the key levelSetList.
        saveMap.put("levelSetList", list);
        requestPostData(map, saveMap, "/app/cg/set/setCgManageLevel", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                activity.setResult(Activity.RESULT_OK);
                showLoading();
                getData();
            }
        });
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        // A type outside 0 to 4 matches no case, so no request is sent and the list keeps its old
        // rows.
        switch (type) {
            case 0:
                if (getArguments().get("id") != null)
                    map.put("id", getArguments().getString("id"));
                // employeeStatus is sent only when it is present and not empty, the same condition
                // onItemClick uses to pass it on.
                if (!"".equals(StringUtil.formatNullTo_(getArguments().getString("employeeStatus")))) {
                    map.put("employeeStatus", getArguments().getString("employeeStatus"));
                }
                requestPostData(map, "/app/education/humen/getAllHumenForDepartMent", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        list.clear();
                        // Types 0 and 1 return an object whose list key holds the rows; types 2 to
                        // 4 below return the rows directly.
                        list.addAll(objToList(objToMap(object).get("list")));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                String url;
                // unitType comes from stored preferences and defaults to an empty string.
                map.put("unitType", spUtil.getValue("unitType", ""));
                // With an id argument, the classes under that id are fetched, and the id is sent
                // as both sessionName and id; without one, the grade-level list is fetched.
                if (getArguments().get("id") != null) {
                    map.put("sessionName", getArguments().getString("id"));
                    map.put("id", getArguments().getString("id"));
                    url = "/app/eduction/newjiankang/getAllClass";
                } else {
                    url = "/app/eduction/newjiankang/getAllGrade";
                }
                requestPostData(map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        list.clear();
                        list.addAll(objToList(objToMap(object).get("list")));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 2://教职工家庭关系情况
                // For types 2 to 4, the id argument is sent as departmentId and the request is a
                // GET rather than a POST.
                if (getArguments().get("id") != null)
                    map.put("departmentId", getArguments().getString("id"));
                requestGetData(map, "/app/orgMember/empFamily/getFamilyCountByOrg", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        list.clear();
                        list.addAll(objToList(object));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 3:
                if (getArguments().get("id") != null)
                    map.put("departmentId", getArguments().getString("id"));
                requestGetData(map, "/app/orgMember/alumni/getAlumniCountByEmp", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        list.clear();
                        list.addAll(objToList(object));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 4:
                if (getArguments().get("id") != null)
                    map.put("departmentId", getArguments().getString("id"));
                requestGetData(map, "/app/orgMember/empFamily/getDoubleFamCountByOrg", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        list.clear();
                        list.addAll(objToList(object));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Fills an intent supplied by the caller from the picked row and starts the screen for the
     * current type. The row's id goes out as both id and departMentId; a type outside 0 to 4
     * starts nothing.
     */
    public void onItemClick(Intent intent, Map map) {
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        intent.putExtra("departMentId", StringUtil.formatNullTo_(map.get("id")));
        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));

        if (!"".equals(StringUtil.formatNullTo_(getArguments().getString("employeeStatus")))) {
            intent.putExtra("employeeStatus", getArguments().getString("employeeStatus"));
        }
        switch (type) {
            case 0:
                // Written with its full package name because the imported ActivityPMPersonList,
                // used for type 1, is a different class with the same simple name.
                intent.setClass(activity, com.pribetro.school.view.person_mag.ActivityPMPersonList.class);
                activity.startActivity(intent);
                break;
            case 1:
                intent.putExtra("unitType", StringUtil.formatNullTo_(map.get("unitType")));
                intent.setClass(activity, ActivityPMPersonList.class);
                activity.startActivity(intent);
                break;
            case 2:
                intent.setClass(activity, ActivityFamilyMembersList.class);
                activity.startActivity(intent);
                break;
            case 3:
                // Type 3 always opens the alumni list with zg_xs set to 0.
                intent.putExtra("zg_xs", 0);
                intent.setClass(activity, ActivityAlumnusList.class);
                activity.startActivity(intent);
                break;
            case 4:
                intent.setClass(activity, ActivityDoubleStaff.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with RESULT_OK; any other result leaves the list as it
        // is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
