/*
 * Shows student counts as three lists: a one-row header menu of columns, a left list and a right
 * table that scroll together. Each time the fragment becomes visible it fetches the column entries
 * into postList and builds the menu from them. It then posts postList to fetch the rows into one
 * list that both row adapters share. The type field picks the endpoints: 5 uses the lower-unit
 * endpoints with unitType 5, and any other value uses the all-level ones and makes table rows
 * clickable, opening a popup of per-college counts.
 */
package com.pribetro.school.view.student2.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.popup.PopupStudentStatistics;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentStatistics;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentStatisticsCaiDan;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentStatisticsMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//显示学生统计
public class FragmentStudentStatistics extends BaseFragment {

    private BaseRecyclerView brv_menu;
    private BaseRecyclerView brv_list;
    private BaseRecyclerView brv_caidan;
    private TextView tv_name;
    private TextView tv_name2;

    /**
     * Row data, one list object handed to both row adapters, so a single clear-and-refill in
     * getData updates both sides.
     */
    private List list;
    private AdapterStudentStatistics adapter;
    private AdapterStudentStatisticsCaiDan adapterCaiDan;
    /**
     * Column entries from the first request; getData sends it as the request body and row clicks
     * index into it, so it must be loaded before either runs.
     */
    private List postList;
    /**
     * Created on the first row click and reused for later clicks.
     */
    private PopupStudentStatistics popupStudentStatistics;
    /**
     * Default 0 selects the all-level endpoints. initData reads it once to set labels, click
     * handling and adapter types, so a later setType reaches only the request methods.
     */
    private int type = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_student_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_caidan = mView.findViewById(R.id.brv_caidan);
        brv_caidan.setLayoutManager(new LinearLayoutManager(activity));
        tv_name = mView.findViewById(R.id.tv_name);
        tv_name2 = mView.findViewById(R.id.tv_name2);
        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; getData always replaces the whole list and never reads
        // page.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_menu = mView.findViewById(R.id.brv_menu);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        // Kept in an array so each anonymous listener can reach the other one.
        RecyclerView.OnScrollListener scrollListeners[] = new RecyclerView.OnScrollListener[2];
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The partner's listener is detached during the programmatic scroll, or scrollBy
                // there would fire it back onto this list and the two would drive each other
                // endlessly. Scrolling brv_caidan by dy=30 moves brv_list by 30 with no echo.
                brv_list.removeOnScrollListener(scrollListeners[1]);
                brv_list.scrollBy(dx, dy);
                brv_list.addOnScrollListener(scrollListeners[1]);
            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The same mirrored scroll in the other direction keeps the left rows in line with
                // the table.
                brv_caidan.removeOnScrollListener(scrollListeners[0]);
                brv_caidan.scrollBy(dx, dy);
                brv_caidan.addOnScrollListener(scrollListeners[0]);
            }
        };
        brv_caidan.addOnScrollListener(scrollListeners[0]);
        brv_list.addOnScrollListener(scrollListeners[1]);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapterCaiDan = new AdapterStudentStatisticsCaiDan(activity, list);
        adapter = new AdapterStudentStatistics(activity, list);
        // Only non-5 types get row clicks, and for them tv_name2 replaces tv_name as the header
        // label.
        if (type != 5) {
            tv_name.setVisibility(View.GONE);
            tv_name2.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new OnItemClickPoitionListener() {
                @Override
                public void onItemClick(int position, Map map) {
                    // The adapter's position is used as an index into postList, and that menu
                    // entry's stage is added to the clicked row's map before the query.
                    map.put("stage", objToMap(postList.get(position)).get("stage"));
                    getCollegeLevelStuCount(map);
                }
            });
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name2.setVisibility(View.GONE);
        }
        adapter.setType(type);
        adapterCaiDan.setType(type);
        brv_caidan.setAdapter(adapterCaiDan);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs the two-step load on every visibility: menu columns first, then rows.
        getDownEduCollegeUnitType();
    }

    //获取下级
    private void getDownEduCollegeUnitType() {
        // When the host activity's intent carries a collegeId extra, it is added to this request,
        // as it is in the other two request methods.
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null)
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        String url;
        if (type == 5) {
            url = "/app/stuManage/stuInfo/getDownEduCollegeUnitType";
            map.put("unitType", 5);
        } else url = "/app/stuManage/stuInfo/getAllLevelStuCountStage";
        showLoading();
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                postList = objToList(object);
                // There is one column per entry, so the whole menu fits in a single row. An empty
                // response still gets one column, since GridLayoutManager needs at least one.
                brv_menu.setLayoutManager(new GridLayoutManager(activity, Math.max(1, postList.size())));
                brv_menu.setAdapter(new AdapterStudentStatisticsMenu(activity, postList).setType(type));
                showLoading();
                // getData is started only here, after postList is filled, because it posts that
                // list.
                getData();
            }
        });
    }

    //获取详细信息
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null)
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        String url;
        if (type == 5) {
            url = "/app/stuManage/stuInfo/getDownEduCollegeStuCount";
            map.put("unitType", 5);
        } else url = "/app/stuManage/stuInfo/getAllLevelStuCount";
        // Posts postList along with the query map; the response replaces list entirely rather than
        // appending a page.
        requestPostData(map, postList, url, new RequestData() {

            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
                adapterCaiDan.notifyDataSetChanged();
            }
        });
    }

    /**
     * Queries the counts for one clicked row and shows them in the popup.
     */
    private void getCollegeLevelStuCount(Map map) {
        String url = "/app/stuManage/stuInfo/getCollegeLevelStuCount";
        Map<String, Object> map2 = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null)
            map2.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        // Keys from the clicked row, including the stage added by the click handler, override the
        // base parameters.
        map2.putAll(map);
        showLoading();
        requestGetData(map2, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                if (popupStudentStatistics == null)
                    popupStudentStatistics = new PopupStudentStatistics(activity);
                // Stage and session name go onto the activity's intent through formatNullTo_
                // before the popup opens, and the popup title is the two joined, so stage "A" and
                // sessionName "B" give "AB".
                activity.getIntent().putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                activity.getIntent().putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                popupStudentStatistics.toShow(objToList(object), StringUtil.formatNullTo_(map.get("stage")) + StringUtil.formatNullTo_(map.get("sessionName")));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers the refresh listener, which reloads the
        // rows.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            refreshLoadmoreLayout.autoRefresh();
    }
}
