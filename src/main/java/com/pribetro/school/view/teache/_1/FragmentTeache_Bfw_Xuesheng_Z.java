/*
 * Lists students from the rank-status college-student-standard endpoint in pages of 20, ordered by
 * a sortType that is sent with each request. Becoming visible, tapping the sort control or calling
 * refreshData all go through autoRefresh. That fires the refresh listener, which resets to page 1
 * and calls getData. Load-more asks for the next page and appends it. The request filters come
 * from the fragment arguments and the hosting ActivityTeacheHome2, and tapping a row opens
 * ActivityTeacheStudent with those filters and the row's identifiers.
 */
package com.pribetro.school.view.teache._1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Xuesheng_Z;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Bfw_Xuesheng_Z extends BaseFragment {
    private ActivityTeacheHome2 activityTeacheHome;
    private RecyclerView fragment_teache_jbf_xuesheng_rv;
    private LinearLayout fragment_teache_bfw_xuesheng_sortll;
    private BaseTextView fragment_teache_bfw_xuesheng_sorttv;
    /**
     * The sort label as inflated from the layout, kept so sortType 0 can put it back.
     */
    private CharSequence defaultSortText;
    /**
     * Shared with the adapter as its backing list, so setData only clears and refills it.
     */
    private List list;
    private int page = 1;
    /**
     * Sent to the server as-is. Tapping the sort control only switches between 0 and 1. 0 restores
     * the label text from the layout; 1 and 2 write ascending or descending.
     */
    private int sortType = 0;
    private AdapterTeache_Bfw_Xuesheng_Z adapterTeache_bfw_xueshengZ;

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_bfw_xuesheng_z, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_teache_jbf_xuesheng_rv = mView.findViewById(R.id.fragment_teache_jbf_xuesheng_rv);
        fragment_teache_jbf_xuesheng_rv.setLayoutManager(new LinearLayoutManager(activity));

        fragment_teache_bfw_xuesheng_sortll = mView.findViewById(R.id.fragment_teache_bfw_xuesheng_sortll);
        fragment_teache_bfw_xuesheng_sorttv = mView.findViewById(R.id.fragment_teache_bfw_xuesheng_sorttv);
        // Read before setStyleBySortType writes any label, so it holds the layout's text and not
        // "升序" or "降序".
        defaultSortText = fragment_teache_bfw_xuesheng_sorttv.getText();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_bfw_xuesheng_sortll, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Paging example: a refresh loads rows 1–20 as page 1, then one load-more asks for page 2
        // and appends rows 21–40.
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
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        list = new ArrayList();
        adapterTeache_bfw_xueshengZ = new AdapterTeache_Bfw_Xuesheng_Z(activity, list);
        adapterTeache_bfw_xueshengZ.setFragmentTeache_bfw_xueshengZ(this);
        fragment_teache_jbf_xuesheng_rv.setAdapter(adapterTeache_bfw_xueshengZ);
        // Runs after activityTeacheHome is assigned, because setEvaScreen forwards to it.
        setEvaScreen(mView.findViewById(R.id.fragment_teache_bfw_xuesheng_chengji), mView.findViewById(R.id.fragment_teache_bfw_xuesheng_xnpm), mView.findViewById(R.id.fragment_teache_bfw_xuesheng_qxwc));

        // Sets the label to match the initial sortType before any data arrives.
        setStyleBySortType();
    }

    private void setStyleBySortType() {
        // Values other than 0, 1 and 2 leave the label as it was.
        switch (sortType) {
            case 0:
                fragment_teache_bfw_xuesheng_sorttv.setText(defaultSortText);
                break;
            case 1:
                fragment_teache_bfw_xuesheng_sorttv.setText("升序");
                break;
            case 2:
                fragment_teache_bfw_xuesheng_sorttv.setText("降序");
                break;
        }
    }

    public void setEvaScreen(View... views) {
        // Same as the group list but reserving dp2dx(180) instead of 120, leaving less width for
        // the header views.
        activityTeacheHome.setEvaScreen(mScreenWidth - (int) dp2dx(180), views);
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        if (getArguments().getString("collegeId") != null) {
            params.put("collegeId", getArguments().getString("collegeId"));
            params.put("userId", postInfo.get("userId"));
        } else {
            params.put("collegeId", postInfo.get("collegeId"));
            params.put("userId", postInfo.get("userId"));
        }
        params.put("unitType", activityTeacheHome.getGradeId());
        params.put("sessionName", activityTeacheHome.getSessionId());
        params.put("schoolYear", activityTeacheHome.getTime1());
        params.put("typeId", activityTeacheHome.getTypeId());
        params.put("branch", activityTeacheHome.getExamId1());
        params.put("subject", activityTeacheHome.getExamName2());
        // The current sortType goes into each page request, so every page of one listing uses the
        // same order.
        params.put("sortType", sortType);
        requestPostData(postInfo, params, "/app/teachEvaluate/rankStatus/getCollegeStudentStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                setNeedRefresh(false);
                Map map = objToMap(object);
                setData(map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fragment_teache_bfw_xuesheng_sortll) {
            // Toggles 0 and 1. A value of 2, set through setSortType, matches neither branch and
            // stays 2, yet the label is still rewritten and the list reloaded.
            if (sortType == 1) {
                sortType = 0;
            } else if (sortType == 0) {
                sortType = 1;
            }
            setStyleBySortType();

            // Reloads from page 1, so rows fetched under the old order are cleared rather than
            // mixed with the new ones.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void setData(Map map) {
        // A null response is ignored. A response without "list" also leaves the rows unchanged.
        if (map == null) return;
        List listData = (List) map.get("list");
        if (listData != null) {
            // A refresh replaces the rows, and a load-more result is appended after them.
            if (isRefresh) list.clear();
            list.addAll(listData);
            adapterTeache_bfw_xueshengZ.notifyDataSetChanged();
        }
    }

    public void onItemClick(Map map) {
        if (map == null) return;
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        // Logs the time filter before it is passed along.
        L.i(activityTeacheHome.getTime1());
        // Filters come from the activity, while the college, identity number and unit type come
        // from the tapped row. Missing row keys arrive as the text "null".
        intent.putExtra("typeId", activityTeacheHome.getTypeId());
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("time", activityTeacheHome.getTime1());
        intent.putExtra("examId", activityTeacheHome.getExamId1());
        intent.putExtra("examName", activityTeacheHome.getExamName1());
        intent.putExtra("collegeId", map.get("collegeId") + "");
        intent.putExtra("identityId", map.get("identityNo") + "");
        intent.putExtra("unitType", map.get("unitType") + "");
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        startActivity(intent);
    }
}
