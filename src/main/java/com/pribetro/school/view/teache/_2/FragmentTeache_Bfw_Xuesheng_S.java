/*
 * Shows a paged list of student-level standing rows from the getCollegeStudentStandard endpoint,
 * filtered by the hosting ActivityTeacheHome2's current selections and an ordering flag. Refresh
 * and load-more set the page and isRefresh. Then getData posts the request, and setData merges the
 * returned rows into the list shared with the adapter and rewrites the ranking headers. Tapping
 * the sort control changes the flag, relabels it and reloads from page 1. Tapping a row opens
 * ActivityTeacheStudent with that row's identifiers.
 */
package com.pribetro.school.view.teache._2;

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
import com.pribetro.school.adapter.AdapterTeache_Bfw_Xuesheng_S;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Bfw_Xuesheng_S extends BaseFragment {
    /**
     * One-based page sent as pageNum. Refresh resets it to 1 and load-more advances it before the
     * request.
     */
    private int page = 1;
    /**
     * Ordering flag sent with each request; setStyleBySortType maps 0, 1 and 2 to the label text.
     */
    private int sortType = 0;
    private RecyclerView fragment_teache_jbf_xuesheng_rv;
    /**
     * Same instance given to the adapter in initData, so setData edits it in place and then
     * notifies the adapter.
     */
    private List list;
    private AdapterTeache_Bfw_Xuesheng_S adapterTeache_bfw_xuesheng_s;
    private ActivityTeacheHome2 activityTeacheHome;
    private LinearLayout fragment_teache_bfw_xuesheng_sortll;
    private BaseTextView fragment_teache_bfw_xuesheng_sorttv;
    /**
     * The label's text from the layout, captured before any setText so that sort type 0 can
     * restore it.
     */
    private CharSequence defaultSortText;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_bfw_xuesheng_s, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_teache_jbf_xuesheng_rv = mView.findViewById(R.id.fragment_teache_jbf_xuesheng_rv);
        fragment_teache_jbf_xuesheng_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teache_bfw_xuesheng_sortll = mView.findViewById(R.id.fragment_teache_bfw_xuesheng_sortll);
        fragment_teache_bfw_xuesheng_sorttv = mView.findViewById(R.id.fragment_teache_bfw_xuesheng_sorttv);
        defaultSortText = fragment_teache_bfw_xuesheng_sorttv.getText();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_bfw_xuesheng_sortll,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Tells setData to clear the old rows before adding page 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the existing rows so the next page is appended after them.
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
        adapterTeache_bfw_xuesheng_s = new AdapterTeache_Bfw_Xuesheng_S(activity, list);
        adapterTeache_bfw_xuesheng_s.setFragmentTeache_bfw_xuesheng_s(this);
        fragment_teache_jbf_xuesheng_rv.setAdapter(adapterTeache_bfw_xuesheng_s);
        // Passes three header views from this layout to setEvaScreen, which hands them to the host
        // together with the available width.
        setEvaScreen(mView.findViewById(R.id.fragment_teache_bfw_xuesheng_s_bj), mView.findViewById(R.id.fragment_teacht_bfw_xuesheng_s_chengji), mView.findViewById(R.id.fragment_teacht_bfw_xuesheng_s_xwcf));
        // Applies the label for the current sortType, which starts at 0 and so restores the
        // layout's own text.
        setStyleBySortType();
    }

    /**
     * Type 0 restores the label text from the layout. Types 1 and 2 write ascending or descending.
     */
    private void setStyleBySortType() {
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
        // The width is the screen width minus 140dp in pixels. For example, on a 1080-pixel screen
        // where 140dp comes to 420 pixels, 660 is passed along with the views.
        activityTeacheHome.setEvaScreen(mScreenWidth - (int) dp2dx(140), views);
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        // Only stores the value. The label changes only when setStyleBySortType runs from initData
        // or the sort click, and the data only on the next request.
        this.sortType = sortType;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from page 1 each time the fragment becomes visible, picking up the host's
        // current filters.
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map param = new HashMap();
        // p carries the paging fields plus what askServer.getPostInfo supplies, while param
        // carries the filters; both go to requestPostData.
        Map p = askServer.getPostInfo();
        p.put("pageNum", page);
        p.put("pageSize", 20);
        // A collegeId from the arguments wins over the one in p; userId always comes from p.
        if (getArguments().getString("collegeId")!=null){
            param.put("collegeId",getArguments().getString("collegeId"));
            param.put("userId",p.get("userId"));
        }else {
            param.put("collegeId",p.get("collegeId"));
            param.put("userId",p.get("userId"));
        }
        param.put("unitType", activityTeacheHome.getGradeId());
        param.put("sessionName", activityTeacheHome.getSessionId());
        param.put("schoolYear", activityTeacheHome.getTime1());
        param.put("typeId", activityTeacheHome.getTypeId());
        param.put("branch", activityTeacheHome.getExamId1());
        param.put("subject", activityTeacheHome.getExamName2());
        // The current ordering flag goes with every page, so load-more pages follow the same order
        // as the first.
        param.put("sortType", sortType);
        requestPostData(p, param, "/app/teachEvaluate/rankStatus/getCollegeStudentStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                setNeedRefresh(false);
                setData(objToMap(object));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_teache_bfw_xuesheng_sortll:
                // Clicks switch only between 0 and 1. A sortType of 2 set through setSortType
                // stays unchanged, though the label is reapplied and the data reloaded.
                if (sortType == 1) {
                    sortType = 0;
                } else if (sortType == 0) {
                    sortType = 1;
                }
                setStyleBySortType();
                // Reloads from page 1 so rows in the old order are replaced, not appended to.
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    private void setData(Map data) {
        // An empty response leaves the list and headers as they were.
        if (data.isEmpty()) {
            return;
        }
        List list = (List) data.get("list");
        if (list != null) {
            // Only a refresh clears the old rows; load-more pages are added after them.
            if (isRefresh) {
                this.list.clear();
            }
            this.list.addAll(list);
            adapterTeache_bfw_xuesheng_s.notifyDataSetChanged();
        }
        // The inter-school header shows the jcount total, while the city and province headers show
        // a dash in place of a count.
        String numQu = StringUtil.formatNullTo_("" + data.get("jcount"));
        String numSHi = StringUtil.formatNullTo_("" + data.get("scount"));
        String numSHeng = StringUtil.formatNullTo_("" + data.get("shcount"));
        BaseTextView temp = (BaseTextView) mView.findViewById(R.id.fragment_teacht_bfw_xuesheng_s_qu);
        temp.setText("校际排名\n(" + numQu + "人)");
        temp = (BaseTextView) mView.findViewById(R.id.fragment_teacht_bfw_xuesheng_s_shi);
        temp.setText("市内排名\n(-人)");
        temp = (BaseTextView) mView.findViewById(R.id.fragment_teacht_bfw_xuesheng_s_sheng);
        temp.setText("省内排名\n(-人)");
    }

    public void onItemClick(Map data) {
        if (data == null) {
            return;
        }
        List list_kemu = null;
        List list_grade = activityTeacheHome.getList_grade();
        if (list_grade != null) {
            // The loop keeps going after a match, so the last grade with this gradeId supplies
            // list_kemu. With no match, it stays null.
            for (int i = 0; i < list_grade.size(); i++) {
                Map grade = (Map) list_grade.get(i);
                if (("" + grade.get("gradeId")).equals(activityTeacheHome.getGradeId())) {
                    list_kemu = (List) grade.get("list");
                }
            }
        }
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("gradeName", "");
        intent.putExtra("list_kemu", JsonHelper.getInstance().listToJson(list_kemu));
        intent.putExtra("time", activityTeacheHome.getTime1());
        intent.putExtra("examId", activityTeacheHome.getExamId1());
        intent.putExtra("examName", activityTeacheHome.getExamName1());
        // Unlike the exam fields, collegeId, identityId (taken from identityNo) and unitType come
        // from the tapped row. A missing key becomes the text "null".
        intent.putExtra("collegeId", "" + data.get("collegeId"));
        intent.putExtra("identityId", "" + data.get("identityNo"));
        intent.putExtra("unitType", "" + data.get("unitType"));
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        startActivity(intent);
    }
}
