/*
 * Shows a ranked table of school progress scores and, on demand, a multi-series line chart of
 * progress over time. Both are filled from two POST endpoints whose filters come from the host
 * ActivityTeacheHome2. A refresh, fired whenever the fragment becomes visible or through
 * refreshData, resets the page to 1 and sends both requests. The table response gets a built
 * header row before the adapter shows it. A text toggle swaps the refresh layout for the chart
 * scroll view, and the chart is drawn only while the refresh layout is gone. Tapping a legend
 * entry redraws one series, and tapping a row opens a new ActivityTeacheHome2 for that school.
 */
package com.pribetro.school.view.teache._1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJbfColors;
import com.pribetro.school.adapter.AdapterTeache_Jbf;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.ColorTeache;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Tuanti1_N extends BaseFragment {
    private RecyclerView fragment_teache_jbf_tuanti1_n_rv;
    private BaseTextView fragment_teache_jbf_tuanti1_n_zzt;
    private NestedScrollView fragment_teache_jbf_tuanti1_n_zxtsv;
    private LineChart fragment_teache_jbf_tuanti1_n_linechart;
    private BaseRecyclerView fragment_teache_jbf_tuanti1_n_colorrv;
    private LinearLayout fragment_teache_jbf_tuanti1_n_fanweill;
    private BaseTextView fragment_teache_jbf_tuanti1_n_fanwei;

    private AdapterTeache_Jbf adapterTeache_jbf_tuanti;
    /**
     * Page number sent as pageNo by both requests; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int page = 1;
    /**
     * Table rows, handed to the adapter in initData; each change here is followed by
     * notifyDataSetChanged.
     */
    private List list;
    /**
     * Raw series maps from the chart endpoint, kept so the chart can be redrawn when the chart
     * view is opened or a legend entry is tapped.
     */
    private List list_chart;

    /**
     * Host activity that supplies the request filters and draws the line chart; cast in initData.
     */
    private ActivityTeacheHome2 activityTeacheHome;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.fragment_teache_jbf_tuanti1_n, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so the load-more listener below only fires if it is
        // enabled again.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_jbf_tuanti1_n_rv = (RecyclerView) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_rv);
        fragment_teache_jbf_tuanti1_n_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Keeps adapter items of view type 0 pinned to the top while the table scrolls.
        fragment_teache_jbf_tuanti1_n_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());

        fragment_teache_jbf_tuanti1_n_zzt = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_zzt);
        fragment_teache_jbf_tuanti1_n_zxtsv = (NestedScrollView) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_zxtsv);

        fragment_teache_jbf_tuanti1_n_fanweill = (LinearLayout) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_fanweill);
        fragment_teache_jbf_tuanti1_n_fanwei = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_fanwei);
        fragment_teache_jbf_tuanti1_n_linechart = (LineChart) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_linechart);
        fragment_teache_jbf_tuanti1_n_colorrv = (BaseRecyclerView) mView.findViewById(R.id.fragment_teache_jbf_tuanti1_n_colorrv);
        // Legend grid of three columns; its nested scrolling is off so it scrolls together with
        // the chart's NestedScrollView.
        fragment_teache_jbf_tuanti1_n_colorrv.setLayoutManager(new GridLayoutManager(activity, 3));
        fragment_teache_jbf_tuanti1_n_colorrv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_jbf_tuanti1_n_zzt,true);
        setClickListener(fragment_teache_jbf_tuanti1_n_fanweill,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // isRefresh tells setData and the chart handler to drop old content before adding
                // the new page.
                isRefresh = true;
                page = 1;
                getData();
                getChartData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps existing rows and series and asks both endpoints for the next
                // page.
                isRefresh = false;
                page++;
                getData();
                getChartData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The host must be an ActivityTeacheHome2, otherwise this cast throws ClassCastException.
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        list = new ArrayList();
        list_chart = new ArrayList();
        adapterTeache_jbf_tuanti = new AdapterTeache_Jbf(activity, list,"1",mScreenWidth,mDensity);
        adapterTeache_jbf_tuanti.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map item, int posi) {
                itemClick(item);
            }
        });
        // Nested scrolling is off on the table as well.
        fragment_teache_jbf_tuanti1_n_rv.setNestedScrollingEnabled(false);
        fragment_teache_jbf_tuanti1_n_rv.setAdapter(adapterTeache_jbf_tuanti);
    }

    public void refreshData(){
        refreshLoadmoreLayout.autoRefresh();
    }

    public void setEvaScreen(View... views){
        // Hands the host the screen width minus 140dp, converted to pixels, for sizing the given
        // views.
        activityTeacheHome.setEvaScreen(mScreenWidth- (int) dp2dx(140), views);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible it reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private String showType = "";
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fragment_teache_jbf_tuanti1_n_zzt){
            // Refresh layout visible means the table is showing, so this switches to the chart and
            // draws from series already loaded, since setChartData skips drawing while the table
            // is showing.
            if (refreshLoadmoreLayout.getVisibility() == View.VISIBLE){
                fragment_teache_jbf_tuanti1_n_zzt.setText("查看详细数据");
                refreshLoadmoreLayout.setVisibility(View.GONE);
                fragment_teache_jbf_tuanti1_n_zxtsv.setVisibility(View.VISIBLE);
                setChartData(list_chart,-1);
            }else{
                fragment_teache_jbf_tuanti1_n_zzt.setText("查看柱状图");
                refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                fragment_teache_jbf_tuanti1_n_zxtsv.setVisibility(View.GONE);
            }
        }
    }

    public String getShowType() {
        return showType;
    }

    private String loginType = "";
    private String time = "";

    /**
     * Sends the same filters as getData plus unitType from stored preferences, but no collegeId.
     */
    private void getChartData(){
        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("pageNo", page);
        urlParams.putAll(askServer.getPostInfo());

        urlParams.put("unitType2",activityTeacheHome.getGradeId());
        urlParams.put("sessionId",activityTeacheHome.getSessionId());
        urlParams.put("subjectId",activityTeacheHome.getKemuId2());
        urlParams.put("time",activityTeacheHome.getTime2());
        urlParams.put("type",activityTeacheHome.getExamId2());
        // Both type and level carry the exam id from the host.
        urlParams.put("level",activityTeacheHome.getExamId2());


        urlParams.put("unitType", spUtil.getValue("unitType", ""));
        // A loading indicator is shown only while the chart is on screen; the table uses the
        // refresh header instead.
        if (refreshLoadmoreLayout.getVisibility() == View.GONE){
            showLoading();
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getSchoolProgressZhexianList", map, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                if (apiResultEntity.getCode() == 200) {
                    Map body = objToMap(apiResultEntity.getBody());
            // Parses the response body into a map, then appends or replaces the series and redraws
            // the chart if it is showing.
            setChartData(body, urlParams);
        } else {
            apiNotDone(apiResultEntity);
        }
    }

    @Override
    public void complete() {
        // The loading indicator is stopped whether the request succeeded or failed.
        stopLoading();
    }
}, 0);
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("pageNo", page);
        urlParams.putAll(askServer.getPostInfo());

        urlParams.put("unitType2",activityTeacheHome.getGradeId());
        urlParams.put("sessionId",activityTeacheHome.getSessionId());
        urlParams.put("subjectId",activityTeacheHome.getKemuId2());
        urlParams.put("time",activityTeacheHome.getTime2());
        urlParams.put("type",activityTeacheHome.getExamId2());
        urlParams.put("level",activityTeacheHome.getExamId2());


        // collegeId comes from the host's launch intent; itemClick sets it when opening a school,
        // so the list is then scoped to that school.
        if (getActivity().getIntent().getStringExtra("collegeId") != null)
            urlParams.put("collegeId",""+getActivity().getIntent().getStringExtra("collegeId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getSchoolProgressList", map, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                if (apiResultEntity.getCode() == 200) {
                    // A successful response clears the need-refresh flag before the rows are
                    // rebuilt.
                    setNeedRefresh(false);
                    Map body = objToMap(apiResultEntity.getBody());
                    setData(body, urlParams);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both refresh and load-more animations are ended after every request, whatever
                // the outcome.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setData(Map body, Map urlParams) {
        // A refresh clears the previous rows first, so a refresh that yields nothing leaves an
        // empty list on screen.
        if (isRefresh) {
            list.clear();
            adapterTeache_jbf_tuanti.notifyDataSetChanged();
        }
        // A null body or an empty list stops here, leaving the table as cleared above.
        if (body == null)
            return;
        List<Map> list_content = (List<Map>) body.get("list");
        if (list_content == null || list_content.size() == 0) {
            return;
        }
        if (isRefresh)
            list.clear();

        List<Map> list_head = new ArrayList<>();
        // The header's column count follows the number of cells in the first row; a missing cell
        // list gives an empty header.
        List list_head_content = (List) list_content.get(0).get("list");
        if (list_head_content == null)
            list_head_content = new ArrayList();
        // Counter for the generic column labels after the first three fixed columns.
        int cNum = 1;
        for (int i = 0; i < list_head_content.size(); i++) {
            Map itemm = new HashMap<>();
            switch (i) {
                case 0:
                    itemm.put("name", "排名");
                    break;
                case 1:
                    itemm.put("name", "学校名称");
                    break;
                case 2:
                    itemm.put("name", "进步积分");
                    break;
                default:
                    // After the third cell, each generic label covers two cells because i is
                    // advanced an extra step. With 7 cells, i=3 gives C1, i=5 gives C2, and the
                    // loop ends at 7, so the header holds 5 names.
                    itemm.put("name", "C" + (cNum++));
                    i++;
                    break;
            }
            list_head.add(itemm);
        }
        Map itemmm = new HashMap<>();
        itemmm.put("list", list_head);
        // The header row goes in front of this page's rows, so each page that is appended brings
        // its own header row.
        list_content.add(0, itemmm);

        this.list.addAll(list_content);
        adapterTeache_jbf_tuanti.notifyDataSetChanged();
    }

    /**
     * Stores the chart series from a response: a refresh replaces the stored series, a load-more
     * appends to them, then everything is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setChartData(Map body, Map urlParams) {
        if (body == null)
            return;
        List<Map> list_content = (List<Map>) body.get("list");
        if (list_content == null) {
            return;
        }
        // Without a refresh the new series are added after those of earlier pages.
        if (isRefresh)
            list_chart.clear();
        list_chart.addAll(list_content);
        setChartData(list_chart,-1);
    }

    //index:-1：全部；其余为指定索引数据
    private void setChartData(List list_chart,int index) {
        // Drawing is skipped while the table is showing; the toggle in onClick redraws when the
        // chart is opened.
        if (refreshLoadmoreLayout.getVisibility() != View.GONE)
            return;
        if (list_chart == null)
            return;
        // An index past the last series is ignored, e.g. 3 series with index 3 gives 2 < 3 and
        // returns.
        if (list_chart.size()-1 < index)
            return;


        // A JSON round trip copies the series, so cutting the copy down to one series leaves
        // list_chart intact.
        List<Map> list_chart_temp = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_chart));
        if (index != -1){
            Map mapp = list_chart_temp.get(index);
            list_chart_temp.clear();
            list_chart_temp.add(mapp);
        }
        List<String> colors = new ArrayList<>();
        List colors_show = new ArrayList();
        Map item_all = new HashMap();
        // The first legend entry stands for all series; the flag is true for it and false for the
        // others.
        item_all.put("c",true);
        item_all.put("name","全部");
        colors_show.add(item_all);
        List<List<Entry>> list_chart_all = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < list_chart_temp.size(); i++) {
            Map item = list_chart_temp.get(i);
            List<Entry> list_y = new ArrayList<>();
            List<Map> list_content = (List<Map>) item.get("list");
            // xValues is rebuilt for each series, so the axis labels come from the last series
            // drawn.
            xValues.clear();
            for (int j = 0; j < list_content.size(); j++) {
                Map item_content = list_content.get(j);
                // A score that is missing or cannot be parsed, including a null rendered as text,
                // is plotted as 0.
                float it = 0;
                try {
                    it = Float.parseFloat(item_content.get("progressScore")+"");
                } catch (Exception e) {
                    it = 0;
                }
                // Points are placed by their position in the series, with the matching
                // progressTime as that position's axis label.
                list_y.add(new BarEntry(j, it));
                xValues.add(""+item_content.get("progressTime"));
            }
            // The palette is sized by the full series count, and each series takes the color at
            // its position in the full list.
            int colorIndex = index == -1 ? i : index;
            colors.add(new ColorTeache().getColorList(list_chart.size()).get(colorIndex));
            list_chart_all.add(list_y);

            Map item_item = new HashMap();
            item_item.put("color",new ColorTeache().getColorList(list_chart.size()).get(colorIndex));
            item_item.put("name",""+item.get("name"));
            item_item.put("c",false);
            colors_show.add(item_item);
        }
        // The host draws all collected series with the last series' x labels and one color per
        // series.
        activityTeacheHome.setLinechartMulti(fragment_teache_jbf_tuanti1_n_linechart, list_chart_all, xValues, colors);
        // The legend adapter is rebuilt whenever all series are drawn. Single-series redraws
        // keep the current legend list.
        if (fragment_teache_jbf_tuanti1_n_colorrv.getAdapter() == null || index == -1){
            AdapterJbfColors adapterJbfColors = new AdapterJbfColors(activity, colors_show);
            adapterJbfColors.setFragmentTeache_jbf_tuanti1_n(this);
            fragment_teache_jbf_tuanti1_n_colorrv.setAdapter(adapterJbfColors);
        }
    }

    /**
     * Opens a new ActivityTeacheHome2 focused on the tapped school; a null item is ignored.
     */
    public void itemClick(Map item){
        if (item == null)
            return;
        Intent intent = new Intent(activity, ActivityTeacheHome2.class);
        intent.putExtra("unitType",item.get("unitType")+"");
        intent.putExtra("pageType","1");
        intent.putExtra("pageIndex",0);
        intent.putExtra("innerPageIndex",1);
        intent.putExtra("sessionId",activityTeacheHome.getSessionId());
        // The school's id becomes collegeId, which getData reads from the launch intent and adds
        // to its request.
        intent.putExtra("collegeId",""+item.get("id"));
        intent.putExtra("unitName",item.get("name")+"");
        startActivity(intent);
    }

    public void onColorClick(Map item, int posi){
        // Legend position 0 is the all-series entry, so 0 maps to -1 and redraws all; position k
        // redraws series k-1 only.
        setChartData(list_chart,posi -1);
    }
}
