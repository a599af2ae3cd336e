/*
 * Shows a paged list of grade detail rows with pull-to-refresh and load-more, and a button that
 * swaps the list for a horizontal bar chart. Every request reads its grade, subject, time and exam
 * filters from the hosting ActivityTeacheGrade, so the fragment must be attached to that activity
 * before getData runs. Each time the fragment becomes visible it auto-refreshes, which resets page
 * to 1 and replaces the rows, while load-more appends the next page. The chart button flips
 * visibility between the refresh layout and the chart container, and redraws the chart when it is
 * shown.
 */
package com.pribetro.school.view.teache.grade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheGradeDetail;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.charts.CustomHorizontalBarChart;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeacheGradeDetail extends BaseFragment{
    private BaseRecyclerView fragment_teache_grade_detail_rv;
    /**
     * Rows backing the adapter; this one instance is cleared and appended to, so the adapter sees
     * each change once notifyDataSetChanged is called.
     */
    private List list;
    private CustomHorizontalBarChart fragment_teache_grade_barchart;
    /**
     * Sent as pageNo; set to 1 on refresh, raised on load-more and lowered again when that load
     * fails.
     */
    private int page=1;
    private AdapterTeacheGradeDetail adapterTeacheGradeDetail;
    private LinearLayout fragment_teache_grade_detail_zztll;
    private BaseTextView fragment_teache_grade_detail_zzt;
    private LinearLayout fragment_teache_student_jb_fanweill;
    private BaseTextView fragment_teache_student_jb_fanwei;
    /**
     * Host activity, cast in initData; getData reads every filter value from it.
     */
    private ActivityTeacheGrade activityTeacheGrade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set here because initView looks up every child view through it.
        mView = inflater.inflate(R.layout.fragment_teache_grade_detail, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_teache_grade_detail_zzt = mView.findViewById(R.id.fragment_teache_grade_detail_zzt);
        fragment_teache_grade_detail_zztll = mView.findViewById(R.id.fragment_teache_grade_detail_zztll);
        fragment_teache_student_jb_fanweill = mView.findViewById(R.id.fragment_teache_student_jb_fanweill);
        fragment_teache_student_jb_fanwei = mView.findViewById(R.id.fragment_teache_student_jb_fanwei);
        fragment_teache_grade_barchart = mView.findViewById(R.id.fragment_teache_grade_barchart);
        fragment_teache_grade_detail_rv = mView.findViewById(R.id.fragment_teache_grade_detail_rv);
        fragment_teache_grade_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_student_jb_fanweill,true);
        setClickListener(fragment_teache_grade_detail_zzt,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells the callbacks whether to clear the list and whether a failure
                // should roll page back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Page advances before the request, e.g. from 1 to 2, and returns to 1 if the
                // request fails or the response code is not 200.
                page+=1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activityTeacheGrade = (ActivityTeacheGrade) getActivity();
        list = new ArrayList();
        // Four empty maps give the adapter four rows to show before the first load; the first
        // successful refresh clears them.
        list.add(new HashMap());
        list.add(new HashMap());
        list.add(new HashMap());
        list.add(new HashMap());
        adapterTeacheGradeDetail = new AdapterTeacheGradeDetail(activity, list);
        fragment_teache_grade_detail_rv.setAdapter(adapterTeacheGradeDetail);
        // Draws the chart once at start-up, since list is never null here.
        setData(list);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh plays the refresh animation and fires the onRefresh listener, so each visit
        // reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        HashMap header = new HashMap<>();
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("pageNo", page);
        // Common fields are merged after pageNo, so a pageNo key from getPostInfo would replace
        // it; the filter fields go in last and win over any same-named common field.
        postMap.putAll(askServer.getPostInfo());
        postMap.put("gradeId",activityTeacheGrade.getGradeId());
        postMap.put("subjectId",activityTeacheGrade.getKemuId());
        postMap.put("time",activityTeacheGrade.getTime1());
        postMap.put("type",activityTeacheGrade.getExamId1());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/jiaoyu/unit/getUnitEducationList", header, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a load-more failure rolls page back; a refresh failure leaves it at 1.
                if (!isRefresh) {
                    page -= 1;
                }
                onFailer(call, e, response);
            }
            @Override
            public void success(Object resultClass) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) resultClass;
                if (apiResultEntity.getCode() == 200) {
                    // rows holds only this page; on refresh the old rows, including the initial
                    // empty maps, are dropped before it is added.
                    List rows = objToList(apiResultEntity.getBody());
                    if (isRefresh) {
                        list.clear();
                    }
                    list.addAll(rows);
                    adapterTeacheGradeDetail.notifyDataSetChanged();
                    // The chart is redrawn after each successful page.
                    setData(rows);
                } else {
                    if (!isRefresh) {
                        page -= 1;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both finish calls are made because either gesture may have started this request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List objToList) {
        // A null list skips drawing; otherwise the chart shows the six fixed entries built below,
        // whatever the rows contain.
        if(objToList==null) {
            return;
        }

        List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(0, 0));
        entries.add(new BarEntry(1, 6));
        entries.add(new BarEntry(2, 5));
        entries.add(new BarEntry(3, 12));
        entries.add(new BarEntry(4, 0));
        entries.add(new BarEntry(5, 6));
        // Six axis labels, one for each entry.
        List<String> fromX = new ArrayList<>();
        fromX.add("1");
        fromX.add("2");
        fromX.add("3");
        fromX.add("4");
        fromX.add("5");
        fromX.add("6");

        setBarChart(fragment_teache_grade_barchart,entries,fromX);
    }

    public void setBarChart(BarChart barChart, List<BarEntry> entries, final List formatX) {
        // A new ChartConfig is made on every call and applies the entries and labels to the given
        // chart.
        ChartConfig cmpChart = new ChartConfig();
        cmpChart.setBarchart(barChart,entries,formatX);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.fragment_teache_grade_detail_zzt) {
            // Visibility of the refresh layout is the toggle state: when it is visible the screen
            // is in list mode, so this branch switches to chart mode and the button then offers
            // the detailed data instead.
            if(refreshLoadmoreLayout.getVisibility()==View.VISIBLE){
                fragment_teache_grade_detail_zzt.setText("查看详细数据");
                refreshLoadmoreLayout.setVisibility(View.GONE);
                fragment_teache_grade_detail_zztll.setVisibility(View.VISIBLE);

                List<BarEntry> entries = new ArrayList<>();
                entries.add(new BarEntry(0, 0));
                entries.add(new BarEntry(1, 6));
                entries.add(new BarEntry(2, 5));
                entries.add(new BarEntry(3, 12));
                entries.add(new BarEntry(4, 0));
                entries.add(new BarEntry(5, 6));
                List<String> fromX = new ArrayList<>();
                fromX.add("1");
                fromX.add("2");
                fromX.add("3");
                fromX.add("4");
                fromX.add("5");
                fromX.add("6");

                // Same fixed data as setData, redrawn each time the chart is shown.
                setBarChart(fragment_teache_grade_barchart,entries,fromX);
            }else {
                // Back to list mode: the chart container is hidden and the button offers the bar
                // chart again.
                fragment_teache_grade_detail_zzt.setText("查看柱状图");
                refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                fragment_teache_grade_detail_zztll.setVisibility(View.GONE);
            }
        }
    }
}
