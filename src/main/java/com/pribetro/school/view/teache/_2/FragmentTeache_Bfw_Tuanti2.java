/*
 * Shows a paged list of class-level standing rows from the getCollegeClassStandard endpoint, with
 * a toggle that swaps the list for a horizontal bar chart of the same rows. Filters come from the
 * hosting ActivityTeacheHome2 and from the fragment arguments. Each refresh resets the page to 1
 * and sends the request, and setData merges the response into the list shared with the adapter.
 * The last response is kept in pageData so the chart can be redrawn when the user switches views.
 * Row taps and the grade button start new activities carrying the host's current selection.
 */
package com.pribetro.school.view.teache._2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Tuanti2;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.charts.CustomHorizontalBarChart;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.grade.ActivityTeacheGrade;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Bfw_Tuanti2 extends BaseFragment {
    /**
     * One-based page number sent as pageNum. Refresh resets it to 1 and load-more increments it
     * before requesting.
     */
    private int page = 1;
    private RecyclerView fragment_teache_bfw_tuanti_rv;
    /**
     * Same list instance is handed to the adapter in initData, so setData changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List list;
    private AdapterTeache_Bfw_Tuanti2 adapterTeache_bfw_tuanti2;
    private ActivityTeacheHome2 activityTeacheHome;
    private BaseTextView fragment_teache_bfw_tuanti_zxt;
    private BaseTextView fragment_teache_bfw_tuanti_zzt;
    private LinearLayout fragment_teache_bfw_tuanti2_zxtll;
    private LinearLayout fragment_teache_bfw_tuanti2_fanweill;
    private BaseTextView fragment_teache_bfw_tuanti2_fanwei;
    private CustomHorizontalBarChart fragment_teache_bfw_tuanti2_barchart;
    /**
     * Both are read from the fragment arguments in initData; showType is read back through
     * getShowType.
     */
    private String showType = "";
    private String loginType = "";

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView =inflater.inflate(R.layout.fragment_teache_bfw_tuanti2,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout =mView.findViewById(R.id.refreshLayout);
        // With load-more switched off, the refresh listener is the path that requests data. The
        // load-more listener below stays bound while this flag is off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_bfw_tuanti_rv =mView.findViewById(R.id.fragment_teache_bfw_tuanti_rv);
        fragment_teache_bfw_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teache_bfw_tuanti_zxt =mView.findViewById(R.id.fragment_teache_bfw_tuanti_zxt);
        fragment_teache_bfw_tuanti_zzt =mView.findViewById(R.id.fragment_teache_bfw_tuanti_zzt);
        fragment_teache_bfw_tuanti2_zxtll =mView.findViewById(R.id.fragment_teache_bfw_tuanti2_zxtll);
        fragment_teache_bfw_tuanti2_fanweill =mView.findViewById(R.id.fragment_teache_bfw_tuanti2_fanweill);
        fragment_teache_bfw_tuanti2_fanwei =mView.findViewById(R.id.fragment_teache_bfw_tuanti2_fanwei);
        fragment_teache_bfw_tuanti2_barchart =mView.findViewById(R.id.fragment_teache_bfw_tuanti2_barchart);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_bfw_tuanti2_fanweill,true);
        setClickListener(fragment_teache_bfw_tuanti_zxt,true);
        setClickListener(fragment_teache_bfw_tuanti_zzt,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Tells setData to drop the old rows before adding the new page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appending mode: setData keeps the existing rows and adds the next page after
                // them.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        // String concatenation turns a missing argument into the text "null" rather than a null
        // reference.
        loginType ="" + getArguments().getString("loginType");
        showType ="" + getArguments().getString("showType");
        list = new ArrayList();
        adapterTeache_bfw_tuanti2 =new AdapterTeache_Bfw_Tuanti2(activity, list);
        adapterTeache_bfw_tuanti2.setFragmentTeache_bfw_tuanti(this);
        fragment_teache_bfw_tuanti_rv.setAdapter(adapterTeache_bfw_tuanti2);
    }

    public void refreshData() {
        // Starts the layout's refresh, which ends in the onRefresh listener that resets the page
        // and fetches.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from page 1 each time the fragment becomes visible, so the host's current
        // filters are picked up.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map param = new HashMap();
        // p carries the paging fields plus whatever askServer.getPostInfo supplies, while param
        // carries the query filters; both go to requestPostData.
        Map p = askServer.getPostInfo();
        p.put("pageNum", page);
        p.put("pageSize", 20);
        // A collegeId passed in the arguments takes priority over the one in p; userId comes from
        // p in both branches.
        if (getArguments().getString("collegeId")!=null){
            param.put("collegeId",getArguments().getString("collegeId"));
            param.put("userId",p.get("userId"));
        }else {
            param.put("collegeId",p.get("collegeId"));
            param.put("userId",p.get("userId"));
        }
        // The remaining filters copy the host activity's current grade, session, year, type and
        // exam selections at the moment of the call.
        param.put("unitType", activityTeacheHome.getGradeId());
        param.put("sessionName", activityTeacheHome.getSessionId());
        param.put("schoolYear", activityTeacheHome.getTime1());
        param.put("typeId", activityTeacheHome.getTypeId());
        param.put("branch", activityTeacheHome.getExamId1());
        param.put("subject", activityTeacheHome.getExamName2());
        requestPostData(p, param, "/app/teachEvaluate/rankStatus/getCollegeClassStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                setNeedRefresh(false);
                setData(objToMap(object));
            }
        });
    }

    /**
     * Last non-empty response map, kept so switching to the chart view can rebuild the bars
     * without a new request. It is null until the first response arrives.
     */
    private Map pageData;

    private void setData(Map data) {
        // An empty response leaves the list, chart and headers untouched.
        if (data.isEmpty()) {
            return;
        }
        pageData = data;
        List list = (List) data.get("list");
        if (list != null) {
            // On refresh the old rows are cleared; on load-more the new rows are appended.
            if (isRefresh) {
                this.list.clear();
            }
            // Each row is given the response's IsInterschool value as a string, so row-level code
            // can read the flag from the row map alone.
            for (int i = 0; i < list.size(); i++) {
                Map temp = (Map) list.get(i);
                temp.put("IsInterschool", "" + data.get("IsInterschool"));
            }
            this.list.addAll(list);
            adapterTeache_bfw_tuanti2.notifyDataSetChanged();
            // Drawing is attempted only when rows arrived, and setChartData itself returns early
            // unless the chart view is showing.
            setChartData(data);
        }
        // The ranking header shows the class total taken from totalClass.
        String numQu = StringUtil.formatNullTo_("" + data.get("totalClass"));
        BaseTextView temp = (BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti2_quxian);
        temp.setText("校际排名\n(" + numQu + "个班)");
        // Only the exact text "true" selects the inter-school heading and shows the class-count
        // header. A missing key becomes "null", takes the else branch and hides that header.
        if (("" + data.get("IsInterschool")).equals("true")) {
            ((TextView) mView.findViewById(R.id.fragment_changename)).setText("校际\n位次分");
            ((BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti2_quxian)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) mView.findViewById(R.id.fragment_changename)).setText("校级\n位次分");
            ((BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti2_quxian)).setVisibility(View.GONE);
        }
    }

    public String getShowType() {
        return showType;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_teache_bfw_tuanti_zxt:
                gradeData();
                break;
            case R.id.fragment_teache_bfw_tuanti_zzt:
                // The refresh layout's visibility serves as the view-mode state: visible means
                // list mode, so this branch switches to chart mode.
                if (refreshLoadmoreLayout.getVisibility() == View.VISIBLE) {
                    fragment_teache_bfw_tuanti_zzt.setText("查看详细数据");
                    refreshLoadmoreLayout.setVisibility(View.GONE);
                    fragment_teache_bfw_tuanti2_zxtll.setVisibility(View.VISIBLE);
                    // Called after the list is hidden, because setChartData skips drawing while
                    // the refresh layout is visible. It uses the cached pageData, which is null
                    // before the first response.
                    setChartData(pageData);
                } else {
                    fragment_teache_bfw_tuanti_zzt.setText("查看柱状图");
                    refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                    fragment_teache_bfw_tuanti2_zxtll.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setChartData(Map data) {
        if (data == null) {
            return;
        }
        // Builds no chart data while the list is on screen.
        if (refreshLoadmoreLayout.getVisibility()!= View.GONE) {
            return;
        }
        List<BarEntry> list = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Rows are read in reverse, so the last list row gets x = 0. For example, rows A, B, C
        // yield entries (0, C), (1, B), (2, A).
        for (int i = 0; i < this.list.size(); i++) {
            Map temp = (Map) this.list.get(this.list.size() - 1 - i);
            labels.add("" + temp.get("name"));
            float n = 0;
            try {
                // The bar value comes from jBaiFenWei when the page-level IsInterschool reads
                // "true", and from xBaiFenWei otherwise.
                if (("" + data.get("IsInterschool")).equals("true")) {
                    n = Float.parseFloat("" + temp.get("jBaiFenWei"));
                } else {
                    n = Float.parseFloat("" + temp.get("xBaiFenWei"));
                }
            } catch (Exception e) {
            }
            // A missing or non-numeric value fails parsing and leaves the bar at 0 instead of
            // dropping the row, so labels and entries stay matched by index.
            list.add(new BarEntry(i, n));
        }
        // Styling and rendering are left to the host activity, which receives the chart view,
        // entries and labels.
        activityTeacheHome.setBarchart(fragment_teache_bfw_tuanti2_barchart, list, labels);
    }

    private void gradeData() {
        List list_kemu = null;
        List list_grade = activityTeacheHome.getList_grade();
        if (list_grade != null) {
            // The loop does not stop at a match, so if several grades share the gradeId, the last
            // one's list wins. With no match, list_kemu stays null.
            for (int i = 0; i < list_grade.size(); i++) {
                Map data = (Map) list_grade.get(i);
                if (("" + data.get("gradeId")).equals(activityTeacheHome.getGradeId())) {
                    list_kemu = (List) data.get("list");
                }
            }
        }
        Intent intent = new Intent(activity, ActivityTeacheGrade.class);
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("gradeName", "");
        intent.putExtra("list_kemu", JsonHelper.getInstance().listToJson(list_kemu));
        intent.putExtra("time", activityTeacheHome.getTime1());
        intent.putExtra("examId", activityTeacheHome.getExamId1());
        intent.putExtra("examName", activityTeacheHome.getExamName1());
        // collegeId and unitType come from the host activity's launch intent, not from this
        // fragment's arguments. A missing unitType becomes the text "null".
        intent.putExtra("collegeId",activityTeacheHome.getIntent().getStringExtra("collegeId"));
        intent.putExtra("unitType",""+activityTeacheHome.getIntent().getStringExtra("unitType"));
        startActivity(intent);
    }

    public void onItemClick(Map data) {
        // Null rows passed from the adapter are ignored.
        if (data == null) {
            return;
        }
        // Opens another ActivityTeacheHome2 scoped to the tapped class, with pageType "2", both
        // page indices at 0, and the host's grade list serialized to JSON.
        Intent intent = new Intent(activity, ActivityTeacheHome2.class);
        intent.putExtra("unitType",activityTeacheHome.getIntent().getStringExtra("unitType"));
        intent.putExtra("pageType", "2");
        intent.putExtra("pageIndex", 0);
        intent.putExtra("innerPageIndex", 0);
        intent.putExtra("list_grade",JsonHelper.getInstance().listToJson(activityTeacheHome.getList_grade()));
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        intent.putExtra("collegeId", activityTeacheHome.getIntent().getStringExtra("collegeId"));
        intent.putExtra("className", "" + data.get("className"));
        // unitName joins the host's getGName value with the tapped row's className.
        intent.putExtra("unitName", activityTeacheHome.getGName() +data.get("className"));
        startActivity(intent);
    }
}
