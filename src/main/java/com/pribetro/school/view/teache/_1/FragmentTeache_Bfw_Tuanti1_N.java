/*
 * Shows a ranked list of units returned by the rank-status college-standard endpoint, and can
 * switch that list to a horizontal bar chart of each row's "jBaiFenWei" value. Becoming visible
 * triggers a refresh, and the refresh listener resets to page 1 and calls getData. getData builds
 * the request from the fragment arguments and the filters held by the hosting ActivityTeacheHome2,
 * and setData puts the response rows into the one list shared with the adapter. The chart is
 * rebuilt from that same list, but only while the list view is hidden. Tapping a row opens a new
 * ActivityTeacheHome2 scoped to that unit.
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

import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Tuanti1_N;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.charts.CustomHorizontalBarChart;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Bfw_Tuanti1_N extends BaseFragment {
    private ActivityTeacheHome2 activityTeacheHome;
    private AdapterTeache_Bfw_Tuanti1_N adapterTeache_bfw_tuanti;
    private RecyclerView fragment_teache_bfw_tuanti1_n_rv;
    /**
     * Sent as pageNum. Every refresh resets it to 1, and only the load-more listener raises it,
     * which initView switches off.
     */
    private int page = 1;
    private CustomHorizontalBarChart fragment_teache_bfw_tuanti1_n_barchart;//柱状图
    private BaseTextView fragment_teache_bfw_tuanti1_n_zzt;
    private LinearLayout fragment_teache_bfw_tuanti1_n_zztll;
    private LinearLayout fragment_teache_bfw_tuanti1_n_fanweill;
    private BaseTextView fragment_teache_bfw_tuanti1_n_fanwei;
    /**
     * Response rows as Maps, read for "name" and "jBaiFenWei" by the chart and for "unitType",
     * "collegeId" and "name" on taps. The adapter is built on this same instance, so it is only
     * cleared and refilled and never reassigned.
     */
    private List list;
    private String showType = "";
    private String loginType = "";

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the OnRefreshListener set in bindListener, so each time the fragment
        // is shown it reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_bfw_tuanti1_n, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // With load-more off, rows only ever come from page-1 refreshes, and the list holds at
        // most one page of 20.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_bfw_tuanti1_n_rv = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_rv);
        fragment_teache_bfw_tuanti1_n_rv.setLayoutManager(new LinearLayoutManager(activity));

        fragment_teache_bfw_tuanti1_n_zzt = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_zzt);
        fragment_teache_bfw_tuanti1_n_zztll = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_zztll);
        fragment_teache_bfw_tuanti1_n_fanweill = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_fanweill);
        fragment_teache_bfw_tuanti1_n_fanwei = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_fanwei);

        fragment_teache_bfw_tuanti1_n_barchart = mView.findViewById(R.id.fragment_teache_bfw_tuanti1_n_barchart);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_bfw_tuanti1_n_zzt, true);
        setClickListener(fragment_teache_bfw_tuanti1_n_fanweill, true);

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
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        // Runs after activityTeacheHome is assigned, because setEvaScreen forwards to it.
        setEvaScreen(mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_n_bjnum), mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_n_ksnum), mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_n_xian), mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_n_shi));
        // Concatenating with "" turns a missing argument into the text "null" rather than a null
        // reference.
        loginType = getArguments().getString("loginType") + "";
        showType = getArguments().getString("showType") + "";

        list = new ArrayList();
        adapterTeache_bfw_tuanti = new AdapterTeache_Bfw_Tuanti1_N(activity, list);
        // Gives the adapter a back-reference to this fragment.
        adapterTeache_bfw_tuanti.setFragmentTeache_bfw_tuanti1_n(this);
        fragment_teache_bfw_tuanti1_n_rv.setAdapter(adapterTeache_bfw_tuanti);
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    public void setEvaScreen(View... views) {
        // Hands the activity the screen width less dp2dx(120), together with the given header
        // views.
        activityTeacheHome.setEvaScreen(mScreenWidth - (int) dp2dx(120), views);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fragment_teache_bfw_tuanti1_n_zzt) {
            // The refresh layout's visibility is the only record of which view is showing: visible
            // means the list and gone means the chart.
            if (refreshLoadmoreLayout.getVisibility() == View.VISIBLE) {
                fragment_teache_bfw_tuanti1_n_zzt.setText("查看详细数据");
                // The layout is hidden before setChartData runs, because setChartData returns
                // early unless the refresh layout is GONE.
                refreshLoadmoreLayout.setVisibility(View.GONE);
                fragment_teache_bfw_tuanti1_n_zztll.setVisibility(View.VISIBLE);
                setChartData();
            } else {
                fragment_teache_bfw_tuanti1_n_zzt.setText("查看柱状图");
                refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                fragment_teache_bfw_tuanti1_n_zztll.setVisibility(View.GONE);
            }
        }
    }

    private void setChartData() {
        // Skips building the chart while the list is showing. onClick rebuilds it when the chart
        // is opened.
        if (refreshLoadmoreLayout.getVisibility() != View.GONE) {
            return;
        }
        List<BarEntry> listData = new ArrayList();
        List<String> xData = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            float jBaiFenWei = 0;
            Map map = (Map) list.get(i);
            xData.add(map.get("name") + "");
            try {
                // A missing key yields the text "null", which fails to parse. That exception and
                // any bad number are swallowed, so the bar stays 0.
                jBaiFenWei = Float.parseFloat(map.get("jBaiFenWei") + "");
            } catch (Exception e) {
            }
            // The row index is the bar's x position and matches the label at the same index in
            // xData. For example, a third row with "85.5" becomes BarEntry(2, 85.5f) labelled with
            // its name.
            listData.add(new BarEntry(i, jBaiFenWei));
        }


        activityTeacheHome.setBarchart(fragment_teache_bfw_tuanti1_n_barchart, listData, xData);
    }

    private void getData() {
        Map params = new HashMap();
        Map postInfo = askServer.getPostInfo();
        // Paging goes into the shared postInfo map, and the query filters go into params. Both are
        // passed to requestPostData.
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // A collegeId passed in the arguments overrides the one in postInfo. userId always comes
        // from postInfo.
        if (getArguments().getString("collegeId") != null) {
            params.put("collegeId", getArguments().getString("collegeId"));
            params.put("userId", postInfo.get("userId"));
        } else {
            params.put("collegeId", postInfo.get("collegeId"));
            params.put("userId", postInfo.get("userId"));
        }
        // The remaining filters are read from the hosting activity at request time, so changing
        // them there and calling refreshData queries with the new values.
        params.put("unitType", activityTeacheHome.getGradeId());
        params.put("sessionName", activityTeacheHome.getSessionId());
        params.put("schoolYear", activityTeacheHome.getTime1());
        params.put("typeId", activityTeacheHome.getTypeId());
        params.put("branch", activityTeacheHome.getExamId1());
        params.put("subject", activityTeacheHome.getExamName2());
        requestPostData(postInfo, params, "/app/teachEvaluate/rankStatus/getCollegeStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                setNeedRefresh(false);
                Map map = objToMap(object);
                setData(map);
            }
        });
    }

    private void setData(Map map) {
        // An empty response leaves the current rows and the chart unchanged.
        if (map.isEmpty()) return;
        List listData = (List) map.get("list");
        if (listData != null) {
            // A refresh replaces the rows, and a load-more result is appended after them.
            if (isRefresh) list.clear();
            list.addAll(listData);
            adapterTeache_bfw_tuanti.notifyDataSetChanged();
            // Keeps the chart in step with new rows when the chart is the view on screen.
            setChartData();
        }
    }

    public String getShowType() {
        return showType;
    }

    public void onItemClick(Map map) {
        if (map == null) return;
        Intent intent = new Intent(activity, ActivityTeacheHome2.class);
        // Opens another ActivityTeacheHome2 for the tapped unit at page indexes 0, keeping the
        // current session. Missing row keys arrive as the text "null".
        intent.putExtra("unitType", map.get("unitType") + "");
        intent.putExtra("pageType", "1");
        intent.putExtra("pageIndex", 0);//页码
        intent.putExtra("innerPageIndex", 0);
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        intent.putExtra("collegeId", map.get("collegeId") + "");
        intent.putExtra("unitName", map.get("name") + "");
        startActivity(intent);
    }
}
